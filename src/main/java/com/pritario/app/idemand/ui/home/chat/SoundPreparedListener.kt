/*
 * Starts the player this listener was made for once preparation finishes, ignoring mp.
 */
package com.pritario.app.idemand.ui.home.chat

import android.media.MediaPlayer

internal class SoundPreparedListener(private val player: MediaPlayer) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        player.start()
    }

}
