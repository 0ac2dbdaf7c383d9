/*
 * Lets the user change their password. Creating the screen sets up the toolbar and API client. A
 * tap on the change button checks the three fields in order and, only when all pass and the device
 * is online, sends the current and new password with the stored user id. The endpoint depends on
 * the saved "user_type" preference. A loading dialog is shown before the request and hidden in
 * both callbacks, and a status_code of 200 closes the screen while 400 only shows the server's
 * message.
 */
package com.pritario.app.idemand.ui.home.profile

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityChangePasswordBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordActivity : BaseActivity() {
    private lateinit var binding: ActivityChangePasswordBinding
    private var mContext: Context? = null
    private lateinit var dialogLoading: DialogLoadingProgress
    lateinit var apiInterface: ApiInterface

    companion object {
        private val TAG = ChangePasswordActivity::class.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        // apiInterface is lateinit, so it must be set here before any click reaches
        // changePassword.
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        initView()
    }

    private fun initView() {
        // showLoading and hideLoading read isAdded on this dialog, so initView must run before
        // either of them.
        dialogLoading = DialogLoadingProgress()
        // In right-to-left locales the back arrow is turned 180 degrees so it points toward the
        // start of the text.
        if (LocaleManager.isRTL()) {
            binding.toolBar.btnBack.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
        }
        binding.toolBar.txtTitle.text = getString(R.string.change_password)
        binding.toolBar.txtTitle.visibility = View.VISIBLE
        binding.toolBar.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    /*------------change password-------------*/
    fun onChangePasswordClicked(view: View) {
        // The checks stop at the first failing field, so only one error shows at a time; for
        // example a 5-character current password like "abc12" fails the length rule and the
        // new-password fields are not checked.
        if (TextUtils.isEmpty(binding.edtPassword.text)) {
            binding.edtPassword.setError(getString(R.string.enter_password))
        } else if (binding.edtPassword.text.toString().length < 6) {
            binding.edtPassword.setError(getString(R.string.password_minimum_characters))
        } else if (TextUtils.isEmpty(binding.edtNewPassword.text)) {
            binding.edtNewPassword.setError(getString(R.string.enter_new_password))
        } else if (binding.edtNewPassword.text.toString().length < 6) {
            binding.edtNewPassword.setError(getString(R.string.password_minimum_characters))
        } else if (TextUtils.isEmpty(binding.edtConfirmPassword.text)) {
            binding.edtConfirmPassword.setError(getString(R.string.enter_confirm_password))
        } else if (binding.edtNewPassword.text.toString() != binding.edtConfirmPassword.text.toString()) {
            binding.edtConfirmPassword.setError(getString(R.string.confirm_password_mismatched))
        } else {
            changePassword()
        }
    }

    private fun changePassword() {
        if (NetworkStatus.isConnected()) {
            showLoading()
            val params = HashMap<String, String>()
            params["user_id"] = GetSet.userId
            params["current_password"] = binding.edtPassword.text.toString()
            params["new_password"] = binding.edtNewPassword.text.toString()
            // Any saved type other than "user", including the empty default when nothing is
            // stored, goes to the tasker endpoint.
            val call = if (PrefUtils.getString("user_type", "") == "user") apiInterface.userResetPassword(params) else apiInterface.taskerResetPassword(params)
            call.enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                    hideLoading()
                    if (response.isSuccessful) {
                        // The status_code value is parsed as an integer, and 200 shows the server
                        // message and then closes the activity.
                        if (response.body() != null && response.body()!!["status_code"] != null && Integer.parseInt(response.body()!!["status_code"].toString()) == 200) {
                            AppUtils.makeToast(response.body()?.get("message").toString())
                            finish()
                        } else if (response.body() != null && response.body()!!["status_code"] != null && Integer.parseInt(response.body()!!["status_code"].toString()) == 400) {
                            AppUtils.makeToast(response.body()?.get("message").toString())
                        } else {
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                // On a network or conversion failure the dialog is hidden and the error is only
                // printed, so the user sees no message.
                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    hideLoading()
                    call.cancel()
                    t.printStackTrace()
                }
            })
        } else {
            // When offline no request is sent and no dialog appears, and passing false shows the
            // no-internet snackbar.
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
        }
    }

    /*------------Method to manage internet Connection-------------*/
    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Passing the current state lets the snackbar follow connectivity changes on this screen.
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    private fun showLoading() {
        // The isAdded guard keeps repeated taps from showing the same dialog fragment twice.
        if (!dialogLoading.isAdded)
            dialogLoading.show(supportFragmentManager, TAG)
    }

    private fun hideLoading() {
        if (dialogLoading.isAdded)
            // Dismissing with state loss allowed lets a late callback close the dialog even after
            // the activity has saved its state.
            dialogLoading.dismissAllowingStateLoss()
    }

}
