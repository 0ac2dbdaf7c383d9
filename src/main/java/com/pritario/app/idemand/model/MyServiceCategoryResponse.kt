/*
 * Gson-mapped response for a list of service categories, where each entry reuses the nested
 * CategoryResponse.Category type.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

/**
 * The servicecategories JSON key fills serviceCategory. Every property is var, and the class is
 * not Serializable.
 */
data class MyServiceCategoryResponse(
    @SerializedName("status_code")
    var statusCode: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("servicecategories")
    var serviceCategory: List<CategoryResponse.Category>
)
