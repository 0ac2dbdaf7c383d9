/*
 * Registers a default-network callback while the base class has listeners. Every capabilities
 * change or loss updates the global NetworkStatus.isConnected and is passed to dispatchChange.
 * getNetworkState reads the active network at call time; the base uses it for a new listener's
 * first state, and it also sets the flag.
 */
package com.pritario.app.idemand.helper.connectivity

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProvider.NetworkState
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProvider.NetworkState.ConnectedState.Connected
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProvider.NetworkState.NotConnectedState
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProviderBaseImpl

/**
 * Used from API 24. It follows the default network through a NetworkCallback and, like the legacy
 * provider, copies each result into NetworkStatus.isConnected.
 */
class ConnectivityProviderImpl(private val cm: ConnectivityManager) : ConnectivityProviderBaseImpl() {

    private val networkCallback = ConnectivityCallback()

    override fun subscribe() {
        cm.registerDefaultNetworkCallback(networkCallback)
    }

    override fun unsubscribe() {
        cm.unregisterNetworkCallback(networkCallback)
    }

    override fun getNetworkState(): NetworkState {
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        // Connected only needs capabilities to exist. A network without internet capability still
        // yields Connected, while the flag stays false.
        NetworkStatus.isConnected = capabilities?.hasCapability(NET_CAPABILITY_INTERNET) == true
        return if (capabilities != null) Connected(capabilities) else NotConnectedState
    }

    private inner class ConnectivityCallback : NetworkCallback() {

        /**
         * Fires whenever the default network's capabilities change, including soon after
         * registration.
         */
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            NetworkStatus.isConnected = capabilities.hasCapability(NET_CAPABILITY_INTERNET)
            // The global flag is set here on the callback's thread, before listeners hear about it
            // on the main thread.
            dispatchChange(Connected(capabilities))
        }

        override fun onLost(network: Network) {
            NetworkStatus.isConnected = false
            // A loss always sets the flag false; if another network becomes default,
            // onCapabilitiesChanged reports it next.
            dispatchChange(NotConnectedState)
        }
    }
}
