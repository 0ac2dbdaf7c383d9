// Stand-in for the Places SDK request/response types (FindAutocompletePredictions*, FetchPlace*).
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds

/**
 * Only query, country, bias and session token are kept here; the SDK request also holds type
 * filters, location restriction, origin and countries.
 */
class FindAutocompletePredictionsRequest private constructor(
    val query: String, val country: String?, val locationBias: RectangularBounds?, val sessionToken: AutocompleteSessionToken?
) {
    class Builder {
        /**
         * An unset query is empty here, where the SDK gives null.
         */
        private var query = ""
        private var country: String? = null
        private var locationBias: RectangularBounds? = null
        private var sessionToken: AutocompleteSessionToken? = null

        fun setQuery(query: String) = apply { this.query = query }
        fun setCountry(country: String?) = apply { this.country = country }
        fun setLocationBias(bounds: RectangularBounds?) = apply { locationBias = bounds }
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { sessionToken = token }
        fun build() = FindAutocompletePredictionsRequest(query, country, locationBias, sessionToken)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(
    val placeId: String, val placeFields: List<Place.Field>, val sessionToken: AutocompleteSessionToken?
) {
    class Builder(private val placeId: String, private val placeFields: List<Place.Field>) {
        private var sessionToken: AutocompleteSessionToken? = null

        fun setSessionToken(token: AutocompleteSessionToken?) = apply { sessionToken = token }
        fun build() = FetchPlaceRequest(placeId, placeFields, sessionToken)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)
