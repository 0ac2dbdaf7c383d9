/*
 * Checks that the user's own needs are listed from the server, edited and cancelled, with the list
 * following each change. The test seeds one userneeds booking straight into state.bookings and
 * opens the list screen. For each change it takes the PostNeedActivity intent the tapped row
 * started, builds that screen from it, acts, waits for it to finish and then passes its result
 * back to the list with result(). The row checks come only after that hand-back, because the list
 * learns of the change through the returned result.
 */
package com.pritario.app.idemand.booking

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.ui.needs.MyNeedsActivity
import com.pritario.app.idemand.ui.needs.PostNeedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.Booking
import stubs.server.Line

/** J20: my needs are listed from the server, edited in PostNeedActivity and deleted, the list following each change. */
class MyNeedsTest : BookingTest() {
    @Test
    fun listEditDeleteNeed() {
        val me = user()
        // The need belongs to the signed-in user and is stored under its own id, so need.price and
        // need.status can be read directly after the screens act.
        val need = Booking(state.next("b"), "ND1", "userneeds", me.id, "c2", "s3").apply {
            serviceId = "v5"; price = 300.0; lines += Line("v5", 1.0, 300.0)
            // The title asserted on the row comes from the name entry in this map.
            d += mapOf("name" to "Leaking tap", "date" to "2030-01-01T00:00:00.000Z", "location_type" to "home",
                "source_location" to "T Nagar, Chennai", "description" to "Kitchen tap drips")
            state.bookings[id] = this
        }
        val list = open(MyNeedsActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rvTasks)
        val row = rows(rv)[0]
        assertEquals("Leaking tap", row.findViewById<TextView>(R.id.txtTitle).text.toString())

        // edit: the row opens PostNeedActivity with the need; a new price is posted and the row shows it
        row.findViewById<android.view.View>(R.id.itemLay).performClick()
        val editIntent = started(PostNeedActivity::class.java)
        // from=edit is the extra that distinguishes this start from a fresh post.
        assertEquals("edit", editIntent.getStringExtra("from"))
        val edit = build(PostNeedActivity::class.java, editIntent)
        edit.findViewById<TextView>(R.id.edtPrice).text = "450"
        edit.findViewById<android.view.View>(R.id.btnPost).performClick()
        // The stored price is read only once the edit screen is finishing, so the check does not
        // run before the post has been handled.
        waitUntil { edit.isFinishing }
        assertEquals(450.0, need.price, 0.0)
        // Robolectric only records started activities, so the finished screen's result is
        // delivered by hand under the original request intent.
        result(list, editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        assertTrue(rows(rv)[0].findViewById<TextView>(R.id.txtPrice).text.contains("450"))

        // delete: the need is cancelled on the server and its row goes
        rows(rv)[0].findViewById<android.view.View>(R.id.itemLay).performClick()
        val delIntent = started(PostNeedActivity::class.java)
        val del = build(PostNeedActivity::class.java, delIntent)
        del.findViewById<android.view.View>(R.id.btnCancel).performClick()
        waitUntil { del.isFinishing }
        assertEquals("cancelled", need.status)
        result(list, delIntent, Activity.RESULT_OK, shadowOf(del).resultIntent)
        // The row disappears asynchronously, so the test waits for the adapter to empty rather
        // than asserting at once.
        waitUntil { rv.adapter!!.itemCount == 0 }
    }
}
