/*
 * When the timer fires, hides the chat keyboard and resets the chat to its audio UI.
 */
package com.pritario.app.idemand.ui.home.chat

import com.pritario.app.idemand.utils.AppUtils
import java.util.TimerTask

internal class VoiceRecorderCancelTask(private val recorder: VoiceRecordListener) : TimerTask() {

    override fun run() {
        AppUtils.hideSoftKeyBoard(recorder.chatActivity)
        // TimerTask runs off the main thread, so the UI change goes through runOnUiThread.
        recorder.chatActivity.runOnUiThread { recorder.chatActivity.setAudioUI() }
    }

}
