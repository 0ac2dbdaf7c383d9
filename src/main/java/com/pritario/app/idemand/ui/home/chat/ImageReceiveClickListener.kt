/*
 * Opens a received image message's attachment in the full-screen image viewer when tapped, using
 * the adapter's activity to launch it.
 */
package com.pritario.app.idemand.ui.home.chat

import android.content.Intent
import android.view.View

import com.pritario.app.idemand.model.MessageResponse.Messages
import com.pritario.app.idemand.ui.image.FullScreenImageActivity

class ImageReceiveClickListener(private val holder: ChatAdapter.ImageReceiveViewHolder, private val item: Messages) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Sends the attachment as "file_path" and "chat" as "from"; the clear-top and reorder
        // flags reuse a viewer already in the task rather than stacking another.
        holder.adapter.activity.startActivity(
            Intent(holder.adapter.activity.applicationContext, FullScreenImageActivity::class.java)
                .putExtra("file_path", item.message.attachment)
                .putExtra("from", "chat")
                .addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                )
        )
    }
}
