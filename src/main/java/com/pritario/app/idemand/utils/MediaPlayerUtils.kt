/*
 * Plays one audio uri at a time on a MediaPlayer shared by the whole process.
 * startAndPlayMediaPlayer always releases the previous player first, then prepares synchronously,
 * seeks, starts, and begins a main-thread tick that reports the position every 100 ms. The tick
 * stops itself once the player is no longer playing, and pause, release and completion all remove
 * it, so only one tick chain runs at a time.
 */
package com.pritario.app.idemand.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.IOException

/**
 * The one player of the chat's voice messages. While it plays, the listener gets the position in
 * milliseconds every tick, and onAudioComplete at the end.
 */
object MediaPlayerUtils {
    private const val UPDATE_INTERVAL = 100L
    private var mediaPlayer: MediaPlayer? = null
    private var listener: Listener? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posts itself again only while the player is playing, so after a pause or stop the chain ends
     * at its next check.
     */
    private val updater = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            if (player.isPlaying) {
                listener?.onAudioUpdate(player.currentPosition)
                handler.postDelayed(this, UPDATE_INTERVAL)
            }
        }
    }

    interface Listener {
        fun onAudioUpdate(currentPosition: Int)
        fun onAudioComplete()
    }

    @Throws(IOException::class)
    fun startAndPlayMediaPlayer(context: Context, uri: Uri, l: Listener, startMs: Int) {
        // Frees the old player and its tick so that only one voice message plays.
        releaseMediaPlayer()
        listener = l
        val player = MediaPlayer()
        mediaPlayer = player
        player.setDataSource(context, uri)
        player.setOnCompletionListener {
            handler.removeCallbacks(updater)
            listener?.onAudioComplete()
        }
        // prepare blocks the calling thread until the source is ready and throws IOException when
        // the source can't be read.
        player.prepare()
        // startMs resumes from a saved position; 0 plays from the start.
        player.seekTo(startMs)
        player.start()
        handler.post(updater)
    }

    fun pauseMediaPlayer() {
        handler.removeCallbacks(updater)
        // pause is called only while the player is playing.
        if (isPlaying()) mediaPlayer?.pause()
    }

    fun releaseMediaPlayer() {
        handler.removeCallbacks(updater)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun isPlaying(): Boolean = mediaPlayer?.isPlaying == true

    fun applySeekBarValue(progress: Int) {
        // Seeks without touching the tick; with no player the call does nothing.
        mediaPlayer?.seekTo(progress)
    }
}
