/*
 * Holds what is needed to play or fetch one received voice message, and on a tap runs a Dexter
 * check of the adapter's permissions whose outcome VoiceReceivePermissionListener handles using
 * these fields.
 */
package com.pritario.app.idemand.ui.home.chat

import android.net.Uri
import android.view.View
import com.pritario.app.idemand.model.MessageResponse
import com.karumi.dexter.Dexter
import java.io.File

class VoiceReceiveClickListener(
    val holder: ChatAdapter.VoiceReceiveViewHolder,
    val audioFile: File,
    val item: MessageResponse.Messages,
    val fileUri: Uri,
    val fileName: String
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        Dexter.withContext(holder.adapter.activity)
            .withPermissions(holder.adapter.permissions)
            .withListener(VoiceReceivePermissionListener(this)).onSameThread()
            .check()
    }

}
