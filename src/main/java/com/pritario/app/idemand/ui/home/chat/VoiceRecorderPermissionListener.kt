/*
 * Handles the result of a Dexter multi-permission request for voice recording. If every permission
 * is granted, recording starts only when the network is connected and the chat is active. If any
 * permission is permanently denied, the record listener is removed and a permission alert is
 * shown. A null report or an ordinary denial changes nothing.
 */
package com.pritario.app.idemand.ui.home.chat

import com.pritario.app.idemand.R
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.utils.AppUtils
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

internal class VoiceRecorderPermissionListener(private val recorder: VoiceRecordListener) :
    MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        if (report != null) {
            if (report.areAllPermissionsGranted()) {
                if (NetworkStatus.isConnected() && recorder.chatActivity.chatActive) {
                    recorder.chatActivity.setAudioUI()
                    recorder.chatActivity.startVoice()
                }
            } else if (report.isAnyPermissionPermanentlyDenied) {
                recorder.chatActivity.binding.recordView.setOnRecordListener(null)
                val title = recorder.chatActivity.getString(R.string.permission_rationale_title)
                val description = recorder.chatActivity.getString(R.string.audio_storage_permission_description)
                AppUtils.showPermissionAlert(recorder.chatActivity, title, description)
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?, token: PermissionToken?
    ) {
        // Continues the request without showing an explanation, so the system prompt appears again
        // with no rationale screen.
        token?.continuePermissionRequest()
    }

}
