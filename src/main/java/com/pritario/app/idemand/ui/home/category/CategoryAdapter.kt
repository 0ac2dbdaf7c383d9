/*
 * Shows categories as RecyclerView rows, each with the category image loaded through Glide and the
 * category name. Rows are inflated from item_category and bound through the view holder's binding.
 * Tapping a row stores its id in selectedCategory, redraws that row, and passes the category to
 * the OnClicked callback given by the host.
 */
package com.pritario.app.idemand.ui.home.category

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemCategoryBinding
import com.pritario.app.idemand.helper.callback.OnClicked
import com.pritario.app.idemand.model.CategoryResponse
import com.pritario.app.idemand.utils.AppUtils

/**
 * itemList keeps the caller's list reference, so whoever owns that list can change it and then
 * call a notify method to refresh the rows.
 */
class CategoryAdapter(
    private val activity: AppCompatActivity, private val itemList: List<CategoryResponse.Category>,
    private val onClicked: OnClicked, private var selectedCategory: String
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    companion object {
        val TAG = CategoryAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = itemList[position]
        // Glide gets the application context, so image loads are not bound to the activity's
        // lifecycle. The placeholder shows while loading, and the error image shows if the load
        // fails.
        Glide.with(activity.applicationContext)
            .load(item.categoryImage)
            .placeholder(AppUtils.placeHolderImage).error(AppUtils.errorImage)
            .into(holder.binding.itemImage)
        holder.binding.txtTitle.setText(Editable.Factory.getInstance().newEditable(item.categoryName))
        holder.binding.itemLay.setOnClickListener {
            selectedCategory = item.categoryId
            // position is the index captured when this row was bound, and it is the row that gets
            // redrawn here.
            notifyItemChanged(position)
            onClicked.onItemClicked(item)
        }
    }

    override fun getItemCount(): Int = itemList.size

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemCategoryBinding = ItemCategoryBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams
    }
}
