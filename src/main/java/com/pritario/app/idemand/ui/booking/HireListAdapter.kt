/*
 * Lists hire candidates for a paginated screen, using null entries in the caller's mutable list as
 * a loading footer. getItemViewType maps a null entry to type 0, which inflates the progress row,
 * and onBindViewHolder skips binding such rows. addLoadingView appends the null through a posted
 * task, while removeLoadingView drops a trailing null immediately. Each candidate row reports a
 * "profile" or "hire" action through OnItemClicked.
 */
package com.pritario.app.idemand.ui.booking

import android.os.Handler
import android.text.Editable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.databinding.ItemHireListBinding
import com.pritario.app.idemand.databinding.ItemLoadmoreProgressBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.HireResponse
import com.pritario.app.idemand.utils.AppUtils

class HireListAdapter(
    private val activity: AppCompatActivity,
    private val itemList: MutableList<HireResponse.Items?>,
    private val itemListener: OnItemClicked,
    private val pricingType: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var displayWidth: Int = 0
    private var displayHeight: Int = 0

    companion object {
        val TAG: String = HireListAdapter::class.java.simpleName
    }

    init {
        val displayMetrics = DisplayMetrics()
        val windowmanager = (activity.windowManager)
        val d = windowmanager.defaultDisplay
        d.getMetrics(displayMetrics)

        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 comes from getItemViewType for null entries; every other type gets a candidate
        // row.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loadmore_progress, parent, false)
            LoadingViewHolder(view)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_hire_list, parent, false)
            MyViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // A null entry is the loading footer and its progress layout needs no data.
        if (item != null) {
            val mViewHolder = viewHolder as MyViewHolder
            mViewHolder.binding.txtName.text = item.name
            // The price text is built by AppUtils.getPricingType from the currency symbol, the
            // item price as text and the pricingType shared by every row.
            mViewHolder.binding.txtPrice.text =
                AppUtils.getPricingType(
                    activity,
                    AdminData.currencySymbol.toString(),
                    item.price.toString(),
                    pricingType
                )
            mViewHolder.binding.txtReviewsCount.text =
                Editable.Factory.getInstance().newEditable("${item.rating}")
            // For example, a noOfRating of 12 shows "(12 " plus the reviews string and ")".
            mViewHolder.binding.txtTotalReviews.text =
                "(" + item.noOfRating + " " + activity.getString(R.string.reviews) + ")"
            mViewHolder.binding.txtJobsCount.text =
                Editable.Factory.getInstance().newEditable("${item.completedTasks} " + activity.getString(R.string.jobs))
            Glide.with(activity.applicationContext).load(item.userImage)
                .placeholder(AppUtils.profilePlaceHolder)
                .error(AppUtils.profilePlaceHolder)
                .into(mViewHolder.binding.taskerImage)

            mViewHolder.binding.itemLay.setOnClickListener {
                itemListener.onItemClicked(item, "profile", position)
            }

            mViewHolder.binding.btnHire.setOnClickListener {
                itemListener.onItemClicked(item, "hire", position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null entries are the loading placeholders and must use the progress layout, never the
        // candidate binding.
        return if (itemList[position] == null) 0 else 1
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun addLoadingView() {
        //add loading item
        Handler().post {
            itemList.add(null)
            // After the add, the footer's index is the new size minus one.
            notifyItemInserted(itemList.size - 1)
        }
    }

    inner class MyViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding: ItemHireListBinding = ItemHireListBinding.bind(itemView)
    }

    internal inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemLoadmoreProgressBinding = ItemLoadmoreProgressBinding.bind(itemView)
    }

    /**
     * This runs at once, while addLoadingView inserts only when its posted task runs. A remove
     * called right after an add therefore finds no trailing null yet.
     */
    fun removeLoadingView() {
        //Remove loading item
        if (itemList.size != 0) {
            if (itemList[itemList.size - 1] == null) {
                itemList.removeAt(itemList.size - 1)
                // After removeAt, the size equals the removed index. For example, 11 entries
                // ending in null remove index 10, then notify position 10.
                notifyItemRemoved(itemList.size)
            }
        }
    }

}
