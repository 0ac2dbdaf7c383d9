/*
 * Handles the accept button on a received quote. Before acting, it scans every loaded message in
 * the adapter, so the work grows with the chat's length. It then either shows the requestaccept
 * toast or reports the item to the adapter's itemListener with itemType "accept".
 */
package com.pritario.app.idemand.ui.home.chat

import android.view.View
import android.widget.Toast

import com.pritario.app.idemand.R
import com.pritario.app.idemand.model.MessageResponse.Messages

class QuoteAcceptClickListener(private val holder: ChatAdapter.QuoteReceiveViewHolder, private val item: Messages) : View.OnClickListener {
    override fun onClick(v: View?) {
        var checkAccept: Boolean? = null
        // Any item whose messageType and message.type are both "accept" blocks a second accept. A
        // null item throws here.
        for (i in 0 until holder.adapter.itemList.size) {
            if (holder.adapter.itemList[i]!!.messageType == "accept") {
                if (holder.adapter.itemList[i]!!.message.type.equals("accept")) {
                    checkAccept = true
                }
            }
        }
        // checkAccept stays null when nothing matches, including an empty list, so the accept goes
        // through.
        if (checkAccept == true) {
            Toast.makeText(holder.itemView.context, holder.itemView.context.getString(R.string.requestaccept), Toast.LENGTH_LONG).show()
        } else {
            // The position is read at click time and is -1 if the row is no longer in the adapter.
            holder.adapter.itemListener.onItemClicked(item, "accept", holder.adapterPosition)
        }
    }
}
