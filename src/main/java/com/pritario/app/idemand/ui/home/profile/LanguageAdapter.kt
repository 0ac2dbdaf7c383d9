/*
 * Binds each LanguageModel to an item_language row, showing its name and marking the row whose
 * code matches the current choice. In "chat" mode the current choice is the stored translation
 * code; otherwise it is the active locale from LocaleManager. A tap refreshes all rows and hands
 * the model to the OnClicked listener, which decides what the selection does.
 */
package com.pritario.app.idemand.ui.home.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemLanguageBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnClicked
import com.pritario.app.idemand.model.LanguageModel
import com.pritario.app.idemand.utils.PrefUtils

class LanguageAdapter(val mContext: Context, var languageList: List<LanguageModel>, val itemListener: OnClicked, val from: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates MyViewHolder, so this is the only branch taken.
        when (holder) {
            is MyViewHolder -> {
                val languageModel = languageList[position]
                holder.binding.txtTitle.text = languageModel.languageName.toString()
                
                if (from == "chat") {
                    // With nothing saved, the default "en" marks the row whose code is "en", if
                    // there is one. INVISIBLE keeps the marker's space, so rows keep the same
                    // layout whether selected or not.
                    holder.binding.btnSelect.visibility = if (languageModel.languageCode == PrefUtils.getString("translate_language_code", "en")) View.VISIBLE else View.INVISIBLE
                } else {
                    holder.binding.btnSelect.visibility = if (languageModel.languageCode == LocaleManager.getLanguageCode(mContext)) View.VISIBLE else View.INVISIBLE
                }
                
                holder.binding.itemLay.setOnClickListener {
                    // Rebinds every row so the marker is recomputed from the stored values. It
                    // runs before the listener saves the new choice.
                    notifyDataSetChanged()
                    itemListener.onItemClicked(languageModel)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemLanguageBinding.bind(itemView)
    }

    companion object {
        val TAG: String = LanguageAdapter::class.java.simpleName
    }
}
