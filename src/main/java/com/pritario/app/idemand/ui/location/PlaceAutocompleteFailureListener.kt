package com.pritario.app.idemand.ui.location

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

/**
 * A [OnFailureListener] will handle errors that occurred while using Places SDK
 * Only [ApiException] errors will be handled.
 */
internal object PlaceAutocompleteFailureListener : OnFailureListener {
  override fun onFailure(e: Exception) {
    // Other exception types are dropped silently. In either case the user sees nothing.
    if (e is ApiException) {
      Timber.tag(PlaceAutocompleteAdapter.TAG).e("Place not found: %s", e.message)
    }
  }
}
