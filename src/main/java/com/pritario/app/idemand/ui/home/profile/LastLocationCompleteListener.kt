/*
 * Receives the last known device location, stores its coordinates on the edit-profile activity and
 * fills the location field with the address looked up for them; failures are only logged.
 */
package com.pritario.app.idemand.ui.home.profile

import android.content.Context
import android.location.Location
import android.text.Editable

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.GetAddressListener
import com.pritario.app.idemand.ui.location.LocationHelper

import timber.log.Timber

/**
 * The callback which will be called when location received
 */
internal class LastLocationCompleteListener(val activity: EditProfileActivity) : OnCompleteListener<Location> {
    override fun onComplete(task: Task<Location>) {
        // A task can succeed with a null location, for example when no fix is cached, so both
        // conditions are checked before the result is used.
        if (task.isSuccessful && task.result != null) {
            val location = task.result!!
            // The activity's lat and lng are set first, because the address lookup below reads
            // them back from the activity.
            activity.lat = location.latitude
            activity.lng = location.longitude
            // The lookup uses the app's locale from LocaleManager, and the callback writes the
            // resulting address text into the location field.
            LocationHelper.getAddressFromLatLng(activity.mContext, activity.lat, activity.lng, object : GetAddressListener {
                override fun onGetAddress(mContext: Context, location: String, lat: Double, lng: Double) {
                    activity.binding.edtLocation.setText(Editable.Factory.getInstance().newEditable(location))
                }
            }, LocaleManager.getLocale(activity.mContext.resources))
        } else {
            // Covers both a failed task and a successful one with a null result, in which case the
            // logged message may be null.
            Timber.tag(EditProfileActivity.TAG).e("getCurrentLocation() result: %s", task.exception?.message)
        }
    }

}
