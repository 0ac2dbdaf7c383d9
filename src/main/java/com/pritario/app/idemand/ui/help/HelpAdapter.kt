/*
 * Binds help items to rows, showing localized titles for two known English names and mirroring the
 * row arrow in right-to-left locales. A tap on the row at position 0 opens ContactUsActivity. A
 * tap on any other row opens WebViewActivity with that item's name and description. Both launches
 * use CLEAR_TOP with REORDER_TO_FRONT.
 */
package com.pritario.app.idemand.ui.help

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemHelpBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.model.HelpResponse
import com.pritario.app.idemand.ui.webview.WebViewActivity

class HelpAdapter(private val mContext: Context, var itemList: List<HelpResponse.Items>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TAG = HelpAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_help, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            val response = itemList[position]

            // The match is exact and case-sensitive, so a name such as "privacy policy" is shown
            // as it is.
            if (response.name.equals("Privacy Policy")) {
                holder.binding.txtTitle.text = mContext.getString(R.string.privacypolicy)
            } else if (response.name.equals("Terms And Conditions")) {
                holder.binding.txtTitle.text = mContext.getString(R.string.termscondition)
            } else {
                holder.binding.txtTitle.text = response.name
            }

            if (LocaleManager.isRTL) {
                holder.binding.btnSelect.rotation = 180f
            } else {
                holder.binding.btnSelect.rotation = 0f
            }

            // The listener uses the position from bind time, so the contact form is tied to list
            // order, not to a name. If the items are reordered, whatever row comes first opens
            // ContactUsActivity.
            holder.binding.itemLay.setOnClickListener {
                if (position == 0) {
                    val intent = Intent(mContext, ContactUsActivity::class.java)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(mContext, WebViewActivity::class.java)
                    intent.putExtra("from", "help")
                    // The title extra carries the raw item name, not the localized text shown in
                    // the row.
                    intent.putExtra("title", response.name)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                    intent.putExtra("description", response.description)
                    mContext.startActivity(intent)
                }

            }

        }


    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The binding is created once per holder from the inflated item_help view and reused each time
     * the holder is bound.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemHelpBinding = ItemHelpBinding.bind(itemView)
    }

}
