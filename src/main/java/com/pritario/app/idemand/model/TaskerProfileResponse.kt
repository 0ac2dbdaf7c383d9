/*
 * Describes a tasker profile reply that Gson builds from JSON: status and account flags, contact
 * and profile text, rating and counts, plus lists of recent reviews and portfolio entries. Each
 * property's JSON key comes from its @SerializedName string, so a property can be renamed freely
 * but changing a key string changes what gets parsed.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TaskerProfileResponse(
    @SerializedName("status_code")
    var statusCode: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("account_exists")
    var accountExists: Int,
    @SerializedName("user_id")
    var userId: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("mobile")
    var mobile: String,
    @SerializedName("user_image")
    var userImage: String,
    @SerializedName("about")
    var about: String,
    @SerializedName("location")
    var location: String,
    @SerializedName("rating")
    var rating: Float,
    @SerializedName("reviews")
    var reviews: Long,

    @SerializedName("completed_jobs")
    var completedJobs: Long,

    @SerializedName("recent_reviews")
    var recentReviews: MutableList<ReviewsResponse.Reviews>,

    @SerializedName("portfolio")
    var portfolio: MutableList<Portfolio>,

    @SerializedName("items")
    var items: MutableList<Portfolio>

) : Serializable {

    /**
     * One entry with an id, name and URL, used as the element type of both the portfolio and items
     * lists; it must be Serializable too, since Java serialization of the outer object writes
     * these list elements.
     */
    data class Portfolio(
        @SerializedName("item_id")
        var itemId: String,
        @SerializedName("item_name")
        var itemName: String,
        @SerializedName("item_url")
        var itemUrl: String,
    ) : Serializable
}
