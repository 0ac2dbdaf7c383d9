/*
 * Lists categories to pick from, marking the one whose id equals selectedCategory with a selector
 * image and covering blocked ones with an overlay. Tapping an available category stores its id as
 * the new selection, redraws every row so only that row shows the selector, then reports the
 * category through OnClicked. Tapping a blocked category (status "0") only shows a toast and
 * leaves the selection as it was.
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
import com.pritario.app.idemand.databinding.ItemSelectCategoryBinding
import com.pritario.app.idemand.helper.callback.OnClicked
import com.pritario.app.idemand.model.CategoryResponse
import com.pritario.app.idemand.utils.AppUtils

class SelectCategoryAdapter(private val activity: AppCompatActivity, private val itemList: List<CategoryResponse.Category>,
                            private val onClicked: OnClicked, private var selectedCategory: String
                        ) : RecyclerView.Adapter<SelectCategoryAdapter.CategoryViewHolder>() {
    companion object{
        val TAG: String = SelectCategoryAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_category, parent, false)
        return CategoryViewHolder(v)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = itemList[position]
        // For example, with selectedCategory "5", only the row whose categoryId is "5" shows the
        // selector and every other row hides it.
        holder.binding.imageSelector.visibility = if(selectedCategory.equals(item.categoryId)) View.VISIBLE else View.GONE
        Glide.with(activity.applicationContext).load(item.categoryImage)
            .placeholder(AppUtils.placeHolderImage)
            .error(AppUtils.errorImage)
            .into(holder.binding.itemImage)
        holder.binding.txtTitle.text = Editable.Factory.getInstance().newEditable(item.categoryName) // Set item title
        holder.binding.blockedLay.visibility = if(item.categoryStatus!=null && item.categoryStatus.equals("0")) View.VISIBLE else View.GONE
        holder.binding.itemLay.setOnClickListener {
            if(item.categoryStatus!=null && item.categoryStatus.equals("0")){
                AppUtils.makeToast(activity.getString(R.string.category_not_available))
            }
            else {
                // The selection lives in the adapter; notifyDataSetChanged rebinds all rows so the
                // previously selected row hides its selector, which redrawing only the tapped row
                // would not do.
                selectedCategory = item.categoryId
                notifyDataSetChanged()
                // The listener runs after the redraw is requested, so the selection is already
                // updated when the caller gets the category.
                onClicked.onItemClicked(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * View holder class
     */

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemSelectCategoryBinding.bind(itemView)
        /**
         * The cast holds only while itemLay is the row's root, since the RecyclerView gives that
         * view its own LayoutParams; any other parent type throws when the holder is created.
         */
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams
    }
}
