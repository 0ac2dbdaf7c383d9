/*
 * Resolves app storage folders and writes images, PDFs and downloaded files into them, with one
 * path for Android 10 (Q) and above and another for older releases. On Q and above it uses
 * app-specific external folders or MediaStore rows; below Q it uses folders under the external
 * storage root and then asks the media scanner to index the new files. All state sits in the
 * companion object as lateinit fields, so init must run before any other member is used. Folder
 * lookups go through getDestDirectory, which picks getDirectoryQ or getDirectory by SDK level, and
 * both send cache requests to getCacheDir. Gallery saves on Q and above follow a fixed order:
 * insert a pending row, stream JPEG bytes into it, then clear IS_PENDING with an update.
 */
package com.pritario.app.idemand.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.ContextCompat

import com.pritario.app.idemand.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.nio.channels.FileChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

import com.google.android.datatransport.runtime.logging.Logging

/**
 * Has no instance state, because every member lives in the companion object, so callers reach
 * everything as StorageUtils.member.
 */
class StorageUtils {

    companion object {
        /**
         * init sets this from the app_name string, and getTempImage puts it in front of temp image
         * names; reading it before init throws UninitializedPropertyAccessException.
         */
        private lateinit var BASE_IMAGE_NAME: String
        val TAG = StorageUtils::class.java.simpleName

        /**
         * These fileType tags pick the subfolder. In getDirectory's external branch and in
         * getCacheDir the values are also used as the folder names themselves, so TAG_AUDIO_SENT
         * becomes Audio/Sent.
         */
        const val TAG_AUDIO = "Audio"
        const val TAG_IMAGES = "Images"
        const val TAG_DOCUMENTS = "Documents"
        /**
         * These are the storageType values; TAG_CACHE sends a request to getCacheDir on both SDK
         * paths, and TAG_EXTERNAL only changes the result below Q.
         */
        const val TAG_CACHE = "cache"
        const val TAG_SENT = "Sent"
        const val TAG_AUDIO_SENT = "audio_sent"

        const val EXT_TYPE_GIF = ".gif"
        const val EXT_TYPE_JPG = ".jpg"
        const val EXT_TYPE_PNG = ".png"
        const val EXT_TYPE_PDF = ".pdf"
        const val MIME_TYPE_PDF = "pdf"

        /**
         * Only sent-audio folders get this marker file, which tells media scanners to skip the
         * folder's contents.
         */
        const val TAG_NO_MEDIA = ".nomedia"
        const val TAG_PUBLIC = "public"
        const val TAG_EXTERNAL = "external"

        /**
         * Every method reads this shared context. Inside saveImageUrlToGallery,
         * saveImageFileToGallery and saveBitmap(Context, Bitmap), a parameter with the same name
         * hides it.
         */
        lateinit var mContext: Context

        /**
         * Must be called once, before any other member, because mContext and BASE_IMAGE_NAME are
         * lateinit and are read without a check.
         */
        fun init(context: Context) {
            mContext = context
            BASE_IMAGE_NAME = context.getString(R.string.app_name)
        }

        //Building Directory
        fun getDestDirectory(fileType: String, storageType: String, isCreateDir: Boolean): File {
            // Example: (TAG_IMAGES, TAG_PUBLIC, true) on Q or later gives the app's external files
            // folder Pictures/. Below Q the same call gives <storage
            // root>/<app_name>/<app_name>Images.
            val destDir = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getDirectoryQ(fileType, storageType, isCreateDir)
            } else
                getDirectory(fileType, storageType, isCreateDir)

            Timber.tag(TAG).d("getDestDirectory: %s", destDir.absolutePath)
            return destDir
        }

        /**
         * Every storageType other than TAG_CACHE ends in getExternalFilesDir with a standard
         * folder name, so TAG_PUBLIC and TAG_EXTERNAL resolve to the same folder on this path.
         */
        private fun getDirectoryQ(
            fileType: String,
            storageType: String,
            isCreateDir: Boolean
        ): File {
            return if (storageType == TAG_CACHE) {
                getCacheDir(fileType,isCreateDir)
            } else {
                // Any fileType that is not matched here, TAG_DOCUMENTS included, maps to
                // DIRECTORY_DOCUMENTS; TAG_AUDIO_SENT maps to Music/Sent.
                var folder = when (fileType) {
                    TAG_IMAGES -> {
                        Environment.DIRECTORY_PICTURES
                    }
                    TAG_AUDIO -> {
                        Environment.DIRECTORY_MUSIC
                    }
                    TAG_AUDIO_SENT -> {
                        Environment.DIRECTORY_MUSIC + File.separator + TAG_SENT
                    } else -> {
                        Environment.DIRECTORY_DOCUMENTS
                    }
                }
                folder += File.separator
                // The !! throws NullPointerException when getExternalFilesDir returns null, which
                // happens when shared storage is unavailable.
                val destDir = mContext.getExternalFilesDir(folder)!!
                // The mkdirs and .nomedia steps run only when isCreateDir is true;
                // checkIfFileExists and getFile pass false.
                if (isCreateDir) {
                    if (!destDir.exists()) {
                        destDir.mkdirs()
                    }
                    // An IOException while creating the marker is logged and ignored, so the
                    // folder is still returned without it.
                    if(fileType.equals(TAG_AUDIO_SENT)){
                        val file = File(destDir.absoluteFile,TAG_NO_MEDIA)
                        try {
                            if(!file.exists()){
                                file.createNewFile()
                            }
                        }catch (e : IOException){
                            e.printStackTrace()
                        }
                    }
                }
                destDir
            }
        }

        /**
         * Handles releases below Q and resolves three kinds of path: the cache folder, the
         * app-specific folder for TAG_EXTERNAL, or a folder under the external storage root for
         * any other storageType.
         */
        private fun getDirectory(
            from: String,
            storageType: String,
            isCreateDir: Boolean
        ): File {
            if (storageType == TAG_CACHE) {
                return getCacheDir(from,isCreateDir)
            } else {
                // Uses the first entry of getExternalFilesDirs, which is the primary volume, and
                // creates the folder whatever isCreateDir says.
                if (storageType == TAG_EXTERNAL) {
                    val type = when (from) {
                        TAG_IMAGES -> {
                            TAG_IMAGES
                        }
                        TAG_AUDIO -> {
                            TAG_AUDIO
                        }
                        TAG_AUDIO_SENT -> {
                            TAG_AUDIO + File.separator + TAG_SENT
                        }
                        else -> TAG_DOCUMENTS
                    }
                    val destDir = ContextCompat.getExternalFilesDirs(mContext, type)[0]
                    if (!destDir.exists()) {
                        destDir.mkdirs()
                    }
                    return destDir
                }

                // The subfolder name is joined straight onto the app name with no separator. With
                // app_name "App" and TAG_IMAGES the result is <root>/App/AppImages, and a fileType
                // that matches no branch leaves path empty, giving <root>/App/App.
                var path = ""
                when (from) {
                    TAG_IMAGES -> {
                        path = "Images"
                    }
                    TAG_DOCUMENTS -> {
                        path = "Documents"
                    }
                    TAG_AUDIO -> {
                        path = "Audio"
                    }
                    TAG_AUDIO_SENT -> {
                        path = "Audio" + File.separator + "Sent"
                    }
                }
                val appDir = File(
                    Environment.getExternalStorageDirectory().toString() + File.separator
                            + mContext.getString(R.string.app_name) + File.separator
                            + mContext.getString(R.string.app_name) + path
                )
                if (isCreateDir) {
                    if (!appDir.exists()) {
                        appDir.mkdirs()
                    }
                    if(from.equals(TAG_AUDIO_SENT)){
                        val file = File(appDir.absoluteFile,TAG_NO_MEDIA)
                        try {
                            if(!file.exists()){
                                file.createNewFile()
                            }
                        }catch (e : IOException){
                            e.printStackTrace()
                        }
                    }
                }
                return appDir
            }
        }

        /**
         * Keeps an existing file and its contents, and creates an empty one only when none exists;
         * createNewFile throws IOException if destDir itself is missing.
         */
        fun createNewFile(destDir: File, fileName: String): File {
            val destFile = File(destDir, fileName)
            if (!destFile.exists()) destFile.createNewFile()
            return destFile
        }

        /**
         * Creates only the cache Images folder, not the file. Example: suffix "_crop.jpg" gives
         * <cache>/Images/<app_name>_crop.jpg.
         */
        fun getTempImage(context: Context, imageSuffix: String): File {
            val destDir = getCacheDir(TAG_IMAGES,true)
            return File(destDir, BASE_IMAGE_NAME + imageSuffix)
        }

        /**
         * Only builds the path and never touches the disk.
         */
        fun getTempFile(destDir: File, fileName: String): File {
            return File(destDir, fileName)
        }

        /**
         * Any tag except Images and Audio, TAG_AUDIO_SENT included, maps to the Documents folder
         * under externalCacheDir.
         */
        fun getCacheDir(from: String,isCreateDir: Boolean): File {
            val folderName = when(from){
                TAG_IMAGES->{
                     TAG_IMAGES
                }
                TAG_AUDIO->{
                    TAG_AUDIO
                }
                else->{
                    TAG_DOCUMENTS
                }
            }
            var destDir = mContext.externalCacheDir
            // When externalCacheDir is null, File(null, name) produces just the relative path
            // folderName.
            destDir = File(destDir,folderName)
            if(isCreateDir){
                if(!destDir.exists()){
                    destDir.mkdirs()
                }
            }
            return destDir
        }

        /**
         * Copies the whole of src into dst with a single channel transfer, and does nothing at all
         * when src does not exist.
         */
        private fun copyFile(src: File, dst: File) {
            if (!src.exists()) return
            var inChannel: FileChannel? = null
            var outChannel: FileChannel? = null
            inChannel = FileInputStream(src).channel
            outChannel = FileOutputStream(dst).channel
            outChannel.transferFrom(inChannel, 0, inChannel.size())
            inChannel.close()
            outChannel.close()
        }

        /**
         * There are three write paths: a public save on Q goes to MediaStore and returns the
         * resolved real path; other storage types on Q write JPEG at quality 90 into
         * getDirectoryQ; below Q the image is compressed in memory and then written out.
         */
        fun saveBitmap(
            bitmap: Bitmap,
            storageType: String,
            fileName: String,
            isCreateDir: Boolean
        ): File {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (storageType == TAG_PUBLIC) {
                    // The row is inserted with IS_PENDING set to true, so other apps cannot see it
                    // until the update below.
                    val contentValues =
                        getImageContentValues(fileName, "image/png")
                    val resolver = mContext.contentResolver
                    val uri = getPublicImageUri(contentValues, resolver)
                    if (uri != null && contentValues != null) {
                        try {
                            val stream = resolver.openOutputStream(uri)
                            checkNotNull(stream)
                            saveBitmapToStream(bitmap, stream)
                            // IS_PENDING is cleared only after the stream write has returned.
                            // Reusing the same ContentValues in the update also sends the name,
                            // MIME type and path again.
                            contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                            resolver.update(uri, contentValues, null, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // This block runs even when the write above failed, because the row already
                    // exists; the File it returns uses the path FileUriUtils.getRealPath finds for
                    // the MediaStore URI.
                    if (uri != null) {
                        val realPath = FileUriUtils.getRealPath(mContext, uri)
                        if (realPath != null) {
                            val file = File(realPath)
                            Timber.tag(TAG).d("saveBitmap: %s", uri)
                            Timber.tag(TAG).d("saveBitmap: %s", realPath)
                            return file
                        }
                    }
                    return File("")
                } else {
                    // An existing file with the same name is overwritten. An IOException is only
                    // logged, and destFile is still returned even if nothing was written.
                    val destDir = getDirectoryQ(TAG_IMAGES, storageType, isCreateDir)
                    val destFile = File(destDir, fileName)
                    try {
                        FileOutputStream(destFile).use { out ->
                            bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                90,
                                out
                            )
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    destFile
                }
            } else {
                // This path has no try, so an IOException from creating or writing the file
                // reaches the caller.
                val destDir = getDirectory(TAG_IMAGES, storageType, isCreateDir)
                val destFile = createNewFile(destDir, fileName)
                val baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
                val fo = FileOutputStream(destFile)
                fo.write(baos.toByteArray())
                fo.flush()
                fo.close()
                destFile.absoluteFile
            }
        }

        /**
         * IS_PENDING hides the row until it is cleared, and RELATIVE_PATH joins app_name and
         * Images with no separator, for example Pictures/AppImages. Both columns exist only from
         * API 29, and each caller uses this only on Q or later.
         */
        private fun getImageContentValues(name: String, mimeType: String?): ContentValues {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true)
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + mContext.getString(R.string.app_name) + TAG_IMAGES
            )
            return contentValues
        }

        /**
         * Sets no IS_PENDING, so a row inserted with these values is visible as soon as it is
         * created; its path is Music/<app_name>Audio.
         */
        fun getAudioContentValues(fileName: String, mimeType: String): ContentValues {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.TITLE, fileName)
            contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.Audio.Media.MIME_TYPE, mimeType)
            contentValues.put(
                MediaStore.Audio.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MUSIC + File.separator + mContext.getString(R.string.app_name) + TAG_AUDIO
            )
            return contentValues
        }

        /**
         * Returns null both when insert throws, with the error logged, and when insert itself
         * returns null, so callers must check the result.
         */
        private fun getPublicImageUri(contentValues: ContentValues?, resolver: ContentResolver): Uri? {
            var uri: Uri? = null
            try {
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            } catch (e: Exception) {
                Timber.tag(TAG).e("Error inserting picture in MediaStore: %s", e.message)
            }
            return uri
        }


        /**
         * Save URL image to public storage
         * @param imageUrl Image URL
         */
        fun saveImageUrlToGallery(mContext: Context, imageUrl: String, mimeType: String) {
            // An empty URL only shows a toast. A malformed one throws MalformedURLException from
            // URL() right away, before any coroutine starts.
            if (imageUrl.isEmpty()) {
                AppUtils.makeToast(mContext.getString(R.string.invalid_image))
            } else {
                val url = URL(imageUrl)
                // The download runs in GlobalScope.async on the default dispatcher, away from the
                // main thread. The Main launch awaits it, so the MediaStore writes and toasts run
                // on the main thread, and neither coroutine is tied to a lifecycle.
                val imageAsync = GlobalScope.async { url.toBitmap() }
                GlobalScope.launch(Dispatchers.Main) {
                    val imageData = imageAsync.await()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val mType =
                            if (mimeType.isNotEmpty()) mimeType else "image/jpeg"
                        val cv = getImageContentValues(FileUriUtils.getFileName(imageUrl), mType)
                        val resolver = mContext.contentResolver
                        val uri = getPublicImageUri(cv, resolver)
                        // If the download produced no bitmap or the insert failed, the bundled
                        // default_user_image is saved instead, with a timestamped name, through
                        // saveBitmap(Context, Bitmap).
                        if (uri != null && imageData != null && cv != null) {
                            try {
                                val stream = resolver.openOutputStream(uri)
                                checkNotNull(stream)
                                saveBitmapToStream(imageData, stream)
                                cv.put(MediaStore.Images.Media.IS_PENDING, false)
                                mContext.contentResolver.update(uri, cv, null, null)
                                AppUtils.makeToast(mContext.getString(R.string.image_saved_in_galley_successfully))
                            } catch (e: Exception) {
                                AppUtils.makeToast(mContext.getString(R.string.invalid_image))
                                e.printStackTrace()
                            }
                        } else {
                            val drawable = R.drawable.default_user_image
                            val bitmap = BitmapFactory.decodeResource(mContext.resources, drawable)
                            saveBitmap(mContext, bitmap)
                        }
                    } else {
                        // Below Q the image goes to <root>/<app_name>/<app_name>Images under the
                        // name from FileUriUtils.getFileName, and refreshGallery then indexes it.
                        try {
                            val destDir = getDestDirectory(TAG_IMAGES, TAG_PUBLIC, true)
                            val file = createNewFile(destDir, FileUriUtils.getFileName(imageUrl))
                            if (imageData != null) {
                                saveBitmapToStream(imageData, FileOutputStream(file))
                                refreshGallery(file)
                                AppUtils.makeToast(mContext.getString(R.string.image_saved_in_galley_successfully))
                            } else {
                                val drawable = R.drawable.default_user_image
                                val bitmap =
                                    BitmapFactory.decodeResource(mContext.resources, drawable)
                                saveBitmap(mContext, bitmap)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Decodes the file and saves it again as a JPEG at quality 90, so the gallery copy is not
         * a byte copy of the source. On Q and later a failed write deletes the pending row.
         */
        fun saveImageFileToGallery(mContext: Context, file: File, mimeType: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val mType = if (mimeType.isNotEmpty()) mimeType else "image/jpeg"
                val cv = getImageContentValues(
                    FileUriUtils.getFileName(file.absolutePath),
                    mType
                )
                val resolver = mContext.contentResolver
                val uri = getPublicImageUri(cv, resolver)
                // decodeFile returns null for a file that is not an image. The null check inside
                // the try then throws, so the catch deletes the inserted row.
                val imageData = BitmapFactory.decodeFile(file.absolutePath)
                if (uri != null && cv != null) {
                    try {
                        saveBitmapToStream(checkNotNull(imageData), resolver.openOutputStream(uri))
                        cv.put(MediaStore.Images.Media.IS_PENDING, false)
                        mContext.contentResolver.update(uri, cv, null, null)
                        AppUtils.makeToast(mContext.getString(R.string.image_saved_in_galley_successfully))
                    } catch (e: Exception) {
                        resolver.delete(uri, null, null)
                        Timber.tag(TAG).e("Error adding picture to gallery: %s", e.message)
                    }
                }
            } else {
                // For a file that is not an image, imageData is null, and passing it to
                // saveBitmap's non-null Bitmap parameter throws at the call; the catch below then
                // ends the method without a toast.
                val imageData = BitmapFactory.decodeFile(file.absolutePath)
                try {
                    val saved = saveBitmap(
                        imageData,
                        TAG_PUBLIC,
                        FileUriUtils.getFileName(file.absolutePath), true
                    )
                    refreshGallery(saved)
                    AppUtils.makeToast(mContext.getString(R.string.image_saved_in_galley_successfully))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Always writes JPEG at quality 90, whatever MIME type the row was given. A null stream
         * does nothing, and a compress or close failure is logged rather than thrown.
         */
        private fun saveBitmapToStream(bitmap: Bitmap, stream: OutputStream?) {
            if (stream != null) {
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    stream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Does a blocking network read and must run off the main thread. An IOException gives
         * null, and decodeStream also returns null when the data is not an image.
         */
        private fun URL.toBitmap(): Bitmap?{
            return try{
                BitmapFactory.decodeStream(openStream())
            }catch (e : IOException){
                null
            }
        }

        /**
         * Announces the file in two ways, a scan broadcast and a MediaScannerConnection scan; the
         * scan callback only logs. A failure is printed and not passed on.
         */
        fun refreshGallery(file: File) {
            try {
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                mediaScanIntent.data = Uri.fromFile(file)
                mContext.sendBroadcast(mediaScanIntent)
                MediaScannerConnection.scanFile(
                    mContext, arrayOf(file.absolutePath), null,
                    MediaScannerConnection.OnScanCompletedListener { _, _ ->
                        Logging.i(
                            TAG, "Finished scanning " + file.absolutePath
                        )
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * On Q and later the PDF is copied into the Downloads collection under
         * Download/<app_name>Documents, with the row pending until the copy ends. Below Q it is
         * copied into the public Documents folder that getDestDirectory gives.
         */
        fun savePDF(file: File, mimeType: String) {
            val fileName = FileUriUtils.getFileName(file.absolutePath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentvalues = ContentValues()
                contentvalues.put(
                    MediaStore.Downloads.DISPLAY_NAME,
                    fileName
                )
                contentvalues.put(
                    MediaStore.Downloads.MIME_TYPE,
                    if (mimeType.isNotEmpty()) mimeType else "application/pdf"
                )
                contentvalues.put(
                    MediaStore.Downloads.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + File.separator + mContext.getString(R.string.app_name) + TAG_DOCUMENTS
                )
                contentvalues.put(MediaStore.Downloads.IS_PENDING, true)
                val resolver = mContext.contentResolver
                val uri: Uri
                try {
                    // The !! turns a null insert into an exception, which the catch logs before
                    // the method returns with no toast.
                    uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentvalues)!!
                    val outputStream = resolver.openOutputStream(uri)
                    val inputStream = FileInputStream(file)
                    writeFileStream(outputStream, inputStream)
                } catch (e: Exception) {
                    Timber.tag(TAG).e("savePDF: %s", e.message)
                    return
                }
                // If the update that clears IS_PENDING fails, the row is deleted.
                try {
                    contentvalues.put(MediaStore.Downloads.IS_PENDING, false)
                    mContext.contentResolver.update(uri, contentvalues, null, null)
                    AppUtils.makeToast(mContext.getString(R.string.document_saved_successfully))
                } catch (e: Exception) {
                    resolver.delete(uri, null, null)
                    Timber.tag(TAG).e("savePDFUpdate: %s", e.message)
                }
            } else {
                try {
                    // The folder is <root>/<app_name>/<app_name>Documents. createNewFile keeps any
                    // existing file, and FileOutputStream then truncates it, so a copy with the
                    // same name is overwritten.
                    val folder = getDestDirectory(TAG_DOCUMENTS, TAG_PUBLIC, true)
                    val pdfFile = createNewFile(folder, fileName)
                    val outputStream = FileOutputStream(pdfFile)
                    val inputStream = FileInputStream(file)
                    writeFileStream(outputStream, inputStream)
                    AppUtils.makeToast(mContext.getString(R.string.document_saved_successfully))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Copies in 1024-byte chunks until read returns -1. A null output still reads all of the
         * input but writes nothing, and both streams are closed only when the loop ends normally.
         */
        private fun writeFileStream(outputStream: OutputStream?, inputStream: FileInputStream) {
            val buf = ByteArray(1024)
            var len: Int
            while (inputStream.read(buf).also { len = it } != -1) {
                outputStream?.write(buf, 0, len)
            }
            outputStream?.close()
            inputStream.close()
        }


        /**
         * The name is app_name plus the current epoch milliseconds plus .jpg, for example
         * App12345.jpg, so repeated saves do not reuse a name unless two fall in the same
         * millisecond.
         */
        fun saveBitmap(mContext: Context, bitmap: Bitmap) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val name = mContext.getString(R.string.app_name) + System.currentTimeMillis()
                    .toString() + EXT_TYPE_JPG
                val cv = getImageContentValues(name, "image/jpeg")
                val resolver = mContext.contentResolver
                val uri = getPublicImageUri(cv, resolver)
                if (uri != null && cv != null) {
                    try {
                        val stream = resolver.openOutputStream(uri)
                        checkNotNull(stream)
                        saveBitmapToStream(bitmap, stream)
                        cv.put(MediaStore.Images.Media.IS_PENDING, false)
                        mContext.contentResolver.update(uri, cv, null, null)
                        AppUtils.makeToast(mContext.getString(R.string.image_saved_in_galley_successfully))
                    } catch (e: Exception) {
                        AppUtils.makeToast(mContext.getString(R.string.invalid_image))
                        e.printStackTrace()
                    }
                } else {
                    AppUtils.makeToast(mContext.getString(R.string.invalid_image))
                }
            } else {
                try {
                    val destDir = getDestDirectory(TAG_IMAGES, TAG_PUBLIC, true)
                    val imageFile = createNewFile(
                        destDir,
                        mContext.getString(R.string.app_name) + System.currentTimeMillis()
                            .toString() + EXT_TYPE_JPG
                    )
                    saveBitmapToStream(bitmap, FileOutputStream(imageFile))
                    refreshGallery(imageFile)
                    AppUtils.makeToast(mContext.getString(R.string.image_saved_in_galley_successfully))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * A missing path does nothing, and the Boolean result of delete is not checked.
         */
        fun deleteFile(recordVoicePath: String) {
            val file = File(recordVoicePath)
            if (file.exists())
                file.delete()
        }

        fun checkIfFileExists(fileType: String, storageType: String, fileName: String): Boolean {
            // Passes false, so checking never creates folders on the paths that honour
            // isCreateDir.
            val destDir = getDestDirectory(fileType, storageType, false)
            val file = File(destDir, fileName)
            Timber.tag(TAG).d("checkIfFileExists: %s", file.absolutePath)
            Timber.tag(TAG).d("checkIfFileExists: %b", file.exists())
            return file.exists()
        }

        fun getFile(fileType: String, storageType: String, fileName: String): File {
            // Resolves the folder the same way as checkIfFileExists but does not look at whether
            // the file exists.
            return File(getDestDirectory(fileType, storageType, false), fileName)
        }

        /**
         * Blocks while it downloads and overwrites filePath, whose parent folder must already
         * exist. use closes both streams, and any exception reaches the caller, so true is
         * returned only when the copy finishes.
         */
        fun downloadUrl(fileUrl: String, filePath: String): Boolean {

            URL(fileUrl).openStream().use { `in` ->
                FileOutputStream(File(filePath)).use { out ->
                    `in`.copyTo(out)
                }
            }
            return true
        }

        /**
         * Returns the duration in milliseconds as an Int. A missing duration key makes !! throw,
         * and that error, like any setDataSource failure, is caught and gives 0.
         */
        fun getMediaDuration(context: Context, fileUri: Uri): Int {
            return try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(context, fileUri)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                duration!!.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        fun milliSecondsToTimer(milliseconds: Long): String {
            var finalTimerString = ""
            var secondsString = ""
            // 1000 * 60 * 60 is 3,600,000 and fits in an Int, and the division is done in Long
            // because milliseconds is a Long.
            val hours = (milliseconds / (1000 * 60 * 60)).toInt()
            val minutes = (milliseconds % (1000 * 60 * 60)).toInt() / (1000 * 60)
            val seconds = (milliseconds % (1000 * 60 * 60) % (1000 * 60) / 1000).toInt()
            // Hours appear only when there is at least one, minutes are never zero-padded, and
            // seconds are always two digits. Example: 3,725,000 ms gives hours 1, a remainder of
            // 125,000, minutes 2 and seconds 5, so the result is "1:2:05"; 65,000 ms gives "1:05".
            if (hours > 0) {
                finalTimerString = "$hours:"
            }
            secondsString = if (seconds < 10) {
                "0$seconds"
            } else {
                "" + seconds
            }
            finalTimerString = "$finalTimerString$minutes:$secondsString"
            return finalTimerString
        }
    }
}
