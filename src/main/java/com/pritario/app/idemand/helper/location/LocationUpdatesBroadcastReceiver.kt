/*
 * Handles fused-location broadcasts for live tracking. onReceive accepts only the
 * ACTION_PROCESS_UPDATES action while AdminData.LIVE_TRACKING is set, takes the newest fix from
 * the LocationResult and asks LocationHelper to turn it into an address in the current app locale.
 * The address comes back through listener, which forwards it to SocketIO.sendLocations only for a
 * signed-in tasker. LIVE_TRACKING is read again in the listener, so turning it off while a lookup
 * is pending still stops the send.
 */
package com.pritario.app.idemand.helper.location

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.LocationResult
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.SocketIO
import com.pritario.app.idemand.helper.callback.GetAddressListener
import com.pritario.app.idemand.ui.location.LocationHelper
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

import timber.log.Timber

class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {
    lateinit var apiInterface: ApiInterface

    // Sends the resolved address over the socket when a tasker is signed in and live tracking is on
    val listener: GetAddressListener = object : GetAddressListener {
        override fun onGetAddress(mContext: Context, location: String, lat: Double, lng: Double) {
            Timber.tag(TAG).d("onGetAddress: %s", location)
            // A null or empty user id fails the check, and a missing user_type pref defaults to ""
            // so it never matches "tasker".
            if (GetSet.getUserId()?.isNotEmpty() == true
                && PrefUtils.getString("user_type", "").equals("tasker")
                && AdminData.LIVE_TRACKING) {
                SocketIO.sendLocations(mContext, location, lat, lng)
            }
        }
    }

    companion object {
        val TAG: String = LocationUpdatesBroadcastReceiver::class.java.simpleName
        const val ACTION_PROCESS_UPDATES = "com.pritario.app.idemand.helper.location.action.PROCESS_UPDATES"
    }

    override fun onReceive(mContext: Context, intent: Intent) {
        // Any other action, or live tracking switched off, ends here before any address lookup is
        // requested.
        if (intent.action == ACTION_PROCESS_UPDATES && AdminData.LIVE_TRACKING) {
            val result = LocationResult.extractResult(intent)
            if (result != null) {
                // Only the newest location of the batch is used; earlier fixes in the same result
                // are dropped.
                val location = result.lastLocation
                if (location != null) {
                    LocationHelper.getAddressFromLatLng(
                        mContext,
                        location.latitude,
                        location.longitude,
                        listener,
                        LocaleManager.getLocale(mContext.resources)
                    )
                }
            }
        }
    }

    /**
     * True only if some running process of this package has foreground importance; a null process
     * list yields false.
     */
    private fun isAppInForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var isInForeground = false
        val processes = am.runningAppProcesses
        if (processes != null)
            for (process in processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName == context.packageName
                ) {
                    isInForeground = true
                    break
                }
            }
        return isInForeground
    }
}
