/*
 * Holds a reply about one chat that Gson builds from JSON, matching each property to the key in
 * its SerializedName annotation. Besides the chat's own fields, it carries the linked booking, the
 * other user's name and image, and block and report state. The type implements Serializable so a
 * built instance can be passed through Java serialization.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only statusCode is an Int and only block and report are Booleans; every other field, unreadCount
 * included, is a String and must be parsed before doing numeric work.
 */
data class ChatInfoResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("chat_id")
    val chatId: String,
    @SerializedName("chat_type")
    val chatType: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("user_image")
    val userImage: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("location")
    val location: String,
    @SerializedName("booking_id")
    val bookingId: String,
    @SerializedName("booking_type")
    val bookingType: String,
    @SerializedName("unread_count")
    val unreadCount: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("due_status")
    val dueStatus: String,
    @SerializedName("block")
    val block: Boolean,
    @SerializedName("blocked_by")
    val blockedBy: String,
    @SerializedName("report")
    val report: Boolean
) : Serializable
