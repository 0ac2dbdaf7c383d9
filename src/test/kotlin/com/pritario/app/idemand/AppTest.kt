/*
 * Base of the Robolectric tests. Before each test it starts and resets StubServer, makes the
 * shadow ConnectivityManager report a network with internet, clears FileProvider's cached roots
 * and binds the location service that HomeActivity needs. Tests then open screens with launch, act
 * on them and call waitUntil, which advances the main looper in 100 ms steps while network calls
 * finish on their own threads. signIn goes through the real LoginActivity, nextStarted reads what
 * the app started, and texts reads what a screen shows.
 */
package com.pritario.app.idemand

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.pritario.app.idemand.app.App
import com.pritario.app.idemand.helper.location.ForegroundOnlyLocationService
import com.pritario.app.idemand.ui.account.LoginActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.Account
import stubs.server.StubServer
import java.time.Duration

/** Drives the real activities under Robolectric against the stand-in backend in stubs/server. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startServer() {
        StubServer.start()
        StubServer.reset()
        // the device is online: its default network has internet
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // FileProvider keeps its roots from the first test's temporary folders: let it read this test's
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Robolectric does not create bound services by itself: hand HomeActivity the location service's binder
        val service = Intent(app, ForegroundOnlyLocationService::class.java)
        // Any bindService for this intent then connects to the real service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.component,
            Robolectric.setupService(ForegroundOnlyLocationService::class.java).onBind(service))
    }

    /** Runs the main looper (and its clock) until [done] holds, while network threads answer. */
    fun waitUntil(seconds: Long = 10, done: () -> Boolean) {
        // The deadline is wall-clock time, not looper time: the default 10 gives up to ten real
        // seconds.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round moves the main looper's clock on by 100 ms, running posted and delayed
            // work, then sleeps 20 ms of real time so network threads can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup()

    /**
     * Creates an account on the stand-in server and signs it in through the real login screen, as a person would;
     * returns the account once the app has started HomeActivity.
     */
    fun signIn(type: String, name: String = "Test $type", email: String = "$type@example.com"): Account {
        // The account must exist on StubServer before the login screen sends its credentials.
        val account = StubServer.account(type, name, email)
        val login = launch(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("from", type)).get()
        login.findViewById<TextView>(R.id.edtEmail).text = email
        login.findViewById<TextView>(R.id.edtPassword).text = account.password
        login.findViewById<View>(R.id.btnLogin).performClick()
        var next: Intent? = null
        // Other started activities are taken off the queue and skipped until HomeActivity shows
        // up.
        waitUntil { next = nextStarted(); next?.component?.className == HomeActivity::class.java.name }
        return account
    }

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Texts of the visible views of an activity, in layout order. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A hidden view is skipped together with all of its children.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
