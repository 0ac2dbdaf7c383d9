/*
 * Callback that delivers a location string with its latitude, longitude and a Context.
 */
package com.pritario.app.idemand.helper.callback

import android.content.Context

interface GetAddressListener {
    fun onGetAddress(mContext: Context, location: String, lat: Double, lng: Double)
}
