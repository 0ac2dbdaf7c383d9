/*
 * On click, opens LanguageActivity from the chat screen with the extra from set to chat, leaving
 * ChatActivity on the back stack.
 */
package com.pritario.app.idemand.ui.home.chat

import android.content.Intent
import android.view.View
import com.pritario.app.idemand.ui.home.profile.LanguageActivity

internal class TranslationLanguageClickListener(private val chatActivity: ChatActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(chatActivity.applicationContext, LanguageActivity::class.java)
        intent.putExtra("from", "chat")
        chatActivity.startActivity(intent)
    }

}
