/*
 * Turns a picked uri into a local file path. File uris and uris without a scheme use their own
 * path, while content uris are copied into the cache dir under their display name. checkFileSize
 * builds on getRealPath and returns either the copied File or a message for the user, so callers
 * must check which type they got. The name helpers keep only the text after the last slash.
 */
package com.pritario.app.idemand.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.pritario.app.idemand.R
import java.io.File

/**
 * File paths and names of picked content: a content uri is copied into the cache so it can be
 * read and uploaded as a File.
 */
object FileUriUtils {

    fun getRealPath(context: Context, uri: Uri): String? {
        // File uris need no copy: the path is read where it is.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return try {
            // The copy goes straight into cacheDir under the last segment of the name, so two
            // picks with the same name write to the same file.
            val file = File(context.cacheDir, getFileName(context, uri).substringAfterLast('/'))
            // A null stream from the resolver makes the call return null, and so does any
            // exception.
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses AppUtils.mContext as the context, and a null uri is treated as Uri.EMPTY.
     */
    fun getFileName(uri: Uri?): String = getFileName(AppUtils.mContext, uri ?: Uri.EMPTY)

    /**
     * The last part of a path or url, e.g. ".../voice/1234.mp3" gives "1234.mp3".
     */
    fun getFileName(path: String?): String = path.toString().substringAfterLast('/')

    /**
     * The extension with its dot, e.g. ".pdf"; "" when the name has none.
     */
    fun getFileExtension(name: String): String =
        if (name.contains('.')) name.substring(name.lastIndexOf('.')).lowercase() else ""

    /**
     * Copies the picked file into the cache. Returns the File, or a message when it is larger
     * than maxBytes or can't be read.
     */
    fun checkFileSize(context: Context, uri: Uri, maxBytes: Int): Any {
        val path = getRealPath(context, uri) ?: return context.getString(R.string.something_went_wrong)
        val file = File(path)
        // With maxBytes 5000000, for example, a 6 MB file gives the limit message, and its copy
        // stays in the cache.
        return if (file.length() > maxBytes) context.getString(R.string.maximum_limit_exceeds) else file
    }

    private fun getFileName(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                // Uses the provider's display name when it has one; a failed or empty query falls
                // through to the last segment of the uri.
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return uri.lastPathSegment.toString().substringAfterLast('/')
    }
}
