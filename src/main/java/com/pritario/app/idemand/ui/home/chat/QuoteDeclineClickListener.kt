/*
 * Handles declining a received quote by reporting the bound message to the adapter's itemListener,
 * with itemType "cancel" and the position read at click time.
 */
package com.pritario.app.idemand.ui.home.chat

import android.view.View

import com.pritario.app.idemand.model.MessageResponse.Messages

class QuoteDeclineClickListener(private val holder: ChatAdapter.QuoteReceiveViewHolder, private val item: Messages) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Hides acceptLay first, so the offer can't be tapped twice before cancel is handled.
        holder.binding.acceptLay.visibility = View.GONE
        holder.adapter.itemListener.onItemClicked(item, "cancel", holder.adapterPosition)
    }
}
