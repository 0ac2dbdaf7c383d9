/*
 * Tracks connectivity through the CONNECTIVITY_ACTION broadcast, for devices that need the legacy
 * path. subscribe registers an inner receiver on the given context, and unsubscribe must follow it
 * on that same context. On each broadcast the receiver merges the manager's active NetworkInfo
 * with the broadcast's extra, writes the global NetworkStatus.isConnected flag, and passes the
 * result to dispatchChange. getNetworkState reads the active network on demand and leaves the flag
 * untouched.
 */
package com.pritario.app.idemand.helper.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.net.NetworkInfo

import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProvider
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProviderBaseImpl

class ConnectivityProviderLegacyImpl(
    private val context: Context,
    private val cm: ConnectivityManager
) : ConnectivityProviderBaseImpl() {

    private val receiver = ConnectivityReceiver()

    override fun subscribe() {
        context.registerReceiver(receiver, intentFilter)
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if subscribe was not called first or
     * unsubscribe runs twice.
     */
    override fun unsubscribe() = context.unregisterReceiver(receiver)

    override fun getNetworkState(): ConnectivityProvider.NetworkState =
        cm.activeNetworkInfo
            ?.let { ConnectivityProvider.NetworkState.ConnectedState.ConnectedLegacy(it) }
            ?: ConnectivityProvider.NetworkState.NotConnectedState

    private inner class ConnectivityReceiver : BroadcastReceiver() {

        override fun onReceive(c: Context, intent: Intent) {
            val active = cm.activeNetworkInfo
            // The extra may be absent, so ni can be null.
            val ni = intent.getParcelableExtra<NetworkInfo?>(NETWORK_INFO_EXTRA)

            val state = if (active != null && active.isConnectedOrConnecting) {
                NetworkStatus.isConnected=true
                ConnectivityProvider.NetworkState.ConnectedState.ConnectedLegacy(active)
            } else if (active != null && ni != null && active.isConnectedOrConnecting != ni.isConnectedOrConnecting) {
                NetworkStatus.isConnected=ni.isConnectedOrConnecting
                ConnectivityProvider.NetworkState.ConnectedState.ConnectedLegacy(ni)
            } else {
                // Fall back to the broadcast's network info when no active network is reported
                (active ?: ni)?.let {
                    // The state here can still be ConnectedLegacy with hasInternet false, for
                    // example when active exists but is disconnected. Callers must check
                    // hasInternet, not just the type.
                    NetworkStatus.isConnected=it.isConnectedOrConnecting
                    ConnectivityProvider.NetworkState.ConnectedState.ConnectedLegacy(it)
                } ?: run {
                    NetworkStatus.isConnected=false
                    ConnectivityProvider.NetworkState.NotConnectedState
                }
            }

            dispatchChange(state)
        }
    }

    companion object {
        private const val NETWORK_INFO_EXTRA = "networkInfo"
        private val intentFilter = IntentFilter(CONNECTIVITY_ACTION)
    }
}
