/*
 * Gson model for the tasker's media list: a status code, a message and the files as a MutableList
 * of Items with var fields, so entries can be added and changed in place.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

/**
 * The tasker's uploaded files (tasker/media). progress is set only by the app while a file uploads;
 * a null progress means the file is on the server.
 */
data class FilesResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("items")
    val items: MutableList<Items>
) {
    /**
     * progress has no SerializedName, so Gson fills it only from a JSON key named progress.
     */
    data class Items(
        @SerializedName("item_id")
        var itemId: String,
        @SerializedName("item_name")
        var itemName: String,
        @SerializedName("item_url")
        var itemUrl: String,
        var progress: Int?
    )
}
