/*
 * Shows the signed-in person's ongoing bookings as a paged list. More rows load as the user
 * scrolls down, and the list reloads from the start on pull-to-refresh or when a details screen
 * returns RESULT_OK. onViewCreated wires up the list and the swipe layout, then
 * setSwipeRefresh(true) zeroes the paging counters and calls getMyBookings. getMyBookings asks
 * IDemandViewModel for one page and merges the result into bookingList, which MyBookingsAdapter
 * also uses. The scroll listener advances offset once the item count grows and starts the next
 * fetch near the end, while failed fetches step offset back through resetPage.
 */
package com.pritario.app.idemand.ui.mybookings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.databinding.FragmentMyBookingsBinding
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.MyBookingsResponse
import com.pritario.app.idemand.model.MyBookingsResponse.BookingList
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.booking.TaskerBookingDetailsActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

class OnGoingFragment : Fragment(), OnItemClicked {
    // A restored fragment is rebuilt through the no-argument constructor, so the screen is read
    // from the fragment's own activity.
    private val activity: MyBookingsActivity get() = requireActivity() as MyBookingsActivity
    var adapter: MyBookingsAdapter? = null
    lateinit var apiInterface: ApiInterface
    private var binding: FragmentMyBookingsBinding? = null
    private lateinit var viewModel: IDemandViewModel
    /**
     * Owned here and handed to MyBookingsAdapter by reference; rows change only by clearing or
     * appending, and each change is followed by refreshAdapter.
     */
    val bookingList = mutableListOf<BookingList>()
    /**
     * A page index, not a row count: the request sends offset*limit, so page 2 asks for rows
     * starting at 40.
     */
    private var offset = 0
    private val limit = 20
    /**
     * The item count at the moment the last page was counted as arrived; a larger count means a
     * new page has landed.
     */
    private var previousTotal: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var firstVisibleItem: Int = 0
    /**
     * The next page is requested once the rows left below the screen are within this many of the
     * first visible position.
     */
    private var visibleThreshold: Int = limit
    /**
     * Starts true so that the first page, loaded by onViewCreated, is counted before any further
     * fetch.
     */
    private var isLoading: Boolean = true

    companion object {
        val TAG: String = OnGoingFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_bookings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMyBookingsBinding.bind(view)
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        viewModel = ViewModelProvider(this).get(IDemandViewModel::class.java)
        initView()
        setAdapter()
        setSwipeRefresh(true)
    }

    private fun initView() {
        binding?.nullLay?.txtNull?.text = getString(R.string.no_bookings_found)
        binding?.swipeRefreshLay?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Hides the footer and restarts from page 0, so the 200 or 400 handler clears
                // bookingList before adding rows.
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
                    val linearLayoutManager = binding?.rvBookings?.layoutManager as LinearLayoutManager
                    visibleItemCount = recyclerView.childCount
                    totalItemCount = linearLayoutManager.itemCount
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                    // Only downward scrolls count; upward moves never advance the page or fetch.
                    if (dy > 0) {
                        if (isLoading) {
                            // Example: a first page of 20 rows with previousTotal 0 means the
                            // count grew, so the load is taken as done, previousTotal becomes 20
                            // and offset becomes 1.
                            if (totalItemCount > previousTotal) {
                                isLoading = false
                                previousTotal = totalItemCount
                                offset += 1
                            }
                        }
                        if (!isLoading) {
                            // With 20 rows, 6 on screen and the first at position 0, 20-6=14 <=
                            // 0+20 holds, so page 1 (offset 20) is fetched at once; offset moves
                            // again only after the count rises past previousTotal.
                            if (totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
                                // End has been reached
                                isLoading = true
                                getMyBookings()
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun setAdapter() {
        binding?.rvBookings?.addItemDecoration(
            EqualSpacingItemDecoration(
                activity.resources.getDimension(
                    R.dimen.activity_horizontal_margin
                ).toInt(), EqualSpacingItemDecoration.VERTICAL
            )
        )
        // Shares bookingList and reports row taps back through this fragment's onItemClicked.
        adapter = MyBookingsAdapter(activity, bookingList, "started", this)
        binding?.rvBookings?.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    private fun getMyBookings() {
        if (NetworkStatus.isConnected()) {
            try {
                // The footer is skipped while the swipe spinner already shows; if the binding is
                // gone, the !! throws and the catch skips it.
                if (!binding?.swipeRefreshLay?.isRefreshing!!)
                    adapter?.showLoading(true)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            val params = HashMap<String, String>()
            params["user_id"] = GetSet.getUserId()
            params["limit"] = limit.toString()
            params["offset"] = (offset*limit).toString()
            params["type"] = "ongoing"
            // The stored user_type is passed along with the paging params. The observer is tied to
            // the view lifecycle, so no response is delivered after onDestroyView.
            viewModel.getMyBookings(params,PrefUtils.getString("user_type","").toString())?.observe(viewLifecycleOwner, object : Observer<MyBookingsResponse> {
                override fun onChanged(response: MyBookingsResponse?) {
                    if (response!=null){
                        when (response.statusCode) {
                            200 -> {
                                // A first page replaces the list instead of appending to it.
                                if (offset == 0) {
                                    bookingList.clear()
                                    refreshAdapter()
                                }
                                bookingList.addAll(response.bookingList)
                                refreshAdapter()
                            }
                            401 -> {
                                AppUtils.makeToast(response.message)
                                // 401 ends the session through GetSet.logout after showing the
                                // server message.
                                GetSet.logout(activity)
                            }
                            400 -> {
                                // 400 adds nothing; on the first page it empties the list so that
                                // the empty layout appears.
                                if (offset == 0) {
                                    bookingList.clear()
                                    refreshAdapter()
                                }
                            }
                            else -> {
                                // Any other code undoes the offset advance so the same page is
                                // asked for again.
                                resetPage()
                                AppUtils.makeToast(getString(R.string.something_went_wrong))
                            }
                        }
                        // Every non-null response ends the same way: footer off, empty layout
                        // updated, spinner stopped.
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
            })
        } else {
            resetPage()
            // Offline: no request is made, offset is rolled back and the activity is told the
            // network is down.
            activity.onNetworkStateChanged(false)
            setSwipeRefresh(false)
            setNullLay()
        }
    }
    private fun refreshAdapter() {
        // Posting defers the notify to the view's message queue, after any layout or scroll pass
        // already in progress.
        binding?.rvBookings?.post { adapter?.notifyDataSetChanged() }
    }

    override fun onDestroyView() {
        // With the binding cleared, every binding?. call does nothing until the view is recreated.
        binding = null
        super.onDestroyView()
    }

    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        // Expects the adapter to pass a BookingList as obj; itemType and position are not used.
        val bookingList = obj as BookingList
        // A stored user_type of "user" opens BookingDetailsActivity; any other value opens
        // TaskerBookingDetailsActivity.
        val intent = Intent(activity,if(PrefUtils.getString("user_type","")=="user")BookingDetailsActivity::class.java else TaskerBookingDetailsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        intent.putExtra("from", "ongoing")
        intent.putExtra("booking_id", bookingList.itemId)
        // 205 is matched in onActivityResult to decide whether to reload the list.
        startActivityForResult(intent, 205)
    }

    /**
     * true shows the spinner and refetches from page 0; false only hides the spinner.
     */
    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding?.swipeRefreshLay?.isRefreshing = isRefresh
        if (isRefresh) {
            this.previousTotal = 0
            this.offset = 0
            this.totalItemCount = 0
            this.visibleItemCount = 0
            this.firstVisibleItem = 0
            getMyBookings()
        }
    }

    private fun resetPage() {
        // Example: page 2 fails, so offset drops to 1 and previousTotal to 0. The next downward
        // scroll sees a count above 0, sets offset back to 2 and again requests rows from 40. A
        // failed first page leaves offset at 0.
        if (offset > 0) {
            offset--
            previousTotal = 0
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 205 -> {
                // Only RESULT_OK reloads; any other result keeps the current list.
                if (resultCode == Activity.RESULT_OK)
                    setSwipeRefresh(true)
            }
        }
    }

    private fun setNullLay() {
        // Runs after every response or offline attempt, so an emptied or never-filled list shows
        // the no-bookings text set in initView.
        binding?.nullLay?.parentLay?.visibility = if (bookingList.isEmpty()) View.VISIBLE else View.GONE
    }

}
