/*
 * Shows upcoming tasks from the dashboard response as cards in a RecyclerView, each 70% of the
 * screen width measured once at construction. onBindViewHolder fills title, currency-prefixed
 * price and description, and loads the task image with Glide. A click on the card is passed to
 * OnItemClicked with the action "view" and the row position. Entries may be null and still bind
 * through safe calls.
 */
package com.pritario.app.idemand.ui.home.tasker

import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.databinding.ItemHomeRecentTaskBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.DashboardResponse
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.utils.AppUtils

class UpcomingAdapter(
    val activity: HomeActivity,
    homeItemList: List<DashboardResponse.UpcomingTask?>,
    val itemListener: OnItemClicked
) :
    RecyclerView.Adapter<UpcomingAdapter.ViewHolderItems>() {
    /**
     * Replaced in init by the caller's list itself, not a copy.
     */
    private var itemList: List<DashboardResponse.UpcomingTask?> = ArrayList()
    private var displayWidth: Int
    private var displayHeight: Int

    init {
        itemList = homeItemList
        val metrics = DisplayMetrics()
        val windowmanager = activity.windowManager
        val display = windowmanager.defaultDisplay
        display.getMetrics(metrics)
        displayWidth = metrics.widthPixels
        displayHeight = metrics.heightPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItems {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_recent_task, parent, false)
        return ViewHolderItems(view)
    }

    override fun onBindViewHolder(holder: ViewHolderItems, position: Int) {
            try {
                // 0.7 of a 1080 px screen gives 756 px. setLayoutParams then re-applies the same
                // params, so the view requests a new layout with that width.
                holder.params.width = (displayWidth * .7).toInt()
                holder.binding.itemLay.setLayoutParams(holder.params as ViewGroup.LayoutParams)
                holder.binding.txtTitle.gravity = Gravity.CENTER
                val item = itemList[position]
                holder.binding.txtTitle.text = item?.subCategoryName
                // String concatenation turns a null item or null price into the text null after
                // the currency symbol.
                holder.binding.txtPrice.text = AdminData.currencySymbol + item?.price
                holder.binding.txtDescription.text = item?.description
                // Loads through the application context, so the request is not tied to the
                // activity's lifecycle. The placeholder shows while loading and the error image
                // shows on failure.
                Glide.with(activity.applicationContext)
                    .load(item?.itemImage)
                    .placeholder(AppUtils.placeHolderImage)
                    .error(AppUtils.errorImage)
                    .into(holder.binding.userImage)
                // The listener captures the item and the position as they were at bind time.
                holder.binding.itemLay.setOnClickListener { itemListener.onItemClicked(item, "view", position) }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Null entries get type 0 and others get 1. onCreateViewHolder ignores the type, so both
     * inflate the same layout and only their recycling pools differ.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemList[position] == null) {
            0
        } else 1

    }

    inner class ViewHolderItems(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemHomeRecentTaskBinding = ItemHomeRecentTaskBinding.bind(itemView)
        val params: RecyclerView.LayoutParams =
            binding.itemLay.layoutParams as RecyclerView.LayoutParams

    }

    companion object {
        val TAG = UpcomingAdapter::class.java.simpleName
    }
}
