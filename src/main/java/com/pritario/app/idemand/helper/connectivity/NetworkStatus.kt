package com.pritario.app.idemand.helper.connectivity

/**
 * Global flag written only by the legacy receiver. It stays false until the first broadcast.
 */
object NetworkStatus {
    var isConnected: Boolean = false
}
