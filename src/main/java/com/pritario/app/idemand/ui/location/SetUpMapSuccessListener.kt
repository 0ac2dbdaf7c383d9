/*
 * Takes the device location result for MapsActivity, stores it on the activity, and picks map
 * behaviour from activity.from. "view" zooms to the activity's stored lat/lng. "track" draws
 * markers for the tracked and destination positions, and for user accounts also fetches the
 * distance matrix and restarts the location job. Any other value zooms to the stored coordinates,
 * or falls back to the device location when those are zero.
 */
package com.pritario.app.idemand.ui.location

import android.location.Location
import android.text.Editable
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.PrefUtils
import java.util.Timer
import java.util.TimerTask

internal class SetUpMapSuccessListener(
  private val activity: MapsActivity
) : OnSuccessListener<Location> {

  override fun onSuccess(location: Location?) {
    // The location is stored before any branching, even when it is null.
    activity.mCurrentLocation = location
    if (activity.from == "view") {
      val currentLocation = LatLng(activity.lat, activity.lng)
      if (activity.mMap != null) activity.mMap?.animateCamera(
        CameraUpdateFactory.newLatLngZoom(currentLocation, 12f)
      )
    } else if (activity.from == "track") {
      // The user type is read from preferences with an empty default. Any value other than "user"
      // goes to the branch that only redraws markers.
      if (PrefUtils.getString("user_type", "") == "user") {
        if (activity.locationType == "transport") {
          // Update the markers for the tracked and destination positions
          val driverLocation = LatLng(activity.lat, activity.lng)
          val location = LatLng(activity.destLat, activity.destLng)
          activity.updateMarkers(driverLocation, location)
          activity.getDistanceMatrix(driverLocation, location)

          // Start the location update job
          activity.getLocationJob?.cancel()
          // The previous job is cancelled before it is replaced, so the earlier job is not left
          // running beside the new one.
          activity.getLocationJob = activity.getLocationJob()
          activity.getLocationJob?.start()

        } else if (activity.locationType == "home") {
          // Start the location update job
          activity.getLocationJob?.cancel()
          activity.getLocationJob = activity.getLocationJob()
          activity.getLocationJob?.start()
          // For "home", the markers are drawn after a 1000 ms delay on a Timer thread. The work is
          // posted back to the UI thread because views and the map must be changed on the main
          // thread.
          Timer().schedule(object : TimerTask() {
            override fun run() {
              activity.runOnUiThread(object : Runnable {
                override fun run() {
                  AppUtils.hideSoftKeyBoard(activity)
                  // Update the markers for the tracked and destination positions
                  val driverLocation = LatLng(activity.lat, activity.lng)
                  val location = LatLng(activity.destLat, activity.destLng)
                  activity.updateMarkers(driverLocation, location)
                  activity.getDistanceMatrix(driverLocation, location)
                }
              })
            }
          }, 1000)
        }
      } else {
        // Non-user tracking only redraws the markers, with no distance lookup and no location job.
        val driverLocation = LatLng(activity.lat, activity.lng)
        val location = LatLng(activity.destLat, activity.destLng)
        activity.updateMarkers(driverLocation, location)
      }
    } else {
      // A coordinate equal to exactly 0.00 counts as missing. For example, lat 0.0 with lng 10.0
      // fails this check and uses the device location instead.
      if (activity.lat != 0.00 && activity.lng != 0.00) {
        // A null selected location puts an empty string in the search field.
        activity.binding.searchLay.edtSearch.text = Editable.Factory.getInstance().newEditable(
          activity.selectedLocation ?: ""
        )
        val currentLocation = LatLng(activity.lat, activity.lng)
        if (activity.mMap != null) activity.mMap?.animateCamera(
          CameraUpdateFactory.newLatLngZoom(currentLocation, 12f)
        )
      } else {
        // With no stored coordinates and a null device location, the camera does not move.
        if (location != null) {
          val loc = LatLng(location.latitude, location.longitude)
          // If the location was found then move the camera to it
          if (activity.mMap != null) activity.mMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(loc, 12f)
          )
        }
      }
    }
  }
}
