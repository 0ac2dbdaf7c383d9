/*
 * Shows a tasker's services as RecyclerView rows, each with a name, sub-category, formatted price,
 * image and a blocked overlay. onBindViewHolder fills a row from the list entry at its position
 * and wires the row tap. Tapping a blocked service (status "0") only shows a toast, and tapping
 * any other service goes to the OnItemClicked listener. The screen size in pixels is read once,
 * when the adapter is built.
 */
package com.pritario.app.idemand.ui.taskerservices

import android.text.Editable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.databinding.ItemMyServicesBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.utils.AppUtils

/**
 * Rows are read from itemList by index and the adapter never changes the list, so a caller that
 * alters it must notify the adapter itself.
 */
class MyServicesAdapter(private val activity: AppCompatActivity, private val itemList: List<ServiceResponse.Service>,
                        private val itemListener: OnItemClicked, private val from: String, private var selectedService: String
                        ) : RecyclerView.Adapter<MyServicesAdapter.CategoryViewHolder>() {
    private var displayWidth: Int = 0
    private var displayHeight: Int = 0

    companion object {
        val TAG: String = MyServicesAdapter::class.java.simpleName
    }

    /**
     * Reads the display's pixel width and height from the activity's window once, so the values
     * keep the size at construction and don't follow a later rotation.
     */
    init {
        val displayMetrics = DisplayMetrics()
        val windowmanager = activity.windowManager
        val d = windowmanager.defaultDisplay
        d.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_services, parent, false)
        return CategoryViewHolder(v)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = itemList[position]
        holder.binding.txtTitle.text = Editable.Factory.getInstance().newEditable(item.serviceName)
        holder.binding.txtSubCategory.text = Editable.Factory.getInstance().newEditable(item.subCategoryName)
        // Both branches set the text because rows are recycled; without the else, a service with a
        // null price would show the price of whatever row last used this holder.
        if(item.servicePrice!=null) {
            holder.binding.txtPrice.text = AppUtils.getPricingType(activity,AdminData.currencySymbol.toString(), item.servicePrice,item.servicePricing)
        }
        else {
            holder.binding.txtPrice.text = ""
        }
        // Only a non-null status equal to "0" marks a service blocked; any other value shows the
        // row as available, and visibility is set either way for recycled rows.
        holder.binding.blockedLay.visibility = if(item.serviceStatus!=null && item.serviceStatus.equals("0")) View.VISIBLE else View.GONE
        // Load the images into itemImage using Glide
        Glide.with(activity.applicationContext).load(item.serviceImage)
            .placeholder(AppUtils.placeHolderImage)
            .error(AppUtils.errorImage)
            .into(holder.binding.itemImage)
        // The lambda captures the item and position of this bind; an available service is passed
        // on with an empty string and that position.
        holder.binding.itemLay.setOnClickListener{
            if(item.serviceStatus!=null && item.serviceStatus.equals("0")){
                AppUtils.makeToast(activity.getString(R.string.service_not_available))
            }
            else {
                itemListener.onItemClicked(item, "", position)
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
        val binding = ItemMyServicesBinding.bind(itemView)
    }
}
