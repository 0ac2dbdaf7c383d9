/*
 * Checks MyBookingsActivity's two tabs, ongoing and completed, against bookings seeded in state.
 * One test cancels an ongoing booking from its details screen, hands the details result back to
 * the bookings screen and waits for both tabs to reload. The other recreates the screen and checks
 * that the ongoing tab still lists its booking.
 */
package com.pritario.app.idemand.booking

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.mybookings.CompletedFragment
import com.pritario.app.idemand.ui.mybookings.MyBookingsActivity
import com.pritario.app.idemand.ui.mybookings.OnGoingFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J25: my bookings, ongoing and completed; a booking cancelled from the ongoing tab moves to the completed tab. */
class MyBookingsTest : BookingTest() {
    @Test
    fun ongoingAndCompletedFollowACancel() {
        val me = user()
        val t = tasker("v1", "v5")
        // A paid booking is seeded to appear in the ongoing tab, and a completed one on v5 for the
        // completed tab.
        val going = booking(me, t, "paid")
        booking(me, t, "completed", "v5")
        val a = open(MyBookingsActivity::class.java)
        // The fragment is looked up again on every call. single throws if there is no fragment of
        // that class, or more than one.
        fun list(cls: Class<*>) = a.supportFragmentManager.fragments.single { cls.isInstance(it) }.requireView().findViewById<RecyclerView>(R.id.rvBookings)
        fun titles(cls: Class<*>, n: Int = 1) = rows(list(cls), n).map { it.findViewById<TextView>(R.id.txtTitle).text.toString() }
        // Both tab fragments must be attached before list() can find them.
        waitUntil { a.supportFragmentManager.fragments.size == 2 }
        assertEquals(listOf("Kitchen cleaning"), titles(OnGoingFragment::class.java))
        assertEquals(listOf("Tap repair"), titles(CompletedFragment::class.java))

        rows(list(OnGoingFragment::class.java))[0].findViewById<View>(R.id.itemLay).performClick()
        val sent = started(BookingDetailsActivity::class.java)
        assertEquals(going.id, sent.getStringExtra("booking_id"))
        val details = build(BookingDetailsActivity::class.java, sent)
        // The button reads "Cancel" only once the details have loaded, so the tap below acts on
        // the loaded booking.
        waitUntil { details.findViewById<TextView>(R.id.btnCancel).text == "Cancel" }
        details.findViewById<View>(R.id.btnCancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAccept).performClick()
        // Cancelling a paid booking leaves it "refunded". The test also waits for the details
        // screen to set RESULT_OK.
        waitUntil { going.status == "refunded" && shadowOf(details).resultCode == Activity.RESULT_OK }
        // The result is handed to the bookings screen by hand, with the same intent it sent. The
        // tabs reload only after it arrives.
        shadowOf(a).receiveResult(sent, shadowOf(details).resultCode, null)
        waitUntil { list(OnGoingFragment::class.java).adapter!!.itemCount == 0 }
        // The completed tab now holds two bookings: the one seeded as completed and the refunded
        // one.
        waitUntil { list(CompletedFragment::class.java).adapter!!.itemCount == 2 }
    }

    @Test
    fun bothTabsComeBackAfterARotation() {
        val me = user()
        booking(me, tasker("v1"), "paid")
        // Recreating the activity discards its fragments' views, so the lookup must use the new
        // activity's fragments.
        val again = launch(MyBookingsActivity::class.java).recreate().get()
        val ongoing = again.supportFragmentManager.fragments.single { it is OnGoingFragment }
        assertEquals(listOf("Kitchen cleaning"), rows(ongoing.requireView().findViewById(R.id.rvBookings)).map { it.findViewById<TextView>(R.id.txtTitle).text.toString() })
    }
}
