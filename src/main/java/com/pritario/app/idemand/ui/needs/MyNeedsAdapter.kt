/*
 * Shows a user's needs in a RecyclerView, with a null entry in the shared itemList standing for
 * the load-more spinner row. getItemViewType maps null to type 0 and items to type 1, and
 * onCreateViewHolder turns these into the spinner or item layout. addLoadingView appends the
 * spinner and removeLoadingView takes it off the end; both change itemList in place and notify the
 * adapter. Item rows show image, status, price, date and location, and report taps through
 * itemListener with the action "edit".
 */
package com.pritario.app.idemand.ui.needs

import android.graphics.Color
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.databinding.ItemLoadmoreProgressBinding
import com.pritario.app.idemand.databinding.ItemMyNeedsBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.PostNeedResponse
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils

// Needs List Adapter
class MyNeedsAdapter(val activity: AppCompatActivity, val itemList: MutableList<PostNeedResponse?>, val type: String, val itemListener: OnItemClicked) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Screen size in pixels, set once from the activity's default display when the adapter is
     * created.
     */
    private var displayWidth = 0
    private var displayHeight = 0

    companion object {
        val TAG: String = MyNeedsAdapter::class.java.simpleName
    }

    init {
        val displayMetrics = DisplayMetrics()
        val windowmanager = activity.windowManager
        val display = windowmanager.defaultDisplay
        display.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }

    // Create view holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 1)
        /**
         * Only type 1 gets the item layout; any other type, here 0 from a null entry, gets the
         * spinner layout.
         */
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_needs, parent, false)) else
        LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loadmore_progress, parent, false))

    // Set values
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        (viewHolder as? ItemViewHolder)?.also { holder ->
            val item = itemList[position]
            if (item != null) {
                Glide.with(activity.applicationContext)
                        .load(item.categoryImage)
                        .placeholder(AppUtils.placeHolderImage)
                        .error(AppUtils.errorImage).into(holder.binding.itemImage)
                with (holder.binding) {
                    txtTitle.text = item.name
                    try {
                        // Expired is checked first: a need with dueStatus and activeStatus both
                        // true shows as expired in red, and one with neither true shows as
                        // pending.
                        when {
                            item.dueStatus -> {
                                txtNeedStatus.text = activity.getString(R.string.expired)
                                txtNeedStatus.setTextColor(Color.RED)
                            }
                            item.activeStatus -> {
                                txtNeedStatus.text = activity.getString(R.string.active)
                                txtNeedStatus.setTextColor(ContextCompat.getColor(activity,
                                                R.color.colorGreenText))
                            }
                            else -> {
                                txtNeedStatus.setTextColor(ContextCompat.getColor(activity,
                                                R.color.colorPending))
                                txtNeedStatus.text = activity.getString(R.string.pending)
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The symbol is joined directly to the price, so symbol "$" and bookingPrice
                    // 25 show "$25".
                    txtPrice.text = AdminData.currencySymbol + item.bookingPrice
                    txtDate.text = DateUtils.getDateInUIFormat(item.date)
                    txtLocation.text = item.location

                }
            }

            // position is captured at bind time, so a tap reports the index the row had when it
            // was last bound.
            holder.binding.itemLay.setOnClickListener {
                itemListener.onItemClicked(item, "edit", position)
            }

        }

    }

    override fun getItemCount(): Int  = itemList.size // Get list size
    override fun getItemViewType(position: Int): Int = if (itemList[position] == null) 0 else 1 // Get view type of item or loading view

    /**
     * Handler() uses the calling thread's looper, so the null is appended and notified later on
     * that thread rather than during this call.
     */
    fun addLoadingView() {
        // Add loading progress
        Handler().post {
            itemList.add(null)
            notifyItemInserted(itemList.size - 1)
        }
    }

    fun removeLoadingView() {
        //Remove loading progress
        if (itemList.size != 0) {
            // Only a trailing null is removed; if the last entry is a real item, nothing changes,
            // so a second call does nothing.
            if (itemList[itemList.size - 1] == null) {
                itemList.removeAt(itemList.size - 1)
                // After removeAt, size equals the old last index: 11 entries become 10, and
                // position 10 is reported removed.
                notifyItemRemoved(itemList.size)
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemMyNeedsBinding = ItemMyNeedsBinding.bind(itemView)
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemLoadmoreProgressBinding = ItemLoadmoreProgressBinding.bind(itemView)
    }

}
