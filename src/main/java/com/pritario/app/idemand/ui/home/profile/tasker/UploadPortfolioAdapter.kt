/*
 * Shows portfolio images in a RecyclerView and reports taps to the owner through OnItemClicked
 * with an action string, "view" for the image and "remove" for the remove button. Items without a
 * URL keep their slot, with the remove button hidden and the image cleared. The adapter reads the
 * list as given and never changes it.
 */
package com.pritario.app.idemand.ui.home.profile.tasker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemPortfolioBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.TaskerProfileResponse
import com.pritario.app.idemand.utils.AppUtils

class UploadPortfolioAdapter(private val activity: AppCompatActivity,
                         private val itemList: List<TaskerProfileResponse.Portfolio>,
                         private val itemListener: OnItemClicked
) : RecyclerView.Adapter<UploadPortfolioAdapter.CategoryViewHolder>() {

    companion object {
        val TAG: String = UploadPortfolioAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_portfolio, parent, false)
        return CategoryViewHolder(v)
    }

    /**
     * Holders are recycled, so the empty-URL branch must clear Glide and hide the button;
     * otherwise a previous item's picture and remove button would stay on the reused view.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val portfolio = itemList[position]
        val imageUrl = portfolio.itemUrl
        if (imageUrl.isNullOrEmpty()) {
            holder.binding.btnRemove.visibility = View.INVISIBLE
            Glide.with(activity.applicationContext).clear(holder.binding.itemImage)
        } else {
            holder.binding.btnRemove.visibility = View.VISIBLE
            // Glide loads through the application context, so the request is not tied to the
            // activity lifecycle; the placeholder shows while loading and errorImage if the load
            // fails.
            Glide.with(activity.applicationContext).load(portfolio.itemUrl).error(AppUtils.errorImage).placeholder(AppUtils.placeHolderImage).into(holder.binding.itemImage)
        }
        // Both listeners capture position at bind time and look the item up in itemList when
        // tapped. "view" also fires for slots that have no image.
        holder.binding.itemImage.setOnClickListener { itemListener.onItemClicked(itemList[position], "view", position) }
        holder.binding.btnRemove.setOnClickListener { itemListener.onItemClicked(itemList[position], "remove", position) }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemPortfolioBinding = ItemPortfolioBinding.bind(itemView)
    }
}
