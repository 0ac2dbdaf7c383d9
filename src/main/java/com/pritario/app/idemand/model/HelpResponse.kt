/*
 * Gson model of the help pages response: a status code, a message and a nullable items list, so a
 * reply with no items key leaves it null rather than empty.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

/**
 * The help pages (helps/user, helps/tasker): each a title and an HTML description.
 */
data class HelpResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("items")
    val items: MutableList<Items>?
) {
    data class Items(
        @SerializedName("name")
        val name: String,
        @SerializedName("description")
        val description: String
    )
}
