/*
 * Shows the account settings screen, where switches for availability, chat and booking
 * notifications and emails are loaded from PrefUtils. Each switch change is sent to the profile
 * endpoint for the current user type, and the server's returned values are written back into
 * PrefUtils. onCreate runs initValues and then initView, which fills the switches, builds the
 * deactivate bottom sheet and only then attaches listeners, so restoring the stored state sends no
 * requests. Other rows open the payment web page, the language screen, a theme picker or the
 * deactivate confirmation, whose Yes button calls the deactivate endpoint and logs the user out.
 * Network calls go through Retrofit enqueue, so their callbacks update preferences and show toasts
 * later on the main thread.
 */
package com.pritario.app.idemand.ui.home.profile

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivitySettingsBinding
import com.pritario.app.idemand.databinding.BottomAlertDialogBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.ThemeHelper
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.webview.WebViewActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import com.stripe.android.PaymentConfiguration

import java.lang.ref.WeakReference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class SettingsActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingsBinding
    /**
     * Built once in initDeactivateDialog, which initView calls before initClickListener attaches
     * the row listener that shows it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deactivateDialog: BottomSheetDialog
    private lateinit var apiInterface: ApiInterface
    private lateinit var mContext: Context
    /**
     * Created in initView, so showLoading and hideLoading only work after initView has run.
     */
    private lateinit var dialogLoading: DialogLoadingProgress
    /**
     * Holds the "from" intent extra, or null when the extra is absent; only the value "home"
     * changes behaviour, by opening the payment page as soon as the screen is built.
     */
    private var from: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initValues must run first because initView and the dialogs it builds use mContext and
        // apiInterface.
        initValues()
        initView()
        Timber.tag(TAG).d("checkterms", "url")

    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        // Registers the Stripe publishable key from AdminData with the Stripe SDK for the whole
        // application context.
        PaymentConfiguration.init(applicationContext, AdminData.getStripePublicKey().toString());
        from = intent.getStringExtra("from")
    }

    private fun initView() {
        (dialogLoading) = DialogLoadingProgress()
        // Turns the back arrow and the payment chevron by 180 degrees in right-to-left locales so
        // they point the mirrored way.
        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL()) 180f else 0f
        binding.btnPayment.rotation = if (LocaleManager.isRTL()) 180f else 0f
        binding.toolBar.txtTitle.text = getString(R.string.my_account_settings)
        // These states are set before initClickListener attaches the change listeners, so
        // restoring them sends no saveProfile request; setting isChecked after the listeners exist
        // would send one.
        binding.btnAvailability.isChecked = PrefUtils.getBoolean("work_mode", false)
        binding.btnChatNotification.isChecked = PrefUtils.getBoolean("chat_notification", false)
        binding.btnBookingNotification.isChecked =
            PrefUtils.getBoolean("booking_notification", false)
        binding.btnBookingEmail.isChecked = PrefUtils.getBoolean("booking_email", false)
        binding.btnPaymentEmail.isChecked = PrefUtils.getBoolean("payment_email", false)

        // Only the exact, case-sensitive value "tasker" shows the availability row; any other or
        // missing user type hides it.
        if (PrefUtils.getString("user_type", "") == "tasker") {
            binding.availabilityLay.visibility = View.VISIBLE
        } else {
            binding.availabilityLay.visibility = View.GONE
        }
        // The label comes from the stored payment_verified flag when the screen is built and is
        // not refreshed while the screen stays open.
        if (PrefUtils.getBoolean("payment_verified", false)) {
            binding.txtAddPayment.text = getString(R.string.modify_your_payment_settings)
        } else {
            binding.txtAddPayment.text = getString(R.string.add_your_payment_settings)
        }
        binding.themeLay.visibility = View.VISIBLE
        initDeactivateDialog()
        initClickListener()
        // Runs after initClickListener so the payment row already has its listener; performClick
        // runs it as if the row were tapped. A null from never equals "home".
        if (from.equals("home", false)) {
            binding.paymentLay.performClick()
        }
    }

    private fun initClickListener() {
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }

        binding.deactivateLay.setOnClickListener {
            // The guard stops a second tap from calling show on a sheet that is already open.
            if (!deactivateDialog.isShowing) {
                deactivateDialog.show()
            }
        }
        // Uses the same tasker-only rule as the availability row, so only taskers can reach the
        // payment page.
        if (PrefUtils.getString("user_type", "").equals("tasker", false)) {
            binding.paymentLay.visibility = View.VISIBLE
        } else {
            binding.paymentLay.visibility = View.GONE
        }
        binding.paymentLay.setOnClickListener {
            val activitySettings: WeakReference<SettingsActivity> =
                WeakReference<SettingsActivity>(this)
            if (activitySettings.get() != null) {
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("from", "payment")
                // The tasker's own onboarding page, saved from the profile response.
                intent.putExtra("stripe_url", PrefUtils.getString("stripe_url", ""))
                startActivity(intent)
            }
        }
        // The payment button delegates to the row, so both share a single handler.
        binding.btnPayment.setOnClickListener {
            binding.paymentLay.performClick()
        }
        binding.languageLay.setOnClickListener { view: View? ->
            val intent = Intent(this, LanguageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }
        // Each switch sends a two-entry map of user_id and its own key, with the value "true" or
        // "false"; for example, turning availability off sends user_id and work_mode = "false".
        binding.btnAvailability.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            val map: HashMap<String, String> = HashMap<String, String>()
            map["user_id"] = GetSet.getUserId()
            map["work_mode"] = b.toString()
            saveProfile(map)
        }
        binding.btnChatNotification.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            val map: HashMap<String, String> = HashMap<String, String>()
            map["user_id"] = GetSet.getUserId()
            map["chat_notification"] = b.toString()
            saveProfile(map)
        }
        binding.btnBookingNotification.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            val map: HashMap<String, String> = HashMap<String, String>()
            map["user_id"] = GetSet.getUserId()
            map["booking_notification"] = b.toString()
            saveProfile(map)
        }

        binding.btnBookingEmail.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            val map: HashMap<String, String> = HashMap<String, String>()
            map["user_id"] = GetSet.getUserId()
            map["booking_email"] = b.toString()
            saveProfile(map)
        }

        binding.btnPaymentEmail.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            val map: HashMap<String, String> = HashMap<String, String>()
            map["user_id"] = GetSet.getUserId()
            map["payment_email"] = b.toString()
            saveProfile(map)
        }
        // Theme changes are stored on the device only, through showThemeDialog, and send no
        // request.
        binding.themeLay.setOnClickListener { view: View? ->
            showThemeDialog()
        }
    }

    private fun getStripeUrl() {
        if (NetworkStatus.isConnected()) {
            showLoading()
            Log.e(
                "stripeurlparam",
                "-" + GetSet.getUserId()
            )
            val call: Call<HashMap<String, String>> = apiInterface.getStripeUrl(GetSet.getUserId())
            call.enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>
                ) {
                    if (response.isSuccessful) {
                        val jsonObject = response.body()
                        if (jsonObject != null && jsonObject["status_code"] != null && jsonObject["status_code"]!!
                                .toInt() == 200
                        ) {
                            var activitySettings: WeakReference<SettingsActivity> =
                                WeakReference<SettingsActivity>(this@SettingsActivity)
                            if (activitySettings.get() != null) {
                                val intent = Intent(mContext, WebViewActivity::class.java)
                                intent.putExtra("from", "payment")
                                intent.putExtra(
                                    "stripe_url",
                                    "https://connect.stripe.com/express/oauth/authorize?redirect_uri=https://app.example/&client_id=ca_PLACEHOLDER"
                                )
                                startActivity(intent)
                            }
                        } else {
                            AppUtils.makeToast(jsonObject?.get("message").toString())
                        }
                    }
                    hideLoading()
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    call.cancel()
                    Timber.tag(TAG).e("getStripeUrl: %s", t.message)
                    hideLoading()
                }
            })
        }
    }

    private fun initDeactivateDialog() {
        val dialogBinding = BottomAlertDialogBinding.inflate(layoutInflater)
        // The sheet uses mContext, so mContext must already have been set in initValues.
        deactivateDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialog)
        deactivateDialog.setContentView(dialogBinding.root)
        // In right-to-left locales the left and right button drawables are swapped so the two
        // buttons mirror; the tints are the same in both branches.
        if (LocaleManager.isRTL()) {
            dialogBinding.btnYes.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            dialogBinding.btnYes.backgroundTintList =
                ContextCompat.getColorStateList(mContext, R.color.colorPrimary)
            dialogBinding.btnCancel.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            dialogBinding.btnCancel.backgroundTintList =
                ContextCompat.getColorStateList(mContext, R.color.colorPrimaryDark)
        } else {
            dialogBinding.btnYes.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            dialogBinding.btnYes.backgroundTintList =
                ContextCompat.getColorStateList(mContext, R.color.colorPrimary)
            dialogBinding.btnCancel.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            dialogBinding.btnCancel.backgroundTintList =
                ContextCompat.getColorStateList(mContext, R.color.colorPrimaryDark)
        }
        dialogBinding.btnCancel.setOnClickListener {
            deactivateDialog.dismiss()
        }
        dialogBinding.btnYes.setOnClickListener {
            // Yes does not dismiss the sheet itself; callDeactivate ends the session through
            // GetSet.logout when the server answers 200 or 401.
            callDeactivate()
        }
        // On each show the sheet is forced fully expanded with the collapsed state skipped, so it
        // opens at full height instead of peeking.
        deactivateDialog.setOnShowListener { dialog: DialogInterface ->
            val d: BottomSheetDialog? = dialog as BottomSheetDialog
            val bottomSheet: View? = d!!.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isHideable = true
            }
        }
        // On dismiss the sheet is set back to collapsed, so every later show starts from the same
        // state before the show listener expands it again.
        deactivateDialog.setOnDismissListener { dialog: DialogInterface ->
            val d: BottomSheetDialog? = dialog as BottomSheetDialog
            val bottomSheet: View? = d!!.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isHideable = true
            }
        }
    }

    /**
     * Sends the partial settings map to the profile endpoint and, on a 200 status, copies the
     * server's notification and email values into PrefUtils. Offline, it sends nothing and shows
     * the no-internet snackbar instead.
     */
    private fun saveProfile(param: HashMap<String, String>) {
        if (NetworkStatus.isConnected()) {
            Timber.tag(TAG).d("saveProfile: %s", Gson().toJson(param))
            // Only the value "user" calls userProfile; every other user type, including an empty
            // one, calls getTaskerProfile.
            val call: Call<ProfileResponse> =
                if (PrefUtils.getString("user_type", "").equals("user", false))
                    apiInterface.userProfile(param)
                else
                    apiInterface.getTaskerProfile(param)

            call.enqueue(object : Callback<ProfileResponse?> {
                override fun onResponse(
                    call: Call<ProfileResponse?>,
                    response: Response<ProfileResponse?>
                ) {
                    if (response.isSuccessful) {
                        val profileResponse = response.body()
                        val statusCode = if (profileResponse != null) profileResponse.statusCode else null
                        // A missing body gives a null statusCode and falls to the generic error
                        // below. On 200 the server's values replace the local ones, so the next
                        // initView shows what the server stored rather than what was tapped.
                        if (statusCode != null && statusCode == 200) {
                            PrefUtils.save(
                                "chat_notification",
                                profileResponse!!.chatNotification
                            )
                            PrefUtils.save(
                                "booking_notification",
                                profileResponse!!.bookingNotification
                            )
                            PrefUtils.save(
                                "booking_email",
                                profileResponse!!.bookingEmail
                            )
                            PrefUtils.save(
                                "payment_email",
                                profileResponse!!.paymentEmail
                            )
                            // work_mode is stored only for taskers, who are the only users shown
                            // the availability switch.
                            if (PrefUtils.getString("user_type", "")
                                    .equals("tasker", false)
                            ) {
                                PrefUtils.save("work_mode", profileResponse!!.workMode)
                            }
                            AppUtils.makeToast(
                                getString(R.string.settings_updated_successfully)
                            )
                        } else if (statusCode != null && statusCode == 401) {
                            // A 401 status shows the server message and then ends the local
                            // session.
                            AppUtils.makeToast(profileResponse?.message.toString())
                            GetSet.logout(this@SettingsActivity)
                        } else if (statusCode != null && statusCode == 400) {
                            AppUtils.makeToast(profileResponse?.message.toString())
                        } else {
                            // Any other status, including a missing body, shows a generic error; a
                            // non-2xx HTTP response takes none of these branches and shows
                            // nothing.
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                    // On a transport failure the error is logged only and no message is shown to
                    // the user.
                    call.cancel()
                    Timber.tag(TAG).e("saveProfile: %s", t.message)
                }
            })
        } else {
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
        }
    }

    /**
     * Asks the server to deactivate the current account, using the user or tasker endpoint by the
     * same rule as saveProfile.
     */
    private fun callDeactivate() {
        if (NetworkStatus.isConnected()) {
            val call = if (PrefUtils.getString("user_type", "").equals("user", false)
            ) apiInterface.userDeactivate(GetSet.getUserId())
            else apiInterface.taskerDeactivate(GetSet.getUserId())
            call.enqueue(object : Callback<HashMap<String, String>?> {
                override fun onResponse(
                    call: Call<HashMap<String, String>?>,
                    response: Response<HashMap<String, String>?>
                ) {
                    if (response.isSuccessful) {
                        // A 200 status (account deactivated) and a 401 status (session rejected)
                        // both end the local session through GetSet.logout.
                        if (response.body()?.get("status_code") != null && (response.body()
                                ?.get("status_code")!!.toInt() == 200)
                        ) {
                            GetSet.logout(this@SettingsActivity)
                        } else if (response.body()?.get("status_code") != null && (response.body()
                                ?.get("status_code")!!.toInt() == 401)
                        ) {
                            GetSet.logout(this@SettingsActivity)
                        } else {
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                override fun onFailure(call: Call<HashMap<String, String>?>, t: Throwable) {
                    Timber.tag(TAG).e("callDeactivate: %s", t.message)
                }
            })
        } else {
            // When offline, nothing is sent and onNetworkStateChanged(false) shows the no-internet
            // snackbar.
            onNetworkStateChanged(false)
        }
    }

    /**
     * Offers a single-choice theme picker whose selection is stored under THEME_PREF in the theme
     * preferences and applied right away through ThemeHelper.
     */
    private fun showThemeDialog() {
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle(getString(R.string.choose_theme))
        // The item positions are the contract with both when blocks below: 0 is light, 1 is dark
        // and 2 is system default, and position 2 exists only on Android Q and newer.
        val list =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(
                getString(
                    R.string.light
                ), getString(R.string.dark), getString(R.string.system_default)
            )
            else arrayOf(
                getString(R.string.light), getString(R.string.dark)
            )
        val settings = AppUtils.getThemePref(mContext)
        // "System default" only exists from Android Q on; older versions fall back to light
        val choice: Int = when (settings.getString("THEME_PREF", "default").toString()) {
            "light" -> 0
            "dark" -> 1
            else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 2 else 0
        }
        val editor = settings.edit()
        // The selected position maps straight back to a stored value; for example, tapping
        // position 1 stores "dark" and applies "dark".
        builder.setSingleChoiceItems(list, choice) { dialogInterface: DialogInterface, which: Int ->
            when (which) {
                0 -> {
                    editor.putString("THEME_PREF", "light")
                    // commit writes synchronously, so THEME_PREF is saved before the dialog closes
                    // and applyTheme runs.
                    editor.commit()
                    dialogInterface.dismiss()
                    ThemeHelper.applyTheme("light")
                }

                1 -> {
                    editor.putString("THEME_PREF", "dark")
                    editor.commit()
                    dialogInterface.dismiss()
                    ThemeHelper.applyTheme("dark")
                }

                2 -> {
                    editor.putString("THEME_PREF", "default")
                    editor.commit()
                    dialogInterface.dismiss()
                    ThemeHelper.applyTheme("default")
                }
            }
        }
        builder.setCancelable(true)
        val ad: AlertDialog = builder.create()
        ad.show()
    }

    /**
     * Passes the connection state to AppUtils.showNoInternetSnack for parentLay; callDeactivate
     * also calls this directly with false when offline.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    override fun onBackPressed() {
        // When this screen is the only activity in its task, Back opens HomeActivity and then
        // finishes this screen, so the app is not left without a screen.
        if (isTaskRoot) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun showLoading() {
        // The isAdded check stops the same dialog fragment from being shown twice when a second
        // request starts while one is still loading.
        if (!dialogLoading.isAdded) dialogLoading.show(
            supportFragmentManager,
            TAG
        )
    }

    private fun hideLoading() {
        // dismissAllowingStateLoss lets a late network callback hide the dialog even after the
        // activity state has been saved, where a plain dismiss can throw.
        if (dialogLoading.isAdded) dialogLoading.dismissAllowingStateLoss()
    }

    companion object {
        /**
         * The simple class name is used as the Timber tag and as the fragment tag for the loading
         * dialog.
         */
        val TAG = SettingsActivity::class.java.simpleName
    }
}
