package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data class representing a message response from the server.
 *
 * @property statusCode The status code of the message response.
 * @property message The message content.
 * @property messages The list of messages.
 */
data class MessageResponse(
        @SerializedName("status_code")
        val statusCode: Int,
        @SerializedName("message")
        val message: String,
        @SerializedName("messages")
        val messages: List<Messages>
) : Serializable {

    /**
    Data class representing a message.
    @property message The message content.
    @property description The description of the message.
    @property attachment The attachment of the message.
    @property lat The latitude of the message location.
    @property lon The longitude of the message location.
    @property isActive Indicates whether the message is active.
    @property bookingId The ID of the associated booking.
    @property quotePrice The quote price associated with the message.
    @property type The type of the message.
     */
    data class Message(

            @SerializedName("message")
            var message: String,

            @SerializedName("description")
            var description: String?,

            @SerializedName("attachment")
            var attachment: String,

            @SerializedName("lat")
            var lat: String,

            @SerializedName("lon")
            var lon: String,

            @SerializedName("isActive")
            var isActive: Boolean,

            @SerializedName("booking_id")
            var bookingId: String,

            @SerializedName("quote_price")
            var quotePrice: String,

            @SerializedName("type")
            var type: String
    ) : Serializable
    /**
    Data class representing messages within a conversation.
    @property service The associated service.
    @property userId The ID of the user.
    @property userName The name of the user.
    @property userImage The profile image of the user.
    @property receiverId The ID of the message receiver.
    @property chatId The ID of the chat.
    @property messageId The ID of the message.
    @property date The date of the message.
    @property messageType The type of the message.
    @property message The message object.
     */
    data class Messages(
            @SerializedName("service")
            val service: Service?,

            @SerializedName("user_id")
            val userId: String,

            @SerializedName("user_name")
            val userName: String,

            @SerializedName("user_image")
            val userImage: String,

            @SerializedName("receiver_id")
            val receiverId: String,

            @SerializedName("chat_id")
            val chatId: String,

            @SerializedName("message_id")
            val messageId: String,

            @SerializedName("date")
            val date: String,

            @SerializedName("message_type")
            var messageType: String,

            @SerializedName("message")
            val message: Message
    ) : Serializable {

        /**
         * Identity is the message id alone, overriding the data class equality, so two entries
         * with the same id but different text, type or sender compare equal. List lookups,
         * removals and set membership therefore treat a re-received message as the one already
         * held.
         */
        override fun equals(other: Any?): Boolean {
            // An exact class match is required, so null or any other type is never equal.
            if (other == null || other.javaClass != javaClass)
                return false
            // The cast cannot fail here because the class check above has passed.
            val mData = other as Messages
            return messageId == mData.messageId
        }

        /**
         * Derived only from messageId so that it stays consistent with equals. Any field added to
         * equals must be added here too.
         */
        override fun hashCode(): Int {
            var result = 7
            // For example, an id whose hash is 100 gives 3 * 7 + 100 = 121. Large hashes wrap
            // around silently in Int arithmetic, which is harmless for hashing.
            result = 3 * result + messageId.hashCode()
            return result
        }
    }
    /**
    Data class representing a service.
    @property bookingId The ID of the booking.
    @property bookingStatus The status of the booking.
    @property total The total amount.
    @property userImage The profile image of the user.
    @property description The description of the service.
     */
    data class Service(
            @SerializedName("booking_id")
            var bookingId: String,

            @SerializedName("booking_status")
            var bookingStatus: String,

            @SerializedName("total")
            var total: Double,

            @SerializedName("image")
            var userImage: String,

            @SerializedName("description")
            var description: String
    ) : Serializable
}
