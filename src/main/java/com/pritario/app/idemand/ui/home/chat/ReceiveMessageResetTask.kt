/*
 * Runnable that calls resetReadStatus on the activity held by outer.
 */
package com.pritario.app.idemand.ui.home.chat

internal class ReceiveMessageResetTask(private val outer: ReceiveMessageRunnable) : Runnable {

    override fun run() {
        outer.chatActivity.resetReadStatus()
    }
}
