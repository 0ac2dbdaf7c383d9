/*
 * Holds a search reply that Gson reads from JSON: a status code, a message and an "items" array of
 * Category rows, each row flattening one parent category, subcategory and service into a single
 * record.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializing the whole reply works because each nested Category is Serializable too.
 */
data class SearchResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("items")
    val category: List<Category>
) : Serializable {
    /**
     * Property names drop the "parent_" prefix of the JSON keys, so categoryId holds
     * parent_category_id, not subcategory_id.
     */
    data class Category(
        @SerializedName("parent_category_id")
        val categoryId: String,
        @SerializedName("parent_category_name")
        val categoryName: String,
        @SerializedName("parent_category_image")
        val categoryImage: String,
        @SerializedName("parent_category_type")
        val categoryType: String,
        @SerializedName("location_type")
        val locationType: String,
        @SerializedName("subcategory_id")
        val subCategoryId: String,
        @SerializedName("subcategory_name")
        val subCategoryName: String,
        @SerializedName("subcategory_image")
        val subCategoryImage: String,
        @SerializedName("service_id")
        val serviceId: String,
        @SerializedName("service_name")
        val serviceName: String,
        @SerializedName("service_image")
        val serviceImage: String,
        @SerializedName("type")
        val type: String
    ): Serializable
}
