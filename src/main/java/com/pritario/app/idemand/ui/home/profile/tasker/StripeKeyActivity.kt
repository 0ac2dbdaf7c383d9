/*
 * Lets the user edit two Stripe key strings and send them, with the user id, to the server through
 * apiInterface. onCreate inflates the binding and builds the service before initView fills both
 * fields from the keys held in GetSet. onSaveClicked requires both fields to be non-empty, then
 * saveProfile shows the loading dialog and enqueues the request. The callback hides the dialog
 * before acting on the returned statusCode: on 200 the returned keys are stored and the screen
 * closes, and on 401 the user is logged out.
 */
package com.pritario.app.idemand.ui.home.profile.tasker

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityStripeKeyBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StripeKeyActivity : BaseActivity() {

    private lateinit var binding: ActivityStripeKeyBinding
    lateinit var apiInterface: ApiInterface
    /**
     * Created in initView and shared by showLoading and hideLoading, whose isAdded checks keep it
     * from being shown twice or dismissed while not showing.
     */
    private lateinit var dialogLoading: DialogLoadingProgress

    companion object {
        private val TAG = StripeKeyActivity::class.java.simpleName
    }

    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStripeKeyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        initView()
    }

    private fun initView() {
        dialogLoading = DialogLoadingProgress()
        // Turns the back arrow around for right-to-left locales so it still points toward the
        // leading edge.
        if (LocaleManager.isRTL())
            binding.toolBar.btnBack.rotation = 180.0f
        else
            binding.toolBar.btnBack.rotation = 0.0f
        binding.toolBar.txtTitle.text = getString(R.string.payment_settings)
        binding.toolBar.txtTitle.visibility = View.VISIBLE
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        binding.edtPublicKey.text = Editable.Factory.getInstance().newEditable(GetSet.getStripePublicKey())
        binding.edtPrivateKey.text = Editable.Factory.getInstance().newEditable(GetSet.getStripePrivateKey())
    }

    fun onSaveClicked(view: View) {
        // The public key is checked first, so only one field gets an error per tap; with both
        // fields empty, only the public key is flagged. Whitespace-only text passes, because
        // isEmpty looks only at length.
        if (TextUtils.isEmpty(binding.edtPublicKey.text)) {
            binding.edtPublicKey.error = getString(R.string.enter_public_key)
        } else if (TextUtils.isEmpty(binding.edtPrivateKey.text)) {
            binding.edtPrivateKey.error = getString(R.string.enter_private_key)
        } else {
            saveProfile()
        }
    }

    private fun saveProfile() {
        // Without a connection no request is sent, and the no-internet snackbar is shown instead.
        if (NetworkStatus.isConnected()) {
            showLoading()
            val params = HashMap<String, String>()
            params["user_id"] = GetSet.getUserId()
            params["stripe_public_key"] = binding.edtPublicKey.text.toString()
            params["stripe_private_key"] = binding.edtPrivateKey.text.toString()

            apiInterface.getTaskerProfile(params).enqueue(object : Callback<ProfileResponse> {

                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                    hideLoading()
                    if (response.isSuccessful) {
                        val success = response.body()
                        // With a null body, success?.statusCode is null, so every status test
                        // fails and the generic error toast is shown.
                        if (success?.statusCode == 200) {
                            // The public key goes through PrefUtils and is read back into GetSet,
                            // while the private key is set only in GetSet, falling back to an
                            // empty string when the body has none.
                            PrefUtils.save("stripe_public_key", success.stripePublicKey)
                            GetSet.setStripePublicKey(PrefUtils.getString("stripe_public_key", "").toString())
                            GetSet.setStripePrivateKey(success.stripePrivateKey ?: "")
                            AppUtils.makeToast(mContext.getString(R.string.profile_updated_successfully))
                            finish()
                        } else if (success?.statusCode == 401) {
                            AppUtils.makeToast(success.message)
                            // A 401 ends the session through GetSet.logout, using this activity.
                            GetSet.logout(this@StripeKeyActivity)
                        } else if (success?.statusCode == 400) {
                            AppUtils.makeToast(success.message)
                        } else {
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    // On a network or parsing failure the error is only printed and the dialog
                    // hidden; no message reaches the user.
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else {
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
        }
    }

    /**
     * Overrides the BaseActivity hook and forwards the connectivity flag to the snackbar helper.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    private fun showLoading() {
        if (!dialogLoading.isAdded) {
            dialogLoading.show(supportFragmentManager, TAG)
        }
    }

    private fun hideLoading() {
        if (dialogLoading.isAdded) {
            // dismissAllowingStateLoss lets the dialog close even if the response arrives after
            // the activity state was saved.
            dialogLoading.dismissAllowingStateLoss()
        }
    }
}
