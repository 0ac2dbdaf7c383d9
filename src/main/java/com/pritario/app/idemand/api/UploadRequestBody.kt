/*
 * Streams a file as an OkHttp request body in 2048-byte chunks. After each chunk is read, it posts
 * the running percentage to the callback through a main-thread Handler, so callers can update
 * views directly from onProgressUpdate.
 */
package com.pritario.app.idemand.api

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A file part that reports on the main thread how much of it has been written, in percent (like
 * FileUploader.PRRequestBody, but for any caller).
 */
class UploadRequestBody(
    private val file: File,
    private val mimeType: String,
    private val callback: UploadCallback
) : RequestBody() {

    interface UploadCallback {
        fun onProgressUpdate(percentage: Int)
    }

    override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()

    @Throws(IOException::class)
    override fun contentLength(): Long = file.length()

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val length = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val handler = Handler(Looper.getMainLooper())
        var uploaded = 0L
        FileInputStream(file).use { inputStream ->
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                uploaded += read
                // Integer percent of bytes read so far: for a 5000-byte file, the first 2048-byte
                // read gives 100*2048/5000 = 40. With an empty file the loop never runs, so this
                // division is not reached.
                val percentage = (100 * uploaded / length).toInt()
                // Posted before the chunk is written, so the figure counts bytes read, not bytes
                // already sent.
                handler.post { callback.onProgressUpdate(percentage) }
                sink.write(buffer, 0, read)
            }
        }
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }
}
