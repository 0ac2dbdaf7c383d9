/*
 * Base class for the tasker-side tests: it grants every permission the tasker flows ask for, signs
 * a tasker in through the real login screen, and adds bookings straight into the server state
 * under StubServer.lock. The list helpers lay a RecyclerView out at a fixed large size so
 * Robolectric binds every row before rows() or tap() reads it. started() and follow() wait for the
 * app to open a given screen while running Dexter permission screens met on the way. permissions()
 * handles a permission request that may or may not appear. Subclasses call tasker() first, then
 * booking() and the screen helpers.
 */
package com.pritario.app.idemand.tasker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.karumi.dexter.DexterActivity
import com.pritario.app.idemand.AppTest
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.ui.account.LoginActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.Account
import stubs.server.Booking
import stubs.server.Line
import stubs.server.StubServer
import stubs.server.now

/** Shared set-up for the tasker-side tests: a signed-in tasker, bookings in the stand-in server, list and screen helpers. */
abstract class TaskerBase : AppTest() {
    /**
     * A getter, so each use reads the current StubServer.state instead of one captured earlier.
     */
    val s get() = StubServer.state

    @Before
    fun grant() {
        AdminData.LIVE_TRACKING = false // the seed's instant_location, which SplashActivity would have set
        // Camera, storage and all three location permissions are granted up front, so Dexter
        // screens answer without prompting.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /** A tasker signed in through the login screen; unless [approved] is false, the admin team approved it (profile and payout) offering v1 first. */
    fun tasker(approved: Boolean = true): Account {
        val t = StubServer.account("tasker", "Ravi", "ravi@example.com")
        // Without approval the account stays unapproved, which the verification and payment tests
        // depend on.
        if (approved) StubServer.tasker(t, "v1")
        val login = launch(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("from", "tasker")).get()
        login.findViewById<TextView>(R.id.edtEmail).text = "ravi@example.com"
        login.findViewById<TextView>(R.id.edtPassword).text = t.password
        login.findViewById<View>(R.id.btnLogin).performClick()
        // Login has succeeded once the app starts HomeActivity; that intent is consumed here, and
        // tests launch their own screens afterwards.
        started(HomeActivity::class.java)
        return t
    }

    /**
     * Builds the booking under the server lock because the app's requests may read the same maps
     * at the same time; its code numbers from the current count, so with two bookings stored the
     * new one is "BK3". A null tasker stores an empty taskerId, and the single line carries the
     * same price as the booking.
     */
    fun booking(user: Account, t: Account?, status: String, price: Double = 400.0, type: String = "professional", date: String = now()): Booking =
        synchronized(StubServer.lock) {
            Booking(s.next("b"), "BK${s.bookings.size + 1}", type, user.id, "c1", "s1").apply {
                taskerId = t?.id ?: ""; this.status = status; this.price = price; serviceId = "v1"
                lines += Line("v1", 1.0, price); d["date"] = date; d["name"] = "My kitchen"; d["description"] = "Greasy stove"
                s.bookings[id] = this
            }
        }

    /** The texts of each row of a list, joined with '|'. */
    fun rows(rv: RecyclerView): List<String> = (0 until laid(rv).childCount).map { i ->
        val out = ArrayList<String>()
        fun walk(v: View) { if (v is TextView) out += v.text.toString(); if (v is ViewGroup) for (j in 0 until v.childCount) walk(v.getChildAt(j)) }
        walk(rv.getChildAt(i)); out.joinToString("|")
    }

    /** Lays the list out on a tall screen, so every row has a view. */
    fun laid(rv: RecyclerView): RecyclerView = rv.apply {
        // Exact specs of 1080x6000 force a full layout; without it Robolectric may bind no rows
        // and childCount stays 0.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
    }

    /**
     * The row is found by position after layout, and the click goes to the view with the given id
     * inside it, the whole row by default.
     */
    fun tap(rv: RecyclerView, row: Int, id: Int = R.id.itemLay) = laid(rv).getChildAt(row).findViewById<View>(id).performClick()

    /** Waits for the app to start [cls]; returns that intent. Permission requests (Dexter's screen) on the way are run. */
    fun <T : Activity> started(cls: Class<T>): Intent {
        var next: Intent? = null
        waitUntil {
            // nextStarted() consumes intents, so the last one seen is kept when a poll returns
            // null.
            next = nextStarted() ?: next
            // A permission screen is run and cleared so the wait continues until the wanted screen
            // appears.
            if (next?.component?.className == DexterActivity::class.java.name) { Robolectric.buildActivity(DexterActivity::class.java, next).setup(); next = null }
            next?.component?.className == cls.name
        }
        return next!!
    }

    /** Follows the app into the next [cls] screen it starts. */
    fun <T : Activity> follow(cls: Class<T>): T = launch(cls, started(cls)).get()

    /** Runs a pending permission request (Dexter's screen), if one was started. */
    fun permissions() {
        // Peeks without consuming, so a non-Dexter intent stays queued for a later started() call.
        val dexter = { shadowOf(app).peekNextStartedActivity()?.component?.className == DexterActivity::class.java.name }
        // A request may never come; runCatching turns the timeout of the short wait into a no-op
        // instead of a failure.
        runCatching { waitUntil(2) { dexter() } }
        if (dexter())
            Robolectric.buildActivity(DexterActivity::class.java, nextStarted()).setup()
    }
}
