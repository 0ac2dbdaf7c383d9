/*
 * Holds a category-list reply that Gson builds from JSON, matching each property to the key in its
 * SerializedName annotation. The outer type carries the status code and message; the nested
 * Category type describes one list entry.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so a whole reply, with its category list, can be passed through Java
 * serialization.
 */
data class CategoryResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("category")
    val categoryList: List<Category>
) : Serializable {

    /**
     * Maps the "parent_category_" keys onto shorter property names; only status and location type
     * are declared nullable.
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
        @SerializedName("parent_category_status")
        val categoryStatus: String?,
        @SerializedName("location_type")
        val locationType: String?
    ) : Serializable {
    }
}
