/*
 * Handles each admin-messages reply for one page. It first hides the progress bar, then acts on
 * the status code: it appends the returned messages, marks paging finished, or logs the user out.
 * Page 0 refreshes the whole adapter and scrolls to the top, while later pages announce only the
 * inserted range. Every reply, including a null one, ends by calling setNullLay on the activity.
 */
package com.pritario.app.idemand.ui.home.chat

import android.view.View
import androidx.lifecycle.Observer
import com.pritario.app.idemand.R
import com.pritario.app.idemand.model.AdminMessageResponse
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet

internal class AdminMessagesObserver(
    private val activity: ChatActivity,
    private val currentPage: Int
) : Observer<AdminMessageResponse> {

    override fun onChanged(adminMessageResponse: AdminMessageResponse?) {
        activity.binding.progressBar.visibility = View.GONE
        if (adminMessageResponse != null) {
            when (adminMessageResponse.statusCode) {
                200 -> try {
                    if (currentPage == 0) {
                        activity.chatList.addAll(adminMessageResponse.messages)
                            // The adapter update is posted to the RecyclerView, so it runs later
                            // on the UI thread, after the list has already grown.
                            activity.binding.rvMessages.post {
                                activity.chatAdapter?.notifyDataSetChanged()
                                activity.binding.rvMessages.scrollToPosition(0)
                            }
                    } else {
                        // The size before adding is the first inserted index: with 20 items and 10
                        // new ones, positions 20 to 29 are announced.
                        val lastItem = activity.chatList.size
                        activity.chatList.addAll(adminMessageResponse.messages)
                            activity.binding.rvMessages.post {
                                activity.chatAdapter?.notifyItemRangeInserted(
                                    lastItem,
                                    adminMessageResponse.messages.size
                                )

                            }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A 400 reply only sets isLoadedAllItems and leaves the list unchanged.
                400 -> {
                    activity.isLoadedAllItems = true
                }
                401 -> {
                    AppUtils.makeToast(adminMessageResponse.message)
                    GetSet.logout(activity)
                }
                else -> {
                    activity.isLoadedAllItems = true
                    AppUtils.makeToast(activity.getString(R.string.something_went_wrong))
                }
            }
        } else {
            AppUtils.makeToast(activity.getString(R.string.something_went_wrong))
        }
        activity.setNullLay()
    }
}
