/*
 * Shows the user's completed bookings in a paged, pull-to-refresh list and opens a booking's
 * details when it is tapped. Pages of 20 rows are requested through IDemandViewModel; offset
 * counts pages and is sent to the server as offset*limit. The scroll listener moves to the next
 * page once the list has grown past previousTotal, and asks for that page when the last rows come
 * within visibleThreshold of the end. A response replaces the list when it is for page 0 and
 * appends to it otherwise, and a failure steps back one page through resetPage.
 * setSwipeRefresh(true) resets paging and reloads; it runs when the view is created and on each
 * BookingEvent from EventBus.
 */
package com.pritario.app.idemand.ui.mybookings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.databinding.FragmentMyBookingsBinding
import com.pritario.app.idemand.eventbus.BookingEvent
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.MyBookingsResponse
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.booking.TaskerBookingDetailsActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompletedFragment : Fragment(), OnItemClicked {
    // A restored fragment is rebuilt through the no-argument constructor, so the screen is read
    // from the fragment's own activity.
    val activity: MyBookingsActivity get() = requireActivity() as MyBookingsActivity
    private lateinit var viewModel: IDemandViewModel
    val bookingList = mutableListOf<MyBookingsResponse.BookingList>()
    /**
     * Page size sent to the server, and also the multiplier that turns the page counter into a row
     * offset.
     */
    private val limit = 20
    /**
     * Counts pages, not rows: page 2 is sent to the server as offset 40.
     */
    private var offset = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var firstVisibleItem = 0
    private var visibleThreshold = 20
    /**
     * Item count when the last page arrived; offset moves forward only once the list holds more
     * items than this.
     */
    private var previousTotal = 0
    /**
     * Starts true so that the first scroll after a load records the arrived page before asking for
     * another one.
     */
    private var isLoading = true
    private var adapter: MyBookingsAdapter? = null
    private var binding: com.pritario.app.idemand.databinding.FragmentMyBookingsBinding? = null
    lateinit var apiInterface: ApiInterface
    companion object {
        val TAG: String? = CompletedFragment::class.java.simpleName
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_bookings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMyBookingsBinding.bind(view)
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        // Scoped to the fragment, so the view model outlives a recreated view.
        viewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        initView()
        setAdapter()
        setSwipeRefresh(true)
    }

    private fun initView() {
        binding?.nullLay?.txtNull?.text = getString(R.string.no_bookings_found)
        binding?.swipeRefreshLay?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                adapter?.showLoading(false)
                offset = 0
                previousTotal = 0
                getMyBookings()
            }
        })
        binding?.rvBookings?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    val linearLayoutManager = binding!!.rvBookings.layoutManager!! as LinearLayoutManager
                    visibleItemCount = recyclerView.childCount
                    totalItemCount = linearLayoutManager.itemCount
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                    // Trace: page 0 brings 20 rows while previousTotal is 0. The first downward
                    // scroll sets previousTotal to 20 and offset to 1. Then, with 8 visible rows,
                    // 20-8=12 is no more than 0+20, so page 1 is requested at row 20.
                    if (dy > 0) { // check for scroll down
                        if (isLoading) {
                            if (totalItemCount > previousTotal) {
                                isLoading = false
                                previousTotal = totalItemCount
                                offset++
                            }
                        }
                        if (!isLoading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
                            // End has been reached
                            isLoading = true
                            getMyBookings()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun setAdapter() {
        binding?.rvBookings?.addItemDecoration(EqualSpacingItemDecoration(activity.resources.getDimension(R.dimen.activity_horizontal_margin).toInt(), EqualSpacingItemDecoration.VERTICAL))
        adapter = MyBookingsAdapter(activity, bookingList, "completed", this)
        binding?.rvBookings?.setAdapter(adapter)
        adapter?.notifyDataSetChanged()
    }

    private fun getMyBookings() {
        if (NetworkStatus.isConnected()) {
            try {
                // The footer spinner is added only when the pull-to-refresh spinner is not already
                // showing; if binding is null, the !! throws and the catch absorbs it.
                if (!binding?.swipeRefreshLay?.isRefreshing!!)
                    adapter?.showLoading(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val params = HashMap<String, String>()
            params.put("user_id", GetSet.getUserId())
            params.put("limit", limit.toString())
            params.put("offset", (offset * limit).toString())
            params.put("type", "completed")
            // The stored user_type goes with the request, and the result is observed only while
            // the fragment's view exists.
            viewModel.getMyBookings(params, PrefUtils.getString("user_type", "").toString()).observe(viewLifecycleOwner) {
                if (it != null) {
                    when (it.statusCode) {
                        200 -> {
                            // On the first page the list is cleared before appending, so a refresh
                            // replaces the rows instead of adding to them.
                            if (offset == 0) {
                                bookingList.clear()
                                refreshAdapter()
                            }
                            bookingList.addAll(it.bookingList)
                            refreshAdapter()
                        }
                        // A 400 on the first page is treated as no bookings; on later pages the
                        // rows already shown stay.
                        400 -> if (offset == 0) {
                            bookingList.clear()
                            refreshAdapter()
                        }
                        401 -> {
                            AppUtils.makeToast(it.message)
                            GetSet.logout(activity)
                        }
                        else -> {
                            // Any other status undoes the page advance, so the same page is
                            // requested again.
                            resetPage()
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                    adapter?.showLoading(false)
                    setNullLay()
                    setSwipeRefresh(false)
                } else {
                    resetPage()
                    setNullLay()
                    setSwipeRefresh(false)
                    AppUtils.makeToast(getString(R.string.something_went_wrong))
                }
            }
        } else {
            // With no connection, the page advance is undone and the activity is told the network
            // is down.
            resetPage()
            activity.onNetworkStateChanged(false)
            setSwipeRefresh(false)
            setNullLay()
        }
    }

    private fun refreshAdapter() {
        // Posting runs the notify on the view's message queue, after any layout or scroll pass
        // that is in progress.
        binding?.rvBookings?.post{
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Every view access goes through binding?, so responses that arrive after this point
        // change nothing on screen.
        binding = null
        super.onDestroyView()
    }

    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        val bookingList = obj as MyBookingsResponse.BookingList
        val intent = Intent(
            activity,
            if (PrefUtils.getString("user_type", "") == "user")
                BookingDetailsActivity::class.java
            else
                TaskerBookingDetailsActivity::class.java
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra("from", "completed")
        intent.putExtra("booking_id", bookingList.itemId)
        startActivity(intent)
    }

    /**
     * Passing false only hides the spinner; passing true also clears all paging counters and
     * fetches page 0.
     */
    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding?.swipeRefreshLay?.isRefreshing = isRefresh
        if (isRefresh) {
            previousTotal = 0
            offset = 0
            totalItemCount = 0
            visibleItemCount = 0
            firstVisibleItem = 0
            getMyBookings()
        }
    }

    /**
     * Trace: page 2 fails, so offset drops to 1 and previousTotal to 0. The next downward scroll
     * sees 40>0, sets offset back to 2 and asks for that page again.
     */
    private fun resetPage() {
        if (offset > 0) {
            offset--
            previousTotal = 0
        }
    }

    /**
     * The "no bookings" placeholder shows exactly when the list is empty.
     */
    private fun setNullLay() {
        binding?.nullLay?.parentLay?.visibility = if (bookingList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Delivered on the main thread, because the handler touches views and starts a reload from
     * page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookingEvent(bookingEvent: BookingEvent) {
        setSwipeRefresh(true)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment comes back, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Unregistering here rather than in onStop keeps events arriving while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
