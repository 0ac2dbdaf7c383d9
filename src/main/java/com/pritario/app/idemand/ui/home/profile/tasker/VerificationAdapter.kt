/*
 * Fills each row with an uploaded verification file's name, a PDF or image icon and an upload
 * progress bar, and passes download and remove taps to the OnItemClicked listener with the action
 * strings "download" or "remove" and the row position. A progress of null or 100 counts as
 * finished: the bar is full, remove is shown, and download is shown unless from is "signup". Any
 * other progress hides both buttons, so a file cannot be acted on while it uploads. The adapter
 * never changes itemList, so new progress values appear only when the owner has rows rebound.
 */
package com.pritario.app.idemand.ui.home.profile.tasker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemUploadVerificationBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.FilesResponse
import com.pritario.app.idemand.utils.FileUriUtils

/**
 * from decides only whether finished files offer download; the exact value "signup" hides the
 * button.
 */
class VerificationAdapter(
    private val activity: AppCompatActivity,
    private val itemList: List<FilesResponse.Items>,
    private val itemListener: OnItemClicked,
    private val from: String
) : RecyclerView.Adapter<VerificationAdapter.VerificationViewHolder>(){

    companion object {
        val TAG: String = VerificationAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerificationViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_upload_verification, parent, false)
        return VerificationViewHolder(view)
    }

    override fun onBindViewHolder(holder: VerificationViewHolder, position: Int) {
        val items = itemList[position]
        // With max fixed at 100, progress values are read as percentages.
        holder.binding.progressBar.max = 100
        holder.binding.txtFileName.text = items.itemName
        // Any result from getFileExtension other than exactly ".pdf" falls back to the image icon.
        val isPdf = FileUriUtils.getFileExtension(items.itemName) == ".pdf"
        if (isPdf) {
            holder.binding.iconDocument.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pdf))
        } else {
            holder.binding.iconDocument.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.image))
        }
        holder.binding.itemLay.setOnClickListener {
        }

        holder.binding.btnDownload.setOnClickListener {
            // The listener tells the actions apart only by this string, so it must match what the
            // listener checks.
            itemListener.onItemClicked(itemList[position], "download", position)
        }
        holder.binding.iconDocument.setOnClickListener {
        }
        holder.binding.btnRemove.setOnClickListener {
            itemListener.onItemClicked(itemList[position], "remove", position)
        }
        // A missing progress value is handled the same way as a finished upload.
        if (items.progress == null) {
            holder.binding.progressBar.progress = 100
            if (from == "signup") {
                holder.binding.btnDownload.visibility = View.GONE
            } else {
                holder.binding.btnDownload.visibility = View.VISIBLE
            }
            holder.binding.btnRemove.visibility = View.VISIBLE
        } else {
            // If reading progress throws, the catch block resets the row to an empty bar with both
            // buttons hidden.
            try {
                if (items.progress!! == 100) {
                    if (from == "signup") {
                        holder.binding.btnDownload.visibility = View.GONE
                    } else {
                        holder.binding.btnDownload.visibility = View.VISIBLE
                    }
                    holder.binding.btnRemove.visibility = View.VISIBLE
                    holder.binding.progressBar.progress = 100
                } else {
                    // A partial upload, for example progress 40, shows the bar at 40 of 100 and
                    // hides both buttons until it reaches 100.
                    holder.binding.btnDownload.visibility = View.GONE
                    holder.binding.btnRemove.visibility = View.GONE
                    holder.binding.progressBar.progress = items.progress!!
                }
            }catch (e: Exception){
                e.printStackTrace()
                holder.binding.btnDownload.visibility = View.GONE
                holder.binding.btnRemove.visibility = View.GONE
                holder.binding.progressBar.progress = 0
            }
        }

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class VerificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemUploadVerificationBinding = ItemUploadVerificationBinding.bind(itemView)
    }

}
