/*
 * Clients bind and reach the instance through LocalBinder, then call subscribe or unsubscribe
 * directly. Subscribing also starts the service, so it stays alive after clients unbind, and
 * requests updates using MyLocationManager's request on the main looper. Unsubscribing removes the
 * callback and stops the started service. Each result becomes a local broadcast that only
 * receivers in this process get.
 */
package com.pritario.app.idemand.helper.location

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import timber.log.Timber

/**
 * Bound service that follows the device location while subscribed and hands every fix to the app
 * as a local broadcast (ACTION_FOREGROUND_ONLY_LOCATION_BROADCAST with the Location in EXTRA_LOCATION).
 */
class ForegroundOnlyLocationService : Service() {

    private val localBinder = LocalBinder()
    /**
     * Lazy, so the client is created on first use, after the service's context is attached.
     */
    private val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(this) }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val intent = Intent(ACTION_FOREGROUND_ONLY_LOCATION_BROADCAST)
            // Only the batch's lastLocation is sent; any earlier fixes in the same result are
            // dropped.
            intent.putExtra(EXTRA_LOCATION, locationResult.lastLocation)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }
    }

    override fun onBind(intent: Intent): IBinder = localBinder

    @SuppressLint("MissingPermission")
    fun subscribeToLocationUpdates() {
        Timber.tag(TAG).d("subscribeToLocationUpdates()")
        // Starting as well as binding keeps the service running after clients unbind, until
        // stopSelf is called.
        startService(Intent(applicationContext, ForegroundOnlyLocationService::class.java))
        try {
            fusedLocationClient.requestLocationUpdates(
                MyLocationManager.getInstance(this).locationRequest, locationCallback, Looper.getMainLooper()
            )
        } catch (unlikely: SecurityException) {
            Timber.tag(TAG).e("Lost location permissions: %s", unlikely.message)
        }
    }

    fun unsubscribeToLocationUpdates() {
        Timber.tag(TAG).d("unsubscribeToLocationUpdates()")
        fusedLocationClient.removeLocationUpdates(locationCallback)
        // Ends the started state; the service is destroyed only once no clients are still bound.
        stopSelf()
    }

    inner class LocalBinder : Binder() {
        /**
         * Returns the outer service instance, so bound clients call its methods directly in the
         * same process.
         */
        val service: ForegroundOnlyLocationService
            get() = this@ForegroundOnlyLocationService
    }

    companion object {
        private val TAG = ForegroundOnlyLocationService::class.java.simpleName
        /**
         * Receivers must register for exactly this action string, and read the location with
         * EXTRA_LOCATION.
         */
        const val ACTION_FOREGROUND_ONLY_LOCATION_BROADCAST =
            "com.example.android.whileinuselocation.action.FOREGROUND_ONLY_LOCATION_BROADCAST"
        const val EXTRA_LOCATION = "com.example.android.whileinuselocation.extra.LOCATION"
    }
}
