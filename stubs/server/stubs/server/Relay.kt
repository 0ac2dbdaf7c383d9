// Stand-in backend for the app's socket.io chat server: relays sendMessage events between the parties of a chat and applies them to State.
package stubs.server

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.Transport
import java.net.ServerSocket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal object Relay {
    private lateinit var io: SocketIOServer
    /** Socket session -> the user it said liveMe for. */
    private val users = ConcurrentHashMap<UUID, String>()
    private val s get() = StubServer.state

    fun start(): Int {
        val port = ServerSocket(0).use { it.localPort }
        // long-polling only: socket.io-client 0.6.0's websocket upgrade can stall against this server, holding back every emit
        io = SocketIOServer(Configuration().apply { hostname = "127.0.0.1"; this.port = port; setTransports(Transport.POLLING) })
        io.addEventListener("joinChat", Map::class.java) { c, d, _ -> d["chat_id"]?.let { c.joinRoom(it.toString()) } }
        io.addEventListener("liveMe", Map::class.java) { c, d, _ -> d["user_id"]?.let { users[c.sessionId] = it.toString(); c.joinRoom(it.toString()) } }
        io.addEventListener("sendMessage", Map::class.java) { c, d, _ -> synchronized(StubServer.lock) { receive(c, d.entries.associate { it.key.toString() to it.value }) } }
        io.addDisconnectListener { c -> users.remove(c.sessionId)?.let { id -> synchronized(StubServer.lock) { s.accounts[id]?.lastSeen = now() } } }
        io.start()
        return port
    }

    fun online(id: String) = id in users.values

    /** Forgets who said liveMe: account ids start again after a state reset. */
    fun reset() = users.clear()

    /** Everyone in the chat's room or the user's own room, except the sender. */
    private fun others(sender: SocketIOClient, vararg rooms: String) =
        rooms.flatMap { io.getRoomOperations(it).clients }.distinctBy { it.sessionId }.filter { it.sessionId != sender.sessionId }

    private fun str(v: Any?) = v?.toString().orEmpty()

    @Suppress("UNCHECKED_CAST")
    private fun receive(c: SocketIOClient, d: Map<String, Any?>) {
        val me = str(d["user_id"])
        val reply = { m: Map<String, Any?> -> c.sendEvent("receiveMessage", m) }
        when (str(d["type"])) {
            "bookingchat" -> {
                val chat = s.chats[str(d["chat_id"])] ?: return
                val msg = LinkedHashMap((d["message"] as? Map<String, Any?>).orEmpty())
                for (k in listOf("message", "description", "attachment", "lat", "lon", "booking_id", "quote_price", "type")) msg[k] = str(msg[k])
                msg["isActive"] = str(msg["isActive"]) != "false"
                val stored = LinkedHashMap(d - "type")
                stored["message"] = msg
                chat.messages += stored
                chat.updated = now()
                val to = chat.other(me)
                chat.unread[to] = (chat.unread[to] ?: 0) + 1
                val b = s.bookings[chat.bookingId]
                val out = if (b == null) d else d + ("service" to mapOf("booking_id" to b.id, "status" to b.status, "service_price" to s.total(b),
                    "service_image" to (s.mainService(b)?.image ?: ""), "description" to b.d["description"].orEmpty()))
                others(c, chat.id, to).forEach { it.sendEvent("receiveMessage", out) }
            }
            "updateChat" -> s.chats[str(d["chat_id"])]?.messages?.find { it["message_id"] == str(d["message_id"]) }?.let { m ->
                (m["message"] as MutableMap<String, Any?>)["isActive"] = str((d["message"] as? Map<String, Any?>)?.get("isActive")) == "true"
            }
            "resetUnread" -> s.chats[str(d["chat_id"])]?.unread?.set(me, 0)
            "onlineStatus" -> {
                val id = str(d["receiver_id"])
                reply(mapOf("type" to "onlineStatus", "user_id" to id, "status" to if (online(id)) "1" else "0", "last_seen" to (s.accounts[id]?.lastSeen ?: now())))
            }
            "_onlineUsers" -> reply(mapOf("type" to "_onlineUsers", "users" to (d["users"] as? List<*>).orEmpty().map(::str).filter(::online).joinToString(",")))
            "bookingStatus" -> s.bookings[str(d["booking_id"])]?.let { b ->
                val v = s.mainService(b)
                reply(mapOf("type" to "bookingStatus", "booking_id" to b.id, "status" to b.status, "assigned_to" to b.taskerId, "booking_type" to b.type,
                    "service_id" to (v?.id ?: ""), "service_name" to (v?.name ?: ""), "service_image" to (v?.image ?: ""), "price" to b.price, "total" to s.total(b)))
            }
            "quoteConfirmed", "acceptNeed" -> s.bookings[str(d["booking_id"])]?.takeIf { it.status == "requested" }?.let { b ->
                if (b.taskerId.isEmpty()) b.taskerId = str(d["tasker_id"])
                b.price = num(str(d["price"]))
                b.lines.singleOrNull()?.let { l -> b.lines[0] = Line(l.serviceId, l.qty, b.price / l.qty) }
                b.status = "accepted"
                s.bookingNote(b, me, "Booking ${b.ref} has been accepted")
            }
            "blockChat" -> s.chats[str(d["chat_id"])]?.let { chat ->
                chat.blocked = str(d["blocked"]) == "true"
                chat.blockedBy = if (chat.blocked) me else ""
                others(c, chat.id, chat.other(me)).forEach {
                    it.sendEvent("blockChat", mapOf("type" to "blockChat", "chat_id" to chat.id, "user_id" to me, "blocked" to chat.blocked.toString()))
                }
            }
            "reportUser" -> s.chats.values.filter { setOf(it.userId, it.taskerId) == setOf(me, str(d["receiver_id"])) }.forEach { it.reported = true }
            "postLocation" -> s.live[me] = listOf("lat", "lon", "location").associateWith { str(d[it]) }
            "getLocation" -> {
                val t = str(d["tasker_id"])
                val at = s.live[t] ?: s.accounts[t]?.p?.let { p -> listOf("lat", "lon", "location").associateWith { p[it]?.toString().orEmpty() } }
                if (at != null && at["lat"].orEmpty().isNotEmpty()) reply(mapOf("type" to "getLocation", "tasker_id" to t) + at)
            }
        }
    }
}
