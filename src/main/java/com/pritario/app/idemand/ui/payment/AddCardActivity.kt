/*
 * Collects card details in a Stripe card widget, turns them into a Stripe card token and sends
 * that token to the backend to pay either a booking or a reward. onCreate reads the intent extras
 * and configures Stripe, and the widget's validity callback enables the pay button. onPayClicked
 * then calls getStripeNonce, whose token success branches on payment_for to payBooking or
 * payReward. Both payment calls share one loading dialog, shown before the request and hidden on
 * every response and failure, and both read the same status_code/message map from the response
 * body. Back navigation is intercepted for one "from" value so the user confirms leaving an unpaid
 * payment.
 */
package com.pritario.app.idemand.ui.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityAddCardBinding
import com.pritario.app.idemand.databinding.BottomDialogAcceptPriceBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.mybookings.MyBookingsActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentAuthConfig.Stripe3ds2Config
import com.stripe.android.PaymentAuthConfig.Stripe3ds2LabelCustomization
import com.stripe.android.PaymentAuthConfig.Stripe3ds2UiCustomization
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.Token
import com.stripe.android.view.CardValidCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class AddCardActivity : BaseActivity() {

    companion object {
        /**
         * Used as the Timber log tag and as the fragment tag of the loading dialog.
         */
        val TAG: String = AddCardActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityAddCardBinding
    private lateinit var mContext: Context
    /**
     * payAmount and bookingId are required extras: initValues reads them with !!, so starting this
     * screen without "amount" or "booking_id" throws in onCreate.
     */
    private lateinit var payAmount: String
    private lateinit var bookingId: String
    private lateinit var apiInterface: ApiInterface
    /**
     * from only steers onBackPressed, while paymentFor picks which endpoint receives the token in
     * getStripeNonce.
     */
    private var from: String? = null
    private var paymentFor: String? = null
    private lateinit var dialogLoading: DialogLoadingProgress
    private lateinit var stripePublishableKey: String
    /**
     * Stays null until onRetrievedKey runs; getStripeNonce does nothing while it is null.
     */
    private var stripe: Stripe? = null
    var uiCustomization: Stripe3ds2UiCustomization? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initValues must run before initView, because initView reads payAmount and
        // stripePublishableKey.
        initValues() // get intent values
        initView()  // init view
    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        stripePublishableKey = AdminData.stripePublicKey.toString()
        from = intent.getStringExtra("from")
        paymentFor = intent.getStringExtra("payment_for") // reward - marketplace - professional
        bookingId = intent.getStringExtra("booking_id")!!
        payAmount = intent.getStringExtra("amount")!!
    }

    private fun initView() {
        dialogLoading = DialogLoadingProgress()
        // For example, a "Pay" string, currency symbol "$" and amount "25" give the title "Pay
        // $25".
        binding.toolBar.txtTitle.text = getString(R.string.pay) + " " + AdminData.currencySymbol + payAmount
        // Turns the back arrow around for right-to-left locales.
        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL()) 180f else 0f
        binding.toolBar.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.cardMultiWidget.postalCodeRequired = false
        // Empties any earlier card entry before the validity callback is attached.
        binding.cardMultiWidget.clear()
        onRetrievedKey(stripePublishableKey)    // key for Stripe payment
        binding.cardMultiWidget.postalCodeRequired = false
        binding.cardMultiWidget.shouldShowPostalCode = false     // hide ZIP code
        // The pay button is enabled only while the widget reports every field valid; the set of
        // invalid fields is not used.
        binding.cardMultiWidget.setCardValidCallback(object : CardValidCallback {    // card validation
            override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
                binding.btnPay.isEnabled = isValid
            }
        })
    }

    // configure Stripe with the publishable key
    private fun onRetrievedKey(stripePublishableKey: String) {
        // The application context is used, so the Stripe objects are tied to the application
        // rather than to this activity.
        val applicationContext = mContext.applicationContext
        uiCustomization = Stripe3ds2UiCustomization.Builder()
            .setLabelCustomization(
                Stripe3ds2LabelCustomization.Builder()
                    .setTextFontSize(12)
                    .build()
            )
            .build()
        // Sets the 3DS2 authentication settings for the whole process; 5 is the challenge timeout
        // in minutes.
        PaymentAuthConfig.init(
            PaymentAuthConfig.Builder()
                .set3ds2Config(
                    Stripe3ds2Config.Builder()
                        .setTimeout(5)
                        .setUiCustomization(uiCustomization!!)
                        .build()
                )
                .build()
        )
        PaymentConfiguration.init(applicationContext, stripePublishableKey)
        // PaymentConfiguration stores the key, and the Stripe instance reads it back from that
        // configuration, so both use the key passed in here.
        stripe = Stripe(applicationContext, PaymentConfiguration.getInstance(applicationContext).publishableKey)
    }

    // no internet
    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Shows or hides the no-internet snackbar on parentLay; the payment methods call this with
        // false when they find no connection.
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    // pay for a booking with the card token
    fun payBooking(payNonce: String?) {
        // When offline no request is made and only the snackbar appears; when online the loading
        // dialog is shown and the request parameters are built.
        if (NetworkStatus.isConnected()) {
            showLoading()
            val params: MutableMap<String, String> = HashMap()
            params["user_id"] = GetSet.userId
            params["booking_id"] = bookingId
            // getStripeNonce passes the token id here, which is what the backend charges.
            params["payment_token"] = payNonce!!

            // the payment token is kept out of the logs
            Timber.tag(TAG).d("payBooking: %s", Gson().toJson(params - "payment_token"))
            Log.e("payparam", "-" + Gson().toJson(params - "payment_token"))
            apiInterface.payBooking(params).enqueue(object : Callback<HashMap<String?, String?>?> {
                override fun onResponse(call: Call<HashMap<String?, String?>?>, response: Response<HashMap<String?, String?>?>) {
                    hideLoading()
                    // An unsuccessful HTTP response only hides the loading dialog and shows no
                    // message.
                    if (response.isSuccessful) {
                        // status_code arrives as a string and is parsed with toInt, so a body
                        // holding "200" takes this branch and opens the booking details.
                        if (response.body() != null && response.body()!!["status_code"] != null && response.body()!!["status_code"]?.toInt() == 200) {
                            val intent = Intent(this@AddCardActivity, BookingDetailsActivity::class.java) // go to payment success page
                            intent.putExtra("from", "booking_payment")
                            intent.putExtra("booking_id", bookingId)
                            // CLEAR_TOP with REORDER_TO_FRONT brings an existing details screen
                            // forward instead of stacking a new copy above this one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            startActivity(intent)
                            // Finishing here keeps Back on the details screen from returning to
                            // card entry.
                            finish()
                        } else if (response.body() != null && response.body()!!["status_code"] != null && response.body()!!["status_code"]?.toInt() == 401) {
                            // A 401 status shows the backend message and then logs the user out.
                            AppUtils.makeToast(response.body()!!["message"].toString()) // session timeout
                            GetSet.logout(this@AddCardActivity)
                        } else {
                            // Any other status shows the backend message.
                            AppUtils.makeToast(response.body()?.get("message").toString()) // show error message
                        }
                    }
                }

                override fun onFailure(call: Call<HashMap<String?, String?>?>, t: Throwable) {
                    t.printStackTrace()
                    // On a network failure the call is cancelled and the dialog hidden, with no
                    // message to the user.
                    call.cancel()
                    hideLoading()
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    // pay a reward with the card token
    fun payReward(payNonce: String?) {
        // Unlike payBooking, this call also sends the amount and, on success, returns RESULT_OK to
        // the caller instead of opening another screen.
        if (NetworkStatus.isConnected()) {
            showLoading()
            val params: MutableMap<String, String> = HashMap()
            params["user_id"] = GetSet.userId
            params["booking_id"] = bookingId
            params["amount"] = payAmount
            params["payment_token"] = payNonce!!

            // the payment token is kept out of the logs
            Timber.tag(TAG).d("payReward: %s", Gson().toJson(params - "payment_token"))
            apiInterface.payReward(params).enqueue(object : Callback<HashMap<String?, String?>?> {
                override fun onResponse(call: Call<HashMap<String?, String?>?>, response: Response<HashMap<String?, String?>?>) {
                    hideLoading()
                    if (response.isSuccessful) {
                        if (response.body() != null && response.body()!!["status_code"] != null && response.body()!!["status_code"]?.toInt() == 200) {
                            // The result is set before finish so that the calling screen receives
                            // RESULT_OK.
                            setResult(RESULT_OK)
                            finish()
                            AppUtils.makeToast(response.body()!!["message"].toString())  // according to backend message
                        } else if (response.body() != null && response.body()!!["status_code"] != null && response.body()!!["status_code"]?.toInt() == 401) {
                            AppUtils.makeToast(response.body()!!["message"].toString())
                            GetSet.logout(this@AddCardActivity)   // session timeout
                        } else {
                            AppUtils.makeToast(response.body()?.get("message").toString()) // show error message
                        }
                    }
                }

                override fun onFailure(call: Call<HashMap<String?, String?>?>, t: Throwable) {
                    t.printStackTrace()
                    call.cancel()
                    hideLoading()
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    // Pay and get card token
    fun onPayClicked(view: View) {
        try {
            var nullParams: Boolean? = false
            // The widget returns null params while the card entry is incomplete or invalid, and in
            // that case the method only logs.
            val params = binding.cardMultiWidget.paymentMethodCreateParams
            nullParams = if (params == null) {
                true
            } else {
                false
            }
            if (nullParams) {
                // no valid card details entered
                Timber.tag(TAG).e("onPayClicked: NullParams")
            } else {
                // The loading dialog shown here is hidden later by a tokenization error or by the
                // payment response.
                showLoading()
                // An empty publishable key stops the flow with an error toast before any
                // tokenization.
                if (!TextUtils.isEmpty(stripePublishableKey)) {
                    getStripeNonce()    // get stripe nonce
                } else {
                    hideLoading()
                    AppUtils.makeToast(getString(R.string.stripe_key_error)) // stripe key null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // if card is valid get card token -> proceed for service
    private fun getStripeNonce() {
        // The card widget is read and tokenization started on the UI thread; any exception,
        // including one from cardParams!!, is caught and printed.
        runOnUiThread {
            try {
                if (stripe != null) {
                    val cardParams = binding.cardMultiWidget.cardParams!!
                    stripe!!.createCardToken(cardParams, null, null, object : ApiResultCallback<Token> {
                        override fun onSuccess(token: Token) {
                            // professional and marketplace both pay through payBooking; any other
                            // payment_for value, including null, makes no payment call.
                            when (paymentFor) {
                                "professional" -> {
                                    payBooking(token.id)
                                }
                                "marketplace" -> {
                                    payBooking(token.id)
                                }
                                "reward" -> {
                                    payReward(token.id)
                                }
                            }
                        }

                        // A tokenization error is logged and the dialog hidden, without telling
                        // the user.
                        override fun onError(error: Exception) {
                            Timber.tag(TAG).e("onError: " + error.message)
                            hideLoading()
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // when under processing show alert
    override fun onBackPressed() {
        // from.toString() turns null into "null", so only the exact value "professional" opens the
        // confirmation sheet.
        if (from.toString() == "professional") {
            val title = getString(R.string.alert)
            val message = getString(R.string.payment_not_yet_done_want_close)
            openBottomAlertDialog(title, message)
        } else {
            super.onBackPressed()
        }
    }

    // for ask cancel payment
    private fun openBottomAlertDialog(title: String?, message: String?) {
        // This local binding is the dialog's layout and shadows the activity's binding inside this
        // method.
        val binding = BottomDialogAcceptPriceBinding.inflate(layoutInflater)
        val bottomAcceptDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialog)
        bottomAcceptDialog.setContentView(binding.root)
        // Once shown, the sheet is fully expanded with collapsing skipped, so a swipe down hides
        // it directly.
        bottomAcceptDialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheetInternal = d.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                val behaviour = BottomSheetBehavior.from(bottomSheetInternal)
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
                BottomSheetBehavior.from(bottomSheetInternal).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheetInternal).isHideable = true
            }
        }

        // On dismiss the soft keyboard mode and sheet state are reset.
        bottomAcceptDialog.setOnDismissListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheetInternal = d.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                val behaviour = BottomSheetBehavior.from(bottomSheetInternal)
                behaviour.setState(BottomSheetBehavior.STATE_COLLAPSED)
                BottomSheetBehavior.from(bottomSheetInternal).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheetInternal).isHideable = true
            }
        }

        // The accept and cancel backgrounds swap drawables by layout direction while keeping the
        // same tints.
        if (LocaleManager.isRTL()) {
            // Buttons RTL
            binding.btnAccept.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            binding.btnAccept.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        } else {
            // Buttons LTR
            binding.btnAccept.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            binding.btnAccept.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        }

        binding.txtTitle.text = title
        binding.txtMessage.text = message
        binding.btnAccept.text = getString(R.string.okay)
        // Accepting abandons the payment: it opens My Bookings with from set to "payment" and
        // finishes this screen.
        binding.btnAccept.setOnClickListener {
            bottomAcceptDialog.dismiss()
            val intent = Intent(this@AddCardActivity, MyBookingsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("from", "payment")
            startActivity(intent)
            finish()
        }
        // Cancelling only closes the sheet and leaves the card entry in place.
        binding.btnCancel.setOnClickListener {
            bottomAcceptDialog.dismiss()
        }
        // The isShowing check prevents showing the same sheet twice.
        if (!bottomAcceptDialog.isShowing) {
            bottomAcceptDialog.show()
        }
    }

    // for show loading
    private fun showLoading() {
        // The isAdded check stops the fragment from being added twice when showLoading runs again
        // before hideLoading.
        if (!dialogLoading.isAdded) {
            dialogLoading.show(supportFragmentManager, TAG)
        }
    }

    // for hide loading
    fun hideLoading() {
        if (dialogLoading.isAdded) {
            // Dismissing with state loss allowed lets a network callback hide the dialog even
            // after the activity state has been saved.
            dialogLoading.dismissAllowingStateLoss()
        }
    }
}
