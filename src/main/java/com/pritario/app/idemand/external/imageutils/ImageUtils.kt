/*
 * Resizes a bitmap to exactly the given width and height with filtering; the aspect ratio is
 * whatever the caller asks for.
 */
package com.pritario.app.idemand.external.imageutils

import android.graphics.Bitmap

/**
 * Bitmap helpers.
 */
object ImageUtils {
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)
}
