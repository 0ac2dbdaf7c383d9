package com.pritario.app.idemand.helper.location

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

import timber.log.Timber

/**
 * Process-wide singleton: the context from the first getInstance call is kept, and contexts passed
 * later are ignored.
 */
class MyLocationManager private constructor(
    private val context: Context
) {
    companion object {
        val TAG: String = MyLocationManager::class.java.simpleName

        // For Singleton instantiation
        @Volatile
        private var instance: MyLocationManager? = null

        fun getInstance(context: Context): MyLocationManager {
            // if instance is null, initialize
            // else return instance
            return instance ?: synchronized(this) {
                instance ?: MyLocationManager(context).also { instance = it }
            }
        }
    }

    private val _receivingLocationUpdates: MutableLiveData<Boolean> = MutableLiveData(false)
    val receivingLocationUpdates: LiveData<Boolean>
        get() = _receivingLocationUpdates

    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * interval is 10000 ms (10 s), and fastestInterval is half of that, 5000 ms. Changing interval
     * also moves the fastest rate.
     */
    val locationRequest = LocationRequest().apply {
        // Sets the desired interval for active location updates. This interval is inexact. You
        // may not receive updates at all if no location sources are available, or you may
        // receive them less frequently than requested. You may also receive updates more
        // frequently than requested if other applications are requesting location at a more
        // frequent interval.
        interval = 10000

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive more frequent updates than this interval
        fastestInterval = interval / 2

        // Requests the most accurate locations available
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Lazy so request and removal use the same PendingIntent (request code 0, same component and
     * action). FLAG_UPDATE_CURRENT reuses a matching existing one instead of creating a duplicate.
     */
    private val locationUpdatePendingIntent: PendingIntent by lazy {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
        intent.action = LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES
        PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun startLocationUpdates() {
        Timber.tag(TAG).d("startLocationUpdates()")
        // Without fine location permission this returns quietly and receivingLocationUpdates keeps
        // its old value.
        if (!hasPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) return

        try {
            // LiveData.setValue must run on the main thread, so start and stop must be called
            // there. The flag goes true before the request and back to false if it throws.
            _receivingLocationUpdates.value = true
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationUpdatePendingIntent
            )
        } catch (permissionRevoked: SecurityException) {
            // Thrown if the user revokes the FINE location permission before
            // requestLocationUpdates() is finished executing.
            _receivingLocationUpdates.value = false
            Timber.tag(TAG).d("Location permission revoked; details: $permissionRevoked")
            // Rethrown after resetting the flag, so callers must handle the SecurityException
            // themselves.
            throw permissionRevoked
        }
    }

    fun stopLocationUpdates() {
        Timber.tag(TAG).d("stopLocationUpdates()")
        // The flag is cleared even if updates were never started.
        _receivingLocationUpdates.value = false
        fusedLocationClient.removeLocationUpdates(locationUpdatePendingIntent)
    }

    val isGpsEnabled: Boolean
        get() {
            // Only the GPS provider is checked. Network-based location being on does not make this
            // true.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
}
