package com.pritario.app.idemand.ui.home.chat

import android.view.View

/**
 * Stateless singleton, so every GIF row can share this one instance.
 */
object GifReceiveClickListener : View.OnClickListener {
    // Taps on received GIF messages are ignored.
    override fun onClick(v: View?) {
    }
}
