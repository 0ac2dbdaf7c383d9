/*
 * Describes one booking as read from a JSON response with Gson, where @SerializedName binds each
 * property to its snake_case key. The outer class holds the booking's category, places, prices and
 * status. Four nested classes hold the tasker, the user, the review and the reward. Every class
 * here is Serializable, so a parsed booking can be written out whole by Java serialization.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Coordinates such as source_lat are kept as strings, so any conversion to numbers is left to
 * callers. Only bookingStatus, referenceId and bookingType are var and can be changed after
 * parsing. Because a data class's equals and copy cover every constructor property, changing one
 * of these also changes equality.
 */
data class BookingDetailsResponse(
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("message") val message: String,
    @SerializedName("chat_id") val chatId: String,
    @SerializedName("settlement") val settlement: String,
    @SerializedName("parent_category_id") val categoryId: String,
    @SerializedName("parent_category_name") val categoryName: String,
    @SerializedName("parent_category_image") val categoryImage: String,
    @SerializedName("parent_category_type") val categoryType: String,
    @SerializedName("subcategory_id") val subCategoryId: String,
    @SerializedName("subcategory_name") val subCategoryName: String,
    @SerializedName("subcategory_image") val subCategoryImage: String,
    @SerializedName("date") val date: String,
    @SerializedName("location_type") val locationType: String,
    @SerializedName("source_location") val sourceLocation: String,
    @SerializedName("source_lat") val sourceLat: String,
    @SerializedName("source_lon") val sourceLng: String,
    @SerializedName("dest_location") val destLocation: String,
    @SerializedName("dest_lat") val destLat: String,
    @SerializedName("dest_lon") val destLng: String,
    @SerializedName("otp") val otp: String,
    @SerializedName("services") val serviceList: List<ServiceResponse.Service>,
    @SerializedName("description") val description: String,
    @SerializedName("commission") val commission: Double,
    @SerializedName("tax") val tax: Double,
    @SerializedName("price") val price: Double,
    @SerializedName("total") val total: Double,
    @SerializedName("payment_id") val paymentId: String,
    @SerializedName("booking_status") var bookingStatus: String,
    @SerializedName("reference_id") var referenceId: String,
    @SerializedName("booking_type") var bookingType: String,
    @SerializedName("paid") val paid: Boolean,
    @SerializedName("tasker") val tasker: Tasker,
    @SerializedName("user") val user: User,
    @SerializedName("review") val review: Review,
    @SerializedName("reward") val reward: Reward
) : Serializable {
    // Serializable is needed here because serializing the outer booking also writes this nested
    // object, and the same holds for User, Review and Reward.
    data class Tasker(
        @SerializedName("id") val userId: String,
        @SerializedName("name") val name: String,
        @SerializedName("image") val userImage: String,
        @SerializedName("phone") val phone: String,
        @SerializedName("rating") val rating: Float,
        @SerializedName("reviews") val reviews: Int,
        @SerializedName("completed_tasks") val completedTasks: Long
    ) : Serializable

    // Uses the same id, name, image and phone keys as Tasker but has no rating or task counts.
    data class User(
        @SerializedName("id") val userId: String,
        @SerializedName("name") val name: String,
        @SerializedName("image") val userImage: String,
        @SerializedName("phone") val phone: String,
    ) : Serializable

    // The Boolean status is read from the response next to the review's id, text and rating.
    data class Review(
        @SerializedName("status") val status: Boolean,
        @SerializedName("review_id") val reviewId: String,
        @SerializedName("review_description") val description: String,
        @SerializedName("rating") val rating: Float,
    ) : Serializable

    // The Boolean status is read next to the reward amount, which is a Double.
    data class Reward(
        @SerializedName("status") val status: Boolean,
        @SerializedName("amount") val amount: Double
    ) : Serializable
}
