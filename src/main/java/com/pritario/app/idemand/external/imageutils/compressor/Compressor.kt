/*
 * Runs on the IO dispatcher and decodes in two passes. The first pass reads only the bounds to
 * pick a power-of-two sample size. The second decodes the sampled bitmap, scales it down further
 * if it still exceeds 612x816, and writes it as JPEG into cacheDir/compressor. If the image cannot
 * be decoded, the original file is returned unchanged.
 */
package com.pritario.app.idemand.external.imageutils.compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shrinks an image file to at most 612x816 pixels as a JPEG of quality 80, written to the cache.
 */
object Compressor {
    private const val MAX_WIDTH = 612
    private const val MAX_HEIGHT = 816
    private const val QUALITY = 80

    suspend fun compress(context: Context, imageFile: File): File = withContext(Dispatchers.IO) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        var sampleSize = 1
        // Doubles the sample only while both halved sides still reach the limits. A 4000x3000
        // photo gets 2 (2000x1500), because at the next step 3000/4 = 750 is below 816.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH && options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return@withContext imageFile
        // Continuing that example, min(612/2000, 816/1500) = 0.306, which gives about 612x459.
        val scale = minOf(MAX_WIDTH.toFloat() / bitmap.width, MAX_HEIGHT.toFloat() / bitmap.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        } else {
            bitmap
        }
        val dir = File(context.cacheDir, "compressor").apply { mkdirs() }
        // The name is fixed per input name, so two inputs with the same base name overwrite each
        // other's result.
        val result = File(dir, imageFile.nameWithoutExtension + ".jpg")
        FileOutputStream(result).use { scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        result
    }
}
