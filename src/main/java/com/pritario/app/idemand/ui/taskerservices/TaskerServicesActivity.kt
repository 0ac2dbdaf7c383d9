/*
 * Lists the services of one subcategory for a tasker, loads them through the view model, and lets
 * the tasker pick services or set prices before sending the chosen ones to the server. Intent
 * extras read in initValues set the mode: "from" and "type" decide whether a tap opens a price
 * screen, a price bottom sheet or a plain toggle, and whether the bottom button reads Next or
 * Save. serviceList is the shared state: the fetch fills it, taps and the price sheet change each
 * entry's isNew flag and price, and addServices sends every entry whose isNew is false.
 */
package com.pritario.app.idemand.ui.taskerservices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityTaskerServicesBinding
import com.pritario.app.idemand.databinding.BottomDialogServicePriceBinding
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.ServiceResponse.Service
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.home.profile.tasker.AboutActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Works as its own OnItemClicked listener, so the adapter's taps come back to onItemClicked with
 * the tapped Service and its position.
 */
class TaskerServicesActivity : BaseActivity(), OnItemClicked {
    companion object {
        /**
         * Serves as the log tag and as the fragment tag of the loading dialog.
         */
        private val TAG: String = TaskerServicesActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityTaskerServicesBinding
    private lateinit var mContext: Context
    private lateinit var dialogLoading: DialogLoadingProgress
    private lateinit var homeViewModel: IDemandViewModel
    private lateinit var apiInterface: ApiInterface
    /**
     * Built once in setAdapter and reused afterwards, so later list changes only need notify
     * calls.
     */
    private var adapter: TaskerServicesAdapter? = null
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notify calls rather than being replaced.
     */
    private var serviceList: MutableList<Service> = ArrayList()

    /**
     * Is "signup" or "profile" in the flows handled here; any other value or null hides the bottom
     * button and makes it open MyCategoryActivity.
     */
    private var from: String? = null
    private var type: String? = null
    private var categoryId: String? = null
    private var categoryName: String? = null
    private var categoryImage: String? = null
    private var categoryType: String? = null
    private var subCategoryId: String? = null
    private var subCategoryName: String? = null
    private var subCategoryImage: String? = null
    /**
     * Stays -1 until a tap sets it; the price sheet reads and writes serviceList at this index.
     */
    private var selectedPosition = -1
    private var serviceId: String? = null

    /**
     * initValues must come first, because initView reads subCategoryName and from, and
     * getServiceItems needs the view model, categoryId and subCategoryId set there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaskerServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initValues()
        initView()
        getServiceItems()
    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)

        // Each extra is read only when its key is present, so a missing key leaves the field null
        // rather than overwriting it.
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }

        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type")
        }

        // The three other category fields are read only when category_id exists; any of them can
        // still be null if its own extra is absent.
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

        homeViewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
    }

    private fun initView() {
        // Turns the back arrow around in right-to-left locales so it points the reading way.
        if (LocaleManager.isRTL()) {
            binding.toolBar.btnBack.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
        }

        dialogLoading = DialogLoadingProgress()

        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }

        // Falls back to an empty title when no subcategory name was passed.
        binding.toolBar.txtTitle.text = subCategoryName?:""

        binding.nullLay.txtNull.text = getString(R.string.service_not_found)

        binding.swipeRefreshLay.setOnRefreshListener {
            getServiceItems()
        }

        // "signup" shows the button as Next and "profile" as Save; in both cases onNextClicked
        // ends in addServices once a service is selected.
        if (!from.isNullOrEmpty() && from == "signup") {
            binding.btnNext.visibility = View.VISIBLE
            binding.btnNext.text = getString(R.string.next)
        } else if (!from.isNullOrEmpty() && from == "profile") {
            binding.btnNext.text = getString(R.string.save)
            binding.btnNext.visibility = View.VISIBLE
        } else {
            binding.btnNext.visibility = View.GONE
        }

        setAdapter()
        // Turning the spinner on before the first fetch makes isRefreshing true when the first 200
        // response arrives, so that response also goes through the clear step and does not append
        // to stale entries.
        setSwipeRefresh(true)
    }

    private fun setAdapter() {
        binding.rvServices.addItemDecoration(
            EqualSpacingItemDecoration(
                resources.getDimension(R.dimen.activity_vertical_margin).toInt(),
                EqualSpacingItemDecoration.VERTICAL
            )
        )
        // Casts the layout manager to LinearLayoutManager, so the RecyclerView must already have
        // one from the layout or this throws ClassCastException.
        val dividerItemDecoration = DividerItemDecoration(
            binding.rvServices.context, (binding.rvServices.layoutManager as LinearLayoutManager).orientation)
        val mDivider = ContextCompat.getDrawable(this, R.drawable.divider)
        // The divider keeps its default drawable when the resource resolves to null.
        if (mDivider != null) {
            dividerItemDecoration.setDrawable(mDivider)
        }
        binding.rvServices.addItemDecoration(dividerItemDecoration)

        if (adapter == null) {
            adapter = TaskerServicesAdapter(
                this,
                serviceList,
                this,
                categoryType?: "",
                ""
            )
            binding.rvServices.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun getServiceItems() {
        if (NetworkStatus.isConnected()) {
            // Missing ids are sent as empty strings, and the observer runs on the main thread
            // while the activity is at least started.
            homeViewModel.getTaskerAllServices(categoryId ?: "", subCategoryId ?: "").observe(this) { response ->
                if (response != null) {
                    when(response.statusCode) {
                        200 -> {
                            // a pull-to-refresh replaces the list instead of appending to it
                            if (binding.swipeRefreshLay.isRefreshing)
                                serviceList.clear()

                            serviceList.addAll(response.serviceList)

                            adapter?.notifyDataSetChanged()
                        }
                        400 -> {
                            AppUtils.makeToast(response.message.toString())
                        }
                        401 -> {
                            AppUtils.makeToast(response.message.toString())
                            GetSet.logout(this)
                        }
                        else -> {
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                }
                // Runs for every emission, including a null response, so the empty view and
                // spinner always match the list as it stands.
                setNullLay()
                setSwipeRefresh(false)
            }
        } else {
            // Offline, nothing is fetched: the no-internet snackbar is shown and the spinner is
            // stopped so it does not spin forever.
            onNetworkStateChanged(false)
            setSwipeRefresh(false)
        }
    }

    private fun setNullLay() {
        // An empty list, whether from a failed call or a real empty result, shows the not-found
        // layout with the text set in initView.
        if (serviceList.isEmpty())
            binding.nullLay.parentLay.visibility = View.VISIBLE
        else
            binding.nullLay.parentLay.visibility = View.GONE
    }

    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
    }

    /**
     * Also called directly with false by getServiceItems and addServices when they find no
     * connection.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    override fun onItemClicked(`object`: Any?, itemType: String, position: Int) {
        // Assumes every item passed by the adapter is a Service; anything else throws
        // ClassCastException.
        val service = `object` as Service
        // Editing from the profile opens a separate price screen, for example from="profile" with
        // type="edit"; from="profile" with type="add" falls through to the next branch instead.
        if (!from.isNullOrEmpty() && from == "profile" && type == "edit") {
            selectedPosition = position
            val intent = Intent(this, AddPriceActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("service_id", service.serviceId)
            intent.putExtra("service_name", service.serviceName)
            intent.putExtra("service_image", service.serviceImage)
            intent.putExtra("service_price", service.servicePrice)
            intent.putExtra("pricing_type", service.servicePricing)
            intent.putExtra("from", "tasker_service")
            startActivity(intent)
        } else if ((!from.isNullOrEmpty() && from == "signup") || type == "add") {
            selectedPosition = position
            // Marketplace services need a price, so the sheet opens; other category types only
            // flip isNew, so a second tap undoes the first.
            if (categoryType == "marketplace") {
                openBottomPriceDialog()
            } else {
                serviceList[selectedPosition].isNew = !serviceList[selectedPosition].isNew
                adapter?.notifyItemChanged(selectedPosition)
            }
        }
    }

    private fun openBottomPriceDialog() {
        val bottomDialogBinding = BottomDialogServicePriceBinding.inflate(layoutInflater)
        val bottomPriceDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomPriceDialog.setContentView(bottomDialogBinding.root)
        // The input filter takes its digit limits before and after the decimal point from
        // AdminData.
        bottomDialogBinding.edtPrice.filters =
            arrayOf<InputFilter>(AppUtils.DecimalDigitsInputFilter(AdminData.beforeDecimal, AdminData.afterDecimal))

        // Expands the sheet fully when shown and skips the collapsed state, so the price field and
        // Save button are visible at once.
        bottomPriceDialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                BottomSheetBehavior.from(bottomSheetInternal).state =
                    BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(bottomSheetInternal).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheetInternal).isHideable = true
            }
        }

        bottomPriceDialog.setOnDismissListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                BottomSheetBehavior.from(bottomSheetInternal).state =
                    BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.from(bottomSheetInternal).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheetInternal).isHideable = true
            }
        }
        if (!bottomPriceDialog.isShowing) {
            bottomPriceDialog.show()
        }

        bottomDialogBinding.txtCurrency.text = AdminData.currencySymbol

        // Prefills the sheet from the tapped service; a blank price leaves the field empty.
        if (selectedPosition != -1) {
            bottomDialogBinding.txtTitle.text = serviceList[selectedPosition].serviceName
            Glide.with(applicationContext)
                .load(serviceList[selectedPosition].serviceImage)
                .placeholder(AppUtils.placeHolderImage)
                .error(AppUtils.errorImage)
                .into(bottomDialogBinding.itemImage)
            val servicePrice: String? = serviceList[selectedPosition].servicePrice
            if (!servicePrice.isNullOrEmpty()) {
                bottomDialogBinding.edtPrice.text = Editable.Factory.getInstance().newEditable(servicePrice)
            }
        }

        bottomDialogBinding.btnSave.setOnClickListener {
            // Checks run in order: an empty field first, then the minimum, for example with a
            // minimum of 10 the input "5" parses to 5.0 and gets the error, while "12" passes.
            if (bottomDialogBinding.edtPrice.text.isNullOrEmpty()) {
                bottomDialogBinding.edtPrice.error = getString(R.string.enter_price)
            } else if (bottomDialogBinding.edtPrice.text.toString().toDouble() < AdminData.minimumPaymentPrice) {
                bottomDialogBinding.edtPrice.error = String.format(
                    getString(R.string.price_should_not_be_less_than),
                    AdminData.currencySymbol + "" + AppUtils.getNumberFormat()?.format(AdminData.minimumPaymentPrice.toFloat())
                )
            } else {
                // Stores the price as text produced by AppUtils.getNumberFormat and marks the
                // service as chosen by setting isNew to false, which makes addServices include it.
                serviceList[selectedPosition].servicePrice = AppUtils.getNumberFormat()
                    ?.format(bottomDialogBinding.edtPrice.text.toString().toDouble()).toString()
                serviceList[selectedPosition].isNew = false
                adapter?.notifyItemChanged(selectedPosition)
                bottomPriceDialog.dismiss()
            }
        }
    }

    /**
     * The two selection branches run the same check and call; they differ only in the toast, since
     * a professional category is chosen by tapping and the others by entering a price.
     */
    fun onNextClicked(view: View) {
        if (!from.isNullOrEmpty() && (from == "signup" || from == "profile")) {
            if (categoryType == "professional") {
                if (checkPriceAdded()) {
                    addServices()
                } else {
                    AppUtils.makeToast(getString(R.string.select_at_least_one_service))
                }
            } else {
                if (checkPriceAdded()) {
                    addServices()
                } else {
                    AppUtils.makeToast(getString(R.string.add_price_for_one_service))
                }
            }
        } else {
            // Without a signup or profile origin nothing is saved and the button only opens the
            // category list in view mode.
            val intent = Intent(mContext, MyCategoryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("from", from)
            intent.putExtra("type", "view")
            startActivity(intent)
        }
    }

    private fun addServices() {
        if (NetworkStatus.isConnected()) {
            // The dialog opened here is closed by hideLoading in both onResponse and onFailure.
            showLoading()

            val map: HashMap<String, String> = HashMap()
            map["user_id"] = GetSet.getUserId()
            // A null categoryId or subCategoryId is sent as the text "null" through toString.
            map["parent_category_id"] = categoryId.toString()
            map["subcategory_id"] = subCategoryId.toString()
            val addServicesReq: MutableList<HashMap<String, String?>> = ArrayList()
            // Only entries with isNew false are sent; for example, of three services where only
            // the second has isNew false and price "25", services holds a single object with that
            // id and "25".
            for (service in serviceList) {
                if (!service.isNew) {
                    val serviceDetails: HashMap<String, String?> = HashMap()
                    serviceDetails["service_id"] = service.serviceId
                    serviceDetails["service_price"] = service.servicePrice
                    addServicesReq.add(serviceDetails)
                }
            }

            // The services list is nested as a JSON string inside the flat form map, so the server
            // receives one string field rather than repeated keys.
            map["services"] = Gson().toJson(addServicesReq)
            map["type"] = "add"
            Timber.tag(TAG).d("addServicesReq: %s", Gson().toJson(map))

            apiInterface.addServices(map)
                .enqueue(object : Callback<HashMap<String, String>> {
                    override fun onResponse(
                        call: Call<HashMap<String, String>>,
                        response: Response<HashMap<String, String>>
                    ) {
                        // A failed HTTP status, an empty body or a status_code other than 200 only
                        // closes the dialog, with no message and no navigation.
                        if (response.isSuccessful) {
                            val result = response.body()
                            if (result != null) {
                                val status = result["status_code"]
                                if (status != null && status.toInt() == 200) {
                                    // After a successful save, signup moves on to AboutActivity
                                    // and any other origin goes back to MyCategoryActivity in view
                                    // mode.
                                    if (from == "signup") {
                                        val intent = Intent(this@TaskerServicesActivity, AboutActivity::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                        intent.putExtra("from", from)
                                        startActivity(intent)
                                    } else {
                                        val intent = Intent(mContext, MyCategoryActivity::class.java)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                        intent.putExtra("from", from)
                                        intent.putExtra("type", "view")
                                        startActivity(intent)
                                    }
                                    AppUtils.makeToast(result["message"].toString())
                                }
                            }
                        }
                        hideLoading()
                    }

                    override fun onFailure(
                        call: Call<HashMap<String, String>>,
                        t: Throwable
                    ) {
                        hideLoading()
                    }
                })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * Returns true as soon as one entry has isNew false; an empty list or one where every entry is
     * still new returns false.
     */
    private fun checkPriceAdded(): Boolean {
        for (service in serviceList) {
            if (!service.isNew) {
                return true
            }
        }
        return false
    }

    private fun showLoading() {
        // The isAdded guard keeps a second call from adding the same dialog fragment twice.
        if (!dialogLoading.isAdded) {
            dialogLoading.show(supportFragmentManager, TAG)
        }
    }

    private fun hideLoading() {
        if (dialogLoading.isAdded) {
            // dismissAllowingStateLoss lets the dialog close even when the network reply arrives
            // after the activity has saved its state, where a plain dismiss would throw.
            dialogLoading.dismissAllowingStateLoss()
        }
    }
}
