/*
 * Screen for requesting a password-reset email. The typed email is checked for emptiness and
 * format, then posted to either the user or the tasker forgot-password endpoint, chosen by the
 * "from" intent extra. The reset button is disabled while a request is in flight and re-enabled on
 * every outcome, including offline, HTTP error and network failure. A reply whose status_code is
 * "200" opens a one-button message dialog whose OK closes the activity; other replies show the
 * message as a toast.
 */
package com.pritario.app.idemand.ui.account

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityForgotPasswordBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.utils.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityForgotPasswordBinding
    private lateinit var mContext: Context
    private lateinit var apiInterface: ApiInterface

    /**
     * Stays null unless the launching intent supplies "from"; only the exact value "user" selects
     * the user endpoint.
     */
    private var from: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }
        initView()
    }

    private fun initView() {
        // Rotating the back button by 180 degrees mirrors its arrow for right-to-left locales.
        if (LocaleManager.isRTL()) {
            binding.btnBack.rotation = 180F
        } else {
            binding.btnBack.rotation = 0F
        }
        binding.btnBack.setOnClickListener { onBackPressed() }
        // Assigning the array replaces any filters the layout set on the field.
        binding.edtEmail.filters = arrayOf<InputFilter>(AppUtils.EMAIL_FILTER)
    }


    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    /**
     * Checks run in order: empty first, then format, each showing an inline error. The button is
     * disabled only when both pass, which blocks repeat taps until sendResetPassword re-enables
     * it.
     */
    fun onForgotClicked(view: View) {
        if (TextUtils.isEmpty(binding.edtEmail.text)) {
            binding.edtEmail.error = getString(R.string.enter_email)
        } else if (!AppUtils.isValidEmail(binding.edtEmail.text.toString())) {
            binding.edtEmail.error = getString(R.string.enter_valid_email)
        } else {
            binding.btnReset.isEnabled = false
            sendResetPassword(binding.edtEmail.text.toString())
        }
    }

    private fun sendResetPassword(email: String) {
        // The offline branch must re-enable the button itself, since onForgotClicked disabled it
        // before calling here.
        if (NetworkStatus.isConnected()) {
            var call : Call<HashMap<String, String>>

            // The comparison is case-sensitive, so "User" or a missing extra both go to the tasker
            // endpoint.
            if (from != null && from.equals("user", ignoreCase = false)) {
                call = apiInterface.userForgotPassword(email)
            } else {
                call = apiInterface.taskerForgotPassword(email)
            }
            // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
            // main thread, so views can be touched directly.
            call.enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                    if (response.isSuccessful) {
                        binding.btnReset.isEnabled = true
                        // status_code is compared as a string. For a body
                        // {"status_code":"200","message":"Sent"} the dialog shows "Sent"; any
                        // other code, or a missing body, takes the toast branch.
                        if (response.body()?.get("status_code").equals("200")) {
                            showAlertDialog(response.body()?.get("message").toString())
                        } else {
                            AppUtils.makeToast(response.body()?.get("message").toString())
                        }
                    }else {
                        binding.btnReset.isEnabled = true
                    }
                }

                // Called on transport errors such as a timeout or no route; the button is
                // re-enabled so the user can retry.
                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    binding.btnReset.isEnabled = true
                }
            })
        } else {
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
            binding.btnReset.isEnabled = true
        }
    }

    /**
     * Reuses the permission alert layout as a plain message box. The title and cancel button are
     * hidden, leaving one OK button, and the dialog cannot be cancelled.
     */
    private fun showAlertDialog(message: String?) {
        val dialog = Dialog(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert_Bridge)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_permission_alert)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Width is 90% of the screen; for example, a 1080 px wide display gives 1080 * 90 / 100 =
        // 972 px.
        dialog.window?.setLayout(metrics.widthPixels * 90 / 100, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.rounded_square_white_bg))
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val txtTitle = dialog.findViewById<View?>(R.id.txtTitle) as TextView
        val txtMessage = dialog.findViewById<TextView>(R.id.txtMessage)
        val btnYes = dialog.findViewById<Button>(R.id.btnOk)
        val btnNo = dialog.findViewById<Button>(R.id.btnCancel)
        txtTitle?.visibility = View.GONE
        btnNo.visibility = View.GONE
        txtMessage.text = message
        // OK finishes the whole activity, not just the dialog, returning to the previous screen
        // after a successful request.
        btnYes.setOnClickListener { finish() }
        btnNo.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    companion object {
        val TAG: String = ForgotPasswordActivity::class.java.simpleName
    }
}
