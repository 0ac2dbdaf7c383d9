/*
 * Exercises the booking chat and the chat list from both sides. The app acts as the signed-in
 * user. The tasker is a separate socket.io client connected to the URL in the idemand.socket_url
 * system property, and it records every receiveMessage and blockChat payload in got. pair() seeds
 * the accounts, a marketplace booking and its chat, brings the app's own socket up and, unless
 * told not to, connects the tasker. Tests then drive ChatActivity or HomeActivity and compare
 * three things: the screen's chatList and views, the server's chat record, and what the tasker
 * heard. close() drops both sockets after each test so the next one starts without a connection.
 */
package com.pritario.app.idemand.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.nkzawa.socketio.client.IO
import com.github.nkzawa.socketio.client.Socket
import com.google.firebase.messaging.RemoteMessage
import com.karumi.dexter.DexterActivity
import com.pritario.app.idemand.AppTest
import com.pritario.app.idemand.R
import com.pritario.app.idemand.helper.MyFirebaseMessagingService
import com.pritario.app.idemand.helper.SocketIO
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.chat.ChatActivity
import com.pritario.app.idemand.ui.home.profile.LanguageActivity
import com.pritario.app.idemand.ui.image.FullScreenImageActivity
import com.pritario.app.idemand.ui.location.MapsActivity
import com.pritario.app.idemand.utils.MediaPlayerUtils
import com.pritario.app.idemand.utils.StorageUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.Account
import stubs.server.Booking
import stubs.server.Chat
import stubs.server.Line
import stubs.server.Media
import stubs.server.Relay
import stubs.server.StubServer
import stubs.server.now

/** Chat jobs: the user drives the app, the tasker is a plain socket.io connection to the stand-in relay. */
class ChatTest : AppTest() {
    private lateinit var user: Account
    private lateinit var tasker: Account
    private lateinit var chat: Chat
    /**
     * This stays null when pair() runs with online = false.
     */
    private var socket: Socket? = null
    /**
     * A copy-on-write list, because socket callbacks append from their own threads while waits on
     * the test thread read it.
     */
    private val got = CopyOnWriteArrayList<JSONObject>()

    /** A signed-in user with a marketplace booking (Tap repair) assigned to Tina, their chat, and Tina online. */
    private fun pair(online: Boolean = true) {
        tasker = StubServer.account("tasker", "Tina Tasker", "tina@example.com")
        StubServer.tasker(tasker, "v5")
        SocketIO.getInstance(app)?.disconnect() // a socket an earlier test's account left open
        user = signIn("user")
        // the app's own socket is up for this user, as it is on any screen a person opens the chat from
        SocketIO.getInstance(app)
        // Waiting until the relay lists the user keeps later steps from racing the app's
        // connection.
        waitUntil { Relay.online(user.id) }
        val s = StubServer.state
        // The booking is assigned to the tasker with a single v5 line priced 200.
        val b = Booking(s.next("b"), "BK9001", "marketplace", user.id, "c2", "s3").apply {
            taskerId = tasker.id; lines += Line("v5", 1.0, 200.0); price = 200.0
        }
        s.bookings[b.id] = b
        // The chat links the booking to both parties and is stored under its own id.
        chat = Chat(s.next("ch"), b.id, user.id, tasker.id).also { s.chats[it.id] = it }
        if (online) {
            // forceNew gives the tasker its own connection instead of reusing one cached for the
            // same URL in this process.
            socket = IO.socket(System.getProperty("idemand.socket_url"), IO.Options().apply { forceNew = true }).apply {
                on("receiveMessage") { got += it[0] as JSONObject }
                on("blockChat") { got += it[0] as JSONObject }
                // On every connect the tasker announces itself with liveMe and joins the chat
                // room, so a reconnect also rejoins.
                on(Socket.EVENT_CONNECT) {
                    emit("liveMe", JSONObject().put("user_id", tasker.id))
                    emit("joinChat", JSONObject().put("chat_id", chat.id))
                }
                connect()
            }
            // Blocks until connected, so no test emits before the tasker has joined.
            waitUntil { socket!!.connected() }
        }
    }

    /** A message stored on the server as if sent by [from]. */
    private fun stored(from: Account, type: String, text: String, vararg extra: Pair<String, Any?>) = mutableMapOf<String, Any?>(
        "user_id" to from.id, "user_name" to from.name, "user_image" to "", "receiver_id" to chat.other(from.id), "chat_id" to chat.id,
        "message_id" to "m${System.nanoTime()}", "date" to now(), "message_type" to type,
        "message" to mutableMapOf<String, Any?>("message" to text, "type" to type, "description" to "", "attachment" to "", "lat" to "",
            "lon" to "", "booking_id" to chat.bookingId, "quote_price" to "", "isActive" to true) + extra)

    /** The tasker sends a chat message over the relay. */
    private fun taskerSays(type: String, text: String, vararg extra: Pair<String, Any?>) {
        val m = stored(tasker, type, text, *extra)
        // Only the emitted copy gets type=bookingchat on its outer map.
        socket!!.emit("sendMessage", JSONObject(m + ("type" to "bookingchat")))
    }

    /** Opens the booking chat and waits until the screen has applied the page reload that its bookingStatus reply starts. */
    private fun openChat(): ChatActivity = launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java)
        .putExtra("from", "user").putExtra("chat_id", chat.id).putExtra("booking_id", chat.bookingId)
        .putExtra("receiver_id", tasker.id).putExtra("receiver_name", tasker.name).putExtra("receiver_image", "")
        .putExtra("blocked", false).putExtra("blocked_by", "")).get().also { a -> waitUntil { reloaded(a) } }

    /**
     * Both must hold, because the status can arrive while the reload it starts is still showing
     * progress.
     */
    private fun reloaded(a: ChatActivity) = a.bookingDetails.has("status") && a.binding.progressBar.visibility == View.GONE

    /**
     * Collects visible views with this id. It does not descend into hidden groups, so views inside
     * gone rows are never returned.
     */
    private fun views(root: View, id: Int): List<View> = if (root.id == id && root.visibility == View.VISIBLE) listOf(root)
        else if (root is ViewGroup && root.visibility == View.VISIBLE) (0 until root.childCount).flatMap { views(root.getChildAt(it), id) } else listOf()

    /**
     * A substring match, so a message shown inside longer text still counts.
     */
    private fun shows(a: Activity, text: String) = texts(a).any { it.contains(text) }

    /** Starts the permission screens the app asked for (granted by the test); returns the other started intents. */
    private fun started(): List<Intent> = generateSequence { nextStarted() }.toList().filter {
        if (it.component?.className != DexterActivity::class.java.name) return@filter true
        // Dexter permission screens are built and set up here so the permission flow can continue,
        // and they are left out of the returned list.
        Robolectric.buildActivity(DexterActivity::class.java, it).setup()
        false
    }

    @After
    fun close() {
        socket?.disconnect()
        SocketIO.getInstance(app)?.disconnect()
    }

    @Test
    fun chatListShowsUnreadCountsAndAdminRowAndOpensTheChat() {
        pair()
        // One stored message plus an unread count of 2 for the user make up the tasker's row.
        chat.messages += stored(tasker, "text", "See you at 5")
        chat.unread[user.id] = 2
        val home = launch(HomeActivity::class.java).get()
        home.findViewById<View>(R.id.menuChat).performClick()
        waitUntil { shows(home, "See you at 5") }
        val rows = texts(home)
        // Besides the tasker's row, the list has the admin thread row with its welcome text.
        assertTrue(rows.toString(), rows.contains(home.getString(R.string.admin_team)) && rows.contains("Welcome! Book trusted taskers near you."))
        assertTrue(rows.toString(), rows.contains("Tina Tasker") && rows.contains("2"))
        // the online dot comes from the socket's _onlineUsers poll
        waitUntil(20) { views(home.window.decorView, R.id.iconOnline).isNotEmpty() }
        // Finds the tasker's name view, walks up its parents to the enclosing itemLay row and taps
        // that row.
        views(home.window.decorView, R.id.txtUserName).first { (it as TextView).text == "Tina Tasker" }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.id == R.id.itemLay }.performClick() }
        val open = nextStarted()!!
        assertEquals(ChatActivity::class.java.name, open.component?.className)
        assertEquals(chat.id, open.getStringExtra("chat_id"))
        assertEquals(tasker.id, open.getStringExtra("receiver_id"))
    }

    @Test
    fun adminThreadPagesAndTakesPushesWhichStayOutOfBookingChats() {
        // Only the app's socket is needed here; no tasker connection is opened.
        pair(online = false)
        val booking = openChat()
        // A second ChatActivity opens the admin thread while the booking chat stays alive, so the
        // push can be checked against both screens.
        val admin = launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("from", "admin")).get()
        waitUntil { shows(admin, "Welcome! Book trusted taskers near you.") }
        // The push data carries scope admin, and the inner message is a JSON string.
        val push = JSONObject().put("scope", "admin").put("title", "Admin").put("message", JSONObject().put("message", "Service fees drop today").put("type", "text").toString())
        // The messaging service is built and given the push directly, in the form FCM delivers it.
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("x@fcm").addData("notification_data", push.toString()).build())
        waitUntil { shows(admin, "Service fees drop today") }
        // The admin message must not leak into the booking chat's list.
        assertTrue(booking.chatList.none { it.message.message == "Service fees drop today" })
    }

    @Test
    fun bookingChatPagesHistorySendsReceivesShowsOnlineAndResetsUnread() {
        pair()
        // Twenty-five messages are stored oldest first; with 20 per page they need two pages.
        repeat(25) { chat.messages += stored(tasker, "text", "old $it") }
        chat.unread[user.id] = 25
        val a = openChat()
        // a tall screen may show the whole first page, and then the next one follows at once
        waitUntil { a.chatList.size >= 20 }
        // chatList keeps the newest message first, so index 0 holds the last one stored.
        assertEquals("old 24", a.chatList[0].message.message)
        // Opening the chat clears the user's unread count on the server.
        waitUntil { chat.unread[user.id] == 0 }
        // The online label reflects the connected tasker socket.
        waitUntil { a.binding.toolBar.txtOnline.text == a.getString(R.string.online) }
        // Scrolling to index 19, the oldest item of the first page, pulls the second page of five.
        a.binding.rvMessages.scrollToPosition(19)
        waitUntil { a.chatList.size == 25 }
        assertEquals("old 0", a.chatList.last().message.message)

        a.binding.edtMessage.setText("Hi Tina")
        a.binding.btnSend.performClick()
        // The sent text must reach the tasker's socket and also be stored as the chat's last
        // message.
        waitUntil { got.any { it.optJSONObject("message")?.optString("message") == "Hi Tina" } }
        assertEquals("Hi Tina", (chat.messages.last()["message"] as Map<*, *>)["message"])
        taskerSays("text", "On my way")
        waitUntil { a.chatList.firstOrNull()?.message?.message == "On my way" }
        // The total is 25 history messages, plus one sent, plus one received, giving 27.
        assertEquals(27, a.chatList.size)
    }

    @Test
    fun receivedTextsShowInTheChosenTranslationLanguage() {
        pair()
        // the language screen as the chat's translation button opens it (that button is hidden in this build)
        val languages = launch(LanguageActivity::class.java, Intent(app, LanguageActivity::class.java).putExtra("from", "chat")).get()
        // A lambda, so the row lookup runs again on each poll until the list has drawn it.
        val french = { views(languages.window.decorView, R.id.itemLay).firstOrNull { it.findViewById<TextView>(R.id.txtTitle).text == "French" } }
        waitUntil { french() != null }
        french()!!.performClick()
        val a = openChat()
        taskerSays("text", "On my way")
        taskerSays("text", "Gate code 4821")
        // The first text is shown translated and the second is shown as sent; the English original
        // of the first must not appear.
        waitUntil { shows(a, "Je suis en route") && shows(a, "Gate code 4821") }
        assertTrue(!shows(a, "On my way"))
    }

    /** Opens the attach sheet and taps one of its entries. */
    private fun attach(a: ChatActivity, entry: Int) {
        a.findViewById<View>(R.id.btnAttachment).performClick()
        // The attach sheet is the latest dialog, and entry is the id of the row tapped inside it.
        ShadowDialog.getLatestDialog().findViewById<View>(entry).performClick()
    }

    @Test
    fun imageIsUploadedSentAndOpensFullScreen() {
        pair()
        // Granting the permissions first lets the gallery entry go straight on to the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val a = openChat()
        attach(a, R.id.galleryLay)
        var picker: Intent? = null
        // started() also sets up any permission screen met on the way while the test waits for the
        // chooser.
        waitUntil { picker = started().firstOrNull { it.action == Intent.ACTION_CHOOSER }; picker != null }
        // An 8x8 PNG written to the cache dir is returned as the picked file.
        val png = File(app.cacheDir, "pic.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(a).receiveResult(picker!!, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitUntil { got.any { it.optString("message_type") == "image" } }
        val url = got.first { it.optString("message_type") == "image" }.getJSONObject("message").getString("attachment")
        // The attachment URL sent to the tasker must match a stored media item with non-empty
        // bytes, showing that the upload came before the send.
        assertTrue(url, StubServer.state.media.values.any { it.url == url && it.bytes.isNotEmpty() })
        waitUntil { views(a.window.decorView, R.id.itemImage).isNotEmpty() }
        views(a.window.decorView, R.id.itemImage).first().performClick()
        val full = nextStarted()!!
        assertEquals(FullScreenImageActivity::class.java.name, full.component?.className)
        // Tapping the image bubble opens it full screen using the uploaded URL.
        assertEquals(url, full.getStringExtra("file_path"))
    }

    @Test
    fun locationIsPickedSentAndOpened() {
        pair()
        val a = openChat()
        attach(a, R.id.locationLay)
        // Attaching a location starts the map screen with from=chat.
        val map = nextStarted()!!
        assertEquals("chat", map.getStringExtra("from"))
        shadowOf(a).receiveResult(map, Activity.RESULT_OK, Intent().putExtra("lat", 13.05).putExtra("lon", 80.2824).putExtra("location", "Marina Beach"))
        waitUntil { got.any { it.optString("message_type") == "location" } }
        // The coordinate travels as a string, so 13.05 arrives as "13.05".
        assertEquals("13.05", got.first { it.optString("message_type") == "location" }.getJSONObject("message").getString("lat"))
        waitUntil { views(a.window.decorView, R.id.normalMapLay).isNotEmpty() }
        views(a.window.decorView, R.id.normalMapLay).first().performClick()
        val view = nextStarted()!!
        assertEquals(MapsActivity::class.java.name, view.component?.className)
        // Tapping the map bubble opens the map in view mode with the sent coordinates.
        assertEquals("view", view.getStringExtra("from"))
        assertEquals(80.2824, view.getDoubleExtra("lon", 0.0), 0.0)
    }

    @Test
    fun receivedVoiceIsDownloadedThenPlayed() {
        pair()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Every media source reports 3000 ms, so the player can be prepared for the downloaded
        // file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // Sixty-four bytes, all set to 1, let the downloaded file's length be checked exactly.
        val voice = Media("a1", tasker.id, "chat", "voice1.mp3", "audio/mpeg", ByteArray(64) { 1 }).also { StubServer.state.media[it.id] = it }
        val a = openChat()
        taskerSays("audio", "Voice", "attachment" to voice.url)
        val play = { views(a.window.decorView, R.id.btnPlay).first().performClick() }
        waitUntil { views(a.window.decorView, R.id.btnPlay).isNotEmpty() }
        // The first tap fetches the file.
        play()
        // Each poll drains started intents so any permission screen the download raises is set up,
        // until the full 64 bytes are on disk and the play button is back.
        waitUntil { started(); StorageUtils.getFile("Audio", "external", "voice1.mp3").length() == 64L && views(a.window.decorView, R.id.btnPlay).isNotEmpty() }
        // The second tap plays the local file.
        play()
        waitUntil { started(); MediaPlayerUtils.isPlaying() }
        // The shared player is released so a later test does not find it playing.
        MediaPlayerUtils.releaseMediaPlayer()
    }

    @Test
    fun quoteIsDeclinedThenAcceptedInTheBubbles() {
        pair()
        val a = openChat()
        taskerSays("quote", "Quoted price", "quote_price" to "180")
        waitUntil { views(a.window.decorView, R.id.btnDecline).isNotEmpty() }
        // Declining the first quote of 180.
        views(a.window.decorView, R.id.btnDecline).first().performClick()
        // Declining sends a cancel message to the tasker, removes the bubble's buttons and marks
        // the stored quote inactive.
        waitUntil { got.any { it.optString("message_type") == "cancel" } }
        waitUntil { views(a.window.decorView, R.id.btnDecline).isEmpty() }
        waitUntil { (chat.messages.first { it["message_type"] == "quote" }["message"] as Map<*, *>)["isActive"] == false }

        taskerSays("quote", "Quoted price", "quote_price" to "250")
        waitUntil { views(a.window.decorView, R.id.btnAccept).isNotEmpty() }
        views(a.window.decorView, R.id.btnAccept).first().performClick()
        // The accept button opens a confirmation dialog with its own btnAccept.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAccept).performClick()
        val b = StubServer.state.bookings.getValue(chat.bookingId)
        waitUntil { b.status == "accepted" && got.any { it.optString("message_type") == "accept" } }
        // Accepting sets the booking's price to the quote, 250, replacing the 200 it was created
        // with.
        assertEquals(250.0, b.price, 0.0)
        // the booking status reply reloads the first page: once the screen applied it, each message shows once
        waitUntil { a.bookingDetails.optString("status") == "accepted" && reloaded(a) && views(a.window.decorView, R.id.btnPay).isNotEmpty() }
        // Equal counts, a single accept entry and distinct ids together show the reload applied
        // after acceptance duplicated no messages.
        assertEquals(chat.messages.size, a.chatList.size)
        assertEquals(1, a.chatList.count { it.messageType == "accept" })
        assertEquals(a.chatList.map { it.messageId }.distinct().size, a.chatList.size)
        views(a.window.decorView, R.id.btnPay).first().performClick()
        // Pay opens the booking details screen.
        assertEquals(BookingDetailsActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun blockAndUnblockReachTheOtherSide() {
        pair()
        val a = openChat()
        waitUntil { a.binding.chatLay.visibility == View.VISIBLE }
        // Collects the texts of every descendant, visible or not, unlike views().
        fun rowTexts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { rowTexts(v.getChildAt(it)) } else listOf()
        fun menu(entry: Int) {
            a.binding.toolBar.btnMenu.performClick()
            // The popup's content is measured and laid out at 600 px here before its rows are
            // searched.
            val content = a.popupWindow!!.contentView
            content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
            content.layout(0, 0, 600, 600)
            val row = views(content, R.id.itemLay).first()
            // The first row must offer the expected entry, so block and unblock are checked to
            // switch places.
            assertTrue(rowTexts(row).toString(), rowTexts(row).contains(a.getString(entry)))
            row.performClick()
        }
        menu(R.string.block)
        // Blocking marks the chat on the server, and the tasker hears blockChat with blocked sent
        // as the string "true".
        waitUntil { chat.blocked && got.any { it.optString("type") == "blockChat" && it.optString("blocked") == "true" } }
        assertEquals(user.id, chat.blockedBy)
        // The input area closes for the user who blocked.
        assertEquals(View.GONE, a.binding.chatLay.visibility)
        menu(R.string.unblock)
        waitUntil { !chat.blocked }
        assertEquals(View.VISIBLE, a.binding.chatLay.visibility)
        // the tasker blocks: the app hears it and closes the input
        socket!!.emit("sendMessage", JSONObject().put("type", "blockChat").put("user_id", tasker.id).put("chat_id", chat.id).put("blocked", "true"))
        waitUntil { a.binding.txtBottomStatus.visibility == View.VISIBLE }
        // The bottom status names the tasker who blocked.
        assertTrue(a.binding.txtBottomStatus.text.contains("Tina Tasker"))
    }
}
