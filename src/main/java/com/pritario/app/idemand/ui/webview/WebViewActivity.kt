/*
 * Hosts one WebView that serves three modes, chosen by the "from" extra: user or tasker terms
 * fetched from the server, a payment onboarding page loaded by URL, or an HTML description passed
 * in the intent. onCreate reads the extras, then initView configures the WebView and dialogs
 * before any content is loaded. In payment mode the inner WebViewClient watches finished URLs for
 * a "code=" value. It then calls either mapConnectAccount or accountConnection, and on success
 * getStripeStatus, whose result dialog closes the activity. Shared state lives in the from,
 * stripeUrl and webViewContent fields and in the global AdminData, GetSet and PrefUtils stores.
 */
package com.pritario.app.idemand.ui.webview

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityWebViewBinding
import com.pritario.app.idemand.databinding.BottomAlertDialogBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.AppDefaultResponse
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.account.LoginActivity
import com.pritario.app.idemand.ui.home.profile.SettingsActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Deprecation warnings are suppressed class-wide because onBackPressed, defaultDisplay and the
 * force-dark settings APIs are all used directly here.
 */
@Suppress("DEPRECATION")
class WebViewActivity : BaseActivity() {

    companion object {
        private val TAG = LoginActivity::class.java.simpleName
    }

    /**
     * Built in onCreate before initView runs, because the terms branches call getAppDefaults,
     * which uses it at once.
     */
    lateinit var apiInterface: ApiInterface

    private lateinit var binding: ActivityWebViewBinding
    lateinit var mContext: Context
    /**
     * Built once in initDeactivateDialog and shown only from onBackPressed in payment mode. It is
     * lateinit, so it must exist before the back button or system back can fire, which initView
     * ensures by creating it before the click listener.
     */
    private lateinit var exitDialog: BottomSheetDialog

    /**
     * Selects the screen mode. If the extra is absent it stays "", which is not null, so initView
     * falls through to the HTML-description branch.
     */
    var from: String? = ""
    /**
     * Read only when from is "payment". It is then handed to loadUrl unchanged.
     */
    var stripeUrl: String? = ""
    /**
     * HTML that loadHtmlContent renders. onPageFinished also checks it for null or empty to decide
     * whether to show the no-data layout outside payment mode.
     */
    var webViewContent: String? = ""

    /**
     * The order matters. The binding must be inflated and mContext assigned before initView,
     * because the dialog, theme lookup and string resources all use them. getFromIntent must fill
     * "from" before initView branches on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        getFromIntent()
        initView()
       Log.e("checkterms","-"+GetSet.userId)

    }

    /**
     * Copies only the extras that are present, so a missing extra leaves the field's default of ""
     * rather than null.
     */
    private fun getFromIntent() {
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }
        if (intent.hasExtra("stripe_url")) {
            stripeUrl = intent.getStringExtra("stripe_url")
        }
    }

    /**
     * Sets up the toolbar, dialog and WebView, then picks one of four load paths from the "from"
     * value. Only the payment branch loads a URL; the others fill webViewContent and render it as
     * HTML.
     */
    private fun initView() {
        if (LocaleManager.isRTL()) {
            // In right-to-left locales the back arrow is flipped 180 degrees so it points toward
            // the reading start.
            binding.toolBar.btnBack.rotation = 180F
        } else {
            binding.toolBar.btnBack.rotation = 0F
        }
        // Must run before the back listener is attached, since onBackPressed reads exitDialog in
        // payment mode.
        initDeactivateDialog()
        binding.toolBar.btnBack.setOnClickListener {
            onBackPressed()
        }
        // WebView settings are applied here, before any loadUrl or loadDataWithBaseURL call, so
        // that the first page uses them.
        initWebView()
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().flush()
        // Terms mode requires cached AdminData.userTerms. If the cache is null, no branch loads
        // anything in this mode, because "user_terms" is not null and so skips the later branches
        // too.
        if (from == "user_terms" && AdminData.userTerms != null) {
            binding.toolBar.txtTitle.visibility = View.VISIBLE
            // The server's English name is swapped for the localized string resource; any other
            // name is shown verbatim.
            if (AdminData.userTerms?.name == "Terms And Conditions") {
                binding.toolBar.txtTitle.text = getString(R.string.termscondition)
            } else {
                binding.toolBar.txtTitle.text = AdminData.userTerms?.name
            }
            // The title is shown from cache right away, but the body is not loaded until
            // getAppDefaults returns fresh terms.
            getAppDefaults()
        } else if (from == "tasker_terms" && AdminData.userTerms != null) {
            // Same flow as the user-terms branch, but the title comes from AdminData.taskerTerms.
            try {
                binding.toolBar.txtTitle.visibility = View.VISIBLE
                if (AdminData.taskerTerms?.name == "Terms And Conditions") {
                    binding.toolBar.txtTitle.text =
                        getString(R.string.termscondition)
                } else {
                    binding.toolBar.txtTitle.text = AdminData.taskerTerms?.name
                }
                getAppDefaults()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (from == "payment") {
            loadUrl(stripeUrl)
        } else if (from != null) {
            binding.toolBar.txtTitle.visibility = View.VISIBLE
            // The two known English titles map to string resources; any other title is shown as
            // passed.
            if (intent.getStringExtra("title") == "Privacy Policy") {
                binding.toolBar.txtTitle.text = mContext.getString(R.string.privacypolicy)
            } else if (intent.getStringExtra("title") == "Terms And Conditions") {
                binding.toolBar.txtTitle.text = mContext.getString(R.string.termscondition)
            } else {
                binding.toolBar.txtTitle.text = intent.getStringExtra("title")
            }
            webViewContent = intent.getStringExtra("description")
            loadHtmlContent()
        }
    }

    /**
     * Configures the WebView: JavaScript and DOM storage on, wide viewport with overview zoom,
     * file access off, UTF-8 text, and force-dark matched to the app theme.
     */
    private fun initWebView() {
        val webSettings: WebSettings = binding.webView.settings
        webSettings.builtInZoomControls = true
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        // Installs the inner WebViewClient, which routes every navigation through proceedUrl and
        // drives the progress bar and payment-code detection.
        binding.webView.webViewClient = WebViewClient()
        webSettings.defaultTextEncodingName = "utf-8"
        // THEME_PREF holds "light", "dark" or the default "default". Force-dark is set only when
        // the WebView build reports FORCE_DARK support; otherwise the page keeps its own colors.
        val mode = AppUtils.getThemePref(mContext).getString("THEME_PREF", "default").toString()
        if (mode == "light") {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(
                    binding.webView.settings,
                    WebSettingsCompat.FORCE_DARK_OFF
                )
            }
        } else if (mode == "dark") {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(
                    binding.webView.settings,
                    WebSettingsCompat.FORCE_DARK_ON
                )
            }
        } else {
            // For "default" or any unknown value, the WebView follows AppCompat's default night
            // mode. Only MODE_NIGHT_YES turns force-dark on; follow-system and the other modes
            // turn it off.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    WebSettingsCompat.setForceDark(
                        binding.webView.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                } else {
                    WebSettingsCompat.setForceDark(
                        binding.webView.settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                }
            }
        }
        // Clears both the memory and disk caches, so pages are fetched fresh each time the screen
        // opens.
        binding.webView.clearCache(true)
    }

    /**
     * Builds the bottom-sheet confirmation shown when leaving the payment page before it
     * completes. Yes wipes all web state and closes the activity; No only dismisses the sheet.
     */
    private fun initDeactivateDialog() {
        val alertBinding = BottomAlertDialogBinding.inflate(layoutInflater)
        exitDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialog)
        exitDialog.setContentView(alertBinding.root)
        // The left and right rounded-button drawables are swapped for RTL, so Yes keeps the outer
        // edge on the reading side in both directions.
        if (LocaleManager.isRTL()) {
            alertBinding.btnYes.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            alertBinding.btnYes.backgroundTintList =
                ContextCompat.getColorStateList(mContext, R.color.colorPrimary)
            alertBinding.btnCancel.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            alertBinding.btnCancel.backgroundTintList =
                ContextCompat.getColorStateList(mContext, R.color.colorPrimaryDark)
        } else {
            alertBinding.btnYes.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            alertBinding.btnYes.backgroundTintList =
                ContextCompat.getColorStateList(mContext, R.color.colorPrimary)
            alertBinding.btnCancel.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            alertBinding.btnCancel.backgroundTintList =
                ContextCompat.getColorStateList(mContext, R.color.colorPrimaryDark)
        }
        alertBinding.txtTitle.text = getString(R.string.alert)
        alertBinding.txtMessage.text = getString(R.string.payment_details_not_done_yet)
        alertBinding.btnCancel.text = getString(R.string.no)
        alertBinding.btnCancel.setOnClickListener {
            exitDialog.dismiss()
        }
        // Deletes web storage, cookies, cache, form data, history and stored SSL choices before
        // finishing. This keeps a half-done payment session from persisting into the next visit.
        alertBinding.btnYes.setOnClickListener {
            exitDialog.dismiss()
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            binding.webView.clearCache(true)
            binding.webView.clearFormData()
            binding.webView.clearHistory()
            binding.webView.clearSslPreferences()
            finish()
        }
        // Opens the sheet fully expanded, and skipCollapsed makes a downward drag hide it instead
        // of stopping at the peek height.
        exitDialog.setOnShowListener { dg: DialogInterface ->
            (dg as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(it).skipCollapsed = true
                BottomSheetBehavior.from(it).isHideable = true
            }
        }
        // Puts the behavior back to collapsed on dismiss, so the next show starts from a known
        // state before the show listener expands it.
        exitDialog.setOnDismissListener { dlg: DialogInterface ->
            (dlg as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.from(it).skipCollapsed = true
                BottomSheetBehavior.from(it).isHideable = true
            }
        }
    }

    /**
     * Fetches the app defaults and refreshes both cached terms in AdminData. It then renders the
     * terms that match the current mode.
     */
    private fun getAppDefaults() {
        apiInterface.getAppDefaults()
            .enqueue(object : Callback<AppDefaultResponse> {
                override fun onResponse(
                    call: Call<AppDefaultResponse>,
                    response: Response<AppDefaultResponse>
                ) {
                    if (response.isSuccessful) {
                        // Only a body statusCode of 200 updates anything. Other codes, HTTP errors
                        // and failures leave the provisional title from initView and load no
                        // content.
                        if (response.body()?.statusCode == 200) {
                            // Both cached terms are overwritten, possibly with null, which affects
                            // later screens that read AdminData.
                            AdminData.userTerms = response.body()?.userTerms
                            AdminData.taskerTerms = response.body()?.taskerTerms
                            if (from == "user_terms" && AdminData.userTerms != null) {
                                binding.toolBar.txtTitle.visibility = View.VISIBLE
                                if (AdminData.userTerms?.name == "Terms And Conditions") {
                                    binding.toolBar.txtTitle.text =
                                        getString(R.string.termscondition)
                                } else {
                                    binding.toolBar.txtTitle.text = AdminData.userTerms?.name
                                }
                                // The description becomes the page body. The null-or-empty check
                                // in onPageFinished then decides whether the no-data layout
                                // appears.
                                webViewContent = AdminData.userTerms?.description
                                loadHtmlContent()
                            } else if (from == "tasker_terms" && AdminData.userTerms != null) {
                                try {
                                    binding.toolBar.txtTitle.visibility = View.VISIBLE
                                    if (AdminData.taskerTerms?.name == "Terms And Conditions") {
                                        binding.toolBar.txtTitle.text =
                                            getString(R.string.termscondition)
                                    } else {
                                        binding.toolBar.txtTitle.text =
                                            AdminData.taskerTerms?.name
                                    }
                                    webViewContent = AdminData.taskerTerms?.description
                                    loadHtmlContent()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }

                // On network failure the call is cancelled and the stack trace logged. Nothing is
                // shown to the user, and the WebView stays blank.
                override fun onFailure(call: Call<AppDefaultResponse>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                }

            })
    }

    /**
     * Renders webViewContent as inline HTML with a null base URL. The default font size is first
     * set from the text_normal dimension, which getDimension returns in pixels: a value of 28.0
     * becomes 28.
     */
    private fun loadHtmlContent() {
        val sizeDimen = resources.getDimension(R.dimen.text_normal)
        binding.webView.settings.defaultFontSize = sizeDimen.toInt()
        // For RTL locales the content is wrapped in an html element with dir="rtl" so text aligns
        // right. In LTR it is passed as is, whether or not it is a full document.
        if (LocaleManager.isRTL()) {
            binding.webView.loadDataWithBaseURL(
                null,
                "<html dir=\"rtl\" lang=\"\"><body>$webViewContent</body></html>",
                "text/html; charset=utf-8", "utf-8", null
            )
        } else {
            binding.webView.loadDataWithBaseURL(
                null,
                webViewContent.toString(),
                "text/html; charset=utf-8", "utf-8", null
            )
        }
    }

    /**
     * Loads the payment page by URL. Both layout directions make the same call.
     */
    private fun loadUrl(url: String?) {
        if (LocaleManager.isRTL()) {
            binding.webView.loadUrl(url.toString())
        } else {
            binding.webView.loadUrl(url.toString())
        }
    }

    /**
     * Handles every navigation the WebView client intercepts. mailto: links go to an ACTION_SENDTO
     * intent and tel: links to the dialer; anything else loads in the same WebView.
     */
    fun proceedUrl(view: WebView, url: String) {
        when {
            url.startsWith("mailto:") -> {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
            }
            url.startsWith("tel:") -> {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
            }
            else -> {
                view.loadUrl(url)
            }
        }
    }

    /**
     * Requests the current profile and copies its flags into PrefUtils and GetSet. The user_id and
     * the language code are sent as form fields.
     */
    private fun getUserProfile() {
        val map: HashMap<String, String> = HashMap()
        map["user_id"] = GetSet.userId
        map["language_type"] = LocaleManager.getLanguageCode(mContext).toString()

        var call: Call<ProfileResponse>
        // The endpoint is chosen from the stored user_type: "user" selects userProfile, and any
        // other value, including empty, selects getTaskerProfile.
        if (PrefUtils.getString("user_type", "") == "user") {
            call = apiInterface.userProfile(map)
        } else {
            call = apiInterface.getTaskerProfile(map)
        }

        call.enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(
                call: Call<ProfileResponse>,
                response: Response<ProfileResponse>
            ) {
                if (response.isSuccessful) {
                    if (response.body()?.statusCode == 200) {
                        // The body is dereferenced with !! here, which is valid only because
                        // statusCode was read as 200 from the same non-null body.
                        PrefUtils.save("user_id", response.body()!!.userId)
                        if (PrefUtils.getString("user_type", "") == "tasker") {
                            PrefUtils.save(
                                "profile_verified",
                                response.body()!!.profileVerified
                            )
                            // Each flag is saved to preferences and then read back, so the GetSet
                            // copy always equals the stored value, with false if the save left
                            // nothing.
                            GetSet.profileVerified = PrefUtils.getBoolean("profile_verified", false)
                            PrefUtils.save(
                                "payment_verified",
                                response.body()!!.paymentVerified
                            )
                            GetSet.paymentVerified = PrefUtils.getBoolean("payment_verified", false)
                            PrefUtils.save("work_mode", response.body()!!.workMode)
                            GetSet.workMode = PrefUtils.getBoolean("work_mode", false)
                        }
                    } else if (response.body()?.statusCode == 401) {
                        // A 401 status shows the server's message and logs the session out through
                        // GetSet.logout.
                        AppUtils.makeToast(response.body()!!.message)
                        GetSet.logout(mContext as AppCompatActivity?)
                    }
                }
            }

            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                call.cancel()
                t.printStackTrace()
            }

        })
    }

    /**
     * In payment mode, back never leaves directly; it opens the confirmation sheet, and the
     * isShowing check keeps repeated presses from stacking it. Other modes use the default back
     * behavior.
     */
    override fun onBackPressed() {
        if (from == "payment") {
            if (!exitDialog.isShowing) exitDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Called by BaseActivity when connectivity changes; shows or hides the no-internet snackbar on
     * the root layout.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    /**
     * An inner class, so it can read the activity's binding, from and webViewContent fields
     * directly.
     */
    inner class WebViewClient : android.webkit.WebViewClient() {

        /**
         * Shows the spinner at the start of every page load; onPageFinished hides it again.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.progressBar.visibility = View.VISIBLE
        }

        /**
         * Returning true stops the WebView from handling the URL itself, so proceedUrl alone
         * decides whether to load it or hand it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Timber.tag(TAG).d("onPageFinished: %s", url)
            proceedUrl(view, url)
            return true
        }

        /**
         * In payment mode, each finished URL is checked for an authorization code. Otherwise it
         * toggles the no-data layout from webViewContent. The spinner is hidden in both cases.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            Log.e("proceedurl", "-$url")
            Timber.tag(TAG).d("onPageFinished: %s", url)
            if (from == "payment") {
                // The payment flow returns its authorization code as a "code=" parameter
                if (url.contains("code=")) {
                    // Splits on the first and any later "code=". For example,
                    // ".../return?code=ac_123" gives ["…/return?", "ac_123"], and index 1 is taken
                    // as the token, so any text after the marker is part of it.
                    val splitTokenExp: List<String> = url.split("code=")
                    val tokenGenerated: String = splitTokenExp.get(1)
                    Log.e("tokengenerate", "-$tokenGenerated")
                    // A tasker whose payment is already verified re-maps an existing account with
                    // mapConnectAccount; otherwise accountConnection links a new one. Both lead to
                    // getStripeStatus on a 200.
                    if(GetSet.paymentVerified) mapConnectAccount(tokenGenerated) else accountConnection(tokenGenerated)
                }
            } else {
                // Empty or null content shows the no-data message over the WebView instead of a
                // blank page.
                if (webViewContent.isNullOrEmpty()) {
                    binding.nullLay.parentLay.visibility = View.VISIBLE
                    binding.nullLay.txtNull.text = getString(R.string.no_data_found)
                } else {
                    binding.nullLay.parentLay.visibility = View.GONE
                }
            }
            binding.progressBar.visibility = View.GONE
        }
    }
    /**
     * Sends the tasker id and the returned token to link the payment account. When NetworkStatus
     * reports offline, nothing is sent and no feedback is given.
     */
    private fun accountConnection(token:String) {
            if (NetworkStatus.isConnected) {
                binding.progressBar.visibility = View.VISIBLE
                Log.e("accountParam","-${token} takserid ${GetSet.userId}")
                apiInterface.accountConnection(GetSet.userId,token)
                    .enqueue(object : Callback<HashMap<String, String>> {
                        override fun onResponse(
                            call: Call<HashMap<String, String>>,
                            response: Response<HashMap<String, String>>
                        ) {
                            binding.progressBar.visibility = View.GONE
                            Log.e("response","accont "+response.errorBody()+" "+response.isSuccessful)
                            if(response.isSuccessful){
                                Log.e("response"," "+response.body()?.get("status_code")+" msg "+response.body()?.get("message"))
                                // The status arrives as a string in a map and is parsed with
                                // toInt(). A missing body or key gives null, which matches neither
                                // 200 nor 400 and falls to the toast branch.
                                if(response.body()?.get("status_code")?.toInt()==200){
                                  getStripeStatus()
                                }
                                else if(response.body()?.get("status_code")?.toInt()==400){
                                // A 400 shows the blocking alert, whose OK button also finishes
                                // the activity.
                                showAlertDialog(response.body()?.get("message").toString()+" accountconnection400")
                                }else{
                                   AppUtils.makeToast(response.body()?.get("message").toString()+" accountConnectionElseerror")
                                }
                            }else{
                                Toast.makeText(applicationContext,"responsefalse",Toast.LENGTH_LONG)
                            }

                        }
                        // A transport failure cancels the call, logs under SettingsActivity's tag
                        // and closes the screen.
                        override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                            call.cancel()
                            Toast.makeText(applicationContext,"onFailure",Toast.LENGTH_LONG)
                            Timber.tag(SettingsActivity.TAG).e("getStripeStatus: %s", t.message)
                            binding.progressBar.visibility = View.GONE
                            finish()
                        }
                    })
            }
        }
    /**
     * Same request and response handling as accountConnection, but it calls the mapConnectAccount
     * endpoint. It is chosen when GetSet.paymentVerified is already true.
     */
    private fun mapConnectAccount(token:String) {
        if (NetworkStatus.isConnected) {
            binding.progressBar.visibility = View.VISIBLE
            Log.e("accountParam","mapAccount -${token} takserid ${GetSet.userId}")
            apiInterface.mapConnectAccount(GetSet.userId,token)
                .enqueue(object : Callback<HashMap<String, String>> {
                    override fun onResponse(
                        call: Call<HashMap<String, String>>,
                        response: Response<HashMap<String, String>>
                    ) {
                        binding.progressBar.visibility = View.GONE
                        Log.e("response","accont "+response.errorBody()+" "+response.isSuccessful)
                        if(response.isSuccessful){
                            Log.e("response"," "+response.body()?.get("status_code")+" msg "+response.body()?.get("message"))
                            if(response.body()?.get("status_code")?.toInt()==200){
                                getStripeStatus()
                            }
                            else if(response.body()?.get("status_code")?.toInt()==400){
                                showAlertDialog(response.body()?.get("message").toString()+" mapconnectAccount400")
                            }else{
                                AppUtils.makeToast(response.body()?.get("message").toString()+" mapconnectAccountElserror")
                            }
                        }else{
                            Toast.makeText(applicationContext,"responsefalse",Toast.LENGTH_LONG)
                        }

                    }
                    override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                        call.cancel()
                        Toast.makeText(applicationContext,"onFailure",Toast.LENGTH_LONG)
                        Timber.tag(SettingsActivity.TAG).e("getStripeStatus: %s", t.message)
                        binding.progressBar.visibility = View.GONE
                        finish()
                    }
                })
        }
    }
    /**
     * Asks the server for the tasker's payment status after a successful link. A 200 marks the
     * profile verified locally and shows the server message in a dialog.
     */
    private fun getStripeStatus() {
        if (NetworkStatus.isConnected) {
            binding.progressBar.visibility = View.VISIBLE
            apiInterface.getStripeStatus(GetSet.userId)
                .enqueue(object : Callback<HashMap<String, String>> {
                    override fun onResponse(
                        call: Call<HashMap<String, String>>,
                        response: Response<HashMap<String, String>>
                    ) {
                        binding.progressBar.visibility = View.GONE
                        if (response.isSuccessful) {
                            if (response.body()?.get("status_code")
                                    ?.toInt() == 200
                            ) {
                                // Saved to preferences first and then mirrored into GetSet by
                                // reading it back, matching how getUserProfile keeps the two in
                                // step.
                                PrefUtils.save("profile_verified", true)
                                GetSet.profileVerified =
                                    PrefUtils.getBoolean("profile_verified", false)

                                // The alert's OK button finishes the activity, so a successful
                                // onboarding returns the user to the previous screen.
                                showAlertDialog(response.body()?.get("message").toString())
                            } else if (response.body()?.get("status_code")
                                    ?.toInt() == 400
                            ) {
                                showAlertDialog(response.body()?.get("message").toString()+" stipestatus 400")
                            } else {
                                AppUtils.makeToast(response.body()?.get("message").toString()+" stripeStatus elseerror")
                            }
                        }
                    }


                    // A failure closes the screen without showing a message; only a log line is
                    // written.
                    override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                        call.cancel()
                        Timber.tag(SettingsActivity.TAG).e("getStripeStatus: %s", t.message)
                        binding.progressBar.visibility = View.GONE
                        finish()
                    }
                })
        }
    }
    /**
     * Shows a non-cancelable message dialog with only an OK button visible; tapping OK dismisses
     * it and finishes the activity.
     */
    private fun showAlertDialog(message:String) {
        val dialog = Dialog(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert_Bridge)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_permission_alert)
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The dialog is 90% of the screen width with integer division: a 1080-pixel-wide display
        // gives 1080 * 90 / 100 = 972 pixels.
        val width = (displayMetrics.widthPixels * 90 / 100)
        dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.rounded_square_white_bg))
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val txtTitle = dialog.findViewById<View>(R.id.txtTitle) as TextView
        val txtMessage = dialog.findViewById<View>(R.id.txtMessage) as TextView
        val btnOk = dialog.findViewById<View>(R.id.btnOk) as Button
        val btnCancel = dialog.findViewById<View>(R.id.btnCancel) as Button
        txtTitle.visibility = View.GONE
        btnCancel.visibility = View.GONE
        txtMessage.text = message
        btnOk.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        btnCancel.setOnClickListener { dialog.dismiss() }
        // Skips showing once the activity is finishing, since a dialog cannot attach to a window
        // that is closing.
        if (isFinishing)
            return
        // Posted to the UI thread, with BadTokenException caught, so a window that is already
        // detached drops the dialog instead of crashing.
        runOnUiThread {
            try {
                dialog.show()
            } catch (e: WindowManager.BadTokenException) {
            }
        }
    }

}
