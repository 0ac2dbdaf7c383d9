/*
 * Handles taps on a sent voice message's play control by first asking Dexter for the adapter's
 * permission set, then, once all are granted, either driving playback of the local audio file or
 * downloading it. Playback is coordinated through the adapter: currentMessageId records which
 * message owns the shared player, and startPlayer, stopAudioViewHolder and MediaPlayerUtils act on
 * that player. When the file is absent, the play button gives way to a progress indicator, the
 * download runs in a background coroutine, and its Deferred is handed to updateVoiceSentPlayback
 * on the main thread. A permanent denial shows an alert built from the rationale and storage
 * description strings.
 */
package com.pritario.app.idemand.ui.home.chat

import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.pritario.app.idemand.R
import com.pritario.app.idemand.model.MessageResponse
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.MediaPlayerUtils
import com.pritario.app.idemand.utils.StorageUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * One listener is bound per voice item: audioFile is the copy whose existence picks play or
 * download, fileUri is what the player opens, and fileName names the download target inside the
 * destination directory.
 */
class PermissionClickListener(
    internal val holder: ChatAdapter.VoiceSentViewHolder,
    private val audioFile: File,
    private val item: MessageResponse.Messages,
    private val fileUri: Uri,
    private val fileName: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // onSameThread makes Dexter deliver its callbacks on the thread that called check, so the
        // view updates inside the listener run on the same thread as onClick.
        Dexter.withContext(holder.adapter.activity).withPermissions(holder.adapter.permissions)
            .withListener(
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport?) {
                        // A null report skips everything, so the tap has no visible effect.
                        multiplePermissionsReport?.also {
                            // If some permission is refused but none permanently, neither branch
                            // runs and the user can simply tap again to be asked once more.
                            if (it.areAllPermissionsGranted()) {
                                if (audioFile.exists()) {
                                    // A null id means no message owns the player yet, so this one
                                    // claims it; seekBar.max is left as it is here, unlike the
                                    // switching branch below.
                                    if (holder.adapter.currentMessageId == null) {
                                        holder.adapter.currentMessageId = item.messageId
                                        holder.binding.btnPlay.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                holder.adapter.activity, R.drawable.ic_pause_white
                                            )
                                        )
                                        // The seek bar's current progress is passed as the start
                                        // position, so a position dragged before the first play is
                                        // kept.
                                        holder.adapter.startPlayer(
                                            holder.adapter.activity,
                                            fileUri,
                                            holder.binding.seekBar.progress
                                        )
                                    } else if (holder.adapter.currentMessageId.equals(
                                            item.messageId
                                        )
                                    ) {
                                        // Same message: toggle between pause and resume
                                        if (MediaPlayerUtils.isPlaying()) {
                                            // The icon switches to play before the player is
                                            // paused, so the button shows what the next tap will
                                            // do.
                                            holder.binding.btnPlay.setImageDrawable(
                                                ContextCompat.getDrawable(
                                                    holder.adapter.activity, R.drawable.ic_play_white
                                                )
                                            )
                                            MediaPlayerUtils.pauseMediaPlayer()
                                        } else {
                                            holder.binding.btnPlay.setImageDrawable(
                                                ContextCompat.getDrawable(
                                                    holder.adapter.activity, R.drawable.ic_pause_white
                                                )
                                            )
                                            // Resuming goes through startPlayer again with the
                                            // bar's progress, so playback continues from wherever
                                            // the bar currently sits.
                                            holder.adapter.startPlayer(
                                                holder.adapter.activity,
                                                fileUri,
                                                holder.binding.seekBar.progress
                                            )
                                        }
                                    } else {
                                        // Another message was playing: stop it and start this one
                                        holder.adapter.stopAudioViewHolder()

                                        // The id is reassigned only after the previously active
                                        // holder has been stopped.
                                        holder.adapter.currentMessageId = item.messageId

                                        // The bar's maximum is taken from the media duration so
                                        // that its progress values share the unit passed to
                                        // startPlayer.
                                        holder.binding.seekBar.max = StorageUtils.getMediaDuration(
                                            holder.adapter.activity, fileUri
                                        )

                                        holder.binding.btnPlay.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                holder.adapter.activity, R.drawable.ic_pause_white
                                            )
                                        )
                                        holder.adapter.startPlayer(
                                            holder.adapter.activity,
                                            fileUri,
                                            holder.binding.seekBar.progress
                                        )
                                    }
                                } else {
                                    // Audio not stored locally yet: download it before playing
                                    val destDir = StorageUtils.getDestDirectory(
                                        "audio_sent", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            "external"
                                        } else {
                                            "public"
                                        }, true
                                    )
                                    // mkdirs also creates any missing parent directories of the
                                    // destination.
                                    if (!destDir.exists()) destDir.mkdirs()
                                    val file = File(destDir, fileName)

                                    // The content Uri comes from the FileProvider whose authority
                                    // is the file_provider string; getUriForFile throws
                                    // IllegalArgumentException if the file lies outside that
                                    // provider's configured paths.
                                    val mediaUri = FileProvider.getUriForFile(
                                        holder.adapter.activity,
                                        holder.adapter.activity.getString(R.string.file_provider),
                                        file
                                    )

                                    // While downloading, the bar gets a maximum of 0 and is
                                    // disabled so it cannot be dragged before any audio exists.
                                    holder.binding.btnPlay.visibility = View.GONE
                                    holder.binding.downloadProgress.visibility = View.VISIBLE
                                    holder.binding.seekBar.max = 0
                                    holder.binding.seekBar.isEnabled = false

                                    // GlobalScope.async runs the download on Dispatchers.Default,
                                    // outside any view lifecycle; a failure inside downloadUrl is
                                    // held in the Deferred and surfaces only when it is awaited.
                                    val deferred = GlobalScope.async {
                                        StorageUtils.downloadUrl(item.message.attachment, file.absolutePath)
                                    }
                                    // The Deferred and the content Uri are handed to
                                    // updateVoiceSentPlayback on the main thread, where it is safe
                                    // to touch the views.
                                    GlobalScope.launch(Dispatchers.Main) {
                                        updateVoiceSentPlayback(this@PermissionClickListener, deferred, mediaUri)
                                    }
                                }
                            } else if (it.isAnyPermissionPermanentlyDenied) {
                                // This branch is reached only when every permission was not
                                // granted and at least one is permanently denied, so asking again
                                // would not show the system dialog.
                                AppUtils.showPermissionAlert(
                                    holder.adapter.activity,
                                    holder.adapter.activity.getString(R.string.permission_rationale_title),
                                    holder.adapter.activity.getString(
                                        R.string.storage_permission_description
                                    )
                                )
                            }
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                        // No custom rationale is shown; continuing the token lets Dexter go
                        // straight on to the system permission dialog, and a null token leaves the
                        // request stalled.
                        token?.continuePermissionRequest()
                    }

                }
            ).onSameThread().check()
    }
}
