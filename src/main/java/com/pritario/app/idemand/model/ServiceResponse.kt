/*
 * Gson maps a JSON reply with a status code, a message and a list of services onto these classes,
 * using the snake_case key in each @SerializedName. Both classes are Serializable, which lets Java
 * serialization write a whole ServiceResponse, since each Service in its list is also
 * Serializable.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServiceResponse(
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("message") val message: String,
    @SerializedName("services") val serviceList: List<Service>
) : Serializable {

    /**
     * Pricing, price, quantity, total price, isNew and isNotAvailable are var, so they can be
     * changed after parsing while the rest stay fixed. All amounts are Strings and must be parsed
     * before any arithmetic.
     */
    data class Service(
        @SerializedName("service_id") val serviceId: String,
        @SerializedName("service_name") val serviceName: String,
        @SerializedName("service_image") val serviceImage: String,
        @SerializedName("service_status") val serviceStatus: String?,
        @SerializedName("service_pricing") var servicePricing: String,
        @SerializedName("service_price") var servicePrice: String,
        @SerializedName("subcategory_id") val subCategoryId: String,
        @SerializedName("subcategory_name") val subCategoryName: String,
        @SerializedName("subcategory_image") val subCategoryImage: String,
        @SerializedName("is_new") var isNew: Boolean,
        @SerializedName("rating") val rating: String,
        @SerializedName("reviews") val reviews: String,
        @SerializedName("service_quantity") var serviceQuantity: String,
        @SerializedName("service_total_price") var serviceTotalPrice: String,
        @SerializedName("isNotAvailable") var isNotAvailable: Boolean? = false
    ) : Serializable

}
