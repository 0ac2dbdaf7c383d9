/*
 * Handles a tasker accepting a received request by reporting the bound message to the adapter's
 * itemListener, with itemType "tasker_accept" and the holder's current position.
 */
package com.pritario.app.idemand.ui.home.chat

import android.view.View

import com.pritario.app.idemand.model.MessageResponse.Messages

class RequestAcceptClickListener(private val holder: ChatAdapter.RequestReceiveViewHolder, private val item: Messages) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Hides acceptLay first, so the request can't be tapped twice before it is handled.
        holder.binding.acceptLay.visibility = View.GONE
        holder.adapter.itemListener.onItemClicked(item, "tasker_accept", holder.adapterPosition)
    }
}
