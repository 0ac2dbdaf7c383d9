/*
 * Covers the tasker's side of the home screen. The tests check the dashboard's counts, earnings
 * chart and upcoming list, and browsing and accepting a posted need. They run a booking through
 * accept, payment, OTP start and completion, and a decline. One test posts live location from a
 * GPS broadcast. Each test seeds accounts and bookings through StubServer and opens HomeActivity
 * or TaskerBookingDetailsActivity. It then waits on both the screen and the booking records that
 * the app changes.
 */
package com.pritario.app.idemand.tasker

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.helper.location.ForegroundOnlyLocationService
import com.pritario.app.idemand.ui.booking.TaskerBookingDetailsActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.tasker.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowGeocoder
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** J27 dashboard, J28 browse needs, J29 booking details as a tasker, J35 live location. */
class TaskerHomeTest : TaskerBase() {
    @Test
    fun dashboardShowsCountsEarningsAndUpcoming() {
        val t = tasker()
        val u = StubServer.account("user", "Asha", "asha@example.com")
        // A completed booking worth 400 and a paid one worth 300 give the dashboard one earned job
        // and one upcoming job.
        booking(u, t, "completed", 400.0)
        val up = booking(u, t, "paid", 300.0)
        val home = launch(HomeActivity::class.java).get()
        val cards = home.findViewById<RecyclerView>(R.id.rvDashboard)
        val upcoming = home.findViewById<RecyclerView>(R.id.rvUpcomingTask)
        // rows yields each card as text, with its value after the last '|'. The first card ends in
        // "|2", one for each of the two bookings.
        waitUntil { rows(cards).firstOrNull()?.endsWith("|2") == true && laid(upcoming).childCount == 1 }
        // Earnings show 400.0 with the currency symbol: only the completed 400 counts, not the
        // paid 300, which would give 700.
        assertEquals(listOf("2", "1", "${AdminData.currencySymbol}400.0", "1"), rows(cards).map { it.substringAfterLast("|") })
        val chart = home.findViewById<LineChart>(R.id.mpChart)
        // The chart's last point equals the 400 earned.
        assertEquals(400f, chart.data!!.dataSets[0].values.last().y)
        // Switching the dashboard to monthly gives one chart point per month, 12 in all.
        home.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().single().openAction(home.getString(R.string.monthly))
        assertEquals(12, chart.data!!.dataSets[0].values.size)
        tap(upcoming, 0)
        assertEquals(up.id, started(TaskerBookingDetailsActivity::class.java).getStringExtra("booking_id"))
    }

    @Test
    fun browseNeedsAndTakeOne() {
        val t = tasker()
        val u = StubServer.account("user", "Asha", "asha@example.com")
        // A need has no tasker, the status "requested" and the type "userneeds", dated far ahead
        // so it is still open.
        val need = booking(u, null, "requested", 350.0, "userneeds", "2099-01-01T10:00:00.000Z")
        val home = launch(HomeActivity::class.java).get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menuCategory
        // The needs list exists only once the second tab's fragment is shown, so a null lookup
        // keeps the wait polling.
        waitUntil { home.findViewById<RecyclerView>(R.id.rvNeeds)?.let { laid(it).childCount } == 1 }
        tap(home.findViewById(R.id.rvNeeds), 0)
        val intent = started(TaskerBookingDetailsActivity::class.java)
        // A need is opened with "need" as from, and its name is sent along.
        assertEquals("need", intent.getStringExtra("from"))
        assertEquals("My kitchen", intent.getStringExtra("name"))
        val details = launch(TaskerBookingDetailsActivity::class.java, intent).get()
        val okay = details.findViewById<android.widget.Button>(R.id.btnOkay)
        waitUntil { okay.text == details.getString(R.string.accept) }
        okay.performClick()
        // Accepting assigns the tasker to the need and returns RESULT_OK.
        waitUntil { need.status == "accepted" && shadowOf(details).resultCode == Activity.RESULT_OK }
        assertEquals(t.id, need.taskerId)
    }

    /**
     * Every screen opened through details() is told it came from "ongoing".
     */
    private fun details(id: String) = launch(TaskerBookingDetailsActivity::class.java,
        Intent(app, TaskerBookingDetailsActivity::class.java).putExtra("from", "ongoing").putExtra("booking_id", id)).get()

    @Test
    fun acceptStartWithOtpAndComplete() {
        val t = tasker()
        val u = StubServer.account("user", "Asha", "asha@example.com")
        val b = booking(u, t, "requested")
        var screen = details(b.id)
        // A lambda rather than a value, because screen is replaced below and the button must come
        // from the current screen.
        val okay = { screen.findViewById<android.widget.Button>(R.id.btnOkay) }
        waitUntil { okay().text == screen.getString(R.string.accept) }
        okay().performClick()
        // After accepting, the same button becomes the chat button.
        waitUntil { b.status == "accepted" && okay().text == screen.getString(R.string.chat) }
        b.status = "paid" // the user pays (billing stand-in: a test's own call)
        // A fresh screen is opened so that it loads the status that was just set to paid.
        screen = details(b.id)
        waitUntil { okay().text == screen.getString(R.string.start) }
        // Each call taps the start button, types the code into the OTP dialog and submits it.
        fun otp(code: String) {
            okay().performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.edtOTP).setText(code)
            dialog.findViewById<android.view.View>(R.id.btnDone).performClick()
        }
        // Picks a code that cannot match: if the OTP is 1111, 2222 is sent, otherwise 1111.
        otp(if (b.otp == "1111") "2222" else "1111")
        waitUntil { ShadowToast.getTextOfLatestToast() == "The OTP does not match" }
        // A wrong code leaves the booking paid.
        assertEquals("paid", b.status)
        otp(b.otp)
        waitUntil { okay().text == screen.getString(R.string.complete) }
        // The right code moves the booking to "started", and the button turns into complete.
        assertEquals("started", b.status)
        okay().performClick()
        waitUntil { b.status == "completed" }
        // a new request can be declined
        val other = booking(u, t, "requested")
        screen = details(other.id)
        val cancel = screen.findViewById<android.widget.Button>(R.id.btnCancel)
        waitUntil { cancel.text == screen.getString(R.string.decline) }
        // On a new request, the cancel button reads decline; tapping it makes the booking
        // "cancelled".
        cancel.performClick()
        // and the screen has its answer before the next test starts
        waitUntil { other.status == "cancelled" && shadowOf(screen).resultCode == Activity.RESULT_OK }
    }

    @Test
    fun liveLocationIsPostedWhileWorking() {
        s.seed.app_defaults.addProperty("instant_location", true) // the admin turns live tracking on
        AdminData.LIVE_TRACKING = true // as the app's start reads it from the defaults
        ShadowGeocoder.setIsPresent(false) // no device geocoder: the address comes from the web geocoding call
        val t = tasker() // signed up by city: no position on the server
        val home = launch(HomeActivity::class.java).get()
        permissions()
        // Every few seconds the location service broadcasts a GPS fix (fused location needs Play services, so the test sends it)
        val fix = Intent(ForegroundOnlyLocationService.ACTION_FOREGROUND_ONLY_LOCATION_BROADCAST)
            .putExtra(ForegroundOnlyLocationService.EXTRA_LOCATION, Location("gps").apply { latitude = 13.0827; longitude = 80.2707 })
        // tick counts polls, and the fix is sent on polls 0, 10, 20 and so on, so it is repeated
        // until the upload appears.
        var tick = 0
        waitUntil(15) {
            if (tick++ % 10 == 0) LocalBroadcastManager.getInstance(home).sendBroadcast(fix)
            s.live[t.id] != null
        }
        // Coordinates are posted as strings, and the address comes from the geocoding call.
        assertEquals(mapOf("lat" to "13.0827", "lon" to "80.2707", "location" to "Chennai, Tamil Nadu, India"), s.live[t.id])
    }
}
