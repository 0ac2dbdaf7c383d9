/*
 * Gson-mapped model for a response listing needs. The outer class carries the status code, the
 * message and the items array. The nested Needs record describes one need: its category,
 * subcategory and service ids, names and images, plus the fields that can change, such as price,
 * date, location, description and two status strings. Both types implement Serializable.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MyNeedsResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("items")
    val needsList: List<PostNeedResponse>
) : Serializable {

    /**
     * The category, subcategory and service fields are val. The name, price, date, location,
     * description and both status fields are var, so they can be changed in place. Every value,
     * including the price and the statuses, is held as a String.
     */
    data class Needs(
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

        @SerializedName("location")
        var location: String,

        @SerializedName("description")
        var description: String,

        @SerializedName("active_status")
        var activeStatus: String,

        @SerializedName("due_status")
        var dueStatus: String,
    ) : Serializable
}
