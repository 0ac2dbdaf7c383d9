/*
 * Shows a tasker's home dashboard, made of four statistic tiles, a list of upcoming tasks and an
 * earnings line chart, all gated by payment and profile verification. On view creation it sets up
 * the API client, view model and theme preference. It then builds zero-valued placeholder tiles,
 * configures the chart and adapters, and observes the view model's dashboard LiveData. A 200
 * response is stored in dashboardResponse and flows through setDashboardData to the tiles, the
 * upcoming list, the verification overlay and the weekly chart. A popup menu switches the chart
 * between the weekly and monthly series held in memory, and an EventBus subscriber re-runs the
 * verification layout while the fragment is started.
 */
package com.pritario.app.idemand.ui.home.tasker

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.databinding.FragmentDashboardBinding
import com.pritario.app.idemand.databinding.PopUpListBinding
import com.pritario.app.idemand.eventbus.ProfileVerifiedEvent
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.callback.OnClicked
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.DashboardResponse
import com.pritario.app.idemand.ui.booking.TaskerBookingDetailsActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.profile.SettingsActivity
import com.pritario.app.idemand.ui.menu.PopupMenuAdapter
import com.pritario.app.idemand.ui.mybookings.MyBookingsActivity
import com.pritario.app.idemand.ui.notification.NotificationActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnItemClicked because this fragment is handed to UpcomingAdapter as its click
 * callback, so taps on upcoming tasks arrive in onItemClicked.
 */
class DashboardFragment : Fragment(), OnItemClicked {
    /**
     * Bound to the inflated view in onViewCreated, so every method touching binding must run after
     * that point.
     */
    private lateinit var binding: FragmentDashboardBinding
    lateinit var dashboardAdapter: DashboardAdapter
    lateinit var homeViewModel: IDemandViewModel
    /**
     * Holds the last response with status 200 and stays null until one arrives; setApproveLay and
     * setDashboardData both read it.
     */
    private var dashboardResponse: DashboardResponse? = null

    /**
     * Chart series where each Count supplies a duration label and an earns value; setDashboardData
     * replaces the week and month lists from the response.
     */
    private var weekEarningList: MutableList<DashboardResponse.Count> = mutableListOf()
    private var monthEarningList: MutableList<DashboardResponse.Count> = mutableListOf()
    private var yearEarningList: MutableList<DashboardResponse.Count> = mutableListOf()

    companion object {
        val TAG: String = DashboardFragment::class.java.simpleName
    }

    /**
     * Host activity, assigned in onAttach when the context is a HomeActivity and again in
     * onViewCreated by a cast, so the fragment requires a HomeActivity host.
     */
    private lateinit var activity: HomeActivity
    /**
     * The same list instance is given to UpcomingAdapter, so setDashboardData clears and refills
     * it in place; assigning a new list would leave the adapter showing the old one.
     */
    private val upcomingList: MutableList<DashboardResponse.UpcomingTask> = ArrayList()
    private var upcomingAdapter: UpcomingAdapter? = null

    private var sortType = "week"

    /**
     * One LineData reused for every chart update: getLineData clears it and adds a single fresh
     * data set, so the chart holds one series at a time.
     */
    private val lineData = LineData()

    /**
     * Four tile maps keyed "item_name" and "data", shared with DashboardAdapter; setApiStatistics
     * refills this same instance.
     */
    var dashboardList: MutableList<HashMap<String, String>> = ArrayList()
    lateinit var apiInterface: ApiInterface
    private lateinit var themePref: SharedPreferences
    private lateinit var theme: String

    private val valueFormatter = object : ValueFormatter() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivity) {
            activity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ordering matters: initValues must run before initView because the later code reads
        // apiInterface, homeViewModel and theme. getDashboardData comes last since it needs the
        // view model and viewLifecycleOwner.
        binding = FragmentDashboardBinding.bind(view)
        activity = requireActivity() as HomeActivity
        initValues()
        initView()
        getDashboardData()
    }

    private fun initValues() {
        apiInterface = ApiClient.createService(ApiInterface::class.java, )
        // Scoped to this fragment, so the ViewModel lives as long as the fragment rather than the
        // activity.
        homeViewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        themePref = AppUtils.getThemePref(activity)
        // Compared with "dark" when colouring the chart; falls back to "default" when no
        // preference is stored.
        theme = themePref.getString("THEME_PREF", "default").toString()
    }

    private fun initView() {
        // Pull-to-refresh re-runs getDashboardData; the spinner is cleared by its observer or by
        // its offline branch.
        binding.swipeRefreshLay.setOnRefreshListener { getDashboardData() }

        initGraph()
        setAdapter()
        // Shows the spinner until the first response or the offline check turns it off.
        setRefresh(true)

        // Both the sort button and its surrounding layout open the same popup, which openMenu
        // anchors to btnSort whichever view was tapped.
        binding.btnSort.setOnClickListener { v ->
            openMenu(v)
        }

        binding.sortLay.setOnClickListener {
            openMenu(it)
        }

        binding.btnNotification.setOnClickListener {
            val intent = Intent(activity, NotificationActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings an existing NotificationActivity to the front
            // instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("from", "view")
            startActivity(intent)
        }

        binding.txtViewAll.setOnClickListener {
            val intent = Intent(activity, MyBookingsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("from", "view")
            startActivity(intent)
        }
        // Message for the empty-state layout that setApproveLay shows when completedTasks is zero
        // or less.
        binding.nullLay.txtNull.text = getString(R.string.no_statistics_found)

        initStatistics()
    }

    /**
     * Builds placeholder tiles with zero values so the grid has content before any response
     * arrives. The order is total tasks, accepted, total earnings, then completed, which matches
     * setApiStatistics. The earnings tile reads as the currency symbol followed by "0".
     */
    private fun initStatistics() {
        // The list is replaced before DashboardAdapter is created, so the adapter and later
        // setApiStatistics calls share this instance.
        dashboardList = ArrayList()
        var itemMap = HashMap<String, String>()
        itemMap["item_name"] = activity.getString(R.string.total_task)
        itemMap["data"] = 0.toString()
        dashboardList.add(itemMap)

        itemMap = HashMap()
        itemMap["item_name"] = activity.getString(R.string.accepted_task)
        itemMap["data"] = 0.toString()
        dashboardList.add(itemMap)

        itemMap = HashMap()

        itemMap["item_name"] = activity.getString(R.string.total_earnings)
        itemMap["data"] = AdminData.currencySymbol+ 0.toString()
        dashboardList.add(itemMap)

        itemMap = HashMap()

        itemMap["item_name"] = activity.getString(R.string.completed_task)
        itemMap["data"] = 0.toString()
        dashboardList.add(itemMap)

        dashboardAdapter = DashboardAdapter(activity, dashboardList)
        binding.rvDashboard.addItemDecoration(
            EqualSpacingItemDecoration(
                activity.resources.getDimension(R.dimen.activity_horizontal_margin).toInt(),
                EqualSpacingItemDecoration.HORIZONTAL
            )
        )
        binding.rvDashboard.adapter = dashboardAdapter
        dashboardAdapter.notifyDataSetChanged()
    }

    /**
     * Applies the chart settings that never change: the right axis, description and legend are
     * off, pinch and double-tap scaling are disabled, and the no-data text is blank so an empty
     * chart draws nothing. Axis ranges that depend on the data are set in updateGraph.
     */
    private fun initGraph() {
        val rightAxis: YAxis = binding.mpChart.axisRight
        rightAxis.isEnabled = false

        val description = binding.mpChart.description
        description.isEnabled = false

        binding.mpChart.setNoDataText("")

        binding.mpChart.setScaleEnabled(false)
        val legend: Legend = binding.mpChart.legend
        legend.isEnabled = false
        binding.mpChart.invalidate()
    }

    private fun setAdapter() {
        binding.rvUpcomingTask.addItemDecoration(
            EqualSpacingItemDecoration(
                resources.getDimension(R.dimen.activity_horizontal_margin).toInt(),
                EqualSpacingItemDecoration.HORIZONTAL
            )
        )
        // The adapter is created only on the first call and wraps the shared upcomingList, with
        // this fragment as the click callback.
        if (upcomingAdapter == null) {
            upcomingAdapter = UpcomingAdapter(
                activity,
                upcomingList,
                this
            )
            binding.rvUpcomingTask.adapter = upcomingAdapter
            upcomingAdapter?.notifyDataSetChanged()
        } else {
            upcomingAdapter?.notifyDataSetChanged()
        }
    }

    private fun getDashboardData() {
        if (NetworkStatus.isConnected()) {
            // The observer is tied to the fragment view's lifecycle.
            homeViewModel.dashboardRepository?.observe(viewLifecycleOwner, { response ->
                response?.let {
                    // Only status 200 changes state, by storing the response and fanning it out
                    // through setDashboardData. Other codes only show a toast, and 401 also calls
                    // GetSet.logout.
                    when (it.statusCode) {
                        200 -> {
                            dashboardResponse = it
                            setDashboardData()
                        }
                        500 -> {
                            AppUtils.makeToast(activity.getString(R.string.something_went_wrong)+" Dashborad servererro")
                        }
                        400 -> {
                            AppUtils.makeToast(it.message+" dashborad400")
                        }
                        401 -> {
                            AppUtils.makeToast(it.message)
                            GetSet.logout(activity)
                        }
                        else -> {
                            AppUtils.makeToast(activity.getString(R.string.something_went_wrong)+" Dashborad else error")
                        }
                    }
                }
                // Runs for every emission, including a null response, so the spinner stops
                // whatever the outcome.
                setRefresh(false)
            })
        } else {
            // When offline, no request is observed: the spinner is stopped and the host activity
            // is told the network is down.
            setRefresh(false)
            activity.onNetworkStateChanged(false)
        }
    }

    private fun setRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
    }

    /**
     * Chooses one of three states from GetSet flags. With payment unverified, the payment prompt
     * shows and the content is hidden. With payment verified and profile unverified, the profile
     * prompt shows and the content, graph and upcoming list are hidden, with refresh and scrolling
     * disabled. With both verified, the prompts hide and the content, graph and refresh are
     * enabled.
     */
    private fun setApproveLay() {
        if (GetSet.paymentVerified) {
            binding.approveLay.paymentLay.visibility = View.GONE
            if (GetSet.profileVerified) {
                binding.approveLay.parentLay.visibility = View.GONE
                binding.approveLay.profileVerifyLay.visibility = View.GONE
                binding.contentLay.visibility = View.VISIBLE
                binding.swipeRefreshLay.isEnabled = true
                binding.graphLay.visibility = View.VISIBLE
                setUpcomingLay()
                binding.scrollView.setScrollingEnabled(true)
                try {
                    // For example, completedTasks 0 shows the empty state and hides the chart and
                    // header, while 3 shows the chart. A null response or count throws on !!, and
                    // the catch leaves visibility as it was.
                    if (dashboardResponse?.completedTasks!! <= 0) {
                        binding.nullLay.parentLay.visibility = View.VISIBLE
                        binding.mpChart.visibility = View.GONE
                        binding.graphHeader.visibility = View.GONE
                    } else {
                        binding.mpChart.visibility = View.VISIBLE
                        binding.graphHeader.visibility = View.VISIBLE
                        binding.nullLay.parentLay.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                binding.approveLay.parentLay.visibility = View.VISIBLE
                binding.approveLay.profileVerifyLay.visibility = View.VISIBLE
                binding.contentLay.visibility = View.GONE
                binding.swipeRefreshLay.isEnabled = false
                binding.scrollView.setEnabled(false)
                binding.scrollView.setScrollingEnabled(false)
                binding.graphLay.visibility = View.GONE
                binding.upcomingLay.visibility = View.GONE
            }
        } else {
            binding.approveLay.parentLay.visibility = View.VISIBLE
            binding.contentLay.visibility = View.GONE
            binding.approveLay.paymentLay.visibility = View.VISIBLE
            binding.approveLay.profileVerifyLay.visibility = View.GONE
        }

        // Re-registered on each call; tapping the payment-pending text opens SettingsActivity with
        // from=home.
        binding.approveLay.txtPaymentPending.setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("from", "home")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }

    private fun setDashboardData() {
        // Tiles are refreshed only for a verified profile; otherwise they keep their earlier
        // values, which start as the zero placeholders.
        if(GetSet.profileVerified) {
            setApiStatistics()
        }

        upcomingList.clear()
        // Requires a non-null upcomingList in the response, because this line has no surrounding
        // catch.
        upcomingList.addAll(dashboardResponse?.upcomingList!!)
        if (upcomingAdapter != null) {
            upcomingAdapter?.notifyDataSetChanged()
        }
        setUpcomingLay()

        if (binding.swipeRefreshLay.isRefreshing) {
            binding.swipeRefreshLay.isRefreshing = false
        }

        // If earn or weekList is null, the exception is caught before either list changes. If only
        // monthList is null, the week list is already updated while the month list keeps its
        // previous contents.
        try {
            weekEarningList = dashboardResponse?.earn?.weekList!!.toMutableList()
            monthEarningList = dashboardResponse?.earn?.monthList!!.toMutableList()
        } catch (e: Exception){
            e.printStackTrace()
        }
        // setApproveLay runs after the upcoming list is refilled, so its setUpcomingLay call sees
        // the new items. initWeekGraph runs last and resets the chart to the weekly series
        // regardless of the earlier menu choice.
        setApproveLay()
        initWeekGraph()
    }

    private fun setUpcomingLay() {
        if (upcomingList.isEmpty()) {
            binding.upcomingLay.visibility = View.GONE
        } else {
            binding.upcomingLay.visibility = View.VISIBLE
        }
    }

    /**
     * Rewrites the four tiles in place from the response, in the same order as initStatistics,
     * then notifies DashboardAdapter, which holds the same list.
     */
    private fun setApiStatistics() {
        dashboardList.clear()
        var itemMap = HashMap<String, String>()
        itemMap["item_name"] = activity.getString(R.string.total_task)
        itemMap["data"] = dashboardResponse?.totalTasks.toString()
        dashboardList.add(itemMap)

        itemMap = HashMap()
        itemMap["item_name"] = activity.getString(R.string.accepted_task)
        itemMap["data"] = dashboardResponse?.upcomingTasks?.toInt().toString()
        dashboardList.add(itemMap)

        itemMap = HashMap()
        itemMap["item_name"] = activity.getString(R.string.total_earnings)
        itemMap["data"] = AdminData.currencySymbol + dashboardResponse?.totalEarnings.toString()
        dashboardList.add(itemMap)

        itemMap = HashMap()
        itemMap["item_name"] = activity.getString(R.string.completed_task)
        itemMap["data"] = dashboardResponse?.completedTasks.toString()
        dashboardList.add(itemMap)

        dashboardAdapter.notifyDataSetChanged()
    }

    /**
     * Maps each weekly Count to one point, using the index as x and earns as y, with duration as
     * the matching x-axis label. For example, 3 items give x = 0, 1, 2 and a label array of size
     * 3.
     */
    private fun initWeekGraph() {
        val values = java.util.ArrayList<Entry>()
        val xAxisLabels = arrayOfNulls<String>(weekEarningList.size)

        for (i in 0 until weekEarningList.size) {
            values.add(Entry(i.toFloat(), weekEarningList[i].earns.toFloat()))
            xAxisLabels[i] = weekEarningList[i].duration
        }
        updateGraph(values, xAxisLabels)
    }

    /**
     * Compares the argument with localized strings, so it must be the exact text the popup menu
     * added; any other string leaves the chart unchanged. Each branch builds points the same way
     * as initWeekGraph, from its own list.
     */
    fun openAction(from: String) {
        if (from == getString(R.string.weekly)) {
            val values = ArrayList<Entry>()
            val xAxisLabels = arrayOfNulls<String>(weekEarningList.size)
            for (i in 0 until weekEarningList.size) {
                values.add(Entry(i.toFloat(), weekEarningList[i].earns.toFloat()))
                xAxisLabels[i] = weekEarningList[i].duration
            }
            updateGraph(values, xAxisLabels)
        } else if (from == getString(R.string.monthly)) {
            val values = ArrayList<Entry>()
            val xAxisLabels = arrayOfNulls<String>(monthEarningList.size)
            for (i in 0 until monthEarningList.size) {
                values.add(Entry(i.toFloat(), monthEarningList[i].earns.toFloat()))
                xAxisLabels[i] = monthEarningList[i].duration
            }
            updateGraph(values, xAxisLabels)
        } else if (from == getString(R.string.yearly)) {
            val values = ArrayList<Entry>()
            val xAxisLabels = arrayOfNulls<String>(yearEarningList.size)
            for (i in 0 until yearEarningList.size) {
                values.add(Entry(i.toFloat(), yearEarningList[i].earns.toFloat()))
                xAxisLabels[i] = yearEarningList[i].duration
            }
            updateGraph(values, xAxisLabels)
        }
    }

    /**
     * Refills lineData, then fits the x axis to the point indices. For 7 weekly points the axis
     * spans 0 to 6 with labelCount 6, and IndexAxisValueFormatter turns each index into its label.
     * A single point gives a range of 0 to 0.
     */
    private fun updateGraph(values: ArrayList<Entry>, xAxisData: Array<String?>) {
        getLineData(values)
        val xAxis: XAxis = binding.mpChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.isEnabled = true
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = (values.size - 1).toFloat()
        xAxis.labelCount = values.size - 1
        xAxis.isGranularityEnabled = true
        xAxis.granularity = 0.5f
        xAxis.valueFormatter = IndexAxisValueFormatter(xAxisData)

        val leftAxis: YAxis = binding.mpChart.axisLeft
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        // Starting slightly below zero keeps a line of zero earnings above the bottom axis line
        // instead of drawing on top of it.
        leftAxis.axisMinimum = -0.1f

        leftAxis.setDrawGridLines(true)
        // Left-axis labels are rounded to the nearest whole number before formatting, so 1234.6 is
        // shown as AppUtils.numberFormat's rendering of 1235.
        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return AppUtils.numberFormat?.format(value.roundToInt())
                    .toString()
            }
        }

        leftAxis.isEnabled = true
        // In the dark theme, axis text is white so it stays readable; every other theme value uses
        // the primary text colour.
        if (theme == "dark") {
            xAxis.textColor = ContextCompat.getColor(activity.applicationContext, R.color.colorWhite)
            leftAxis.textColor = ContextCompat.getColor(activity.applicationContext, R.color.colorWhite)
        } else {
            xAxis.textColor = ContextCompat.getColor(activity.applicationContext, R.color.colorPrimaryText)
            leftAxis.textColor = ContextCompat.getColor(activity.applicationContext, R.color.colorPrimaryText)
        }
        // Both lineData and the chart are notified before invalidate, so the axis bounds and the
        // drawing reflect the new data set.
        binding.mpChart.data = lineData
        lineData.notifyDataChanged()
        binding.mpChart.notifyDataSetChanged() // let the chart know it's data has changed
        binding.mpChart.invalidate()
    }

    /**
     * Mutates the shared lineData field, and updateGraph relies on that side effect rather than on
     * the returned value.
     */
    private fun getLineData(values: ArrayList<Entry>): LineData {
        lineData.clearValues()

        val dataSet = LineDataSet(values, "DataSet 1")
        // A horizontal bezier with a zero line width and a fade_red fill draws the series as a
        // smooth shaded area without a visible stroke.
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        dataSet.cubicIntensity = 1f
        dataSet.setDrawFilled(true)
        dataSet.setDrawValues(false)
        dataSet.lineWidth = 0f
        dataSet.setDrawCircles(false)
        dataSet.setDrawCircleHole(true)
        dataSet.circleRadius = 5f
        dataSet.circleHoleRadius = 3f

        dataSet.fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.fade_red)
        dataSet.setCircleColor(ContextCompat.getColor(activity.applicationContext, R.color.colorPrimary))
        if (theme == "dark") {
            dataSet.circleHoleColor = ContextCompat.getColor(activity.applicationContext, R.color.colorPrimaryText)
            dataSet.valueTextColor = ContextCompat.getColor(activity.applicationContext, R.color.colorWhite)
        } else {
            dataSet.circleHoleColor = ContextCompat.getColor(activity.applicationContext, R.color.colorWhite)
            dataSet.valueTextColor = ContextCompat.getColor(activity.applicationContext, R.color.colorPrimaryText)
        }

        dataSet.valueTextSize = 10f
        dataSet.isHighlightEnabled = false

        lineData.addDataSet(dataSet)

        return lineData
    }

    /**
     * Kept in a field so dismissPopup can close the window from the menu item callback.
     */
    private var popUpWindow: PopupWindow? = null
    private fun openMenu(view: View) {
        // Each open builds a new PopupWindow and overwrites the previous reference.
        popUpWindow = getPopUpWindow()
        popUpWindow?.let {
            it.isOutsideTouchable = true
            it.isFocusable = true
            it.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.rounded_solid_10dp
                )
            )
            // View elevation on PopupWindow exists only from API 21 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.elevation = 10F
            }
            it.showAsDropDown(binding.btnSort)
        }
    }

    private fun getPopUpWindow(): PopupWindow {
        val bind = PopUpListBinding.inflate(layoutInflater)
        // When an item is tapped, the string is passed to openAction and the popup is closed; the
        // cast expects the adapter to report the menu string.
        val popupMenuAdapter = PopupMenuAdapter(activity, object : OnClicked {
            override fun onItemClicked(item: Any?) {
                openAction(item as String)
                dismissPopup()
            }
        })
        val menuList: MutableList<String> = ArrayList()
        menuList.add(getString(R.string.weekly))
        menuList.add(getString(R.string.monthly))
        popupMenuAdapter.addMenuValues(menuList)
        bind.rvMenu.adapter = popupMenuAdapter

        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val popupWindowFilter = PopupWindow(activity)
        popupWindowFilter.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindowFilter.contentView = bind.root
        // The width is 40% of the screen width in integer math, for example 1080 * 40 / 100 = 432
        // pixels.
        popupWindowFilter.width = displayMetrics.widthPixels * 40 / 100
        popupWindowFilter.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindowFilter.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        return popupWindowFilter
    }

    /**
     * Clears the reference even when the window is already hidden, so the next openMenu starts
     * fresh.
     */
    private fun dismissPopup() {
        popUpWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            popUpWindow = null
        }
    }

    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        // The adapter must pass an UpcomingTask, since any other type throws ClassCastException
        // here; its itemId is sent as booking_id.
        val item = obj as DashboardResponse.UpcomingTask
        val intent = Intent(activity, TaskerBookingDetailsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("from", "dashboard")
        intent.putExtra("booking_id", item.itemId)
        startActivity(intent)
    }

    private var earn: DashboardResponse.Earn? = null

    // This will run on main thread
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileVerifiedEvent(event: ProfileVerifiedEvent) {
        // Re-applies the verification layout using the current GetSet flags and the stored
        // response.
        setApproveLay()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events are received only while the fragment is
        // started; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

}
