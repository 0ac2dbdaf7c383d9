/*
 * Holds a chat-list server reply as Gson-mapped data classes, where each SerializedName annotation
 * binds a property to a JSON key. The outer response wraps a list of chats, and each chat nests
 * one booking-service summary and one last-message record, so the whole tree comes from one parse.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only chats is a var, so the list can be replaced on an existing response while statusCode and
 * message stay fixed.
 */
data class ChatsResponse(
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("message") val message: String,
    @SerializedName("chats") var chats: List<Chats>
) : Serializable {
    /**
     * Counts, dates and ids arrive as strings, for example unreadCount, so callers must convert
     * them before doing any arithmetic.
     */
    data class Chats(
        @SerializedName("user_id") val userId: String,
        @SerializedName("chat_id") val chatId: String,
        @SerializedName("chat_type") val chatType: String,
        @SerializedName("booking_id") val bookingId: String,
        @SerializedName("booking_status") val bookingStatus: String,
        @SerializedName("reference_id") val referenceId: String,
        @SerializedName("name") val name: String,
        @SerializedName("user_image") val userImage: String,
        @SerializedName("date") val date: String,
        @SerializedName("booking_date") val bookingDate: String,
        @SerializedName("location") val location: String,
        @SerializedName("unread_count") val unreadCount: String,
        @SerializedName("status") val status: String,
        @SerializedName("booking_type") val bookingType: String,
        @SerializedName("block") val block: Boolean,
        @SerializedName("blocked_by") val blockedBy: String,
        @SerializedName("report") val report: Boolean,
        @SerializedName("service") val service: Service,
        @SerializedName("message") val message: Message
    ) : Serializable {
        /**
         * The nested classes must also be Serializable, since Java serialization of the outer
         * response throws NotSerializableException on any field whose class is not.
         */
        data class Service(
            @SerializedName("booking_id") val bookingId: String,
            @SerializedName("booking_status") val bookingStatus: String,
            @SerializedName("image") val image: String,
            @SerializedName("description") val description: String,
            @SerializedName("total") val total: Double
        ) : Serializable

        /**
         * Coordinates are kept as text in lat and lon, so callers parse them before using them as
         * numbers.
         */
        data class Message(
            @SerializedName("message") val message: String,
            @SerializedName("type") val type: String,
            @SerializedName("attachment") val attachment: String,
            @SerializedName("lat") val lat: String,
            @SerializedName("lon") val lon: String,
            @SerializedName("booking_id") val bookingId: String,
            @SerializedName("quote_price") val quotePrice: String
        ) : Serializable
    }
}
