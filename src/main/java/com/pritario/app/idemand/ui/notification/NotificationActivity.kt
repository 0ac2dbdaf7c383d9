/*
 * Loads notifications in pages of limit items through IDemandViewModel and adds them to
 * notificationList, which NotificationAdapter shows. setSwipeRefresh(true) resets paging and
 * fetches page 0, both at start and on pull. The scroll listener fetches the next page by raising
 * offset while isLoadedAllItems is false. Each response first clears the loading row and the
 * refresh indicator. Then a 200 replaces or extends the list, a 400 marks the end, a 401 logs out,
 * and setNullLay runs after every outcome.
 */
package com.pritario.app.idemand.ui.notification

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritario.app.idemand.R
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityNotificationBinding
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.RecyclerViewLoadMoreScroll
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.callback.OnLoadMoreListener
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.NotificationResponse
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

/**
 * The signed-in account's notifications (user or tasker), page by page, with pull-to-refresh.
 */
class NotificationActivity : BaseActivity(), OnItemClicked {

    companion object {
        val TAG: String = NotificationActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityNotificationBinding
    private lateinit var viewModel: IDemandViewModel
    private lateinit var scrollListener: RecyclerViewLoadMoreScroll
    private lateinit var adapter: NotificationAdapter
    private val notificationList = mutableListOf<NotificationResponse.Items?>()

    /** Page index; the request takes an item offset. */
    private var offset = 0
    /**
     * Items per page. A page shorter than this ends paging: for example, 13 items for offset 2,
     * which starts at item 40, means no further page is requested.
     */
    private val limit = 20
    /**
     * Set when a page comes back short or with a 400, and cleared only by a refresh.
     */
    private var isLoadedAllItems = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        initView()
    }

    private fun initView() {
        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL) 180f else 0f
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        binding.toolBar.txtTitle.text = getString(R.string.notifications)
        binding.nullLay.txtNull.text = getString(R.string.no_data_found)

        val layoutManager = LinearLayoutManager(this)
        binding.rvNotification.layoutManager = layoutManager
        binding.rvNotification.addItemDecoration(EqualSpacingItemDecoration(resources.getDimension(R.dimen.activity_horizontal_margin).toInt(), EqualSpacingItemDecoration.VERTICAL))
        adapter = NotificationAdapter(this, notificationList, "", this)
        binding.rvNotification.adapter = adapter

        scrollListener = RecyclerViewLoadMoreScroll(layoutManager)
        scrollListener.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // offset is raised before the call, and that value decides both where the request
                // starts and whether a loading row is added.
                if (!isLoadedAllItems) {
                    offset += 1
                    getNotifications()
                }
            }
        })
        binding.rvNotification.addOnScrollListener(scrollListener)
        binding.swipeRefreshLay.setOnRefreshListener { setSwipeRefresh(true) }
        setSwipeRefresh(true)
    }

    private fun getNotifications() {
        if (NetworkStatus.isConnected) {
            // A loading row is shown only for later pages; page 0 uses the swipe indicator
            // instead.
            if (offset > 0) adapter.addLoadingView()
            val userType = PrefUtils.getString("user_type", "").toString()
            // The server offset is offset times limit, so page 2 asks for items starting at 40.
            viewModel.getNotificationsRepo(GetSet.getUserId(), userType, offset * limit, limit).observe(this, Observer { response ->
                if (offset > 0) adapter.removeLoadingView()
                binding.swipeRefreshLay.isRefreshing = false
                if (response == null) AppUtils.makeToast(getString(R.string.something_went_wrong))
                else when (response.statusCode) {
                    200 -> {
                        // Only page 0 clears the list, so a refresh replaces it while later pages
                        // append.
                        if (offset == 0) notificationList.clear()
                        notificationList.addAll(response.items)
                        if (response.items.size < limit) isLoadedAllItems = true
                        scrollListener.setLoaded()
                        // The notify is posted so it doesn't run in the middle of a scroll
                        // callback, such as right after a scroll-triggered load more.
                        binding.rvNotification.post { adapter.notifyDataSetChanged() }
                    }
                    // A 400 is the end of the list.
                    400 -> {
                        isLoadedAllItems = true
                        // On page 0, a 400 empties the list, so the empty-state layout shows.
                        if (offset == 0) notificationList.clear()
                        adapter.notifyDataSetChanged()
                    }
                    401 -> {
                        AppUtils.makeToast(response.message)
                        // A 401 shows the server's message, then logs out through GetSet.
                        GetSet.logout(this)
                    }
                    else -> AppUtils.makeToast(response.message)
                }
                setNullLay()
            })
        } else {
            // Offline, no request is made; the refresh indicator is stopped and the empty state is
            // rechecked.
            onNetworkStateChanged(false)
            binding.swipeRefreshLay.isRefreshing = false
            setNullLay()
        }
    }

    /** True restarts from the first page; false only hides the spinner. */
    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
        if (isRefresh) {
            offset = 0
            isLoadedAllItems = false
            // Any leftover loading row from an earlier page is removed before page 0 is fetched.
            adapter.removeLoadingView()
            getNotifications()
        }
    }

    private fun setNullLay() {
        binding.nullLay.parentLay.visibility = if (notificationList.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A notification carries no booking to open. */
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
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }
}
