/*
 * Starts the map screen in "view" mode for a sent location message, handing it the message's
 * coordinates.
 */
package com.pritario.app.idemand.ui.home.chat

import android.content.Context
import android.content.Intent
import android.view.View

import com.pritario.app.idemand.model.MessageResponse.Messages
import com.pritario.app.idemand.ui.location.MapsActivity

class LocationSentLabelOpenMapClickListener(private val holder: ChatAdapter.LocationSentViewHolder, private val item: Messages) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.activity.startActivity(
            Intent(holder.adapter.activity as Context, MapsActivity::class.java)
                .putExtra("from", "view")
                .putExtra("lat", item.message.lat.toDouble())
                .putExtra("lon", item.message.lon.toDouble())
        )
    }
}
