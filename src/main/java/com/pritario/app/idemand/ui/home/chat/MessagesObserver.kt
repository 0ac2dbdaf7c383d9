/*
 * Applies each page of chat messages from the server to the activity's list and RecyclerView. Page
 * 0 replaces the whole list and refreshes smart replies, while later pages are appended and only
 * the new range is announced. A 400 reply and any other failure mark paging finished, and 401 logs
 * the user out. A 200 reply, or a 400 on the first page, also updates the chat status.
 */
package com.pritario.app.idemand.ui.home.chat

import android.view.View
import androidx.lifecycle.Observer
import com.pritario.app.idemand.R
import com.pritario.app.idemand.model.MessageResponse
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet

internal class MessagesObserver(
    private val activity: ChatActivity,
    private val currentPage: Int,
) : Observer<MessageResponse> {
    override fun onChanged(messageResponse: MessageResponse?) {
        activity.binding.progressBar.visibility = View.GONE
        if (messageResponse != null) {
            when (messageResponse.statusCode) {
                200 -> {
                    // SUCCESS
                    if (currentPage == 0) {
                        // A reload of the first page (each bookingStatus reply) replaces the list.
                        activity.chatList.clear()
                        activity.chatList.addAll(messageResponse.messages)
                            // The adapter call is posted to the RecyclerView, so it runs later on
                            // the UI thread, after the list has changed.
                            activity.binding.rvMessages.post {
                                activity.chatAdapter?.notifyDataSetChanged()
                                activity.binding.rvMessages.scrollToPosition(0)
                            }
                        activity.setSmartReplyUI()
                    } else {
                        // The old size is the first new position: 15 items plus 5 new ones gives
                        // the inserted range 15 to 19.
                        val lastItem = activity.chatList.size
                        activity.chatList.addAll(messageResponse.messages)
                            activity.binding.rvMessages.post {
                                activity.chatAdapter?.notifyItemRangeInserted(
                                    lastItem,
                                    messageResponse.messages.size
                                )
                            }
                    }
                    activity.setChatStatus()
                }
                400 -> {
                    activity.isLoadedAllItems = true
                    // An empty first page still needs the chat status set; later pages leave it
                    // unchanged.
                    if (currentPage == 0) {
                        activity.setChatStatus()
                    }
                }
                401 -> {
                    AppUtils.makeToast(messageResponse.message)
                    GetSet.logout(activity)
                }
                else -> {
                    // Something went wrong
                    activity.isLoadedAllItems = true
                    AppUtils.makeToast(activity.getString(R.string.something_went_wrong))
                }
            }
        } else {
            AppUtils.makeToast(activity.getString(R.string.something_went_wrong))
        }
    }
}
