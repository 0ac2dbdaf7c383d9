/*
 * Shows a list of strings as RecyclerView rows and passes the tapped row's string to the OnClicked
 * listener. addMenuValues replaces the whole list and redraws every row. Each view holder sets its
 * click listener once, when it is created. At click time it looks up the string by the holder's
 * current adapter position, so the value reported matches the list as it stands at that moment.
 */
package com.pritario.app.idemand.ui.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemPopupMenuBinding
import com.pritario.app.idemand.helper.callback.OnClicked

import java.util.ArrayList

class PopupMenuAdapter(val context: Context, val itemListener : OnClicked) : RecyclerView.Adapter<PopupMenuAdapter.MyViewHolder>() {

    var menuList: List<String> = ArrayList()
    private var selectedItem : Int = -1

    fun addMenuValues(filers: List<String>) {
        // Copying the list means later changes the caller makes to its own list do not change the
        // rows shown.
        menuList = filers.toMutableList()
        notifyDataSetChanged()
    }

    fun selectedItem(position: Int) {
        selectedItem = position
        notifyItemChanged(selectedItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_popup_menu, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return menuList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val popupMenu = menuList[position]
        holder.binding.txtTitle.text = popupMenu

    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPopupMenuBinding.bind(itemView)

        init {
            setClickListener(binding.itemLay)
        }

        private fun setClickListener(view: View) {
            view.setOnClickListener {
                itemListener.onItemClicked(menuList[adapterPosition])
            }
        }
    }

}
