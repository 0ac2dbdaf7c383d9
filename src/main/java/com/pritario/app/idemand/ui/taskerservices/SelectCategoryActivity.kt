/*
 * Shows service categories from the view model in a grid and sends the user on to search or a
 * subcategory screen, based on the "from" extra. onCreate reads the "from" and "type" extras,
 * creates the API service and view model, then calls initView, which sets up the toolbar, search,
 * pull-to-refresh, the grid and the first load. For "signup" or "profile", a category tap or the
 * search bar simply starts the next screen. For "need", it starts that screen for result with
 * request code 201, and a successful 201 result is copied back to this screen's caller before it
 * finishes. categoryList is shared by the adapter, the response handler and the empty-state check.
 */
package com.pritario.app.idemand.ui.taskerservices

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivitySelectCategoryBinding
import com.pritario.app.idemand.databinding.BottomAlertDialogBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.CategoryResponse
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.category.SubCategoryActivity
import com.pritario.app.idemand.ui.search.SearchActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet

class SelectCategoryActivity : BaseActivity(), OnClicked {
    /**
     * This is the adapter's backing list. The loader clears and appends to it in place and then
     * notifies the adapter, so it must never be reassigned.
     */
    private val categoryList = mutableListOf<CategoryResponse.Category>()
    private var adapter: SelectCategoryAdapter? = null
    private var mContext: Context? = null
    private lateinit var apiInterface: ApiInterface
    private lateinit var homeViewModel: IDemandViewModel
    private lateinit var binding: ActivitySelectCategoryBinding
    private var from: String? = null
    private var type: String? = null
    /**
     * Built by initAlertDialog. Its Yes button replaces the task with HomeActivity, and Cancel
     * only dismisses it.
     */
    private lateinit var deactivateDialog: BottomSheetDialog

    companion object {
        val TAG: String = SelectCategoryActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this@SelectCategoryActivity
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        // If an extra is absent, its field stays null. A null "from" matches none of the
        // navigation branches, so taps then start nothing.
        if (intent.hasExtra("from")) from = intent.getStringExtra("from")
        if (intent.hasExtra("type")) type = intent.getStringExtra("type")
        homeViewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        initView()
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    private fun initView() {
        binding.toolBar.txtTitle.text = getString(R.string.select_your_services)
        // In right-to-left layouts the back arrow is turned 180 degrees so it points toward the
        // start side.
        if (LocaleManager.isRTL()) {
            binding.toolBar.btnBack.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
        }
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        initAlertDialog()

        binding.searchLay.setOnClickListener {
            val i = Intent(this@SelectCategoryActivity, SearchActivity::class.java)
            // CLEAR_TOP and REORDER_TO_FRONT reuse an existing SearchActivity in the back stack
            // instead of stacking another copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            i.putExtra("from", from)
            i.putExtra("type", type)
            if (from == "signup" || from == "profile") {
                startActivity(i)
            } else if (from == "need") {
                // Request code 201 is the one onActivityResult checks, so a result from search is
                // passed back through this screen.
                startActivityForResult(i, 201)
            }
        }

        binding.edtSearch.setOnClickListener {
            // Forwards taps on the text field to searchLay, so both open the same search flow.
            binding.searchLay.performClick()
        }

        binding.swipeRefreshLay.setOnRefreshListener {
            getCategoryItems()
        }
        setAdapter()
        // Turning the spinner on before the first load also makes the first successful response go
        // through the clearing branch in getCategoryItems.
        setSwipeRefresh(true)
        getCategoryItems()
    }

    private fun setAdapter() {
        val spacing = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        val spacingGrid = resources.getDimension(R.dimen.size_10).toInt()
        // Adds per-cell padding. Example in a left-to-right layout with 2 columns and 4 items:
        // position 0 gets left=spacing and right=spacingGrid. Position 1 is the last column (1 % 2
        // == 1), so it gets left=spacingGrid and right=spacing. Right-to-left swaps these two
        // cases. numberOfRows = 4 / 2 = 2, so positions 2 and 3 (row index 1) get bottom=spacing.
        binding.rvCategory.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                val position = parent.getChildViewHolder(view).adapterPosition
                val total = state.itemCount
                // This is a hard cast, so the RecyclerView must use a GridLayoutManager. Any other
                // manager throws ClassCastException here.
                val layoutManager = parent.layoutManager as GridLayoutManager
                layoutManager?.let { manager ->
                    val numberOfColumns = manager.spanCount
                    val numberOfRows = total / numberOfColumns
                    if (LocaleManager.isRTL()) {
                        if (position % numberOfColumns == numberOfColumns - 1) {
                            outRect.left = spacing
                            outRect.right = spacingGrid
                        } else {
                            outRect.left = spacingGrid
                            outRect.right = spacing
                        }
                        outRect.top = spacing
                    } else {
                        if (position % numberOfColumns == numberOfColumns - 1) {
                            outRect.left = spacingGrid
                            outRect.right = spacing
                        } else {
                            outRect.left = spacing
                            outRect.right = spacingGrid
                        }
                        outRect.top = spacing
                    }
                    outRect.bottom = if (position / numberOfColumns == numberOfRows - 1) spacing else 0
                }
            }
        })
        // The adapter is created only once, over categoryList. Later calls just notify it of
        // changes.
        if (adapter == null) {
            adapter = SelectCategoryAdapter(this@SelectCategoryActivity, categoryList, this, "")
            binding.rvCategory.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun getCategoryItems() {
        if (NetworkStatus.isConnected()) {
            // Subscribes to the view model's categoryRepo. The handler runs for each emitted
            // response while this activity is at least started.
            homeViewModel.categoryRepo.observe(this, Observer { response ->
                if (response != null) {
                    if (response.statusCode == 200) { // Success
                        // The list is cleared only while the spinner is showing, as on
                        // pull-to-refresh or the first load; otherwise new categories are
                        // appended. This check must run before setSwipeRefresh(false) below.
                        if (binding.swipeRefreshLay.isRefreshing) {
                            categoryList.clear()
                        }
                        categoryList.addAll(response.categoryList)
                        adapter?.notifyDataSetChanged()
                    } else if (response.statusCode == 401) {
                        AppUtils.makeToast(response.message)
                        GetSet.logout(this)
                    } else if (response.statusCode == 400) {
                        AppUtils.makeToast(response.message)
                    } else {
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                    // The spinner is reset after every handled status code, so a later response
                    // appends unless the user pulls to refresh again.
                    setSwipeRefresh(false)
                    setNullLay()
                } else {
                    // A null response changes nothing but refreshes the empty-state view from the
                    // current list.
                    setNullLay()
                }
            })
        } else {
            // When offline, shows the no-internet snackbar, stops the spinner and shows the empty
            // layout if nothing has loaded yet.
            onNetworkStateChanged(false)
            setSwipeRefresh(false)
            setNullLay()
        }
    }

    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
    }

    private fun setNullLay() {
        // The empty-state layout is visible only when categoryList is empty, for example after a
        // failed first load.
        binding.nullLay.parentLay.visibility = (if (categoryList.isEmpty()) View.VISIBLE else View.GONE)
    }

    override fun onItemClicked(obj: Any?) {
        // obj must be a CategoryResponse.Category; any other type throws ClassCastException here.
        val category = obj as CategoryResponse.Category
        val intent = Intent(this@SelectCategoryActivity, SubCategoryActivity::class.java)
        intent.putExtra("category_id", category.categoryId)
        intent.putExtra("category_name", category.categoryName)
        intent.putExtra("category_image", category.categoryImage)
        intent.putExtra("category_type", category.categoryType)
        intent.putExtra("location_type", category.locationType)
        intent.putExtra("from", from)
        intent.putExtra("type", type)
        // Uses the same flags and the same "from" rules as the search bar: a plain start for
        // signup or profile, and start-for-result code 201 for need.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        if (from == "signup" || from == "profile") {
            startActivity(intent)
        } else if (from == "need") {
            startActivityForResult(intent, 201)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful 201 result that carries data is handled. Its extras are copied into a
        // new intent, returned as RESULT_OK, and this screen finishes, so the choice reaches the
        // screen that opened this one. Any other result is ignored.
        if (requestCode == 201 && resultCode == RESULT_OK && data != null) {
            val extras = data.extras
            val returnIntent = Intent()
            extras?.let { returnIntent.putExtras(it) }
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onBackPressed() {
        // toString turns a null "from" into "null", so this comparison cannot throw. During
        // signup, back shows the signup alert instead of leaving.
        if (from.toString() == "signup") {
            AppUtils.showSignupAlertDialog(this)
        } else {
            super.onBackPressed()
        }
    }

    private fun initAlertDialog() {
        val alertBinding = BottomAlertDialogBinding.inflate(layoutInflater)
        deactivateDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        deactivateDialog.setContentView(alertBinding.root)

        alertBinding.txtTitle.text = getString(R.string.alert)
        alertBinding.txtMessage.text = getString(R.string.tasker_signup_description)

        // In right-to-left layouts the two buttons swap drawables, while each keeps its own tint
        // color.
        if (LocaleManager.isRTL()) {
            alertBinding.btnYes.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_left)
            alertBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            alertBinding.btnCancel.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_right)
            alertBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        } else {
            alertBinding.btnYes.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_right)
            alertBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            alertBinding.btnCancel.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_left)
            alertBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        }

        alertBinding.btnCancel.setOnClickListener { deactivateDialog.dismiss() }
        alertBinding.btnYes.setOnClickListener {
            val intent = Intent(this@SelectCategoryActivity, HomeActivity::class.java)
            // CLEAR_TASK together with NEW_TASK makes HomeActivity the only activity in a fresh
            // task, so back cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }

        // On show, the sheet is expanded fully and set to skip the collapsed state, so it never
        // rests half-open.
        deactivateDialog.setOnShowListener { dialog1 ->
            val bottomSheetInternal = (dialog1 as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(it).skipCollapsed = true
                BottomSheetBehavior.from(it).isHideable = true
            }
        }

        // On dismiss, the sheet is reset to collapsed so it starts from a known state the next
        // time it is shown.
        deactivateDialog.setOnDismissListener { dialog1 ->
            val bottomSheetInternal = (dialog1 as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.from(it).skipCollapsed = true
                BottomSheetBehavior.from(it).isHideable = true
            }
        }
    }
}
