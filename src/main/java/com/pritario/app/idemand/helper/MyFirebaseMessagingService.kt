/*
 * Receives Firebase Cloud Messaging traffic for the app. New device tokens are stored in
 * preferences. Each data message that carries a "notification_data" JSON string is parsed and
 * routed by its "scope" field (admin, chat, settlement, booking, review, stripe, or anything else)
 * to a matching builder and tap target. Each route pairs a NotificationCompat builder with a
 * PendingIntent for the relevant screen and hands the builder to createNotificationChannel, which
 * registers the channel on API 26+ and posts the notification. Admin and chat scopes also post
 * EventBus events and check App.currentActivity to skip notifying about the chat already on
 * screen, while stripe also starts an asynchronous profile refresh that rewrites PrefUtils and the
 * GetSet globals.
 */
package com.pritario.app.idemand.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.App
import com.pritario.app.idemand.eventbus.AdminMessageEvent
import com.pritario.app.idemand.eventbus.NewMessageEvent
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.booking.TaskerBookingDetailsActivity
import com.pritario.app.idemand.ui.home.chat.ChatActivity
import com.pritario.app.idemand.ui.home.profile.SettingsActivity
import com.pritario.app.idemand.ui.notification.NotificationActivity
import com.pritario.app.idemand.ui.review.ReviewsActivity
import com.pritario.app.idemand.utils.AppPref
import com.pritario.app.idemand.utils.DateUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Assigned a freshly created service on every getUserProfile call, so it stays uninitialised
     * until the first stripe-scope message arrives.
     */
    lateinit var apiInterface: ApiInterface
    /**
     * Set to the service itself at the start of every onMessageReceived; the intent helpers read
     * it, so calling them before a message has arrived throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /**
     * Filled from resources on each received message before buildNotification runs; every builder
     * and createNotificationChannel depend on that order.
     */
    lateinit var CHANNEL_ID: String

    override fun onNewToken(deviceToken: String) {
        super.onNewToken(deviceToken)
        Timber.tag(TAG).d("onNewToken: %s", deviceToken)
        // Stored under "device_token", the same key getUserProfile reads back and sends with the
        // profile request.
        AppPref.save("device_token", deviceToken)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Logs the whole data payload and then the notification part, so both appear in debug
        // output for every message.
        Timber.tag(TAG).d("onMessageReceived: %s", Gson().toJson(remoteMessage.data))
        Timber.tag(TAG).d("onMessageReceived: %s", Gson().toJson(remoteMessage.notification))

        CHANNEL_ID = resources.getString(R.string.notification_channel_id)
        mContext = this@MyFirebaseMessagingService

        // Messages without "notification_data" are only logged; nothing is shown for them here.
        if (remoteMessage.data.containsKey("notification_data") && remoteMessage.data["notification_data"] != null)
            buildNotification(remoteMessage.data["notification_data"].toString())
    }

    private fun buildNotification(notificationString: String) {
        // The payload must be a JSON object with a string "scope" and a "message" whose text is
        // itself JSON; malformed input throws JSONException out of onMessageReceived.
        val dataObject = JSONObject(notificationString)
        val message = dataObject.getString("message")
        val messageObject = JSONObject(message)

        if (dataObject.getString("scope") != null) {
            if (dataObject.getString("scope") == "admin") {

                // Posted for every admin message, even when no notification follows; missing
                // fields become empty strings and the timestamp is the receive time formatted by
                // DateUtils.
                EventBus.getDefault().post(
                    AdminMessageEvent(
                        messageObject.optString("message", ""), DateUtils.getInUTCFormat(System.currentTimeMillis()),
                        messageObject.optString("type", "")))

                // While a ChatActivity is in front, the admin notification is shown only if that
                // screen has a non-null chatId; on any other screen it is always shown.
                if (App.currentActivity is ChatActivity) {
                    if ((App.currentActivity as ChatActivity).chatId != null) {
                        val pendingIntent = getAdminIntent()
                        createNotificationChannel(getAdminNotificationBuilder(dataObject, pendingIntent, CHANNEL_ID))
                    }
                } else {
                    val pendingIntent = getAdminIntent()
                    createNotificationChannel(getAdminNotificationBuilder(dataObject, pendingIntent, CHANNEL_ID))
                }

            } else if (dataObject.getString("scope") == "chat") {

                // Every chat message posts this event, including the case where the notification
                // is suppressed below.
                EventBus.getDefault().post(NewMessageEvent(true))

                if (App.currentActivity is ChatActivity) {
                    // Only notify when the message belongs to a chat other than the open one
                    if (messageObject.getString("chat_id") != (App.currentActivity as ChatActivity).chatId) {
                        val pendingIntent = getChatIntent(dataObject)
                        createNotificationChannel(getChatNotificationBuilder(dataObject, pendingIntent, CHANNEL_ID))
                    }
                } else {
                    val pendingIntent = getChatIntent(dataObject)
                    createNotificationChannel(getChatNotificationBuilder(dataObject, pendingIntent, CHANNEL_ID))
                }

            } else if (dataObject.getString("scope") == "settlement") {

                // The mask keeps the low 28 bits of the clock, giving a non-negative request code
                // from 0 to 268,435,455; messages a millisecond apart get different codes, so
                // their PendingIntents do not overwrite each other's extras.
                val notificationId = (System.currentTimeMillis() and 0xfffffff).toInt()

                var intent = Intent(mContext, NotificationActivity::class.java)
                intent.putExtra("from", "")
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                val stackBuilder = TaskStackBuilder.create(mContext)
                stackBuilder.addNextIntentWithParentStack(intent)
                // FLAG_ONE_SHOT means this PendingIntent can be sent only once;
                // FLAG_UPDATE_CURRENT refreshes extras if the same request code is reused.
                val pendingIntent = intent.let { i ->
                    PendingIntent.getActivity(mContext, notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT)
                }

                // Unlike the other scopes, the settlement builder reads "message" as an already
                // nested JSON object, not as JSON text.
                createNotificationChannel(getSettlementNotificationBuilder(dataObject, pendingIntent, CHANNEL_ID))

            } else if (dataObject.getString("scope") == "booking") {
                // The booking tap target depends on the stored user type; see getBookingIntent.
                val pendingIntent = getBookingIntent(dataObject)
                createNotificationChannel(getBookingNotificationBuilder(dataObject, pendingIntent, CHANNEL_ID))
            } else if (dataObject.getString("scope") == "review") {
                val notificationId = (System.currentTimeMillis() and 0xfffffff).toInt()

                var intent = Intent(mContext, ReviewsActivity::class.java)
                intent.putExtra("from", "notification")
                // The reviews screen is opened for the signed-in user's id from GetSet, not for an
                // id taken from the payload.
                intent.putExtra("id", GetSet.userId)
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                val stackBuilder = TaskStackBuilder.create(mContext)
                stackBuilder.addNextIntentWithParentStack(intent)
                val pendingIntent = intent.let { i ->
                    PendingIntent.getActivity(mContext, notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT)
                }

                // Title comes from the message's "name" and text from the nested message object's
                // "message", the same shape the booking builder expects.
                val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setContentTitle(messageObject.getString("name"))
                    .setContentText(messageObject.getJSONObject("message").getString("message"))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)

                createNotificationChannel(notificationBuilder)

            } else if (dataObject.getString("scope") == "stripe") {
                // The profile refresh runs asynchronously; the payment notification is posted
                // right away without waiting for it.
                getUserProfile()
                val pendingIntent = getPaymentIntent(dataObject)
                createNotificationChannel(getPaymentNotificationBuilder(dataObject, pendingIntent, CHANNEL_ID))
            } else {
                // Any scope not matched above falls through to a plain notification with no tap
                // target.
                buildDefaultNotification(dataObject)
            }
        }
    }

    /**
     * The title falls back to the admin_team string when the payload has no "title"; the text is
     * the "message" string inside the parsed message.
     */
    private fun getAdminNotificationBuilder(dataObject: JSONObject, pendingIntent: PendingIntent, CHANNEL_ID: String): NotificationCompat.Builder {
        val messageObject = JSONObject(dataObject.getString("message"))

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentTitle(dataObject.optString("title", getString(R.string.admin_team)))
            .setContentText(messageObject.getString("message"))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
    }

    /**
     * The title is the sender's "user_name". getJSONObject requires the nested "message" to be an
     * object, not JSON text stored as a string.
     */
    private fun getChatNotificationBuilder(dataObject: JSONObject, pendingIntent: PendingIntent, CHANNEL_ID: String): NotificationCompat.Builder {
        val messageObject = JSONObject(dataObject.getString("message"))

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentTitle(messageObject.getString("user_name"))
            .setContentText(messageObject.getJSONObject("message").getString("message"))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
    }

    private fun getBookingNotificationBuilder(dataObject: JSONObject, pendingIntent: PendingIntent, CHANNEL_ID: String): NotificationCompat.Builder {
        val messageObject = JSONObject(dataObject.getString("message"))

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentTitle(messageObject.getString("name"))
            .setContentText(messageObject.getJSONObject("message").getString("message"))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
    }

    /**
     * Here "message" is read with getJSONObject, so it must arrive as a nested object rather than
     * as a string.
     */
    private fun getSettlementNotificationBuilder(dataObject: JSONObject, pendingIntent: PendingIntent, CHANNEL_ID: String): NotificationCompat.Builder {
        val messageObject = dataObject.getJSONObject("message")

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentTitle(dataObject.getString("title"))
            .setContentText(messageObject.getString("message"))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
    }

    /**
     * The same field layout as the booking builder: "name" for the title and message.message for
     * the text.
     */
    private fun getPaymentNotificationBuilder(dataObject: JSONObject, pendingIntent: PendingIntent, CHANNEL_ID: String): NotificationCompat.Builder {
        val messageObject = JSONObject(dataObject.getString("message"))

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_notification)
            .setContentTitle(messageObject.getString("name"))
            .setContentText(messageObject.getJSONObject("message").getString("message"))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
    }

    /**
     * Carries only from=admin, without chat extras. SINGLE_TOP lets a ChatActivity already at the
     * top receive the intent instead of a new copy being started.
     */
    private fun getAdminIntent(): PendingIntent {
        val notificationId = (System.currentTimeMillis() and 0xfffffff).toInt()
        var intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("from", "admin")
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        return PendingIntent.getActivity(mContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * The nested "message" is fetched with getString and parsed again, so its text must be valid
     * JSON; booking_id is read from that inner object.
     */
    private fun getChatIntent(dataObject: JSONObject): PendingIntent {
        val messageObject = JSONObject(dataObject.getString("message"))
        val messageContent = JSONObject(messageObject.getString("message"))

        var intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("from", "notification")
        intent.putExtra("scope", dataObject.getString("scope"))
        // optString yields "" for missing keys, so ChatActivity receives empty strings rather than
        // nulls for absent sender or chat fields.
        intent.putExtra("chat_id", messageObject.optString("chat_id"))
        intent.putExtra("booking_id", messageContent.optString("booking_id"))
        intent.putExtra("receiver_id", messageObject.optString("user_id"))
        intent.putExtra("receiver_name", messageObject.optString("user_name"))
        intent.putExtra("receiver_image", messageObject.optString("user_image"))

        val notificationId = (System.currentTimeMillis() and 0xfffffff).toInt()
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        return PendingIntent.getActivity(mContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun getBookingIntent(dataObject: JSONObject): PendingIntent {
        val messageObject = JSONObject(dataObject.getString("message"))
        val messageContent = JSONObject(messageObject.getString("message"))

        // A stored user_type of exactly "user" opens the customer booking screen; any other value,
        // including an empty one, opens the tasker screen.
        val intent = if (PrefUtils.getString("user_type", "") == "user")
            Intent(this, BookingDetailsActivity::class.java)
        else
            Intent(this, TaskerBookingDetailsActivity::class.java)
        intent.putExtra("from", "notification")
        intent.putExtra("booking_id", messageContent.optString("booking_id"))
        // The parent chain declared for the target activity is placed under it, so Back from the
        // details screen goes to its parent instead of leaving the app.
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntentWithParentStack(intent)
        // The request code is fixed at 0, so with FLAG_UPDATE_CURRENT each booking notification
        // refreshes the extras of one shared PendingIntent, and an older notification opens with
        // the newest booking_id. getPendingIntent is declared nullable, hence the assertion.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)!!
    }

    private fun getPaymentIntent(dataObject: JSONObject): PendingIntent {
        val messageObject = JSONObject(dataObject.getString("message"))
        val messageContent = JSONObject(messageObject.getString("message"))

        val notificationId = (System.currentTimeMillis() and 0xfffffff).toInt()
        // CLEAR_TOP with SINGLE_TOP reuses an existing SettingsActivity and removes any activities
        // stacked above it.
        var intent = Intent(mContext, SettingsActivity::class.java)
        intent.putExtra("from", "notification")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        return intent.let { i ->
            PendingIntent.getActivity(mContext, notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Requires "title" and JSON text in "message". No content intent is set, so tapping this
     * notification opens no screen.
     */
    fun buildDefaultNotification(dataObject: JSONObject) {
        if (dataObject.getString("message") != null) {
            Timber.tag(TAG).d("buildNotification: %s", dataObject.getString("message"))
            val message = dataObject.getString("message")
            val messageObject = JSONObject(message)

            val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(dataObject.getString("title"))
                .setContentText(messageObject.getString("message"))
                .setPriority(NotificationCompat.PRIORITY_HIGH)

            createNotificationChannel(notificationBuilder)
        }
    }

    /**
     * Creating a channel whose ID already exists does not create a second channel, so calling this
     * once per message is allowed. Channels exist only on API 26 and above; the notification is
     * posted on every level.
     */
    private fun createNotificationChannel(notificationBuilder: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val descriptionText = getString(R.string.app_name)
            // Once a channel exists, Android keeps the user's importance setting, so changing this
            // value later does not affect already installed channels.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }

            val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // Every post uses id 0, so each new notification from this service replaces the one
        // currently shown.
        showNotification(notificationBuilder.build(), 0)
    }

    /**
     * Posting with an id that is already displayed replaces that notification rather than adding
     * another.
     */
    fun showNotification(notification: Notification, id: Int) {
        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(id, notification)
    }

    private fun getUserProfile() {
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        val map = HashMap<String, String>()
        // The request is built from the current GetSet id, the stored FCM token and the device
        // language code.
        map["user_id"] = GetSet.userId.toString()
        map["device_token"] = AppPref.getString("device_token", "").toString()
        map["language_type"] = LocaleManager.getLanguageCode(mContext).toString()

        // The endpoint follows the same rule as getBookingIntent: "user" gets the customer profile
        // and anything else the tasker profile.
        val call = if (PrefUtils.getString("user_type", "") == "user")
            apiInterface.userProfile(map)
        else apiInterface.getTaskerProfile(map)
        call.enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                // Only an HTTP success with a body and statusCode 200 changes anything; every
                // other outcome is dropped without feedback.
                if (response.isSuccessful()) {
                    val profileResponse = response.body()
                    if (profileResponse != null) {
                        if (profileResponse.statusCode == 200) {
                            // Values are saved first and then read back into GetSet, so GetSet
                            // mirrors the preferences; a null mobile, for example, is saved as ""
                            // and GetSet.mobile becomes "".
                            PrefUtils.save("user_id", profileResponse.userId)
                            PrefUtils.save("name", profileResponse.name)
                            PrefUtils.save("email", profileResponse.email)
                            PrefUtils.save("mobile", profileResponse.mobile?.toString() ?: "")
                            PrefUtils.save("user_image", profileResponse.userImage?.toString() ?: "")
                            PrefUtils.save("logged_in", true)
                            PrefUtils.save("rating", profileResponse.rating)
                            GetSet.userId = PrefUtils.getString("user_id", "").toString()
                            GetSet.name = PrefUtils.getString("name", "").toString()
                            GetSet.email = PrefUtils.getString("email", "").toString()
                            GetSet.mobile = PrefUtils.getString("mobile", "").toString()
                            GetSet.userImage = PrefUtils.getString("user_image", "").toString()
                            GetSet.rating = PrefUtils.getFloat("rating", 0f)
                            GetSet.loggedIn = PrefUtils.getBoolean("logged_in", false)

                            PrefUtils.save("passwordless_login", profileResponse.passwordlessLogin)
                            GetSet.passwordlessLogin = PrefUtils.getBoolean("passwordless_login", false)

                            // Tasker-only fields are written only when user_type is exactly
                            // "tasker", even though any non-"user" type fetched the tasker profile
                            // above.
                            if (PrefUtils.getString("user_type", "") == "tasker") {
                                // Location is reloaded from preferences; the profile response does
                                // not supply it here.
                                GetSet.location = PrefUtils.getString("location", "").toString()

                                // Coordinates are copied only with live tracking enabled, and a
                                // null lat or lng leaves the previous GetSet value in place.
                                if (AdminData.LIVE_TRACKING) {
                                    profileResponse.lat?.toDouble()?.let { GetSet.lat = it }
                                    profileResponse.lng?.toDouble()?.let { GetSet.lng = it }
                                }

                                PrefUtils.save("about", profileResponse.about ?: "");
                                PrefUtils.save("profile_verified", profileResponse.profileVerified);
                                PrefUtils.save("payment_verified", profileResponse.paymentVerified);
                                PrefUtils.save("work_mode", profileResponse.workMode);

                                GetSet.about = PrefUtils.getString("about", "").toString();
                                GetSet.profileVerified = PrefUtils.getBoolean("profile_verified", false);
                                GetSet.paymentVerified = PrefUtils.getBoolean("payment_verified", false);
                                GetSet.workMode = PrefUtils.getBoolean("work_mode", false);

                                // A null stripeUrl becomes the text "null" through Kotlin's
                                // nullable toString, in both the preference and GetSet.
                                PrefUtils.save("stripe_url", profileResponse.stripeUrl.toString())
                                GetSet.stripeUrl = profileResponse.stripeUrl.toString()
                            }
                        }
                    }
                }
            }

            // There is no retry; preferences and GetSet keep their earlier values after a failed
            // request.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                call.cancel()
                t.printStackTrace()
            }

        })
    }

    companion object {
        /**
         * Tag used for every Timber log line in this service.
         */
        val TAG = MyFirebaseMessagingService::class.java.simpleName
    }
}
