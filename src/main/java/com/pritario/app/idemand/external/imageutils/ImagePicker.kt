/*
 * Opens a chooser whose main target is the gallery pick intent and whose extra initial target is
 * the camera. The camera writes into a fixed cache file shared through a FileProvider.
 * getImagePathFromResult treats a returned data Uri as a gallery pick and otherwise uses the cache
 * file if the camera filled it. Both calls resolve the same cache path, and deleting the file
 * before each launch keeps an older photo from being returned.
 */
package com.pritario.app.idemand.external.imageutils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.pritario.app.idemand.R
import com.pritario.app.idemand.utils.FileUriUtils
import java.io.File

/**
 * Lets the user take a photo or pick an image, in one chooser, and gives back the picked image's
 * file path in onActivityResult.
 */
object ImagePicker {
    private const val TEMP_IMAGE_NAME = "tempImage.jpg"

    fun pickImage(activity: Activity, requestCode: Int) {
        pickImage(activity, activity.getString(R.string.open_with), requestCode)
    }

    fun pickImage(activity: Activity, title: String, requestCode: Int) {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val tempFile = getTempFile(activity)
        // Removes the previous capture, so a launch that takes no photo cannot hand back an old
        // one as new.
        tempFile.delete()
        // The authority resource must match a FileProvider declared for the app, or getUriForFile
        // throws.
        val outputUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider), tempFile)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        // Lets the camera app write the photo into the content Uri.
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val chooser = Intent.createChooser(pickIntent, title)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
        activity.startActivityForResult(chooser, requestCode)
    }

    /**
     * The picked image's path: the gallery item (copied into the cache when it is content) or the
     * photo just taken; null when nothing was picked.
     */
    fun getImagePathFromResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?): String? {
        if (resultCode != Activity.RESULT_OK) return null
        val uri = data?.data
        // A result carrying a Uri is treated as a gallery pick, even if the temp file also exists.
        if (uri != null) return FileUriUtils.getRealPath(context, uri)
        val tempFile = getTempFile(context)
        // A file that exists but is empty counts as no photo.
        return if (tempFile.exists() && tempFile.length() > 0) tempFile.absolutePath else null
    }

    private fun getTempFile(context: Context): File = File(context.cacheDir, TEMP_IMAGE_NAME)
}
