/*
 * Gson fills the status code, message, SubCategory list and three text fields of a subcategory
 * reply from the JSON keys named in each @SerializedName.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The how_it_works, about_task and faq keys sit beside the list at the top level, so they describe
 * the whole reply, not one subcategory.
 */
data class SubCategoryResponse(
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("message") val message: String,
    @SerializedName("subcategory") val subCategoryList: List<SubCategory>,
    @SerializedName("how_it_works") val howItWorks: String,
    @SerializedName("about_task") val about: String,
    @SerializedName("faq") val faq: String
) : Serializable {

    data class SubCategory(
        @SerializedName("subcategory_id") val subCategoryId: String,
        @SerializedName("subcategory_name") val subCategoryName: String,
        @SerializedName("subcategory_image") val subCategoryImage: String,
        @SerializedName("description") val description: String
    ) : Serializable

}
