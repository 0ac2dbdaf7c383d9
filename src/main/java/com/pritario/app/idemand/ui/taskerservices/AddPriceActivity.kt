/*
 * Screen for viewing and changing the price of one service, or removing it. initValues reads
 * category, subcategory and service details from the launching intent, and initView fills the
 * views from those fields. After that the "from" extra picks the mode. With "my_service", save and
 * delete go to the server, and a result is returned only after a status_code of 200. In any other
 * mode the edit or delete choice goes straight back to the caller through setResult, with no
 * request. The loading dialog is shown before each request and hidden in every callback.
 */
package com.pritario.app.idemand.ui.taskerservices

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityAddPriceBinding
import com.pritario.app.idemand.databinding.BottomAlertDialogBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Results always carry a "type" extra of "edit" or "delete"; edit results also carry
 * "service_price", the entered price passed through AppUtils' number format.
 */
class AddPriceActivity : BaseActivity() {

    private lateinit var binding: ActivityAddPriceBinding
    /**
     * Mode switch: "my_service" means changes are sent to the server, any other value means the
     * caller applies them.
     */
    private var from: String = ""
    /**
     * Each of these fields stays null unless initValues finds the id key of its group in the
     * intent.
     */
    private var categoryId: String? = null
    private var categoryName: String? = null
    private var categoryImage: String? = null
    private var subCategoryId: String? = null
    private var subCategoryName: String? = null
    private var subCategoryImage: String? = null
    private var serviceId: String? = null
    private var serviceName: String? = null
    private var serviceImage: String? = null
    private var servicePrice: String? = null
    /**
     * "unit" labels the price per unit; any other value, null included, labels it per hour.
     */
    private var pricingType: String? = null
    /**
     * "professional" locks the price field and "marketplace" shows the save button.
     */
    private var categoryType: String? = null

    private lateinit var mContext: Context
    private lateinit var apiInterface: ApiInterface
    private lateinit var dialogLoading: DialogLoadingProgress

    /**
     * initValues must run before initView, because initView reads the fields it fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddPriceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initView()
    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        // The "from" extra is required; if it is absent, the !! throws and the screen fails to
        // start.
        from = intent.getStringExtra("from")!!

        // Only the id key is checked, so the other extras in a group can still be null when the id
        // is present.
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
        if (intent.hasExtra("service_id")) {
            serviceId = intent.getStringExtra("service_id")
            serviceName = intent.getStringExtra("service_name")
            serviceImage = intent.getStringExtra("service_image")
            servicePrice = intent.getStringExtra("service_price")
            pricingType = intent.getStringExtra("pricing_type")
        }
    }

    private fun initView() {
        // Mirrors the back arrow for right-to-left locales.
        if (LocaleManager.isRTL) binding.toolBar.btnBack.rotation = 180f else binding.toolBar.btnBack.rotation = 0f
        dialogLoading = DialogLoadingProgress()
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }

        if (serviceName != null) {
            binding.toolBar.txtTitle.text = serviceName
            binding.txtServiceName.text = serviceName
        } else {
            binding.toolBar.txtTitle.text = ""
            binding.txtServiceName.text = ""
        }
        // Prefills the field with the price passed in, or leaves it empty when none was given.
        binding.edtPrice.text = Editable.Factory.getInstance().newEditable(servicePrice ?: "")
        // For example, a pricingType of "hour" or null gives "Price/" followed by the hour string,
        // while "unit" gives the unit string.
        binding.txtServiceType.text = getString(R.string.price) + "/" + if (pricingType == "unit") getString(R.string.unit) else getString(R.string.hr)
        // Joins code and symbol with a dash, e.g. "USD" and "$" give "USD-$".
        binding.txtCurrency.text = AdminData.currencyCode + "-" + AdminData.currencySymbol
        binding.edtPrice.isEnabled = categoryType != "professional"
        binding.btnSave.visibility = if (categoryType == "marketplace") View.VISIBLE else View.GONE
        Glide.with(mContext.applicationContext).load(serviceImage).error(AppUtils.errorImage).placeholder(AppUtils.placeHolderImage)
            .into(binding.itemImage)
        // Caps the digits before and after the decimal point at the admin-configured counts; this
        // assignment replaces any filters set on the field before.
        binding.edtPrice.filters = arrayOf<InputFilter>(
            AppUtils.DecimalDigitsInputFilter(
                AdminData.beforeDecimal, AdminData.afterDecimal
            )
        )
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    /**
     * In my_service mode the delete waits for the confirmation sheet and runs only on Yes;
     * otherwise the caller is simply told to delete.
     */
    fun onDeleteClicked(view: View) {
        if (from == "my_service") {
            val title = getString(R.string.alert)
            val message = getString(R.string.are_you_want_to_delete)
            showBottomAlertDialog(title, message)
        } else {
            val returnIntent = Intent()
            returnIntent.putExtra("type", "delete")
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    /**
     * In my_service mode an empty price or one below the admin minimum sets a field error and
     * sends nothing. For example, with a minimum of 10, an entry of 7.5 fails the check and
     * addServices is never called.
     */
    fun onSaveClicked(view: View) {
        val isMyService = from == "my_service"
        if (isMyService) {
            if (TextUtils.isEmpty("${binding.edtPrice.text}")) {
                binding.edtPrice.error = getString(R.string.enter_your_price)
            } else {
                if ("${binding.edtPrice.text}".toDouble() < AdminData.minimumPaymentPrice) {
                    val minimumPriceError = String.format(
                        getString(R.string.price_should_not_be_less_than),
                        AdminData.currencySymbol + AppUtils.getNumberFormat()?.format(AdminData.minimumPaymentPrice)
                    )
                    binding.edtPrice.error = minimumPriceError
                } else addServices()
            }
        } else {
            // Outside my_service mode only emptiness is checked; the minimum price is not enforced
            // here.
            if (TextUtils.isEmpty("${binding.edtPrice.text}")) {
                binding.edtPrice.error = getString(R.string.enter_your_price)
                return
            }
            val returnIntent = Intent()
            returnIntent.putExtra("type", "edit")
            returnIntent.putExtra("service_price", "${AppUtils.getNumberFormat()?.format(("${binding.edtPrice.text}").toDouble())}")
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

    /**
     * Builds a bottom-sheet confirmation whose Yes button dismisses the sheet and then starts
     * deleteService.
     */
    private fun showBottomAlertDialog(title: String, message: String) {
        val dialogBinding = BottomAlertDialogBinding.inflate(layoutInflater)
        val alertDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        alertDialog.setContentView(dialogBinding.root)
        dialogBinding.txtTitle.text = title
        dialogBinding.txtMessage.text = message

        // The left and right rounded-corner drawables are swapped so the button layout mirrors in
        // right-to-left locales.
        if (LocaleManager.isRTL) {
            dialogBinding.btnYes.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_left)
            dialogBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            dialogBinding.btnCancel.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_right)
            dialogBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        } else {
            dialogBinding.btnYes.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_right)
            dialogBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            dialogBinding.btnCancel.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_left)
            dialogBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        }
        dialogBinding.btnCancel.setOnClickListener { alertDialog.dismiss() }
        dialogBinding.btnYes.setOnClickListener {
            alertDialog.dismiss()
            deleteService()
        }

        // On show the sheet opens fully expanded, and skipCollapsed makes it leave without
        // stopping at the peek height.
        alertDialog.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val b = BottomSheetBehavior.from(bottomSheet)
                b.state = BottomSheetBehavior.STATE_EXPANDED
                b.skipCollapsed = true
                b.isHideable = true
            }
        }
        // On dismiss the behavior is set back to collapsed.
        alertDialog.setOnDismissListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val b = BottomSheetBehavior.from(bottomSheet)
                b.state = BottomSheetBehavior.STATE_COLLAPSED
                b.skipCollapsed = true
                b.isHideable = true
            }
        }

        // The check stops the same dialog from being shown twice.
        if (!alertDialog.isShowing) alertDialog.show()
    }

    /**
     * Sends the edited price to the server as an "edit" request. Offline, only the no-internet
     * snack is shown.
     */
    private fun addServices() {
        if (NetworkStatus.isConnected) {
            showLoading()
            // The body is a flat string map. "services" holds a JSON array with one object, shaped
            // like [{"service_id":"<id>","service_price":"<formatted price>"}].
            val service = java.util.HashMap<String, String>()
            service["user_id"] = GetSet.getUserId()
            // The ids go in through string templates, so a null field is sent as the text "null".
            service["parent_category_id"] = "$categoryId"
            service["subcategory_id"] = "$subCategoryId"
            val servicesList = java.util.ArrayList<java.util.HashMap<String, String>>()
            val servicesHashMap = java.util.HashMap<String, String>()
            servicesHashMap["service_id"] = "$serviceId"
            servicesHashMap["service_price"] = "${AppUtils.getNumberFormat()?.format(("${binding.edtPrice.text}").toDouble())}"
            servicesList.add(servicesHashMap)
            val services = Gson().toJson(servicesList)
            service["services"] = services
            service["type"] = "edit"
            Timber.tag(TAG).d("addServicesReq: %s", Gson().toJson(service))
            // The call is asynchronous, and the result arrives in this callback.
            apiInterface.addServices(service).enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>
                ) {
                    if (response.isSuccessful) {
                        val addServicesRes = response.body()
                        if (addServicesRes != null) {
                            val statusCode = addServicesRes["status_code"]
                            // Only a status_code string that parses to 200 counts as success. Any
                            // other status leaves the screen open with no result set, and a
                            // non-numeric value makes toInt throw.
                            if (statusCode != null && statusCode.toInt() == 200) {
                                if (from == "my_service") {
                                    val returnIntent = Intent()
                                    returnIntent.putExtra("type", "edit")
                                    // The price is formatted again from the field at response
                                    // time, so it matches what was sent only if the field was left
                                    // unchanged in between.
                                    returnIntent.putExtra("service_price", "${AppUtils.getNumberFormat()?.format(("${binding.edtPrice.text}").toDouble())}")
                                    setResult(RESULT_OK, returnIntent)
                                    finish()
                                } else {
                                    val returnIntent = Intent()
                                    returnIntent.putExtra("type", "delete")
                                    setResult(RESULT_OK, returnIntent)
                                    finish()
                                }
                                // The toast comes after finish(), so the server's message still
                                // shows as the screen closes.
                                AppUtils.makeToast("${addServicesRes["message"]}")
                            }
                        }
                    }
                    // Runs after every response, successful or not, so the loading dialog never
                    // stays up.
                    hideLoading()
                }

                // A network failure only hides the loading dialog; no message is shown and the
                // screen stays open.
                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    hideLoading()
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * Asks the server to remove this service. The body is the same id map addServices sends,
     * without "services" or "type".
     */
    private fun deleteService() {
        if (NetworkStatus.isConnected) {
            showLoading()
            val service = java.util.HashMap<String, String>()
            service["user_id"] = GetSet.getUserId()
            service["parent_category_id"] = "$categoryId"
            service["subcategory_id"] = "$subCategoryId"
            service["service_id"] = "$serviceId"
            Timber.tag(TAG).d("deleteServiceReq: %s", Gson().toJson(service))
            apiInterface.deleteService(service).enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>
                ) {
                    if (response.isSuccessful) {
                        val addServicesRes = response.body()
                        if (addServicesRes != null) {
                            val statusCode = addServicesRes["status_code"]
                            // Only a status_code of 200 closes the screen, with a "delete" result;
                            // every other outcome just hides the loader.
                            if (statusCode != null && statusCode.toInt() == 200) {
                                if (from == "my_service") {
                                    val returnIntent = Intent()
                                    returnIntent.putExtra("type", "delete")
                                    setResult(RESULT_OK, returnIntent)
                                    finish()
                                } else {
                                    val returnIntent = Intent()
                                    returnIntent.putExtra("type", "delete")
                                    setResult(RESULT_OK, returnIntent)
                                    finish()
                                }
                                AppUtils.makeToast("${addServicesRes["message"]}")
                            }
                        }
                    }
                    hideLoading()
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    hideLoading()
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * The isAdded check stops the same fragment instance from being added twice when requests
     * overlap.
     */
    private fun showLoading() {
        if (!dialogLoading.isAdded) dialogLoading.show(supportFragmentManager, TAG)
    }

    private fun hideLoading() {
        // dismissAllowingStateLoss lets a callback that arrives after the activity state was saved
        // dismiss the dialog without throwing.
        if (dialogLoading.isAdded) dialogLoading.dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Used both as the log tag and as the fragment tag for the loading dialog.
         */
        private val TAG = AddPriceActivity::class.java.simpleName
    }
}
