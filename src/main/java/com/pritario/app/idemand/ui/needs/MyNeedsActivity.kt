/*
 * Shows the user's needs in a paged RecyclerView, loading 20 items at a time through the view
 * model when the screen opens, when the list is scrolled to its end, or when it is pulled to
 * refresh. The refresh listener, the load-more listener and getMyNeeds all share offset,
 * isLoadedAllItems and needsList. needsList is the list the adapter renders, so each change to it
 * is followed by a notify call. initValues must run before initView, because initView uses
 * scrollListener and starts the first fetch. Edits and deletions made in PostNeedActivity come
 * back through onActivityResult, keyed by selectedPosition.
 */
package com.pritario.app.idemand.ui.needs

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityMyNeedsBinding
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.RecyclerViewLoadMoreScroll
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.callback.OnLoadMoreListener
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.MyNeedsResponse
import com.pritario.app.idemand.model.PostNeedResponse
import com.pritario.app.idemand.ui.booking.TaskerBookingDetailsActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

class MyNeedsActivity : BaseActivity(), OnItemClicked, View.OnClickListener {

    companion object {
        val TAG: String = MyNeedsActivity::class.java.simpleName
    }

    lateinit var binding: ActivityMyNeedsBinding

    lateinit var apiInterface: ApiInterface
    lateinit var viewModel: IDemandViewModel
    private lateinit var scrollListener: RecyclerViewLoadMoreScroll
    lateinit var adapter: MyNeedsAdapter

    /**
     * Page index, not an item index: with limit 20, offset 2 requests items starting at 40.
     */
    private var offset: Int = 0
    /**
     * Once set, load-more stops fetching until a pull-to-refresh clears it.
     */
    private var isLoadedAllItems = false
    private var limit = 20

    val needsList = mutableListOf<PostNeedResponse?>()
    /**
     * Row being edited, or -1 when none. Only the edit branch of onItemClicked sets it, so
     * onActivityResult ignores results from other launches.
     */
    private var selectedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyNeedsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Order matters: initView calls setSwipeRefresh(true), which fetches through viewModel and
        // scrollListener, so those must already exist.
        initValues()
        initView()
    }

    private fun initValues() {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        viewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        scrollListener = RecyclerViewLoadMoreScroll(LinearLayoutManager(this))
    }

    private fun initView() {
        if (LocaleManager.isRTL()) {
            binding.toolBar.btnBack.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
        }
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }

        binding.toolBar.txtTitle.text = getString(R.string.my_needs)

        binding.nullLay.txtNull.text = getString(R.string.no_needs_found)

        setAdapter()

        binding.swipeRefreshLay.setOnRefreshListener {
            offset = 0
            isLoadedAllItems = false
            // Drops any footer left by an in-flight load-more before the list restarts from page
            // 0.
            adapter.removeLoadingView()
            getMyNeeds()
        }

        scrollListener.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                if (!isLoadedAllItems) {
                    // The page is advanced before the request; the failure paths in getMyNeeds
                    // step it back so the same page is retried.
                    offset += 1
                    getMyNeeds()
                }
            }
        })

        binding.rvTasks.addOnScrollListener(scrollListener)

        // Starts the first load with the spinner showing, so the 200 branch treats it as a refresh
        // and clears needsList first.
        setSwipeRefresh(true)

        binding.btnAdd.setOnClickListener(this)
    }

    private fun setAdapter() {
        binding.rvTasks.addItemDecoration(
            EqualSpacingItemDecoration(
                resources.getDimension(R.dimen.activity_horizontal_margin).toInt(),
                EqualSpacingItemDecoration.VERTICAL
            )
        )
        // The adapter holds needsList itself rather than a copy of it, so the activity changes the
        // list in place and then notifies.
        adapter = MyNeedsAdapter(
            this, needsList, "", this
        )
        binding.rvTasks.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun getMyNeeds() {
        if (NetworkStatus.isConnected()) {
            // A loading footer only appears for later pages; the first page relies on the swipe
            // spinner.
            if (offset > 0) {
                adapter.addLoadingView()
            }
            val userId = GetSet.getUserId()
            val userType = PrefUtils.getString("user_type", "").toString()
            // offset counts pages, the request takes an item offset
            viewModel.getMyNeedsRepo(userId, userType, offset * limit, limit)
                .observe(this, Observer { response ->
                    if (offset > 0) adapter.removeLoadingView()
                    // A null response means the request itself failed, which is different from a
                    // non-200 status.
                    if (response != null) {
                        when (response.statusCode) {
                            200 -> {
                                // Replaces the old rows only on a refresh. A load-more leaves the
                                // spinner off, so its page is appended instead.
                                if (binding.swipeRefreshLay.isRefreshing) {
                                    binding.swipeRefreshLay.isRefreshing = false
                                    needsList.clear()
                                    // Posting defers the notify until the RecyclerView has left
                                    // its current layout or scroll pass.
                                    binding.rvTasks.post { adapter.notifyDataSetChanged() }
                                }
                                needsList.addAll(response.needsList)
                                // Lets the scroll listener fire onLoadMore again for the next
                                // page.
                                scrollListener.setLoaded()
                                binding.rvTasks.post { adapter.notifyDataSetChanged() }
                            }

                            // A 400 is read as the end of the data, so further scrolling stops
                            // fetching.
                            400 -> isLoadedAllItems = true
                            // On 401 the user is logged out after the message is shown.
                            401 -> {
                                AppUtils.makeToast(response.message)
                                GetSet.logout(this)
                            }

                            else -> {
                                isLoadedAllItems = true
                                AppUtils.makeToast(response.message)
                            }
                        }
                        setSwipeRefresh(false)
                        setNullLay()
                    } else {
                        // Undoes the page increment from onLoadMore, so the next scroll retries
                        // the same page; page 0 stays at 0.
                        if (offset > 0) offset -= 1
                        scrollListener.setLoaded()
                        setSwipeRefresh(false)
                        setNullLay()
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                })
        } else {
            // Offline: shows the no-internet snackbar and rolls back the same way as a failed
            // request, without calling the view model.
            onNetworkStateChanged(false)
            if (offset > 0) offset -= 1
            scrollListener.setLoaded()
            setSwipeRefresh(false)
            setNullLay()
        }
    }

    /**
     * Passing true also resets to page 0 and fetches; passing false only hides the spinner.
     */
    fun setSwipeRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
        if (isRefresh) {
            offset = 0
            getMyNeeds()
        }
    }

    /**
     * The empty-state layout is shown whenever needsList is empty, including after a failed first
     * load or after the last item is deleted.
     */
    fun setNullLay() {
        binding.nullLay.parentLay.visibility =
            if (needsList.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAdd -> {
                val intent = Intent(this, PostNeedActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivity(intent)
            }
        }
    }

    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        // Taskers open booking details by item id, and the result is ignored because
        // selectedPosition stays -1. Other users only react to the "edit" item type.
        if (PrefUtils.getString("user_type", "") == "tasker") {
            val data = obj as MyNeedsResponse.Needs
            val intent = Intent(this, TaskerBookingDetailsActivity::class.java)
            intent.putExtra("from", "need")
            intent.putExtra("booking_id", data.itemId)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivityForResult(intent, 201)
        } else {
            if (itemType == "edit") {
                selectedPosition = position
                val data = obj as PostNeedResponse
                val intent = Intent(this, PostNeedActivity::class.java)
                intent.putExtra("from", "edit")
                intent.putExtra("data", data)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivityForResult(intent, 201)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request 201 when a row was chosen for editing. Example: with 5 rows and a
        // delete of row 1, the row is removed, 4 remain, and rows from index 1 onward are rebound.
        if (requestCode == 201 && resultCode == RESULT_OK && selectedPosition != -1 && data != null) {
            if (data.getStringExtra("type") == "edit") {
                val needData = data.getSerializableExtra("data") as PostNeedResponse
                // Replaces the row in place, so its position and the paging offset stay unchanged.
                needsList[selectedPosition] = needData
                adapter.notifyItemChanged(selectedPosition)
                selectedPosition = -1
            } else if (data.getStringExtra("type") == "delete") {
                needsList.removeAt(selectedPosition)
                adapter.notifyItemRemoved(selectedPosition)
                // Rebinds the rows after the removed one so that their stored positions shift down
                // by one.
                adapter.notifyItemRangeChanged(selectedPosition, needsList.size)
                selectedPosition = -1
                setNullLay()
            }
        }
    }

    /**
     * Also called directly by getMyNeeds when offline, besides any calls from BaseActivity.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

}
