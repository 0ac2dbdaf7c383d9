/*
 * Describes one network by its handle, capabilities and link properties, plus a connected check.
 */
package com.pritario.app.idemand.helper.connectivity

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

interface NetworkState {
    val network: Network
    val networkCapabilities: NetworkCapabilities
    val linkProperties: LinkProperties
    fun isConnected(): Boolean
}
