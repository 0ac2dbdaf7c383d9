/*
 * Shows a searchable, paged list of user needs for a tasker, gated by payment and profile
 * verification flags from GetSet. getMyNeeds builds a parameter map, gets LiveData from
 * IDemandViewModel and, on each response, either replaces the list (when the swipe spinner is
 * showing) or appends the next page. Pull-to-refresh and search edits reset offset and
 * isLoadedAllItems to the first page, while the scroll listener advances offset one page at a
 * time. setApproveLay and setNullLay recompute which layouts are visible after every response and
 * on a ProfileVerifiedEvent.
 */
package com.pritario.app.idemand.ui.home.tasker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.databinding.FragmentBrowseTaskBinding
import com.pritario.app.idemand.eventbus.ProfileVerifiedEvent
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.RecyclerViewLoadMoreScroll
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.callback.OnLoadMoreListener
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.BrowseNeedsResponse
import com.pritario.app.idemand.ui.booking.TaskerBookingDetailsActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.profile.SettingsActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements OnItemClicked so the adapter built in setAdapter reports taps back here.
 */
class BrowseTaskFragment : Fragment(), OnItemClicked {
    private lateinit var apiInterface: ApiInterface
    lateinit var viewModel: IDemandViewModel

    /**
     * Page size, also multiplied by offset to form the row offset sent to the server.
     */
    private var limit = 20
    /**
     * Zero-based page index, not a row count: page 2 with limit 20 is sent as offset 40.
     */
    internal var offset = 0
    /**
     * Set by a 400 or any other non-200, non-401 response; blocks onLoadMore until a refresh or
     * new search clears it.
     */
    private var isLoadedAllItems = false
    internal var adapter: BrowseTasksAdapter? = null
    /**
     * The adapter holds this same list, so clear and addAll here change what it shows after
     * notifyDataSetChanged.
     */
    internal val needsList: ArrayList<BrowseNeedsResponse.Needs?> = ArrayList()
    internal var binding: FragmentBrowseTaskBinding? = null
    internal lateinit var scrollListener: RecyclerViewLoadMoreScroll
    internal lateinit var activity: HomeActivity
    private var lastEdited: Long = 0
    var handler: Handler = Handler()

    companion object {
        val TAG: String = BrowseTaskFragment::class.java.simpleName
    }

    fun getLastEdited(): Long {
        return lastEdited
    }

    fun setLastEdited(lastEdited: Long) {
        this.lastEdited = lastEdited
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // activity is assigned only when the host is a HomeActivity; initValues repeats the same
        // check.
        if (context is HomeActivity) {
            activity = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_browse_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is nulled in onDestroyView, so the binding?. calls elsewhere do nothing once the
        // view is gone.
        binding = FragmentBrowseTaskBinding.bind(view)
        initValues()
        initView()
        AppUtils.initAd(binding?.adLay?.adView)
    }

    private fun initValues() {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        viewModel = ViewModelProvider(this).get(IDemandViewModel::class.java)
        if (requireActivity() is HomeActivity) activity = requireActivity() as HomeActivity
        scrollListener = RecyclerViewLoadMoreScroll(LinearLayoutManager(activity))
    }

    private fun initView() {
        binding?.toolBar?.btnBack?.visibility = View.INVISIBLE
        binding?.toolBar?.txtTitle?.text = getString(R.string.user_needs)
        binding?.nullLay?.txtNull?.text = getString(R.string.no_needs_found)
        // Visibility is decided before the first load so the list area starts hidden for
        // unverified users.
        setApproveLay()
        setAdapter()
        binding?.swipeRefreshLay?.setOnRefreshListener {
            // Restarts at page 0; the spinner is already showing, so the response handler clears
            // old rows before adding new ones.
            offset = 0
            isLoadedAllItems = false
            adapter?.removeLoadingView()
            getMyNeeds()
        }

        binding?.edtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke cancels the pending search, so only the post from the last change
                // in a burst survives.
                handler.removeCallbacks(inputFinishChecker)
            }

            override fun afterTextChanged(s: Editable) {
                // Cleared text hides the empty-state layout until the next response recomputes it.
                if (s.isEmpty()) binding?.nullLay?.parentLay?.visibility = View.GONE
                offset = 0
                isLoadedAllItems = false
                lastEdited = System.currentTimeMillis()
                // Searches from page 0 about 300 ms after the last edit; three letters typed 100
                // ms apart send one request, 300 ms after the third.
                handler.postDelayed(inputFinishChecker, 300)
                binding?.btnClear?.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE

            }
        })

        binding?.btnClear?.setOnClickListener {
            // Replacing the text fires afterTextChanged, which resets paging and schedules a
            // search with an empty key.
            binding?.edtSearch?.text = Editable.Factory.getInstance().newEditable("")
        }

        scrollListener.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                if (!isLoadedAllItems) {
                    // Advances one page; getMyNeeds multiplies it by limit, so the first
                    // scroll-triggered load asks for rows from 20.
                    offset++
                    getMyNeeds()
                }
            }
        })
        binding?.rvNeeds?.addOnScrollListener(scrollListener)
        setSwipeRefresh(true)
    }

    private fun setAdapter() {
        val spacingInPixels = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        binding?.rvNeeds?.addItemDecoration(EqualSpacingItemDecoration(spacingInPixels, EqualSpacingItemDecoration.VERTICAL))
        adapter = BrowseTasksAdapter(activity, needsList, "", this)
        binding?.rvNeeds?.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    fun setApproveLay() {
        // Payment unverified shows the payment prompt; payment verified but profile unverified
        // shows the profile prompt and disables pull-to-refresh; both verified shows the list.
        if (GetSet.getPaymentVerified()) {
            binding?.approveLay?.paymentLay?.visibility = View.GONE
            if (GetSet.getProfileVerified()) {
                binding?.swipeRefreshLay?.isEnabled = true
                binding?.scrollView?.visibility = View.VISIBLE
                binding?.approveLay?.parentLay?.visibility = View.GONE
                binding?.approveLay?.profileVerifyLay?.visibility = View.GONE
                setNullLay()
            } else {
                binding?.swipeRefreshLay?.isEnabled = false
                binding?.scrollView?.visibility = View.GONE
                binding?.approveLay?.parentLay?.visibility = View.VISIBLE
                binding?.approveLay?.profileVerifyLay?.visibility = View.VISIBLE
                binding?.nullLay?.parentLay?.visibility = View.GONE
            }
        } else {
            binding?.approveLay?.parentLay?.visibility = View.VISIBLE
            binding?.approveLay?.paymentLay?.visibility = View.VISIBLE
            binding?.approveLay?.profileVerifyLay?.visibility = View.GONE
            setNullLay()
        }
        // Shows the list area only when both flags are set; the payment-unverified branch above
        // leaves it untouched otherwise.
        if (GetSet.getPaymentVerified() && GetSet.getProfileVerified()) binding?.scrollView?.visibility = View.VISIBLE
        else binding?.scrollView?.visibility = View.GONE
        binding?.approveLay?.txtPaymentPending?.setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("from", "home")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }
    }

    // Reloads the list once typing in the search field has paused
    private val inputFinishChecker = Runnable {
        // Turning the spinner on makes the response handler replace the list instead of appending
        // to it.
        if (System.currentTimeMillis() > lastEdited + 300 - 500) {
            binding?.swipeRefreshLay?.isRefreshing = true
            getMyNeeds()
        }
    }

    private fun getMyNeeds() {
        if (NetworkStatus.isConnected()) {
            // Only later pages get a footer loading row; page 0 uses the swipe spinner.
            if (offset > 0) adapter?.addLoadingView()
            val credentials = HashMap<String, String>()
            credentials["user_id"] = GetSet.getUserId()
            // The current search text is sent on every page, so paging continues within the active
            // search.
            credentials["search_key"] = binding?.edtSearch?.text.toString()
            credentials["offset"] = (offset * limit).toString()
            credentials["limit"] = limit.toString()
            // Coordinates are added only when LIVE_TRACKING is on; source_location is sent in
            // every request.
            if (AdminData.LIVE_TRACKING) {
                credentials["source_lat"] = GetSet.getLat().toString()
                credentials["source_lon"] = GetSet.getLng().toString()
            }
            credentials["source_location"] = GetSet.getLocation()
            Timber.tag(TAG).d("getMyNeeds: %s", Gson().toJson(credentials))
            // Each call gets its own LiveData from the view model and attaches a new observer to
            // it.
            val data: MutableLiveData<BrowseNeedsResponse> = viewModel.browseNeedsRepo(credentials)
            // The observer is tied to the fragment view's lifecycle.
            data.observe(viewLifecycleOwner, { response ->
                if (offset > 0) adapter?.removeLoadingView()
                try {
                    // A showing spinner marks a refresh or new search, so old rows are dropped
                    // before this page is added; if binding is already null the !! throws and the
                    // catch only prints it.
                    if (binding!!.swipeRefreshLay.isRefreshing) {
                        binding?.swipeRefreshLay?.isRefreshing = false
                        needsList.clear()
                        binding?.rvNeeds?.post { adapter?.notifyDataSetChanged() }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (response != null) {
                    when (response.statusCode) {
                        200 -> {
                            needsList.addAll(response.needsList)
                            // Tells the scroll listener this load finished so it can trigger the
                            // next page.
                            scrollListener.setLoaded()
                            binding?.rvNeeds?.post { adapter?.notifyDataSetChanged() }
                        }
                        // 400 is treated as end of data: no toast, and onLoadMore stops fetching.
                        400 -> isLoadedAllItems = true
                        401 -> {
                            AppUtils.makeToast(response.message)
                            // Shows the server message, then logs the user out through GetSet.
                            GetSet.logout(activity)
                        }
                        else -> {
                            isLoadedAllItems = true
                            AppUtils.makeToast(response.message)
                        }
                    }
                    // After any response the spinner stops and the empty-state and verification
                    // layouts are recomputed, since the flags may have changed.
                    setSwipeRefresh(false)
                    setNullLay()
                    setApproveLay()
                } else {
                    setSwipeRefresh(false)
                    setNullLay()
                    AppUtils.makeToast(getString(R.string.something_went_wrong))
                }
            })
        } else {
            // Offline: no request is made; the activity is told the network is down and the
            // spinner stops.
            activity.onNetworkStateChanged(false)
            setSwipeRefresh(false)
            setNullLay()
        }
    }

    /**
     * true shows the spinner and starts a page-0 load; false only hides the spinner.
     */
    fun setSwipeRefresh(isRefresh: Boolean) {
        binding?.swipeRefreshLay?.isRefreshing = isRefresh
        if (isRefresh) {
            offset = 0
            getMyNeeds()
        }
    }

    fun setNullLay() {
        // The empty-state message appears only for verified profiles with no rows.
        if (GetSet.getProfileVerified()) binding?.nullLay?.parentLay?.visibility = if (needsList.isEmpty()) View.VISIBLE else View.GONE
        else binding?.nullLay?.parentLay?.visibility = View.GONE
    }

    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        // The cast throws if the adapter passes anything other than a Needs item.
        val pos = obj as BrowseNeedsResponse.Needs
        val intent = Intent(activity, TaskerBookingDetailsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra("from", "need")
        intent.putExtra("name", pos.name)
        intent.putExtra("booking_id", pos.itemId)
        startActivity(intent)
    }

    /**
     * Runs on the main thread while registered, re-evaluating which layout to show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileVerifiedEvent(event: ProfileVerifiedEvent) {
        setApproveLay()
    }

    override fun onStart() {

        super.onStart()
        // Registering here and unregistering in onStop limits event delivery to the started state.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Cancels a pending search so it cannot run after the view is destroyed.
        handler.removeCallbacks(inputFinishChecker)
        binding = null
        super.onDestroyView()
    }
}
