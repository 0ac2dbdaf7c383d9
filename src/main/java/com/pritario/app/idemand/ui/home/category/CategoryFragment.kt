/*
 * Shows the category grid on the home screen. Once the view is created, it builds the API service
 * and view model, then sets up the toolbar, the search entry, pull to refresh and the adapter,
 * starts an ad, and loads categories. Each response from the view model fills categoryList, which
 * the adapter reads directly, and shows or hides an empty layout. Tapping the search field opens
 * SearchActivity, and tapping a category opens SubCategoryActivity with that category's details.
 */
package com.pritario.app.idemand.ui.home.category

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.databinding.FragmentCategoryBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.CategoryResponse
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.search.SearchActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet

class CategoryFragment : Fragment(), OnClicked {
    private lateinit var binding: FragmentCategoryBinding
    lateinit var apiInterface: ApiInterface
    private lateinit var homeViewModel: IDemandViewModel
    private lateinit var activity: HomeActivity
    private var adapter: CategoryAdapter? = null
    /**
     * The adapter holds this same list, so every change here must be followed by a notify call.
     */
    private val categoryList = mutableListOf<CategoryResponse.Category>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here only when the host is HomeActivity. onViewCreated assigns it again with a cast
        // that throws if the host is anything else.
        if (context is HomeActivity) activity = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentCategoryBinding.bind(view)
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        homeViewModel = ViewModelProvider(this).get(IDemandViewModel::class.java)
        activity = requireActivity() as HomeActivity
        initView()
        AppUtils.initAd(binding.adLay.adView)
        getCategoryItems()
    }

    private fun initView() {
        binding.toolBar.txtTitle.setText(getString(R.string.categories))
        binding.toolBar.btnBack.visibility = View.INVISIBLE
        setAdapter()
        binding.swipeRefreshLay.setOnRefreshListener {
            getCategoryItems()
        }
        binding.edtSearch.setOnClickListener {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("from", "category")
            intent.putExtra("type", "view")
            startActivity(intent)
        }
        // With the spinner on before getCategoryItems runs, the first successful load goes through
        // the refresh path and clears the list before filling it.
        setSwipeRefresh(true)
    }

    private fun setAdapter() {
        val spacing = activity.resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        val gridSpacing = activity.resources.getDimension(R.dimen.size_10).toInt()
        binding.rvCategory.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val viewHolder = parent.getChildViewHolder(view)
                val position = viewHolder.adapterPosition
                val itemCount = state.itemCount
                val layoutManager = parent.layoutManager as GridLayoutManager
                layoutManager?.let {
                    val spanCount = it.spanCount
                    // Number of rows, counting a partly filled last row
                    val lastRowCount = (itemCount + spanCount - 1) / spanCount
                    if (LocaleManager.isRTL()) {
                        // The column is position modulo spanCount. With 3 spans, position 5 gives
                        // 5 % 3 = 2, which is the last column. In right-to-left layouts that
                        // column sits at the left edge, so it gets spacing on its left and
                        // gridSpacing on its right, and other columns get the reverse.
                        outRect.left = if (position % spanCount == spanCount - 1) spacing else gridSpacing
                        outRect.right = if (position % spanCount == spanCount - 1) gridSpacing else spacing
                        outRect.top = spacing
                        // With 7 items and 3 spans there are 3 rows. Only position 6 has 6 / 3 = 2
                        // = 3 - 1, so only it gets bottom spacing.
                        outRect.bottom = if (position / spanCount == lastRowCount - 1) spacing else 0
                    } else {
                        // In left-to-right layouts the last column sits at the right edge, so it
                        // takes spacing on the right and gridSpacing on the left.
                        outRect.left = if (position % spanCount == spanCount - 1) gridSpacing else spacing
                        outRect.right = if (position % spanCount == spanCount - 1) spacing else gridSpacing
                        outRect.top = spacing
                        outRect.bottom = if (position / spanCount == lastRowCount - 1) spacing else 0
                    }
                }
            }
        })
        // The adapter starts with an empty selectedCategory and with categoryList, which is still
        // empty until the first response arrives.
        if (adapter == null) {
            adapter = CategoryAdapter(activity, categoryList, this, "")
            binding.rvCategory.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else {
            binding.rvCategory.adapter = adapter
            adapter?.notifyDataSetChanged()
        }
    }

    private fun getCategoryItems() {
        if (NetworkStatus.isConnected()) {
            // Each emitted response goes through the status branch below, and then the refresh
            // spinner is always stopped.
            homeViewModel.getCategoryRepo().observe(viewLifecycleOwner) {
                if (it != null) {
                    // Only a 200 changes the list. A 400 or a null response only updates the empty
                    // layout, a 401 logs the user out, and any other code shows a generic error
                    // toast.
                    when (it.statusCode) {
                        200 -> {
                            // The list is cleared only while the spinner is showing, that is, on a
                            // pull to refresh or the first load. Otherwise new items are appended
                            // to those already shown.
                            if (binding.swipeRefreshLay.isRefreshing) categoryList.clear()
                            categoryList.addAll(it.categoryList)
                            adapter?.notifyDataSetChanged()
                            setNullLay()
                        }

                        400 -> {
                            setNullLay()
                            AppUtils.makeToast(it.message)
                        }

                        401 -> {
                            AppUtils.makeToast(it.message)
                            GetSet.logout(activity)
                        }

                        else -> AppUtils.makeToast(activity.getString(R.string.something_went_wrong))
                    }
                } else setNullLay()
                setSwipeRefresh(false)
            }
        } else {
            // When offline no request is made. The host is told the network is down, and the
            // spinner is stopped.
            activity.onNetworkStateChanged(false)
            setSwipeRefresh(false)
        }
    }

    private fun setNullLay() {
        if (categoryList.isEmpty()) binding.nullLay.parentLay.visibility = View.VISIBLE
        else binding.nullLay.parentLay.visibility = View.GONE
    }

    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
    }

    // OnItemClicked
    override fun onItemClicked(obj: Any?) {
        // The cast relies on CategoryAdapter passing its CategoryResponse.Category to
        // onItemClicked. Any other object would throw a ClassCastException.
        val category = obj as CategoryResponse.Category
        val intent = Intent(activity, SubCategoryActivity::class.java)
        intent.putExtra("category_id", category.categoryId)
        intent.putExtra("category_name", category.categoryName)
        intent.putExtra("category_image", category.categoryImage)
        intent.putExtra("category_type", category.categoryType)
        intent.putExtra("location_type", category.locationType)
        intent.putExtra("from", "category")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    companion object {
        val TAG = CategoryFragment::class.java.simpleName
    }
}
