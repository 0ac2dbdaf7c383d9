/*
 * Decides what a tap on a received voice message does once permissions have been checked. If the
 * audio file is already on disk, it starts, pauses or resumes playback, using the adapter's
 * currentMessageId as the shared marker of which message owns the player. Otherwise it downloads
 * the attachment on a background coroutine, then updates the row's button, progress indicator and
 * seek bar on the main thread. All view, file and message details come from the
 * VoiceReceiveClickListener passed in.
 */
package com.pritario.app.idemand.ui.home.chat

import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider.getUriForFile
import com.pritario.app.idemand.R
import com.pritario.app.idemand.ui.home.chat.ChatAdapter.Companion.TAG
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.MediaPlayerUtils
import com.pritario.app.idemand.utils.StorageUtils.Companion.downloadUrl
import com.pritario.app.idemand.utils.StorageUtils.Companion.getDestDirectory
import com.pritario.app.idemand.utils.StorageUtils.Companion.getMediaDuration
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

class VoiceReceivePermissionListener(private val clickListener: VoiceReceiveClickListener) :
    MultiplePermissionsListener {

    /**
     * A null report, or a denial that is not permanent, leaves the row unchanged.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        if (report != null) {
            if (report.areAllPermissionsGranted()) {
                // exists() checks the file system on every tap, so a file that appears on disk
                // after an earlier tap is played rather than fetched.
                if (clickListener.audioFile.exists()) {
                    // No message holds the player yet, so this one claims it and starts from the
                    // seek bar's current progress; a thumb dragged before the first play therefore
                    // sets the starting point.
                    if (clickListener.holder.adapter.currentMessageId == null) {
                        clickListener.holder.adapter.currentMessageId = clickListener.item.messageId
                        clickListener.holder.binding.btnPlay.setImageDrawable(
                            ContextCompat.getDrawable(
                                clickListener.holder.adapter.activity,
                                R.drawable.ic_pause_white
                            )
                        )
                        clickListener.holder.adapter.startPlayer(
                            clickListener.holder.adapter.activity,
                            clickListener.fileUri,
                            clickListener.holder.binding.seekBar.progress
                        )
                    } else if (clickListener.holder.adapter.currentMessageId.equals(
                            clickListener.item.messageId
                        )
                    ) {
                        // A second tap on the same message works as a pause/resume toggle, and the
                        // icon always shows the action the next tap will take.
                        if (MediaPlayerUtils.isPlaying()) {
                            clickListener.holder.binding.btnPlay.setImageDrawable(
                                ContextCompat.getDrawable(
                                    clickListener.holder.adapter.activity, R.drawable.ic_play_white
                                )
                            )
                            MediaPlayerUtils.pauseMediaPlayer()
                        } else {
                            clickListener.holder.binding.btnPlay.setImageDrawable(
                                ContextCompat.getDrawable(
                                    clickListener.holder.adapter.activity,
                                    R.drawable.ic_pause_white
                                )
                            )
                            clickListener.holder.adapter.startPlayer(
                                clickListener.holder.adapter.activity,
                                clickListener.fileUri,
                                clickListener.holder.binding.seekBar.progress
                            )
                        }
                    } else {
                        // Another message holds the player, so this message takes ownership and
                        // its seek bar range is set to the file's duration before playback starts
                        // from the current progress.
                        clickListener.holder.adapter.stopAudioViewHolder()  //stopping all other audio views
                        clickListener.holder.adapter.currentMessageId = clickListener.item.messageId
                        clickListener.holder.binding.seekBar.max =
                            getMediaDuration(clickListener.holder.adapter.activity, clickListener.fileUri)
                        clickListener.holder.binding.btnPlay.setImageDrawable(
                            ContextCompat.getDrawable(
                                clickListener.holder.adapter.activity, R.drawable.ic_pause_white
                            )
                        )
                        clickListener.holder.adapter.startPlayer(
                            clickListener.holder.adapter.activity,
                            clickListener.fileUri,
                            clickListener.holder.binding.seekBar.progress
                        )
                    }
                } else {
                    // The target folder depends on the OS level: Android 10 (Q) and newer pass
                    // "external", older versions pass "public". The folder is created if it is
                    // missing.
                    val directory =
                        getDestDirectory("Audio", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "external" else "public",
                            true)
                    if (!directory.exists())
                        directory.mkdirs()
                    val file = File(directory, clickListener.fileName)
                    // The FileProvider content URI is built before the download so the duration
                    // can be read from it once the file exists.
                    val fileUri = getUriForFile(
                        clickListener.holder.adapter.activity,
                        clickListener.holder.adapter.activity.getString(R.string.file_provider), file
                    )
                    // While downloading, the play button is hidden and the seek bar is disabled
                    // with a zero range, so nothing can be dragged over audio that is not there
                    // yet.
                    clickListener.holder.binding.btnPlay.visibility = View.GONE
                    clickListener.holder.binding.downloadProgress.visibility = View.VISIBLE
                    clickListener.holder.binding.seekBar.max = 0
                    clickListener.holder.binding.seekBar.isEnabled = false
                    // async without a dispatcher on GlobalScope runs the download on
                    // Dispatchers.Default, off the main thread.
                    val result = GlobalScope.async {
                        downloadUrl(clickListener.item.message.attachment, file.absolutePath)
                    }
                    // The main-dispatcher coroutine suspends on await, so view updates happen only
                    // after the download's Boolean outcome is known.
                    GlobalScope.launch(Dispatchers.Main) {
                        val downloadResult = result.await()
                        Timber.tag(TAG).d("VoiceSentViewHolder: %b", downloadResult)
                        // Playback is not started automatically; the play icon waits for another
                        // tap.
                        if (downloadResult) {
                            clickListener.holder.binding.btnPlay.visibility = View.VISIBLE
                            clickListener.holder.binding.btnPlay.setImageDrawable(
                                ContextCompat.getDrawable(
                                    clickListener.holder.adapter.activity, R.drawable.ic_play_white
                                )
                            )
                            clickListener.holder.binding.downloadProgress.visibility = View.GONE
                            clickListener.holder.binding.seekBar.max =
                                getMediaDuration(clickListener.holder.adapter.activity, fileUri)
                            clickListener.holder.binding.seekBar.isEnabled = true
                        } else {
                            // The button comes back so the user can tap again, while the seek bar
                            // stays disabled with a zero range.
                            clickListener.holder.binding.btnPlay.visibility = View.VISIBLE
                            clickListener.holder.binding.downloadProgress.visibility = View.GONE
                            clickListener.holder.binding.seekBar.max = 0
                            clickListener.holder.binding.seekBar.isEnabled = false
                        }
                    }
                }
            } else if (report.isAnyPermissionPermanentlyDenied) {
                // Permanently denied permissions can no longer be requested through the system
                // dialog, so AppUtils shows an alert with the rationale title and storage
                // description instead.
                AppUtils.showPermissionAlert(
                    clickListener.holder.adapter.activity,
                    clickListener.holder.adapter.activity.getString(R.string.permission_rationale_title),
                    clickListener.holder.adapter.activity.getString(R.string.storage_permission_description)
                )
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?) {
        // The rationale step is skipped: continuing the request shows the system prompt again with
        // no explanation first. A null token does nothing.
        token?.continuePermissionRequest()
    }

}
