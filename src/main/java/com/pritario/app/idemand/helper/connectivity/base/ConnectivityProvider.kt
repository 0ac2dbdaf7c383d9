/*
 * Defines the connectivity contract: a current-state query, listener registration, and a sealed
 * set of states that listeners receive through onStateChange. createProvider chooses the
 * implementation by API level and gets the ConnectivityManager from the context.
 */
package com.pritario.app.idemand.helper.connectivity.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkInfo
import android.os.Build

import com.pritario.app.idemand.helper.connectivity.ConnectivityProviderImpl
import com.pritario.app.idemand.helper.connectivity.ConnectivityProviderLegacyImpl

interface ConnectivityProvider {
    fun getNetworkState(): NetworkState
    fun addListener(listener: ConnectivityStateListener)
    fun removeListener(listener: ConnectivityStateListener)

    sealed class NetworkState {
        // hasInternet comes from NET_CAPABILITY_INTERNET for Connected and from
        // isConnectedOrConnecting for ConnectedLegacy, so a ConnectedState may still report false.
        sealed class ConnectedState(val hasInternet: Boolean) : NetworkState() {
            data class Connected(val capabilities: NetworkCapabilities): ConnectedState(capabilities.hasCapability(NET_CAPABILITY_INTERNET))
            data class ConnectedLegacy(val networkInfo: NetworkInfo): ConnectedState(networkInfo.isConnectedOrConnecting)
        }

        object NotConnectedState : NetworkState()
    }

    interface ConnectivityStateListener {
        fun onStateChange(state: NetworkState)
    }

    companion object {

        fun createProvider(context: Context): ConnectivityProvider {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Below API 24 (N) it uses the broadcast-based legacy provider, which also needs the
            // context. Otherwise it uses ConnectivityProviderImpl, built from the manager alone.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ConnectivityProviderLegacyImpl(context, cm)
            else ConnectivityProviderImpl(cm)
        }

    }

}
