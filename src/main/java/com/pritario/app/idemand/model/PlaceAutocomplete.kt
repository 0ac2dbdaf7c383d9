package com.pritario.app.idemand.model

/**
 * A place prediction: its id, its name and the rest of its address.
 */
data class PlaceAutocomplete(val placeId: String, val placeName: String, val placeFullAddress: String)
