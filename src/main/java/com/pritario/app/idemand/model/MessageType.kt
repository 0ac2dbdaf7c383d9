package com.pritario.app.idemand.model

/**
 * Object class containing message type constants.
 *
 * This object contains predefined constants representing various message types
 * used within the application.
 */
object MessageType {
   // Constant representing the 'text' message type.
    const val TAG_TEXT = "text"
    // Constant representing the 'image' message type.
    const val TAG_IMAGE = "image"
    // Constant representing the 'gif' message type.
    const val TAG_GIF = "gif"
    // Constant representing the 'audio' message type.
    const val TAG_AUDIO = "audio"
    // Constant representing the 'location' message type.
    const val TAG_LOCATION = "location"
    // Constant representing the 'request' message type.
    const val TAG_REQUEST = "request"
    // Constant representing the 'quote' message type.
    const val TAG_QUOTE = "quote"
    // Constant representing the 'accept' message type.
    const val TAG_ACCEPT = "accept"
    // Constant representing the 'cancel' message type.
    const val TAG_CANCEL = "cancel"
}
