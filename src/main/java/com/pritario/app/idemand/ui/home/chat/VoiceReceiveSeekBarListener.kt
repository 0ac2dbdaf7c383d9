/*
 * Lets a received voice message's seek bar scrub shared playback, but only while the adapter's
 * currentMessageId is this message's id.
 */
package com.pritario.app.idemand.ui.home.chat

import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.pritario.app.idemand.R
import com.pritario.app.idemand.model.MessageResponse.Messages
import com.pritario.app.idemand.utils.MediaPlayerUtils

class VoiceReceiveSeekBarListener(private val holder: ChatAdapter.VoiceReceiveViewHolder, private val item: Messages) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress set by code is skipped, so playback updates don't seek the player back to
        // themselves.
        if (fromUser && holder.adapter.currentMessageId == item.messageId) {
            MediaPlayerUtils.applySeekBarValue(progress)
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Once the drag ends, restores the pause icon if this message is still playing.
        if (MediaPlayerUtils.isPlaying() && holder.adapter.currentMessageId == item.messageId) {
            holder.binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(holder.adapter.activity, R.drawable.ic_pause_white))
        }
    }
}
