/*
 * Opens booking details for bookings written straight into the state and checks what each booking
 * status lets the user do. The status decides the two button labels: Cancel and Chat when paid,
 * Cancel and Pay when requested, Tips and Review when completed. The payment tests answer the
 * PaymentSheet with a built result rather than running it, then hand the payment screen's result
 * back where the flow needs it. Tests that change the shared AdminData or the booking's status do
 * so directly and restore AdminData afterwards.
 */
package com.pritario.app.idemand.booking

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.home.chat.ChatActivity
import com.pritario.app.idemand.ui.home.profile.tasker.ViewTaskerActivity
import com.pritario.app.idemand.ui.location.MapsActivity
import com.pritario.app.idemand.ui.mybookings.MyBookingsActivity
import com.pritario.app.idemand.ui.payment.AddCardAct
import com.pritario.app.idemand.ui.review.RatingActivity
import com.stripe.android.paymentsheet.PaymentSheetContract
import com.willy.ratingbar.ScaleRatingBar
import com.stripe.android.paymentsheet.PaymentSheetResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Booking

/** J23 booking details as a user, J24 paying a booking or a tip, J26 reviewing the tasker. */
class BookingDetailsTest : BookingTest() {
    /**
     * The screen is opened by booking id and from. Waiting for scrollView to become visible means
     * each test reads the details only once they are shown.
     */
    private fun details(b: Booking, from: String = "ongoing"): BookingDetailsActivity =
        open(BookingDetailsActivity::class.java, Intent(app, BookingDetailsActivity::class.java).putExtra("booking_id", b.id).putExtra("from", from))
            .also { a -> waitUntil { a.findViewById<View>(R.id.scrollView).visibility == View.VISIBLE } }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun detailsShowStatusTaskerChatCallAndCancel() {
        val me = user()
        val t = tasker("v1")
        val b = booking(me, t, "paid")
        val a = details(b)
        assertEquals("Paid", text(a, R.id.txtBookingStatus))
        assertEquals("Tina Tasker", text(a, R.id.txtName))
        assertEquals(b.otp, text(a, R.id.txtOtp))
        // The button labels are checked before tapping because the same two buttons change meaning
        // with the booking status.
        assertEquals(listOf("Cancel", "Chat"), listOf(text(a, R.id.btnCancel), text(a, R.id.btnOkay)))

        a.findViewById<View>(R.id.profileLay).performClick()
        assertEquals(t.id, started(ViewTaskerActivity::class.java).getStringExtra("tasker_id"))
        a.findViewById<View>(R.id.txtMobile).performClick()
        // Tapping the mobile number dials the number tasker() gave the tasker.
        assertEquals("tel:+911112223334", nextStarted()!!.data.toString())

        a.findViewById<View>(R.id.btnOkay).performClick()
        val chat = started(ChatActivity::class.java)
        // The chat opened must be the one the server keeps for this booking, addressed to the
        // tasker with the professional type.
        assertEquals(state.chats.values.single { it.bookingId == b.id }.id, chat.getStringExtra("chat_id"))
        assertEquals(t.id, chat.getStringExtra("receiver_id"))
        assertEquals("professional", chat.getStringExtra("type"))

        a.findViewById<View>(R.id.btnCancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAccept).performClick()
        // Cancelling a paid booking ends as refunded on the server but reads Cancelled on screen.
        // The screen also sets RESULT_OK, so the screen that opened it can reload.
        waitUntil { b.status == "refunded" }
        waitUntil { text(a, R.id.txtBookingStatus) == "Cancelled" }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
    }

    @Test
    fun trackStartedBookingWithLiveTracking() {
        val me = user()
        // Tracking needs the booking's source coordinates, so they are added to d before the
        // screen loads.
        val b = booking(me, tasker("v1"), "started").apply { d += mapOf("source_lat" to "13.0418", "source_lon" to "80.2341") }
        // AdminData is shared by every test, and user() waits for LIVE_TRACKING to be false, so
        // the finally block turns it off again.
        AdminData.LIVE_TRACKING = true
        try {
            val a = details(b)
            a.findViewById<View>(R.id.btnSettings).performClick()
            val map = started(MapsActivity::class.java)
            assertEquals("track", map.getStringExtra("from"))
            assertEquals(b.taskerId, map.getStringExtra("tasker_id"))
        } finally {
            AdminData.LIVE_TRACKING = false
        }
    }

    /** Answers the PaymentSheet the screen presented, as Stripe's sheet would (completed: the test's own call pays). */
    private fun completeSheet(pay: AddCardAct, answer: PaymentSheetResult = PaymentSheetResult.Completed) {
        var sheet: Intent? = null
        // The sheet's launch intent is kept once seen, since each start is handed out by
        // nextStarted only once.
        waitUntil { sheet = sheet ?: nextStarted(); sheet != null }
        // The result is built with Stripe's own contract bundle, so the screen reads it as it
        // would a real sheet's answer.
        result(pay, sheet!!, Activity.RESULT_OK, Intent().putExtras(PaymentSheetContract.Result(answer).toBundle()))
    }

    @Test
    fun payBookingThenTipThroughPaymentSheet() {
        val me = user()
        val b = booking(me, tasker("v1"), "requested")
        val a = details(b)
        assertEquals(listOf("Cancel", "Pay"), listOf(text(a, R.id.btnCancel), text(a, R.id.btnOkay)))
        a.findViewById<View>(R.id.btnOkay).performClick()
        val pay = build(AddCardAct::class.java, started(AddCardAct::class.java))
        completeSheet(pay)
        val back = started(BookingDetailsActivity::class.java)
        // A completed payment returns to booking details with from = booking_payment, and by then
        // the booking is paid.
        assertEquals("booking_payment", back.getStringExtra("from"))
        assertEquals("paid", b.status)

        // the tasker completes; the user tips 60 from the completed booking
        b.status = "completed"
        // The status is set directly in the state, as the tasker's side would leave it.
        val done = details(b, "completed")
        assertEquals("Tips", text(done, R.id.btnOkay))
        done.findViewById<View>(R.id.btnOkay).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // The tip amount is typed into the latest dialog, and 60 must end up as the booking's
        // reward.
        sheet.findViewById<TextView>(R.id.edtAmount).text = "60"
        sheet.findViewById<View>(R.id.btnPay).performClick()
        val tipIntent = started(AddCardAct::class.java)
        val tip = build(AddCardAct::class.java, tipIntent)
        completeSheet(tip)
        waitUntil { tip.isFinishing }
        assertEquals(60.0, b.reward, 0.0)
        // The tip screen's own result code is passed back so that the details screen reloads and
        // shows tipsLay.
        result(done, tipIntent, shadowOf(tip).resultCode, null)
        waitUntil { done.findViewById<View>(R.id.tipsLay).visibility == View.VISIBLE }
    }

    @Test
    fun unpaidWhenSheetCancelledOrBookingNoLongerPayable() {
        val me = user()
        val b = booking(me, tasker("v1"), "requested")
        // Each call builds a fresh payment screen for the same booking, with 460 as the amount.
        fun pay() = build(AddCardAct::class.java, Intent(app, AddCardAct::class.java).putExtra("from", "professional")
            .putExtra("payment_for", "professional").putExtra("booking_id", b.id).putExtra("amount", "460"))
        // the sheet is cancelled: the screen asks, then leaves for my bookings; nothing is paid
        completeSheet(pay(), PaymentSheetResult.Canceled)
        // The cancelled sheet leads to a dialog. Accepting it opens my bookings with from =
        // payment, and the status stays requested.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAccept).performClick()
        assertEquals("payment", started(MyBookingsActivity::class.java).getStringExtra("from"))
        assertEquals("requested", b.status)
        // cancelled meanwhile: the server refuses the payment, its message shows and the loader goes
        b.status = "cancelled"
        val late = pay()
        completeSheet(late)
        waitUntil { toast() == "This booking is cancelled" }
        waitUntil { late.supportFragmentManager.findFragmentByTag(AddCardAct.TAG) == null }
        assertEquals("", b.paymentId)
    }

    @Test
    fun reviewTaskerThenEditReview() {
        val me = user()
        val b = booking(me, tasker("v1"), "completed")
        val a = details(b, "completed")
        // The loop makes two passes: a first review with 4 stars, then an edit to 5. After each
        // post the button must read Edit review.
        for ((label, stars) in listOf("Review" to 4f, "Edit review" to 5f)) {
            assertEquals(label, text(a, R.id.btnCancel))
            a.findViewById<View>(R.id.btnCancel).performClick()
            val sent = started(RatingActivity::class.java)
            val rate = build(RatingActivity::class.java, sent)
            val bar = rate.findViewById<ScaleRatingBar>(R.id.ratingBar)
            // editing starts from the posted review
            if (label == "Edit review") assertEquals("Great work" to 4f, text(rate, R.id.edtMessage) to bar.rating)
            // The message is the same on both passes, so only the stars tell the two posts apart.
            rate.findViewById<TextView>(R.id.edtMessage).text = "Great work"
            bar.rating = stars
            rate.findViewById<View>(R.id.btnPost).performClick()
            waitUntil { rate.isFinishing }
            // reviews.single() shows that editing replaces the first review rather than adding a
            // second.
            assertEquals(stars.toDouble(), state.reviews.single().rating, 0.0)
            // The rating screen's result is handed back to the details screen, which is what
            // relabels its button.
            result(a, sent, shadowOf(rate).resultCode, null)
            waitUntil { text(a, R.id.btnCancel) == "Edit review" }
        }
    }
}
