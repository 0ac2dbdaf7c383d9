/*
 * Collects a bio from a text field and posts it, with the stored user id, to one of two profile
 * endpoints picked by the saved "user_type" preference. onCreate builds the view binding and API
 * service and reads the "from" extra before initView runs, because the save callback later reads
 * both. onNextClicked validates the field and calls saveProfile, which shows the loading dialog
 * and enqueues an asynchronous call. The callback hides that dialog and branches on the body's
 * statusCode. The shared dialog field is guarded by isAdded in both showLoading and hideLoading.
 */
package com.pritario.app.idemand.ui.home.profile.tasker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityAboutBinding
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

// Bio / About screen. On save, the bio is sent to the user or tasker profile
// endpoint; in the signup flow (intent extra "from" = signup) it continues to
// the verification screen, otherwise it closes.
class AboutActivity: BaseActivity() {
    companion object {
        private val TAG = AboutActivity::class.java.simpleName
    }
    private lateinit var binding: ActivityAboutBinding
    private lateinit var mContext: Context
    private lateinit var apiInterface: ApiInterface
    private lateinit var dialogLoading: DialogLoadingProgress
    /**
     * Defaults to an empty string and is compared only against "signup", so a missing or null
     * extra leads to the finish() branch.
     */
    private var from: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        mContext = this
        if (intent.hasExtra("from"))
            from = intent.getStringExtra("from")
        initView()
    }

    private fun initView() {
        dialogLoading = DialogLoadingProgress()
        binding.toolBar.txtTitle.text = getString(R.string.your_bio)
        // In RTL locales the back arrow is flipped by 180 degrees so it points the opposite way.
        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL()) 180f else 0f
        binding.toolBar.btnBack.setOnClickListener {
            onBackPressed()
        }
        // Pre-populate the bio field with the saved bio of a logged-in user.
        if (GetSet.loggedIn && GetSet.about != null)
            binding.edtBio.setText(Editable.Factory.getInstance().newEditable(GetSet.about))
    }

    /**
     * Overrides the base activity hook and forwards the connectivity flag directly to the snackbar
     * helper.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    fun onNextClicked(view: View) {
        // TextUtils.isEmpty is true only for null or zero-length text, so a bio of only spaces
        // passes and is sent as typed.
        if (TextUtils.isEmpty(binding.edtBio.text))
            AppUtils.makeToast(getString(R.string.enter_bio_description))
        else {
            binding.edtBio.error = null
            saveProfile()
        }
    }

    // Sends only the user id and the bio to the profile endpoint matching the user type.
    private fun saveProfile() {
        // When offline, no request is made and no dialog appears; the snackbar is shown with
        // false.
        if(NetworkStatus.isConnected()) {
            showLoading()
            val jsonParams: HashMap<String, String> = HashMap()
            jsonParams["user_id"] = GetSet.userId
            jsonParams["about"] = binding.edtBio.text.toString()
            val response: Call<ProfileResponse>
            // Any user_type other than "user" goes to the tasker endpoint, including the empty
            // default when the preference was never saved.
            if (PrefUtils.getString("user_type", "") == "user") {
                response = apiInterface.userProfile(jsonParams)
            } else {
                response = apiInterface.getTaskerProfile(jsonParams)
            }

            response.enqueue(object : Callback<ProfileResponse?> {
                override fun onResponse(
                    call: Call<ProfileResponse?>,
                    response: Response<ProfileResponse?>
                ) {
                    // The dialog is hidden before any branching, so every reply that reaches
                    // onResponse closes it.
                    hideLoading()
                    // Non-2xx HTTP replies skip every branch below, so the user sees no toast for
                    // them.
                    if (response.isSuccessful) {
                        val profileResponse: ProfileResponse? = response.body()
                        if (profileResponse != null && profileResponse.statusCode == 200) {
                            // Only taskers have the returned bio saved to preferences and then
                            // copied into GetSet.about. For "user" accounts GetSet.about is left
                            // unchanged here.
                            if (PrefUtils.getString("user_type", "") == "tasker") {
                                PrefUtils.save("about", profileResponse.about)
                                GetSet.about = PrefUtils.getString("about", "").toString()
                            }
                            AppUtils.makeToast(mContext.getString(R.string.profile_updated_successfully))
                            // Signup flow continues to the verification screen; otherwise close.
                            if (from == "signup") {
                                val intent = Intent(this@AboutActivity, VerificationActivity::class.java)
                                intent.putExtra("from", from)
                                // This activity is not finished in the signup branch, so it stays
                                // below VerificationActivity unless these flags clear it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                startActivity(intent)
                            } else {
                                finish()
                            }
                        } else if (profileResponse != null && profileResponse.statusCode == 401) {
                            AppUtils.makeToast(profileResponse.message)
                            GetSet.logout(this@AboutActivity)
                        } else if (profileResponse != null && profileResponse.statusCode == 400) {
                            AppUtils.makeToast(profileResponse.message)
                        } else {
                            // Reached when the body is null or the statusCode is anything other
                            // than 200, 401 or 400.
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                    // A transport failure only hides the dialog and logs the stack trace; no
                    // message is shown to the user.
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else AppUtils.showNoInternetSnack(this, binding.parentLay, false)
    }

    /**
     * Skips show() when the fragment is already added, so a second save does not add the same
     * dialog again.
     */
    private fun showLoading() {
        if (!dialogLoading.isAdded)
            dialogLoading.show(supportFragmentManager, TAG)
    }

    private fun hideLoading() {
        if (dialogLoading.isAdded)
            // dismissAllowingStateLoss lets the async callback dismiss the dialog even after the
            // activity state has been saved, without throwing.
            dialogLoading.dismissAllowingStateLoss()
    }
}
