/*
 * Runs the app's messaging service directly. onNewToken before sign-in stores a token, which
 * signIn then sends to StubServer. onMessageReceived turns a booking push into a posted
 * notification. The push carries notification_data as a JSON string whose message field is itself
 * JSON text, and that text holds the shown message and the booking id.
 */
package com.pritario.app.idemand.account

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.pritario.app.idemand.helper.MyFirebaseMessagingService
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J11: the push token reaches the server; a data push shows a notification whose tap opens its screen. */
class PushTest : AccountBase() {
    @Test
    fun tokenSavedAndBookingPushOpensTheBooking() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onNewToken("fcm-token-1")
        val me = signIn("user")
        // The token given before sign-in reaches the account as device_token.
        assertEquals("fcm-token-1", me.p["device_token"])

        val inner = JSONObject().put("name", "Tom Tasker").put("message", JSONObject().put("message", "Your booking was accepted").put("booking_id", "b12"))
        // message holds the inner object's string form, not a nested object.
        val push = JSONObject().put("scope", "booking").put("message", inner.toString()).toString()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("notification_data", push).build())

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Your booking was accepted", shadowOf(shown).contentText.toString())
        // savedIntents of the shadowed PendingIntent; the last one is the intent a tap would open.
        val tap = shadowOf(shown.contentIntent).savedIntents.last()
        assertEquals(BookingDetailsActivity::class.java.name, tap.component!!.className)
        assertEquals("b12", tap.getStringExtra("booking_id"))
    }
}
