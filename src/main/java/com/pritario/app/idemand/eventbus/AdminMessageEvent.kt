package com.pritario.app.idemand.eventbus

/**
 * Posted when an admin push message arrives: its text, the UTC time of receipt and its type.
 */
data class AdminMessageEvent(val message: String, val date: String, val messageType: String)
