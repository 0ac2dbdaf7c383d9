/*
 * Builds the user's home screen from one home-feed response and sends taps on its content to other
 * screens. The view is bound in onViewCreated. initValues then creates the API service, reads the
 * display size and creates the view model, and initView wires the buttons, scroll behaviour and
 * item spacing. getHomeItems observes the view model's home LiveData and branches on the status
 * code. A 200 reply fills the banner, category, recent-task and featured sections, and each
 * section's setter hides that section when its list is empty. Taps from the adapters come back
 * through onHomeItemClicked with a type string that picks the target screen.
 */
package com.pritario.app.idemand.ui.home.user

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.databinding.FragmentHomeBinding
import com.pritario.app.idemand.external.loopingviewpager.AutoScrollViewPager
import com.pritario.app.idemand.helper.RecyclerViewLoadMoreScroll
import com.pritario.app.idemand.helper.callback.OnHomeItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.HomeItemResponse
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.category.SubCategoryActivity
import com.pritario.app.idemand.ui.mybookings.MyBookingsActivity
import com.pritario.app.idemand.ui.needs.PostNeedActivity
import com.pritario.app.idemand.ui.notification.NotificationActivity
import com.pritario.app.idemand.ui.search.SearchActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.MetricsUtils
import java.util.ArrayList

class HomeFragment : Fragment(), OnHomeItemClicked {
    /**
     * Set in onAttach, and again in initValues, only when the host is a HomeActivity; reading it
     * before either assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: HomeActivity
    private lateinit var binding: FragmentHomeBinding
    /**
     * Page size and start position; a swipe refresh resets offset to 0 before reloading.
     */
    var limit: Int = 20
    var offset: Int = 0
    /**
     * Filled from the display metrics in initValues; both stay 0 when the host is not a
     * HomeActivity, because a new DisplayMetrics starts with zero fields.
     */
    var displayHeight = 0
    var displayWidth = 0
    private var scrollListener: RecyclerViewLoadMoreScroll? = null
    /**
     * Becomes true after the first 200 reply that has any non-empty section and is never reset
     * here, so setNullLay keeps the empty-state layout hidden once content has been shown.
     */
    var hasData = false
    lateinit var apiInterface: ApiInterface
    lateinit var viewModel: IDemandViewModel

    companion object {
        val TAG: String = HomeFragment::class.java.simpleName
    }

    /**
     * The host context is captured here so that click handlers can build intents and call
     * HomeActivity methods.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivity) {
            activity = context
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentHomeBinding.bind(view)
        // Order matters: initValues creates the view model that getHomeItems reads, and initView
        // turns on the refresh indicator that the observer in getHomeItems later turns off.
        initValues()
        initView()
        AppUtils.initAd(binding.adLay.adView)
        getHomeItems()
    }


    private fun initValues() {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        val metrics = DisplayMetrics()
        // requireActivity throws IllegalStateException if the fragment is not attached at this
        // point.
        if (requireActivity() is HomeActivity) {
            activity = requireActivity() as HomeActivity
            activity.windowManager.defaultDisplay.getMetrics(metrics)
        }
        displayWidth = metrics.widthPixels
        displayHeight = metrics.heightPixels
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment exists.
        viewModel = ViewModelProvider(this).get(IDemandViewModel::class.java)
    }


    private fun initView() {
        // Stays hidden until a 200 reply with at least one non-empty section makes it visible.
        binding.scrollView.visibility = View.GONE
        // The add button hides only while scrolling down and still shown; any scroll change that
        // does not move down, including scrolling up, shows it again.
        binding.scrollView.setOnScrollChangeListener { scrollView: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (scrollY > oldScrollY && binding.btnAdd.isShown) {
                binding.btnAdd.hide()
            } else if (scrollY <= oldScrollY) {
                binding.btnAdd.show()
            }
        }
        binding.nullLay.txtNull.setText(getString(R.string.no_data_found))
        binding.appBar.btnSearch.setOnClickListener {
            val intent = Intent(activity, SearchActivity::class.java)
            // Every screen opened from this fragment uses the same flag pair.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("from", "category")
            intent.putExtra("type", "view")
            startActivity(intent)
        }
        binding.appBar.btnNotification.setOnClickListener {
            val intent = Intent(activity, NotificationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("from", "view")
            startActivity(intent)
        }
        binding.btnAdd.setOnClickListener {
            val intent = Intent(activity, PostNeedActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }
        // Delegates to the host activity instead of starting a new screen.
        binding.txtViewAll.setOnClickListener { activity.goToCategory() }
        // A pull-to-refresh starts over from the first page and loads the whole home feed again.
        binding.swipeRefreshLay.setOnRefreshListener {
            offset = 0
            getHomeItems()
        }
        // Shows the spinner at once for the first load; it is cleared when the observer receives a
        // reply or when the device is offline.
        binding.swipeRefreshLay.isRefreshing = true
        setMargins()
    }

    private fun setMargins() {
        // getDimension returns pixels as a float; toInt truncates the fraction.
        val margin = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        // Spacing between category items
        binding.rvCategory.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the right edge is padded, so every category item, including the last, gets
                // a gap after it.
                outRect.right = margin
            }
        })
        val vMargin = resources.getDimension(R.dimen.activity_vertical_margin).toInt()
        // Side and bottom spacing for recent task items
        binding.rvRecentTasks.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = margin
                outRect.right = margin
                outRect.bottom = vMargin
            }
        })
    }

    /**
     * type selects the cast: "banner", "category" and "recent_task" are handled, and any other
     * string does nothing. The cast throws if obj is null or of another class.
     */
    override fun onHomeItemClicked(obj: Any?, type: String) {
        if (type == "banner") {
            obj as HomeItemResponse.BannerItems
            // The link must match the web URL pattern before an intent is built; a link that does
            // not match only shows the invalid-URL toast.
            if (Patterns.WEB_URL.matcher(obj.itemLink).matches()) {
                try {
                    val bannerIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(obj.itemLink)
                    )
                    bannerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(bannerIntent)
                } catch (e: ActivityNotFoundException) {
                    AppUtils.makeToast(getString(R.string.something_went_wrong))
                    e.printStackTrace()
                }

            } else {
                AppUtils.makeToast(getString(R.string.invalid_url))
            }
        } else if (type == "category") {
            obj as HomeItemResponse.CategoryItems
            // The sub-category screen receives the category's id, name, image, type and location
            // type as extras.
            val categoryIntent = Intent(activity, SubCategoryActivity::class.java)
            categoryIntent.putExtra("category_id", obj.itemId)
            categoryIntent.putExtra("category_name", obj.itemName)
            categoryIntent.putExtra("category_image", obj.itemImage)
            categoryIntent.putExtra("category_type", obj.itemType)
            categoryIntent.putExtra("location_type", obj.locationType)
            categoryIntent.putExtra("from", "category")
            categoryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(categoryIntent)
        } else if (type == "recent_task") {
            obj as HomeItemResponse.RecentTasks
            // Opens the booking details for the recent task, with the task's item id passed as
            // booking_id.
            val intent = Intent(activity, BookingDetailsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("from", "home")
            intent.putExtra("booking_id", obj.itemId)
            startActivity(intent)
        }
    }

    private fun getHomeItems() {
        // When offline, no request is observed: the spinner is stopped and the host activity is
        // told that the network is down.
        if (NetworkStatus.isConnected()) {
            // The observer is tied to the view's lifecycle, so it stops receiving updates once the
            // view is destroyed. If homeRepository is null, nothing is observed and the spinner
            // keeps running.
            viewModel.homeRepository?.observe(viewLifecycleOwner, Observer { response ->
                if (binding.swipeRefreshLay.isRefreshing) binding.swipeRefreshLay.isRefreshing = false
                if (response != null) {
                    when (response.statusCode) {
                        200 -> {
                            // Content is shown when any of the four lists has entries. For
                            // example, no banners and three categories gives a hidden banner
                            // section and a visible category section.
                            if (response.bannerItems.isNotEmpty() || response.categoryItems.isNotEmpty() || response.recentTasks.isNotEmpty() || response.featureItems.isNotEmpty()) {
                                hasData = true
                                binding.nullLay.parentLay.visibility = View.GONE
                                setBannerItems(response.bannerItems)
                                setCategoryItems(response.categoryItems)
                                setRecentTasks(response.recentTasks)
                                setFeatureCategoryItems(response.featureItems)
                                binding.scrollView.visibility = View.VISIBLE
                            } else {
                                binding.bannerLay.visibility = View.GONE
                                binding.categoryLay.visibility = View.GONE
                                binding.recentLay.visibility = View.GONE
                                binding.rvFeatureCategory.visibility = View.GONE
                                binding.nullLay.parentLay.visibility = View.VISIBLE
                            }

                        }
                        400 -> {
                            // setNullLay shows the empty state only if no content has been shown
                            // before.
                            setNullLay()
                            AppUtils.makeToast(response.message.toString())
                        }
                        401 -> {
                            AppUtils.makeToast(response.message.toString())
                            // A 401 reply shows the server message and then logs the user out
                            // through GetSet.
                            GetSet.logout(activity)
                        }
                        else -> {
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                            setNullLay()
                        }

                    }
                } else {
                    // A null reply is treated as a failure without a toast.
                    setNullLay()
                }
            })
        } else {
            binding.swipeRefreshLay.isRefreshing = false
            activity.onNetworkStateChanged(false)
        }
    }

    // Home Banners
    private fun setBannerItems(bannerItems: List<HomeItemResponse.BannerItems>) {
        if (bannerItems.isNotEmpty()) {
            binding.bannerLay.visibility = View.VISIBLE
            // Converts 180 dp to pixels; for example, a density of 2.0 gives 360 px.
            binding.viewPager.layoutParams.height = MetricsUtils.dpToPx(activity, 180f).toInt()
            val adapter = BannerPagerAdapter(activity, bannerItems, this)
            binding.viewPager.adapter = adapter
            // Advances every 5000 ms to the right, wraps at the end, and pauses while the user
            // touches it.
            binding.viewPager.setInterval(5000L)
            binding.viewPager.setDirection(AutoScrollViewPager.Direction.RIGHT)
            binding.viewPager.setCycle(true)
            binding.viewPager.setBorderAnimation(false)
            binding.viewPager.setStopScrollWhenTouch(true)
            binding.viewPager.startAutoScroll()
            // The indicator is attached after the adapter is set so that it can read the page
            // count.
            binding.indicator.setViewPager(binding.viewPager)

            adapter.notifyDataSetChanged()

        } else {
            binding.bannerLay.visibility = View.GONE
        }
    }

    // Home Category
    private fun setCategoryItems(categoryItems: List<HomeItemResponse.CategoryItems>) {
        // Uses the same emptiness rule as the other setters; the null check has no effect on a
        // non-null List.
        if (!categoryItems.isNullOrEmpty()) {
            binding.categoryLay.visibility = View.VISIBLE
            val adapter = HomeCategoryAdapter(activity, categoryItems, this)
            binding.rvCategory.adapter = adapter
            adapter.notifyDataSetChanged()

        } else {
            binding.categoryLay.visibility = View.GONE
        }
    }

    // Recent tasks
    private fun setRecentTasks(recentTasks: List<HomeItemResponse.RecentTasks>) {
        if (recentTasks.isNotEmpty()) {
            binding.recentLay.visibility = View.VISIBLE
            val adapter = HomeRecentTaskAdapter(activity, recentTasks, this)
            binding.rvRecentTasks.adapter = adapter
            adapter.notifyDataSetChanged()
            // "View all" appears only with two or more tasks; with exactly one task it is hidden.
            if (recentTasks.size > 1) {
                binding.txtRecentViewAll.visibility = View.VISIBLE
                binding.txtRecentViewAll.setOnClickListener {
                    val resultIntent = Intent(
                        activity,
                        MyBookingsActivity::class.java
                    )
                    resultIntent.putExtra("from", "home")
                    resultIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(resultIntent)
                }
            } else {
                binding.txtRecentViewAll.visibility = View.GONE
            }
        } else {
            binding.recentLay.visibility = View.GONE
        }
    }

    // Featured categories
    private fun setFeatureCategoryItems(categoryItems: List<HomeItemResponse.FeatureCategory>) {
        if (categoryItems.isNotEmpty()) {
            // Featured categories with no items are removed. For example, three categories where
            // one has an empty featureItems list leave two for the adapter. If every category is
            // removed, the list stays visible with an empty adapter.
            val featureCategories = ArrayList<HomeItemResponse.FeatureCategory>()
            for (featureCategory in categoryItems) {
                if (featureCategory.featureItems.isNotEmpty()) featureCategories.add(featureCategory)
            }
            binding.rvFeatureCategory.visibility = View.VISIBLE
            val adapter = HomeFeatureCategoryAdapter(activity, featureCategories)
            binding.rvFeatureCategory.adapter = adapter
            adapter.notifyDataSetChanged()

        } else {
            binding.rvFeatureCategory.visibility = View.GONE
        }
    }

    /**
     * The empty-state layout is shown only when no content has been shown before; otherwise the
     * earlier content stays on screen.
     */
    private fun setNullLay() {
        if (hasData) binding.nullLay.parentLay.visibility = View.GONE else
            binding.nullLay.parentLay.visibility = View.VISIBLE
    }
}
