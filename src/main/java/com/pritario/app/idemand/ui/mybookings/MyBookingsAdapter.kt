/*
 * Lists bookings in a RecyclerView and can add one progress footer after the last booking. The
 * showLoading flag drives the layout: getItemCount adds one slot for the footer, getItemViewType
 * marks that slot as 0 and every other slot as 1, and onCreateViewHolder inflates the matching
 * layout. Booking rows show the image, date, reference, price and a colour-coded status, and a tap
 * reports the booking to the supplied OnItemClicked. The footer is bound with no data.
 */
package com.pritario.app.idemand.ui.mybookings

import android.graphics.Color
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
import com.pritario.app.idemand.databinding.ItemMyBookingsBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.MyBookingsResponse
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils
import java.util.Locale

class MyBookingsAdapter(
    val activity: AppCompatActivity,
    val itemList: List<MyBookingsResponse.BookingList>,
    val type: String,
    val itemListener: OnItemClicked
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var displayHeight: Int = 0
    private var displayWidth: Int = 0
    /**
     * When true, one extra position after the last booking shows the progress row.
     */
    private var showLoading: Boolean = false

    companion object {
        val TAG: String = MyBookingsAdapter::class.java.simpleName
    }

    init {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        displayWidth = dm.widthPixels
        displayHeight = dm.heightPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 inflates a booking row; any other type, meaning the 0 that getItemViewType
        // returns for the footer, inflates the progress row.
        return if (viewType == 1) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_my_bookings, parent, false)
            ItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loadmore_progress, parent, false)
            LoadingViewHolder(view)
        }
    }

    inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding: ItemMyBookingsBinding = ItemMyBookingsBinding.bind(itemView)
    }

    inner class LoadingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding: ItemLoadmoreProgressBinding = ItemLoadmoreProgressBinding.bind(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ItemViewHolder) {

            // This index stays below itemList.size because the footer is only ever the extra final
            // position, and that position is a LoadingViewHolder.
            val item = itemList[position]

            Glide.with(activity.applicationContext)
                .load(item.itemImage)
                .placeholder(AppUtils.placeHolderImage)
                .error(AppUtils.errorImage).into(holder.binding.itemImage)

            holder.binding.txtTitle.text = item.itemName
            holder.binding.txtDate.text = DateUtils.getDateInUIFormat(item.date)
            // The reference is upper-cased with the device default locale and placed after the
            // localized id label.
            holder.binding.txtBookingId.text = activity.getString(R.string._id) + item.referenceId.uppercase(Locale.getDefault())
            holder.binding.txtPrice.text = "${AdminData.currencySymbol}${item.price}"

            // Accepted and completed show green, cancelled and refunded show red, and any other
            // status, including unknown ones, shows the pending colour.
            when (item.status) {
                "accepted", "completed" -> holder.binding.txtBookingStatus.setTextColor(
                    ContextCompat.getColor(activity, R.color.colorGreenText)
                )
                "cancelled", "refunded" -> holder.binding.txtBookingStatus.setTextColor(Color.RED)
                else -> holder.binding.txtBookingStatus.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorPending
                    )
                )
            }
            holder.binding.txtBookingStatus.text = AppUtils.getBookingStatusList(activity, item.status)
            holder.binding.txtLocation.text = item.location
            // The listener receives the item, an empty string and the position captured at bind
            // time.
            holder.binding.itemLay.setOnClickListener { itemListener.onItemClicked(item, "", position) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 10 bookings and showLoading true, getItemCount is 11, so position 10 is
        // type 0 and positions 0 to 9 are type 1.
        return if (showLoading && isPositionFooter(position)) {
            0
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        var count = itemList.size
        if (showLoading)
            count += 1

        return count
    }

    fun isPositionFooter(position: Int): Boolean {
        // When showLoading is false this returns false, even for the last booking row.
        return position == itemCount - 1 && showLoading
    }

    /**
     * Only the flag changes here; the RecyclerView is not notified, so the caller must signal the
     * inserted or removed footer slot.
     */
    fun showLoading(value: Boolean) {
        this.showLoading = value
    }
}
