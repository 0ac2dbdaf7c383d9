package com.pritario.app.idemand.ui.home.chat

import android.net.Uri
import android.view.View
import com.pritario.app.idemand.ui.home.chat.ChatAdapter.Companion.TAG
import com.pritario.app.idemand.utils.StorageUtils.Companion.getMediaDuration
import kotlinx.coroutines.Deferred
import timber.log.Timber

/**
 * Waits for the download, so call this on the Main dispatcher because it changes views. On success
 * it enables seeking over the file's duration. On failure the bar stays disabled at max 0.
 */
internal suspend fun updateVoiceSentPlayback(
    listener: VoiceSentPermissionListener,
    result: Deferred<Boolean>,
    audioUri: Uri
) {
    val downloadResult = result.await()
    Timber.tag(TAG).d("VoiceSentViewHolder: %b", downloadResult)
    if (downloadResult) {
        listener.clickListener.holder.binding.btnPlay.visibility = View.VISIBLE
        listener.clickListener.holder.binding.downloadProgress.visibility = View.GONE
        listener.clickListener.holder.binding.seekBar.max =
            getMediaDuration(
                listener.clickListener.holder.adapter.activity,
                audioUri
            )
        listener.clickListener.holder.binding.seekBar.isEnabled = true
    } else {
        listener.clickListener.holder.binding.seekBar.max = 0
        listener.clickListener.holder.binding.seekBar.isEnabled = false
    }
}
