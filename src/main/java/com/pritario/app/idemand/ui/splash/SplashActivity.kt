/*
 * Shows a splash screen for about two seconds, loads server-wide settings into AdminData, and then
 * opens login, home, or a screen chosen from a pending notification payload. For a logged-in user,
 * cached preferences are first copied into GetSet, and a profile request refreshes both the
 * preferences and GetSet in the background without delaying navigation. If the settings enable
 * updates and their Android version is higher than the installed versionCode, a confirm dialog
 * sends the user to the store and navigation waits. A non-forced update can be declined, which
 * clears updateAvailable and resumes navigation. A separate Play in-app update path reports
 * install state into a bottom sheet with a progress bar and a restart button, and onResume reopens
 * that sheet or the confirm dialog.
 */
package com.pritario.app.idemand.ui.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivitySplashBinding
import com.pritario.app.idemand.databinding.BottomDialogAppUpdateBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.model.AppDefaultResponse
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.account.LoginActivity
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.booking.TaskerBookingDetailsActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.chat.ChatActivity
import com.pritario.app.idemand.ui.home.profile.SettingsActivity
import com.pritario.app.idemand.ui.notification.NotificationActivity
import com.pritario.app.idemand.ui.review.ReviewsActivity
import com.pritario.app.idemand.utils.AppPref
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * BaseActivity supplies the onNetworkStateChanged callback that this class overrides near its end.
 */
class SplashActivity : BaseActivity() {

    /**
     *****************************************************
     *
     *  1. In this Activity, Splash screen is shown and manages the app update through Google Play In-App Updates.
     *  2. Fetches the admin default settings and choose the flow for next activity and updates user profile details.
     *
     ******************************************************
     */

    companion object {
        /**
         * Used as the Timber tag for every log call in this class.
         */
        val TAG = SplashActivity::class.java.simpleName
    }

    /**
     * Assigned to this activity in onCreate and later used for the locale lookup and a color
     * lookup, so reading it before onCreate throws.
     */
    lateinit var mContext: Context
    lateinit var apiInterface: ApiInterface

    /**
     * Becomes true only in checkForAppUpdates when the server version is newer. While it is true,
     * goToHome does nothing and onResume shows the confirm dialog again.
     */
    private var updateAvailable = false
    /**
     * Android version code sent by the server. It stays 0 when that field is empty or not a
     * number, and because 0 is never greater than an installed version, no update is offered.
     */
    var versionCode = 0
    /**
     * Defaults to true, so if the server's force flag is null the dialog still hides its "no"
     * button.
     */
    var isForceUpdate = true
    /**
     * The update confirm dialog, null until updateConfirmDialog runs for the first time; onResume
     * checks it before reopening.
     */
    var dialog: Dialog? = null

    // App Update Instances
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Started once in onCreate; handleUpdate reads its result, which is only readable after the
     * task has completed.
     */
    private lateinit var appUpdateInfoTask: Task<AppUpdateInfo>
    private var updateListener: InstallStateUpdatedListener? = null
    /**
     * Read by the immediate and flexible update helpers, so it must be assigned before either of
     * them runs.
     */
    private lateinit var appUpdateInfo: AppUpdateInfo

    // Bottom Dialog Binding
    private lateinit var updateDialog: BottomSheetDialog
    /**
     * Created in initUpdateDialog, which onCreate calls before anything in this class can show or
     * fill the sheet.
     */
    private lateinit var updateDialogBinding: BottomDialogAppUpdateBinding

    /**
     * Its parentLay view anchors the snackbar in popupSnackbarForCompleteUpdate.
     */
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that the splash window can lay out past the screen and
        // system-bar bounds.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        var mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears every notification this app has posted once the app opens; the tapped
        // notification's data still arrives through the launch intent's extras.
        mNotificationManager.cancelAll()

        mContext = this@SplashActivity

        // Init Retrofit Instance
        apiInterface = ApiClient.createService(ApiInterface::class.java)

        // Create In-App Update instances
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        // Reading appUpdateInfo starts an asynchronous Play request whose task is stored for
        // handleUpdate.
        appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Init Bottom dialog
        initUpdateDialog()

        // Only logs signature hashes; it does not affect navigation.
        getKeyhash()

        // Fetch profile details for signed in users
        if (PrefUtils.getBoolean("logged_in", false)) {
            // Copies the cached session into GetSet so screens opened before getUserProfile
            // answers still have values.
            GetSet.userId = PrefUtils.getString("user_id", "").toString()
            GetSet.name = PrefUtils.getString("name", "").toString()
            GetSet.email = PrefUtils.getString("email", "").toString()
            GetSet.mobile = PrefUtils.getString("mobile", "").toString()
            GetSet.userImage = PrefUtils.getString("user_image", "").toString()
            GetSet.rating = PrefUtils.getFloat("rating", 0f)
            GetSet.loggedIn = PrefUtils.getBoolean("logged_in", false)
            // Exact, case-sensitive match, so only the stored value "tasker" loads the tasker-only
            // fields.
            if (PrefUtils.getString("user_type", "").equals("tasker", ignoreCase = false)) {
                GetSet.about = PrefUtils.getString("about", "").toString()
                GetSet.location = PrefUtils.getString("location", "").toString()
                GetSet.profileVerified = PrefUtils.getBoolean("profile_verified", false)
            }
            // Runs alongside the splash delay; navigation does not wait for this response.
            getUserProfile()
        }

        // Shows Splash Screen
        Handler().postDelayed(
            {
                // After this 1000 ms delay, getAppDefaults leads to checkedLoggedIn, which waits
                // another 1000 ms, so the splash lasts at least two seconds plus the network time.
                getAppDefaults()
            }, 1000
        )
    }
    // Get Key Hash for Third party integrations
    @SuppressLint("PackageManagerGetSignatures")
    fun getKeyhash() {
        try {
            // If the package is not found, the catch below swallows the error and nothing is
            // logged.
            val info = packageManager.getPackageInfo("com.pritario.app.meetdoc", PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {
                var md: MessageDigest? = null
                // "SHA" resolves to SHA-1 in the Java security providers, and Base64.DEFAULT adds
                // a trailing line break to the logged string.
                md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val keyhash = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                Log.d("KeyHash:", keyhash)
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        } catch (ignored: NoSuchAlgorithmException) {
        }

    }

    /* Fetch Amin Default feilds. */
    private fun getAppDefaults() {
        // Retrofit on Android delivers these callbacks on the main thread. Every response or
        // failure path ends in checkForAppUpdates or checkedLoggedIn, so navigation continues
        // after this call.
        apiInterface.getAppDefaults().enqueue(object : Callback<AppDefaultResponse> {
            override fun onResponse(call: Call<AppDefaultResponse>, response: Response<AppDefaultResponse>) {
                // here we get the default response in POJO or model object
                if (response.isSuccessful) {
                    // HTTP success alone is not enough here; the body's own statusCode must also
                    // be 200.
                    if (response.body() != null && response.body()!!.statusCode == 200) {
                        AdminData.currencyCode = response.body()!!.currencyCode.toString()
                        AdminData.currencySymbol = response.body()!!.currencySymbol.toString()
                        AdminData.userTerms = response.body()!!.userTerms
                        AdminData.taskerTerms = response.body()!!.taskerTerms
                        (response.body()?.cityList as? MutableList<String>)?.let { AdminData.cityList = it }
                        AdminData.taskerVerification = response.body()!!.taskerVerification
                        AdminData.stripePublicKey = response.body()!!.stripePublicKey
                        AdminData.inviteLink = response.body()!!.inviteLink
                        // One try guards all seven fields. The first null aborts the rest, so if
                        // siteTax is null, LIVE_TRACKING and siteCommission are updated while the
                        // remaining four keep their previous values.
                        try {
                            AdminData.LIVE_TRACKING = response.body()?.instantLocation!!
                            AdminData.siteCommission = response.body()?.siteCommission!!
                            AdminData.siteTax = response.body()?.siteTax!!
                            AdminData.taskerDocLimit = response.body()?.taskerDocLimit!!
                            AdminData.taskerPortfolioLimit = response.body()?.taskerPortFolioLimit!!
                            AdminData.minimumPaymentPrice = response.body()?.minimumPaymentPrice!!
                            AdminData.maxRideDistance = response.body()?.maxRideDistance!!.toDouble()
                        } catch (e: NullPointerException) {
                            // A null field is only logged, and navigation still continues below.
                            Timber.tag(TAG).e("NullPointerException: %s", e.message)
                        }

                        // While initial splash screen Enables InApp Updates
                        if (response.body()?.appUpdate?.status.equals(true.toString(), ignoreCase = false)) {
                            // Reached only when appUpdate.status is exactly the string "true"; a
                            // null status compares false and goes straight to checkedLoggedIn.
                            try {
                                // If the force flag is null, the !! throws before versionCode is
                                // read, leaving isForceUpdate at its default and versionCode at 0.
                                isForceUpdate = response.body()?.appUpdate?.androidForceUpdate!!
                                // An empty version string is skipped; a non-numeric one throws
                                // NumberFormatException, which is swallowed. For example, "42"
                                // sets versionCode to 42.
                                if (response.body()?.appUpdate?.androidVersion!! != "") {
                                    versionCode = response.body()?.appUpdate?.androidVersion!!.toInt()
                                }
                            } catch (e: Exception) {
                            }
                            checkForAppUpdates()
                        } else {
                            checkedLoggedIn()
                        }
                    } else {
                        // A non-200 body still lets the user through, using whatever AdminData
                        // already held.
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                        checkedLoggedIn()
                    }
                } else {
                    AppUtils.makeToast(getString(R.string.something_went_wrong))
                    checkedLoggedIn()
                }
            }

            override fun onFailure(call: Call<AppDefaultResponse>, t: Throwable) {
                // The failure path also continues to checkedLoggedIn, so the app still opens when
                // there is no network.
                call.cancel()
                t.printStackTrace()
                checkedLoggedIn()
            }
        })
    }

    /* Fetch User Profile Data. Data to be updated here will be utilized in app around appwide. */
    private fun getUserProfile() {
        // Form fields for the profile request; the device token and language code are sent with
        // the user id.
        val map = HashMap<String, String>()
        map["user_id"] = GetSet.userId.toString()
        map["device_token"] = AppPref.getString("device_token", "").toString()
        map["language_type"] = LocaleManager.getLanguageCode(mContext).toString()
        // Only the exact stored value "user" picks the user endpoint; every other value, including
        // empty, goes to the tasker endpoint.
        val call = if (PrefUtils.getString("user_type", "").equals("user", ignoreCase = false)) {
            apiInterface.userProfile(map)
        } else {
            apiInterface.getTaskerProfile(map)
        }
        call.enqueue(object : Callback<ProfileResponse?> {
            // A failure is only logged, and the GetSet values loaded from preferences in onCreate
            // stay in use.
            override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                call.cancel()
                t.printStackTrace()
            }

            override fun onResponse(call: Call<ProfileResponse?>, response: Response<ProfileResponse?>) {
                if (response.isSuccessful) {

                    // Each value is saved to preferences and then read back into GetSet, so both
                    // hold the same data; a null mobile or image is stored as "".
                    if (response.body() != null && response.body()!!.statusCode == 200) {
                        PrefUtils.save("user_id", response.body()!!.userId)
                        PrefUtils.save("name", response.body()!!.name)
                        PrefUtils.save("email", response.body()!!.email)
                        PrefUtils.save("mobile", if (response.body()!!.mobile != null) response.body()!!.mobile.toString() else "")
                        PrefUtils.save("user_image", if (response.body()!!.userImage != null) response.body()!!.userImage.toString() else "")
                        // Re-saved as true on every successful refresh.
                        PrefUtils.save("logged_in", true)
                        PrefUtils.save("rating", response.body()!!.rating)
                        GetSet.userId = PrefUtils.getString("user_id", "").toString()
                        GetSet.name = PrefUtils.getString("name", "").toString()
                        GetSet.email = PrefUtils.getString("email", "").toString()
                        GetSet.mobile = PrefUtils.getString("mobile", "").toString()
                        GetSet.userImage = PrefUtils.getString("user_image", "").toString()
                        GetSet.rating = PrefUtils.getFloat("rating", 0f)
                        GetSet.loggedIn = PrefUtils.getBoolean("logged_in", false)
                        // Saves the passwordless flag and reads it back into GetSet, in the same
                        // way as the fields above.
                        response.body()!!.passwordlessLogin.also { PrefUtils.save("passwordless_login", it) }
                        GetSet.passwordlessLogin = PrefUtils.getBoolean("passwordless_login", false)

                        if (PrefUtils.getString("user_type", "").equals("tasker", ignoreCase = false)) {
                            GetSet.location = PrefUtils.getString("location", "").toString()
                            // The flag is read when this response arrives, which may be before or
                            // after getAppDefaults has set it from the server.
                            if (AdminData.LIVE_TRACKING) {
                                if (response.body()!!.lat != null) {
                                    GetSet.lat = response.body()!!.lat!!.toDouble()
                                }
                                if (response.body()!!.lng != null) {
                                    GetSet.lng = response.body()!!.lng!!.toDouble()
                                }
                            }
                            // A null about text is stored as "" so that the read-back below yields
                            // an empty string.
                            PrefUtils.save("about", if (response.body()!!.about != null) response.body()!!.about else "")
                            PrefUtils.save("profile_verified", response.body()!!.profileVerified)
                            PrefUtils.save("payment_verified", response.body()!!.paymentVerified)
                            PrefUtils.save("work_mode", response.body()!!.workMode)
                            GetSet.about = PrefUtils.getString("about", "").toString()
                            GetSet.profileVerified = PrefUtils.getBoolean("profile_verified", false)
                            GetSet.paymentVerified = PrefUtils.getBoolean("payment_verified", false)
                            GetSet.workMode = PrefUtils.getBoolean("work_mode", false)
                            PrefUtils.save("stripe_url", response.body()!!.stripeUrl.toString())
                            GetSet.stripeUrl = response.body()!!.stripeUrl.toString()
                        }
                    }
                }
            }
        })
    }

    /* Splash Screen will be checked for Login Status. User will be rerouted to Home Screen. */
    private fun checkedLoggedIn() {
        // Set Splash screen for a second
        Handler().postDelayed(
            {
                // Runs one second after being posted; the login state is read at that time, so a
                // profile refresh that finished meanwhile is taken into account.
                if (PrefUtils.getBoolean("logged_in", false)) {
                    // Check if notification pending.
                    val bundle: Bundle? = this.intent.extras
                    // Extras come from the launching intent; a tapped push notification carries
                    // its payload as a JSON string under "notification_data".
                    if (bundle != null) {

                        var hasNoti = false
                        if (bundle.containsKey("notification_data")) {
                        for (key in bundle.keySet()) {
                            if (key.equals("notification_data")) {
                                hasNoti = true
                                // JSONObject's constructor throws JSONException when the text is
                                // not a JSON object.
                                val data = JSONObject(bundle.getString(key).toString())
                                checkNotification(data) // If notification Action Available.
                                break
                            }
                        }
                        if(!hasNoti) {
                            // Navigate the user to Home screen.
                            goToHome()
                        }

                        } else {
                            // Navigate the user to Home screen.
                            goToHome()
                        }
                    } else {
                        // Navigate the user to Home screen.
                        goToHome()
                    }
                } else {
                    // Navigates User to Login
                    if (!updateDialog.isShowing) {
                        // Logged-out users reach login only when the update bottom sheet is not
                        // showing.
                        val i = Intent(this@SplashActivity, LoginActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        // The "from" value is read by LoginActivity, whose code is not shown here.
                        i.putExtra("from", "user")
                        this@SplashActivity.startActivity(i)
                        finish()
                    }
                }
            }, 1000
        )
    }

    private fun goToHome() {
        // While an update is pending this does nothing, leaving the splash open behind the update
        // dialog.
        if (!updateAvailable) {
            startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
            finish()
            // Called after finish so that the switch to home uses the fade animations instead of
            // the default transition.
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    private fun checkNotification(notificationData: JSONObject) {
        if (notificationData.has("scope")) {
            // The scope picks the target screen; an unknown scope falls back to home, as does a
            // payload with no scope at all.
            when (notificationData.optString("scope", "")) {
                "admin" -> checkAdminNotification()
                "chat" -> checkChatNotification(notificationData)
                "booking" -> checkBookingNotification(notificationData)
                "review" -> checkReviewNotification(notificationData)
                "stripe" -> checkPaymentNotification(notificationData)
                "settlement" -> checkSettlementNotification(notificationData)
                else -> goToHome()
            }
        } else {
            goToHome()
        }
    }

    private fun checkAdminNotification() {
        // Admin messages open the chat screen with "from" set to "admin" and no chat or booking
        // ids.
        val intent = Intent(this@SplashActivity, ChatActivity::class.java)
        intent.putExtra("from", "admin")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    private fun checkChatNotification(notificationData: JSONObject) {
        // The payload is nested: the "message" field holds a JSON string whose own "message" field
        // is another JSON string carrying booking_id. getString throws JSONException if either
        // field is missing.
        val message = JSONObject(notificationData.getString("message"))
        val innerMessage = JSONObject(message.getString("message"))
        val intent = Intent(this@SplashActivity, ChatActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("from", "notification")
        // optString returns "" for a missing key, so missing chat fields arrive as empty extras
        // rather than failing.
        intent.putExtra("chat_id", message.optString("chat_id"))
        intent.putExtra("booking_id", innerMessage.optString("booking_id"))
        // The receiver of the reply is the sender named in the payload (user_id, user_name,
        // user_image).
        intent.putExtra("receiver_id", message.optString("user_id"))
        intent.putExtra("receiver_name", message.optString("user_name"))
        intent.putExtra("receiver_image", message.optString("user_image"))
        startActivity(intent)
        finish()
    }

    private fun checkBookingNotification(notificationData: JSONObject) {
        val message = JSONObject(notificationData.getString("message"))
        val innerMessage = JSONObject(message.getString("message"))
        // Customers open BookingDetailsActivity and every other user type opens
        // TaskerBookingDetailsActivity, both with the booking id taken from the inner message.
        val intent = if (PrefUtils.getString("user_type", "").equals("user", ignoreCase = false)) Intent(this@SplashActivity, BookingDetailsActivity::class.java)
        else Intent(this@SplashActivity, TaskerBookingDetailsActivity::class.java)
        intent.putExtra("from", "notification")
        intent.putExtra("booking_id", innerMessage.optString("booking_id"))
        startActivity(intent)
        finish()
    }

    private fun checkReviewNotification(notificationData: JSONObject) {
        val intent = Intent(this@SplashActivity, ReviewsActivity::class.java)
        intent.putExtra("from", "notification")
        // The id comes from GetSet, which onCreate filled from preferences because this path only
        // runs for logged-in users.
        intent.putExtra("id", GetSet.userId)
        startActivity(intent)
        finish()
    }

    private fun checkPaymentNotification(notificationData: JSONObject) {
        // Payment notifications open the settings screen for the current user.
        val intent = Intent(this@SplashActivity, SettingsActivity::class.java)
        intent.putExtra("from", "notification")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("id", GetSet.userId)
        startActivity(intent)
        finish()
    }

    private fun checkSettlementNotification(notificationData: JSONObject) {
        // Settlement notifications open the notification list for the current user.
        val intent = Intent(this@SplashActivity, NotificationActivity::class.java)
        intent.putExtra("from", "notification")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("id", GetSet.userId)
        startActivity(intent)
        finish()
    }

    // App Update Checker
    private fun checkForAppUpdates() {
        try {
            // Asking for this app's own package with flags 0 is enough to read the installed
            // version code.
            val pInfo: PackageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
            val version = pInfo.versionCode
            // For example, with server 42 and installed 40 the dialog opens and navigation waits;
            // with server 40 navigation continues to checkedLoggedIn.
            if (versionCode > version) {
                updateAvailable = true
                updateConfirmDialog()
            } else {
                checkedLoggedIn()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun updateConfirmDialog() {
        // A new dialog is built on each call, which onResume also makes when the previous dialog
        // has been dismissed.
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setContentView(R.layout.default_popup)
        // Width is 85 percent of the screen, for example 918 px on a 1080 px wide display.
        dialog!!.window!!.setLayout(resources.displayMetrics.widthPixels * 85 / 100, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside taps cannot dismiss it, so only the buttons close the dialog.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        val title = dialog!!.findViewById<TextView>(R.id.title)
        val yes = dialog!!.findViewById<TextView>(R.id.yes)
        val no = dialog!!.findViewById<TextView>(R.id.no)
        yes.text = getString(R.string.yes)
        no.text = getString(R.string.no)
        title.setText(R.string.update_des)
        // A forced update hides "no", leaving the store as the only way forward.
        if (isForceUpdate) {
            no.visibility = View.GONE
        } else {
            no.visibility = View.VISIBLE
        }
        yes.setOnClickListener {
            dialog!!.dismiss()
            // Opens the store listing through the market scheme. updateAvailable stays true, so
            // when the user returns, onResume shows the dialog again and goToHome stays blocked.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
        }
        no.setOnClickListener {
            dialog!!.dismiss()
            // Clearing the flag lets goToHome run when checkedLoggedIn routes a logged-in user.
            if (!isForceUpdate) updateAvailable = false
            checkedLoggedIn()
        }
        // Showing a dialog on a destroyed activity fails, so the show call is skipped after
        // destruction.
        if (!isDestroyed) {
            if (!dialog!!.isShowing) dialog!!.show()
        }
    }

    private fun handleUpdate() {
        // Reading result from a Task throws if the task has not completed.
        Timber.tag(TAG).d("handleUpdate: %s", Gson().toJson(appUpdateInfoTask.result.updateAvailability()))
        // Only UPDATE_AVAILABLE starts an update flow; the server force flag chooses between the
        // immediate and flexible flows.
        if (appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (isForceUpdate) handleImmediateUpdate()
            else handleFlexibleUpdate()

        } else
            checkedLoggedIn()
    }

    private fun handleImmediateUpdate() {
        // Request code 20 matches the check in onActivityResult.
        if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) && appUpdateInfo.isUpdateTypeAllowed(
                AppUpdateType.IMMEDIATE
            )
        ) appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 20)
    }

    private fun handleFlexibleUpdate() {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // The flexible flow starts only when Play reports that this update type is allowed.
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                setUpdateAction()
            }
        }
    }

    private fun setUpdateAction() {
        // The listener is stored in a field so the DOWNLOADED and INSTALLED branches can
        // unregister it.
        updateListener = InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.PENDING -> Timber.tag(TAG).d("setUpdateAction: %s", getString(R.string.app_update_pending))
                InstallStatus.INSTALLING -> Timber.tag(TAG).d("setUpdateAction: %s", getString(R.string.app_update_installing))
                InstallStatus.INSTALLED -> {
                    Timber.tag(TAG).d("setUpdateAction: %s", getString(R.string.app_update_installed))
                    if (updateListener != null) appUpdateManager.unregisterListener(updateListener!!)
                }
                // Once the download finishes, the listener is removed and the sheet switches to
                // its restart state; completeUpdate from the restart button installs the update.
                InstallStatus.DOWNLOADED -> {
                    if (updateListener != null) appUpdateManager.unregisterListener(updateListener!!)
                    launchRestartDialog()
                }
                InstallStatus.DOWNLOADING -> {
                    // The sheet is opened on the first DOWNLOADING event and only updated after
                    // that.
                    if (!updateDialog.isShowing) {
                        updateDialog.show()
                        updateDialogBinding.txtTitle.text = getString(R.string.updating)
                        updateDialogBinding.btnRestart.visibility = View.GONE
                    }
                    // Extract Update progress
                    val bytesDownloaded = state.bytesDownloaded()
                    val totalBytesToDownload = state.totalBytesToDownload()
                    updateProgress(bytesDownloaded, totalBytesToDownload)
                }
                InstallStatus.CANCELED -> {
                    Timber.tag(TAG).d("setUpdateAction: %s", getString(R.string.app_update_canceled))
                    // A cancelled install resumes normal navigation.
                    checkedLoggedIn()
                }
                InstallStatus.FAILED -> Timber.tag(TAG).d("setUpdateAction: %s", getString(R.string.app_update_failed))
                else -> {
                }
            }

        }

        // Registered before the flow starts so no state change is missed.
        appUpdateManager.registerListener(updateListener!!)
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 20)
    }


    private fun updateProgress(bytesDownloaded: Long, totalBytesToDownload: Long) {
        // For example, 5,242,880 of 20,971,520 bytes gives 25.0, shown as "25%". A zero total
        // gives NaN, shown as 0, or Infinity in double division.
        val progress = bytesDownloaded * 100.0 / totalBytesToDownload
        updateDialogBinding.txtPercentage.text = "${progress.toInt()}%"
        updateDialogBinding.txtTitle.text = getString(R.string.updating)
        updateDialogBinding.updateBar.progress = progress.toInt()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 20, which both update flows use, is handled here.
        if (20 == requestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> Timber.tag(TAG).d("onActivityResult: %s", getString(R.string.app_update_updated))
                Activity.RESULT_CANCELED -> {
                    // A cancelled update flow continues to normal navigation; RESULT_OK is only
                    // logged.
                    checkedLoggedIn()
                    Timber.tag(TAG).d("onActivityResult: %s", getString(R.string.app_update_canceled))
                }
                // This code treats RESULT_FIRST_USER as an update failure and shows a toast.
                Activity.RESULT_FIRST_USER -> AppUtils.makeToast(getString(R.string.app_update_failed))
            }
        }
    }


    private fun initUpdateDialog() {
        updateDialogBinding = BottomDialogAppUpdateBinding.inflate(layoutInflater)
        updateDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        updateDialog.setContentView(updateDialogBinding.root)
        // Cannot be cancelled, so the sheet stays until the restart button dismisses it.
        updateDialog.setCancelable(false)
        updateDialogBinding.btnRestart.visibility = View.GONE
        updateDialogBinding.btnRestart.setOnClickListener {
            // Asks Play to install the downloaded update and restart the app.
            appUpdateManager.completeUpdate()
            updateDialog.dismiss()
        }

        // On show, the sheet opens fully expanded and skips the half-collapsed state.
        updateDialog.setOnShowListener { dialog: DialogInterface ->
            val d = dialog as BottomSheetDialog
            val bottomSheetInternal = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                val behaviour = BottomSheetBehavior.from(bottomSheetInternal)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                behaviour.skipCollapsed = true
                behaviour.isHideable = true
            }
        }

        // On dismiss, the sheet is reset to collapsed so the next show starts from a known state.
        updateDialog.setOnDismissListener {dialog: DialogInterface ->
            val d = dialog as BottomSheetDialog
            val bottomSheetInternal = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                val behaviour = BottomSheetBehavior.from(bottomSheetInternal)
                behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                behaviour.skipCollapsed = true
                behaviour.isHideable = true
            }
        }
    }

    private fun launchRestartDialog() {
        // The progress bar is set to its own maximum; the !! requires the sheet layout to contain
        // updateBar.
        updateDialogBinding.updateBar.progress = updateDialog.findViewById<ProgressBar>(R.id.updateBar)!!.max
        updateDialogBinding.txtPercentage.text = "100%"
        updateDialogBinding.txtTitle.text = getString(R.string.upated)
        updateDialogBinding.btnRestart.visibility = View.VISIBLE
        // Shows the sheet only if it is not already visible, so calls from onResume and the
        // listener do not stack.
        if (!updateDialog.isShowing) updateDialog.show()
    }

    /**
     * A download that finished while the app was in the background brings back the restart sheet
     * when the user returns.
     */
    override fun onResume() {
        super.onResume()
        // Ensure in-progress update is not interrupted.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            // If the update is downloaded, but not installed, notify the user to complete the update.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                launchRestartDialog()
            }
        }

        // Ensure update force dialog persists.
        if (updateAvailable && dialog != null && !dialog!!.isShowing) {
            // Runs only after updateConfirmDialog has created a dialog at least once, and only
            // while an update is still pending.
            updateConfirmDialog()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun popupSnackbarForCompleteUpdate() {
        // Stays until the user acts, and its action installs the downloaded update in the same way
        // as the restart button.
        val snackbar = Snackbar.make(binding.parentLay, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(getString(R.string.restart).toUpperCase()) {
            appUpdateManager.completeUpdate()
        }
        snackbar.setActionTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryText))
        snackbar.show()
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Only a lost connection is reported; reconnecting shows nothing.
        if (!isConnected) {
            AppUtils.makeToast(getString(R.string.no_internet_connection))
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    fun printHashKey(pContext: Context) {
        // API 28 and above read signers from signingInfo, while older versions use GET_SIGNATURES;
        // both paths print SHA-1 hashes to standard output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val packageInfo: PackageInfo? = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                // A null packageInfo or signingInfo throws here, and the general catch below logs
                // it.
                val signatures: Array<Signature> = packageInfo!!.signingInfo.apkContentsSigners
                for (signature in signatures) {
                    val md: MessageDigest = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    // Base64.DEFAULT appends a line break to the printed hash.
                    val hashKey: String = String(Base64.encode(md.digest(), Base64.DEFAULT))
                    System.out.println("printHashKey: $hashKey")
                }
            } catch (e: NoSuchAlgorithmException) {
                Timber.tag(TAG).e("printHashKey() %s", e.message)
            } catch (e: Exception) {
                Timber.tag(TAG).e("printHashKey() %s", e.message)
            }
        } else {
            // The pre-28 path uses the passed context's package manager and package name instead
            // of this activity's.
            try {
                val info: PackageInfo = pContext.packageManager.getPackageInfo(
                    pContext.packageName,
                    PackageManager.GET_SIGNATURES
                )
                for (signature in info.signatures) {
                    val md: MessageDigest = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    val hashKey: String = String(Base64.encode(md.digest(), Base64.DEFAULT))
                    System.out.println("printHashKey: $hashKey")
                }
            } catch (e: NoSuchAlgorithmException) {
                Timber.tag(TAG).e("printHashKey() %s", e.message)
            } catch (e: Exception) {
                Timber.tag(TAG).e("printHashKey() %s", e.message)
            }
        }
    }
}
