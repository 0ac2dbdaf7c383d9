/*
 * Gson model of one page of bookings, where the JSON key items is mapped onto bookingList.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's or tasker's bookings (user/bookings, tasker/bookings).
 */
data class MyBookingsResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("items")
    val bookingList: MutableList<BookingList>
) {
    /**
     * Every field is a String, price and date included, so any arithmetic or date handling needs
     * parsing first; status carries the raw server status text.
     */
    data class BookingList(
        @SerializedName("item_id")
        val itemId: String,
        @SerializedName("item_name")
        val itemName: String,
        @SerializedName("item_image")
        val itemImage: String,
        @SerializedName("location")
        val location: String,
        @SerializedName("price")
        val price: String,
        @SerializedName("reference_id")
        val referenceId: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("date")
        val date: String
    )
}
