/*
 * Lets the user type a query, waits for a pause, then asks IDemandViewModel for matching
 * categories, subcategories and services page by page and shows them through SearchAdapter.
 * Typing, pull-to-refresh and the load-more scroll listener all reset or advance the shared offset
 * and isLoadedAllItems state before calling getSearchItems. getSearchItems fills searchList and
 * updates the spinner and the empty-state layout. Tapping a result opens the next screen for the
 * item's type and passes its ids and names as extras. When the screen is launched with from set to
 * "need", picks go back to the caller as an activity result instead: directly for services, or
 * relayed from the screen opened with request code 201.
 */
package com.pritario.app.idemand.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivitySearchBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.RecyclerViewLoadMoreScroll
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.callback.OnLoadMoreListener
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.SearchResponse
import com.pritario.app.idemand.ui.home.category.SubCategoryActivity
import com.pritario.app.idemand.ui.home.category.UserServicesActivity
import com.pritario.app.idemand.ui.taskerservices.TaskerServicesActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import timber.log.Timber

class SearchActivity : BaseActivity(), OnItemClicked {

    /**
     * Read from the launching intent's "type" extra and passed unchanged to every screen opened
     * from a result.
     */
    private var type: String? = null
    /**
     * Time of the last text change in milliseconds, set in afterTextChanged and read by
     * inputFinishChecker.
     */
    var lastEdited: Long = 0
    var adapter: SearchAdapter? = null
    private var mContext: Context? = null
    /**
     * Set once a page comes back empty, or a request ends with any status other than 200 or 401.
     * load-more does nothing while it is true, and typing or refresh clears it.
     */
    var isLoadedAllItems = false
    /**
     * When null or empty, taps on results do nothing. The value "need" switches result handling to
     * returning data to the caller.
     */
    private var from: String? = null
    private var apiInterface: ApiInterface? = null
    /**
     * The same list instance is handed to SearchAdapter, so it is changed in place and never
     * replaced.
     */
    val searchList: MutableList<SearchResponse.Category?> = ArrayList()
    private var limit = 20
    /**
     * Page number sent with the query, starting at 1. Page 1 replaces searchList, while higher
     * pages append to it and show a loading row while they load.
     */
    private var offset = 1
    /**
     * The same instance must both post and remove inputFinishChecker for the debounce to cancel
     * earlier posts.
     */
    var handler = Handler()
    lateinit var binding: ActivitySearchBinding
    lateinit var scrollListener: RecyclerViewLoadMoreScroll
    lateinit var homeViewModel: IDemandViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        // initValues must run first, because setAdapter in initView passes from to SearchAdapter
        // and searches need homeViewModel.
        initValues()
        initView()
    }

    private fun initValues() {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        mContext = this@SearchActivity
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type")
        }
        homeViewModel = ViewModelProvider(this).get(IDemandViewModel::class.java)
    }

    private fun initView() {
        binding.searchLay.edtSearch.hint = Editable.Factory.getInstance()
            .newEditable(getString(R.string.search_for_services))
        // Posted, so the keyboard request and focus run after onCreate has returned rather than
        // during setup.
        Handler().post {
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.toggleSoftInputFromWindow(
                binding.searchLay.edtSearch.applicationWindowToken,
                InputMethodManager.SHOW_FORCED,
                0
            )
            binding.searchLay.edtSearch.requestFocus()
        }
        // The back arrow is turned 180 degrees in right-to-left locales.
        binding.toolBar.btnBack.rotation = ((if (LocaleManager.isRTL()) 180 else 0).toFloat())
        binding.toolBar.txtTitle.text = getString(R.string.search)
        binding.toolBar.btnBack.setOnClickListener { finish() }
        setAdapter()
        binding.searchLay.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // Dropping the pending check on each keystroke leaves only the post from the last
                // edit, so a burst of typing gives one search 300 ms after it stops.
                handler.removeCallbacks(inputFinishChecker)
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.nullLay.parentLay.visibility = View.GONE
                }
                // A new query starts again at page 1 with paging enabled, so its first result
                // replaces the list.
                offset = 1
                isLoadedAllItems = false
                lastEdited = System.currentTimeMillis()
                handler.postDelayed(inputFinishChecker, 300)
                binding.searchLay.btnClear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        binding.searchLay.btnClear.setOnClickListener {
            // setText fires the watcher. It hides the empty-state layout and the clear button,
            // then schedules a check that sends nothing because the text is too short.
            binding.searchLay.edtSearch.setText(
                Editable.Factory.getInstance().newEditable("")
            )
        }
        binding.swipeRefreshLay.setOnRefreshListener {
            offset = 1
            isLoadedAllItems = false
            // Any loading row left from an unfinished page is removed before page 1 is requested.
            adapter?.removeLoadingView()
            getSearchItems()
        }
        scrollListener = RecyclerViewLoadMoreScroll(LinearLayoutManager(this@SearchActivity))
        scrollListener.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                if (!isLoadedAllItems) {
                    // offset is advanced before the request, so the fetch asks for the next page.
                    offset++;getSearchItems()
                }
            }
        })
        binding.rvCategory.addOnScrollListener(scrollListener)
        // Triggers the first getSearchItems with offset 1. With the field still empty, it only
        // turns the spinner off and hides the empty-state layout.
        setSwipeRefresh(true)
    }


    /**
     * Builds SearchAdapter once over searchList; later changes reach the list through
     * notifyDataSetChanged alone.
     */
    private fun setAdapter() {
        if (adapter == null) {
            adapter = SearchAdapter(this, searchList, this, from ?: "", "")
            binding.rvCategory.adapter = adapter
            adapter!!.notifyDataSetChanged()
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    // Runs the search once typing has paused
    private val inputFinishChecker = Runnable {
        // The check runs at least 300 ms after lastEdited, so the current time already exceeds
        // lastEdited minus 200 and the search starts. Skipping is done by removeCallbacks in
        // onTextChanged.
        if (System.currentTimeMillis() > lastEdited + 300 - 500) {
            getSearchItems()
        }
    }

    private fun getSearchItems() {
        if (NetworkStatus.isConnected()) {
            // Queries shorter than three characters send nothing. For example, "ab" only stops the
            // spinner and updates the empty-state layout, leaving searchList as it was.
            if (!binding.searchLay.edtSearch.text.isNullOrEmpty() && binding.searchLay.edtSearch.text.toString().length > 2) {
                Timber.tag(TAG).d("getSearchItems: %s", binding.searchLay.edtSearch.text)
                // A loading row is shown only for later pages; page 1 uses the swipe spinner or
                // nothing.
                if (offset > 1) {
                    adapter?.addLoadingView()
                }
                // Results arrive through the returned LiveData, observed for this activity's
                // lifecycle. offset is read again in the callback, so it holds whatever value it
                // has when the response lands.
                homeViewModel.getSearchRepo(binding.searchLay.edtSearch.text.toString(), offset).observe(this, object : Observer<SearchResponse> {
                    override fun onChanged(response: SearchResponse?) {
                        if (offset > 1) {
                            adapter?.removeLoadingView()
                        }
                        if (response != null) {
                            when (response.statusCode) {
                                200 -> {
                                    // Page 1, or any pull-to-refresh, replaces the list rather
                                    // than extending it.
                                    if (binding.swipeRefreshLay.isRefreshing || offset == 1) {
                                        binding.swipeRefreshLay.isRefreshing = false
                                        searchList.clear()
                                        binding.rvCategory.post { if (adapter != null) adapter!!.notifyDataSetChanged() }
                                    }
                                    // An empty page marks the end. onLoadMore then stops
                                    // incrementing offset until a refresh or new query resets the flag.
                                    if (response.category.isEmpty()) {
                                        isLoadedAllItems = true
                                    }
                                    searchList.addAll(response.category)
                                    // Re-arms the scroll listener so it can report the next
                                    // load-more.
                                    scrollListener.setLoaded()
                                    // Told at once: a layout pass before a posted notify would read the cleared list.
                                    adapter?.notifyDataSetChanged()
                                }
                                // 400 shows the server message and stops paging.
                                400 -> {
                                    isLoadedAllItems = true
                                    AppUtils.makeToast(response.message)
                                }
                                // 401 shows the message and logs the user out through GetSet;
                                // paging is left enabled.
                                401 -> {
                                    AppUtils.makeToast(response.message)
                                    GetSet.logout(this@SearchActivity)
                                }
                                else -> {
                                    isLoadedAllItems = true
                                    AppUtils.makeToast(getString(R.string.something_went_wrong))
                                }
                            }
                            // Every answer, including a null one, ends the spinner and works out
                            // the empty-state layout again from the updated searchList.
                            setSwipeRefresh(false)
                            setNullLay()
                        } else {
                            setSwipeRefresh(false)
                            setNullLay()
                        }
                    }
                })
            } else {
                setSwipeRefresh(false)
                setNullLay()
            }
        } else {
            // When offline, it shows the no-internet snackbar and leaves searchList unchanged.
            onNetworkStateChanged(false)
            setSwipeRefresh(false)
            setNullLay()
        }
    }

    companion object {
        val TAG: String = SearchActivity::class.java.simpleName
    }

    /**
     * Does nothing when from is null or empty. obj must be a SearchResponse.Category or the cast
     * throws, and types other than category, subcategory and service are ignored.
     */
    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        if (!from.isNullOrEmpty()) {
            val data = obj as SearchResponse.Category
            val intent: Intent
            when (data.type) {
                "category" -> {
                    intent = when {
                        // Both user types open SubCategoryActivity here.
                        PrefUtils.getString("user_type", "") == "user" -> {
                            Intent(this, SubCategoryActivity::class.java)
                        }
                        else -> {
                            Intent(this, SubCategoryActivity::class.java)
                        }
                    }
                    intent.putExtra("category_id", data.categoryId)
                    intent.putExtra("category_name", data.categoryName)
                    intent.putExtra("category_image", data.categoryImage)
                    intent.putExtra("category_type", data.categoryType)
                    intent.putExtra("location_type", data.locationType)
                    intent.putExtra("from", from)
                    intent.putExtra("type", type)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    // With from equal to "need", the child is started for request 201 so its
                    // selection can come back through onActivityResult; otherwise it is a plain
                    // launch.
                    if (!from.isNullOrEmpty() && (from == "need")) startActivityForResult(intent, 201) else startActivity(intent)
                }
                "subcategory" -> {
                    intent = when {
                        // A user_type of "user" opens UserServicesActivity; any other or missing
                        // value opens TaskerServicesActivity.
                        PrefUtils.getString("user_type", "") == "user" -> {
                            Intent(this, UserServicesActivity::class.java)
                        }
                        else -> {
                            Intent(this, TaskerServicesActivity::class.java)
                        }
                    }
                    intent.putExtra("category_id", data.categoryId)
                    intent.putExtra("category_name", data.categoryName)
                    intent.putExtra("category_image", data.categoryImage)
                    intent.putExtra("category_type", data.categoryType)
                    intent.putExtra("location_type", data.locationType)
                    intent.putExtra("subcategory_id", data.subCategoryId)
                    intent.putExtra("subcategory_name", data.subCategoryName)
                    intent.putExtra("subcategory_image", data.subCategoryImage)
                    intent.putExtra("from", from)
                    intent.putExtra("type", type)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    if (!from.isNullOrEmpty() && (from == "need")) startActivityForResult(intent, 201) else startActivity(intent)
                }
                "service" -> {
                    // For "need", a service tap ends the search and hands the category,
                    // subcategory and service details back to the caller.
                    if (!from.isNullOrEmpty() && (from == "need")) {
                        val resultIntent = Intent()
                        val dataBundle = Bundle()
                        dataBundle.putString("category_id", data.categoryId)
                        dataBundle.putString("category_name", data.categoryName)
                        dataBundle.putString("category_image", data.categoryImage)
                        dataBundle.putString("category_type", data.categoryType)
                        // location_type is put on the intent itself; putExtras below adds the
                        // bundle's keys alongside it.
                        resultIntent.putExtra("location_type", data.locationType)
                        dataBundle.putString("subcategory_id", data.subCategoryId)
                        dataBundle.putString("subcategory_name", data.subCategoryName)
                        dataBundle.putString("subcategory_image", data.subCategoryImage)
                        dataBundle.putString("service_id", data.serviceId)
                        dataBundle.putString("service_name", data.serviceName)
                        dataBundle.putString("service_image", data.serviceImage)
                        resultIntent.putExtras(dataBundle)
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    } else {
                        intent = when {
                            PrefUtils.getString("user_type", "") == "user" -> {
                                Intent(this, UserServicesActivity::class.java)
                            }
                            else -> {
                                Intent(this, TaskerServicesActivity::class.java)
                            }
                        }
                        intent.putExtra("category_id", data.categoryId)
                        intent.putExtra("category_name", data.categoryName)
                        intent.putExtra("category_image", data.categoryImage)
                        intent.putExtra("category_type", data.categoryType)
                        intent.putExtra("location_type", data.locationType)
                        intent.putExtra("subcategory_id", data.subCategoryId)
                        intent.putExtra("subcategory_name", data.subCategoryName)
                        intent.putExtra("subcategory_image", data.subCategoryImage)
                        intent.putExtra("service_id", data.serviceId)
                        intent.putExtra("service_name", data.serviceName)
                        intent.putExtra("service_image", data.serviceImage)
                        intent.putExtra("from", from)
                        intent.putExtra("type", type)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Passing true resets offset to 1 and starts a search, while false only hides the spinner.
     * getSearchItems calls it with false, so the two never loop.
     */
    fun setSwipeRefresh(isEnable: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isEnable
        if (isEnable) {
            offset = 1
            getSearchItems()
        }
    }

    fun setNullLay() {
        // The empty-state layout shows only when there is text and searchList is empty, for
        // example a three-letter query whose first page returned no items.
        if (binding.searchLay.edtSearch.text.isNullOrEmpty()) {
            binding.nullLay.parentLay.visibility = View.GONE
        } else {
            binding.nullLay.parentLay.visibility = if (searchList.isNotEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Shows or hides the no-internet snackbar on the root layout.
        AppUtils.showNoInternetSnack(this@SearchActivity, binding.parentLay, isConnected)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Relays a pick made in a child opened with request 201 to this activity's own caller by
        // copying its extras into a new intent, then closes the search.
        if (requestCode == 201 && resultCode == RESULT_OK && data != null) {
            val bundle = data.extras
            val resultIntent = Intent()
            if (bundle != null) resultIntent.putExtras(bundle)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }
}
