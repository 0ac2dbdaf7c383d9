/*
 * Shows a list of services in one of two row layouts, chosen by categoryType: "professional" gives
 * quantity rows with add and minus buttons, and any other value gives marketplace rows with single
 * selection. Quantity rows store the new count in each Service's serviceQuantity string and report
 * "add" or "minus" to the OnItemClicked listener, stopping at AdminData.userServiceLimit. A count
 * of "0" is shown as the add label. Marketplace rows keep the tapped serviceId in selectedService,
 * highlight the matching title, report "marketplace" and redraw the whole list shortly after.
 */
package com.pritario.app.idemand.ui.home.category

import android.os.Handler
import android.text.Editable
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
import com.pritario.app.idemand.databinding.ItemMarketplaceServicesBinding
import com.pritario.app.idemand.databinding.ItemProfessionalServicesBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.utils.AppUtils

class UserServicesAdapter(
    private val activity: AppCompatActivity, private val itemList: List<ServiceResponse.Service>,
    private val itemListener: OnItemClicked, private val categoryType: String, private var selectedService: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var displayWidth: Int
    private var displayHeight: Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns 13 for professional rows and 14 for all others, so only these
        // two holder types are ever created.
        return if (viewType == 13) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_professional_services, parent, false)
            ProfessionalViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_marketplace_services, parent, false)
            MarketPlaceViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProfessionalViewHolder) {
            val service = itemList[position]
            holder.binding.txtTitle.text = service.serviceName
            // A service with no price gets empty text, so a recycled row does not keep the
            // previous service's price.
            if (service.servicePrice != null) holder.binding.txtPrice.text =
                AppUtils.getPricingType(
                    activity, AdminData.currencySymbol.toString(),
                    service.servicePrice, service.servicePricing
                ) else holder.binding.txtPrice.text = ""
            Glide.with(activity.applicationContext)
                .load(service.serviceImage)
                .placeholder(AppUtils.placeHolderImage)
                .error(AppUtils.errorImage)
                .into(holder.binding.itemImage)
            holder.binding.itemLay.setOnClickListener { itemListener.onItemClicked(service, "", position) }

            // Both buttons start active on every bind because holders are reused, and the checks
            // below then dim them to match the current count.
            holder.binding.btnAdd.setColorFilter(ContextCompat.getColor(activity, R.color.colorActive))
            holder.binding.btnMinus.setColorFilter(ContextCompat.getColor(activity, R.color.colorActive))
            val lengthStr: String = activity.getString(R.string.add)
            // The quantity field's width is limited to the character count of the add label, which
            // is the longest text it shows at zero.
            holder.binding.txtQuantity.maxEms = lengthStr.length

            // A null, empty or "0" quantity means nothing is selected. For example, "3" with a
            // limit of 3 shows 3 and dims the add button.
            if (!service.serviceQuantity.isNullOrEmpty() && service.serviceQuantity != "0") {
                holder.binding.txtQuantity.text = service.serviceQuantity
                if (service.serviceQuantity.toString().toInt() == AdminData.userServiceLimit) {
                    holder.binding.btnAdd.setColorFilter(ContextCompat.getColor(activity, R.color.colorInActive))
                }
            } else {
                // The missing quantity is written back into the model as "0", so the click
                // handlers below always find a value.
                service.serviceQuantity = "0"
                holder.binding.txtQuantity.text = activity.getString(R.string.add)
                holder.binding.btnMinus.setColorFilter(ContextCompat.getColor(activity, R.color.colorInActive))
            }

            // The handlers read service.serviceQuantity at click time, so they see counts changed
            // by earlier clicks on the same row.
            holder.binding.btnAdd.setOnClickListener(View.OnClickListener {
                //add services count
                holder.binding.btnMinus.setColorFilter(ContextCompat.getColor(activity, R.color.colorActive))
                if (!service.serviceQuantity.isNullOrEmpty() && service.serviceQuantity != "0") {
                    // At the limit the tap only shows a toast: the count stays the same and the
                    // listener is not called.
                    if (service.serviceQuantity.toString().toInt() == AdminData.userServiceLimit) {
                        AppUtils.makeToast(activity.getString(R.string.maximum_limit_exceeds))
                    } else {
                        // The count goes up by one; for example, "2" becomes "3". If the limit is
                        // 3, the check below then dims the add button.
                        service.serviceQuantity = (service.serviceQuantity.toString().toInt() + 1).toString()
                        holder.binding.txtQuantity.text = service.serviceQuantity
                        itemListener.onItemClicked(service, "add", position)

                        if (service.serviceQuantity.toString().toInt() == AdminData.userServiceLimit) {
                            holder.binding.btnAdd.setColorFilter(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.colorInActive
                                )
                            )
                        } else {
                            holder.binding.btnAdd.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary))
                        }
                    }
                } else {
                    // Starting from zero, the count becomes 1, and the minus button was already
                    // made active at the start of this handler.
                    holder.binding.btnAdd.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary))
                    service.serviceQuantity = (1).toString()
                    holder.binding.txtQuantity.text = service.serviceQuantity
                    itemListener.onItemClicked(service, "add", position)
                }
            })

            holder.binding.btnMinus.setOnClickListener(View.OnClickListener {
                //remove services count
                holder.binding.btnAdd.setColorFilter(ContextCompat.getColor(activity, R.color.colorActive))
                if (!service.serviceQuantity.isNullOrEmpty() && service.serviceQuantity != "0") {
                    // Going from 1 to 0 shows the add label again and dims minus, and the listener
                    // is still told "minus".
                    if (service.serviceQuantity.toString().toInt() == 1) {
                        holder.binding.btnMinus.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.colorInActive
                            )
                        )
                        holder.binding.txtQuantity.text = activity.getString(R.string.add)
                        service.serviceQuantity = (0).toString()
                    } else {
                        holder.binding.btnMinus.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary))
                        service.serviceQuantity = (service.serviceQuantity.toString().toInt() - 1).toString()
                        holder.binding.txtQuantity.text = service.serviceQuantity
                    }
                    // The listener is called only after the model and the text are updated, so it
                    // reads the new count.
                    itemListener.onItemClicked(service, "minus", position)
                } else {
                    // At zero, minus changes nothing and the listener is not called.
                    holder.binding.btnAdd.setColorFilter(ContextCompat.getColor(activity, R.color.colorActive))
                }
            })
        } else {
            // Only two holder types are created, so any holder that is not professional is a
            // marketplace holder.
            holder as MarketPlaceViewHolder
            val service: ServiceResponse.Service = itemList[position]
            holder.binding.txtTitle.text = Editable.Factory.getInstance().newEditable(service.serviceName)
            // Only the row whose serviceId equals selectedService gets the primary text colour.
            // Every other row is reset to the normal text colour.
            if (selectedService == service.serviceId) {
                holder.binding.txtTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
            } else {
                holder.binding.txtTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryText))
            }

            // The price shows as "symbol price/pricing", with a space after the symbol; for
            // example, a symbol of "$", a price of "50" and a pricing of "hour" show "$ 50/hour".
            if (service.servicePrice.isNotEmpty()) {
                holder.binding.txtPrice.text =
                    Editable.Factory.getInstance().newEditable(
                        AdminData.currencySymbol.toString() + " " + service.servicePrice + "/" + service.servicePricing
                    )
            } else {
                holder.binding.txtPrice.text = ""
            }

            Glide.with(activity.applicationContext)
                .load(service.serviceImage)
                .placeholder(AppUtils.placeHolderImage)
                .error(AppUtils.errorImage)
                .into(holder.binding.itemImage)

            holder.binding.itemLay.setOnClickListener(View.OnClickListener {
                // The selection is stored before the redraw, so the redraw highlights the newly
                // tapped row.
                selectedService = service.serviceId
                // After 200 ms, every row is rebound, so the previously selected row loses its
                // highlight. The listener call below runs at once, before this redraw.
                Handler().postDelayed({ notifyDataSetChanged() }, 200)
                itemListener.onItemClicked(service, "marketplace", position)
            })
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the exact value "professional" selects type 13. An empty string or any other value
        // gives 14.
        return if (categoryType.isNotEmpty() && categoryType == "professional") {
            13
        } else 14
    }

    inner class MarketPlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemMarketplaceServicesBinding = ItemMarketplaceServicesBinding.bind(itemView)
    }

    inner class ProfessionalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemProfessionalServicesBinding = ItemProfessionalServicesBinding.bind(itemView)
    }

    companion object {
        val TAG: String = UserServicesAdapter::class.java.simpleName
    }

    /**
     * Fills the screen size fields from the activity's default display when the adapter is
     * created.
     */
    init {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }
}
