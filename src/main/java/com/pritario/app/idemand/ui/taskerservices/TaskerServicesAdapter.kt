/*
 * Shows a list of services as RecyclerView rows, using either a professional or a marketplace row
 * layout picked once for the whole list from categoryType. onCreateViewHolder inflates the layout
 * for the type that getItemViewType returns, and onBindViewHolder fills it from the item at the
 * same position. A status of "0" marks a service as unavailable: its row shows a blocked overlay,
 * and tapping it shows a toast instead of calling the listener. Other taps pass the item and its
 * position to itemListener.
 */
package com.pritario.app.idemand.ui.taskerservices

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.databinding.ItemTaskerMarketplaceBinding
import com.pritario.app.idemand.databinding.ItemTaskerProfessionalBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.utils.AppUtils

class TaskerServicesAdapter(
    private val activity: AppCompatActivity,
    private val itemList: List<ServiceResponse.Service>,
    private val itemListener: OnItemClicked,
    private val categoryType: String,
    private var selectedService: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var displayWidth = 0
    private var displayHeight = 0

    /**
     * Reads the window's size in pixels once, when the adapter is built, so later size changes are
     * not reflected here.
     */
    init {
        val displaymetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
        displayWidth = displaymetrics.widthPixels
        displayHeight = displaymetrics.heightPixels
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 13 = professional layout, anything else = marketplace layout
        if(viewType == 13) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tasker_professional, parent, false)
            return ProfessionalViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tasker_marketplace, parent, false)
            return MarketplaceViewHolder(view)
        }
    }

    /**
     * The position indexes straight into itemList, so the list must not change without notifying
     * the adapter.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        if(viewHolder is ProfessionalViewHolder) {
            viewHolder.binding.txtTitle.text = item.serviceName
            viewHolder.binding.txtPrice.text = AppUtils.getPricingType(activity, AdminData.currencySymbol.toString(),  item.servicePrice, item.servicePricing)
            // Set on every bind because views are recycled, so a reused row must not keep an
            // overlay from an earlier item.
            viewHolder.binding.blockedLay.visibility = if(item.serviceStatus == "0") View.VISIBLE else View.GONE

            // Glide is tied to the application context, so loads follow the app's lifetime rather
            // than this activity's. The placeholder shows while loading and the error image shows
            // on failure.
            Glide.with(activity.applicationContext)
                    .load(item.serviceImage)
                    .placeholder(AppUtils.getPlaceHolderImage())
                    .error(AppUtils.getErrorImage())
                    .into(viewHolder.binding.itemImage)

            // Checked when the item is not new, so isNew = false gives a ticked button.
            viewHolder.binding.btnSelect.isChecked = !item.isNew
            // Tapping the button runs the row's click, so both taps share the unavailable check
            // and the callback.
            viewHolder.binding.btnSelect.setOnClickListener{viewHolder.binding.itemLay.performClick()}
            viewHolder.binding.itemLay.setOnClickListener {
                if(item.serviceStatus == "0") AppUtils.makeToast(activity.getString(R.string.service_not_available))
                else itemListener.onItemClicked(item, "", position)
            }

        } else if(viewHolder is MarketplaceViewHolder) {
            viewHolder.binding.blockedLay.visibility = if(item.serviceStatus == "0") View.VISIBLE else View.GONE
            viewHolder.binding.txtTitle.text = item.serviceName

            // Recoloured on every bind, so a recycled row never keeps the colour of its previous
            // item.
            if(item.isNew)
                viewHolder.binding.txtTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryText))
            else
                viewHolder.binding.txtTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))

            // A symbol "$", a price "20" and a pricing "hour" give "$ 20/hour". A null or empty
            // price clears the text so a recycled row keeps no old price.
            if(!item.servicePrice.isNullOrEmpty()) {
                viewHolder.binding.txtPrice.text = AdminData.currencySymbol + " " + item.servicePrice + "/" + item.servicePricing
            } else {
                viewHolder.binding.txtPrice.text = ""
            }

            Glide.with(activity.applicationContext)
                    .load(item.serviceImage)
                    .placeholder(AppUtils.getPlaceHolderImage())
                    .error(AppUtils.getErrorImage())
                    .into(viewHolder.binding.itemImage)

            viewHolder.binding.itemLay.setOnClickListener {
                if(item.serviceStatus == "0") AppUtils.makeToast(activity.getString(R.string.service_not_available))
                else itemListener.onItemClicked(item, "", position)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Every position gets the same type: "professional" gives 13, and any other value, empty
     * included, gives 14.
     */
    override fun getItemViewType(position: Int): Int {
        return if(categoryType.isNotEmpty() && categoryType == "professional") 13 else 14
    }

    /**
     * Binds the view once per holder and reuses that binding on each rebind.
     */
    inner class ProfessionalViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val binding = ItemTaskerProfessionalBinding.bind(itemView)
    }

    inner class MarketplaceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val binding = ItemTaskerMarketplaceBinding.bind(itemView)
    }

    companion object {
        val TAG = TaskerServicesAdapter::class.java.simpleName!!
    }
}
