/*
 * Handles view booking on a received-request row by reporting the bound message to the adapter's
 * itemListener with itemType "view".
 */
package com.pritario.app.idemand.ui.home.chat

import android.view.View

import com.pritario.app.idemand.model.MessageResponse.Messages

class RequestReceiveViewBookingClickListener(private val holder: ChatAdapter.RequestReceiveViewHolder, private val item: Messages) : View.OnClickListener {
    override fun onClick(v: View?) {
        // adapterPosition is read at click time. It is -1 if the row is gone.
        holder.adapter.itemListener.onItemClicked(item, "view", holder.adapterPosition)
    }
}
