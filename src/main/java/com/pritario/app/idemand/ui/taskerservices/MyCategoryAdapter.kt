/*
 * Shows one row per category: the category's image, loaded with Glide, its name, and a blocked
 * overlay when the category is disabled. Taps on enabled rows go to the OnItemClicked listener,
 * which gets the category, an empty type string and the row position. Taps on disabled rows only
 * show a toast. The list is read by index and never changed here.
 */
package com.pritario.app.idemand.ui.taskerservices

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemCategoryBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.CategoryResponse
import com.pritario.app.idemand.utils.AppUtils

class MyCategoryAdapter(
    private val activity: AppCompatActivity,
    private val itemList: List<CategoryResponse.Category>,
    private val itemListener: OnItemClicked,
    private var selectedCategory: String) : RecyclerView.Adapter<MyCategoryAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView){
        val binding = ItemCategoryBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Rows come straight from itemList by position, so getItemCount and this lookup stay
        // consistent as long as the caller does not change the list size without notifying.
        val item = itemList[position]
        // A category whose status is exactly "0" is treated as disabled and gets the overlay; any
        // other value, including null, hides it.
        holder.binding.blockedLay.visibility = if (item.categoryStatus != null && item.categoryStatus == "0") View.VISIBLE else View.GONE
        // Glide is given the application context, so the load is not tied to this activity's
        // lifecycle.
        Glide.with(activity.applicationContext).load(item.categoryImage)
            .placeholder(AppUtils.placeHolderImage)
            .error(AppUtils.errorImage)
            .into(holder.binding.itemImage)
        holder.binding.txtTitle.text = Editable.Factory.getInstance().newEditable(item.categoryName)
        holder.binding.itemLay.setOnClickListener {
            // The same "0" test as the overlay decides the tap, so a row that looks blocked never
            // reaches the listener.
            if (item.categoryStatus != null && item.categoryStatus == "0") {
                AppUtils.makeToast(activity.getString(R.string.category_not_available))
            } else {
                itemListener.onItemClicked(item, "", position)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    companion object {
        val TAG: String = MyCategoryAdapter::class.java.simpleName
    }
}
