package com.pritario.app.idemand.eventbus

/**
 * Posted when a chat push message arrives, so the open chat list reloads.
 */
data class NewMessageEvent(val isNewMessage: Boolean)
