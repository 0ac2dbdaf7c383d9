/*
 * Renders the chat list using two row layouts, chosen per item. View type 0 is for chat_type
 * "admin" and gets the app icon and a fixed admin title. View type 1 is for every other chat and
 * shows the other party's photo, booking reference, date, status, unread badge and online dot.
 * setOnLineUsers replaces onlineUsers as a whole and redraws every row, and each bind of a booking
 * row reads it again. Clicks pass the item, an itemType and the position captured at bind time to
 * itemListener.
 */
package com.pritario.app.idemand.ui.home.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemAdminChatFragmentBinding
import com.pritario.app.idemand.databinding.ItemChatFragmentBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.ChatsResponse
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils
import java.util.Locale

/**
 * The chat list: the admin team's thread (chat_type "admin") and one row per booking chat, with
 * its last message, unread count and an online dot. A tap reports the chat with itemType "user"
 * for booking chats and "admin" for the admin thread.
 */
class ChatFragmentAdapter(
    val activity: AppCompatActivity,
    val itemList: MutableList<ChatsResponse.Chats>,
    val itemListener: OnItemClicked
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so no online dot shows until setOnLineUsers is first called. Rows match it on
     * their exact userId string.
     */
    private var onlineUsers: List<String> = ArrayList()

    companion object {
        val TAG: String = ChatFragmentAdapter::class.java.simpleName
    }

    inner class UserViewHolder(val binding: ItemChatFragmentBinding) : RecyclerView.ViewHolder(binding.root)

    inner class AdminViewHolder(val binding: ItemAdminChatFragmentBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Any chatType other than exactly "admin" gets type 1, the booking-row layout.
     */
    override fun getItemViewType(position: Int): Int = if (itemList[position].chatType == "admin") 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) AdminViewHolder(ItemAdminChatFragmentBinding.inflate(inflater, parent, false))
        else UserViewHolder(ItemChatFragmentBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        if (holder is AdminViewHolder) {
            Glide.with(activity.applicationContext).load(R.mipmap.ic_launcher)
                .placeholder(AppUtils.profilePlaceHolder).into(holder.binding.userImage)
            holder.binding.txtUserName.text = activity.getString(R.string.admin_team)
            holder.binding.txtMessage.text = item.message?.message
            holder.binding.txtTime.text = DateUtils.getTimeAgo(activity, item.date)
            // The position passed here is the one captured when the row was bound, not read at
            // click time.
            holder.binding.itemLay.setOnClickListener { itemListener.onItemClicked(item, "admin", position) }
        } else if (holder is UserViewHolder) {
            Glide.with(activity.applicationContext).load(item.userImage)
                .placeholder(AppUtils.profilePlaceHolder).error(AppUtils.profilePlaceHolder)
                .into(holder.binding.userImage)
            holder.binding.txtUserName.text = item.name
            holder.binding.txtMessage.text = item.message?.message
            holder.binding.txtTime.text = DateUtils.getTimeAgo(activity, item.date)
            // The reference is uppercased in the default locale and placed after the _id prefix,
            // so "ab12" shows as the prefix followed by "AB12".
            holder.binding.txtBookingId.text = activity.getString(R.string._id) + item.referenceId.uppercase(Locale.getDefault())
            holder.binding.txtBookingDate.text = DateUtils.getDateInUIFormat(item.bookingDate)
            holder.binding.txtBookingStatus.text = AppUtils.getBookingStatusList(activity, item.bookingStatus)
            // unreadCount is parsed from text, and a blank or non-numeric value counts as 0, which
            // hides the badge. For example, "3" shows 3 and "" hides the badge.
            val unread = item.unreadCount.toIntOrNull() ?: 0
            holder.binding.txtUnReadCount.visibility = if (unread > 0) View.VISIBLE else View.GONE
            holder.binding.txtUnReadCount.text = unread.toString()
            holder.binding.iconOnline.visibility = if (onlineUsers.contains(item.userId)) View.VISIBLE else View.GONE
            holder.binding.itemLay.setOnClickListener { itemListener.onItemClicked(item, "user", position) }
        }
    }

    override fun getItemCount(): Int = itemList.size

    /** The ids the socket reports online; their rows show the online dot. */
    fun setOnLineUsers(users: List<String>) {
        onlineUsers = users
        notifyDataSetChanged()
    }
}
