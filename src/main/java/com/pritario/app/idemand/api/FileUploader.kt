/*
 * Uploads one file from a content Uri to the tasker media endpoint as multipart and reports
 * progress, completion or failure through FileUploaderCallback. uploadSingleFile resolves the Uri
 * to a file, wraps it in PRRequestBody and enqueues the call. OkHttp then calls writeTo, which
 * copies the file to the network in chunks and posts ProgressUpdater runnables to the main looper.
 * Those runnables read totalFileLength, totalFileUploaded and uploadIndex from the outer instance,
 * so the percentages depend on those fields being set for the current upload.
 */
package com.pritario.app.idemand.api

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.pritario.app.idemand.utils.FileUriUtils
import com.pritario.app.idemand.utils.GetSet

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import okio.BufferedSink

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FileUploader(val mContext: Context, val fileType: String, val fileUploaderCallback: FileUploaderCallback) {
    private val uploadInterface: ApiInterface = ApiClient.createUploadService(ApiInterface::class.java)
    private var totalFileLength: Long = 0
    private var totalFileUploaded: Long = 0
    /**
     * Starts at -1, and ProgressUpdater reports uploadIndex + 1 as the file number.
     */
    var uploadIndex = -1
    private var uploadResponse: HashMap<String, String> = hashMapOf()

    fun uploadSingleFile(fileUri: Uri) {
        val file = File("${FileUriUtils.getRealPath(mContext, fileUri)}")
        val fileName = FileUriUtils.getFileName(fileUri)
        // Set before the request is built, so the total percentage in ProgressUpdater divides by
        // this file's length.
        totalFileLength = file.length()
        val fileBody = PRRequestBody(file)
        val mimeType = "${mContext.contentResolver.getType(fileUri)}"
        val fileBodyLength = ApiClient.createUploadRequestBody(file, mimeType)
        // The file travels under the form name "image", and its Content-Type comes from
        // PRRequestBody.
        val uploadImages = MultipartBody.Part.createFormData("image", fileName, fileBody)
        val user_id = ApiClient.toPlainTextBody(GetSet.userId)
        val type = ApiClient.toPlainTextBody(fileType)
        val fileNameBody = ApiClient.toPlainTextBody(fileName)
        val callback: Call<HashMap<String, String>> = uploadInterface.uploadFile(uploadImages, user_id, type, fileNameBody)
        callback.enqueue(object : Callback<HashMap<String, String>> {
            // Only a response in the 200 to 299 range reaches onFinish.
            override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                // Only a 2xx response reaches onFinish. A non-2xx response calls onError.
                if (response.isSuccessful) {
                    try {
                        uploadResponse = response.body()!!
                        fileUploaderCallback.onFinish(uploadResponse)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    fileUploaderCallback.onError()
                }
            }

            override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                fileUploaderCallback.onError()
            }
        })
    }

    inner class PRRequestBody(private val mFile: File) : RequestBody() {
        override fun contentType(): MediaType? {
            // The fileType string is parsed as a media type. If it does not parse, the result is
            // null and the part carries no Content-Type.
            return fileType.toMediaTypeOrNull()
        }

        @Throws(IOException::class)
        override fun contentLength(): Long {
            // Equals the number of bytes writeTo copies, because it reads the same file to its
            // end.
            return mFile.length()
        }

        @Throws(IOException::class)
        override fun writeTo(sink: BufferedSink) {
            val fileLength = mFile.length()
            // The file is read in DEFAULT_BUFFER_SIZE chunks, so progress is posted once per
            // chunk.
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            val inputStream = FileInputStream(mFile)
            var uploaded: Long = 0
            try {
                var read: Int
                val handler = Handler(Looper.getMainLooper())
                while (inputStream.read(buffer).also { read = it } != -1) {

                    // update progress on UI thread
                    handler.postDelayed(ProgressUpdater(uploaded, fileLength), 300)
                    // The runnable posted just above captured the byte count from before this
                    // chunk was added.
                    uploaded += read.toLong()
                    sink.write(buffer, 0, read)
                }
            } finally {
                inputStream.close()
            }
        }
    }

    private inner class ProgressUpdater(private val mUploaded: Long, private val mTotal: Long) : Runnable {
        override fun run() {
            // The multiplication happens on Long before division, so fractions are not lost too
            // early. For example, 4096 of 5000 bytes gives 409600 / 5000 = 81, truncated.
            val percentage = (100 * mUploaded / mTotal).toInt()
            // Adds the bytes of earlier files in totalFileUploaded to this file's progress, then
            // scales by totalFileLength.
            val totalPercentage = (100 * (totalFileUploaded + mUploaded) / totalFileLength).toInt()
            fileUploaderCallback.onProgressUpdate(percentage, totalPercentage, uploadIndex + 1)
        }
    }

    interface FileUploaderCallback {
        fun onFinish(responses: HashMap<String, String>)
        fun onError()
        fun onProgressUpdate(currentpercent: Int, totalpercent: Int, filenumber: Int)
    }

    companion object {
        /**
         * Size in bytes of each chunk read in writeTo.
         */
        private const val DEFAULT_BUFFER_SIZE = 2048
    }
}
