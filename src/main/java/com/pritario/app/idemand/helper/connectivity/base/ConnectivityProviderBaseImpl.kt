/*
 * Subclasses supply subscribe, unsubscribe and getNetworkState, and call dispatchChange from their
 * callbacks. verifySubscription runs after every add and remove, so the subscription follows
 * whether any listeners remain. addListener gives the new listener its state at once on the
 * caller's thread, while later changes arrive on the main thread.
 */
package com.pritario.app.idemand.helper.connectivity.base

import android.os.Handler
import android.os.Looper
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProvider.ConnectivityStateListener
import com.pritario.app.idemand.helper.connectivity.base.ConnectivityProvider.NetworkState

/**
 * Keeps the listeners: subscribes on the first one, unsubscribes after the last one, gives each new
 * listener the current state and hands every change to all of them on the main thread.
 */
abstract class ConnectivityProviderBaseImpl : ConnectivityProvider {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A set, so adding the same listener twice keeps one entry and a single removal drops it.
     */
    private val listeners = mutableSetOf<ConnectivityStateListener>()
    private var subscribed = false

    override fun addListener(listener: ConnectivityStateListener) {
        listeners.add(listener)
        // The first state is delivered before the subscription starts.
        listener.onStateChange(getNetworkState())
        verifySubscription()
    }

    override fun removeListener(listener: ConnectivityStateListener) {
        listeners.remove(listener)
        verifySubscription()
    }

    private fun verifySubscription() {
        if (!subscribed && listeners.isNotEmpty()) {
            subscribe()
            subscribed = true
        } else if (subscribed && listeners.isEmpty()) {
            unsubscribe()
            subscribed = false
        }
    }

    protected fun dispatchChange(state: NetworkState) {
        handler.post {
            // Iterates over a copy so a listener can remove itself or others during delivery.
            for (listener in listeners.toList()) listener.onStateChange(state)
        }
    }

    protected abstract fun subscribe()
    protected abstract fun unsubscribe()
}
