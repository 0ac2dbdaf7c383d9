/*
 * Waits for a download's Boolean result and updates a sent voice message's row. On success it
 * hides the progress indicator, shows the play button and sizes the seek bar to the media duration
 * read from audioUri. On failure it only empties and disables the seek bar.
 */
package com.pritario.app.idemand.ui.home.chat

import android.net.Uri
import android.view.View
import com.pritario.app.idemand.ui.home.chat.ChatAdapter.Companion.TAG
import com.pritario.app.idemand.utils.StorageUtils.Companion.getMediaDuration
import kotlinx.coroutines.Deferred
import timber.log.Timber

internal suspend fun updateVoiceSentPlayback(
    listener: PermissionClickListener,
    result: Deferred<Boolean>,
    audioUri: Uri
) {
    val downloadResult = result.await()
    Timber.tag(TAG).d("VoiceSentViewHolder: %b", downloadResult)
    if (downloadResult) {
        listener.holder.binding.btnPlay.visibility = View.VISIBLE
        listener.holder.binding.downloadProgress.visibility = View.GONE
        listener.holder.binding.seekBar.max =
            getMediaDuration(
                listener.holder.adapter.activity,
                audioUri
            )
        listener.holder.binding.seekBar.isEnabled = true
    } else {
        listener.holder.binding.seekBar.max = 0
        listener.holder.binding.seekBar.isEnabled = false
    }
}
