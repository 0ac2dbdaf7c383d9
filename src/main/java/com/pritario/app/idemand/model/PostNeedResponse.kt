/*
 * Holds the server's reply to posting a need: the status, a message, the created item, its
 * category, subcategory and service, source and destination locations, and status flags. Gson
 * matches JSON keys through @SerializedName, so Kotlin names such as categoryId differ from wire
 * keys such as parent_category_id. Serializable lets instances go through standard Java object
 * serialization.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson can fill these fields reflectively without running this constructor, so a missing key
 * leaves null even in non-null String fields. Only the four coordinates are declared nullable.
 */
data class PostNeedResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("item_id")
    val itemId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("parent_category_id")
    val categoryId: String,
    @SerializedName("parent_category_name")
    val categoryName: String,
    @SerializedName("parent_category_image")
    val categoryImage: String,
    @SerializedName("subcategory_id")
    val subCategoryId: String,
    @SerializedName("subcategory_name")
    val subCategoryName: String,
    @SerializedName("service_id")
    val serviceId: String,
    @SerializedName("service_name")
    val serviceName: String,
    @SerializedName("service_image")
    val serviceImage: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("booking_price")
    var bookingPrice: String,
    @SerializedName("date")
    var date: String,
    @SerializedName("source_location")
    var location: String,
    @SerializedName("source_lat")
    var lat: Double?,
    @SerializedName("source_lon")
    var lng: Double?,
    @SerializedName("dest_location")
    var destLocation: String,
    @SerializedName("dest_lat")
    var destLat: Double?,
    @SerializedName("dest_lon")
    var destLng: Double?,
    @SerializedName("location_type")
    var locationType: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("active_status")
    var activeStatus: Boolean,
    @SerializedName("due_status")
    var dueStatus: Boolean
) : Serializable
