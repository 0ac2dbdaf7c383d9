/*
 * Gson-mapped reply holding a status code, a message text and a list of message entries, which
 * Java serialization can carry.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdminMessageResponse(
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("message") val message: String,
    @SerializedName("messages") val messages: List<MessageResponse.Messages>
) : Serializable
