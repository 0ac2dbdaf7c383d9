/*
 * Renders a nullable Location as "(lat, lng)", or "Unknown location" when null.
 */
package com.pritario.app.idemand.helper.location

import android.location.Location

fun Location?.toText(): String {
    return if (this != null) {
        "($latitude, $longitude)"
    } else {
        "Unknown location"
    }
}
