/*
 * Adapts the user's recent tasks into cards for a RecyclerView. The display width is read once, at
 * construction. Each holder keeps the layout params its card received when it was inflated under
 * the RecyclerView, and every bind widens the card from the screen width. A bind fills in the
 * image, subcategory name, priced label and description. A tap hands the task to the callback with
 * the tag "recent_task".
 */
package com.pritario.app.idemand.ui.home.user

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemHomeRecentTaskBinding
import com.pritario.app.idemand.helper.callback.OnHomeItemClicked
import com.pritario.app.idemand.model.HomeItemResponse
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.api.AdminData

class HomeRecentTaskAdapter(
    val activity: HomeActivity,
    val itemList: List<HomeItemResponse.RecentTasks>,
    val onClicked: OnHomeItemClicked
) : RecyclerView.Adapter<HomeRecentTaskAdapter.ViewHolderRecentTask>() {

    companion object {
        val TAG: String = HomeRecentTaskAdapter::class.java.simpleName
    }

    private var displayWidth = 0
    private var displayHeight = 0

    init {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }

    inner class ViewHolderRecentTask(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding: ItemHomeRecentTaskBinding = ItemHomeRecentTaskBinding.bind(itemView)
        val params: RecyclerView.LayoutParams

        init {
            // The cast only succeeds if itemLay is the view inflated directly under the
            // RecyclerView. Inflating with a parent gives that view the parent's LayoutParams
            // type.
            params = binding.itemLay.layoutParams as RecyclerView.LayoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderRecentTask {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_recent_task, parent, false)
        return ViewHolderRecentTask(view)
    }

    override fun onBindViewHolder(holder: ViewHolderRecentTask, position: Int) {
        val item: HomeItemResponse.RecentTasks = itemList[position]
        // The card is made 70% of the screen width, so a 1080 px screen gives 756 px. The params
        // are changed in place, not reassigned, and the new width is picked up when the bound view
        // is laid out.
        holder.params.width = (displayWidth * 0.7).toInt()
        Glide.with(activity.applicationContext).load(item.itemImage)
            .placeholder(AppUtils.placeHolderImage)
            .error(AppUtils.errorImage)
            .into(holder.binding.userImage)
        holder.binding.txtTitle.text = item.subcategoryName
        // The currency symbol is joined in front of the price with no space. A symbol "€" and a
        // price of 25 show as "€25".
        holder.binding.txtPrice.text = AdminData.currencySymbol + item.price
        holder.binding.txtDescription.text = item.description
        holder.binding.itemLay.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View?) {
                onClicked.onHomeItemClicked(item, "recent_task")
            }
        })
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
