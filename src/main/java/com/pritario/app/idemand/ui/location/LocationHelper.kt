/*
 * Reverse-geocodes coordinates, fetches driving directions and distances, and builds a static map
 * URL, using Google Maps web services plus the platform Geocoder. Each URL starts from a base that
 * a system property can override and carries the API key from string resources. Replies are read
 * over HttpURLConnection and parsed with org.json. Reverse geocoding tries the device Geocoder
 * first and otherwise falls back to the web geocode API on a coroutine, then hands a formatted
 * string to a GetAddressListener. For directions, the caller passes the string from getDirections,
 * once turned into a JSONObject, to parseDirections. The network methods block, loosen StrictMode
 * on the calling thread, and report failures by logging and returning an empty string or list
 * rather than throwing.
 */
package com.pritario.app.idemand.ui.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.StrictMode
import com.google.android.gms.maps.model.LatLng
import com.pritario.app.idemand.R
import com.pritario.app.idemand.helper.callback.GetAddressListener
import com.pritario.app.idemand.utils.AppUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Holds no instance state; callers use only the companion members.
 */
class LocationHelper {

    companion object {

        val TAG: String = LocationHelper::class.java.simpleName
        const val DEFAULT_MAP_ZOOM = 12f
        val GOOGLE_MAPS_API get() = (System.getProperty("idemand.google_url") ?: "https://maps.googleapis.com/") + "maps/api/"
        const val TAG_ZERO_RESULTS = "ZERO_RESULTS"
        // Update interval in milliseconds
        const val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 10000

        // A fast interval ceiling in milliseconds
        const val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2

        /**
         * The key comes from AppUtils.mContext, which must be set before this is called; the zoom
         * float prints as "12.0", and the same lat/lng strings serve as both the centre and the
         * single marker.
         */
        fun getStaticMapUrl(lat: String, lng: String): String {
            return "${GOOGLE_MAPS_API}staticmap?center=$lat,$lng&zoom=$DEFAULT_MAP_ZOOM&size=640x360&" +
                    "sensor=false&markers=$lat,$lng&key=${AppUtils.mContext.getString(R.string.google_api_key)}"
        }

        /**
         * On a Geocoder hit the listener is called synchronously on the calling thread, and on the
         * fallback path it is called later on the main dispatcher; lines "12 Main St" and
         * "Springfield" become "12 Main St, Springfield".
         */
        fun getAddressFromLatLng(mContext: Context, lat: Double, lng: Double, listener: GetAddressListener, locale: Locale) {
            if(Geocoder.isPresent()) {
                val geoCoder = Geocoder(mContext, locale)
                try {
                    // This call blocks. When it throws or finds nothing, the address comes from
                    // the web API instead.
                    val listAddresses = geoCoder.getFromLocation(lat, lng, 1)
                    if (listAddresses != null && listAddresses.isNotEmpty()) {
                        try {
                            // getAddressLine returns null past the last line, so the check keeps a
                            // single-line address from gaining a second part.
                            listener.onGetAddress(mContext, if(listAddresses[0].getAddressLine(1) != null) listAddresses[0].getAddressLine(0).toString() + ", " + listAddresses[0].getAddressLine(1) else listAddresses[0].getAddressLine(0).toString(), lat, lng)
                        } catch (e: Exception) {
                            // A listener failure is caught here, inside the inner try, so it is
                            // only printed and does not start the web fallback.
                            e.printStackTrace()
                        }
                    } else getLocationFromAPI(mContext, lat, lng, listener, locale)
                } catch (e: Exception) {
                    // Covers Geocoder errors such as an IOException from a missing backend, and
                    // retries through the web API.
                    e.printStackTrace()
                    getLocationFromAPI(mContext, lat, lng, listener, locale)
                }
            } else getLocationFromAPI(mContext, lat, lng, listener, locale)
        }

        /**
         * The async block runs the blocking overload on the default dispatcher, and the Main
         * launch awaits it before calling the listener; an empty list means the listener is never
         * called, and otherwise "Springfield", "Illinois", "United States" yields "Springfield,
         * Illinois, United States".
         */
        fun getLocationFromAPI(mContext: Context, lat: Double, lng: Double, listener: GetAddressListener, locale: Locale) {
            val asyncTask = GlobalScope.async {
                getLocationFromAPI(mContext, lat, lng, locale)
            }

            GlobalScope.launch(Dispatchers.Main) {
                val result = asyncTask.await()
                if(result.isNotEmpty()) {
                    listener.onGetAddress(mContext, if(result[0].getAddressLine(1) != null) result[0].getAddressLine(0).toString() + ", " + result[0].getAddressLine(1) + ", " + result[0].countryName else result[0].getAddressLine(0).toString() + ", " + result[0].countryName, lat, lng)
                }
            }
        }

        @Suppress("BlockingMethodInNonBlockingContext")
        fun getLocationFromAPI(mContext: Context, lat: Double, lng: Double, locale: Locale): List<Address> {
            // Sets a policy allowing network access on whatever thread calls this, and the policy
            // stays on that thread after the method returns.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
            val resultList: MutableList<Address> = mutableListOf()
            val address = Address(locale)
            var urlConnection: HttpURLConnection? = null
            val jsonResults = StringBuilder()
            // Any network error leaves jsonResults empty, so the JSON parse below throws and the
            // method returns an empty list.
            try {
                val sb = StringBuilder("${GOOGLE_MAPS_API}geocode/json?latlng=")
                sb.apply {
                    append(lat)
                    append(",")
                    append(lng)
                    // The locale renders through toString, so Locale.US adds "language=en_US".
                    append("&ka&sensor=true&language=$locale&key=${mContext.getString(R.string.google_api_key)}")
                }
                val url = URL(sb.toString())
                Timber.tag(TAG).d("getLocationFromAPIURL: %s", url)
                urlConnection = url.openConnection() as HttpURLConnection
                val inputStreamReader = InputStreamReader(urlConnection.inputStream)

                var read: Int
                val buff = CharArray(1024)
                // Copies the reply in chunks of up to 1024 chars until read returns -1.
                while (inputStreamReader.read(buff).also { read = it } != -1) {
                    jsonResults.append(buff, 0, read)
                }
            } catch (e: MalformedURLException) {
                Timber.tag(TAG).e("Error processing Places API URL: %s", e.toString())
            } catch (e: IOException) {
                Timber.e("Error connecting to Places API: %s", e.toString())
            } finally {
                urlConnection?.disconnect()
            }
            try {
                val jsonObj = JSONObject(jsonResults.toString())
                Timber.tag(TAG).i("getLocationFromAPI: %s", jsonObj)
                // Only the first result is used; an empty or missing results array makes index 0
                // throw, which is caught below and yields an empty list.
                val predsJsonArray = JSONArray(jsonObj.optString("results"))
                val prediction = JSONObject("" + predsJsonArray[0])
                address.latitude = prediction.getJSONObject("geometry").getJSONObject("location")["lat"] as Double
                address.longitude = prediction.getJSONObject("geometry").getJSONObject("location")["lng"] as Double
                val addressComponents = prediction.getJSONArray("address_components")
                val addrlen = addressComponents.length()
                for (i in 0 until addrlen) {
                    val component = addressComponents.getJSONObject(i)
                    val types = component.getJSONArray("types")
                    if (types.getString(0) == "administrative_area_level_2") {
                        address.setAddressLine(0, addressComponents.getJSONObject(i).getString("long_name"))
                    } else if (types.getString(0) == "locality") {
                        address.setAddressLine(0, addressComponents.getJSONObject(i).getString("long_name"))
                    }
                    if (types.getString(0) == "administrative_area_level_1") {
                        address.setAddressLine(1, addressComponents.getJSONObject(i).getString("long_name"))
                    }
                    if (types.getString(0) == "country") {
                        address.countryName = addressComponents.getJSONObject(i).getString("long_name")
                    }
                    // Every entry is the one shared address object, so all entries show the final
                    // field values and callers read only index 0.
                    resultList.add(address)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            Timber.tag(TAG).i("getLocationFromAPIResults: %s", resultList)
            return resultList
        }

        @Suppress("BlockingMethodInNonBlockingContext")
        fun getDirections(mContext: Context, orgin: LatLng, dest: LatLng): String {
            val url = getDirectionsUrl(mContext, orgin, dest)
            var data = ""
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
            var urlConnection: HttpURLConnection? = null
            val stringBuilder = StringBuilder()
            Timber.tag(TAG).i("getDirectionsURL: %s", url)
            try {
                val iUrl = URL(url)
                // Creating an http connection to communicate with url
                urlConnection = iUrl.openConnection() as HttpURLConnection
                val bufferedReader = BufferedReader(InputStreamReader(urlConnection.inputStream))
                bufferedReader.apply {
                    var lines: String?
                    while (readLine().also { lines = it } != null) {
                        stringBuilder.append(lines)
                    }
                    data = stringBuilder.toString()
                    close()
                }
                Timber.tag(TAG).i("downloadUrl: %s", data)
            } catch (e: MalformedURLException) {
                Timber.tag(TAG).e("MalformedURLException: %s", e.message)
            } catch (e: IOException) {
                Timber.e("IOException: %s", e.message)
            } finally {
                urlConnection?.disconnect()
            }
            return data
        }

        /**
         * Origin (1.5, 2.0) and destination (3.0, 4.25) give
         * "origin=1.5,2.0&destination=3.0,4.25&sensor=false&mode=driving", and Locale.ENGLISH adds
         * "language=en".
         */
        fun getDirectionsUrl(mContext: Context, origin: LatLng, dest: LatLng): String {
            // Origin of route
            val strOrigin = "origin=" + origin.latitude.toString() + "," + origin.longitude

            // Destination of route
            val strDest = "destination=" + dest.latitude.toString() + "," + dest.longitude

            // Building the parameters to the web service
            val parameters = "$strOrigin&$strDest&sensor=false&mode=driving"

            // Output format
            val output = "json"

            // Building the url to the web service
            return "${GOOGLE_MAPS_API}directions/$output?$parameters&language=${Locale.ENGLISH}&key=${mContext.getString(R.string.google_api_key)}"
        }

        /**
         * Walks routes, then legs, then steps, decoding each step's polyline.points into maps
         * whose "lat" and "lng" keys hold decimal strings; each route gets one list of points,
         * filled in leg and step order.
         */
        fun parseDirections(mContext: Context, jsonObject: JSONObject): List<List<HashMap<String, String>>> {
            val routePointsData = mutableListOf<List<HashMap<String, String>>>()
            try {
                val jRoutes = jsonObject.getJSONArray("routes")
                val routesCount = jRoutes.length()
                for (i in 0 until routesCount) {
                    val jLegs = (jRoutes.get(i) as JSONObject).getJSONArray("legs")
                    val steps: MutableList<HashMap<String, String>> = mutableListOf()
                    for (j in 0 until jLegs.length()) {
                        val jSteps = (jLegs.get(j) as JSONObject).getJSONArray("steps")
                        for (k in 0 until jSteps.length()) {
                            val jPolyLine = (jSteps.get(k) as JSONObject)["polyline"] as JSONObject
                            val points = jPolyLine["points"] as String
                            val decodedPoints = decodePoly(points)
                            for (l in decodedPoints.indices) {
                                val hms = HashMap<String, String>()
                                hms["lat"] = decodedPoints[l].latitude.toString()
                                hms["lng"] = decodedPoints[l].longitude.toString()
                                steps.add(hms)
                            }
                        }
                        routePointsData.add(steps)
                    }
                }
            } catch (e: JSONException) {
                // Parsing stops at the first malformed entry, but lists already added stay in the
                // returned result, so a bad reply can still return partial data.
                e.printStackTrace()
            } catch (ignored: Exception) {
            }
            return routePointsData
        }

        /**
         * Decodes an encoded polyline in which every point is a pair of varint-style numbers,
         * latitude then longitude, each a delta from the previous point.
         */
        private fun decodePoly(encoded: String): List<LatLng> {
            val poly = mutableListOf<LatLng>()
            var index = 0
            val len = encoded.length
            var lat = 0
            var lng = 0
            while (index < len) {
                var b: Int
                var shift = 0
                var accumulatedValues = 0
                do {
                    // Each char minus 63 gives a 6-bit chunk; the low five bits are payload,
                    // placed least significant first, and 0x20 means more chunks follow, so only
                    // chars of code 95 or above continue a number.
                    b = encoded[index++].code - 63
                    accumulatedValues = accumulatedValues or (b and 0x1f shl shift)
                    shift += 5
                } while (b >= 0x20)
                // An odd value is negative: 'A' (b=2) decodes to +1, while 'B' (b=3) gives (3 shr
                // 1).inv() = -2.
                val dlat = if (accumulatedValues and 1 != 0) (accumulatedValues shr 1).inv() else accumulatedValues shr 1
                // Deltas add up, so the string "AB" alone yields one point at lat 1 and lng -2
                // before scaling.
                lat += dlat
                shift = 0
                accumulatedValues = 0
                do {
                    b = encoded[index++].code - 63
                    accumulatedValues = accumulatedValues or (b and 0x1f shl shift)
                    shift += 5
                } while (b >= 0x20)
                val dlng = if (accumulatedValues and 1 != 0) (accumulatedValues shr 1).inv() else accumulatedValues shr 1
                lng += dlng
                // The integers hold hundred-thousandths of a degree, so lat 1 and lng -2 become
                // (0.00001, -0.00002).
                val p = LatLng(lat.toDouble() / 1E5,
                        lng.toDouble() / 1E5)
                poly.add(p)
            }
            return poly
        }

        @Suppress("BlockingMethodInNonBlockingContext")
        fun getDistanceBetweenLatLang(mContext: Context, sourceLatLng: LatLng, destLatLng: LatLng): String {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
            var urlConnection: HttpURLConnection? = null
            val jsonResults = StringBuilder()
            try {
                val sb = StringBuilder("${GOOGLE_MAPS_API}distancematrix/json?origins=")
                sb.apply {
                    append(sourceLatLng.latitude.toString())
                    append(",")
                    append(sourceLatLng.longitude.toString())
                    append("&destinations=")
                    append(destLatLng.latitude.toString())
                    append(",")
                    append(destLatLng.longitude.toString())
                    append("&sensor=false&mode=driving&key=${mContext.getString(R.string.google_api_key)}")
                }
                val url = URL(sb.toString())
                Timber.tag(TAG).d("getDistanceBetweenLatLangURL: %s", url)
                urlConnection = url.openConnection() as HttpURLConnection
                val inputStreamReader = InputStreamReader(urlConnection.inputStream)

                var read: Int
                val buff = CharArray(1024)
                while (inputStreamReader.read(buff).also { read = it } != -1) {
                    jsonResults.append(buff, 0, read)
                }
            } catch (e: MalformedURLException) {
                Timber.tag(TAG).e("Error processing Distance API URL: %s", e.toString())
            } catch (e: IOException) {
                Timber.e("Error connecting to Distance API: %s", e.toString())
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect()
                }
            }
            var distance = ""
            try {
                val jsonObj = JSONObject(jsonResults.toString())
                // optJSONArray gives null instead of throwing, so a reply without rows just
                // returns the empty string.
                val rows: JSONArray? = jsonObj.optJSONArray("rows")
                if(rows != null && rows.length() > 0) {
                    val elements = rows.getJSONObject(0).getJSONArray("elements")
                    if(elements.length() > 0) {
                        val prediction = elements.getJSONObject(0)
                        val status = prediction.getString("status")
                        // Status "OK" with distance value 1234 returns "1234", while status
                        // "NOT_FOUND" returns "NOT_FOUND", so callers must tell numbers from
                        // status words.
                        distance = if(status == "OK") prediction.getJSONObject("distance").getString("value") else status
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            Timber.tag(TAG).d("getDistanceBetweenLatLang: %s", distance)
            return distance
        }
    }
}
