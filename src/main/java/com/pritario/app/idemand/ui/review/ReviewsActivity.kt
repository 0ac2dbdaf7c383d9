/*
 * Shows a paged list of reviews, fetched through IDemandViewModel for the from and id extras of
 * the intent. onCreate reads the extras, and initView wires up the list, the load-more scroll
 * listener and pull-to-refresh, then starts the first load through setSwipeRefresh(true). Each
 * getReviews call observes one request for the current page. Its result replaces the list on page
 * 1 and is appended on later pages, and a short page or a 400 sets isLoadedAllItems so that
 * scrolling stops asking for more. page, isLoadedAllItems and reviewList are shared by the scroll
 * callback, the refresh handler and the response observer.
 */
package com.pritario.app.idemand.ui.review

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritario.app.idemand.R
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityReviewsBinding
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.RecyclerViewLoadMoreScroll
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.callback.OnLoadMoreListener
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.ReviewsResponse
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet

/**
 * The reviews of a category (from=category) or of a tasker (from=tasker, or notification for the
 * signed-in tasker), page by page, with pull-to-refresh.
 */
class ReviewsActivity : BaseActivity(), OnItemClicked {

    companion object {
        val TAG: String = ReviewsActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityReviewsBinding
    private lateinit var viewModel: IDemandViewModel
    private lateinit var scrollListener: RecyclerViewLoadMoreScroll
    private lateinit var adapter: ReviewAdapter
    /**
     * Handed to ReviewAdapter in initView; the observer clears it or appends to it and then calls
     * notifyDataSetChanged.
     */
    private val reviewList = mutableListOf<ReviewsResponse.Reviews?>()
    private var from: String? = null
    private var id: String? = null

    /** The reviews endpoint counts pages from 1. */
    private var page = 1
    /**
     * Page size sent with each request; a page with fewer rows than this is taken as the last,
     * e.g. 13 reviews on page 2 stops further loads.
     */
    private val limit = 20
    /**
     * Set once a short page or a 400 arrives; onLoadMore then does nothing until
     * setSwipeRefresh(true) clears it.
     */
    private var isLoadedAllItems = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        from = intent.getStringExtra("from")
        id = intent.getStringExtra("id")
        initView()
    }

    private fun initView() {
        // Turns the back arrow around for right-to-left locales.
        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL) 180f else 0f
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        binding.toolBar.txtTitle.text = getString(R.string.reviews)
        binding.nullLay.txtNull.text = getString(R.string.no_data_found)

        val layoutManager = LinearLayoutManager(this)
        binding.rvReviews.layoutManager = layoutManager
        binding.rvReviews.addItemDecoration(EqualSpacingItemDecoration(resources.getDimension(R.dimen.activity_horizontal_margin).toInt(), EqualSpacingItemDecoration.VERTICAL))
        adapter = ReviewAdapter(this, reviewList, "", this)
        binding.rvReviews.adapter = adapter

        scrollListener = RecyclerViewLoadMoreScroll(layoutManager)
        scrollListener.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // page is raised before the request so that getReviews sends the next number, e.g.
                // 2 after the first 20 rows.
                if (!isLoadedAllItems) {
                    page += 1
                    getReviews()
                }
            }
        })
        binding.rvReviews.addOnScrollListener(scrollListener)
        binding.swipeRefreshLay.setOnRefreshListener { setSwipeRefresh(true) }
        // The first load goes through the refresh path, so page and isLoadedAllItems start from
        // their reset values and the spinner shows.
        setSwipeRefresh(true)
    }

    private fun getReviews() {
        if (NetworkStatus.isConnected) {
            // Only later pages get a footer loader; the first page uses the swipe spinner instead.
            if (page > 1) adapter.addLoadingView()
            // Any from other than "category" reads a tasker's reviews.
            viewModel.getReviews(from.toString(), id.toString(), page, limit).observe(this, Observer { response ->
                if (page > 1) adapter.removeLoadingView()
                binding.swipeRefreshLay.isRefreshing = false
                if (response == null) AppUtils.makeToast(getString(R.string.something_went_wrong))
                else when (response.statusCode) {
                    200 -> {
                        // Page 1 replaces the list, which is how a pull-to-refresh drops the old
                        // rows; later pages append.
                        if (page == 1) reviewList.clear()
                        reviewList.addAll(response.reviews)
                        if (response.reviews.size < limit) isLoadedAllItems = true
                        // Marks the current load as finished on the scroll listener so that it can
                        // report the next load-more.
                        scrollListener.setLoaded()
                        binding.rvReviews.post { adapter.notifyDataSetChanged() }
                    }
                    // A 400 is the end of the list.
                    400 -> {
                        isLoadedAllItems = true
                        // On page 1 a 400 means there are no reviews at all, so the list is
                        // emptied and the empty view shows.
                        if (page == 1) reviewList.clear()
                        adapter.notifyDataSetChanged()
                    }
                    401 -> {
                        AppUtils.makeToast(response.message)
                        // A 401 ends the session: GetSet.logout clears it and opens the login
                        // screen.
                        GetSet.logout(this)
                    }
                    else -> AppUtils.makeToast(response.message)
                }
                // Runs after every response, failures included, so the empty view follows whatever
                // the list now holds.
                setNullLay()
            })
        } else {
            // Offline, no request is made; the spinner stops and the no-internet snackbar shows.
            onNetworkStateChanged(false)
            binding.swipeRefreshLay.isRefreshing = false
            setNullLay()
        }
    }

    /** True restarts from the first page; false only hides the spinner. */
    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
        if (isRefresh) {
            page = 1
            isLoadedAllItems = false
            // Drops any footer loader left by an unfinished later page before starting again from
            // page 1.
            adapter.removeLoadingView()
            getReviews()
        }
    }

    private fun setNullLay() {
        // The empty view shows only while reviewList has no rows.
        binding.nullLay.parentLay.visibility = if (reviewList.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Review rows are not clickable. */
    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
    }

    override fun onBackPressed() {
        // Opened from a push as the task root: back goes home instead of leaving the app.
        if (isTaskRoot) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Shows or hides the no-internet snackbar on the root layout; getReviews calls this with
        // false when offline.
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }
}
