/*
 * Shows a list of portfolio entries as RecyclerView image items. Each item loads its itemUrl with
 * Glide and reports taps to the supplied listener. The display width is read once, when the
 * adapter is constructed. Each view holder uses that width to size its item layout when the holder
 * is created.
 */
package com.pritario.app.idemand.ui.home.profile.tasker

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemImagesBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.TaskerProfileResponse
import com.pritario.app.idemand.utils.AppUtils

// Portfolio image adapter. Each item is 40 % of the screen width.
// Tap → forwards to the supplied OnItemClicked listener.
@Suppress("DEPRECATION")
class PortfolioAdapter(val activity: AppCompatActivity, val itemList: List<TaskerProfileResponse.Portfolio>, val type: String, val itemListener: OnItemClicked): RecyclerView.Adapter<PortfolioAdapter.ItemViewHolder>() {

    companion object {
        val TAG: String = PortfolioAdapter::class.java.simpleName
    }
    private var displayWidth: Int = 0
    private var displayHeight: Int = 0

    /**
     * The metrics are taken once from the activity's default display, so a later rotation is not
     * reflected until a new adapter is built.
     */
    init {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        displayWidth = metrics.widthPixels
        displayHeight = metrics.heightPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_images, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemList[position]
        // Uses the application context with placeholder and error images from AppUtils while
        // loading and on failure. Binding changes only the image, because sizing and the click
        // listener are set when the holder is created.
        Glide.with(activity.applicationContext).load(item.itemUrl).placeholder(AppUtils.placeHolderImage).error(
            AppUtils.errorImage).into(holder.binding.itemImage)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val binding = ItemImagesBinding.bind(itemView)
        /**
         * The cast throws ClassCastException unless itemLay's layout params are
         * RecyclerView.LayoutParams.
         */
        var params: RecyclerView.LayoutParams = binding.itemLay.layoutParams as RecyclerView.LayoutParams
        /**
         * The width is set per created holder, not per bind. For example, 1080 px gives 1080 ×
         * 0.40 = 432.0, stored as 432, and 1081 px gives 432.4, truncated to 432.
         */
        init {
            // Each item takes 40 % of the display width.
            params.width = (displayWidth * 0.40).toInt()
            // Sends an empty string, "image" and adapterPosition, which is -1 (NO_POSITION) if the
            // item has been removed but the view is still on screen.
            binding.itemLay.setOnClickListener { itemListener.onItemClicked("", "image", adapterPosition) }
        }
    }
}
