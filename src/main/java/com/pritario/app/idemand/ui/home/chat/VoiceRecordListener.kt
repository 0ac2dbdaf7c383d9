/*
 * Handles the chat screen's voice-record button events by driving the activity's recorder, UI and
 * upload. Recording starts only after a permission check, a cancel discards the file and schedules
 * a delayed follow-up, and a finish uploads the recorded file.
 */
package com.pritario.app.idemand.ui.home.chat

import android.Manifest
import com.pritario.app.idemand.R
import com.pritario.app.idemand.external.devlomi.recordview.OnRecordListener
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.StorageUtils
import com.karumi.dexter.Dexter
import java.io.File
import java.util.Timer

internal class VoiceRecordListener(private val activity: ChatActivity) :
    OnRecordListener {
    /**
     * Read-only access to the activity for the objects that are handed this listener.
     */
    internal val chatActivity: ChatActivity get() = activity

    override fun onStart() {
        // Permissions are checked on every start, and the listener receives the result on
        // the calling thread.
        Dexter.withContext(activity)
            .withPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ).withListener(
                VoiceRecorderPermissionListener(this)
            ).onSameThread().check()
    }

    override fun onCancel() {
        // When the activity has no recorder, the stop call is skipped.
        activity.mediaRecorder?.stop()
        StorageUtils.deleteFile(activity.recordVoicePath.toString())
        activity.playSound(R.raw.record_error, false)
        // The task runs one second later on the timer's own background thread, not the main
        // thread.
        Timer().schedule(VoiceRecorderCancelTask(this@VoiceRecordListener), 1000)
    }

    override fun onFinish(recordTime: Long) {
        activity.mediaRecorder?.stop()
        activity.setAudioUI()
        // Nothing is uploaded when no record path is set.
        activity.recordVoicePath?.let { File(it) }?.let { activity.uploadAudio(it) }
    }

    override fun onLessThanSecond() {
        activity.setAudioUI()
        AppUtils.hideSoftKeyBoard(activity)
        AppUtils.makeToast(
            activity.getString(R.string.less_than_second)
        )
    }

}
