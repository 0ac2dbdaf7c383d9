/*
 * Lists the items of one featured category row. Unlike the other home adapters, it starts the next
 * screen itself instead of going through a callback. Each bind sizes the image from the screen
 * width read at construction, loads it with Glide and sets the title. A tap opens
 * UserServicesActivity, passing the row's category details from the constructor together with the
 * tapped item as the subcategory.
 */
package com.pritario.app.idemand.ui.home.user

import android.content.Intent
import android.text.Editable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemHomeFeatureCategoryBinding
import com.pritario.app.idemand.model.HomeItemResponse
import com.pritario.app.idemand.model.SubCategoryResponse
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.category.UserServicesActivity
import com.pritario.app.idemand.utils.AppUtils

/**
 * The category id, name, type and location type describe the row that owns this list. They are
 * copied unchanged into every Intent this adapter launches.
 */
class ItemFeatureCategoryAdapter(
    private val activity: HomeActivity,
    private val holderPosition: Int,
    private val itemList: List<HomeItemResponse.FeatureItems>,
    private val categoryId: String,
    private val categoryName: String,
    private val categoryType: String,
    private val locationType: String
) : RecyclerView.Adapter<ItemFeatureCategoryAdapter.ViewHolderFeatureCategory>() {

    companion object {
        val TAG: String = ItemFeatureCategoryAdapter::class.java.simpleName
    }

    private var displayWidth = 0
    private var displayHeight = 0

    init {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }

    inner class ViewHolderFeatureCategory(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding: ItemHomeFeatureCategoryBinding = ItemHomeFeatureCategoryBinding.bind(itemView)
        /**
         * MATCH_PARENT and WRAP_CONTENT are only starting values, because each bind replaces them
         * with pixel sizes.
         */
        val params: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderFeatureCategory {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_feature_category, parent, false)
        return ViewHolderFeatureCategory(view)
    }

    override fun onBindViewHolder(holder: ViewHolderFeatureCategory, position: Int) {
        val item: HomeItemResponse.FeatureItems = itemList[position]
        // The image is 40% of the screen wide and its height is three quarters of that. On a 1080
        // px screen this gives 432 × 324 px.
        holder.params.width = (displayWidth * 0.4).toInt()
        holder.params.height = (holder.params.width * 0.75).toInt()
        holder.binding.itemImage.layoutParams = holder.params
        Glide.with(activity.applicationContext).load(item.itemImage)
            .placeholder(AppUtils.placeHolderImage)
            .error(AppUtils.errorImage)
            .into(holder.binding.itemImage)
        holder.binding.txtTitle.text = Editable.Factory.getInstance().newEditable(item.itemName)
        holder.binding.itemLay.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View?) {
                // The item's fields are repacked as a SubCategory. Only its id, name and image are
                // read back into the Intent; the description is carried but never sent.
                val category = SubCategoryResponse.SubCategory(
                    item.itemId,
                    item.itemName,
                    item.itemImage,
                    item.itemDescription
                )
                val intent = Intent(activity, UserServicesActivity::class.java)
                intent.putExtra("category_id", categoryId)
                intent.putExtra("category_name", categoryName)
                intent.putExtra("category_image", "")
                intent.putExtra("category_type", categoryType)
                intent.putExtra("location_type", locationType)
                intent.putExtra("subcategory_id", category.subCategoryId)
                intent.putExtra("subcategory_name", category.subCategoryName)
                intent.putExtra("subcategory_image", category.subCategoryImage)
                // This tags the launch with the source value "subcategory" for the receiving
                // activity to read.
                intent.putExtra("from", "subcategory")
                // CLEAR_TOP finishes the activities that sit above an existing
                // UserServicesActivity in the task, so repeated taps do not pile screens on top of
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                // The launch goes through the HomeActivity given at construction, so the adapter
                // must not outlive that activity.
                activity.startActivity(intent)
            }
        })
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
