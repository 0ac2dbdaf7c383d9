/*
 * Shows the services chosen for a booking as rows, each with a title, image, unit price, quantity
 * and line total, and reports taps to the caller through OnItemClicked. onBindViewHolder reads
 * each ServiceResponse.Service from the list passed in, and writes the formatted line total back
 * into the item. The `from` value decides whether the price block is shown. A row can offer a
 * remove action or block selection, depending on the item's availability and status flags.
 */
package com.pritario.app.idemand.ui.booking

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
import com.pritario.app.idemand.databinding.ItemBookingServicesBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.utils.AppUtils

class BookingServicesAdapter(
    private val activity: AppCompatActivity,
    private val itemList: List<ServiceResponse.Service>,
    private val itemListener: OnItemClicked,
    private val from: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var displayWidth: Int = 0
    private var displayHeight: Int = 0

    companion object {
        val TAG: String = BookingServicesAdapter::class.java.simpleName
    }

    init {
        val displayMetrics = DisplayMetrics()
        val windowmanager = activity.windowManager
        val d = windowmanager.defaultDisplay
        d.getMetrics(displayMetrics)

        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_services, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(myViewHolder: RecyclerView.ViewHolder, position: Int) {
        val mViewHolder = myViewHolder as MyViewHolder

        val item = itemList[position]
        // Despite its name, this holds the isNotAvailable flag, so the remove branch runs only
        // when the flag is explicitly true; null counts the same as false.
        val itemAvailable = item.isNotAvailable

        if (itemAvailable != null && itemAvailable) {
            mViewHolder.binding.txtNotAvailable.visibility = View.VISIBLE
            mViewHolder.binding.removeLay.visibility = View.VISIBLE

            // The position passed back is the one captured at bind time, with the action tag
            // "remove".
            mViewHolder.binding.removeLay.setOnClickListener {
                itemListener.onItemClicked(item, "remove", position)
            }
        } else {
            mViewHolder.binding.txtNotAvailable.visibility = View.GONE
            mViewHolder.binding.removeLay.visibility = View.GONE
        }

        mViewHolder.binding.txtTitle.text = Editable.Factory.getInstance().newEditable(item.serviceName)

        // The price block is hidden only for the exact value "need"; every other value shows it.
        if (from == "need") {
            mViewHolder.binding.priceLay.visibility = View.GONE
        } else {
            mViewHolder.binding.priceLay.visibility = View.VISIBLE
        }
        // The label is the currency symbol, the formatted unit price, "/" and a suffix. For
        // example, a price of 12 with pricing "unit" gives symbol, formatted 12, "/" and the unit
        // string. Any other pricing value, null included, gets the hour string instead.
        val itemPrice =
            (AdminData.currencySymbol + " " + AppUtils.numberFormat?.format(item.servicePrice.toDouble()) +
                    "/" + if (item.servicePricing == "unit") {
                activity.getString(R.string.unit)
            } else {
                activity.getString(R.string.hr)
            })
        mViewHolder.binding.txtItemPrice.text = itemPrice

        mViewHolder.binding.txtQuantity.text = AppUtils.numberFormat?.format(item.serviceQuantity.toDouble()).toString()

        // This runs on every bind, so the model's serviceTotalPrice is only set once its row has
        // been bound. For example, price 10 and quantity 3 store the formatted 30. If numberFormat
        // is null, the safe call yields null and the stored text becomes "null".
        item.serviceTotalPrice = AppUtils.numberFormat?.format(item.servicePrice.toDouble() * item.serviceQuantity.toDouble()).toString()

        mViewHolder.binding.txtTotalPrice.text = Editable.Factory.getInstance().newEditable(
            AdminData.currencySymbol + " " + AppUtils.numberFormat?.
            format(item.servicePrice.toDouble() * item.serviceQuantity.toDouble()))


        Glide.with(activity.applicationContext).load(item.serviceImage)
            .placeholder(AppUtils.placeHolderImage).error(AppUtils.errorImage).into(mViewHolder.binding.itemImage)

        mViewHolder.binding.itemLay.setOnClickListener {
            // Only a status of exactly "0" is blocked with a toast. Any other status, including
            // null, forwards the item with an empty action tag.
            if (item.serviceStatus != null && item.serviceStatus.equals("0")) {
                AppUtils.makeToast(activity.getString(R.string.service_not_available))
            } else {
                itemListener.onItemClicked(item, "", position)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class MyViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding: ItemBookingServicesBinding = ItemBookingServicesBinding.bind(itemView)
    }

}
