// Stand-in backend for the app's REST API: answers every ApiInterface endpoint from the in-memory State.
package stubs.server

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

internal class Api(private val s: State, private val me: Account?, private val f: Map<String, String>, private val files: List<Upload>) {
    private val user get() = me!!
    private fun ok(msg: String = "", vararg kv: Pair<String, Any?>): Map<String, Any?> = mapOf("status_code" to 200, "message" to msg) + kv
    private fun bad(msg: String, vararg kv: Pair<String, Any?>): Map<String, Any?> = mapOf("status_code" to 400, "message" to msg) + kv
    private fun int(k: String, def: Int = 0) = f[k]?.toIntOrNull() ?: def
    /** One page of list under key; an empty page is a 400 ("no more") unless the screen reads an empty 200 as the end. */
    private fun page(key: String, list: List<Any?>, offset: Int, limit: Int, emptyOk: Boolean = false): Map<String, Any?> {
        val part = list.drop(offset.coerceAtLeast(0)).take(limit.coerceAtLeast(0))
        return if (part.isEmpty() && !emptyOk) bad("No more items", key to part) else ok("", key to part)
    }

    fun route(p: List<String>): Any {
        val scoped = p[0] in setOf("user", "tasker", "reviews", "adminnotifications", "helps")
        val head = if (scoped) p[0] else ""
        val act = p.getOrElse(if (scoped) 1 else 0) { "" }
        val a = p.drop(if (scoped) 2 else 1)
        val open = head == "helps" || act in setOf("appdefaults", "signin", "signup", "socialsignin", "forgotpassword")
        if (!open && me == null) return mapOf("status_code" to 401, "message" to "Your session has expired, please sign in again")
        return when ("$head/$act") {
            "/appdefaults" -> s.seed.app_defaults.deepCopy().apply { addProperty("status_code", 200); addProperty("message", "") }
            "helps/loginterms" -> ok("", "user_terms" to s.seed.app_defaults["user_terms"], "tasker_terms" to s.seed.app_defaults["tasker_terms"])
            "helps/user", "helps/tasker" -> ok("", "items" to s.seed.helps[act].orEmpty())
            "/contactus" -> { s.contacts += f; ok("Your message has been sent to the admin team") }
            "user/signin", "tasker/signin" -> signin(head)
            "user/signup", "tasker/signup" -> when {
                f["email"].isNullOrBlank() || f["name"].isNullOrBlank() -> bad("Name and email are required")
                s.find(head, f["email"]!!) != null -> bad("This email is already registered")
                else -> profile(s.signup(head, f), "Your account has been created")
            }
            "user/socialsignin" -> social()
            "user/forgotpassword", "tasker/forgotpassword" ->
                if (s.find(head, f["email"].orEmpty()) == null) bad("No account is registered with this email")
                else ok("A link to reset your password has been sent to ${f["email"]}")
            "user/resetpassword", "tasker/resetpassword" ->
                if (user.password != f["current_password"]) bad("Your current password is incorrect")
                else { user.password = f["new_password"].orEmpty(); ok("Your password has been changed") }
            "user/signout", "tasker/signout" -> { user.token = null; ok("Signed out") }
            "user/deactivateaccount", "tasker/deactivateaccount" -> { user.active = false; user.token = null; ok("Your account has been deactivated") }
            "user/profile", "tasker/profile" -> {
                for ((k, v) in f) if (k in user.p && k !in setOf("email", "profile_verified", "payment_verified", "password_less_login", "login_type", "login_id"))
                    user.set(k, v)
                profile(user, "Profile updated")
            }
            "user/profileupload", "tasker/profileupload" -> store("profile")?.let { user.p["user_image"] = it.url; ok("Profile image updated", "image" to it.url) } ?: bad("No file was sent")
            "user/chatupload", "tasker/chatupload" -> store("chat")?.let { ok("", "media_url" to it.url) } ?: bad("No file was sent")
            "user/audioupload", "tasker/audioupload" -> store("audio")?.let { ok("", "audio" to it.url) } ?: bad("No file was sent")
            "tasker/mediaupload" -> {
                val type = f["type"] ?: "portfolio"
                val limit = s.pct(if (type == "document") "tasker_documents_limit" else "tasker_portfolio_limit").toInt()
                if (s.media.values.count { it.ownerId == user.id && it.type == type } >= limit) bad("You have reached the upload limit")
                else store(type, f["name"])?.let { ok("File uploaded", "media_id" to it.id, "name" to it.name, "image" to it.url) } ?: bad("No file was sent")
            }
            "tasker/media" -> ok("", "items" to s.media.values.filter { it.ownerId == user.id && it.type == (f["type"] ?: "portfolio") }.map(::item))
            "tasker/deletemedia" -> s.media[f["media_id"]]?.takeIf { it.ownerId == user.id }?.let { s.media.remove(it.id); ok("File deleted") } ?: bad("File not found")

            "/categories" -> ok("", "category" to s.categories.map(::catJson))
            "/subcategories" -> s.cat(f["parent_category_id"])?.let { c ->
                ok("", "subcategory" to c.subcategories.map { subJson(it) + ("description" to it.description) },
                    "how_it_works" to c.how_it_works, "about_task" to c.about_task, "faq" to c.faq)
            } ?: bad("Category not found")
            "/services" -> s.sub(f["subcategory_id"])?.let { x -> ok("", "services" to x.services.map { svcJson(it.id, it.price, qty = 0.0) }) } ?: bad("Subcategory not found")
            "/searchcategories" -> search()
            "user/home" -> home()
            "tasker/servicecategories" -> ok("", "servicecategories" to s.categories.filter { c -> c.subcategories.any { x -> x.services.any { it.id in user.offers } } }.map(::catJson))
            "tasker/services" -> ok("", "services" to taskerServices())
            "tasker/addservice" -> {
                if (f["type"] == "add") s.sub(f["subcategory_id"])?.services?.forEach { user.offers.remove(it.id) }
                for (m in list(f["services"])) {
                    val (v, _, c) = s.services[m["service_id"].toString()] ?: continue
                    user.offers[v.id] = if (c.type == "professional") v.price else num(m["service_price"]?.toString())
                }
                ok(if (f["type"] == "add") "Services saved" else "Price updated")
            }
            "tasker/deleteservice" -> user.offers.remove(f["service_id"])?.let { ok("Service removed") } ?: bad("Service not found")

            "user/hiretaskers" -> hire()
            "user/bookservice" -> book()
            "user/bookingstatus", "tasker/bookingstatus" -> setStatus(head)
            "user/bookingdetails" -> details(a.getOrNull(0), head)
            "tasker/bookingdetails" -> details(f["booking_id"], head)
            "user/bookings", "tasker/bookings" -> {
                val ongoing = setOf("requested", "accepted", "paid", "started")
                val mine = s.bookings.values.filter { if (head == "user") it.userId == user.id && (it.type != "userneeds" || it.taskerId.isNotEmpty()) else it.taskerId == user.id }
                page("items", mine.filter { (it.status in ongoing) == (f["type"] != "completed") }.sortedByDescending { it.created }.map { b ->
                    mapOf("item_id" to b.id, "item_name" to (s.mainService(b)?.name ?: ""), "item_image" to (s.mainService(b)?.image ?: ""), "date" to b.d["date"].orEmpty(),
                        "reference_id" to b.ref, "price" to money(if (head == "user") s.total(b) else b.price), "status" to b.status, "location" to b.d["source_location"].orEmpty())
                }, int("offset"), int("limit", 20))
            }
            "user/createpaymentintent" -> {
                val amount = num(f["amount"])
                if (amount <= 0) bad("Invalid amount") else {
                    // The intent id, customer id and ephemeral key are built here from random
                    // UUIDs in the pi_, cus_ and ek_ forms that Stripe uses, and nothing is sent
                    // to Stripe, so Stripe itself does not know these ids; pay later accepts a
                    // payment only when its payment_token is a key of s.intents that belongs to
                    // this user.
                    val id = "pi_" + UUID.randomUUID().toString().replace("-", "").take(24)
                    s.intents[id] = user.id to amount
                    ok("", "paymentIntent_id" to "${id}_secret_${UUID.randomUUID().toString().take(8)}", "customer_id" to "cus_${user.id}", "ephemeralkey_id" to "ek_${UUID.randomUUID().toString().take(12)}")
                }
            }
            "user/paybooking", "user/payreward" -> pay(act == "payreward")
            "user/postreview" -> review()
            "reviews/category", "reviews/tasker" -> {
                val (id, pg, limit) = Triple(a[0], a[1].toInt(), a[2].toInt())
                page("items", s.reviews.filter { if (act == "category") it.booking.catId == id else it.booking.taskerId == id }.sortedByDescending { it.date }.map(::reviewJson), (pg - 1).coerceAtLeast(0) * limit, limit)
            }
            "user/taskerprofile" -> s.accounts[a.getOrNull(0)]?.takeIf { it.type == "tasker" }?.let { t ->
                val rs = s.reviews.filter { it.booking.taskerId == t.id }.sortedByDescending { it.date }
                val pf = s.media.values.filter { it.ownerId == t.id && it.type == "portfolio" }.map(::item)
                ok("", "account_exists" to 1, "user_id" to t.id, "rating" to s.ratingOf(t.id), "reviews" to rs.size, "completed_jobs" to s.done(t.id),
                    "recent_reviews" to rs.take(5).map(::reviewJson), "portfolio" to pf, "items" to pf) +
                    listOf("name", "email", "mobile", "user_image", "about", "location").associateWith { t.p[it] }
            } ?: bad("Tasker not found")
            "tasker/dashboard" -> dashboard()
            "tasker/stripestatus", "tasker/stripeurl", "tasker/mapconnectaccount" -> bad("Your Stripe account is not connected")

            "user/addneed" -> addNeed()
            "user/needs", "tasker/needs" -> page("items", s.bookings.values.filter {
                it.type == "userneeds" && it.status != "cancelled" && if (head == "user") it.userId == user.id else it.taskerId == user.id
            }.sortedByDescending { it.created }.map(::needJson), int("offset"), int("limit", 20))
            "user/deleteneed" -> s.bookings[f["need_id"]]?.takeIf { it.userId == user.id && it.taskerId.isEmpty() }?.let { it.status = "cancelled"; ok("Need deleted") } ?: bad("Need not found")
            "tasker/browseneeds" -> browse()

            "user/notifications", "tasker/notifications" ->
                page("items", s.notes.filter { it.first == user.id }.reversed().map { it.second }, a[1].toInt(), a[2].toInt())
            "adminnotifications/user", "adminnotifications/tasker" -> page("messages", admin(), a[2].toInt(), a[1].toInt())
            "user/chats", "tasker/chats" -> ok("", "chats" to listOfNotNull(adminRow()) +
                s.chats.values.filter { it.userId == user.id || it.taskerId == user.id }.sortedByDescending { it.updated }.map(::chatRow))
            "user/chatinfo", "tasker/chatinfo" -> s.chats[f["chat_id"]]?.let { chatRow(it) - "message" + ok() } ?: bad("Chat not found")
            "user/messages", "tasker/messages" -> s.chats[a[0]]?.let { c ->
                page("messages", c.messages.reversed().map { it + ("service" to serviceOf(s.bookings[c.bookingId]!!)) }, a[2].toInt(), a[1].toInt())
            } ?: bad("Chat not found")
            "user/createchat", "tasker/createchat" -> {
                val b = s.bookings[f["booking_id"]]
                val taskerId = if (head == "user") b?.taskerId.orEmpty() else user.id
                when {
                    b == null -> bad("Booking not found")
                    taskerId.isEmpty() -> bad("No tasker has taken this booking yet")
                    b.taskerId.isNotEmpty() && b.taskerId != taskerId -> bad("This booking is assigned to another tasker")
                    else -> ok("", "chat_id" to chatFor(b, taskerId).id)
                }
            }
            else -> bad("Unknown request ${p.joinToString("/")}")
        }
    }

    // ---- accounts
    private fun profile(a: Account, msg: String, fresh: Boolean = false) = ok(msg) + a.p + mapOf(
        "user_id" to a.id, "type" to a.type, "access_token" to (a.token ?: ""), "rating" to s.ratingOf(a.id),
        "account_exists" to 1, "new_account" to fresh,
        // a tasker's Stripe Connect onboarding page; Stripe redirects back with ?code=... (state = the tasker)
        "stripe_url" to if (a.type == "tasker") "https://connect.stripe.com/express/oauth/authorize?response_type=code&client_id=ca_standin&state=${a.id}" else ""
    )

    private fun signin(role: String): Any {
        val a = s.find(role, f["email"].orEmpty()) ?: return bad("No account is registered with this email")
        if (!a.active) return bad("This account has been deactivated")
        if (a.password.isEmpty() || a.password != f["password"]) return bad("Incorrect password")
        a.token = UUID.randomUUID().toString()
        f["device_token"]?.let { a.p["device_token"] = it }
        return profile(a, "Signed in")
    }

    private fun social(): Any {
        val id = f["login_id"].orEmpty()
        val a = s.accounts.values.find { it.type == "user" && id.isNotEmpty() && it.p["login_id"] == id && it.p["login_type"] == f["login_type"] }
            ?: f["email"]?.takeIf { it.isNotBlank() }?.let { s.find("user", it) }
        return when {
            a != null && !a.active -> bad("This account has been deactivated")
            a != null -> { a.token = UUID.randomUUID().toString(); profile(a, "Signed in") }
            f["email"].isNullOrBlank() -> bad("An email address is required")
            else -> profile(s.signup("user", f, "").also { it.p["password_less_login"] = true }, "Your account has been created", true)
        }
    }

    private fun store(type: String, name: String? = null) = files.firstOrNull()?.let { u ->
        Media(s.next("m"), user.id, type, name?.takeIf { it.isNotBlank() } ?: u.fileName, u.contentType, u.bytes).also { s.media[it.id] = it }
    }
    private fun item(m: Media) = mapOf("item_id" to m.id, "item_name" to m.name, "item_url" to m.url)

    // ---- catalogue
    private fun catJson(c: Category?) = mapOf(
        "parent_category_id" to (c?.id ?: ""), "parent_category_name" to (c?.name ?: ""), "parent_category_image" to (c?.image ?: ""),
        "parent_category_type" to (c?.type ?: ""), "parent_category_status" to (c?.status ?: ""), "location_type" to (c?.location_type ?: "")
    )
    private fun subJson(x: Sub?) = mapOf("subcategory_id" to (x?.id ?: ""), "subcategory_name" to (x?.name ?: ""), "subcategory_image" to (x?.image ?: ""))
    private fun svcJson(id: String, unit: Double?, qty: Double = 1.0, isNew: Boolean = false): Map<String, Any?> {
        val (v, x, _) = s.services.getValue(id)
        val rs = s.reviews.filter { r -> r.booking.lines.any { it.serviceId == id } }.map { it.rating }
        return subJson(x) + mapOf(
            "service_id" to v.id, "service_name" to v.name, "service_image" to v.image, "service_status" to v.status, "service_pricing" to v.pricing,
            "service_price" to (unit?.let(::money) ?: ""), "is_new" to isNew, "rating" to money(if (rs.isEmpty()) 0.0 else rs.average()),
            "reviews" to rs.size.toString(), "service_quantity" to money(qty), "service_total_price" to (unit?.let { money(it * qty) } ?: ""), "isNotAvailable" to false
        )
    }

    private fun search(): Any {
        val q = f["search_key"].orEmpty().trim()
        val blank = listOf("service_id", "service_name", "service_image").associateWith { "" } + subJson(null)
        val items = if (q.isEmpty()) listOf() else s.categories.flatMap { c ->
            (if (c.name.contains(q, true)) listOf(blank + catJson(c) + ("type" to "category")) else listOf()) + c.subcategories.flatMap { x ->
                (if (x.name.contains(q, true)) listOf(blank + catJson(c) + subJson(x) + ("type" to "subcategory")) else listOf()) +
                    x.services.filter { it.name.contains(q, true) }.map { v ->
                        catJson(c) + subJson(x) + mapOf("service_id" to v.id, "service_name" to v.name, "service_image" to v.image, "type" to "service")
                    }
            }
        }
        return page("items", items, (int("page", 1) - 1) * 20, 20, true)
    }

    private fun home(): Any {
        fun card(c: Category) = mapOf("item_id" to c.id, "item_name" to c.name, "item_image" to c.image, "item_type" to c.type, "location_type" to c.location_type)
        val recent = s.bookings.values.filter { it.userId == user.id && (it.type != "userneeds" || it.taskerId.isNotEmpty()) }.sortedByDescending { it.created }.take(5)
        return ok("", "banner_items" to s.seed.banners, "category_items" to s.categories.map(::card),
            "recent_items" to recent.map { b ->
                mapOf("item_id" to b.id, "item_image" to (s.mainService(b)?.image ?: ""), "category_id" to b.catId, "category_name" to s.cat(b.catId)?.name,
                    "subcategory_id" to b.subId, "subcategory_name" to s.sub(b.subId)?.name, "description" to b.d["description"].orEmpty(), "price" to money(s.total(b)))
            },
            "feature_items" to s.categories.filter { it.featured }.map { c ->
                card(c) + ("items" to c.subcategories.map { mapOf("item_id" to it.id, "item_name" to it.name, "item_image" to it.image, "description" to it.description) })
            })
    }

    private fun taskerServices(): List<Map<String, Any?>> {
        val x = s.sub(f["subcategory_id"])
        return if (x != null) x.services.map { v ->
            val offered = user.offers[v.id]
            svcJson(v.id, offered ?: v.price.takeIf { s.services.getValue(v.id).third.type == "professional" }, isNew = offered == null)
        } else s.cat(f["parent_category_id"])?.subcategories.orEmpty().flatMap { it.services }.filter { it.id in user.offers }.map { svcJson(it.id, user.offers[it.id]) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun list(json: String?) = (runCatching { Gson().fromJson(json ?: "[]", List::class.java) }.getOrNull() ?: listOf<Any>()).filterIsInstance<Map<String, Any?>>()

    // ---- bookings
    private val requestKeys = listOf("name", "date", "description", "location_type", "source_location", "source_lat", "source_lon", "dest_location", "dest_lat", "dest_lon")

    private fun hire(): Any {
        val sid = f["service_id"].orEmpty()
        val loc = f["source_location"].orEmpty()
        val pool = s.accounts.values.filter { t ->
            t.type == "tasker" && t.active && t.p["work_mode"] == true && sid in t.offers && t.p["location"].toString().let { it.isBlank() || loc.isBlank() || loc.contains(it, true) }
        }
        val sorted = when (f["sort"]) {
            "1" -> pool.sortedByDescending { it.offers[sid] }
            "2" -> pool.sortedByDescending { s.ratingOf(it.id) }
            "3" -> pool.sortedByDescending { s.done(it.id) }
            else -> pool.sortedBy { it.offers[sid] }
        }
        return page("items", sorted.map { t ->
            mapOf("user_id" to t.id, "name" to t.name, "user_image" to t.image, "price" to t.offers[sid], "rating" to s.ratingOf(t.id),
                "no_of_rating" to s.reviews.count { it.booking.taskerId == t.id }, "completed_tasks" to s.done(t.id))
        }, (int("page", 1) - 1) * 20, 20, true)
    }

    private fun book(): Any {
        val c = s.cat(f["parent_category_id"]) ?: return bad("Category not found")
        val lines = list(f["services"]).mapNotNull { m ->
            m["service_id"]?.toString()?.takeIf { it in s.services }?.let { it to (num(m["service_quantity"]?.toString()).takeIf { q -> q > 0 } ?: 1.0) }
        }
        if (lines.isEmpty()) return bad("Select at least one service")
        val pool = s.accounts.values.filter { it.type == "tasker" && it.active && it.p["work_mode"] == true }
        val t = if (f["tasker_id"] != null) pool.find { it.id == f["tasker_id"] } else pool.maxByOrNull { t -> lines.count { it.first in t.offers } }
        val missing = lines.map { it.first }.filter { t == null || it !in t.offers }
        if (missing.isNotEmpty()) return bad("Some services are not available right now", "availability" to "false", "unavailable_services" to missing)
        val b = Booking(s.next("b"), "BK${1000 + s.bookings.size + 1}", c.type, user.id, c.id, f["subcategory_id"].orEmpty())
        b.taskerId = t!!.id
        lines.forEach { (id, q) -> b.lines += Line(id, q, t.offers.getValue(id)) }
        b.price = b.lines.sumOf { it.qty * it.unit }
        for (k in requestKeys) f[k]?.let { b.d[k] = it }
        s.bookings[b.id] = b
        val chat = chatFor(b, t.id)
        s.bookingNote(b, user.id, "New booking request ${b.ref}")
        return ok("Your booking has been requested", "availability" to "true", "booking_id" to b.id, "chat_id" to chat.id, "unavailable_services" to listOf<String>())
    }

    private fun setStatus(role: String): Any {
        val b = s.bookings[f["booking_id"]] ?: return bad("Booking not found")
        val to = f["status"].orEmpty()
        val from = b.status
        val allowed = when (to) {
            "accepted" -> role == "tasker" && from == "requested"
            "started" -> role == "tasker" && from == "paid"
            "completed" -> role == "tasker" && from in setOf("paid", "started")
            "cancelled" -> from in setOf("requested", "accepted", "paid")
            else -> false
        }
        if (!allowed) return bad("This booking is $from", "booking_status" to from)
        if (!f["otp"].isNullOrEmpty() && f["otp"] != b.otp) return bad("The OTP does not match", "booking_status" to from)
        if (to == "accepted" && b.taskerId.isEmpty()) b.taskerId = user.id
        b.status = if (to == "cancelled" && from == "paid") "refunded" else to
        s.bookingNote(b, user.id, "Booking ${b.ref} is ${b.status}")
        return ok("Booking ${b.status}", "booking_status" to b.status)
    }

    private fun pay(reward: Boolean): Any {
        val b = s.bookings[f["booking_id"]]?.takeIf { it.userId == user.id } ?: return bad("Booking not found")
        val pi = f["payment_token"].orEmpty()
        if (s.intents[pi]?.first != user.id) return bad("No payment was found for this booking")
        if (reward && b.status != "completed" || !reward && b.status !in setOf("requested", "accepted"))
            return bad("This booking is ${b.status}", "booking_status" to b.status)
        s.intents.remove(pi)
        if (reward) b.reward = num(f["amount"]) else { b.paymentId = pi; b.status = "paid" }
        s.bookingNote(b, user.id, if (reward) "You received a tip for ${b.ref}" else "Booking ${b.ref} has been paid")
        return ok(if (reward) "Thank you for the tip" else "Payment successful")
    }

    private fun review(): Any {
        val b = s.bookings[f["booking_id"]]?.takeIf { it.userId == user.id } ?: return bad("Booking not found")
        if (b.status != "completed") return bad("Only a completed booking can be reviewed")
        val r = s.reviews.find { it.booking == b }
        if (r != null) { r.rating = num(f["rating"]); r.description = f["description"].orEmpty(); r.date = now() }
        else { s.reviews += Review(s.next("r"), b, num(f["rating"]), f["description"].orEmpty()); s.bookingNote(b, user.id, "New review for ${b.ref}") }
        return ok("Thank you for your review")
    }

    private fun reviewJson(r: Review): Map<String, Any?> {
        val u = s.accounts.getValue(r.booking.userId)
        return mapOf("user_id" to u.id, "review_id" to r.id, "name" to u.name, "user_image" to u.image, "description" to r.description, "date" to r.date,
            "rating" to money(r.rating), "location" to u.p["location"], "reference_id" to r.booking.ref, "booking_date" to r.booking.d["date"].orEmpty())
    }

    private fun details(id: String?, role: String): Any {
        val b = s.bookings[id] ?: return bad("Booking not found")
        val t = s.accounts[b.taskerId]
        val u = s.accounts.getValue(b.userId)
        val r = s.reviews.find { it.booking == b }
        val chat = s.chats.values.find { it.bookingId == b.id && it.taskerId == (if (role == "user") b.taskerId else user.id) }
        return ok("", "chat_id" to (chat?.id ?: ""), "settlement" to "false") + catJson(s.cat(b.catId)) + subJson(s.sub(b.subId)) +
            requestKeys.associateWith { "" } + b.d + mapOf(
            "otp" to (if (role == "user") b.otp else ""), "services" to b.lines.map { svcJson(it.serviceId, it.unit, it.qty) },
            "price" to b.price, "commission" to s.commission(b), "tax" to s.tax(b), "total" to s.total(b), "payment_id" to b.paymentId,
            "booking_status" to b.status, "reference_id" to b.ref, "booking_type" to b.type, "paid" to b.paymentId.isNotEmpty(),
            "tasker" to mapOf("id" to b.taskerId, "name" to (t?.name ?: ""), "image" to (t?.image ?: ""), "phone" to (t?.p?.get("mobile") ?: ""),
                "rating" to s.ratingOf(b.taskerId), "reviews" to s.reviews.count { it.booking.taskerId == b.taskerId && b.taskerId.isNotEmpty() }, "completed_tasks" to s.done(b.taskerId)),
            "user" to mapOf("id" to u.id, "name" to u.name, "image" to u.image, "phone" to u.p["mobile"]),
            "review" to mapOf("status" to (r != null), "review_id" to (r?.id ?: ""), "review_description" to (r?.description ?: ""), "rating" to (r?.rating ?: 0.0)),
            "reward" to mapOf("status" to (b.reward > 0), "amount" to b.reward)
        )
    }

    private fun dashboard(): Any {
        val mine = s.bookings.values.filter { it.taskerId == user.id && it.status !in setOf("cancelled", "refunded") }
        val up = mine.filter { it.status in setOf("accepted", "paid", "started") }.sortedBy { it.d["date"] }
        val done = mine.filter { it.status == "completed" }
        fun fmt(p: String) = SimpleDateFormat(p).apply { timeZone = TimeZone.getTimeZone("UTC") }
        fun earned(prefix: String) = done.filter { it.d["date"].orEmpty().startsWith(prefix) }.sumOf { it.price + it.reward }
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val week = (6 downTo 0).map { i ->
            val day = (cal.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -i) }.time
            mapOf("id" to "${6 - i}", "duration" to fmt("EEE").format(day), "earns" to earned(fmt("yyyy-MM-dd").format(day)))
        }
        val month = (0..11).map { m ->
            val day = (cal.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.MONTH, m) }.time
            mapOf("id" to "$m", "duration" to fmt("MMM").format(day), "earns" to earned(fmt("yyyy-MM").format(day)))
        }
        val cur = s.seed.app_defaults
        return ok("", "total_tasks" to mine.size, "upcoming_tasks" to up.size, "total_earnings" to done.sumOf { it.price + it.reward },
            "completed_tasks" to done.size, "pending_earnings" to mine.filter { it.status in setOf("paid", "started") }.sumOf { it.price },
            "earn" to mapOf("week" to week, "month" to month),
            "upcoming" to up.map { b ->
                val v = s.mainService(b)
                mapOf("item_id" to b.id, "item_name" to (v?.name ?: ""), "item_image" to (v?.image ?: ""), "images" to b.lines.mapNotNull { s.services[it.serviceId]?.first?.image },
                    "time" to b.d["date"].orEmpty(), "location" to b.d["source_location"].orEmpty(), "parent_category_id" to b.catId, "subcategory_id" to b.subId,
                    "category_name" to s.cat(b.catId)?.name, "subcategory_name" to s.sub(b.subId)?.name, "child_category_name" to (v?.name ?: ""),
                    "description" to b.d["description"].orEmpty(), "price" to money(b.price), "currency_code" to cur["currency_code"]?.asString,
                    "currency_symbol" to cur["currency_symbol"]?.asString, "status" to b.status)
            })
    }

    // ---- needs
    private fun addNeed(): Any {
        val (v, x, c) = s.services[f["service_id"]] ?: return bad("Select a service")
        val old = f["need_id"]?.let { id -> s.bookings[id]?.takeIf { it.userId == user.id && it.type == "userneeds" } ?: return bad("Need not found") }
        val b = old ?: Booking(s.next("b"), "ND${1000 + s.bookings.size + 1}", "userneeds", user.id, c.id, x.id).also { s.bookings[it.id] = it }
        b.catId = c.id; b.subId = x.id; b.serviceId = v.id
        for (k in requestKeys) f[k]?.let { b.d[k] = it }
        b.price = num(f["price"])
        b.lines.clear(); b.lines += Line(v.id, 1.0, b.price)
        return ok(if (old == null) "Your need has been posted" else "Your need has been updated") + needJson(b)
    }

    private fun needJson(b: Booking): Map<String, Any?> {
        val v = s.mainService(b)
        return catJson(s.cat(b.catId)) + subJson(s.sub(b.subId)) + mapOf(
            "item_id" to b.id, "user_id" to b.userId, "service_id" to b.serviceId, "service_name" to (v?.name ?: ""), "service_image" to (v?.image ?: ""),
            "name" to b.d["name"].orEmpty(), "booking_price" to money(b.price), "date" to b.d["date"].orEmpty(), "location_type" to b.d["location_type"].orEmpty(),
            "source_location" to b.d["source_location"].orEmpty(), "source_lat" to b.d["source_lat"]?.toDoubleOrNull(), "source_lon" to b.d["source_lon"]?.toDoubleOrNull(),
            "dest_location" to b.d["dest_location"].orEmpty(), "dest_lat" to b.d["dest_lat"]?.toDoubleOrNull(), "dest_lon" to b.d["dest_lon"]?.toDoubleOrNull(),
            "description" to b.d["description"].orEmpty(), "active_status" to (b.taskerId.isNotEmpty() && b.status != "cancelled"), "due_status" to s.expired(b)
        )
    }

    private fun browse(): Any {
        val q = f["search_key"].orEmpty().trim()
        val loc = f["source_location"].orEmpty()
        val open = s.bookings.values.filter { b ->
            b.type == "userneeds" && b.status == "requested" && b.taskerId.isEmpty() && !s.expired(b) &&
                (q.isEmpty() || listOf(b.d["name"], b.d["description"], s.mainService(b)?.name).any { it?.contains(q, true) == true }) &&
                b.d["source_location"].orEmpty().let { it.isBlank() || loc.isBlank() || it.contains(loc, true) || loc.contains(it, true) }
        }.sortedByDescending { it.created }
        return page("items", open.map { b ->
            val n = needJson(b)
            n.filterKeys { it in setOf("item_id", "user_id", "parent_category_id", "parent_category_name", "parent_category_image", "subcategory_id", "subcategory_name",
                "service_id", "service_name", "service_image", "name", "booking_price", "date", "description") } + ("location" to b.d["source_location"].orEmpty())
        }, int("offset"), int("limit", 20))
    }

    // ---- chats
    private fun chatFor(b: Booking, taskerId: String) = s.chats.values.find { it.bookingId == b.id && it.taskerId == taskerId }
        ?: Chat(s.next("ch"), b.id, b.userId, taskerId).also { s.chats[it.id] = it }

    private fun serviceOf(b: Booking) = mapOf("booking_id" to b.id, "booking_status" to b.status, "total" to s.total(b),
        "image" to (s.mainService(b)?.image ?: ""), "description" to b.d["description"].orEmpty())

    private val emptyMessage = listOf("message", "type", "attachment", "lat", "lon", "booking_id", "quote_price").associateWith { "" }

    private fun chatRow(c: Chat): Map<String, Any?> {
        val b = s.bookings.getValue(c.bookingId)
        val o = s.accounts.getValue(c.other(user.id))
        val last = c.messages.lastOrNull()
        return mapOf("user_id" to o.id, "chat_id" to c.id, "chat_type" to "user", "booking_id" to b.id, "booking_status" to b.status, "reference_id" to b.ref,
            "name" to o.name, "user_image" to o.image, "date" to (last?.get("date") ?: c.updated), "booking_date" to b.d["date"].orEmpty(),
            "location" to b.d["source_location"].orEmpty(), "unread_count" to (c.unread[user.id] ?: 0).toString(), "status" to b.status, "booking_type" to b.type,
            "due_status" to (if (s.expired(b)) "expired" else ""), "block" to c.blocked, "blocked_by" to c.blockedBy, "report" to c.reported,
            "service" to serviceOf(b), "message" to (last?.get("message") ?: emptyMessage))
    }

    /** The admin team's messages to this account, newest first, in the MessageResponse.Messages shape. */
    private fun admin() = (s.seed.admin_messages[user.type].orEmpty().map { it["message"].orEmpty() to it["date"].orEmpty() } +
        s.adminMessages.filter { it.first == user.id }.map { it.second to it.third }).sortedByDescending { it.second }.mapIndexed { i, (text, date) ->
        mapOf("user_id" to "admin", "user_name" to "Admin", "user_image" to "", "receiver_id" to user.id, "chat_id" to "", "message_id" to "admin$i",
            "date" to date, "message_type" to "text", "message" to emptyMessage + mapOf("message" to text, "type" to "text", "description" to "", "isActive" to false))
    }

    private fun adminRow() = admin().firstOrNull()?.let { m ->
        listOf("booking_id", "booking_status", "reference_id", "user_image", "booking_date", "location", "status", "booking_type", "blocked_by").associateWith { "" } +
            mapOf("user_id" to "admin", "chat_id" to "", "chat_type" to "admin", "name" to "Admin", "date" to m["date"], "unread_count" to "0",
                "block" to false, "report" to false, "service" to mapOf("booking_id" to "", "booking_status" to "", "image" to "", "description" to "", "total" to 0.0),
                "message" to m["message"])
    }
}
