/*
 * Runs the customer sign-up screen in two ways: a form (name, email, a phone-verified mobile
 * number and a password) that is posted to the sign-up endpoint, or a Facebook or Google sign-in
 * whose identity is posted to the social sign-in endpoint. Activity results are routed by request
 * code to the Google handler, to the phone-verification handler that fills the mobile field, or to
 * the Facebook callback manager. The social fields and loginType are shared state. Provider
 * callbacks fill them and callSocialLogin sends them; if the server rejects that login they stay
 * set, so a later form submit signs up with the provider's type and id. On success the profile is
 * stored in PrefUtils and mirrored into GetSet, then HomeActivity replaces the task. A new social
 * account first has its provider photo downloaded, cached as a PNG and uploaded.
 */
package com.pritario.app.idemand.ui.account

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivitySignupBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.webview.WebViewActivity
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Listens for its own clicks; onClick dispatches by view id to the form, link and provider
 * handlers.
 */
class SignupActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySignupBinding
    private var from: String? = null
    lateinit var mContext: Context
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private var callbackManager: CallbackManager? = null
    internal var socialName: String? = null
    /**
     * Starts as "email" and becomes "facebook" or "google" when a provider callback or the
     * login_type extra sets it; callSignup uses it to choose where the name, email and login id
     * come from.
     */
    var loginType = "email"
    /**
     * For a form sign-up this is set to the typed email when the request is built; for social
     * sign-in it holds the provider's account id.
     */
    internal var loginId: String? = null
    internal var socialEmail: String? = null
    /**
     * Read only after the server reports a new social account, as the photo to download and
     * upload.
     */
    internal var socialImage: String? = null
    lateinit var apiInterface: ApiInterface
    /**
     * Built by a separate upload factory and used only for the multipart profile-image request;
     * uploadImage rebuilds it before each upload.
     */
    lateinit var uploadInterface: ApiInterface
    companion object {
        /**
         * These two codes let onActivityResult tell Google and phone results apart; any other code
         * is handed to the Facebook callback manager.
         */
        const val RC_SIGN_IN = 100
        const val MOBILE_SIGN_IN = 120
        internal val TAG = SignupActivity::class.java.simpleName
    }
    private lateinit var dialogLoading: DialogLoadingProgress

    /**
     * The order matters: initValues sets mContext and the dialog used by later steps, and
     * getFromIntent must fill the social fields before initView copies them into the form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initValues()
        getFromIntent()
        initView()
        initGoogleClient()
    }

    private fun initValues(){
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        uploadInterface = ApiClient.createUploadService(ApiInterface::class.java)
        dialogLoading = DialogLoadingProgress()
    }

    /**
     * When the intent carries "email" it must also carry "login_type", because the !! throws on a
     * missing value; name, image and login_id may be absent and then stay null.
     */
    private fun getFromIntent(){
        if(intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }
        if(intent.hasExtra("email")) {
            socialEmail = intent.getStringExtra("email")
            socialName = intent.getStringExtra("name")
            socialImage = intent.getStringExtra("image")
            loginId = intent.getStringExtra("login_id")
            loginType = intent.getStringExtra("login_type")!!
        }
    }

    private fun initView(){
        // In right-to-left layouts the user-type arrow is turned 180 degrees so it still points
        // forward.
        if (LocaleManager.isRTL()) binding.btnUserType.rotation = 180f else binding.btnUserType.rotation = 0f
        // The name field rejects what the emoji filter blocks and is capped at 30 characters.
        binding.edtName.filters = arrayOf(AppUtils.EMOJI_FILTER, InputFilter.LengthFilter(30))
        binding.edtEmail.filters = arrayOf(AppUtils.EMAIL_FILTER)
        // Prefills the form only when a social email came in, so a rejected social login passed
        // from another screen can be finished here.
        if (!socialEmail.isNullOrEmpty()) {
            binding.edtEmail.text = Editable.Factory.getInstance().newEditable(socialEmail)
            binding.edtName.text = Editable.Factory.getInstance().newEditable(socialName)
        }
        setTermsLink()
        setLoginLink()

        binding.txtUserType.setOnClickListener(this)
        binding.btnUserType.setOnClickListener(this)
        binding.edtMobile.setOnClickListener(this)
        binding.btnSignup.setOnClickListener(this)
        binding.btnFacebook.setOnClickListener(this)
        binding.btnGoogle.setOnClickListener(this)
    }

    /**
     * Makes the whole terms string one coloured, clickable link; a failure while setting the spans
     * is only printed, and the plain text set first stays visible.
     */
    private fun setTermsLink(){
        val termsAndConditions = getString(R.string.terms_and_conditions)
        var ssTerms: SpannableStringBuilder
        binding.txtTerms.text = termsAndConditions
        val length = termsAndConditions.length

        // Opens the user terms page in WebViewActivity only while connected; otherwise it shows
        // the offline snackbar.
        class ClickableUrlSpan : ClickableSpan(){
            override fun onClick(widget: View) {
                if (!NetworkStatus.isConnected()) {
                    AppUtils.showNoInternetSnack(this@SignupActivity, binding.parentLay, false)
                } else {
                    val intent = Intent(mContext, WebViewActivity::class.java)
                    // CLEAR_TOP with REORDER_TO_FRONT reuses an existing instance of the target
                    // activity instead of stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    intent.putExtra("from", "user_terms")
                    startActivity(intent)
                }
            }
        }
        ssTerms = SpannableStringBuilder(termsAndConditions)
        try {
            val color = ContextCompat.getColor(mContext, R.color.colorPrimary)
            ssTerms.setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssTerms.setSpan(ClickableUrlSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch ( e: Exception) {
            e.printStackTrace()
        }
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the tap flash.
        binding.txtTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.txtTerms.text = ssTerms
        binding.txtTerms.highlightColor = Color.TRANSPARENT
    }

    private fun setLoginLink(){
        val haveAnAccount = getString(R.string.have_an_account)
        val spann = SpannableString(haveAnAccount)
        // The link runs from the first occurrence of the "login" string to the end, so
        // have_an_account must contain that string; indexOf returns -1 otherwise and setSpan would
        // reject the range.
        val spannStart = haveAnAccount.indexOf(getString(R.string.login))
        val spannEnd = haveAnAccount.length

        class ClickableUrlSpan : ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                intent.putExtra("from", "user")
                startActivity(intent)
            }
        }

        spann.setSpan(ForegroundColorSpan(Color.RED), spannStart, spannEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spann.setSpan(ClickableUrlSpan(), spannStart, spannEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.txtLogin.movementMethod = LinkMovementMethod.getInstance()
        binding.txtLogin.highlightColor = Color.TRANSPARENT
        binding.txtLogin.setText(spann, TextView.BufferType.SPANNABLE)
    }

    /**
     * requestEmail is needed so that handleSignInResult can read an email from the chosen account.
     */
    private fun initGoogleClient() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    /**
     * Shows or clears the offline snackbar whenever the base activity reports a change in
     * connectivity.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.edtMobile -> onMobileClicked()
            // The user-type control leaves sign-up for LoginActivity with from set to "tasker".
            R.id.txtUserType, R.id.btnUserType -> {
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                intent.putExtra("from", "tasker")
                startActivity(intent)
            }
            R.id.btnSignup -> onSignupClicked()
            R.id.btnFacebook -> onFaceBookClicked()
            R.id.btnGoogle -> onGoogleClicked()
        }
    }

    /**
     * The checks run in order and stop at the first failure, which sets one field error or shows a
     * toast; callSignup runs only when all of them pass. For example, a name of "Al" (2
     * characters) stops at the minimum-length check.
     */
    fun onSignupClicked() {
        if (TextUtils.isEmpty(binding.edtName.text)){
            binding.edtName.error = getString(R.string.enter_name)
        } else if (binding.edtName.text.toString().length<3){
            binding.edtName.error = getString(R.string.name_minimum_characters)
        } else if (TextUtils.isEmpty(binding.edtEmail.text)) {
            binding.edtEmail.error = getString(R.string.enter_email)
        } else if (!AppUtils.isValidEmail(binding.edtEmail.text.toString())) {
            binding.edtEmail.error = getString(R.string.enter_valid_email)
        } else if (TextUtils.isEmpty(binding.edtMobile.text)) {
            binding.edtMobile.error = getString(R.string.enter_mobile_number)
        } else if (TextUtils.isEmpty(binding.edtPassword.text)) {
            // Clears a mobile error left by an earlier attempt, since getting here means the
            // mobile field is no longer empty.
            binding.edtMobile.error = null
            binding.edtPassword.error = getString(R.string.enter_password)
        } else if (binding.edtPassword.text.toString().length < 6) {
            binding.edtMobile.error = null
            binding.edtPassword.error = getString(R.string.password_minimum_characters)
        } else if (TextUtils.isEmpty(binding.edtConfirmPassword.text)) {
            binding.edtConfirmPassword.error = getString(R.string.enter_confirm_password)
        } else if (binding.edtPassword.text.toString() != binding.edtConfirmPassword.text.toString()) {
            binding.edtConfirmPassword.error = getString(R.string.confirm_password_mismatched)
        } else if (!binding.btnTerms.isChecked) {
            val message = getString(R.string.accept_terms_description)
            AppUtils.makeToast(message)
        } else {
            callSignup(loginType)
        }
    }

    /**
     * Sends the form offline-checked: when there is no connection only the snackbar appears and no
     * request is made.
     */
    private fun callSignup(loginType: String) {
        if (NetworkStatus.isConnected()) {
            showLoading()
            val param = HashMap<String, String>()
            // An email sign-up takes name and email from the fields and uses the email as the
            // login id; a social sign-up takes the provider's name and id instead.
            if (loginType == "email") {
                param["name"] = binding.edtName.text.toString()
                param["email"] = binding.edtEmail.text.toString()
                loginId = binding.edtEmail.text.toString()
            } else {
                param["name"] = socialName.toString()
                // The provider may not supply an email (Facebook only adds it when present), so
                // the typed email is used in that case.
                param["email"] = if (socialEmail.isNullOrEmpty()) binding.edtEmail.text.toString() else socialEmail.toString()
            }
            // The displayed mobile number is converted by getApiPhoneNumber into the form the API
            // expects.
            param["mobile"] = AppUtils.getApiPhoneNumber(binding.edtMobile.text.toString())
            param["password"] = binding.edtPassword.text.toString()
            param["login_type"] = loginType
            param["login_id"] = loginId.toString()
            param["device_token"] = AppPref.getString("device_token","").toString()
            param["device_mode"] = "1"
            param["device_platform"] = "android"
            param["language_type"] = LocaleManager.getLanguageCode(mContext).toString()
            // Logs the request parameters with the password key filtered out.
            Timber.tag(TAG).d("callSignup: %s", Gson().toJson(param.filterKeys { it != "password" }))
            apiInterface.userSignUp(param).enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                    if (response.isSuccessful) {
                        val mResponse = response.body()
                        // The body carries its own statusCode on top of the HTTP status: 200 means
                        // success, 400 carries a server message, and anything else gets a generic
                        // error.
                        if (mResponse != null && mResponse.statusCode == 200) {
                            PrefUtils.save("user_type", "user")
                            PrefUtils.save("user_id", mResponse.userId)
                            PrefUtils.save("name", mResponse.name)
                            PrefUtils.save("email", mResponse.email)
                            PrefUtils.save("mobile", if(mResponse.mobile != null) mResponse.mobile.toString() else "")
                            PrefUtils.save("rating", mResponse.rating)
                            PrefUtils.save("Authorization", mResponse.accessToken)
                            // A new form account starts with all four notification settings turned
                            // on.
                            PrefUtils.save("chat_notification", true)
                            PrefUtils.save("booking_notification", true)
                            PrefUtils.save("booking_email", true)
                            PrefUtils.save("payment_email", true)
                            PrefUtils.save("logged_in", true)
                            // GetSet is filled by reading values back from PrefUtils, so the two
                            // hold the same strings, including "" for a missing mobile.
                            GetSet.setUserId(PrefUtils.getString("user_id", "").toString())
                            GetSet.setName(PrefUtils.getString("name", "").toString())
                            GetSet.setEmail(PrefUtils.getString("email", "").toString())
                            GetSet.setAuthToken(PrefUtils.getString("Authorization", "").toString())
                            GetSet.setMobile(PrefUtils.getString("mobile", "").toString())
                            GetSet.setLoggedIn(PrefUtils.getBoolean("logged_in", false))
                            hideLoading()
                            goToUserHome()
                        } else if (mResponse != null && mResponse.statusCode == 400) {
                            hideLoading()
                            AppUtils.makeToast(mResponse.message)
                        } else {
                            hideLoading()
                            val message = getString(R.string.something_went_wrong)
                            AppUtils.makeToast(message)
                        }
                    } else {
                        // An HTTP error only closes the dialog and shows no message.
                        hideLoading()
                    }
                }

                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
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
     * NEW_TASK with CLEAR_TASK empties the back stack, so Back from HomeActivity cannot return to
     * sign-up.
     */
    private fun goToUserHome() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Starts a Facebook login that asks for public profile and email; the result returns through
     * onActivityResult to callbackManager.
     */
    fun onFaceBookClicked() {
        if (!NetworkStatus.isConnected()) {
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
        } else {
            // Logging out first drops any earlier Facebook session before the new login starts.
            LoginManager.getInstance().logOut()
            // A new callback manager is created on each tap, and onActivityResult forwards to
            // whichever one is current.
            callbackManager = CallbackManager.Factory.create()
            val permission = listOf("public_profile", "email")
            LoginManager.getInstance().logInWithReadPermissions(this, permission)
            LoginManager.getInstance().registerCallback(callbackManager!!, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // After login, a Graph "me" request fetches the profile; a JSONException while
                    // reading it is only printed, and callSocialLogin then does not run.
                    val request = GraphRequest.newMeRequest(loginResult.accessToken) { `object`, _ ->
                        try {
                            val `object` = `object`!!
                            socialName = `object`.getString("name")
                            // Email is optional in the response, so socialEmail keeps its earlier
                            // value when it is missing.
                            if (`object`.has("email")) {
                                socialEmail = `object`.getString("email")
                            }
                            // The photo link is built from the Graph id and is used only if the
                            // server later reports a new account.
                            socialImage = "https://graph.facebook.com/" + `object`.getString("id") + "/picture?type=large"
                            loginType = "facebook"
                            loginId = `object`.getString("id")
                            callSocialLogin()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    val parameters = Bundle()
                    // Only these profile fields are requested; the callback reads id, name and
                    // email.
                    parameters.putString("fields", "id,name, email, first_name, last_name")
                    request.parameters = parameters
                    request.executeAsync()
                }

                override fun onCancel() {
                    Timber.tag(TAG).e("onFaceBookClicked: onCancel")
                }

                override fun onError(error: FacebookException) {
                    Timber.tag(TAG).e("onFaceBookClicked: %s", error.message)
                }
            })
        }
    }

    fun onGoogleClicked() {
        if (!NetworkStatus.isConnected()) {
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
        } else {
            // Signing out first clears any cached Google account before the sign-in intent is
            // launched.
            mGoogleSignInClient.signOut()
            val signInIntent = mGoogleSignInClient.signInIntent
            @Suppress("DEPRECATION")
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }
    }

    /**
     * The mobile field is filled from phone-number verification, not typed; tapping it opens the
     * phone sign-in flow, and the result arrives under MOBILE_SIGN_IN.
     */
    fun onMobileClicked() {
        AppUtils.hideSoftKeyBoard(this)
        // Choose authentication providers
        val providers = arrayListOf(AuthUI.IdpConfig.PhoneBuilder().build())
        @Suppress("DEPRECATION")
        startActivityForResult(
            AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(providers)
                .build(), MOBILE_SIGN_IN
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        } else if (requestCode == MOBILE_SIGN_IN) {
            // A cancelled or failed phone verification leaves the mobile field unchanged.
            if (resultCode == RESULT_OK) {
                val user = FirebaseAuth.getInstance().currentUser
                // The verified number is formatted for display; it is converted back with
                // getApiPhoneNumber when the form is sent.
                binding.edtMobile.text = Editable.Factory.getInstance().newEditable(AppUtils.getFormattedPhoneNumber(user?.phoneNumber.toString()))
                // Signs out of Firebase at once, so only the verified number is kept; the
                // completion listener does nothing.
                AuthUI.getInstance().signOut(this)
                    .addOnCompleteListener { }
            }
        } else {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * getResult throws ApiException when the Google sign-in failed or was cancelled; that is only
     * logged, and no social login is attempted.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val loggedAccount = completedTask.getResult(ApiException::class.java)
            socialName = loggedAccount?.displayName.toString()
            socialEmail = loggedAccount?.email.toString()
            loginType = "google"
            loginId = loggedAccount?.id.toString()
            if (loggedAccount?.photoUrl != null) {
                socialImage = loggedAccount.photoUrl.toString()
            }
            // Signs out of the Google client after copying the account data.
            mGoogleSignInClient.signOut()
            callSocialLogin()
        } catch (e: ApiException) {
            Timber.tag(TAG).e("signInResult:failed code= %s", e.message)
        }
    }

    /**
     * Sends the social identity held in the shared fields; it needs loginType and loginId set by a
     * provider callback first.
     */
    internal fun callSocialLogin() {
        if(NetworkStatus.isConnected()) {
            showLoading()
            val params = HashMap<String, String>()
            // A missing email is sent as an empty string.
            params["email"] = if (socialEmail != null) socialEmail.toString() else ""
            params["name"] = socialName.toString()
            params["login_type"] = loginType
            params["login_id"] = loginId.toString()
            params["device_token"] = AppPref.getString("device_token","").toString()
            params["device_mode"] = "1"
            params["device_platform"] = "android"
            params["language_type"] = LocaleManager.getLanguageCode(mContext).toString()
            apiInterface.socialSignIn(params).enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                    if (response.isSuccessful) {
                        val mResponse = response.body()
                        if (mResponse != null && mResponse.statusCode == 200) {
                            PrefUtils.save("user_id", mResponse.userId)
                            // Any type other than "user" is stored as "tasker".
                            if (mResponse.type == "user") {
                                PrefUtils.save("user_type", "user")
                            } else {
                                PrefUtils.save("user_type", "tasker")
                            }
                            PrefUtils.save("name", mResponse.name)
                            PrefUtils.save("email", mResponse.email)
                            PrefUtils.save("mobile", if(mResponse.mobile != null) mResponse.mobile.toString() else "")
                            PrefUtils.save("user_image", if(mResponse.userImage != null) mResponse.userImage.toString() else "")
                            PrefUtils.save("Authorization", mResponse.accessToken)
                            PrefUtils.save("rating", mResponse.rating)
                            PrefUtils.save("location", if (mResponse.location != null) mResponse.location else "")
                            PrefUtils.save("logged_in", true)
                            GetSet.setUserId(PrefUtils.getString("user_id", "").toString())
                            GetSet.setName(PrefUtils.getString("name", "").toString())
                            GetSet.setEmail(PrefUtils.getString("email", "").toString())
                            GetSet.setMobile(PrefUtils.getString("mobile", "").toString())
                            GetSet.setAuthToken(PrefUtils.getString("Authorization", "").toString())
                            GetSet.setUserImage(PrefUtils.getString("user_image", "").toString())
                            GetSet.setLocation(PrefUtils.getString("location", "").toString())
                            GetSet.setRating(PrefUtils.getFloat("rating", 0.0f))
                            GetSet.setLoggedIn(PrefUtils.getBoolean("logged_in", false))
                            // Only a newly created account gets the provider photo uploaded; an
                            // existing account goes straight home.
                            if (mResponse.newAccount) {
                                showLoading()
                                getBitMapFromUrl(socialImage)
                            } else {
                                hideLoading()
                                goToUserHome()
                            }
                        } else {
                            // On a non-200 body the fields are prefilled from the social data and
                            // loginType stays on the provider, so completing the form and tapping
                            // sign-up sends a social sign-up through callSignup.
                            binding.edtName.text = Editable.Factory.getInstance().newEditable(if (socialName != null) socialName.toString() else "")
                            binding.edtEmail.text = Editable.Factory.getInstance().newEditable(if (socialEmail != null) socialEmail.toString() else "")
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
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
        }
    }

    /**
     * A null or empty URL skips the upload and goes home. Otherwise the image is downloaded off
     * the main thread, saved to the cache and handed to uploadImage.
     */
    private fun getBitMapFromUrl(fileUrl : String?) {
        if (fileUrl != null && fileUrl.isNotEmpty()) {
            val url = URL(fileUrl)
            // async without a dispatcher runs on Dispatchers.Default, so the network read stays
            // off the main thread.
            val deferred = GlobalScope.async {
                url.toBitmap()
            }
            // Waits for the download on the main thread, where the file, URI and upload steps run.
            GlobalScope.launch(Dispatchers.Main) {
                val bitmap = deferred.await()
                try {
                    // A null bitmap makes the !! throw, and the catch below then goes home without
                    // uploading; the timestamp name gives each save its own file.
                    val file = StorageUtils.saveBitmap(
                        bitmap!!,
                        "cache",
                        System.currentTimeMillis().toString() + ".png",
                        true
                    )
                    // The cached file is turned into a content URI under the app's file-provider
                    // authority, which uploadImage then resolves.
                    val fileUri = FileProvider.getUriForFile(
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
     * An IOException while opening the stream gives null; decodeStream also gives null for data it
     * cannot decode.
     */
    private fun URL.toBitmap() : Bitmap? {
        return try {
            BitmapFactory.decodeStream(openStream())
        } catch (e : IOException) {
            null
        }
    }

    private fun uploadImage(fileUri: Uri) {
        if (NetworkStatus.isConnected()) {
            uploadInterface = ApiClient.createUploadService(ApiInterface::class.java)
            showLoading()
            // Resolves the content URI back to a file path, because the request body is built from
            // a File.
            val uri: String = FileUriUtils.getRealPath(mContext, fileUri).toString()
            val file = File(uri)
            // The MIME type reported by the content resolver becomes the file part's content type.
            val type: String = contentResolver.getType(fileUri).toString()
            val requestFile: RequestBody = ApiClient.createUploadRequestBody(file, type)
            // MultipartBody.Part is used to send also the actual file name
            val body: MultipartBody.Part = MultipartBody.Part.createFormData("image", FileUriUtils.getFileName(fileUri), requestFile)
            // add another part within the multipart request
            val userId: RequestBody = ApiClient.toPlainTextBody(GetSet.getUserId().toString())
            // finally, execute the request
            uploadInterface.uploadUserProfile(body, userId).enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                    hideLoading()
                    if (response.isSuccessful) {
                        val mResponse: HashMap<String, String>? = response.body()
                        if (mResponse != null) {
                            // The map holds strings, so status_code is parsed to an int before
                            // comparing; only 200 stores the returned image path.
                            if (mResponse["status_code"]?.toInt() == 200) {
                                PrefUtils.save("user_image", mResponse["image"].toString())
                                GetSet.setUserImage(PrefUtils.getString("user_image", "").toString())
                            }
                        }
                    }
                    // The account exists already, so a failed upload still goes home, as onFailure does.
                    goToUserHome()
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                    goToUserHome()
                }
            })
        } else {
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
        }
    }

    /**
     * The isAdded check stops a second show when callSocialLogin calls this again for a new
     * account.
     */
    private fun showLoading() {
        if(!dialogLoading.isAdded)
            dialogLoading.show(supportFragmentManager, TAG)
    }

    private fun hideLoading() {
        if(dialogLoading.isAdded)
            // dismissAllowingStateLoss lets a network callback close the dialog even after the
            // activity's state has been saved.
            dialogLoading.dismissAllowingStateLoss()
    }
}
