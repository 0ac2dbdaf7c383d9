/*
 * Gson model for one page of notifications: a status code, a message and the entries found under
 * items.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

/**
 * A page of notifications (user/notifications, tasker/notifications). logType "approval" marks an
 * admin notice.
 */
data class NotificationResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("items")
    val items: MutableList<Items>
) {
    /**
     * serviceNames holds a list of names for each entry, while referenceId, date and description
     * stay plain strings exactly as the server sends them.
     */
    data class Items(
        @SerializedName("log_type")
        val logType: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("user_image")
        val userImage: String,
        @SerializedName("service_names")
        val serviceNames: List<String>,
        @SerializedName("reference_id")
        val referenceId: String,
        @SerializedName("date")
        val date: String,
        @SerializedName("description")
        val description: String
    )
}
