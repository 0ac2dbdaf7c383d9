/*
 * Keeps one process-wide Socket.IO client for chat and location traffic, created lazily by
 * getInstance and only while the user is logged in. initSocket attaches the connection and
 * incoming-event handlers before connecting. On every connect it sends joinChat with the user's
 * id, announces presence with liveMe and, when a ChatActivity is in front, joins that chat too.
 * Incoming receiveMessage and blockChat payloads are passed to whichever registered listeners are
 * set. Outgoing emits are skipped while not connected, and disconnect tears everything down and
 * clears the singleton.
 */
package com.pritario.app.idemand.helper

import android.content.Context
import com.github.nkzawa.emitter.Emitter
import com.github.nkzawa.socketio.client.IO
import com.github.nkzawa.socketio.client.Socket
import com.pritario.app.idemand.app.App
import com.pritario.app.idemand.ui.home.chat.ChatActivity
import com.pritario.app.idemand.utils.GetSet
import java.net.URISyntaxException
import org.json.JSONObject
import timber.log.Timber

/**
 * The private constructor means instances come only from getInstance.
 */
class SocketIO private constructor() {
    /**
     * Stays null if building the socket throws, in which case every send method below does
     * nothing.
     */
    private var mSocket: Socket? = null

    /**
     * Each slot holds a single listener, so setting a new one replaces the previous one.
     */
    private var chatFragmentListener: ChatFragmentListener? = null
    private var chatActivityListener: ChatActivityListener? = null
    private var mapActivityListener: MapActivityListener? = null

    fun initSocket() {
        try {
            // The server address comes from the idemand.socket_url system property, with a
            // built-in default used when it is unset.
            mSocket = IO.socket(System.getProperty("idemand.socket_url", "https://socket.example:8082"))
            // This runs on every connect, including reconnects, so the joins and presence
            // announcement are repeated each time.
            mSocket?.on(Socket.EVENT_CONNECT, Emitter.Listener {
                Timber.tag(TAG).d("EVENT_CONNECT")
                joinChat(GetSet.userId)
                liveMe()
                // The chat screen's chatId is joined after the user's own id, and only when that
                // screen is the current activity.
                if (App.currentActivity is ChatActivity) {
                    joinChat((App.currentActivity as ChatActivity).chatId)
                }
            })
            mSocket?.on(Socket.EVENT_DISCONNECT, Emitter.Listener {
                Timber.tag(TAG).d("EVENT_DISCONNECT")
            })
            mSocket?.on(Socket.EVENT_CONNECT_ERROR, Emitter.Listener {
                Timber.tag(TAG).d("EVENT_CONNECT_ERROR")
            })
            mSocket?.on(Socket.EVENT_CONNECT_TIMEOUT, Emitter.Listener {
                Timber.tag(TAG).d("EVENT_CONNECT_TIMEOUT")
            })
            // Handlers are attached before connect() so events arriving right after connecting are
            // not missed.
            mSocket?.on(RECEIVE_MESSAGE, receiveMessage)
            mSocket?.on(BLOCK_CHAT, blockChat)
            mSocket?.connect()
        } catch (e: URISyntaxException) {
            Timber.tag(TAG).e("SocketIO: %s", e.message)
        } catch (e: Exception) {
            Timber.tag(TAG).e("SocketIO: %s", e.message)
        }
    }

    /**
     * Sends the payload unchanged as a sendMessage event; nothing is queued, so calls made while
     * disconnected are lost.
     */
    fun sendSocket(jsonObject: JSONObject) {
        try {
            if (mSocket != null && mSocket?.connected() == true) {
                Timber.tag(TAG).d("sendSocket: %s", jsonObject.toString())
                mSocket?.emit(SEND_MESSAGE, jsonObject)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e("sendSocket: %s", e.message)
        }
    }

    fun joinChat(chatId: String?) {
        try {
            if (mSocket != null && mSocket?.connected() == true) {
                // With org.json, putting a null chatId removes the key, so the payload becomes an
                // empty object.
                val `object` = JSONObject()
                `object`.put("chat_id", chatId)
                Timber.tag(TAG).d("joinChat: %s", `object`.toString())
                mSocket?.emit(JOIN_CHAT, `object`)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e("joinChat: %s", e.message)
        }
    }

    fun liveMe() {
        try {
            if (mSocket != null && mSocket?.connected() == true) {
                val `object` = JSONObject()
                `object`.put("user_id", GetSet.userId)
                Timber.tag(TAG).d("liveMe: %s", `object`.toString())
                mSocket?.emit(LIVE_ME, `object`)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e("liveMe: %s", e.message)
        }
    }

    // Create a listener for receiving incoming messages
    private val receiveMessage = Emitter.Listener { args ->
        val data = args[0] as JSONObject
        // Expects a JSONObject as the first argument and passes it, in fragment, activity, map
        // order, to each listener that is set.
        Timber.tag(TAG).d("receiveMessage: %s", data.toString())
        if (chatFragmentListener != null)
            chatFragmentListener?.onMessageReceived(data)
        if (chatActivityListener != null)
            chatActivityListener?.onReceiveMessage(data)
        if (mapActivityListener != null)
            mapActivityListener?.onReceiveMessage(data)
    }

    // Create a Listener for receiving incoming blockchat
    private val blockChat = Emitter.Listener { args ->
        val data = args[0] as JSONObject
        // Block notices arrive through the same chat callbacks as ordinary messages, and the map
        // listener is not notified.
        Timber.tag(TAG).d("receiveMessage: %s", data.toString())
        if (chatFragmentListener != null)
            chatFragmentListener?.onMessageReceived(data)
        if (chatActivityListener != null)
            chatActivityListener?.onReceiveMessage(data)
    }

    interface ChatFragmentListener {
        fun onMessageReceived(jsonObject: JSONObject)
    }

    interface ChatActivityListener {
        fun onReceiveMessage(jsonObject: JSONObject)
    }

    interface MapActivityListener {
        fun onReceiveMessage(jsonObject: JSONObject)
    }

    fun setChatFragmentListener(listener: ChatFragmentListener) {
        chatFragmentListener = listener
    }

    fun setChatActivityListener(listener: ChatActivityListener?) {
        chatActivityListener = listener
    }

    fun setMapActivityListener(listener: MapActivityListener?) {
        mapActivityListener = listener
    }

    /**
     * After clearing mInstance the next getInstance builds and connects a fresh socket, and that
     * new instance has no listeners until screens register again.
     */
    fun disconnect() {
        mSocket?.disconnect()
        mSocket?.off(Socket.EVENT_CONNECT)
        mSocket?.off(Socket.EVENT_DISCONNECT)
        mSocket?.off(Socket.EVENT_CONNECT_ERROR)
        mSocket?.off(Socket.EVENT_CONNECT_TIMEOUT)
        mSocket?.off(RECEIVE_MESSAGE, receiveMessage)
        mSocket?.off(BLOCK_CHAT, blockChat)

        mInstance = null
    }

    companion object {
        private var mContext: Context? = null
        /**
         * Volatile, so the unlocked null check in getInstance sees an instance published by
         * another thread.
         */
        @Volatile
        private var mInstance: SocketIO? = null

        /**
         * Uses double-checked creation. While logged out it returns null and creates nothing, so a
         * later call after login still builds and connects the socket inside the lock.
         */
        fun getInstance(mContext: Context): SocketIO? {
            if (mInstance == null) {
                synchronized<Unit>(this) {
                    SocketIO.mContext = mContext
                    if (mInstance == null && GetSet.loggedIn) {
                        mInstance = SocketIO()
                        mInstance?.initSocket()
                    } else if (mInstance != null) {
                        if (mInstance == null) {
                            throw NullPointerException("null cannot be cast to non-null type com.pritario.app.idemand.helper.SocketIO")
                        }
                    } else {
                        mInstance = null
                    }
                }
            }
            return mInstance
        }

        /**
         * Log tag for every Timber call in this class.
         */
        val TAG: String = SocketIO::class.java.getSimpleName()

        /**
         * Names shared with the server. Those used here are event names, except POST_LOCATION,
         * which travels as the type field of a sendMessage payload.
         */
        const val RECEIVE_MESSAGE = "receiveMessage"
        const val SEND_MESSAGE = "sendMessage"
        const val JOIN_CHAT = "joinChat"
        const val UPDATE_CHAT = "updateChat"
        const val USERS = "users"
        const val ONLINE_USERS = "_onlineUsers"
        const val BOOKING_STATUS = "bookingStatus"
        const val BLOCK_CHAT = "blockChat"
        const val ACCEPT_NEED = "acceptNeed"
        const val BOOKING_CHAT = "bookingchat"
        const val QUOTE_CONFIRMED = "quoteConfirmed"
        const val REPORT_USER = "reportUser"
        const val LIVE_ME = "liveMe"
        const val POST_LOCATION = "postLocation"
        const val GET_LOCATION = "getLocation"
        const val ONLINE_STATUS = "onlineStatus"
        const val RESET_UNREAD = "resetUnread"

        // Stores the current location and sends it over the socket
        fun sendLocations(mContext: Context, location: String, lat: Double, lng: Double) {
            // The location is cached in GetSet before sending, so it is kept even when nothing can
            // be sent.
            GetSet.lat = lat
            GetSet.lng = lng
            GetSet.location = location
            val `object` = JSONObject()
            `object`.put("type", POST_LOCATION)
            `object`.put("user_id", GetSet.userId)
            // Coordinates go out as strings under lat and lon; for example, 12.5 becomes "12.5".
            `object`.put("lat", lat.toString())
            `object`.put("lon", lng.toString())
            `object`.put("location", location)
            // getInstance returns null while logged out, and then the location is stored but not
            // sent.
            getInstance(mContext)?.sendSocket(`object`)
        }
    }
}
