/*
 * Binds a fixed list of sub-category entries into a RecyclerView, one item_sub_category row per
 * entry. Each row loads the entry's image through Glide, using the shared placeholder and error
 * drawables, and shows the entry's name. A tap on the row goes to the supplied OnItemClicked with
 * an empty action string and the row position. The adapter only reads the list and never changes
 * it.
 */
package com.pritario.app.idemand.ui.home.category

import android.text.Editable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemSubCategoryBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.SubCategoryResponse
import com.pritario.app.idemand.utils.AppUtils

class SubCategoryAdapter(
    private val activity: AppCompatActivity,
    private val itemList: List<SubCategoryResponse.SubCategory>,
    private val itemListener: OnItemClicked
) : RecyclerView.Adapter<SubCategoryAdapter.CategoryViewHolder>() {
    /**
     * Screen width and height in pixels, set once in the init block from the activity's default
     * display.
     */
    private var displayWidth: Int
    private var displayHeight: Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sub_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = itemList[position]
        // Glide is given the application context, so the load follows the application lifecycle
        // rather than the activity's.
        Glide.with(activity.applicationContext)
            .load(category.subCategoryImage)
            .placeholder(AppUtils.placeHolderImage)
            .error(AppUtils.errorImage)
            .into(holder.binding.itemImage)
        holder.binding.txtTitle.text = Editable.Factory.getInstance().newEditable(category.subCategoryName)
        holder.binding.itemLay.setOnClickListener {
            // The position is the one captured at bind time, so a tap reports the index the row
            // had when it was last bound.
            itemListener.onItemClicked(
                category,
                "",
                position
            )
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemSubCategoryBinding = ItemSubCategoryBinding.bind(itemView)

        val params: RecyclerView.LayoutParams =
            binding.itemLay.layoutParams as RecyclerView.LayoutParams

    }

    companion object {
        val TAG: String = SubCategoryAdapter::class.java.simpleName
    }

    /**
     * The properties above have no initializers, so this block must assign both of them before the
     * adapter is used.
     */
    init {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }
}
