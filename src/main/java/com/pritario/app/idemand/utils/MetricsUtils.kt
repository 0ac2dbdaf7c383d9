/*
 * Converts between density-independent units and pixels using the screen density. The density
 * comes from the given context's resources, or from the system resources when the context is null.
 */
package com.pritario.app.idemand.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

object MetricsUtils {
    const val SEARCH_TOP_MARGIN = 16f

    fun dpToPx(context: Context?, dp: Float) : Float{
        val densityDpi =
            if (context != null) context.getResources().displayMetrics.densityDpi else Resources.getSystem().displayMetrics.densityDpi
        // The scale is densityDpi over the 160 dpi baseline, so at 480 dpi, 16 dp becomes 16 × 3 =
        // 48 px.
        return dp * (densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
    fun pxToDp(context: Context?, px: Float) : Float{
        val densityDpi =
            if (context != null) context.getResources().displayMetrics.densityDpi else Resources.getSystem().displayMetrics.densityDpi
        // This is the inverse of dpToPx: at 480 dpi, 48 px gives 16 dp.
        return px / (densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
