/*
 * Feeds the home screen's category tiles to a RecyclerView. The screen width is read once, at
 * construction. Each bind sizes the tile image from that width, loads the image with Glide, sets
 * the title and wires a tap. The tap forwards the item to the callback with the tag "category".
 * Each holder keeps one LayoutParams object, which is overwritten and reassigned to the image on
 * every bind.
 */
package com.pritario.app.idemand.ui.home.user

import android.text.Editable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemHomeServicesBinding
import com.pritario.app.idemand.helper.callback.OnHomeItemClicked
import com.pritario.app.idemand.model.HomeItemResponse
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.utils.AppUtils
import java.util.ArrayList

class HomeCategoryAdapter(
    activity: HomeActivity,
    itemList: List<HomeItemResponse.CategoryItems>,
    private val onClicked: OnHomeItemClicked
) : RecyclerView.Adapter<HomeCategoryAdapter.ViewHolderServices>() {
    companion object {
        val TAG: String = HomeCategoryAdapter::class.java.simpleName
    }

    private val homeActivity: HomeActivity = activity
    /**
     * This starts as an empty ArrayList but is always replaced in init by the list passed to the
     * constructor.
     */
    private var itemList: List<HomeItemResponse.CategoryItems> = ArrayList()
    private var displayWidth = 0
    private var displayHeight = 0

    init {
        this.itemList = itemList
        val displayMetrics = DisplayMetrics()
        // This fills the metrics with the display size in pixels. Since it runs only here, a size
        // change after the adapter is built does not reach later binds.
        homeActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }

    inner class ViewHolderServices(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding: ItemHomeServicesBinding = ItemHomeServicesBinding.bind(itemView)
        /**
         * WRAP_CONTENT is only a starting value, because onBindViewHolder overwrites width and
         * height before the params are used.
         */
        val params: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderServices {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_services, parent, false)
        return ViewHolderServices(view)
    }

    override fun onBindViewHolder(holder: ViewHolderServices, position: Int) {
        val item: HomeItemResponse.CategoryItems = itemList[position]
        // Width is 30% of the screen and height is 60% of that width, with toInt truncating. For a
        // 1080 px screen this gives 324 px, and 324 × 0.6 = 194.4 becomes 194 px.
        holder.params.width = (displayWidth * 0.3).toInt()
        holder.params.height = (holder.params.width * 0.6).toInt()
        // Reassigning the params object is what applies the new size to the image view. Changing
        // the fields alone would not.
        holder.binding.itemImage.layoutParams = holder.params
        Glide.with(homeActivity.applicationContext).load(item.itemImage)
            .placeholder(AppUtils.placeHolderImage)
            .error(AppUtils.errorImage)
            .into(holder.binding.itemImage)
        holder.binding.txtTitle.text = Editable.Factory.getInstance().newEditable(item.itemName)
        holder.binding.itemLay.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View?) {
                onClicked.onHomeItemClicked(item, "category")
            }
        })
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
