/*
 * Waits for the translated text, writes it into the new message, then puts that message at index 0
 * and scrolls there.
 */
package com.pritario.app.idemand.ui.home.chat

import android.os.Handler
import com.pritario.app.idemand.model.MessageResponse
import kotlinx.coroutines.Deferred

suspend fun ChatActivity.addTranslatedMessage(
    result: Deferred<String>,
    newMessage: MessageResponse.Messages
) {
    val list : Deferred<String> = result
    newMessage.message.message = list.await()
    chatList.add(0, newMessage)
    chatAdapter?.notifyItemInserted(0)
    binding.rvMessages.scrollToPosition(0)
    setSmartReplyUI()
    // Read status is reset 500 ms later through a Handler.
    Handler().postDelayed({ resetReadStatus() }, 500)
}
