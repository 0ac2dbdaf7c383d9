// Stand-in backend for the app's REST API and chat server: the in-memory state, seeded from stubs/server/seed.json.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

// Seed records (every field defaulted, so Gson builds them through the no-arg constructor).
class Service(val id: String = "", val name: String = "", val image: String = "", val pricing: String = "unit", val price: Double = 0.0, val status: String = "1")
class Sub(val id: String = "", val name: String = "", val image: String = "", val description: String = "", val services: List<Service> = listOf())
class Category(
    val id: String = "", val name: String = "", val image: String = "", val type: String = "", val location_type: String = "",
    val status: String = "1", val featured: Boolean = false, val how_it_works: String = "", val about_task: String = "",
    val faq: String = "", val subcategories: List<Sub> = listOf()
)
class Place(val id: String = "", val name: String = "", val city: String = "", val state: String = "", val country: String = "", val lat: Double = 0.0, val lng: Double = 0.0) {
    val address get() = "$name, $city, $state, $country"
}
class Seed(
    val app_defaults: JsonObject = JsonObject(), val categories: List<Category> = listOf(),
    val helps: Map<String, List<Map<String, String>>> = mapOf(), val banners: List<Map<String, String>> = listOf(),
    val admin_messages: Map<String, List<Map<String, String>>> = mapOf(), val places: List<Place> = listOf(),
    val languages: List<Map<String, String>> = listOf(),
    /** Chat translation: target language -> English phrase -> its translation. */
    val phrases: Map<String, Map<String, String>> = mapOf()
)

/** A user or a tasker. p holds the profile under the keys ProfileResponse reads. */
class Account(val id: String, val type: String, var password: String) {
    var token: String? = null
    var active = true
    val created = now()
    var lastSeen = created
    /** Tasker only: offered service id -> price. */
    val offers = LinkedHashMap<String, Double>()
    val p = mutableMapOf<String, Any?>(
        "name" to "", "email" to "", "mobile" to "", "user_image" to "", "about" to "", "location" to "", "lat" to null, "lon" to null,
        "stripe_public_key" to "", "stripe_private_key" to "", "profile_verified" to false, "payment_verified" to false,
        "work_mode" to true, "chat_notification" to true, "booking_notification" to true, "booking_email" to true,
        "payment_email" to true, "password_less_login" to false, "login_type" to "email", "login_id" to "", "device_token" to "", "language_type" to "en"
    )
    /** A profile field as sent: lat/lon as numbers, left out (null) where there is no position; flags as booleans. */
    fun set(k: String, v: String) { p[k] = if (k == "lat" || k == "lon") v.toDoubleOrNull() else if (p[k] is Boolean) v.toBoolean() else v }
    val name get() = p["name"].toString()
    val image get() = p["user_image"].toString()
}

class Line(val serviceId: String, val qty: Double, val unit: Double)

/** A booking; a user's posted need is a booking of type "userneeds" until a tasker takes it. */
class Booking(val id: String, val ref: String, val type: String, val userId: String, var catId: String, var subId: String) {
    var taskerId = ""
    var serviceId = ""
    val lines = mutableListOf<Line>()
    /** Request fields kept under their own keys: name, date, location_type, source_*, dest_*, description. */
    val d = mutableMapOf<String, String>()
    var price = 0.0
    var status = "requested"
    val otp = (1000..9999).random().toString()
    var paymentId = ""
    var reward = 0.0
    val created = now()
}

class Chat(val id: String, val bookingId: String, val userId: String, val taskerId: String) {
    /** Oldest first, in the shape of MessageResponse.Messages. */
    val messages = mutableListOf<MutableMap<String, Any?>>()
    val unread = mutableMapOf<String, Int>()
    var blocked = false
    var blockedBy = ""
    var reported = false
    var updated = now()
    fun other(me: String) = if (me == userId) taskerId else userId
}

class Review(val id: String, val booking: Booking, var rating: Double, var description: String, var date: String = now())
class Media(val id: String, val ownerId: String, val type: String, val name: String, val contentType: String, val bytes: ByteArray) {
    val url get() = StubServer.base + "media/$id/" + java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20")
}
class Upload(val field: String, val fileName: String, val contentType: String, val bytes: ByteArray)

class State(val seed: Seed) {
    val accounts = LinkedHashMap<String, Account>()
    val bookings = LinkedHashMap<String, Booking>()
    val chats = LinkedHashMap<String, Chat>()
    val reviews = mutableListOf<Review>()
    val media = LinkedHashMap<String, Media>()
    /** (account id, notification in NotificationResponse.Items shape), oldest first. */
    val notes = mutableListOf<Pair<String, Map<String, Any?>>>()
    /** (account id, admin message text, date): admin messages sent to one account. */
    val adminMessages = mutableListOf<Triple<String, String, String>>()
    /** Payment intents this server made: id -> (user id, amount); used ones are removed. */
    val intents = mutableMapOf<String, Pair<String, Double>>()
    val contacts = mutableListOf<Map<String, String>>()
    /** Tasker id -> last postLocation {lat, lon, location}. */
    val live = mutableMapOf<String, Map<String, String>>()
    private var seq = 0
    fun next(prefix: String) = prefix + (++seq)

    val categories get() = seed.categories
    val subs get() = categories.flatMap { c -> c.subcategories.map { it to c } }
    /** service id -> (service, subcategory, category) */
    val services = categories.flatMap { c -> c.subcategories.flatMap { s -> s.services.map { it.id to Triple(it, s, c) } } }.toMap()
    fun cat(id: String?) = categories.find { it.id == id }
    fun sub(id: String?) = subs.find { it.first.id == id }?.first
    fun pct(key: String) = seed.app_defaults[key]?.asDouble ?: 0.0

    fun find(type: String, email: String) = accounts.values.find { it.type == type && it.p["email"].toString().equals(email.trim(), true) }
    fun signup(type: String, f: Map<String, String>, password: String = f["password"] ?: ""): Account {
        val a = Account(next(if (type == "user") "u" else "t"), type, password)
        for (k in listOf("name", "email", "mobile", "location", "lat", "lon", "login_type", "login_id", "device_token", "language_type")) f[k]?.let { a.set(k, it) }
        a.token = UUID.randomUUID().toString()
        accounts[a.id] = a
        return a
    }
    /** The admin team approves a tasker: profile and payout verified. */
    fun approve(t: Account) {
        t.p["profile_verified"] = true; t.p["payment_verified"] = true
        note(t.id, mapOf("log_type" to "approval", "description" to "Your profile has been approved by the admin team."))
    }

    fun ratingOf(taskerId: String) = reviews.filter { it.booking.taskerId == taskerId }.map { it.rating }.average().let { if (it.isNaN()) 0.0 else it }
    fun done(taskerId: String) = bookings.values.count { it.taskerId == taskerId && it.status == "completed" }
    fun commission(b: Booking) = b.price * pct("site_commission") / 100
    fun tax(b: Booking) = b.price * pct("site_tax") / 100
    fun total(b: Booking) = b.price + commission(b) + tax(b)
    fun serviceNames(b: Booking) = b.lines.mapNotNull { services[it.serviceId]?.first?.name }
    fun mainService(b: Booking) = services[b.serviceId.ifEmpty { b.lines.firstOrNull()?.serviceId ?: "" }]?.first
    /** A need whose date has passed while nobody took it. */
    fun expired(b: Booking) = b.type == "userneeds" && b.taskerId.isEmpty() && b.status == "requested" && (b.d["date"] ?: "9") < now()

    fun note(to: String, n: Map<String, Any?>) {
        notes += to to (mapOf("log_type" to "booking", "name" to "", "user_image" to "", "service_names" to listOf<String>(), "reference_id" to "", "date" to now()) + n)
    }
    /** Tells the other party of booking b what `by` did. */
    fun bookingNote(b: Booking, by: String, text: String) {
        val from = accounts[by] ?: return
        val to = if (by == b.userId) b.taskerId else b.userId
        if (to.isNotEmpty()) note(to, mapOf("name" to from.name, "user_image" to from.image, "service_names" to serviceNames(b), "reference_id" to b.ref, "description" to text))
    }

    companion object {
        fun load(): State {
            val f = File("stubs/server/seed.json").takeIf { it.exists() } ?: File(System.getProperty("idemand.basedir", "."), "stubs/server/seed.json")
            return State(Gson().fromJson(f.readText(), Seed::class.java))
        }
    }
}

fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
fun money(d: Double): String = java.math.BigDecimal(d).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
fun num(s: String?) = s?.replace(",", "")?.trim()?.toDoubleOrNull() ?: 0.0
