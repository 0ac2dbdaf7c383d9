/*
 * Drives booking flows that start on a subcategory's services screen, from the service list
 * through the booking form to payment, hiring or the hire list. Each test seeds a user and
 * taskers, opens UserServicesActivity through services(), and taps rows and buttons. It then
 * checks the intent the app started next and the booking that ends up in state. pickDate and
 * fillForm fill the date, city and description fields that both booking screens share. They click
 * that screen's own views, so they run only after the booking activity has been built.
 */
package com.pritario.app.idemand.booking

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.booking.HireListActivity
import com.pritario.app.idemand.ui.booking.MarketPlaceBookingActivity
import com.pritario.app.idemand.ui.booking.ProfessionalBookingActivity
import com.pritario.app.idemand.ui.home.category.UserServicesActivity
import com.pritario.app.idemand.ui.location.MapsActivity
import com.pritario.app.idemand.ui.location.SelectLocationActivity
import com.pritario.app.idemand.ui.payment.AddCardAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** J21, J22: booking from the services screen of a subcategory. */
class BookServiceTest : BookingTest() {
    /**
     * Builds the intent the services screen reads. The category and subcategory names are looked
     * up in state with !!, so an unknown id fails the test before the screen opens. The where
     * argument is sent as location_type and defaults to "home".
     */
    private fun services(cat: String, type: String, sub: String, where: String = "home"): UserServicesActivity =
        open(UserServicesActivity::class.java, Intent(app, UserServicesActivity::class.java).putExtra("category_id", cat)
            .putExtra("category_name", state.cat(cat)!!.name).putExtra("category_type", type).putExtra("location_type", where)
            .putExtra("subcategory_id", sub).putExtra("subcategory_name", state.sub(sub)!!.name))

    /** Tomorrow, from the date picker. */
    private fun pickDate(a: Activity) {
        // Tapping the date field is what opens the DatePickerDialog, so getLatestDialog must be
        // called after this click and before any other dialog appears.
        a.findViewById<View>(R.id.txtDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Returns only once the field shows text, so the caller never goes on with the date still
        // empty.
        waitUntil { a.findViewById<TextView>(R.id.txtDate).text.isNotEmpty() }
    }

    /** Date (tomorrow), location from the city picker, description: the form both booking screens share. */
    private fun fillForm(a: Activity) {
        // The date is picked first, then the city and then the description. Each step needs only
        // the activity, not the others.
        pickDate(a)
        a.findViewById<View>(R.id.txtLocation).performClick()
        // Answers the SelectLocationActivity request that the tap started with RESULT_OK and a
        // "location" extra, the way the picker returns a city.
        result(a, started(SelectLocationActivity::class.java), Activity.RESULT_OK, Intent().putExtra("location", "T Nagar"))
        // The description is typed straight into the field; no dialog or other screen is involved.
        a.findViewById<TextView>(R.id.edtDescription).text = "Before noon"
    }

    @Test
    fun professionalBookingFlagsUnavailableThenGoesToPayment() {
        // Only one tasker is seeded, and it offers only v1. That is why v2 is the row the
        // availability check flags later.
        user()
        tasker("v1")
        val list = services("c1", "professional", "s1")
        // Adds the first two services on the list, so the booking screen starts with two lines.
        rows(list.findViewById(R.id.rvServices), 2).take(2).forEach { it.findViewById<View>(R.id.btnAdd).performClick() }
        list.findViewById<View>(R.id.btnNext).performClick()
        // build creates the booking screen from the very intent btnNext started, so it sees the
        // extras the list sent.
        val book = build(ProfessionalBookingActivity::class.java, started(ProfessionalBookingActivity::class.java))
        fillForm(book)
        // The first btnBook tap runs the availability check; it does not go on to payment.
        book.findViewById<View>(R.id.btnBook).performClick()

        // nobody offers v2: its row is flagged and removed, the total drops to 400 + 10% + 5%
        val rv = book.findViewById<RecyclerView>(R.id.rvServices)
        // Waits until the second row shows its remove control, which is the sign that the check
        // has answered.
        waitUntil { rows(rv, 2)[1].findViewById<View>(R.id.removeLay).visibility == View.VISIBLE }
        // The offered service keeps its "not available" label hidden; only the unoffered row is
        // flagged.
        assertEquals(View.GONE, rows(rv)[0].findViewById<View>(R.id.txtNotAvailable).visibility)
        rows(rv)[1].findViewById<View>(R.id.removeLay).performClick()
        // Worked total: 400 plus 40 (10%) plus 20 (5%) is 460.
        assertEquals("₹ 460", book.findViewById<TextView>(R.id.txtTotalAmount).text.toString())
        // The second btnBook tap, with only the offered line left, is the one that creates the
        // booking.
        book.findViewById<View>(R.id.btnBook).performClick()

        // The payment screen gets the amount as a plain "460" string, without the currency sign
        // the total field shows.
        val pay = started(AddCardAct::class.java)
        val b = state.bookings.values.single()
        assertEquals(b.id, pay.getStringExtra("booking_id"))
        assertEquals("460", pay.getStringExtra("amount"))
        // Only v1 is kept on the booking, and the city picked in the form is stored as
        // source_location.
        assertEquals(listOf("v1"), b.lines.map { it.serviceId })
        assertEquals("T Nagar", b.d["source_location"])
    }

    @Test
    fun professionalBookingKeepsItsServicesWhenRecreated() {
        user()
        val list = services("c1", "professional", "s1")
        rows(list.findViewById(R.id.rvServices), 2).take(2).forEach { it.findViewById<View>(R.id.btnAdd).performClick() }
        list.findViewById<View>(R.id.btnNext).performClick()
        // launch is used here, not build, because the recreate() call further down needs the
        // controller it returns.
        val book = launch(ProfessionalBookingActivity::class.java, started(ProfessionalBookingActivity::class.java))
        val total = book.get().findViewById<TextView>(R.id.txtTotalAmount).text.toString()
        // Recreating the activity destroys it and builds it again, so anything not saved across
        // that is lost.
        val again = book.recreate().get() // a rotation
        // Both lines and the same total text must come back after the recreate.
        assertEquals(2, rows(again.findViewById(R.id.rvServices), 2).size)
        assertEquals(total, again.findViewById<TextView>(R.id.txtTotalAmount).text.toString())
    }

    @Test
    fun marketplaceBookingHiresTaskerFromSortedList() {
        user()
        // Two taskers are seeded for v5. The second sets its own offer to 150, and the first keeps
        // the 200 price checked at the end.
        val tina = tasker("v5")
        tasker("v5", name = "Bob Builder").offers["v5"] = 150.0
        val list = services("c2", "marketplace", "s3")
        // A marketplace service is opened by tapping its row's itemLay, not by the per-row add
        // button.
        rows(list.findViewById(R.id.rvServices))[0].findViewById<View>(R.id.itemLay).performClick()
        val book = build(MarketPlaceBookingActivity::class.java, started(MarketPlaceBookingActivity::class.java))
        fillForm(book)
        // This single btnAdd tap is what brings the quantity to the two units priced at the end.
        book.findViewById<View>(R.id.btnAdd).performClick()
        book.findViewById<View>(R.id.btnHire).performClick()

        val hire = build(HireListActivity::class.java, started(HireListActivity::class.java))
        val rv = hire.findViewById<RecyclerView>(R.id.rvTaskers)
        fun names() = rows(rv, 2).map { it.findViewById<TextView>(R.id.txtName).text.toString() }
        // By default the 150 offer is listed before the 200 one.
        assertEquals(listOf("Bob Builder", "Tina Tasker"), names())
        hire.findViewById<View>(R.id.btnSettings).performClick()
        // Choosing txtHigh in the settings dialog reorders the list so that the higher offer comes
        // first.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtHigh).performClick()
        waitUntil { names().first() == "Tina Tasker" }

        // Hires the top row, which after the reorder is the 200 offer, and confirms with btnYes.
        rows(rv)[0].findViewById<View>(R.id.btnHire).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        val details = started(BookingDetailsActivity::class.java)
        val b = state.bookings.values.single()
        assertEquals(b.id, details.getStringExtra("booking_id"))
        // The details screen is told it came from "hire".
        assertEquals("hire", details.getStringExtra("from"))
        assertEquals(tina.id, b.taskerId)
        // Worked price: 2 units at 200 gives 400, not the 300 that the 150 offer would give.
        assertEquals(400.0, b.price, 0.0) // 2 units at Tina's 200
    }

    @Test
    fun liveTrackedMoveChecksItsDistanceWithoutHoldingTheScreen() {
        user()
        tasker("v8")
        // The flag is global, so the finally block resets it and later tests do not see live
        // tracking left on.
        AdminData.LIVE_TRACKING = true // the admin's instant_location
        try {
            // The fourth argument sends "transport" as location_type. Combined with live tracking,
            // the form then asks for both pickup and drop points from the map.
            val list = services("c3", "marketplace", "s5", "transport")
            rows(list.findViewById(R.id.rvServices))[0].findViewById<View>(R.id.itemLay).performClick()
            val book = build(MarketPlaceBookingActivity::class.java, started(MarketPlaceBookingActivity::class.java))
            pickDate(book)
            // pickup and drop from the map, 5.3 km apart
            book.findViewById<View>(R.id.txtLocation).performClick()
            // The map's result carries lat and lon as well as the place name, so the screen can
            // measure the route between the two points.
            result(book, started(MapsActivity::class.java), Activity.RESULT_OK, Intent().putExtra("location", "T Nagar").putExtra("lat", 13.0418).putExtra("lon", 80.2341))
            book.findViewById<View>(R.id.txtDestLocation).performClick()
            result(book, started(MapsActivity::class.java), Activity.RESULT_OK, Intent().putExtra("location", "Marina Beach").putExtra("lat", 13.05).putExtra("lon", 80.2824))
            book.findViewById<TextView>(R.id.edtDescription).text = "Two boxes"
            book.findViewById<View>(R.id.btnHire).performClick()
            // Nothing has started right after the tap: the hire list opens later, once the route
            // lookup finishes, and started() waits for it.
            assertNull(nextStarted()) // the tap returns at once; the route is looked up meanwhile
            assertEquals("Marina Beach", started(HireListActivity::class.java).getStringExtra("dest_location"))
        } finally { AdminData.LIVE_TRACKING = false }
    }
}
