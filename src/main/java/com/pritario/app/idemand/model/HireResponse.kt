/*
 * Gson model for the hire list response: a status code, a message and one Items entry per tasker.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

/**
 * Taskers offering a service (user/hirelist), with their price for it.
 */
data class HireResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("items")
    val items: MutableList<Items>
) {
    /**
     * Numbers arrive typed: price as Double, rating as Float, the rating count as Int and
     * completed tasks as Long, so callers format them and do not parse them.
     */
    data class Items(
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("user_image")
        val userImage: String,
        @SerializedName("price")
        val price: Double,
        @SerializedName("rating")
        val rating: Float,
        @SerializedName("no_of_rating")
        val noOfRating: Int,
        @SerializedName("completed_tasks")
        val completedTasks: Long
    )
}
