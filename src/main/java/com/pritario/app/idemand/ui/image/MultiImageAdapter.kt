/*
 * Shows a list of portfolio images loaded with Glide and marks one row as selected. The selected
 * index is held in currentPosition. A tap on a row, or a call to setCurrentPosition, updates that
 * index and rebinds every row so that only the new row shows its selector. Taps are also reported
 * to OnItemClicked with the row index.
 */
package com.pritario.app.idemand.ui.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemMultiImageBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.TaskerProfileResponse
import com.pritario.app.idemand.utils.AppUtils

class MultiImageAdapter(
    private val activity: AppCompatActivity,
    private val itemList: List<TaskerProfileResponse.Portfolio>,
    private val itemListener: OnItemClicked,
    private var currentPosition: Int
) : RecyclerView.Adapter<MultiImageAdapter.MyViewHolder>() {

    companion object {
        val TAG: String = MultiImageAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_multi_image, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val portfolio = itemList[position]

        // Only the row at currentPosition shows the selector. Every other row gets GONE, so
        // rebinding after a change hides the old marker.
        holder.binding.imageSelector.visibility =
            if (currentPosition == position) View.VISIBLE else View.GONE

        // The image shows the placeholder while loading and the error image if the load fails.
        Glide.with(activity.applicationContext)
            .load(portfolio.itemUrl)
            .placeholder(AppUtils.placeHolderImage)
            .error(AppUtils.errorImage)
            .into(holder.binding.itemImage)

        holder.binding.itemLay.setOnClickListener {
            // Uses the position captured when this row was bound. notifyDataSetChanged then
            // rebinds all rows, so the previously selected row loses its selector.
            currentPosition = position
            notifyDataSetChanged()
            // The listener receives empty strings for the first two arguments; only the index
            // carries information.
            itemListener.onItemClicked("", "", position)
        }
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * Lets the host move the selection from outside; all rows are redrawn so the selector follows
     * the new index.
     */
    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
        notifyDataSetChanged()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemMultiImageBinding = ItemMultiImageBinding.bind(itemView)
    }
}
