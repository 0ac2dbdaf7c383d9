/*
 * Resolves a picked image URI to a file path, compresses that file, then on the UI thread shows it
 * in the profile image and uploads it.
 */
package com.pritario.app.idemand.ui.home.profile

import android.net.Uri

import com.bumptech.glide.Glide
import com.pritario.app.idemand.external.imageutils.compressor.Compressor
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.FileUriUtils

import java.io.File

/**
 * Handles the result of the image selection activity result.
 */
 suspend fun EditProfileActivity.handleImageResult(resultUri: Uri)
{
    // The content URI is mapped to a filesystem path so that it can be opened as a File for
    // compression.
    val realPath = FileUriUtils.getRealPath(mContext, resultUri)
    val actualImage = File(realPath.toString())
    val compressedFile = Compressor.compress(mContext, actualImage)
    // Loading into the view and starting the upload are posted to the main thread, since this
    // suspend function may resume on a background thread.
    runOnUiThread {
        // The profile placeholder doubles as the error image, so a failed load still leaves a
        // default picture.
        Glide.with(mContext).load(compressedFile.absolutePath).error(AppUtils.getProfilePlaceHolder()).placeholder(AppUtils.getProfilePlaceHolder())
            .into(binding.profileImage)
        if (compressedFile != null) uploadImage(compressedFile)
    }
}
