/*
 * Shows a paged, sortable list of taskers who can be hired for a service picked on an earlier
 * screen, and lets the user open a tasker's profile or book one. initValues copies the category,
 * service, date, location and description extras into fields. getHireList turns those fields, plus
 * sort and page, into a request map, fetches through IDemandViewModel and merges the observed
 * result into hireList, the same list HireListAdapter draws. Refresh and each sort choice set page
 * back to 1, the load-more listener raises it by one, and resetPage lowers it again when a load
 * fails or comes back empty. Booking goes through a confirmation sheet, posts the map built by
 * getHireRequest with Retrofit, sends a request message over the socket and then replaces this
 * screen with BookingDetailsActivity.
 */
package com.pritario.app.idemand.ui.booking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityHireListBinding
import com.pritario.app.idemand.databinding.BottomAlertDialogBinding
import com.pritario.app.idemand.databinding.BottomDialogSortBinding
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.RecyclerViewLoadMoreScroll
import com.pritario.app.idemand.helper.SocketIO
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.callback.OnLoadMoreListener
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.BookingResponse
import com.pritario.app.idemand.model.HireResponse
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.home.profile.tasker.ViewTaskerActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Passes itself to HireListAdapter as the OnItemClicked callback, so the adapter's "hire" and
 * "profile" taps come back to onItemClicked here.
 */
class HireListActivity : BaseActivity(), OnItemClicked {

    private lateinit var binding: ActivityHireListBinding

    private lateinit var mContext: Context
    private lateinit var apiInterface: ApiInterface
    private lateinit var scrollListener: RecyclerViewLoadMoreScroll
    /**
     * Nullable and reached only through ?. calls, so paging calls made before initView assigns it
     * do nothing to the adapter.
     */
    private var hireAdapter: HireListAdapter? = null
    lateinit var viewModel: IDemandViewModel
    private lateinit var dialogLoading: DialogLoadingProgress

    /**
     * Built once in initSortingDialog and reused on every open; openSortingDialog recolours its
     * rows each time so the current sort is shown.
     */
    private lateinit var sortingDialog: BottomSheetDialog
    private lateinit var sortBinding: BottomDialogSortBinding

    /**
     * Assigned only when the intent carries a "service" extra, and getHireRequest reads it for
     * both booking and the profile screen.
     */
    private lateinit var service: ServiceResponse.Service
    private var from: String? = null
    private var categoryId: String? = null
    private var categoryName: String? = null
    private var categoryImage: String? = null
    private var categoryType: String? = null
    private var subCategoryId: String? = null
    private var subCategoryName: String? = null
    private var subCategoryImage: String? = null
    private var serviceId: String? = null
    private var serviceName: String? = null
    private var serviceImage: String? = null
    private var servicePrice: String? = null
    private var pricingType: String? = null

    private var locationType: String? = null
    private var date: String? = null
    private var location: String? = null
    private var destLocation: String? = null
    /**
     * Coordinates stay 0.0 when the intent has no "lat" extra, and they are sent to the server
     * only while AdminData.LIVE_TRACKING is on.
     */
    private var lat: Double = 0.0
    private var lng: Double = 0.0
    private var destLat: Double = 0.0
    private var destLng: Double = 0.0
    private var description: String? = null

    /**
     * Sort code sent as "sort": "0", "1", "2" and "3" are set by the txtLow, txtHigh, txtPositive
     * and txtCompleted rows of the sort sheet.
     */
    private var sort: String = "0"

    /**
     * One-based page number shared by refresh, load-more, sorting and resetPage; getHireList
     * always asks for the value it holds when called.
     */
    var page = 1
    /**
     * This same list instance is handed to HireListAdapter, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private var hireList: MutableList<HireResponse.Items?> = arrayListOf()

    companion object {
        val TAG: String = HireListActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHireListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initValues must run first: initView passes pricingType to the adapter and hooks up the
        // scroll listener that initValues creates.
        initValues()
        initView()
        // Showing the spinner before the first fetch makes the observer take its refreshing
        // branch, which clears the list and stops the spinner.
        setSwipeRefresh(true)
        getHireList()
    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        viewModel = ViewModelProvider(this).get(IDemandViewModel::class.java)
        from = intent.getStringExtra("from")
        if (intent.hasExtra("category_id")) {
            categoryId = intent.getStringExtra("category_id")
            categoryName = intent.getStringExtra("category_name")
            categoryImage = intent.getStringExtra("category_image")
            categoryType = intent.getStringExtra("category_type")
        }
        if (intent.hasExtra("subcategory_id")) {
            subCategoryId = intent.getStringExtra("subcategory_id")
            subCategoryName = intent.getStringExtra("subcategory_name")
            subCategoryImage = intent.getStringExtra("subcategory_image")
        }
        if (intent.hasExtra("service")) {
            // The cast requires the extra to be a ServiceResponse.Service; its id, name, image,
            // price and pricing type are copied into plain fields for requests and extras.
            service = intent.getSerializableExtra("service") as ServiceResponse.Service
            serviceId = service.serviceId
            serviceName = service.serviceName
            serviceImage = service.serviceImage
            servicePrice = service.servicePrice
            pricingType = service.servicePricing
        }
        date = intent.getStringExtra("date")
        locationType = intent.getStringExtra("location_type")
        // "home" keeps one address and "transport" also keeps a destination; any other location
        // type leaves location and destLocation null.
        when (locationType) {
            "home" -> {
                location = intent.getStringExtra("location")
                if (intent.hasExtra("lat")) {
                    lat = intent.getDoubleExtra("lat", 0.0)
                    lng = intent.getDoubleExtra("lon", 0.0)
                }
            }
            "transport" -> {
                location = intent.getStringExtra("location")
                destLocation = intent.getStringExtra("dest_location")
                if (intent.hasExtra("lat")) {
                    lat = intent.getDoubleExtra("lat", 0.0)
                    lng = intent.getDoubleExtra("lon", 0.0)
                    destLat = intent.getDoubleExtra("dest_lat", 0.0)
                    destLng = intent.getDoubleExtra("dest_lon", 0.0)
                }
            }
        }
        // Read again for every location type, so lat and lng are filled whenever a "lat" extra
        // exists, even outside "home" and "transport".
        if (intent.hasExtra("lat")) {
            lat = intent.getDoubleExtra("lat", 0.0)
            lng = intent.getDoubleExtra("lon", 0.0)
        }
        description = intent.getStringExtra("description")
        scrollListener = RecyclerViewLoadMoreScroll(LinearLayoutManager(mContext))
    }

    private fun initView() {
        dialogLoading = DialogLoadingProgress()

        initSortingDialog()

        binding.toolBar.txtTitle.text = categoryName
        // Turns the back arrow by 180 degrees in right-to-left locales so it points against the
        // reading direction.
        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL()) 180F else 0F
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        // The toolbar's settings button is reused as the sort button with a white sort icon.
        binding.toolBar.btnSettings.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sort))
        binding.toolBar.btnSettings.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite))
        binding.toolBar.btnSettings.visibility = View.VISIBLE
        binding.toolBar.btnSettings.setOnClickListener {
            openSortingDialog()
        }

        binding.nullLay.txtNull.text = getString(R.string.no_taskers_found)
        binding.swipeRefreshLay.setOnRefreshListener {
            // Going back to page 1 together with the spinner, which the swipe gesture turns on,
            // makes the next result replace the list.
            page = 1
            getHireList()
        }
        scrollListener.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The page is raised before the fetch; if that page fails or is empty, resetPage
                // lowers it so the next scroll asks for the same number again.
                page += 1
                getHireList()
            }
        })
        binding.rvTaskers.addOnScrollListener(scrollListener)

        // pricingType falls back to an empty string because the adapter takes a non-null value.
        hireAdapter = HireListAdapter(this, hireList, this, pricingType ?: "")
        binding.rvTaskers.addItemDecoration(EqualSpacingItemDecoration(resources.getDimension(R.dimen.activity_horizontal_margin).toInt(), EqualSpacingItemDecoration.VERTICAL))
        binding.rvTaskers.adapter = hireAdapter
        hireAdapter?.notifyDataSetChanged()
    }

    private fun getHireList() {
        if (NetworkStatus.isConnected()) {
            // A loading row is added only for later pages; the first page uses the swipe spinner
            // instead.
            if (page > 1) {
                hireAdapter?.addLoadingView()
            }
            val map: HashMap<String, String> = hashMapOf()
            map["user_id"] = GetSet.getUserId()
            // toString on a null Kotlin value gives the text "null", so missing ids or description
            // are sent as that word rather than left out.
            map["service_id"] = serviceId.toString()
            map["parent_category_id"] = categoryId.toString()
            map["description"] = description.toString()
            map["sort"] = sort
            map["page"] = page.toString()
            map["location_type"] = locationType.toString()
            when (locationType) {
                "home" -> {
                    map["source_location"] = location.toString()
                    // Coordinates join the map only under AdminData.LIVE_TRACKING; getHireRequest
                    // follows the same rule for bookings.
                    if (AdminData.LIVE_TRACKING) {
                        map["source_lat"] = lat.toString()
                        map["source_lon"] = lng.toString()
                    }
                }
                "transport" -> {
                    map["source_location"] = location.toString()
                    map["dest_location"] = destLocation.toString()
                    if (AdminData.LIVE_TRACKING) {
                        map["source_lat"] = lat.toString()
                        map["source_lon"] = lng.toString()
                        map["dest_lat"] = destLat.toString()
                        map["dest_lon"] = destLng.toString()
                    }
                }
            }
            Timber.tag(TAG).d("getHireList: %s", Gson().toJson(map))
            // The result comes back as LiveData tied to this activity's lifecycle, so the handler
            // runs on the main thread and only while the activity is alive.
            viewModel.getHireListRepo(map).observe(this, { mList ->

                if (binding.swipeRefreshLay.isRefreshing) {
                    // While the spinner shows, the list is emptied before the new rows go in.
                    // Initial load, swipe and sort all set the spinner first, so their results
                    // replace the list.
                    hireList.clear()
                    hireAdapter?.notifyDataSetChanged()
                    binding.swipeRefreshLay.isRefreshing = false
                }

                if (mList != null) {
                    if (mList.statusCode == 200) {
                        // Page 1 replaces the list; later pages first drop the loading row that
                        // getHireList added, then append.
                        if (page == 1) {
                            hireList.clear()
                        } else {
                            hireAdapter?.removeLoadingView()
                        }
                        if (mList.items.isEmpty()) {
                            // An empty page lowers the counter. Example: page 4 returns no items,
                            // page becomes 3, and the next scroll to the end asks for page 4
                            // again.
                            resetPage()
                        }
                        hireList.addAll(mList.items)
                        hireAdapter?.notifyDataSetChanged()
                    } else if (mList.statusCode == 401) {
                        // A 401 shows the server's message and logs the user out through GetSet.
                        AppUtils.makeToast("${mList.message}")
                        GetSet.logout(this)
                    } else {
                        if (page > 1) {
                            hireAdapter?.removeLoadingView()
                        }
                        resetPage()
                    }
                    // setLoaded lets the scroll listener report the end of the list again; until
                    // it is called no further page is requested.
                    scrollListener.setLoaded()
                    setSwipeRefresh(false)
                    // Runs after every response so the "no taskers found" layout follows the
                    // current list size.
                    setNullLay()

                } else {
                    // A null result is handled like a failed page and also shows a generic error
                    // toast.
                    if (page > 1) {
                        hireAdapter?.removeLoadingView()
                    }
                    resetPage()
                    scrollListener.setLoaded()
                    setSwipeRefresh(false)
                    setNullLay()
                    AppUtils.makeToast(getString(R.string.something_went_wrong))
                }
            })

        } else {
            // Without a connection nothing is sent: the page is stepped back, the no-internet
            // snackbar is shown and the spinner is stopped.
            resetPage()
            onNetworkStateChanged(false)
            setSwipeRefresh(false)
            setNullLay()
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Called by the base activity on connectivity changes and directly with false when a
        // request is skipped offline.
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    // steps the page back after a failed or empty load
    private fun resetPage() {
        // The counter never drops below 1; for example page 2 goes to 1 and page 1 stays 1.
        if (page > 1) --page
    }

    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
    }

    // null layout
    private fun setNullLay() {
        // Shown when hireList is empty and hidden as soon as it has any row.
        binding.nullLay.parentLay.visibility = if (hireList.isNotEmpty()) View.GONE else View.VISIBLE
    }

    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        // Only "hire" and "profile" are handled; any other item type is ignored.
        when (itemType) {
            "hire" -> {
                val tasker = obj as HireResponse.Items
                // Hiring is not started directly; the confirmation sheet calls bookService only
                // when Yes is tapped.
                showBottomAlertDialog(getString(R.string.hire), getString(R.string.are_you_sure_want_to_hire_tasker), tasker)
            }
            "profile" -> {
                val tasker = obj as HireResponse.Items
                // The booking map is built here and passed as "data", so the profile screen gets
                // the same price, location and services fields a booking from this list would
                // send.
                val taskerRequest = getHireRequest(tasker)
                val intent = Intent(this, ViewTaskerActivity::class.java)
                // CLEAR_TOP with REORDER_TO_FRONT brings an existing ViewTaskerActivity forward
                // instead of stacking another one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra("tasker_id", tasker.userId)
                intent.putExtra("tasker_price", tasker.price)
                intent.putExtra("service_price", servicePrice.isNullOrEmpty().let { if (it) 0.0 else servicePrice?.toDouble() })
                intent.putExtra("pricing_type", pricingType)
                intent.putExtra("category_type", "marketplace")
                intent.putExtra("data", taskerRequest)
                intent.putExtra("from", "hire")
                startActivity(intent)
            }
        }
    }

    // Book the selected tasker
    private fun bookService(tasker: HireResponse.Items) {
        // Shows a blocking loading dialog while the Retrofit call runs asynchronously; each
        // callback path hides it again.
        if (NetworkStatus.isConnected()) {

            showLoading()
            // Built with getHireRequest, the same map the profile screen receives, so price and
            // total come from the same formula.
            val requestMap = getHireRequest(tasker)

            Timber.tag(TAG).d("bookService: %s", Gson().toJson(requestMap))
            apiInterface.bookService(requestMap).enqueue(object : Callback<BookingResponse> {
                override fun onResponse(call: Call<BookingResponse>, response: Response<BookingResponse>) {
                    hideLoading()
                    if (response.isSuccessful) {
                        // On 200 the booking id becomes the message content, the chat id and
                        // tasker id route it, and the price is read back from the request map and
                        // formatted again.
                        if (response.body()?.statusCode == 200) {
                            val bookingId = response.body()?.bookingId
                            val chatId = response.body()?.chatId
                            val content = bookingId.toString()
                            val message = getString(R.string.request_for_service)

                            val bookingObject = AppUtils.getBookingObject(this@HireListActivity, chatId.toString(), content, tasker.userId, "request",
                                    message, AppUtils.getNumberFormat()?.format(requestMap["price"]?.toDouble()).toString(), true.toString())
                            val socketIO = SocketIO.getInstance(this@HireListActivity)
                            // getInstance may return null, in which case the socket message is
                            // skipped but the screen still moves on to the booking details.
                            socketIO?.sendSocket(bookingObject)

                            val intent = Intent(mContext, BookingDetailsActivity::class.java)
                            // The booking details screen gets the category, location, date and
                            // description this list was opened with. finish afterwards keeps Back
                            // from returning to the list.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            intent.putExtra("from", "hire")
                            intent.putExtra("booking_id", bookingId)
                            intent.putExtra("chat_id", chatId.toString())
                            intent.putExtra("category_id", categoryId)
                            intent.putExtra("category_name", categoryName)
                            intent.putExtra("category_image", categoryImage)
                            intent.putExtra("category_type", categoryType)
                            intent.putExtra("subcategory_id", subCategoryId)
                            intent.putExtra("subcategory_name", subCategoryName)
                            intent.putExtra("subcategory_image", subCategoryImage)
                            intent.putExtra("location", location)
                            intent.putExtra("date", date)
                            intent.putExtra("description", description)
                            startActivity(intent)
                            finish()
                        } else if (response.body()?.statusCode == 401) {
                            // A 401 logs the user out; any other status shows the server's message
                            // and leaves the user on the list.
                            AppUtils.makeToast("${response.body()?.message}")
                            GetSet.logout(this@HireListActivity)
                        } else {
                            AppUtils.makeToast("${response.body()?.message}")
                        }
                    }
                }

                override fun onFailure(call: Call<BookingResponse>, t: Throwable) {
                    t.printStackTrace()
                    // On a network failure only the loading dialog is closed; no message is shown
                    // to the user.
                    call.cancel()
                    hideLoading()
                }
            })

        } else onNetworkStateChanged(false)
    }

    private fun getHireRequest(tasker: HireResponse.Items): HashMap<String, String> {
        // serviceQuantity must hold an integer text. Example: tasker price 50.0 and quantity "2"
        // give total 100.0, sent as "price".
        val total = tasker.price * service.serviceQuantity.toInt()
        // subTotal, sent as "total", adds to total its share at AdminData.siteCommission / 100 and
        // at AdminData.siteTax / 100.
        val subTotal = total + total * (AdminData.siteCommission / 100) + total * (AdminData.siteTax / 100)

        val requestMap = hashMapOf<String, String>()
        requestMap["user_id"] = GetSet.getUserId()
        requestMap["tasker_id"] = tasker.userId
        requestMap["parent_category_id"] = categoryId.toString()
        requestMap["subcategory_id"] = subCategoryId.toString()
        requestMap["date"] = date.toString()
        requestMap["location_type"] = locationType.toString()
        when (locationType) {
            "home" -> {
                requestMap["source_location"] = location.toString()
                if (AdminData.LIVE_TRACKING) {
                    requestMap["source_lat"] = lat.toString()
                    requestMap["source_lon"] = lng.toString()
                }
            }
            "transport" -> {
                requestMap["source_location"] = location.toString()
                requestMap["dest_location"] = destLocation.toString()
                if (AdminData.LIVE_TRACKING) {
                    requestMap["source_lat"] = lat.toString()
                    requestMap["source_lon"] = lng.toString()
                    requestMap["dest_lat"] = destLat.toString()
                    requestMap["dest_lon"] = destLng.toString()
                }
            }
        }
        requestMap["description"] = description.toString()
        // If getNumberFormat returns null, the ?. chain makes these values the text "null".
        requestMap["price"] = AppUtils.getNumberFormat()?.format(total).toString()
        requestMap["total"] = AppUtils.getNumberFormat()?.format(subTotal).toString()

        val services: MutableList<ServiceResponse.Service> = arrayListOf()
        // Writes the tasker's price and the total into the shared service object itself, so each
        // later call overwrites the values left by an earlier one. The activity's own servicePrice
        // field keeps the value from the intent.
        service.servicePrice = tasker.price.toString()
        service.serviceTotalPrice = total.toString()
        services.add(service)
        // The TypeToken makes Gson encode the single-service list as a JSON array, which is sent
        // as a string under "services".
        val servicesJson = Gson().toJsonTree(services, object : TypeToken<List<ServiceResponse.Service>>() {}.type).asJsonArray
        Timber.tag(TAG).d("getHireRequest: %s", servicesJson.toString())
        requestMap["services"] = servicesJson.toString()
        return requestMap
    }

    private fun getMessageId(): String {
        return GetSet.getUserId() + System.currentTimeMillis().toString()
    }

    private fun initSortingDialog() {
        sortingDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        sortBinding = BottomDialogSortBinding.inflate(layoutInflater)
        sortingDialog.setContentView(sortBinding.root)
        // Each time it is shown, the sheet opens fully expanded and skips the collapsed state, so
        // the user never sees half of it.
        sortingDialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet: View? = d.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isHideable = true
            }
        }
        // Dismissing puts the behaviour back to collapsed, so every show starts from the same
        // state before the show listener expands it.
        sortingDialog.setOnDismissListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet: View? = d.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isHideable = true
            }
        }
    }

    private fun openSortingDialog() {
        if (!sortingDialog.isShowing) {
            sortingDialog.show()
        }

        // The current sort row is tinted colorPrimary and the others colorPrimaryText; the else
        // branch covers "3" and any other value.
        if (sort == "0") {
            sortBinding.txtLow.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            sortBinding.txtHigh.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
            sortBinding.txtPositive.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
            sortBinding.txtCompleted.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))

        } else if (sort == "1") {
            sortBinding.txtLow.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
            sortBinding.txtHigh.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            sortBinding.txtPositive.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
            sortBinding.txtCompleted.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))

        } else if (sort == "2") {
            sortBinding.txtLow.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
            sortBinding.txtHigh.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
            sortBinding.txtPositive.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            sortBinding.txtCompleted.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))

        } else {
            sortBinding.txtLow.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
            sortBinding.txtHigh.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
            sortBinding.txtPositive.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
            sortBinding.txtCompleted.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }

        // Every option closes the sheet, stores its code, goes back to page 1 and turns on the
        // spinner, so the observer replaces the list with the newly sorted first page.
        sortBinding.txtLow.setOnClickListener {
            sortingDialog.dismiss()
            sort = "0"
            page = 1
            setSwipeRefresh(true)
            getHireList()
        }
        sortBinding.txtHigh.setOnClickListener {
            sortingDialog.dismiss()
            sort = "1"
            page = 1
            setSwipeRefresh(true)
            getHireList()
        }
        sortBinding.txtPositive.setOnClickListener {
            sortingDialog.dismiss()
            sort = "2"
            page = 1
            setSwipeRefresh(true)
            getHireList()
        }
        sortBinding.txtCompleted.setOnClickListener {
            sortingDialog.dismiss()
            sort = "3"
            page = 1
            setSwipeRefresh(true)
            getHireList()
        }
    }

    // alert dialog for showing hire confirmation details
    private fun showBottomAlertDialog(title: String, message: String, tasker: HireResponse.Items) {
        // A new sheet is inflated on every call and holds the tasker to book, so each confirmation
        // is bound to the row that was tapped.
        val alertBinding = BottomAlertDialogBinding.inflate(layoutInflater)
        val alertDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        alertDialog.setContentView(alertBinding.root)
        alertBinding.txtTitle.text = title
        alertBinding.txtMessage.text = message

        // In right-to-left locales the left and right button drawables are swapped, so Yes and
        // Cancel keep their rounded corners on the correct outer edges.
        if (LocaleManager.isRTL()) {
            alertBinding.btnYes.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_left)
            alertBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            alertBinding.btnCancel.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_right)
            alertBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)

        } else {
            alertBinding.btnYes.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_right)
            alertBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            alertBinding.btnCancel.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_left)
            alertBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        }
        alertBinding.btnCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertBinding.btnYes.setOnClickListener {
            // The sheet is closed before booking starts, so the loading dialog from bookService is
            // not hidden behind it.
            alertDialog.dismiss()
            bookService(tasker)
        }

        // Uses the same expand-on-show and collapse-on-dismiss handling as the sort sheet.
        alertDialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet: View? = d.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isHideable = true
            }
        }
        alertDialog.setOnDismissListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet: View? = d.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isHideable = true
            }
        }
        if (!alertDialog.isShowing) {
            alertDialog.show()
        }
    }

    private fun showLoading() {
        // The isAdded check keeps the dialog fragment from being added a second time.
        if (!dialogLoading.isAdded) {
            dialogLoading.show(supportFragmentManager, TAG)
        }
    }

    private fun hideLoading() {
        if (dialogLoading.isAdded) {
            // dismissAllowingStateLoss lets the dialog close even when the Retrofit callback
            // arrives after the activity has saved its state.
            dialogLoading.dismissAllowingStateLoss()
        }
    }
}
