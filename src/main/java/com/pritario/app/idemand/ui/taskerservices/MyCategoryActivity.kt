/*
 * Lists service categories in a grid and sends a tapped category on to the next screen. The "from"
 * and "type" extras decide the title, the add button and the search bar. onCreate reads the extras
 * and builds the view model, then calls initView, which sets up the header, attaches the spacing
 * decoration and adapter, shows the refresh spinner and starts loading. getCategoryItems observes
 * the view model's category data and fills categoryList in place, and the adapter was built over
 * that same list, so only a notify is needed afterwards. Pull-to-refresh calls the same loader,
 * and the spinner state decides whether old items are cleared first.
 */
package com.pritario.app.idemand.ui.taskerservices

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityMyCategoryBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.CategoryResponse
import com.pritario.app.idemand.ui.home.category.SubCategoryActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet

class MyCategoryActivity : BaseActivity(), OnItemClicked {
    private lateinit var binding: ActivityMyCategoryBinding
    private lateinit var apiInterface: ApiInterface
    private var from: String? = null
    private var type: String? = null
    private lateinit var mContext: Context
    private var adapter: MyCategoryAdapter? = null
    /**
     * Shared by reference with the adapter. It is only changed in place with clear and addAll, so
     * reassigning it would leave the grid showing a stale list.
     */
    private val categoryList: MutableList<CategoryResponse.Category> = ArrayList()
    private lateinit var homeViewModel : IDemandViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        if (intent.hasExtra("from")) from = intent.getStringExtra("from")
        if (intent.hasExtra("type")) type = intent.getStringExtra("type")
        homeViewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        initView()
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        val parentLay = binding.parentLay
        AppUtils.showNoInternetSnack(this, parentLay, isConnected)
    }

    private fun initView() {
        // A 180 degree rotation mirrors the back arrow, so it points toward the leading edge in
        // right-to-left layouts.
        if (LocaleManager.isRTL()) binding.toolBar.btnBack.rotation = 180f else binding.toolBar.btnBack.rotation = 0f
        if (from == "profile") {
            binding.toolBar.txtTitle.text = getString(R.string.my_services)
            binding.btnAddService.visibility = View.VISIBLE
        } else {
            binding.toolBar.txtTitle.text = getString(R.string.category)
            binding.btnAddService.visibility = View.GONE
        }
        if (type == "add") binding.searchLay.visibility = View.VISIBLE else binding.searchLay.visibility = View.GONE
        binding.nullLay.txtNull.text = getString(R.string.service_not_found)
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        binding.swipeRefreshLay.setOnRefreshListener { getCategoryItems() }
        setAdapter()
        // Turning the spinner on before the first load makes the 200 branch clear the list. The
        // initial fill therefore follows the same path as a pull-to-refresh.
        setSwipeRefresh(true)
        getCategoryItems()
    }

    private fun setAdapter() {
        val spacing = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        val gridSpacing = resources.getDimension(R.dimen.size_10).toInt()
        // Spacing around grid cells, mirrored for right-to-left layouts
        binding.rvCategory.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val holder = parent.getChildViewHolder(view)
                val position = holder.adapterPosition
                val totalItemCount = state.itemCount
                val layoutManager = parent.layoutManager as GridLayoutManager
                val gridSpanCount = layoutManager.spanCount
                // end is the last row index by integer division. For example, 6 items in 3 columns
                // gives end 1, so positions 3 to 5 get bottom spacing. Every other row gets a
                // bottom of 0 and relies on the next row's top spacing.
                val end = totalItemCount / gridSpanCount - 1
                if (LocaleManager.isRTL()) {
                    // Left and right are swapped against the left-to-right branch, because the
                    // last column by position is drawn on the left here. With 2 columns, position
                    // 1 gets spacing on its left and gridSpacing on its right.
                    outRect.left = if (position % gridSpanCount == gridSpanCount - 1) spacing else gridSpacing
                    outRect.right = if (position % gridSpanCount == gridSpanCount - 1) gridSpacing else spacing
                    outRect.top = spacing
                    outRect.bottom = if (position / gridSpanCount == end) spacing else 0
                } else {
                    outRect.left = if (position % gridSpanCount == gridSpanCount - 1) gridSpacing else spacing
                    outRect.right = if (position % gridSpanCount == gridSpanCount - 1) spacing else gridSpacing
                    outRect.top = spacing
                    outRect.bottom = if (position / gridSpanCount == end) spacing else 0
                }
            }
        })
        // The adapter is built only on the first call, over categoryList, with this activity as
        // the click callback, so taps reach onItemClicked. Later calls only notify.
        if (adapter == null) {
            adapter = MyCategoryAdapter(this, categoryList, this, "")
            binding.rvCategory.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else adapter?.notifyDataSetChanged()
    }

    private fun getCategoryItems() {
        if (NetworkStatus.isConnected()) {
            // The activity is the lifecycle owner, so LiveData delivers results only while the
            // screen is at least started.
            homeViewModel.myServiceCategoryRepo.observe(this) { response ->
                if (response != null) {
                    when(response.statusCode){
                        200 ->{
                            // While the spinner shows (a refresh, or the first load from
                            // initView), the new items replace the list. Otherwise they are
                            // appended after the existing ones.
                            if (binding.swipeRefreshLay.isRefreshing) categoryList.clear()
                            categoryList.addAll(response.serviceCategory)
                            adapter?.notifyDataSetChanged()
                        }
                        400 -> AppUtils.makeToast(response.message.toString())
                        // HTTP 401 Unauthorized: the server message is shown, then GetSet.logout
                        // runs with this activity.
                        401 -> {
                            AppUtils.makeToast(response.message.toString())
                            GetSet.logout(this)
                        }
                        else -> {
                            val message = getString(R.string.something_went_wrong)
                            AppUtils.makeToast(message)
                        }
                    }
                }
                // Runs for every outcome, including a null response, so the spinner always stops
                // and the empty-state view matches the list.
                setSwipeRefresh(false)
                setNullLay()
            }
        } else {
            // Offline: no observer is registered. The no-internet snackbar is shown, the spinner
            // stops, and the empty view appears if nothing was loaded earlier.
            onNetworkStateChanged(false)
            setSwipeRefresh(false)
            setNullLay()
        }
    }

    private fun setSwipeRefresh(isRefresh: Boolean) { binding.swipeRefreshLay.isRefreshing = isRefresh }
    /**
     * The empty-state view is visible exactly when categoryList holds no items.
     */
    private fun setNullLay() {binding.nullLay.parentLay.visibility = if (categoryList.isEmpty()) View.VISIBLE else View.GONE }

    fun onAddClicked(view: View) {
        val intent = Intent(this, SelectCategoryActivity::class.java)
        // Forwards the current "from" value and sets type to "add", the same value that shows the
        // search bar on this screen.
        intent.putExtra("from", from)
        intent.putExtra("type", "add")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    /**
     * Routes by "from". "signup" opens SubCategoryActivity with type "add", "profile" opens
     * MyServicesActivity with the adapter's itemType as type, and any other value opens
     * SubCategoryActivity with from "category" and no category_type. Every branch casts obj to
     * CategoryResponse.Category, so a null or different object throws.
     */
    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        if (from == "signup") {
            val category = obj as CategoryResponse.Category
            val intent = Intent(this, SubCategoryActivity::class.java)
            intent.putExtra("category_id", category.categoryId)
            intent.putExtra("category_name", category.categoryName)
            intent.putExtra("category_image", category.categoryImage)
            intent.putExtra("category_type", category.categoryType)
            intent.putExtra("from", from)
            intent.putExtra("type", "add")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        } else if (from == "profile") {
            val category = obj as CategoryResponse.Category
            val intent = Intent(this, MyServicesActivity::class.java)
            intent.putExtra("category_id", category.categoryId)
            intent.putExtra("category_name", category.categoryName)
            intent.putExtra("category_image", category.categoryImage)
            intent.putExtra("category_type", category.categoryType)
            intent.putExtra("from", from)
            intent.putExtra("type", itemType)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        } else {
            val category = obj as CategoryResponse.Category
            val intent = Intent(this, SubCategoryActivity::class.java)
            intent.putExtra("category_id", category.categoryId)
            intent.putExtra("category_name", category.categoryName)
            intent.putExtra("category_image", category.categoryImage)
            intent.putExtra("from", "category")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }
    }
    companion object {
        private val TAG = MyCategoryActivity::class.java.simpleName
    }
}
