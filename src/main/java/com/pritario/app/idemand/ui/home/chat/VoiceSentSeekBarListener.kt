/*
 * Links a sent voice message's seek bar to the shared media player. A drag moves playback only
 * while this row's message is the adapter's current one, and releasing the thumb during playback
 * puts the pause icon back on that row.
 */
package com.pritario.app.idemand.ui.home.chat

import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.pritario.app.idemand.R
import com.pritario.app.idemand.model.MessageResponse
import com.pritario.app.idemand.utils.MediaPlayerUtils.applySeekBarValue
import com.pritario.app.idemand.utils.MediaPlayerUtils.isPlaying

class VoiceSentSeekBarListener(
    private val holder: ChatAdapter.VoiceSentViewHolder,
    private val item: MessageResponse.Messages
) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags seek the player; progress set from code also arrives here and must not
        // feed back into it.
        if (fromUser) {
            if (holder.adapter.currentMessageId == item.messageId) {
                applySeekBarValue(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Rows that do not own the player keep their icon, even when some other message is
        // playing.
        if (isPlaying()) {
            if (holder.adapter.currentMessageId == item.messageId) {
                holder.binding.btnPlay.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.adapter.activity, R.drawable.ic_pause_white
                    )
                )
            }
        }
    }

}
