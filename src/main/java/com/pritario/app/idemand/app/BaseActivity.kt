/*
 * Acts as the shared parent for app screens and ties each one into process-wide state. A screen
 * records itself as App.currentActivity while resumed and clears that on stop or destroy. Between
 * onStart and onStop it listens to a ConnectivityProvider: each change drives the SocketIO
 * connection, may load server defaults into AdminData, and is then passed to the subclass as a
 * boolean. Each onCreate installs a crash handler that formats the throwable, offers it through an
 * email chooser, and then hands the crash to the handler that was in place before.
 */
package com.pritario.app.idemand.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.SocketIO
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProvider
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProvider.ConnectivityStateListener
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProvider.NetworkState
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProvider.NetworkState.ConnectedState
import com.pritario.app.idemand.model.AppDefaultResponse
import com.pritario.app.idemand.ui.splash.SplashActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.Thread.UncaughtExceptionHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Subclasses implement onNetworkStateChanged and get a plain connected flag rather than the
 * provider's state type.
 */
abstract class BaseActivity : AppCompatActivity(), ConnectivityStateListener {

    companion object {
        val TAG: String = BaseActivity::class.java.simpleName
        // The handler the process had before any screen set its own; a crash is passed on to it.
        private val defaultHandler: UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    }

    private val apiInterface: ApiInterface?
    private val provider: ConnectivityProvider by lazy {
        ConnectivityProvider.createProvider(this)
    }

    init {
        // The service is created per activity instance at construction, before onCreate runs.
        apiInterface = ApiClient.createService(ApiInterface::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing zero for both resources turns off the window animation for this screen's entry.
        overridePendingTransition(0,0)
        super.onCreate(savedInstanceState)
        // Setup handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(object : UncaughtExceptionHandler {
            override fun uncaughtException(thread: Thread, e: Throwable) {
                handleUncaughtException(thread, e)
                // Forwarding after the report lets the platform's normal crash handling still run.
                defaultHandler?.uncaughtException(thread, e)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeListener in onStop, so only started screens receive state changes.
        provider.addListener(this)
    }

    override fun onResume() {
        super.onResume()
        App.currentActivity = this
    }

    override fun onStop() {
        super.onStop()
        provider.removeListener(this)
        // Clearing here as well as in onDestroy means a screen that moves to the background is not
        // left as currentActivity.
        clearReferences()
    }

    override fun onDestroy() {
        clearReferences()
        super.onDestroy()
    }

    override fun onStateChange(state: NetworkState) {
        if (hasInternet(state)) {
            // The returned instance is not used here. The call is made only when the user is
            // logged in.
            if (GetSet.loggedIn) SocketIO.getInstance(this)
            // Defaults are requested only while currencyCode is still null, and never from the
            // splash screen. After a failed request the field stays null, so the next reconnect on
            // another screen tries again.
            if (AdminData.currencyCode == null && App.currentActivity !is SplashActivity) getAppDefaults()
        } else {
            // A connected state without internet counts as offline here too. The safe call does
            // nothing if getInstance returns null.
            SocketIO.getInstance(this)?.disconnect()
        }
        onNetworkStateChanged(hasInternet(state))
    }

    private fun hasInternet(networkState: NetworkState): Boolean {
        // Any state other than ConnectedState is offline, and ConnectedState counts only when its
        // hasInternet flag is set.
        return (networkState as? ConnectedState)?.hasInternet ?: false
    }

    abstract fun onNetworkStateChanged(isConnected: Boolean)

    /**
     * The report holds the throwable's text with each frame indented four spaces, then one level
     * of cause with its frames. Deeper causes are not walked.
     */
    private fun handleUncaughtException(thread: Thread?, e: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.close()

        val stacktrace = e.stackTrace

        val crashLog = StringBuilder("$e".trimIndent())
        crashLog.append("--------- Stack trace ---------\n\n")
        for (element in stacktrace) {
            crashLog.append("    ")
            crashLog.append(element.toString())
            crashLog.append("\n")
        }
        crashLog.append("-------------------------------\n\n")

        crashLog.append("--------- Cause ---------\n\n")
        val cause = e.cause
        // With no cause, the section keeps only its header and closing rule.
        if (cause != null) {
            crashLog.append(cause.toString())
            crashLog.append("\n\n")
            val trace = cause.stackTrace
            for (element in trace) {
                crashLog.append("    ")
                crashLog.append(element.toString())
                crashLog.append("\n")
            }
        }
        crashLog.append("-------------------------------\n\n")
        sendEmail(crashLog.toString())
    }

    private fun sendEmail(crash: String) {
        try {
            val message = """
            DEVICE OS VERSION CODE: ${Build.VERSION.SDK_INT}
            DEVICE VERSION CODE NAME: ${Build.VERSION.CODENAME}
            DEVICE NAME: ${AppUtils.getDeviceName()}
            VERSION CODE: 7
            VERSION NAME: 1.3
            PACKAGE NAME: com.pritario.app.idemand
            BUILD TYPE: release

            $crash
            """.trimIndent()
            // ACTION_SENDTO with bare mailto data limits the chooser to email apps. Recipient,
            // subject and body travel as extras.
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("crashlog@crashreports.example"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Crash Report")
            emailIntent.putExtra(Intent.EXTRA_TEXT, message)
            // This inner catch covers a failed chooser launch. The outer catch logs anything
            // thrown while building the message.
            try {
                startActivity(Intent.createChooser(emailIntent, "Email"))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            Timber.tag(TAG).e("sendEmail: %s", ex.message)
        }
    }

    private fun getAppDefaults() {
        // The request runs asynchronously, and AdminData is updated only for a successful HTTP
        // response whose body carries statusCode 200.
        apiInterface!!.getAppDefaults().enqueue(object : Callback<AppDefaultResponse?> {
            override fun onResponse(call: Call<AppDefaultResponse?>, response: Response<AppDefaultResponse?>) {
                if (response.isSuccessful) {
                    if (response.body() != null && response.body()!!.statusCode == 200) {
                        // Calling toString on a null value gives the text "null". These two fields
                        // therefore become non-null even when the server omits them, which also
                        // stops later fetches from onStateChange.
                        AdminData.currencyCode = response.body()?.currencyCode.toString()
                        AdminData.currencySymbol = response.body()?.currencySymbol.toString()
                        AdminData.userTerms = response.body()?.userTerms
                        AdminData.taskerTerms = response.body()?.taskerTerms
                        (response.body()?.cityList as? MutableList<String>)?.let { AdminData.cityList = it }
                        AdminData.taskerVerification = response.body()?.taskerVerification
                        AdminData.stripePublicKey = response.body()?.stripePublicKey
                        AdminData.inviteLink = response.body()?.inviteLink
                        // Each line throws on a null field, so fields are set in order up to the
                        // first missing one. For example, if siteTax is null, LIVE_TRACKING and
                        // siteCommission are updated, but taskerDocLimit onward keep their
                        // previous values.
                        try {
                            AdminData.LIVE_TRACKING = response.body()?.instantLocation!!
                            AdminData.siteCommission = response.body()?.siteCommission!!
                            AdminData.siteTax = response.body()?.siteTax!!
                            AdminData.taskerDocLimit = response.body()?.taskerDocLimit!!
                            AdminData.taskerPortfolioLimit = response.body()?.taskerPortFolioLimit!!
                            AdminData.minimumPaymentPrice = response.body()?.minimumPaymentPrice!!
                            AdminData.maxRideDistance = response.body()?.maxRideDistance!!
                        } catch (e: NullPointerException) {
                            Timber.tag(TAG).e("NullPointerException: %s", e.message)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<AppDefaultResponse?>, t: Throwable) {
                call.cancel()
                t.printStackTrace()
            }
        })
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here applies the locale before this screen loads any resources.
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // The override takes the base context's whole configuration but keeps its own uiMode. The
        // locale set in attachBaseContext is kept while the override's night mode still applies.
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    open fun clearReferences() {
        val currActivity: Activity? = App.currentActivity
        // The field is cleared only while it still points at this activity. For example, when A
        // opens B, B's onResume runs before A's onStop, so A leaves B registered.
        if (currActivity != null && currActivity == this) {
            App.currentActivity = null
        }
    }

}
