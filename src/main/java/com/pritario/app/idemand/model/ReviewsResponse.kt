/*
 * Holds a reviews reply that Gson fills from JSON: a status code, a message and the "items" array,
 * each element becoming a Reviews record whose values all stay as text.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson matches the SerializedName keys, not the property names, so "items" lands in reviews.
 */
data class ReviewsResponse(
    @SerializedName("status_code")
    var statusCode: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("items")
    var reviews: List<Reviews>
) {
    /**
     * Only this nested record is Serializable, so a single review can be passed on without its
     * outer response.
     */
    data class Reviews(
        @SerializedName("user_id")
        var userId: String,
        @SerializedName("review_id")
        var reviewId: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("user_image")
        var userImage: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("date")
        var date: String,
        @SerializedName("rating")
        var rating: String,
        @SerializedName("location")
        var location: String,
        @SerializedName("reference_id")
        var referenceId: String,
        @SerializedName("booking_date")
        var bookingDate: String
    ) : Serializable
}
