package com.pritario.app.idemand.ui.home.chat

/**
 * Lets resetReadStatus be scheduled as a Runnable, for example on a Handler.
 */
internal class ReceiveMessageResetTask(private val outer: ReceiveMessageListener) : Runnable {

    override fun run() {
        outer.activity.resetReadStatus()
    }
}
