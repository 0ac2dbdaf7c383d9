/*
 * Signs a user or tasker in, by email and password or through Facebook or Google, and on success
 * stores the returned profile and opens HomeActivity on a fresh task. The "from" extra read in
 * onCreate picks the role: "user" shows the social buttons and calls the user endpoints, while any
 * other value, including none, calls the tasker ones. Email login runs onLoginClicked and then
 * callLogin. Social login first fills socialEmail, socialName, socialImage, loginType and loginId
 * in the Facebook or Google handler, then callSocialLogin sends them. For a new social account,
 * getBitMapFromUrl downloads the picture, caches it as a PNG and hands its FileProvider URI to
 * uploadImage, which goes home whatever the upload's outcome. Every network step shares one
 * loading dialog through showLoading and hideLoading, and most saved profile fields are written to
 * PrefUtils and then read back into GetSet.
 */
package com.pritario.app.idemand.ui.account

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityLoginBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.splash.WelcomeActivity
import com.pritario.app.idemand.utils.AppPref
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.FileUriUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import com.pritario.app.idemand.utils.StorageUtils

import java.io.File
import java.io.IOException
import java.net.URL
import java.util.HashMap

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MultipartBody

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class LoginActivity : BaseActivity() {

    private var previousSate = true

    /**
     * Created in onCreate; it serves the sign-in, social sign-in and forgot-password calls.
     */
    lateinit var apiInterface: ApiInterface
    /**
     * Holds the "from" extra; only the exact value "user" selects the user flow, so null or any
     * other value is treated as tasker.
     */
    private var from: String? = null
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private var loginPhoneStr: String? = null
    /**
     * Sent as login_type; it starts as "email" and becomes "facebook" or "google" once a social
     * handler runs.
     */
    var loginType = "email"
    /**
     * Assigned only inside uploadImage, from ApiClient's upload service rather than the regular
     * one.
     */
    lateinit var uploadInterface: ApiInterface
    lateinit var mContext: Context
    /**
     * Stays null until the Facebook button is tapped; onActivityResult forwards results to it only
     * when it is set.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Written by the Facebook or Google handler just before callSocialLogin reads them;
     * socialImage is also passed to getBitMapFromUrl for new accounts.
     */
    internal var socialEmail: String? = null
    internal var socialImage: String? = null
    internal var socialName: String? = null
    /**
     * Lateinit, so it must be assigned before either login call reads it: callLogin(false) sets it
     * from the email field, and the social handlers set it from the provider's account id.
     */
    internal lateinit var loginId: String
    private lateinit var dialogLoading: DialogLoadingProgress
    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Only RESULT_OK is handled; a cancelled or failed picker
     * is ignored without any message.
     */
    private val googleResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(it.data)
            handleSignInResult(task)
        }
    }

    private lateinit var binding: ActivityLoginBinding
    /**
     * Order matters here: mContext, apiInterface and from must be set before initView, because
     * initView branches on from and setSignupLink reads a colour through mContext.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this@LoginActivity
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }
        initView()
        initGoogleClient()

    }

    /**
     * Configures the screen for the role in from. For example, when from is null the social row
     * and "or" label are hidden, the header reads as tasker login, and the switch link offers user
     * login.
     */
    private fun initView() {
        if (from != null && from.equals("user")) {
            binding.socialLay.visibility = View.VISIBLE
            binding.txtOr.visibility = View.VISIBLE
        } else {
            binding.socialLay.visibility = View.GONE
            binding.txtOr.visibility = View.GONE

        }
        // Rotating btnUserType by 180 degrees mirrors it for right-to-left locales.
        if (LocaleManager.isRTL()) {
            binding.btnUserType.rotation = 180f
        } else {
            binding.btnUserType.rotation = 0f
        }
        binding.edtEmail.filters = arrayOf<InputFilter>(AppUtils.EMAIL_FILTER)
        initLoadingDialog()
        // Kotlin's String?.equals returns false for a null receiver, so a missing "from" falls
        // through to the tasker texts here.
        binding.txtUserType.text =
            if (from.equals("user")) getString(R.string.tasker_login) else getString(R.string.user_login)
        binding.txtHeader.text =
            if (from.equals("user")) getString(R.string.login_with_user) else getString(R.string.login_with_tasker)
        // Switching role reopens LoginActivity with the opposite "from" value, so the whole screen
        // is rebuilt for the other role.
        binding.txtUserType.setOnClickListener {
            if (from.equals("user")) {
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                intent.putExtra("from", "tasker")
                startActivity(intent)
            } else {
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                intent.putExtra("from", "user")
                startActivity(intent)
            }
        }
        binding.btnUserType.setOnClickListener {
            // The button only delegates to the text's click handler, so both controls share one
            // switching path.
            binding.txtUserType.performClick()
        }

        setSignupLink()
    }

    /**
     * Creates one DialogLoadingProgress per activity instance; showLoading and hideLoading both
     * check its isAdded state.
     */
    private fun initLoadingDialog() {
        dialogLoading = DialogLoadingProgress()
    }

    private fun setSignupLink() {
        val ss = SpannableStringBuilder(getString(R.string.signup))
        // The spans end one character short of the string's length. For example, a 10-character
        // string is coloured and clickable on indices 0 to 8, and its last character stays plain.
        val len = ss.length - 1
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (from != null && from.equals("user")) {
                    // The user log-in (a new install's landing) leads to the role choice first.
                    val intent = Intent(mContext, WelcomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    intent.putExtra("from", "user")
                    startActivity(intent)
                } else {
                    // Any role other than "user" opens tasker sign-up directly.
                    val intent = Intent(mContext, TaskerSignupActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    intent.putExtra("from", "tasker")
                    startActivity(intent)
                }
            }
        }
        val fcs = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary))
        ss.setSpan(fcs, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickableSpan, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod. The
        // transparent highlight that follows hides the tap flash.
        binding.txtSignup.movementMethod = LinkMovementMethod.getInstance()
        binding.txtSignup.text = ss
        binding.txtSignup.highlightColor = Color.TRANSPARENT
    }

    /**
     * Must run in onCreate, because onGoogleClicked and handleSignInResult use the lateinit
     * mGoogleSignInClient.
     */
    private fun initGoogleClient() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

    }

    /**
     * BaseActivity reports connectivity changes here; the real state is forwarded, whereas every
     * other call site in this class passes false.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(
            this@LoginActivity,
            binding.parentLay,
            isConnected
        )
    }

    /**
     * Checks are made in order and stop at the first failure: an empty email, then an invalid
     * email, then an empty password. Only the first failing field shows an error, and
     * callLogin(false) runs only when all three checks pass.
     */
    fun onLoginClicked(btnLogin: View) {
        if (TextUtils.isEmpty(binding.edtEmail.text)) {
            binding.edtEmail.error = getString(R.string.enter_email)
        } else if (!AppUtils.isValidEmail(binding.edtEmail.text.toString())) {
            binding.edtEmail.error = getString(R.string.enter_valid_email)
        } else if (TextUtils.isEmpty(binding.edtPassword.text)) {
            binding.edtPassword.error = getString(R.string.enter_password)
        } else {
            callLogin(false)
        }
    }

    /**
     * Builds the sign-in parameters, posts them to the user or tasker endpoint according to from,
     * and on status 200 stores the profile and goes home. Offline, it only shows the no-internet
     * snack and sends nothing.
     */
    private fun callLogin(isSocialLogin: Boolean) {

        if (NetworkStatus.isConnected()) {
            showLoading()
            val param = HashMap<String, String>()
            if (!isSocialLogin) {
                loginId = binding.edtEmail.text.toString()
                param["email"] = binding.edtEmail.text.toString()
                param["password"] = binding.edtPassword.text.toString()
            } else {
                // With isSocialLogin true, no password is sent, and loginId must already hold a
                // social handler's value.
                param["email"] = if (socialEmail != null) socialEmail.toString() else ""
            }
            param["login_type"] = loginType

            param["login_id"] = loginId
            param["device_token"] = AppPref.getString("device_token", "").toString()
            // Both device_mode and device_platform are sent as fixed values.
            param["device_mode"] = "1"
            param["device_platform"] = "android"
            // Subtracting the "password" key logs a copy of the map without that entry; the
            // request itself still carries the password.
            Timber.tag(TAG).d("callLogin: %s", Gson().toJson(param - "password"))
            var call: Call<ProfileResponse>? = null

            if (from != null && from.equals("user")) {
                call = apiInterface.userSignIn(param)
            } else {
                call = apiInterface.taskerSignIn(param)
            }
            // Retrofit on Android delivers these callbacks on the main thread, so the views and
            // the dialog can be touched directly.
            call.enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(
                    call: Call<ProfileResponse>,
                    response: Response<ProfileResponse>
                ) {
                    if (response.isSuccessful) {
                        val profile = response.body()

                        // A null body fails this comparison and falls into the final else branch.
                        if (profile?.statusCode == 200) {
                            // The role saved here comes from the server's type field, not from the
                            // "from" extra; any type other than "user" is saved as "tasker".
                            if (profile.type.equals("user")) {
                                PrefUtils.save(
                                    "user_type",
                                    "user"
                                )
                            } else {
                                PrefUtils.save(
                                    "user_type",
                                    "tasker"
                                )
                            }
                            PrefUtils.save("user_id", profile.userId)
                            PrefUtils.save("name", profile.name)
                            PrefUtils.save("email", profile.email)
                            // A null mobile, user image or location is stored as an empty string,
                            // so later string reads of these keys return "".
                            PrefUtils.save("mobile", if (profile.mobile != null) profile.mobile.toString() else "")
                            PrefUtils.save(
                                "Authorization",
                                profile.accessToken
                            )
                            PrefUtils.save("rating", profile.rating)
                            PrefUtils.save(
                                "user_image",
                                if (profile.userImage != null) profile.userImage.toString() else ""
                            )

                            PrefUtils.save(
                                "chat_notification",
                                profile.chatNotification
                            )
                            PrefUtils.save(
                                "booking_notification",
                                profile.bookingNotification
                            )
                            PrefUtils.save(
                                "booking_email",
                                profile.bookingEmail
                            )
                            PrefUtils.save("payment_email", profile.paymentEmail)
                            PrefUtils.save("location", if (profile.location != null) profile.location else "")
                            // The notification and email flags saved above are only stored in
                            // PrefUtils; they are not copied into GetSet here.
                            PrefUtils.save("logged_in", true)
                            // Reads back the user_type saved just above, so the tasker-only fields
                            // (work mode, about and the two verification flags) are stored only
                            // when the server's type is not "user".
                            if (PrefUtils.getString("user_type", "").equals("tasker")) {
                                PrefUtils.save("work_mode", profile.workMode)
                                GetSet.setWorkMode(PrefUtils.getBoolean("work_mode", false))
                                PrefUtils.save(
                                    "about",
                                    if (profile.about != null) profile.about.toString() else ""
                                )
                                GetSet.setAbout(
                                    PrefUtils.getString(
                                        "about",
                                        ""
                                    ).toString()
                                )
                                PrefUtils.save(
                                    "profile_verified",
                                    profile.profileVerified
                                )
                                GetSet.setProfileVerified(
                                    PrefUtils.getBoolean(
                                        "profile_verified",
                                        false
                                    )
                                )
                                PrefUtils.save(
                                    "payment_verified",
                                    profile.paymentVerified
                                )
                                GetSet.setPaymentVerified(
                                    PrefUtils.getBoolean(
                                        "payment_verified",
                                        false
                                    )
                                )
                            }

                            // The GetSet setters take the values read back from PrefUtils for the
                            // keys just saved, not the profile's fields directly, with "", 0.0f or
                            // false as defaults.
                            GetSet.setUserId(PrefUtils.getString("user_id", "").toString())
                            GetSet.setName(PrefUtils.getString("name", "").toString())
                            GetSet.setEmail(PrefUtils.getString("email", "").toString())
                            GetSet.setAuthToken(
                                PrefUtils.getString(
                                    "Authorization",
                                    ""
                                ).toString()
                            )
                            GetSet.setMobile(PrefUtils.getString("mobile", "").toString())
                            GetSet.setUserImage(PrefUtils.getString("user_image", "").toString())
                            GetSet.setLocation(PrefUtils.getString("location", "").toString())
                            GetSet.setRating(PrefUtils.getFloat("rating", 0.0f))
                            GetSet.setLoggedIn(PrefUtils.getBoolean("logged_in", false))

                            val intent =
                                Intent(this@LoginActivity, HomeActivity::class.java)
                            // CLEAR_TASK together with NEW_TASK empties the back stack, so
                            // pressing back from HomeActivity does not return to this login
                            // screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            finish()

                        } else if (profile != null && profile.statusCode == 400) {
                            AppUtils.makeToast(profile.message)
                        } else {
                            AppUtils.makeToast(profile?.message.toString())
                        }
                    }
                    // Runs on every successful-transport path, including after finish(); a non-2xx
                    // HTTP response only dismisses the dialog and shows no message.
                    hideLoading()
                }

                // A transport failure only dismisses the loading dialog; no message is shown.
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    hideLoading()
                }
            })
        } else {
            AppUtils.showNoInternetSnack(this@LoginActivity, binding.parentLay, false)
        }
    }

    /**
     * Sends the social identity collected by the Facebook or Google handler to the single social
     * endpoint, whatever the value of from. On status 200 the account is always saved as "user",
     * and new accounts have their picture uploaded before going home.
     */
    internal fun callSocialLogin() {
        if (NetworkStatus.isConnected()) {
            showLoading()
            val param = HashMap<String, String>()
            param["email"] = if (socialEmail != null) socialEmail.toString() else ""
            param["name"] = socialName.toString()
            param["login_type"] = loginType
            // Reading the lateinit loginId before a handler has set it throws
            // UninitializedPropertyAccessException.
            param["login_id"] = loginId.toString()
            param["device_token"] = AppPref.getString("device_token", "").toString()
            param["device_mode"] = "1"
            param["device_platform"] = "android"
            // Unlike the email login, this call also sends the display name and the current
            // language code.
            param["language_type"] = LocaleManager.getLanguageCode(mContext).toString()

            Timber.tag(TAG).d("callSocialLogin: %s", Gson().toJson(param))
            apiInterface.socialSignIn(param)
                .enqueue(object : Callback<ProfileResponse> {
                    override fun onResponse(
                        call: Call<ProfileResponse>,
                        response: Response<ProfileResponse>
                    ) {
                        Log.e("socialloginRes", "-" + response.isSuccessful)
                        if (response.isSuccessful) {
                            Log.e("socialloginRes", "-" + response.body())
                            val profile = response.body()
                            if (profile?.statusCode == 200) {
                                PrefUtils.save("user_id", profile.userId)
                                PrefUtils.save("user_type", "user")
                                PrefUtils.save("name", profile.name)
                                PrefUtils.save("email", profile.email)
                                PrefUtils.save("mobile", if (profile.mobile != null) profile.mobile.toString() else "")
                                PrefUtils.save(
                                    "user_image",
                                    if (profile.userImage != null) profile.userImage.toString() else ""
                                )
                                PrefUtils.save(
                                    "Authorization",
                                    profile.accessToken
                                )

                                PrefUtils.save("rating", profile.rating)
                                PrefUtils.save("location", if (profile.location != null) profile.location else "")
                                PrefUtils.save("logged_in", true)

                                GetSet.setUserId(PrefUtils.getString("user_id", "").toString())
                                GetSet.setName(PrefUtils.getString("name", "").toString())
                                GetSet.setEmail(PrefUtils.getString("email", "").toString())
                                GetSet.setMobile(PrefUtils.getString("mobile", "").toString())
                                GetSet.setAuthToken(
                                    PrefUtils.getString(
                                        "Authorization",
                                        ""
                                    ).toString()
                                )
                                GetSet.setUserImage(PrefUtils.getString("user_image", "").toString())
                                GetSet.setLocation(PrefUtils.getString("location", "").toString())
                                GetSet.setRating(PrefUtils.getFloat("rating", 0.0f))
                                GetSet.setLoggedIn(PrefUtils.getBoolean("logged_in", false))

                                // For a new account the dialog is shown again, which the isAdded
                                // guard makes harmless, and it stays up through the picture
                                // download and upload. An existing account goes home at once.
                                if (profile.newAccount) {
                                    showLoading()
                                    getBitMapFromUrl(socialImage)
                                } else {
                                    hideLoading()
                                    goToUserHome()
                                }
                            } else {
                                // Any non-200 status shows the server's message as a long toast
                                // and dismisses the dialog, leaving the user on this screen.
                                val message = response.body()!!.message
                                Toast.makeText(applicationContext, message, Toast.LENGTH_LONG)
                                    .show()
                                hideLoading()
                            }
                        } else {
                            hideLoading()
                        }
                    }

                    override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                        hideLoading()
                    }
                })
        } else {
            AppUtils.showNoInternetSnack(this@LoginActivity, binding.parentLay, false)
        }
    }

    /**
     * Uses the same task-clearing flags as callLogin, so the login screen is removed from the back
     * stack.
     */
    private fun goToUserHome() {
        val intent = Intent(this@LoginActivity, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * A null or empty URL goes straight home. Otherwise the picture is downloaded on a background
     * coroutine and the main-thread coroutine awaits it. A failed download, a save failure or a
     * URI failure throws inside the try block, so each of these dismisses the dialog and goes home
     * instead of uploading.
     */
    private fun getBitMapFromUrl(fileUrl: String?) {
        if (fileUrl != null && fileUrl.isNotEmpty()) {

            val url = URL(fileUrl)
            // GlobalScope.async without a dispatcher runs on Dispatchers.Default, which keeps the
            // blocking stream read in toBitmap off the main thread.
            val deferred: Deferred<Bitmap?> = GlobalScope.async { toBitmap(url) }
            GlobalScope.launch(Dispatchers.Main) {
                val bitmap = deferred.await()
                try {
                    // The file name is the current time in milliseconds plus ".png", so repeated
                    // sign-ups do not overwrite an earlier cached picture.
                    val file = StorageUtils.saveBitmap(
                        bitmap!!,
                        "cache",
                        "" + System.currentTimeMillis() + ".png", true
                    )
                    // The file is shared as a content URI through the app's FileProvider
                    // authority; uploadImage then resolves it back to a path and a MIME type.
                    val fileUri =
                        FileProvider.getUriForFile(
                            mContext,
                            getString(R.string.file_provider),
                            file
                        )
                    uploadImage(fileUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    hideLoading()
                    goToUserHome()
                }
            }
        } else {
            hideLoading()
            goToUserHome()
        }
    }

    /**
     * Offline, this only shows the snack. Otherwise it logs out of any earlier Facebook session so
     * the provider asks again, then requests public_profile and email. The callback is registered
     * after the login call, which works because the result only arrives later through
     * onActivityResult.
     */
    fun onFaceBookClicked(btnFacebook: View) {
        if (!NetworkStatus.isConnected()) {
            AppUtils.showNoInternetSnack(this@LoginActivity, binding.parentLay, false)
            return
        }
        LoginManager.getInstance().logOut()
        // A new CallbackManager is created for each tap, and onActivityResult forwards to
        // whichever one is current.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance()
            .logInWithReadPermissions(this, listOf("public_profile", "email"))
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {

                    val request = GraphRequest.newMeRequest(
                        result.accessToken
                    ) { `object`, response ->
                        Timber.tag(TAG)
                            .d("onFaceBookClicked: %s", Gson().toJson(`object`))
                        try {
                            // A null Graph response object ends the callback without any message
                            // or login.
                            val `object` = `object` ?: return@newMeRequest
                            // Without an email the account cannot log in: socialEmail becomes null
                            // and the check below shows a toast instead of calling
                            // callSocialLogin.
                            if (`object`.has("email")) {
                                socialEmail = `object`.getString("email")
                            } else {
                                socialEmail = null
                            }

                            socialName = `object`.getString("name")
                            // The picture URL is built from the Graph user id; getBitMapFromUrl
                            // downloads it only if the account turns out to be new.
                            socialImage = "https://graph.facebook.com/" + `object`.getString(
                                "id"
                            ) + "/picture?type=large"
                            loginType = "facebook"
                            loginId = `object`.getString("id")
                            if (socialEmail.isNullOrEmpty()) {
                                AppUtils.makeToast(getString(R.string.fb_account_not_have_email))
                            } else {
                                callSocialLogin()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    val parameters = Bundle()
                    // Limits the Graph "me" request to these fields; only id, name and email are
                    // read above.
                    parameters.putString("fields", "id,name, email, first_name, last_name")
                    request.parameters = parameters
                    request.executeAsync()
                }

                // Cancel and error only log and dismiss the dialog; the isAdded check makes
                // dismissing safe when the dialog was never shown.
                override fun onCancel() {
                    Timber.tag(TAG).e("onFaceBookClicked: onCancel")
                    hideLoading()
                }

                override fun onError(error: FacebookException) {
                    Timber.tag(TAG).e("onFaceBookClicked: %s", error.message)
                    hideLoading()
                }
            })
    }

    /**
     * Offline, this only shows the snack. Signing out first makes Google show the account picker
     * again instead of silently reusing the last account; the result returns through googleResult.
     */
    fun onGoogleClicked(btnGoogle: View) {
        if (!NetworkStatus.isConnected()) {
            AppUtils.showNoInternetSnack(this@LoginActivity, binding.parentLay, false)
            return
        }
        mGoogleSignInClient.signOut()
        val signInIntent = mGoogleSignInClient.signInIntent
        googleResult.launch(signInIntent)
    }

    /**
     * Only the Facebook flow uses this older result path; Google results arrive through
     * googleResult instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pass the activity result back to the Facebook SDK
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Used both as the Timber log tag and as the fragment tag of the loading dialog.
         */
        internal val TAG = LoginActivity::class.java.simpleName
        const val MOBILE_SIGN_IN = 120
        private const val RC_SIGN_IN = 100
    }

    /**
     * getResult throws ApiException when sign-in failed; that case is only logged with its status
     * code and shows nothing to the user.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)

            Timber.tag(TAG).d("handleSignInResult %s", Gson().toJson(account))

            socialEmail = account?.email.toString()
            socialName = account?.displayName.toString()
            // socialImage is assigned only when Google supplies a photo URL.
            if (account?.photoUrl != null) {
                socialImage = account.photoUrl.toString()
            }
            loginType = "google"
            loginId = account?.id.toString()

            // Signing out once the account details are copied means the next tap shows the picker
            // again; callSocialLogin needs only the copied fields.
            mGoogleSignInClient.signOut()
            callSocialLogin()
        } catch (e: ApiException) {
            Timber.tag(TAG).e("signInResult:failed code= %d", e.statusCode)
        }

    }

    /**
     * Returns null when the stream cannot be opened or read; BitmapFactory.decodeStream also
     * returns null for data it cannot decode, and getBitMapFromUrl's catch block handles the null.
     */
    private fun toBitmap(url: URL): Bitmap? {
        try {
            return BitmapFactory.decodeStream(url.openStream())
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Sends the cached picture as the multipart part "image", together with GetSet's user id as
     * plain text. That id was stored by callSocialLogin just before. Offline, this shows the snack
     * and does not navigate.
     */
    private fun uploadImage(fileUri: Uri) {
        if (NetworkStatus.isConnected()) {
            uploadInterface = ApiClient.createUploadService(ApiInterface::class.java)
            showLoading()
            // FileUriUtils turns the FileProvider content URI back into a file path, while the
            // content resolver supplies its MIME type.
            val file = File(FileUriUtils.getRealPath(mContext, fileUri).toString())
            val mimeType = contentResolver.getType(fileUri).toString()
            val requestFile = ApiClient.createUploadRequestBody(file, mimeType)
            val body =
                MultipartBody.Part.createFormData("image", FileUriUtils.getFileName(fileUri), requestFile)
            val id = ApiClient.toPlainTextBody(GetSet.getUserId().toString())

            uploadInterface.uploadUserProfile(body, id)
                .enqueue(
                    object :
                        Callback<HashMap<String, String>> {
                        override fun onResponse(
                            call: Call<HashMap<String, String>>,
                            response: Response<HashMap<String, String>>
                        ) {
                            // The dialog is dismissed first, then navigation happens after the
                            // response is handled.
                            hideLoading()
                            if (response.isSuccessful) {
                                val responseData = response.body()
                                if (responseData != null) {

                                    val statusCode = responseData["status_code"]
                                    // status_code arrives as a string in the map, so it is parsed
                                    // to Int before being compared with 200; only then is the new
                                    // image URL stored in PrefUtils and GetSet.
                                    if (statusCode != null && statusCode.toInt() == 200) {
                                        PrefUtils.save(
                                            "user_image",
                                            responseData["image"].toString()
                                        )
                                        GetSet.setUserImage(
                                            PrefUtils.getString(
                                                "user_image",
                                                ""
                                            )
                                                .toString()
                                        )
                                    }
                                }
                            }
                            // The account exists already, so a failed upload still goes home, as onFailure does.
                            goToUserHome()
                        }

                        // Transport failure also dismisses the dialog and goes home, with the
                        // picture left as the server had it.
                        override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                            call.cancel()
                            t.printStackTrace()
                            hideLoading()
                            goToUserHome()
                        }
                    })
        } else {
            AppUtils.showNoInternetSnack(this@LoginActivity, binding.parentLay, false)
        }
    }

    /**
     * Passes this screen's role on, so the forgot-password screen receives the same "from" value,
     * including null.
     */
    fun onForgotClicked(txtForgotPassword: View) {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra("from", from)
        startActivity(intent)
    }

    /**
     * Builds a dialog 90 percent of the screen width; for example, a 1080-pixel-wide display gives
     * 1080 * 90 / 100 = 972 pixels. It validates the email like onLoginClicked before sending the
     * reset request.
     */
    private fun showForgotDialog() {
        val dialog = Dialog(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert_Bridge)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.dialog_forgot_password)
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialog.window?.setLayout(displayMetrics.widthPixels * 90 / 100, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.rounded_square_white_bg))
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val edtEmail = dialog.findViewById<View>(R.id.edtEmail) as TextInputEditText
        val btnReset = dialog.findViewById<View>(R.id.btnReset) as Button
        btnReset.setOnClickListener {
            if (TextUtils.isEmpty(edtEmail.text)) {
                edtEmail.error = getString(R.string.enter_email)
            } else if (!AppUtils.isValidEmail(edtEmail.text.toString())) {
                edtEmail.error = getString(R.string.enter_valid_email)
            } else {

                // Disabling the button blocks repeat taps while the request is in flight;
                // sendResetPassword enables it again when the response is not successful or the
                // call fails.
                btnReset.isEnabled = false
                sendResetPassword(edtEmail.text.toString(), dialog, btnReset)
            }
        }
        dialog.show()
    }

    /**
     * Chooses the user or tasker forgot-password endpoint from from. A successful HTTP response
     * always closes the dialog. Status "200" toasts the sent message, "400" toasts the server's
     * message, and any other status closes the dialog silently.
     */
    private fun sendResetPassword(email: String, dialog: Dialog, btnReset: Button) {
        if (NetworkStatus.isConnected()) {
            var call: Call<HashMap<String, String>>? = null
            if (from != null && from.equals("user")) {
                call = apiInterface.userForgotPassword(email)
            } else {
                call = apiInterface.taskerForgotPassword(email)
            }
            call.enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>
                ) {
                    if (response.isSuccessful) {
                        dialog.dismiss()
                        if (response.body()?.get("status_code").equals("200")) {
                            AppUtils.makeToast(getString(R.string.reset_password_sent))
                        } else if (response.body()?.get("status_code").equals("400")) {
                            AppUtils.makeToast(response.body()?.get("message").toString())

                        }
                    } else {
                        btnReset.isEnabled = true
                    }
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    btnReset.isEnabled = true
                }
            })
        } else {
            AppUtils.showNoInternetSnack(this@LoginActivity, binding.parentLay, false)
        }
    }

    /**
     * The isAdded check keeps repeated calls, such as the one made for a new social account, from
     * adding the same fragment twice.
     */
    private fun showLoading() {
        if (!dialogLoading.isAdded) {
            dialogLoading.show(supportFragmentManager, TAG)
        }
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even when a callback arrives after the
     * activity's state has been saved.
     */
    internal fun hideLoading() {
        if (dialogLoading.isAdded)
            dialogLoading.dismissAllowingStateLoss()
    }
}
