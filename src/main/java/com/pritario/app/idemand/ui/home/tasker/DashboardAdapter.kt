/*
 * Shows a list of string maps as dashboard cards in a RecyclerView. The screen size is read once
 * at construction. onCreateViewHolder inflates item_dashboard, and the holder binds its views and
 * keeps the card's layout params. onBindViewHolder then sets the card to 40% of the screen width,
 * fills name and count from the map keys item_name and data, and tints one indicator drawable by
 * position.
 */
package com.pritario.app.idemand.ui.home.tasker

import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemDashboardBinding
import com.pritario.app.idemand.ui.home.HomeActivity

class DashboardAdapter(
    val activity: HomeActivity,
    val itemList: List<HashMap<String, String>>
) :
    RecyclerView.Adapter<DashboardAdapter.ViewHolderItems>() {
    private var displayWidth: Int
    private var displayHeight: Int

    /**
     * Reads the default display's pixel size only here, so a later rotation or resize is not
     * reflected until a new adapter is built.
     */
    init {
        val metrics = DisplayMetrics()
        val windowmanager = activity.windowManager
        val display = windowmanager.defaultDisplay
        display.getMetrics(metrics)
        displayWidth = metrics.widthPixels

        displayHeight = metrics.heightPixels

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItems {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard, parent, false)
        return ViewHolderItems(view)
    }


    override fun onBindViewHolder(holder: ViewHolderItems, position: Int) {
        try {
            // Width is 40% of the screen, truncated: a 1080 px wide display gives 432 px. The
            // value is written into the params object the card already holds.
            holder.params.width = (displayWidth * .40).toInt()
            val map = itemList[position]
            holder.binding.txtName.text = map["item_name"]
            holder.binding.txtTotalCount.text = map["data"]
            // Position 0 clears any tint left on a recycled holder, and positions 1 to 3 each set
            // a fixed tint. Positions above 3 match no branch and keep the image and tint the
            // holder last had.
            when (position) {
                0 -> {
                    holder.binding.iconIndicator.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tasker_indicator))
                    holder.binding.iconIndicator.colorFilter = null
                }
                1 -> {
                    holder.binding.iconIndicator.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tasker_indicator))
                    holder.binding.iconIndicator.setColorFilter(Color.parseColor("#FF851A"))
                }
                2 -> {
                    holder.binding.iconIndicator.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tasker_indicator))
                    holder.binding.iconIndicator.setColorFilter(Color.parseColor("#22C106"))
                }
                3 -> {
                    holder.binding.iconIndicator.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tasker_indicator))
                    holder.binding.iconIndicator.setColorFilter(Color.parseColor("#3700B3"))
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ViewHolderItems(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemDashboardBinding = ItemDashboardBinding.bind(itemView)
        /**
         * The cast throws ClassCastException when the holder is built unless itemLay's params were
         * generated by the RecyclerView parent.
         */
        val params: RecyclerView.LayoutParams =
            binding.itemLay.layoutParams as RecyclerView.LayoutParams

    }

    companion object {
        val TAG = DashboardAdapter::class.java.simpleName
    }
}
