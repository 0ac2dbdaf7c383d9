/*
 * Shows the subcategories of one category passed in through intent extras, loads them through
 * IDemandViewModel into a RecyclerView, and opens a service screen for a tapped subcategory based
 * on the stored user type. onCreate calls initValues, initView and getSubCategoryItems in that
 * order. The extras must be read before the view sets the title and the review section, and the
 * adapter must exist before the first load notifies it. categoryList is shared by the adapter, the
 * loader and setNullLay. categoryResponse keeps the last successful response for the how-it-works,
 * about and FAQ buttons, and in a "need" flow the screen passes the chosen result back to its
 * caller.
 */
package com.pritario.app.idemand.ui.home.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivitySubCategoryBinding
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.SubCategoryResponse
import com.pritario.app.idemand.ui.review.ReviewsActivity
import com.pritario.app.idemand.ui.taskerservices.TaskerServicesActivity
import com.pritario.app.idemand.ui.webview.WebViewActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

class SubCategoryActivity : BaseActivity(),OnItemClicked {

    private lateinit var binding: ActivitySubCategoryBinding
    private lateinit var mContext : Context
    private lateinit var homeViewModel : IDemandViewModel
    private lateinit var apiInterface: ApiInterface
    private var adapter: SubCategoryAdapter? = null
    /**
     * Launch origin from the "from" extra; the value "need" makes a user tap wait for a result
     * instead of just opening the next screen.
     */
    private var from : String?=null
    private var type : String?=null
    private var categoryId : String?=null
    private var categoryName : String?=null
    private var categoryImage : String?=null
    private var categoryType : String?=null
    private var locationType : String?=null

    /**
     * Stays null until the first 200 response arrives, so the how-it-works, about and FAQ buttons
     * do nothing before then.
     */
    private var categoryResponse: SubCategoryResponse?=null
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * and never replaced; otherwise notifyDataSetChanged would not show new items.
     */
    private val categoryList: MutableList<SubCategoryResponse.SubCategory> = ArrayList()

    companion object{
        private val TAG = SubCategoryActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivitySubCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initView()
        getSubCategoryItems()
    }

    private fun initValues() {
        mContext = this
        homeViewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        // Each extra is read only when present, so missing ones stay null rather than failing.
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type")
        }
        // The other category extras are read only when category_id exists; a null categoryId is
        // later sent to the repository as an empty string.
        if (intent.hasExtra("category_id")) {
            categoryId = intent.getStringExtra("category_id")
            categoryName = intent.getStringExtra("category_name")
            categoryImage = intent.getStringExtra("category_image")
            categoryType = intent.getStringExtra("category_type")
            locationType = intent.getStringExtra("location_type")
        }
    }

    private fun initView() {
        // Arrow icons are flipped for right-to-left locales, and both branches set the rotation
        // explicitly so the result does not depend on earlier state.
        if (LocaleManager.isRTL()) {
            binding.toolBar.btnBack.rotation = 180f
            binding.btnHowItWorks.rotation = 180f
            binding.btnAbout.rotation = 180f
            binding.btnReview.rotation = 180f
            binding.btnFaq.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
            binding.btnHowItWorks.rotation = 0f
            binding.btnAbout.rotation = 0f
            binding.btnReview.rotation = 0f
            binding.btnFaq.rotation = 0f
        }
        binding.toolBar.btnBack.setOnClickListener {
            onBackPressed()
        }

        // The reviews section is shown only when category_type is exactly "professional"; null or
        // any other value hides it.
        if (categoryType == "professional") {
            binding.reviewLay.visibility = View.VISIBLE
        } else {
            binding.reviewLay.visibility = View.GONE
        }

       binding.toolBar.txtTitle.text = categoryName?:""
        binding.swipeRefreshLay.setOnRefreshListener {
            getSubCategoryItems()
        }
        setAdapter()
        // Turns the spinner on before the first load; every path through getSubCategoryItems turns
        // it off again.
        setSwipeRefresh(true)
    }

    private fun setAdapter() {
        binding.rvSubCategory.addItemDecoration(EqualSpacingItemDecoration(resources.getDimension(R.dimen.activity_vertical_margin).toInt(), EqualSpacingItemDecoration.VERTICAL))
        // The adapter is built once, bound to categoryList, with this activity as its click
        // callback.
        if (adapter == null) {
            adapter = SubCategoryAdapter(this, categoryList, this)
            binding.rvSubCategory.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun getSubCategoryItems() {
        if (NetworkStatus.isConnected()) {
            // The observer handles each result by status code, then updates the empty layout and
            // stops the spinner on the success, error and null paths alike.
            homeViewModel.getSubCategoryRepo(categoryId ?: "", this).observe(this) {
                if(it != null) {
                    when (it.statusCode) {
                        200 -> {
                            // The spinner is also on during the first load, so clearing then
                            // affects an already empty list. On a pull-to-refresh with 5 items
                            // shown and 4 returned, the list is cleared first and ends with 4
                            // items, not 9.
                            if (binding.swipeRefreshLay.isRefreshing) {
                                categoryList.clear();
                            }
                            categoryResponse = it
                            categoryList.addAll(it.subCategoryList)
                            adapter?.notifyDataSetChanged()
                        }
                        // An unauthorised response shows the server message and logs the user out
                        // through GetSet.
                        401 -> {
                            AppUtils.makeToast(it.message)
                            GetSet.logout(this)
                        }
                        400 -> {
                            AppUtils.makeToast(it.message)
                        }
                        else -> {
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                    setNullLay()
                    setSwipeRefresh(false)
                }else{
                    setNullLay()
                    setSwipeRefresh(false)
                    AppUtils.makeToast(getString(R.string.something_went_wrong))
                }
            }
        }else{
            // Offline: shows the no-internet snackbar, stops the spinner and shows the empty
            // layout if nothing is loaded yet.
            onNetworkStateChanged(false)
            setSwipeRefresh(false)
            setNullLay()
        }
    }

    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
    }

    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        // Defaults to an empty string, so any stored value other than "user", including none,
        // takes the tasker branch below.
        val userType: String? = PrefUtils.getString("user_type", "")
        if (userType == "user") {
            // Assumes the adapter passes the tapped SubCategory as obj; any other type throws a
            // ClassCastException.
            val category = obj as SubCategoryResponse.SubCategory
            val intent = Intent(mContext, UserServicesActivity::class.java)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("category_name", categoryName)
            intent.putExtra("category_image", categoryImage)
            intent.putExtra("category_type", categoryType)
            intent.putExtra("location_type", locationType)
            intent.putExtra("subcategory_id", category.subCategoryId)
            intent.putExtra("subcategory_name", category.subCategoryName)
            intent.putExtra("subcategory_image", category.subCategoryImage)
            // Keeps the incoming origin and falls back to "subcategory" when it is null or empty.
            intent.putExtra("from", if (from.isNullOrEmpty().not()) from else "subcategory")
            intent.putExtra("type", this.type)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            // Coming from a need flow, the picked service is passed back through onActivityResult
            if (from.isNullOrEmpty().not() && from.equals("need")) {
                startActivityForResult(intent, 201)
            } else {
                startActivity(intent)
            }
        } else {
            val category = obj as SubCategoryResponse.SubCategory
            val intent = if (from.isNullOrEmpty().not() && from.equals("signup")) {
                Intent(mContext, TaskerServicesActivity::class.java)
            } else {
                Intent(mContext, TaskerServicesActivity::class.java)
            }
            intent.putExtra("from", from)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("category_name", categoryName)
            intent.putExtra("category_image", categoryImage)
            intent.putExtra("category_type", categoryType)
            intent.putExtra("subcategory_id", category.subCategoryId)
            intent.putExtra("subcategory_name", category.subCategoryName)
            intent.putExtra("subcategory_image", category.subCategoryImage)
            // This second "from" replaces the one put above, turning a null origin into an empty
            // string.
            intent.putExtra("from", if (from.isNullOrEmpty().not()) from else "")
            intent.putExtra("type", this.type)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 201, the one started for a "need" flow, with RESULT_OK and non-null data is
        // handled. The returned extras are copied into a new intent and this screen finishes, so
        // the choice reaches whoever started it. If data is null, nothing happens and this screen
        // stays open.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            data?.let {
                val intent = Intent()
                it.extras?.let { extras ->
                    intent.putExtras(extras)
                }
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Shows or hides the snackbar on parentLay according to isConnected.
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    /**
     * Passes the HTML-like howItWorks text from the last response to WebViewActivity, whose title
     * comes from a string resource.
     */
    fun onHowItClicked(view: View) {
        categoryResponse?.let {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("from", "subcategory")
            intent.putExtra("title", getString(R.string.how_it_works))
            intent.putExtra("description", it.howItWorks)
            startActivity(intent)
        }
    }

    fun onAboutClicked(view: View) {
        categoryResponse?.let {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("from", "subcategory")
            intent.putExtra("title", getString(R.string.about))
            intent.putExtra("description", it.about)
            startActivity(intent)
        }
    }

    /**
     * Unlike the web view buttons, this does not depend on categoryResponse; it sends only the
     * category id, with "category" as the origin.
     */
    fun onReviewClicked(view: View) {
        val i = Intent(this, ReviewsActivity::class.java)
        i.putExtra("from", "category")
        i.putExtra("id", categoryId)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(i)
    }

    fun onFAQClicked(view: View) {
        categoryResponse?.let {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("from", "subcategory")
            intent.putExtra("title", getString(R.string.faq))
            intent.putExtra("description", it.faq)
            startActivity(intent)
        }
    }
    private fun setNullLay() {
        // Shows the empty-state layout whenever categoryList has no items, whatever the reason for
        // the last load ending.
        if (categoryList.isEmpty()) {
            binding.nullLay.parentLay.visibility = View.VISIBLE
        } else {
            binding.nullLay.parentLay.visibility = View.GONE
        }
    }
}
