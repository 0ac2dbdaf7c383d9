// Stand-in for the Places SDK client: asks the Places web service (host from idemand.google_url) over OkHttp.
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.Executors

class PlacesClient internal constructor(private val apiKey: String) {

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> =
        Tasks.call(executor) {
            // The location bias and session token of the request are never sent, unlike the SDK,
            // which uses both.
            val url = url("autocomplete").addQueryParameter("input", request.query)
            request.country?.let { url.addQueryParameter("components", "country:$it") }
            val list = get(url).optJSONArray("predictions")
            FindAutocompletePredictionsResponse((0 until (list?.length() ?: 0)).map { i ->
                val p = list!!.getJSONObject(i)
                val f = p.optJSONObject("structured_formatting")
                AutocompletePrediction(
                    p.getString("place_id"),
                    f?.optString("main_text") ?: p.optString("description"),
                    f?.optString("secondary_text").orEmpty()
                )
            })
        }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> =
        Tasks.call(executor) {
            // The requested place fields and the session token are ignored here, and every field
            // is read from the answer, while the SDK returns only the fields asked for.
            val r = get(url("details").addQueryParameter("place_id", request.placeId)).optJSONObject("result")
                ?: throw ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND"))
            val loc = r.optJSONObject("geometry")?.optJSONObject("location")
            FetchPlaceResponse(Place(
                r.optString("place_id", request.placeId), r.optString("name"), r.optString("formatted_address"),
                loc?.let { LatLng(it.getDouble("lat"), it.getDouble("lng")) }
            ))
        }

    private fun url(call: String): HttpUrl.Builder =
        (System.getProperty("idemand.google_url", "https://maps.googleapis.com/") + "maps/api/place/$call/json")
            .toHttpUrl().newBuilder().addQueryParameter("key", apiKey)

    /** Reads the JSON answer; a status other than OK or ZERO_RESULTS fails the task with an ApiException. */
    private fun get(url: HttpUrl.Builder): JSONObject =
        http.newCall(Request.Builder().url(url.build()).build()).execute().use { response ->
            val json = JSONObject(response.body!!.string())
            val status = json.optString("status")
            if (status != "OK" && status != "ZERO_RESULTS") throw ApiException(Status(CommonStatusCodes.ERROR, status))
            json
        }

    private companion object {
        val http = OkHttpClient()
        val executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    }
}
