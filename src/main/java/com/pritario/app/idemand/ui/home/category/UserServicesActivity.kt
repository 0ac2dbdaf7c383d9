/*
 * Lists the services of one subcategory, loads them through the view model and reacts to taps in a
 * way that depends on how the screen was opened and on the category type. onCreate reads the
 * intent extras, builds the views and the adapter around serviceList, and then requests the
 * services. Each successful response appends to that list. Taps come back through onItemClicked:
 * in "need" mode the chosen service is returned to the caller as a result, "professional"
 * categories keep a running total, and "marketplace" categories open a booking screen. For
 * professional categories, onNextClicked collects the services that have a quantity and hands them
 * over through BookingServices, which onDestroy clears.
 */
package com.pritario.app.idemand.ui.home.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityUserServicesBinding
import com.pritario.app.idemand.databinding.BottomDialogServicePriceBinding
import com.pritario.app.idemand.helper.BookingServices
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.model.ServiceResponse.Service
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.booking.MarketPlaceBookingActivity
import com.pritario.app.idemand.ui.booking.ProfessionalBookingActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

import java.util.ArrayList

class UserServicesActivity : BaseActivity(), OnItemClicked {
    private lateinit var binding: ActivityUserServicesBinding
    private lateinit var dialogBinding: BottomDialogServicePriceBinding
    private lateinit var bottomPriceDialog: BottomSheetDialog
    private lateinit var homeViewModel: IDemandViewModel
    private lateinit var dialogLoading: DialogLoadingProgress
    private lateinit var apiInterface: ApiInterface
    /**
     * Starts as null so that setAdapter builds the adapter and item decoration only once; later
     * calls just refresh it.
     */
    private var adapter: UserServicesAdapter? = null
    private var mContext: Context? = null
    private var from: String? = null
    private var type: String? = null
    private var categoryId: String? = null
    private var categoryName: String? = null
    private var categoryImage: String? = null
    private var categoryType: String? = null
    private var locationType: String? = null
    private var subCategoryId: String? = null
    private var subCategoryName: String? = null
    private var subCategoryImage: String? = null
    private var serviceId: String? = null
    private var selectedPosition = -1
    /**
     * Running price total for professional categories. It never drops below zero and is reset to 0
     * when a pull-to-refresh response arrives.
     */
    var finalTotal = 0.0
    /**
     * Passed to the adapter when it is created. Every change here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private var serviceList: MutableList<Service> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initValues must run first because initView and setAdapter read from, categoryType and
        // serviceId. getServiceItems runs last because it needs the adapter and the swipe layout.
        initValues()
        initView()
        getServiceItems()
    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        // Extras come in groups. Category fields are read only if category_id is present, and
        // subcategory fields only if subcategory_id is present; otherwise they stay null.
        if (intent.hasExtra("from")) from = intent.getStringExtra("from")
        if (intent.hasExtra("type")) type = intent.getStringExtra("type")
        if (intent.hasExtra("category_id")) {
            categoryId = intent.getStringExtra("category_id")
            categoryName = intent.getStringExtra("category_name")
            categoryImage = intent.getStringExtra("category_image")
            categoryType = intent.getStringExtra("category_type")
            locationType = intent.getStringExtra("location_type")
        }
        if (intent.hasExtra("subcategory_id")) {
            subCategoryId = intent.getStringExtra("subcategory_id")
            subCategoryName = intent.getStringExtra("subcategory_name")
            subCategoryImage = intent.getStringExtra("subcategory_image")
        }
        // Search passes the service it found, which the list then highlights.
        serviceId = intent.getStringExtra("service_id")
        homeViewModel = ViewModelProvider(this).get(
            IDemandViewModel::class.java
        )
    }

    private fun initView() {
        if (LocaleManager.isRTL()) {
            binding.toolBar.btnBack.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
        }
        // The bottom bar with the total and Next is shown only for professional categories outside
        // "need" mode. A null categoryType becomes the text "null" here, which matches nothing, so
        // the bar is hidden.
        if (!from.isNullOrEmpty() && from == "need") {
            binding.bottomLay.visibility = View.GONE
        } else if (categoryType.toString().equals("professional")) {
            binding.bottomLay.visibility = View.VISIBLE
        } else {
            binding.bottomLay.visibility = View.GONE
        }
        dialogLoading = DialogLoadingProgress()
        binding.toolBar.btnBack.setOnClickListener {
            onBackPressed()
        }
        // The toolbar shows the subcategory name, or nothing if no subcategory was passed.
        binding.toolBar.txtTitle.text = subCategoryName ?: ""
        binding.nullLay.txtNull.text = getString(R.string.service_not_found)
        binding.swipeRefreshLay.setOnRefreshListener {
            getServiceItems()
        }
        binding.txtCurrency.text = AdminData.currencySymbol
        binding.txtTotalPrice.text = AppUtils.getNumberFormat()?.format(0L)
        setAdapter()
        // The refresh spinner is switched on before the first load. getServiceItems treats the
        // refreshing state as the signal to clear the old list before appending, so the first load
        // and a pull-to-refresh follow the same path.
        setSwipeRefresh(true)
        initBottomSheet()
    }

    private fun initBottomSheet() {
        dialogBinding = BottomDialogServicePriceBinding.inflate(layoutInflater)
        bottomPriceDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomPriceDialog.setContentView(dialogBinding.root)
        // When the sheet is shown, its behavior is set so that dragging cannot hide it and its
        // peek height is zero.
        bottomPriceDialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet: FrameLayout =
                bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.isHideable = false
            behavior.peekHeight = 0
        }
        bottomPriceDialog.setOnDismissListener { }
    }

    private fun setAdapter() {
        if (adapter == null) {
            // In "need" mode the adapter always gets "marketplace", whatever the category type.
            // Otherwise it gets the category type, or an empty string if there is none.
            val type = if (!from.isNullOrEmpty() && from == "need") {
                "marketplace"
            } else {
                categoryType?.toString() ?: ""
            }
            val horizontal =
                resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
            val vertical = resources.getDimension(R.dimen.activity_vertical_margin).toInt()
            // Each row gets the horizontal margin on its left and right and the vertical margin
            // above it. No bottom offset is added.
            binding.rvServices.addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        outRect.left = horizontal
                        outRect.right = horizontal
                        outRect.top = vertical
                    }
                }
            )
            adapter = UserServicesAdapter(
                this,
                serviceList,
                this,
                type,
                serviceId ?: ""
            )
            binding.rvServices.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * With no network, no request is made: the no-internet snackbar is shown and the spinner is
     * stopped.
     */
    private fun getServiceItems() {
        if (NetworkStatus.isConnected()) {
            // Missing category or subcategory ids are sent as empty strings.
            homeViewModel.getServicesRepo(categoryId ?: "", subCategoryId ?: "", this)
                .observe(this) { serviceResponse: ServiceResponse? ->
                    if (serviceResponse != null) {
                        when (serviceResponse.statusCode) {
                            200 -> {
                                // The list and total are cleared only while the spinner is
                                // running. For example, after a pull-to-refresh with five rows
                                // shown and a total of 30, the list is emptied and the total goes
                                // back to 0 before the new rows are added. A response that arrives
                                // when the spinner is off is appended to the existing rows.
                                if (binding.swipeRefreshLay.isRefreshing) {
                                    serviceList.clear()
                                    adapter?.notifyDataSetChanged()
                                    finalTotal = 0.0
                                    binding.txtTotalPrice.text =
                                        AppUtils.getNumberFormat()?.format(finalTotal)
                                }
                                serviceList.addAll(serviceResponse.serviceList)
                                adapter?.notifyDataSetChanged()
                            }
                            400 -> {
                                AppUtils.makeToast(serviceResponse.message.toString())
                            }
                            401 -> {
                                AppUtils.makeToast(serviceResponse.message.toString())
                                // A 401 shows the server message and then logs the user out.
                                GetSet.logout(this)
                            }
                            else -> {
                                AppUtils.makeToast(getString(R.string.something_went_wrong))
                            }
                        }
                    }
                    // This runs for every response, including null and error codes, so the
                    // empty-state view and the spinner are always updated.
                    setNullLay()
                    setSwipeRefresh(false)
                }
        } else {
            onNetworkStateChanged(false)
            setSwipeRefresh(false)
        }
    }

    private fun setNullLay() {
        if (serviceList.isEmpty()) {
            binding.nullLay.parentLay.visibility = View.VISIBLE
        } else {
            binding.nullLay.parentLay.visibility = View.GONE
        }
    }

    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        // Taps do nothing unless the saved user_type is "user".
        val userType = PrefUtils.getString("user_type", "")
        if (userType.equals("user")) {
            // The tapped position and service id are recorded before the branch on mode and
            // category type.
            selectedPosition = position
            val service = obj as Service
            serviceId = service.serviceId
            if (!from.isNullOrEmpty() && from == "need") {
                // Opened to pick a service: hand the selection back to the caller
                val intent = Intent()
                val bundle = Bundle()
                bundle.putString("category_id", categoryId)
                bundle.putString("category_name", categoryName)
                bundle.putString("category_image", categoryImage)
                bundle.putString("category_type", categoryType)
                bundle.putString("location_type", locationType)
                bundle.putString("subcategory_id", subCategoryId)
                bundle.putString("subcategory_name", subCategoryName)
                bundle.putString("subcategory_image", subCategoryImage)
                bundle.putString("service_id", service.serviceId)
                bundle.putString("service_name", service.serviceName)
                bundle.putString("service_image", service.serviceImage)
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (categoryType?.let { it.equals("professional") } == true) {
                if (itemType == "add") {
                    // The total moves by one unit price for each "add" or "minus" event. For
                    // example, with a price of "25", two adds give 50, and three minuses from
                    // there give -25, which is clamped to 0. Any other itemType leaves the total
                    // unchanged.
                    finalTotal += service.servicePrice.toDouble()
                    binding.txtTotalPrice.text = AppUtils.getNumberFormat()?.format(finalTotal)
                } else if (itemType == "minus") {
                    finalTotal -= service.servicePrice.toDouble()
                    if (finalTotal < 0) {
                        finalTotal = 0.0
                    }
                    binding.txtTotalPrice.text = AppUtils.getNumberFormat()?.format(finalTotal)
                }
            } else if (categoryType?.let { it.equals("marketplace") } == true) {
                val intent = Intent(this, MarketPlaceBookingActivity::class.java)
                // These flags bring an existing booking screen to the front instead of stacking
                // another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                intent.putExtra("from", "service")
                intent.putExtra("category_id", categoryId)
                intent.putExtra("category_name", categoryName)
                intent.putExtra("category_image", categoryImage)
                intent.putExtra("category_type", categoryType)
                intent.putExtra("location_type", locationType)
                intent.putExtra("subcategory_id", subCategoryId)
                intent.putExtra("subcategory_name", subCategoryName)
                intent.putExtra("subcategory_image", subCategoryImage)
                intent.putExtra("service_id", service.serviceId)
                intent.putExtra("service_name", service.serviceName)
                intent.putExtra("service_image", service.serviceImage)
                // The price and pricing type are sent as the service holds them, so the booking
                // screen does not need the list.
                intent.putExtra("service_price", service.servicePrice)
                intent.putExtra("pricing_type", service.servicePricing)

                startActivity(intent)
            }
        }
    }

    fun onNextClicked(view: View) {
        // Nothing is built unless at least one service has a quantity above zero; otherwise a
        // toast asks the user to pick a service.
        if (checkQuantityAdded()) {
            val intent = Intent(this, ProfessionalBookingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("category_name", categoryName)
            intent.putExtra("category_image", categoryImage)
            intent.putExtra("category_type", categoryType)
            intent.putExtra("location_type", locationType)
            intent.putExtra("subcategory_id", subCategoryId)
            intent.putExtra("subcategory_name", subCategoryName)
            intent.putExtra("subcategory_image", subCategoryImage)
            intent.putExtra("service_total", finalTotal)
            val selectedServices: MutableList<Service> = ArrayList()
            for (service in serviceList) {
                // The isNotAvailable flag is reset on every service in the list, not only on those
                // that are selected.
                service.isNotAvailable = false
                // A service is selected when its quantity text is non-empty, is not the localized
                // "add" label and is not exactly "0".
                if (service.serviceQuantity.isNullOrEmpty()
                        .not() && service.serviceQuantity.equals(getString(R.string.add))
                        .not() && service.serviceQuantity != "0"
                ) {
                    selectedServices.add(service)
                }
            }
            // The selection is passed through BookingServices rather than the intent, while the
            // total goes in the intent as service_total.
            BookingServices.setBookingServices(selectedServices)
            startActivity(intent)
        } else {
            AppUtils.makeToast(getString(com.pritario.app.idemand.R.string.select_at_least_one_service))
        }
    }

    /**
     * Returns true at the first service whose quantity is filled in, is not the "add" label and
     * parses to a number above zero. An empty list gives false.
     */
    private fun checkQuantityAdded(): Boolean {
        for (service in serviceList) {
            if (service.serviceQuantity.isNullOrEmpty().not() &&
                service.serviceQuantity.equals(getString(R.string.add)).not() &&
                service.serviceQuantity!!.toDouble() > 0
            ) {
                return true
            }
        }
        return false
    }

    private fun showLoading() {
        // The loading dialog is shown only if it is not already added, so repeated calls do not
        // show it twice.
        if (!dialogLoading.isAdded) {
            dialogLoading.show(supportFragmentManager, TAG)
        }
    }

    private fun hideLoading() {
        // dismissAllowingStateLoss lets the dialog close even after the activity state has been
        // saved.
        if (dialogLoading.isAdded) dialogLoading.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared booking selection when this screen is destroyed.
        BookingServices.setBookingServices(null)
    }

    companion object {
        private val TAG: String = UserServicesActivity::class.java.simpleName
    }
}
