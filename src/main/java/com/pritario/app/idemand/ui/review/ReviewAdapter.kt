/*
 * Shows reviews in a RecyclerView, where a null entry in the caller's mutable list stands for a
 * load-more spinner row. getItemViewType maps null to type 0 and a review to type 1,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only review rows.
 * addLoadingView appends the null marker and removeLoadingView takes it off the end. Both change
 * the list that was handed in, which the adapter reads directly, and each notifies the
 * RecyclerView of the one changed position.
 */
package com.pritario.app.idemand.ui.review

import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemLoadmoreProgressBinding
import com.pritario.app.idemand.databinding.ItemReviewsBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.ReviewsResponse
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils

class ReviewAdapter(
        val activity: AppCompatActivity,
        val itemList: MutableList<ReviewsResponse.Reviews?>,
        val type: String,
        val itemListener: OnItemClicked) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var displayWidth: Int = 0
    private var displayHeight: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is a review row; any other type, which getItemViewType only produces as 0 for a
        // null entry, gets the progress layout.
        return if (viewType == 1) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_reviews, parent, false)
            ItemViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_loadmore_progress, parent, false)
            LoadingViewHolder(v)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows have nothing to bind. The null check mirrors getItemViewType, so a null
        // entry never reaches the field reads below.
        if (viewHolder is ItemViewHolder) {
            val item = itemList[position]
            if (item != null) {
                // Glide is given the application context, so the request follows the app's
                // lifecycle rather than this activity's. The profile placeholder shows both while
                // loading and when the load fails.
                Glide.with(activity.applicationContext)
                        .load(item.userImage)
                        .placeholder(AppUtils.profilePlaceHolder).error(AppUtils.profilePlaceHolder)
                        .into(viewHolder.binding.itemImage)

                viewHolder.binding.txtName.text = item.name
                viewHolder.binding.txtLocation.text = item.location
                viewHolder.binding.txtDate.text = DateUtils.getDateInUIFormat(item.date)
                viewHolder.binding.txtStarCount.text = item.rating
                viewHolder.binding.txtDescription.text = item.description
            }
        }
    }

    companion object {
        val TAG: String = ReviewAdapter::class.java.simpleName
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a list of [review, review, null] yields types 1, 1, 0, so the spinner is
        // always whatever null sits at that index.
        return if (itemList[position] == null) 0 else 1
    }

    // ItemViewHolder
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemReviewsBinding = ItemReviewsBinding.bind(itemView)

    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemLoadmoreProgressBinding = ItemLoadmoreProgressBinding.bind(itemView)

    }

    fun addLoadingView() {
        //Add loading item
        Handler().post {
            itemList.add(null)
            // The new null is the last index, for example 9 once the list has grown to 10 entries.
            notifyItemInserted(itemList.size - 1)
        }
    }

    fun removeLoadingView() {
        //Remove loading item
        if (itemList.size != 0) {
            // Only a trailing null is removed, so calling this when no spinner is showing, or
            // calling it twice, leaves the reviews untouched.
            if (itemList[itemList.size - 1] == null) {
                itemList.removeAt(itemList.size - 1)

                // After the removal, size equals the old last index; for example, 11 entries lose
                // index 10 and position 10 is reported.
                notifyItemRemoved(itemList.size)
            }//Remove loading view
        }
    }

    /**
     * Reads the pixel width and height of the activity's default display once, at construction.
     */
    init {
        val displaymetrics = DisplayMetrics()
        val wm: WindowManager = activity.windowManager
        wm.defaultDisplay.getMetrics(displaymetrics)
        displayWidth = displaymetrics.widthPixels
        displayHeight = displaymetrics.heightPixels
    }
}
