package com.pritario.app.idemand.ui.location

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener

/**
 * A satisfied location settings check needs no action, so the response is ignored.
 */
class TurnGpsOnListener : OnSuccessListener<LocationSettingsResponse> {
  override fun onSuccess(response: LocationSettingsResponse?) {
    // Nothing to do when the location settings are already satisfied
  }
}
