/*
 * Runs a Stripe PaymentSheet checkout for an amount and booking id passed in through intent
 * extras. On create, the activity reads the extras, initialises Stripe with the shared publishable
 * key, rounds the amount for zero-decimal currencies and asks the backend to create a payment
 * intent. The returned client secret, customer id and ephemeral key are kept in fields and handed
 * to the sheet. On a completed payment, the intent id cut from the secret is posted to the booking
 * or reward endpoint, chosen by the payment_for extra. Cancelling in the professional flow opens a
 * bottom-sheet confirm that either leaves for the bookings list or shows the sheet again.
 */
package com.pritario.app.idemand.ui.payment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.databinding.BottomDialogAcceptPriceBinding
import com.pritario.app.idemand.databinding.GooglePayActivityBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.mybookings.MyBookingsActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Screen state lives in fields filled in a fixed order: initValues, then initStripe, then the
 * intent request; later steps read what earlier ones stored.
 */
class AddCardAct : AppCompatActivity() {

    private lateinit var binding: GooglePayActivityBinding
    /**
     * Built once in initStripe and reused, so the cancel dialog can show the same sheet again
     * without building a new one.
     */
    private var paymentSheet: PaymentSheet? = null
    private lateinit var mContext: Context
    private lateinit var apiInterface: ApiInterface
    private lateinit var dialogLoading: DialogLoadingProgress
    private lateinit var stripePublishableKey:String
    /**
     * Set together with customerId and ephemeralKeySecret from a status 200 reply;
     * presentPaymentSheet needs all three non-null.
     */
    var paymentIntentClientSecret: String? = null
    var ephemeralKeySecret:String? = null
    var customerId:String? = null
    /**
     * Starts as the raw amount extra and may be replaced by a whole-number string before it is
     * sent to both the intent and the pay endpoints.
     */
    private lateinit var payAmount:String
    private lateinit var bookingId:String
    private var paymentFor:String? = null
    /**
     * Only the value "professional" changes behaviour: back press and sheet cancel then ask for
     * confirmation instead of closing.
     */
    private var from:String? = null
    /**
     * Intent id taken from the client secret and sent as payment_token once the sheet reports
     * completion.
     */
    var paymentNonce:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen bounds, so content can sit
        // under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        binding = GooglePayActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.e("getDatas","-"+AdminData.stripePublicKey+" "+AdminData.currencyCode)
        // initValues must run first: initStripe reads stripePublishableKey and payAmount, which it
        // sets.
        initValues()
        initStripe()
    }
    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        stripePublishableKey = AdminData.stripePublicKey.toString()
        from = intent.getStringExtra("from")
        paymentFor = intent.getStringExtra("payment_for")
        // booking_id and amount are required extras; if either is missing, the !! throws while the
        // activity is being created.
        bookingId = intent.getStringExtra("booking_id")!!
        payAmount = intent.getStringExtra("amount")!!
    }

    private fun initStripe() {
        dialogLoading = DialogLoadingProgress()
        // The publishable key has to be registered before the sheet is built or presented.
        PaymentConfiguration.init(this, stripePublishableKey)
        // The sheet is built in onCreate, because Stripe registers its result handling with the
        // activity and that has to happen before the activity starts.
        paymentSheet =
            PaymentSheet(this) { paymentSheetResult ->
                this.onPaymentSheetResult(paymentSheetResult)
            }
        // Rounding runs before fetchInitData, so the intent amount and the later pay request send
        // the same value.
        roundOfAmount()
        fetchInitData()
    }

    private fun roundOfAmount() { // zero-decimal currencies take a whole amount
        // Trimming writes back to the shared AdminData value, so later readers, including the
        // currency param below, see the trimmed code.
        AdminData.currencyCode = AdminData.currencyCode!!.trim()
        if(AdminData.currencyCode.equals("BIF", true) || AdminData.currencyCode.equals("CLP", true) || AdminData.currencyCode.equals("GNF", true) ||
            AdminData.currencyCode.equals("JPY", true) || AdminData.currencyCode.equals("KMF", true) || AdminData.currencyCode.equals("KRW", true) ||
            AdminData.currencyCode.equals("MGA", true) || AdminData.currencyCode.equals("PYG", true) || AdminData.currencyCode.equals("RWF", true) ||
            AdminData.currencyCode.equals("UGX", true) || AdminData.currencyCode.equals("VND", true) || AdminData.currencyCode.equals("VUV", true) ||
            AdminData.currencyCode.equals("XAF", true) || AdminData.currencyCode.equals("XOF", true) || AdminData.currencyCode.equals("XPF", true)
        ) {
            // Math.round gives a Long, so "1234.5" in JPY becomes "1235" with no decimal part; the
            // amount is left as is for currencies outside the list, such as USD.
            payAmount = Math.round(payAmount.toDouble()).toString()
        }
    }

    private fun fetchInitData() {
        // When offline, no request is made and no loading dialog is shown, so the screen stays
        // open without a sheet.
        if (NetworkStatus.isConnected()) {
            showLoading()
            val createPayIntentsParam = HashMap<String,String>()
            createPayIntentsParam["currency"] = AdminData.currencyCode!!
            createPayIntentsParam["amount"] = payAmount
            createPayIntentsParam["user_id"] = GetSet.getUserId()
            Log.i("Update", "paymentsheet: " + Gson().toJson(createPayIntentsParam))
            apiInterface.createPaymentIntent(createPayIntentsParam).enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>
                ) {
                    if (response.isSuccessful) {
                        hideLoading()
                        Log.e("response","" + response.code())
                        runOnUiThread {
                            // status_code arrives as a string in the map and is parsed to an int;
                            // an absent body or code matches neither branch and falls through to
                            // finish.
                            if (response.body()?.get("status_code")?.toInt() == 200) {
                                paymentIntentClientSecret = response.body()!!["paymentIntent_id"]
                                customerId = response.body()!!["customer_id"]
                                ephemeralKeySecret = response.body()!!["ephemeralkey_id"]
                                // A null or empty secret leaves paymentNonce unset, for example
                                // "pi_abc_secret_xyz" would otherwise yield "pi_abc".
                                if (paymentIntentClientSecret != null && !paymentIntentClientSecret.equals("", true)) {
                                    // the payment intent id is the part before "_secret"
                                    paymentNonce = paymentIntentClientSecret!!.split("_secret")[0]
                                }
                                Log.e("valuee",paymentNonce+" "+customerId)
                                presentPaymentSheet()
                            } else if (response.body()?.get("status_code")?.toInt() == 401) {
                                AppUtils.makeToast(response.body()?.get("message").toString())
                                // 401 is treated as an expired session: after the message, the
                                // user is logged out through GetSet.
                                GetSet.logout(this@AddCardAct)
                            } else {
                                // Any other status closes the screen and then shows the server
                                // message.
                                finish()
                                AppUtils.makeToast(response.body()?.get("message").toString())
                            }
                        }
                    } else {
                        hideLoading()
                        // An HTTP error keeps the screen open with a generic message and no sheet.
                        Toast.makeText(applicationContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    Log.e("UpdatedCardActivity" ,"payNowError: " + t.message)
                    hideLoading()
                    call.cancel()
                }
            })
        }
    }

    /**
     * Uses the stored secret, customer id and ephemeral key, so it must only run after a
     * successful intent reply; the customer config lets the sheet use the saved payment methods of
     * that customer.
     */
    internal fun presentPaymentSheet() {
        paymentSheet!!.presentWithPaymentIntent(
            paymentIntentClientSecret!!, PaymentSheet.Configuration(
                merchantDisplayName = "Example, Inc.",
                customer = PaymentSheet.CustomerConfiguration(
                    id = customerId!!,
                    ephemeralKeySecret = ephemeralKeySecret!!
                ),
                googlePay = PaymentSheet.GooglePayConfiguration(
                    environment = PaymentSheet.GooglePayConfiguration.Environment.Production,
                    countryCode = "IN"
                )
            )
        )
    }

    /**
     * Called by the PaymentSheet callback registered in initStripe, once for each time the sheet
     * is shown.
     */
    private fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        when (paymentSheetResult) {
            is PaymentSheetResult.Canceled -> {
                // A null from becomes the string "null" and falls to finish.
                if(from.toString() == "professional") {
                    val alert = getString(R.string.alert)
                    val content = getString(R.string.payment_not_yet_done_want_close)
                    openBottomAlertDialog(alert, content)
                } else {
                    finish()
                }
            }
            is PaymentSheetResult.Failed -> {
                Toast.makeText(this, "Payment Failed. See logcat for details.", Toast.LENGTH_LONG)
                    .show()
            }
            is PaymentSheetResult.Completed -> {
                // The loading dialog opened here is closed by the pay call's callback, or right
                // away when payment_for matches no branch.
                showLoading()
                // Both the marketplace and professional values post to the booking endpoint;
                // reward goes to its own endpoint; null or any other value sends nothing.
                when(paymentFor){
                    "marketplace" -> payBooking(paymentNonce!!)
                    "professional" -> payBooking(paymentNonce!!)
                    "reward" -> payReward(paymentNonce!!)
                    else -> hideLoading()
                }
            }
        }
    }
    /**
     * Sends the intent id as payment_token with the booking id and amount; on status 200 it opens
     * the booking details and closes this screen.
     */
    private fun payBooking(payNonce: String) {
        if (NetworkStatus.isConnected()) {
            val payBookingParam = HashMap<String,String>()
            payBookingParam["user_id"] = GetSet.getUserId()
            payBookingParam["booking_id"] = bookingId
            payBookingParam["payment_token"] = payNonce
            payBookingParam["total_amount"] = payAmount
            Timber.tag(TAG).d("payBooking: %s", Gson().toJson(payBookingParam))
            Log.e("payparam","-"+Gson().toJson(payBookingParam))
            apiInterface.payBooking(payBookingParam).enqueue(object :
                Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>
                ) {
                    // The loading dialog is hidden before the body is checked, so every reply path
                    // ends with it closed.
                    hideLoading()
                    if (response.isSuccessful) {
                        if ( response.body()?.get("status_code")?.toInt() == 200) {
                            val intent = Intent(this@AddCardAct, BookingDetailsActivity::class.java)
                            intent.putExtra("from", "booking_payment")
                            intent.putExtra("booking_id", bookingId)
                            // CLEAR_TOP with REORDER_TO_FRONT brings an existing details screen
                            // forward and removes activities above it, instead of stacking a new
                            // copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                        } else if (response.body()?.get("status_code")?.toInt() == 401) {
                            AppUtils.makeToast(response.body()?.get("message").toString())
                            GetSet.logout(this@AddCardAct)
                        } else {
                            AppUtils.makeToast(response.body()?.get("message").toString())
                        }
                    }
                }

                // A network failure only hides the loader; the screen stays open.
                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    t.printStackTrace()
                    call.cancel()
                    hideLoading()
                }
            })
        } else {
            hideLoading()
            Toast.makeText(applicationContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same flow as payBooking, but the amount is sent as "amount" instead of "total_amount", and
     * success returns RESULT_OK to the caller instead of opening another screen.
     */
    private fun payReward(payNonce: String) {
        if (NetworkStatus.isConnected()) {
            val payRewardParam = HashMap<String,String>()
            payRewardParam["user_id"] = GetSet.getUserId()
            payRewardParam["booking_id"] = bookingId
            payRewardParam["amount"] = payAmount
            payRewardParam["payment_token"] = payNonce
            Timber.tag(TAG).d("payReward: %s", Gson().toJson(payRewardParam))
            apiInterface.payReward(payRewardParam).enqueue(object :
                Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>
                ) {
                    hideLoading()
                    if (response.isSuccessful) {
                        if ( response.body()?.get("status_code")?.toInt() == 200) {
                            // The result is set before finish so the calling activity receives
                            // RESULT_OK.
                            setResult(RESULT_OK)
                            finish()
                            AppUtils.makeToast(response.body()?.get("message").toString())
                        } else if (response.body()?.get("status_code")?.toInt() == 401) {
                            AppUtils.makeToast(response.body()?.get("message").toString())
                            GetSet.logout(this@AddCardAct)
                        } else {
                            AppUtils.makeToast(response.body()?.get("message").toString())
                        }
                    }
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    t.printStackTrace()
                    call.cancel()
                    hideLoading()
                }
            })
        } else {
            hideLoading()
            Toast.makeText(applicationContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * In the professional flow, back press goes through the same confirm dialog as a cancelled
     * sheet, so the screen is not closed by accident.
     */
    override fun onBackPressed() {
        if(from.toString() == "professional") {
            val alert = getString(R.string.alert)
            val content = getString(R.string.payment_not_yet_done_want_close)
            openBottomAlertDialog(alert, content)
        } else {
            super.onBackPressed()
        }
    }
    /**
     * Builds a fresh bottom sheet with a new binding on each call; accept leaves for the bookings
     * list and cancel shows the payment sheet again.
     */
    private fun openBottomAlertDialog(title: String, message: String) {
        val binding: BottomDialogAcceptPriceBinding = BottomDialogAcceptPriceBinding.inflate(layoutInflater)
        val bottomAcceptDialog: BottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomAcceptDialog.setContentView(binding.root)
        // On show, the sheet opens fully expanded, and skipCollapsed makes a swipe down dismiss it
        // instead of stopping at a half height.
        bottomAcceptDialog.setOnShowListener { dialog: DialogInterface ->
            val bottomSheetDialog: BottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            bottomSheet?.apply {
                bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                val sheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(this)
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                sheetBehavior.skipCollapsed = true
                sheetBehavior.isHideable = true
            }
        }
        // On dismiss, the behaviour is set back to collapsed and the keyboard state to hidden.
        bottomAcceptDialog.setOnDismissListener { dialog: DialogInterface ->
            val bottomSheetDialog: BottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            bottomSheet?.apply {
                bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                val sheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(this)
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                sheetBehavior.skipCollapsed = true
                sheetBehavior.isHideable = true
            }
        }
        // The left and right button drawables are swapped in right-to-left layouts so each button
        // keeps its rounded side at the screen edge; the tint colours stay the same either way.
        if (LocaleManager.isRTL()) {
            binding.btnAccept.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            binding.btnAccept.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.colorPrimary)
            binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            binding.btnCancel.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        } else {
            binding.btnAccept.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            binding.btnAccept.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.colorPrimary)
            binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            binding.btnCancel.backgroundTintList =
                ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        }
        binding.txtTitle.text = title
        binding.txtMessage.text = message
        binding.btnAccept.text = getString(R.string.okay)
        // Accept gives up on the payment: it dismisses the dialog, brings the bookings list
        // forward with from=payment and finishes this screen.
        binding.btnAccept.setOnClickListener{
            bottomAcceptDialog.dismiss()
            val intent: Intent =
                Intent(this@AddCardAct, MyBookingsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("from", "payment")
            startActivity(intent)
            finish()
        }
        binding.btnCancel.setOnClickListener{
            // BTN NO
            bottomAcceptDialog.dismiss()
            // The sheet is shown again only if an intent was created; before the intent reply
            // arrives, cancel just closes the dialog.
            if(paymentIntentClientSecret != null) {
                presentPaymentSheet()
            }
        }
        // The isShowing check keeps a just-built dialog from being shown twice.
        if (!bottomAcceptDialog.isShowing) bottomAcceptDialog.show()
    }

    private fun showLoading() {
        // The isAdded check stops a second show while the fragment is attached, since adding the
        // same fragment twice would throw.
        if (!dialogLoading.isAdded) dialogLoading.show(supportFragmentManager, TAG)
    }

    internal fun hideLoading() {
        // dismissAllowingStateLoss lets a callback that arrives after the activity state is saved
        // still close the loader without throwing.
        if (dialogLoading.isAdded) dialogLoading.dismissAllowingStateLoss()
    }

    /**
     * Used both as the log tag and as the fragment tag for the loading dialog.
     */
    companion object { val TAG: String = AddCardAct::class.java.simpleName }
}
