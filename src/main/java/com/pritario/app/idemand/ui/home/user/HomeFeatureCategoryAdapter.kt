/*
 * Binds each featured category to a header, a nested horizontal list and a view-all link. Every
 * bind creates a fresh LinearLayoutManager and ItemFeatureCategoryAdapter for the row. The inner
 * adapter receives the outer position and the category's id, name, type and location type along
 * with its featured items.
 */
package com.pritario.app.idemand.ui.home.user

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.databinding.HomeFeatureCategoryItemsBinding
import com.pritario.app.idemand.model.HomeItemResponse
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.category.SubCategoryActivity

/**
 * One block per featured category on the home feed: its name, a horizontal row of its featured
 * subcategories (ItemFeatureCategoryAdapter) and a "view all" that opens the category.
 */
class HomeFeatureCategoryAdapter(
    private val activity: HomeActivity,
    private val itemList: List<HomeItemResponse.FeatureCategory>
) : RecyclerView.Adapter<HomeFeatureCategoryAdapter.ViewHolderFeature>() {

    companion object {
        val TAG: String = HomeFeatureCategoryAdapter::class.java.simpleName
    }

    inner class ViewHolderFeature(val binding: HomeFeatureCategoryItemsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderFeature {
        return ViewHolderFeature(HomeFeatureCategoryItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolderFeature, position: Int) {
        val item = itemList[position]
        holder.binding.txtHeader.text = item.itemName
        // Setting a new inner adapter on every bind replaces whatever a recycled row showed for
        // its previous category.
        holder.binding.rvFeatureCategory.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        holder.binding.rvFeatureCategory.adapter = ItemFeatureCategoryAdapter(
            activity, position, item.featureItems, item.itemId, item.itemName, item.itemType, item.locationType
        )
        holder.binding.txtViewAll.setOnClickListener {
            val intent = Intent(activity, SubCategoryActivity::class.java)
            // The id, name, type and location type here are the same values given to the inner
            // adapter, so view all opens the category the row lists.
            intent.putExtra("category_id", item.itemId)
            intent.putExtra("category_name", item.itemName)
            intent.putExtra("category_image", "")
            intent.putExtra("category_type", item.itemType)
            intent.putExtra("location_type", item.locationType)
            intent.putExtra("from", "category")
            // If a SubCategoryActivity is already in the task, CLEAR_TOP removes the activities
            // above it instead of stacking another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            activity.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = itemList.size
}
