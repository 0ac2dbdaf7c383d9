/*
 * Exposes the shared MyLocationManager's receiving flag as LiveData and forwards stop requests. It
 * is built from the application, so the view model holds no activity reference.
 */
package com.pritario.app.idemand.helper.location

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

/**
 * The screens' handle on MyLocationManager's background location updates.
 */
class LocationUpdateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The same instance other callers of getInstance use, so state is shared across screens.
     */
    private val locationManager = MyLocationManager.getInstance(application)

    val receivingLocationUpdates: LiveData<Boolean> = locationManager.receivingLocationUpdates

    fun stopLocationUpdates() = locationManager.stopLocationUpdates()
}
