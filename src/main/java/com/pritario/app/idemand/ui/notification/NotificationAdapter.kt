/*
 * Binds notification entries to a RecyclerView and shows a load-more progress row wherever the
 * list holds a null. getItemViewType maps null to type 0 and any item to type 1, and
 * onCreateViewHolder uses that to choose the layout. addLoadingView and removeLoadingView append
 * or drop a trailing null in the caller's own itemList and notify the adapter, so the list and
 * adapter stay in step. Entries with logType "approval" appear as an admin-team message with no
 * click action. All other entries show the user's image, services, reference id and date, and
 * forward clicks to itemListener.
 */
package com.pritario.app.idemand.ui.notification

import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemLoadmoreProgressBinding
import com.pritario.app.idemand.databinding.ItemNotificationsBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.NotificationResponse
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils

class NotificationAdapter(
  val activity: AppCompatActivity,
  val itemList: MutableList<NotificationResponse.Items?>, val type: String, val itemListener: OnItemClicked,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var displayHeight = 0
  private var displayWidth = 0
  private var showLoading = false

  companion object {
    val TAG: String = NotificationAdapter::class.java.simpleName
  }

  init {
    // Screen width and height in pixels are read once, at construction, from the activity's
    // default display.
    val metrics = DisplayMetrics()
    val wm: WindowManager = activity.windowManager
    wm.defaultDisplay.getMetrics(metrics)
    displayWidth = metrics.widthPixels
    displayHeight = metrics.heightPixels
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Type 1 is a notification row; any other value, including the 0 given for null entries,
    // inflates the progress row.
    return if (viewType == 1) {
      val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_notifications, parent, false)
      ItemViewHolder(view)
    } else {
      val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_loadmore_progress, parent, false)
      LoadingViewHolder(view)
    }
  }

  inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemNotificationsBinding = ItemNotificationsBinding.bind(itemView)
  }

  inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemLoadmoreProgressBinding = ItemLoadmoreProgressBinding.bind(itemView)
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    if (viewHolder is ItemViewHolder) {
        val item = itemList[position]
        item?.let {
            if (item.logType == "approval") {

                viewHolder.binding.txtName.text = (activity.getString(R.string.admin_team))
                Glide.with(activity.applicationContext).load(ContextCompat.getDrawable(activity,R.mipmap.ic_launcher))
                    .placeholder(AppUtils.profilePlaceHolder).into(viewHolder.binding.itemImage)
                viewHolder.binding.txtDescription.text = item.description

                // Because view holders are recycled, every field and the click listener are reset
                // here, so a view last bound to a normal item does not keep its booking text or
                // click action.
                viewHolder.binding.txtBookingDate.isVisible = false
                viewHolder.binding.txtBookingId.text = ""
                viewHolder.binding.txtDate.text = ""

                viewHolder.binding.itemLay.setOnClickListener { }
            }else {
                    // Booking text is made visible again, since an approval item may have hidden
                    // it on this recycled view.
                    viewHolder.binding.txtBookingDate.isVisible = true

                Glide.with(activity.applicationContext).load(item.userImage)
                    .placeholder(AppUtils.profilePlaceHolder)
                    .error(AppUtils.profilePlaceHolder)
                    .into(viewHolder.binding.itemImage)
                viewHolder.binding.txtName.text = item.name
                viewHolder.binding.txtBookingDate.text =
                    item.serviceNames.joinToString(", ", "", " ", 5)
                viewHolder.binding.txtBookingId.text =
                    activity.getString(R.string._id) + item.referenceId.toUpperCase()
                viewHolder.binding.txtDate.text =
                    DateUtils.getDateInUIFormat(item.date)
                viewHolder.binding.txtDescription.text = item.description
                viewHolder.binding.itemLay.setOnClickListener {
                    // The listener receives the item, an empty string and the position captured
                    // when this row was bound.
                    itemListener.onItemClicked(
                        item, "", position
                    )
                }

            }
        }
    }
  }

  override fun getItemCount(): Int {
    return itemList.size
  }

  override fun getItemViewType(position: Int): Int {
    return if (itemList[position] == null) 0 else 1
  }

  // Add a null item at the end of the list to show the loading indicator
  fun addLoadingView() {
    // Use a Handler to delay the execution of the code
    Handler().post {
      // This runs on a later pass of the posting thread's looper, not right away.
      itemList.add(null)
      notifyItemInserted(itemList.size - 1)
    }
  }

  // Remove the null item from the end of the list to hide the loading indicator
  fun removeLoadingView() {
    // The guard on an empty list avoids reading index -1, and only a trailing null is removed.
    if (itemList.size != 0) {
      if (itemList[itemList.size - 1] == null) {
        itemList.removeAt(itemList.size - 1)
        // After removal, size equals the old last index. With 11 entries, index 10 is removed and
        // position 10 is reported.
        notifyItemRemoved(itemList.size)
      }
    }
  }
}
