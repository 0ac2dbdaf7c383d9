/*
 * Fills the search field with the chosen place, records it on the activity as the selected place,
 * and then has Dexter check the activity's permissions before looking up that place's coordinates.
 * The lookup runs only when the permission report allows it. It always reads the address back from
 * the search field, so the text must be set first.
 */
package com.pritario.app.idemand.ui.location

import com.pritario.app.idemand.R
import com.pritario.app.idemand.model.PlaceAutocomplete
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.PermissionUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/**
 * A [Runnable] will be executed once the place has been clicked on
 * Clicking on a place fills the search field and, once the location permissions
 * have been checked, looks up the coordinates of the selected place.
 */
internal class OnPlaceClickRunnable(
  private val activity: MapsActivity, private val location: String, private val placeAutocomplete: PlaceAutocomplete?
) : Runnable {

  /**
   * The search text and the selection state are set before the permission check, so they stay set
   * even if the coordinate lookup never runs.
   */
  override fun run() {
    AppUtils.hideSoftKeyBoard(activity)
    activity.binding.searchLay.edtSearch.setText(location)
    activity.binding.searchLay.edtSearch.dismissDropDown()
    activity.binding.searchLay.edtSearch.clearFocus()
    activity.isPlaceSelected = true
    activity.selectedLocation = location
    Dexter.withContext(activity)
      .withPermissions(activity.permissions)
      .withListener(object : MultiplePermissionsListener {
        // A null report is ignored, so no lookup and no alert happen.
        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
          report?.let {
            when {
              report.areAllPermissionsGranted() -> {
                activity.getLatLngFromLocation(placeAutocomplete, activity.binding.searchLay.edtSearch.text.toString())
              }
              // If some permission is permanently denied, the lookup still runs when the only
              // denial is background location. For example, one denied response for
              // ACCESS_BACKGROUND_LOCATION leads to the lookup, but two denied responses lead to
              // the alert.
              report.isAnyPermissionPermanentlyDenied -> {
                if (report.deniedPermissionResponses.size == 1 &&
                  (report.deniedPermissionResponses[0].requestedPermission.name == PermissionUtils.ACCESS_BACKGROUND_LOCATION)
                ) {
                  activity.getLatLngFromLocation(
                    placeAutocomplete, activity.binding.searchLay.edtSearch.text.toString()
                  )
                } else {
                  activity.run {
                    AppUtils.showPermissionAlert(
                      this,
                      this.getString(R.string.permission_rationale_title),
                      this.getString(R.string.location_permission_description)
                    )
                  }
                }
              }
              else -> {
                // Denials that are not permanent follow the same background-location exception. In
                // any other case nothing happens and no alert is shown.
                if (report.deniedPermissionResponses.size == 1 &&
                  (report.deniedPermissionResponses[0].requestedPermission.name == PermissionUtils.ACCESS_BACKGROUND_LOCATION)
                ) {
                  activity.getLatLngFromLocation(
                    placeAutocomplete, activity.binding.searchLay.edtSearch.text.toString()
                  )
                }
              }
            }
          }
        }

        override fun onPermissionRationaleShouldBeShown(
          permissions: MutableList<PermissionRequest>?, token: PermissionToken?
        ) {
          // Continuing the request lets the system permission dialog appear without any custom
          // rationale screen.
          token?.continuePermissionRequest()
        }
      }).onSameThread().check()
  }
}
