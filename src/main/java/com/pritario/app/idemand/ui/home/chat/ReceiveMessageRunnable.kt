/*
 * Applies one incoming chat event to ChatActivity, chosen by its type string: an online status, a
 * booking status, a new chat message or a block change. The runnable gets the event type and JSON
 * payload when it is built, then reads and writes ChatActivity's fields, adapter and views
 * directly. Android allows those view changes only on the main thread. Event types not listed here
 * are ignored.
 */
package com.pritario.app.idemand.ui.home.chat

import android.os.Handler
import com.pritario.app.idemand.R
import com.pritario.app.idemand.model.MessageResponse
import com.pritario.app.idemand.utils.DateUtils
import org.json.JSONObject

internal class ReceiveMessageRunnable(
    internal val chatActivity: ChatActivity,
    private val type: String,
    private val jsonObject: JSONObject
) : Runnable {

    override fun run() {
        when {
            type == "onlineStatus" -> {
                // getString throws JSONException when status or last_seen is missing. A status of
                // "1" shows the online label, and any other value, such as "0", shows the
                // last-seen time formatted from last_seen.
                if (jsonObject.getString("status") == "1")
                    chatActivity.binding.toolBar.txtOnline.text =
                        chatActivity.getString(R.string.online)
                else
                    chatActivity.binding.toolBar.txtOnline.text =
                        DateUtils.getLastSeenTime(chatActivity.mContext, jsonObject.getString("last_seen"))
            }
            type == "bookingStatus" -> {
                // Stores the whole payload as the booking details, hands it to the adapter and
                // reloads the current page of messages.
                chatActivity.bookingDetails = jsonObject
                chatActivity.chatAdapter?.bookingDetails = chatActivity.bookingDetails
                chatActivity.getMessages(chatActivity.currentPage)
            }
            type == "bookingchat" -> {
                // Events for other chats are dropped, and the two ids are compared as strings.
                if (chatActivity.chatId.toString() == jsonObject.optString("chat_id")) {
                    val messageObject = jsonObject.getJSONObject("message")
                    // Missing fields become empty strings, except two: booking_id falls back to
                    // the activity's bookingId, and isActive defaults to false.
                    val message = MessageResponse.Message(
                        messageObject.optString("message"), messageObject.optString("description", ""),
                        messageObject.optString("attachment"), messageObject.optString("lat"),
                        messageObject.optString("lon"), messageObject.optBoolean("isActive", false),
                        messageObject.optString("booking_id", chatActivity.bookingId),
                        messageObject.optString("quote_price"),
                        messageObject.optString("type")
                    )
                    var serviceObject: JSONObject = JSONObject()
                    var service: MessageResponse.Service? = null
                    // service stays null when the payload has no service object, and a missing
                    // service_price inside it becomes 0.0.
                    if (jsonObject.has("service")) {
                        serviceObject = jsonObject.getJSONObject("service")
                        service = MessageResponse.Service(
                            serviceObject.optString("booking_id", chatActivity.bookingId),
                            serviceObject.optString("status", ""),
                            serviceObject.optDouble("service_price", 0.0),
                            serviceObject.optString("service_image", ""),
                            serviceObject.optString("description", "")
                        )
                    }
                    val messages = MessageResponse.Messages(
                        service, jsonObject.optString("user_id"),
                        jsonObject.optString("user_name"),
                        jsonObject.optString("user_image"),
                        jsonObject.optString("receiver_id"), jsonObject.optString("chat_id"),
                        jsonObject.optString("message_id"), jsonObject.optString("date"),
                        jsonObject.optString("message_type"),
                        message
                    )

                    // A text is translated first and then inserted by addTranslatedMessage,
                    // which also resets the read status.
                    if (messages.messageType == "text") {
                        chatActivity.addTranslatedMessage(messages)
                    } else {
                        // The newest message goes to index 0, the adapter is told about that
                        // single insert, and the list scrolls back to it.
                        chatActivity.chatList.add(0, messages)
                        chatActivity.chatAdapter?.notifyItemInserted(0)
                        chatActivity.binding.rvMessages.scrollToPosition(0)
                        chatActivity.setSmartReplyUI()
                        // ReceiveMessageResetTask is posted to run half a second later on the
                        // looper of the thread that creates this Handler.
                        Handler().postDelayed(ReceiveMessageResetTask(this), 500)
                    }
                }
            }
            type == "blockChat" -> {
                // An empty flag counts as not blocked
                chatActivity.blockStatus = jsonObject.optString("blocked", false.toString()).run { if(isNotEmpty()) toBoolean() else false }
                // Only the word true, in any letter case, counts as blocked, so "TRUE" blocks the
                // chat and "1" does not.
                if (chatActivity.blockStatus) {
                    // blockedBy takes the sender's user_id, or "false" if there is none, and an
                    // unblock clears it to an empty string.
                    chatActivity.blockedBy = jsonObject.optString("user_id", "false")
                    try {
                        // An open popup is dismissed when the chat becomes blocked, and any error
                        // while dismissing it is only printed.
                        if (chatActivity.popupWindow != null && chatActivity.popupWindow?.isShowing == true)
                            chatActivity.popupWindow?.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else chatActivity.blockedBy = ""
                // setChatStatus runs on both branches, after blockStatus and blockedBy have been
                // set.
                chatActivity.setChatStatus()
            }
        }
    }

}
