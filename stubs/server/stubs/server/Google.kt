// Stand-in backend for the Google web calls the app makes by URL (distance matrix, geocoding, places, translate languages), answered from the seeded places;
// translation answers from the seed's small phrase table per target language, and a text the table lacks comes back unchanged.
package stubs.server

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal object Google {
    fun answer(path: String, q: Map<String, String>, s: State): Any? = when {
        path.endsWith("/distancematrix/json") -> {
            val from = point(q["origins"])
            val to = point(q["destinations"])
            if (from == null || to == null) mapOf("status" to "INVALID_REQUEST", "rows" to listOf<Any>())
            else {
                // Gives the straight great-circle distance rather than a road distance as Google's
                // Distance Matrix does, and a duration of that distance times 3/25 seconds (1000 m
                // gives 120 s) instead of a routed travel time.
                val m = metres(from, to)
                mapOf("status" to "OK", "rows" to listOf(mapOf("elements" to listOf(mapOf("status" to "OK",
                    "distance" to mapOf("value" to m, "text" to "%.1f km".format(java.util.Locale.ENGLISH, m / 1000.0)),
                    "duration" to mapOf("value" to m * 3 / 25, "text" to "${m * 3 / 25 / 60} mins"))))))
            }
        }
        path.endsWith("/geocode/json") -> {
            val at = point(q["latlng"])
            // Only the one seeded place nearest the point is returned, however far away, where
            // Google returns several results.
            val place = at?.let { p -> s.seed.places.minByOrNull { metres(p, it.lat to it.lng) } }
            if (place == null) mapOf("status" to "ZERO_RESULTS", "results" to listOf<Any>())
            else mapOf("status" to "OK", "results" to listOf(mapOf("place_id" to place.id, "formatted_address" to place.address,
                "geometry" to mapOf("location" to mapOf("lat" to place.lat, "lng" to place.lng)),
                "address_components" to listOf(
                    part(place.name, "sublocality"), part(place.city, "locality"), part(place.state, "administrative_area_level_1"), part(place.country, "country")))))
        }
        path.endsWith("/place/autocomplete/json") -> {
            val input = q["input"].orEmpty().trim()
            val hits = s.seed.places.filter { input.isNotEmpty() && (it.address.contains(input, true) || input.split(" ", ",").filter { w -> w.isNotBlank() }.all { w -> it.address.contains(w, true) }) }
            mapOf("status" to if (hits.isEmpty()) "ZERO_RESULTS" else "OK", "predictions" to hits.map {
                mapOf("place_id" to it.id, "description" to it.address,
                    "structured_formatting" to mapOf("main_text" to it.name, "secondary_text" to "${it.city}, ${it.state}, ${it.country}"))
            })
        }
        path.endsWith("/place/details/json") -> s.seed.places.find { it.id == q["place_id"] }?.let {
            mapOf("status" to "OK", "result" to mapOf("place_id" to it.id, "name" to it.name, "formatted_address" to it.address,
                "geometry" to mapOf("location" to mapOf("lat" to it.lat, "lng" to it.lng))))
        } ?: mapOf("status" to "NOT_FOUND")
        path.endsWith("/translate/v2/languages") -> mapOf("data" to mapOf("languages" to s.seed.languages))
        path.endsWith("/translate/v2") -> mapOf("data" to mapOf("translations" to listOf(
            mapOf("translatedText" to (s.seed.phrases[q["target"]]?.get(q["q"]) ?: q["q"].orEmpty())))))
        else -> null
    }

    private fun part(name: String, type: String) = mapOf("long_name" to name, "short_name" to name, "types" to listOf(type, "political"))

    private fun point(v: String?): Pair<Double, Double>? = v?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }?.let { it[0] to it[1] }

    /** Great-circle distance in whole metres. */
    private fun metres(a: Pair<Double, Double>, b: Pair<Double, Double>): Long {
        val r = Math::toRadians
        val h = sin(r(b.first - a.first) / 2).pow(2) + cos(r(a.first)) * cos(r(b.first)) * sin(r(b.second - a.second) / 2).pow(2)
        return (2 * 6371000 * asin(sqrt(h))).toLong()
    }
}
