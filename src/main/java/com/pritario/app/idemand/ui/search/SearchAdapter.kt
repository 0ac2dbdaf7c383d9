/*
 * Shows search results in a RecyclerView, where each row is a category, subcategory or service,
 * and a null entry in the caller's list stands for a load-more spinner. getItemViewType maps null
 * to type 0 and anything else to 1, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder picks the image and texts by the item's type field and wires a tap to report
 * the item and its position to itemListener. addLoadingView and removeLoadingView append or strip
 * the trailing null in the shared list and notify the single changed position, matching the type
 * mapping.
 */
package com.pritario.app.idemand.ui.search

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
import com.pritario.app.idemand.databinding.ItemSearchCategoryBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.SearchResponse
import com.pritario.app.idemand.utils.AppUtils

class SearchAdapter(private val activity: AppCompatActivity, private val itemList: MutableList<SearchResponse.Category?>, private val itemListener: OnItemClicked, private val from: String, private var selectedService: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var displayWidth: Int = 0
    private var displayHeight: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This checks type 0 first, but the mapping is the same as in getItemViewType: only a null
        // entry gets the progress layout.
        return if (viewType == 0) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_loadmore_progress, parent, false)
            LoadingViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_search_category, parent, false)
            CategoryViewHolder(v)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The item is read before the holder check, so for a loading row it is null and nothing
        // below runs.
        val item = itemList[position]
        when (viewHolder) {
            is CategoryViewHolder -> if (item != null) {
                // The "subcategory" and "category" strings select their branches; every other
                // value of type, null included, falls to the service layout.
                when (item.type) {
                    "subcategory" -> {
                        Glide.with(activity.applicationContext)
                                .load(item.subCategoryImage)
                                .placeholder(AppUtils.placeHolderImage).error(AppUtils.errorImage)
                                .into(viewHolder.binding.itemImage)

                        viewHolder.binding.txtTitle.text = item.subCategoryName
                        // For a subcategory, the parent category name serves as the subtitle.
                        viewHolder.binding.txtSubTitle.text = item.categoryName
                    }
                    "category" -> {
                        Glide.with(activity.applicationContext)
                                .load(item.categoryImage)
                                .placeholder(AppUtils.placeHolderImage).error(AppUtils.errorImage)
                                .into(viewHolder.binding.itemImage)

                        viewHolder.binding.txtTitle.text = item.categoryName
                        // For a category, the subtitle is a fixed string resource rather than data
                        // from the item.
                        viewHolder.binding.txtSubTitle.text = activity.getString(R.string.category)
                    }
                    else -> {
                        Glide.with(activity.applicationContext)
                                .load(item.serviceImage)
                                .placeholder(AppUtils.placeHolderImage).error(AppUtils.errorImage)
                                .into(viewHolder.binding.itemImage)

                        viewHolder.binding.txtTitle.text = item.serviceName
                        // For example, a category name of "Home" and a subcategory name of
                        // "Cleaning" show as "Home - Cleaning".
                        viewHolder.binding.txtSubTitle.text = item.categoryName + " - " + item.subCategoryName
                    }
                }
                // Each bind replaces the listener on the recycled row. A tap reports this bind's
                // item and position, with an empty string as the second argument.
                viewHolder.binding.itemLay.setOnClickListener {
                    itemListener.onItemClicked(item, "", position)
                }
            }
        }
    }

    companion object {
        val TAG: String = SearchAdapter::class.java.simpleName
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry means the spinner row and gets type 0; any category, subcategory or service
        // gets type 1.
        return  if (itemList[position] == null) 0 else 1
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

    // CategoryViewHolder
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemSearchCategoryBinding = ItemSearchCategoryBinding.bind(itemView)
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemLoadmoreProgressBinding = ItemLoadmoreProgressBinding.bind(itemView)
    }

    fun addLoadingView() {
        //Add loading item
        Handler().post {
            itemList.add(null)
            // The index of the just-added null is size minus one.
            notifyItemInserted(itemList.size - 1)
        }
    }

    fun removeLoadingView() {
        //Remove loading item
        if (itemList.size != 0) {
            // The end of the list is touched only when it holds the null marker, so real results
            // are never removed here.
            if (itemList[itemList.size - 1] == null) {
                itemList.removeAt(itemList.size - 1)

                // Once the last entry is removed, the old last index equals the new size, which is
                // the position passed here.
                notifyItemRemoved(itemList.size)
            }//Remove loading view
        }
    }

    /**
     * The screen's pixel size is captured from the activity's window manager when the adapter is
     * built.
     */
    init {
        val displayMetrics = DisplayMetrics()
        val wm: WindowManager = activity.windowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }
}
