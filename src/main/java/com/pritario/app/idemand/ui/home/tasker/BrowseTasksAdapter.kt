/*
 * Shows a paged list of browse tasks, where a null entry in itemList stands for the load-more
 * spinner row. getItemViewType maps null to type 0 and any task to type 1, and onCreateViewHolder
 * inflates the progress layout or the task layout to match. onBindViewHolder fills only task rows,
 * and tapping a task passes it to OnItemClicked with the action "edit". The owner adds the spinner
 * with addLoadingView while the next page loads and calls removeLoadingView before adding the new
 * tasks. Because itemList is shared and changed in place, each change must be followed by the
 * matching notify call, as both helpers do.
 */
package com.pritario.app.idemand.ui.home.tasker

import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.databinding.ItemBrowseTaskBinding
import com.pritario.app.idemand.databinding.ItemLoadmoreProgressBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.BrowseNeedsResponse
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils

class BrowseTasksAdapter(
    val activity: AppCompatActivity,
    val itemList: MutableList<BrowseNeedsResponse.Needs?>,
    val type: String,
    val itemListener: OnItemClicked
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TAG: String = BrowseTasksAdapter::class.java.simpleName
    }

    private var showLoading = false

    private var displayWidth = 0
    private var displayHeight = 0

    /**
     * The display size is read in pixels once, at construction, and is not refreshed later.
     */
    init {
        val displayMetrics = DisplayMetrics()
        val mWindowManager: WindowManager = activity.windowManager
        mWindowManager.defaultDisplay.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 1 gets a task row; every other type, in practice 0, gets the loading row.
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_browse_task, parent, false)
            return ItemViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_loadmore_progress, parent, false)
            return LoadingViewHolder(view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ItemViewHolder) {
            // Rows are recycled, so location is hidden first; otherwise a row that once showed a
            // location would keep it visible for a task that has none.
            viewHolder.binding.txtLocation.visibility = View.GONE
            val item = (itemList[position])
            if (null != item) {
                Glide.with(activity.applicationContext).load(item.categoryImage)
                    .placeholder(AppUtils.placeHolderImage)
                    .error(AppUtils.errorImage).into(viewHolder.binding.itemImage)
                viewHolder.binding.txtTitle.text = item.name
                // The currency symbol is joined directly to the price, for example "€" and 25 give
                // "€25".
                viewHolder.binding.txtPrice.text =
                    AdminData.currencySymbol + item.bookingPrice

                // Category and subcategory are joined with a hyphen, for example
                // "Cleaning-Kitchen".
                viewHolder.binding.txtCategory.text = item.categoryName + "-" + item.subCategoryName
                viewHolder.binding.txtDate.text = DateUtils.getDateInUIFormat(item.date)
                // An empty location leaves the view hidden from the reset above.
                if (TextUtils.isEmpty(item.location)){
                    viewHolder.binding.txtLocation.text = ""
                } else {
                    viewHolder.binding.txtLocation.visibility = View.VISIBLE
                    viewHolder.binding.txtLocation.text = item.location
                }

                viewHolder.binding.itemLay.setOnClickListener {
                    // The position passed is the one captured when this row was bound.
                    itemListener.onItemClicked(item, "edit", position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemLoadmoreProgressBinding = ItemLoadmoreProgressBinding.bind(itemView)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemBrowseTaskBinding = ItemBrowseTaskBinding.bind(itemView)
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemList[position] == null) {
            0
        } else {
            1
        }// As for now, we have two views only
    }


    fun addLoadingView() {
        // The null placeholder is added and announced at the last index on a later pass of the
        // Handler's looper, not during this call.
        Handler().post {
            //add null , so the adapter will check view_type and show progress bar at bottom
            itemList.add(null)
            notifyItemInserted(itemList.size - 1)
        }
    }

    fun removeLoadingView() {
        // The method only removes a trailing null, so it does nothing on an empty list or when no
        // spinner is present. After removal the new size equals the removed index: a size of 11
        // removes index 10 and notifies position 10.
        if (itemList.size != 0) {
            if (itemList[itemList.size - 1] == null) {
                itemList.removeAt(itemList.size - 1)
                notifyItemRemoved(itemList.size)
            }
        }

    }

}
