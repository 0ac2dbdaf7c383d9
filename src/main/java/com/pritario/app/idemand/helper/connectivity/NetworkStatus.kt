package com.pritario.app.idemand.helper.connectivity

/**
 * Global flag written by the connectivity providers. It stays false until the first state is known.
 * Callers read it both as a property and as isConnected().
 */
object NetworkStatus {
    @JvmField
    var isConnected: Boolean = false

    fun isConnected(): Boolean = isConnected
}
