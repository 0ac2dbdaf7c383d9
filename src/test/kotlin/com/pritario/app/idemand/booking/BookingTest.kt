/*
 * Gives the booking tests a signed-in user, taskers offering chosen services, and bookings written
 * straight into the StubServer state. It also supplies helpers that wait for what the app starts
 * or shows. A test usually calls user() first, then tasker() and booking(), and only then opens a
 * screen. started and rows poll through waitUntil, so each returns once the app has caught up.
 */
package com.pritario.app.idemand.booking

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.AppTest
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.utils.PrefUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.Account
import stubs.server.Booking
import stubs.server.Line
import stubs.server.StubServer

/** Shared set-up of the booking jobs: a signed-in user with a mobile number, a tasker, bookings in the stand-in's state. */
abstract class BookingTest : AppTest() {
    val state get() = StubServer.state

    /** Signs a user in through the login screen; the mobile gate has been passed before (PrefUtils "mobile"). */
    fun user(): Account = signIn("user").also {
        PrefUtils.save("mobile", "+919876543210")
        // Sign-in is not done until admin data has loaded a currency code and live tracking is
        // off. Any test that turns tracking on must turn it off again.
        waitUntil { AdminData.currencyCode != null && !AdminData.LIVE_TRACKING }
    }

    fun tasker(vararg services: String, name: String = "Tina Tasker"): Account =
        StubServer.account("tasker", name, name.replace(" ", ".") + "@example.com").also {
            it.p["mobile"] = "+911112223334"
            StubServer.tasker(it, *services)
        }

    /** A booking of one service, as the server keeps it after user/bookservice. */
    fun booking(u: Account, t: Account, status: String, sid: String = "v1"): Booking {
        // From the destructured entry, v supplies the price, c the type, id and location type, and
        // x only its id.
        val (v, x, c) = state.services.getValue(sid)
        // The reference counts up from the bookings already kept: BK9000 for the first, BK9001 for
        // the second.
        return Booking(state.next("b"), "BK${9000 + state.bookings.size}", c.type, u.id, c.id, x.id).apply {
            taskerId = t.id
            // The booking holds one unit of the service at the service's own price, so price
            // equals that unit price.
            lines += Line(sid, 1.0, v.price)
            price = v.price
            this.status = status
            d += mapOf("date" to "2030-01-01T00:00:00.000Z", "location_type" to c.location_type, "source_location" to "T Nagar, Chennai", "description" to "Please bring tools")
            state.bookings[id] = this
        }
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T = launch(cls, intent).get()

    /** Waits for the app to start cls (skipping other starts) and returns its intent. */
    fun started(cls: Class<*>): Intent {
        var found: Intent? = null
        // found is kept once a match appears. Starts of other classes taken meanwhile are dropped.
        waitUntil { found = found ?: nextStarted()?.takeIf { it.component?.className == cls.name }; found != null }
        return found!!
    }

    /** Lays the list out and returns its rows once it has at least n. */
    fun rows(rv: RecyclerView, n: Int = 1): List<View> {
        waitUntil {
            // RecyclerView creates child views only during layout, so each poll measures and lays
            // the list out at 1080 by 4000 before counting. childCount then covers only the rows
            // that fit.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000)
            rv.childCount >= n
        }
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** Hands a result back to the activity, as the screen it started would. */
    fun result(a: Activity, sent: Intent, code: Int, data: Intent?) = shadowOf(a).receiveResult(sent, code, data)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Unlike open, build takes the activity through setup with the given intent and returns it
     * without its controller.
     */
    fun <T : Activity> build(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()
}
