/*
 * Renders a chat conversation in a RecyclerView by mapping each message to one of many row
 * layouts, chosen by direction and message type, and filling it with booking data, prices, media
 * and voice-note controls. getItemViewType picks an integer code, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder hands the non-null message to that holder's bind. Request,
 * quote and payment rows read the shared bookingDetails JSON and the optional chatInfo, and
 * changes to either show only once rows are rebound. Voice playback runs through MediaPlayerUtils
 * with this adapter as listener, and currentMessageId links the player's progress and completion
 * callbacks back to the on-screen row for that message.
 */
package com.pritario.app.idemand.ui.home.chat

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.databinding.ItemChatDateBinding
import com.pritario.app.idemand.databinding.ItemChatGifReceiveBinding
import com.pritario.app.idemand.databinding.ItemChatGifSentBinding
import com.pritario.app.idemand.databinding.ItemChatImageReceiveBinding
import com.pritario.app.idemand.databinding.ItemChatImageSentBinding
import com.pritario.app.idemand.databinding.ItemChatLocationReceiveBinding
import com.pritario.app.idemand.databinding.ItemChatLocationSentBinding
import com.pritario.app.idemand.databinding.ItemChatQuoteReceiveBinding
import com.pritario.app.idemand.databinding.ItemChatQuoteSentBinding
import com.pritario.app.idemand.databinding.ItemChatRequestAcceptedBinding
import com.pritario.app.idemand.databinding.ItemChatRequestDeclinedBinding
import com.pritario.app.idemand.databinding.ItemChatRequestReceiveBinding
import com.pritario.app.idemand.databinding.ItemChatRequestSentBinding
import com.pritario.app.idemand.databinding.ItemChatTextReceiveBinding
import com.pritario.app.idemand.databinding.ItemChatTextSentBinding
import com.pritario.app.idemand.databinding.ItemChatVoiceReceiveBinding
import com.pritario.app.idemand.databinding.ItemChatVoiceSentBinding
import com.pritario.app.idemand.databinding.ItemHorizontalLoadmoreBinding
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.model.ChatInfoResponse
import com.pritario.app.idemand.model.MessageResponse
import com.pritario.app.idemand.ui.location.LocationHelper
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils
import com.pritario.app.idemand.utils.FileUriUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.MediaPlayerUtils
import com.pritario.app.idemand.utils.PrefUtils
import com.pritario.app.idemand.utils.StorageUtils
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException

/**
 * itemList is changed in place by the loading-row helpers, and a null entry is always drawn as the
 * loading row. rvMessages is used only to look up the holder currently attached at a position when
 * audio callbacks arrive, so those updates reach rows that are on screen and nothing else.
 */
class ChatAdapter(val activity: AppCompatActivity, val itemList: MutableList<MessageResponse.Messages?>,
                  val itemListener: OnItemClicked, private val rvMessages: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MediaPlayerUtils.Listener {

    /**
     * Booking JSON that the request, quote, accepted and declined rows read through optString.
     * Because it is lateinit, binding any of those rows or calling setBookingStatus before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var bookingDetails: JSONObject
    private var displayWidth = 0
    private var displayHeight = 0
    /**
     * Supplies dueStatus to the request and quote receive rows. While it is null,
     * chatInfo?.dueStatus.toString() yields the text "null", which matches neither "expired" nor
     * "pending", so a null chatInfo never hides their buttons on its own.
     */
    private var chatInfo : ChatInfoResponse? = null
    /**
     * Message id of the voice note the player is handling. The audio callbacks and
     * stopAudioViewHolder search itemList for it, and voice rows compare against it while binding
     * to choose the pause or play icon. The adapter only reads this value; it never assigns or
     * clears it.
     */
    var currentMessageId : String? = null
    /**
     * The voice rows' play listeners check these permissions before playing or downloading.
     */
    val permissions: ArrayList<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    } else {
        arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Each code from getItemViewType maps to one holder class and layout. Inflating with the
     * parent but attachToRoot false gives the row root RecyclerView layout params, which the
     * holders' params casts depend on. Any code not listed, including 12, falls through to the
     * date row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_horizontal_loadmore, parent, false))
            2 -> TextSentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_sent, parent, false))
            3 -> TextReceiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_text_receive, parent, false))
            4 -> RequestSentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_request_sent, parent, false))
            5 -> RequestReceiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_request_receive, parent, false))
            6 -> RequestAcceptedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_request_accepted, parent, false))
            7 -> RequestDeclinedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_request_declined, parent, false))
            8 -> ImageSentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_image_sent, parent, false))
            9 -> ImageReceiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_image_receive, parent, false))
            10 -> LocationSentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_location_sent, parent, false))
            11 -> LocationReceiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_location_receive, parent, false))
            15 -> QuoteSentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_quote_sent, parent, false))
            16 -> QuoteReceiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_quote_receive, parent, false))
            17 -> GifSentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_gif_sent, parent, false))
            18 -> GifReceiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_gif_receive, parent, false))
            19 -> VoiceSentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_voice_sent, parent, false))
            20 -> VoiceReceiveViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_voice_receive, parent, false))
            else -> DateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_date, parent, false))

        }
    }

    /**
     * Dispatches to the concrete holder's bind by type check. The loading holder matches no branch
     * and stays as its init left it. A null item skips bind, which only happens for the loading
     * row, because null always maps to type 0.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is RequestSentViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is RequestReceiveViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is QuoteSentViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is QuoteReceiveViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is RequestAcceptedViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is RequestDeclinedViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is TextSentViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is TextReceiveViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is ImageSentViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is ImageReceiveViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is LocationSentViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is LocationReceiveViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is DateViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is GifSentViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is GifReceiveViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is VoiceSentViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        } else if (viewHolder is VoiceReceiveViewHolder) {
            val item = itemList[position]
            item?.let { viewHolder.bind(it) }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    // 0 is the loading row, 12 the date row; the rest pick a sent or received layout per message type
    override fun getItemViewType(position: Int): Int {
        // A null slot is the placeholder that addLoadingView appends.
        if (itemList[position] == null) {
            return 0
        }
        else if (itemList[position]?.chatId.isNullOrEmpty() && itemList[position]?.messageType == "text") {
            // text without a chat id is shown as a received message
            return 3
        } else {
            // Example: an "image" message whose receiverId equals GetSet.getUserId() gives 9, an
            // image-received row. The same message sent by the user gives 8. A messageType outside
            // both lists gives 12 and is drawn as a date row.
            if (itemList[position]?.receiverId == GetSet.getUserId()) {
                return when (itemList[position]?.messageType) {
                    "text" -> 3
                    "request" -> 5
                    "cancel" -> 7
                    "image" -> 9
                    "location" -> 11
                    "accept" -> 6
                    "quote" -> 16
                    "gif" -> 18
                    "audio" -> 20
                    else -> 12
                }
            } else {
                // Any message not addressed to the current user is treated as sent by them.
                // "cancel" and "accept" return the same codes, 7 and 6, as the received branch, so
                // those rows use one layout for both sides.
                return when (itemList[position]?.messageType) {
                    "text" -> 2
                    "request" -> 4
                    "cancel" -> 7
                    "image" -> 8
                    "location" -> 10
                    "accept" -> 6
                    "quote" -> 15
                    "gif" -> 17
                    "audio" -> 19
                    else -> 12
                }
            }
        }
    }

    /**
     * Appends a null placeholder at the end, which getItemViewType turns into the loading row. The
     * append is posted through a Handler on the calling thread's looper, so it runs after the
     * current call returns instead of inside a scroll or layout pass, where RecyclerView rejects
     * change notifications. The calling thread therefore needs a looper.
     */
    fun addLoadingView() {
        //add loading item
        Handler().post {
            itemList.add(null)
            notifyItemInserted(itemList.size - 1)
        }
    }

    /**
     * Removes the placeholder only if the last entry is null. Called on an empty list, or with no
     * pending loading row, it changes nothing.
     */
    fun removeLoadingView() {
        //Remove loading item
        if (itemList.size!=0) {
            if (itemList[itemList.size - 1] == null) {
                itemList.removeAt(itemList.size - 1)
                // After removeAt, the size equals the removed index. With ten entries and the
                // placeholder at index 9, the list shrinks to nine and notifyItemRemoved(9) names
                // the right row.
                notifyItemRemoved(this.itemList.size)
            }
        }
    }

    /**
     * Overwrites the status key in the shared JSON in place. Rows already on screen keep their old
     * buttons until the caller notifies the adapter so that they rebind.
     */
    fun setBookingStatus(bookingStatus: String) {
        bookingDetails.put("status", bookingStatus)
    }

    /**
     * Stores the reference without notifying the adapter, so visible request and quote rows show
     * the new dueStatus only after they are rebound.
     */
    fun setChatInfo(chatInfo: ChatInfoResponse?) {
        this.chatInfo = chatInfo
    }

    /**
     * Other audio on the device is paused before the player starts, and progress is passed on as
     * the start position. Passing this as listener routes playback callbacks to onAudioUpdate and
     * onAudioComplete.
     */
    fun startPlayer(mContext: Context, voiceURI: Uri, progress: Int) {
        try {
            AppUtils.pauseExternalAudio(mContext)
            MediaPlayerUtils.startAndPlayMediaPlayer(mContext, voiceURI, this, progress)
        } catch (e: IOException) {
            // Only IOException is caught here. It is logged and swallowed, so the caller gets no
            // signal that playback did not start, and any other exception propagates.
            Timber.tag(TAG).e("startPlayer: %s", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Called with the player position during playback. It finds the row whose messageId equals
     * currentMessageId, moves that row's seek bar and timer, and sets the pause icon on every
     * tick.
     */
    override fun onAudioUpdate(currentPosition: Int) {
        if (currentMessageId != null) {
            // The safe call on it?.messageId lets the search pass over the null loading slot, and
            // -1 means the message is no longer in the list.
            val position = itemList.indexOfFirst { currentMessageId.equals(it?.messageId) }
            if (position != -1) {
                // This returns null when the row is scrolled off screen or not yet laid out, and
                // then nothing updates here. A row that comes back into view gets its icon from
                // bind, which checks MediaPlayerUtils.isPlaying().
                val holder = rvMessages.findViewHolderForAdapterPosition(position)
                if (holder is VoiceSentViewHolder) {
                    // currentPosition uses the same scale as seekBar.max, which bind sets from
                    // StorageUtils.getMediaDuration, and the same number feeds the timer text.
                    holder.binding.seekBar.progress = currentPosition
                    holder.binding.txtDuration.text = StorageUtils.milliSecondsToTimer(currentPosition.toLong())
                    holder.binding.btnPlay.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_pause_white
                        )
                    )
                } else if (holder is VoiceReceiveViewHolder) {
                    holder.binding.seekBar.progress = currentPosition
                    holder.binding.txtDuration.text = StorageUtils.milliSecondsToTimer(currentPosition.toLong())
                    holder.binding.btnPlay.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_pause_white
                        )
                    )
                }
            }
        }
    }

    /**
     * Resets the finished row's seek bar to zero and its icon to play. The scan stops at the first
     * matching message, and currentMessageId is left unchanged.
     */
    override fun onAudioComplete() {
        if (currentMessageId != null)
            for (i in itemList.indices) {
                if (itemList[i] != null && currentMessageId.equals(itemList[i]!!.messageId)) {
                    val holder = rvMessages.findViewHolderForAdapterPosition(i)
                    if (holder is VoiceSentViewHolder) {
                        holder.binding.seekBar.progress = 0
                        holder.binding.btnPlay.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_play_white
                            )
                        )
                    } else if (holder is VoiceReceiveViewHolder) {
                        holder.binding.seekBar.progress = 0
                        holder.binding.btnPlay.setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.ic_play_white
                            )
                        )
                    }
                    break
                }
            }
        // This runs even when currentMessageId is null, so external audio that startPlayer paused
        // is resumed whenever playback completes.
        AppUtils.resumeExternalAudio(activity)
    }

    /**
     * Pauses the shared player and, if the current message's row is on screen, restores its play
     * icon. Unlike onAudioComplete, it leaves the seek bar where it is.
     */
    fun stopAudioViewHolder() {
        MediaPlayerUtils.pauseMediaPlayer()
        if(currentMessageId != null) {
            val position = itemList.indexOfFirst { currentMessageId.equals(it?.messageId) }
            Timber.tag(TAG).d("stopAudioViewHolder: %s", position)
            if (position != -1) {
                MediaPlayerUtils.pauseMediaPlayer()
                val holder = rvMessages.findViewHolderForAdapterPosition(position)
                if (holder is VoiceSentViewHolder) {
                    holder.binding.btnPlay.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_play_white
                        )
                    )
                } else if (holder is VoiceReceiveViewHolder) {
                    holder.binding.btnPlay.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_play_white
                        )
                    )
                }
            }
        }
    }

    /**
     * Booking request sent by the user. The image and name come from bookingDetails, while the
     * price, text and time come from the message itself.
     */
    inner class RequestSentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Exposes the outer adapter through this holder, which is passed to the click listeners
         * below.
         */
        val adapter get() = this@ChatAdapter
        val binding = ItemChatRequestSentBinding.bind(itemView)
        /**
         * The cast requires itemLay to be the row root, since only the root receives
         * RecyclerView.LayoutParams from inflation. Otherwise, building the holder throws
         * ClassCastException.
         */
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams

        /**
         * Glide runs against the application context, so loads are not tied to the activity's
         * lifecycle. The placeholder shows while the image loads, and the error image shows if the
         * load fails.
         */
        fun bind(item: MessageResponse.Messages) {
            //set item image
            Glide.with(activity.applicationContext).load(bookingDetails.optString("service_image", "")).placeholder(AppUtils.getPlaceHolderImage()).error(AppUtils.getErrorImage()).into(binding.itemImage)
            //set item name
            binding.txtName.text = bookingDetails.optString("service_name", "")
            //set item price
            binding.txtPrice.text = AdminData.currencySymbol + item.message.quotePrice
            //set item Description
            binding.txtDescription.text = item.message.message
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
            //Handle Item image click
            binding.itemImage.setOnClickListener(RequestSentClickListener(this, item))
        }
    }

    /**
     * Request that arrives for the current user. Unlike the sent row, its description is a fixed
     * string, and it carries accept and quote-price buttons.
     */
    inner class RequestReceiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatRequestReceiveBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams

        fun bind(item: MessageResponse.Messages) {
            //set request image
            Glide.with(activity.applicationContext).load(bookingDetails.optString("service_image", "")).error(AppUtils.getErrorImage()).placeholder(AppUtils.getPlaceHolderImage()).into(binding.itemImage)
            //set item name
            binding.txtName.text = bookingDetails.optString("service_name", "")
            //set item price
            binding.txtPrice.text = AdminData.currencySymbol + item.message.quotePrice
            //set item Description
            binding.txtDescription.text = activity.getString(R.string.request_for_service)
            //set request time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
            //hide accept reject view unless the request is active, still requested and not expired or pending
            if (!item.message.isActive || bookingDetails.optString("status") != "requested" || chatInfo?.dueStatus.toString() == "expired" || chatInfo?.dueStatus.toString() == "pending") {
                // Example: an active request with status "requested" and a null chatInfo shows the
                // buttons, because the null dueStatus becomes "null". After
                // setBookingStatus("paid") and a rebind, the same request hides them. Both
                // branches set visibility because a recycled row may still carry the other state.
                binding.acceptLay.visibility = View.GONE
            } else
                binding.acceptLay.visibility = View.VISIBLE
            //Handle Accept click
            binding.btnAccept.setOnClickListener(RequestAcceptClickListener(this, item))
            //Handle Quote click
            binding.btnQuotePrice.setOnClickListener(RequestQuotePriceClickListener(this, item))
            //Handle Item image click
            binding.itemImage.setOnClickListener(RequestReceiveViewBookingClickListener(this, item))
        }
    }


    /**
     * Quote the user sent. Its description comes from message.description, whereas the request
     * rows use message.message.
     */
    inner class QuoteSentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatQuoteSentBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams

        fun bind(item: MessageResponse.Messages) {
            //set request image
            Glide.with(activity.applicationContext).load(bookingDetails.optString("service_image", "")).error(AppUtils.getErrorImage()).placeholder(AppUtils.getPlaceHolderImage()).into(binding.itemImage)
            //set item name
            binding.txtName.text = bookingDetails.optString("service_name", "")
            //set item price
            binding.txtPrice.text = AdminData.currencySymbol + item.message.quotePrice
            //set item Description
            binding.txtDescription.text = item.message.description
            //set request time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
            //Handle Item image click
            binding.itemImage.setOnClickListener(QuoteSentClickListener(this, item))
        }
    }

    /**
     * Quote received by the user, with accept and decline buttons and the image as a link to the
     * booking.
     */
    inner class QuoteReceiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatQuoteReceiveBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams

        fun bind(item: MessageResponse.Messages) {
            //set request image
            Glide.with(activity.applicationContext).load(bookingDetails.optString("service_image", "")).error(AppUtils.getErrorImage()).placeholder(AppUtils.getPlaceHolderImage()).into(binding.itemImage)
            //set title
            binding.txtTitle.text = activity.getString(R.string.request_quoted)
            //set item name
            binding.txtName.text = bookingDetails.optString("service_name", "")
            //set item price
            binding.txtPrice.text = AdminData.currencySymbol + item.message.quotePrice
            //set item Description
            binding.txtDescription.text = item.message.description
            //set request time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
            //show accept reject view if request is not accepted or rejected
            binding.acceptLay.visibility = View.VISIBLE
            // Same rule as the request receive row, split into two steps. An inactive, expired or
            // pending quote is hidden first, and only then is the booking status checked, so an
            // expired quote stays hidden even while the status is "requested".
            if (!item.message.isActive || chatInfo?.dueStatus.toString() == "expired" || chatInfo?.dueStatus.toString() == "pending")
                binding.acceptLay.visibility = View.GONE
            else
                if (bookingDetails.optString("status") != "requested")
                    binding.acceptLay.visibility = View.GONE
                else
                    binding.acceptLay.visibility = View.VISIBLE
            //Handle Accept click
            binding.btnAccept.setOnClickListener(QuoteAcceptClickListener(this, item))
            //Handle Reject click
            binding.btnDecline.setOnClickListener(QuoteDeclineClickListener(this, item))
            //Handle Item image click
            binding.itemImage.setOnClickListener(QuoteReceiveViewBookingClickListener(this, item))
        }
    }

    /**
     * Accepted request, shown on both sides, with a pay button that depends on the booking status
     * and the stored user type.
     */
    inner class RequestAcceptedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatRequestAcceptedBinding.bind(itemView)

        fun bind(item: MessageResponse.Messages) {
            //set item image
            Glide.with(activity.applicationContext).load(bookingDetails.optString("service_image", "")).error(AppUtils.getErrorImage()).placeholder(AppUtils.getPlaceHolderImage()).into(binding.itemImage)
            //set item price
            binding.txtPrice.text = AdminData.currencySymbol + item.message.quotePrice
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
            //set pay button
            binding.btnPay.isEnabled = true
            // Example: status "started" shows a disabled button labelled paid, whatever the user
            // type. Status "requested" with user_type "user" shows an enabled pay button, and the
            // same status with any other user type hides it. isEnabled is reset to true first
            // because a recycled row may have been disabled.
            if (bookingDetails.optString("status") == "paid" || bookingDetails.optString("status") == "completed" || bookingDetails.optString("status") == "started") {
                binding.btnPay.visibility = View.VISIBLE
                binding.btnPay.text = activity.getString(R.string.paid)
                binding.btnPay.isEnabled = false
            } else if (PrefUtils.getString("user_type", "") == "user") {
                binding.btnPay.visibility = View.VISIBLE
                binding.btnPay.text = activity.getString(R.string.pay)
                binding.btnPay.isEnabled = true
            } else
                binding.btnPay.visibility = View.GONE
            //Handle Pay click
            binding.btnPay.setOnClickListener(RequestAcceptedPayClickListener(this, item))
            //Handle Item image click
            binding.itemImage.setOnClickListener(RequestAcceptedViewBookingClickListener(this, item))
        }
    }

    /**
     * Declined request row. It shows only the image, price and time, and the image is its only
     * click target.
     */
    inner class RequestDeclinedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatRequestDeclinedBinding.bind(itemView)

        fun bind(item: MessageResponse.Messages) {
            //set item image
            Glide.with(activity.applicationContext).load(bookingDetails.optString("service_image", "")).error(AppUtils.getErrorImage()).placeholder(AppUtils.getPlaceHolderImage()).into(binding.itemImage)
            //set item price
            binding.txtPrice.text = AdminData.currencySymbol + item.message.quotePrice
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
            //Handle Item image click
            binding.itemImage.setOnClickListener(RequestDeclinedClickListener(this, item))
        }
    }

    /**
     * Plain outgoing text, with no click handling.
     */
    inner class TextSentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemChatTextSentBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams

        fun bind(item: MessageResponse.Messages) {
            //set message
            binding.txtMessage.text = item.message.message
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
        }
    }

    /**
     * Incoming text. getItemViewType also routes here any text message without a chat id,
     * whichever direction it has.
     */
    inner class TextReceiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatTextReceiveBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams

        fun bind(item: MessageResponse.Messages) {
            //set message
            binding.txtMessage.text = item.message.message
            //set item time
            if (itemList[adapterPosition]?.chatId.isNullOrEmpty())
                // A message without a chat id shows the full date and time, while normal messages
                // show only the time.
                binding.txtTime.text = DateUtils.getChatDateTime(item.date, activity)
            else
                binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
            //Handle Translate click
            binding.txtTranslate.visibility = View.GONE
            binding.txtTranslate.setOnClickListener(TextReceiveClickListener(this, item))
        }
    }

    /**
     * Outgoing image. Glide loads the attachment URL, and the image itself is the click target.
     */
    inner class ImageSentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatImageSentBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams

        fun bind(item: MessageResponse.Messages) {
            //set item image
            Glide.with(activity.applicationContext).load(item.message.attachment).error(AppUtils.getErrorImage()).placeholder(AppUtils.getPlaceHolderImage()).into(binding.itemImage)
            //Handle Item image click
            binding.itemImage.setOnClickListener(ImageSentClickListener(this, item))
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
        }
    }


    /**
     * Incoming image, bound the same way as the sent row but with its own click listener.
     */
    inner class ImageReceiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatImageReceiveBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams

        fun bind(item: MessageResponse.Messages) {
            //set item image
            Glide.with(activity.applicationContext).load(item.message.attachment).error(AppUtils.getErrorImage()).placeholder(AppUtils.getPlaceHolderImage()).into(binding.itemImage)
            //Handle Item image click
            binding.itemImage.setOnClickListener(ImageReceiveClickListener(this, item))
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
        }
    }


    inner class LocationSentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatLocationSentBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams

        fun bind(item: MessageResponse.Messages) {
            // LIVE_TRACKING switches between a static map image built from the message's
            // coordinates and a plain location label. Each branch sets the visibility of both
            // containers so that a recycled row does not keep the other layout. Both containers
            // get listeners whatever the flag, but only the visible one can receive taps.
            if(AdminData.LIVE_TRACKING) {
                val mapUrl = LocationHelper.getStaticMapUrl(
                    item.message.lat,
                    item.message.lon
                )
                binding.googleMapLay.visibility = View.VISIBLE
                binding.normalMapLay.visibility = View.GONE
                //set item image
                Glide.with(activity.applicationContext).load(mapUrl)
                    .error(AppUtils.getErrorImage())
                    .placeholder(AppUtils.getPlaceHolderImage())
                    .into(binding.itemImage)
            }else{
                binding.googleMapLay.visibility = View.GONE
                binding.normalMapLay.visibility = View.VISIBLE
                binding.txtLocation.text = activity.getString(R.string.location)
            }

            //Handle Item image click
            binding.googleMapLay.setOnClickListener(LocationSentImageOpenMapClickListener(this, item))
            //Handle Item image click
            binding.normalMapLay.setOnClickListener(LocationSentLabelOpenMapClickListener(this, item))
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
        }
    }

    /**
     * Mirror of the sent location row with receive-side listeners. The same LIVE_TRACKING rule
     * picks the map image or the label.
     */
    inner class LocationReceiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatLocationReceiveBinding.bind(itemView)
        val params = binding.itemLay.layoutParams as RecyclerView.LayoutParams

        fun bind(item: MessageResponse.Messages) {
            if(AdminData.LIVE_TRACKING) {
                val mapUrl = LocationHelper.getStaticMapUrl(
                    item.message.lat,
                    item.message.lon
                )
                binding.googleMapLay.visibility = View.VISIBLE
                binding.normalMapLay.visibility = View.GONE
                //set item image
                Glide.with(activity.applicationContext).load(mapUrl)
                    .error(AppUtils.getErrorImage())
                    .placeholder(AppUtils.getPlaceHolderImage())
                    .into(binding.itemImage)
            }else{
                binding.googleMapLay.visibility = View.GONE
                binding.normalMapLay.visibility = View.VISIBLE
                binding.txtLocation .text = activity.getString(R.string.location)
            }
            //Handle Item image click
            binding.googleMapLay.setOnClickListener(LocationReceiveImageOpenMapClickListener(this, item))
            //Handle Item image click
            binding.normalMapLay.setOnClickListener(LocationReceiveLabelOpenMapClickListener(this, item))
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)

        }
    }

    /**
     * Date separator, used for any message type that getItemViewType does not recognise. It shows
     * only the formatted item.date.
     */
    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemChatDateBinding.bind(itemView)

        fun bind(item: MessageResponse.Messages) {
            //set item date
            binding.txtChatDate.text = DateUtils.getDateInUIFormat(item.date)
        }
    }

    /**
     * Placeholder row for a null entry. It is set up once in init because onBindViewHolder never
     * binds it.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemHorizontalLoadmoreBinding.bind(itemView)

        init {
            //set progress bar
            binding.progressbar.isIndeterminate = true
            binding.progressbar.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Log tag that the playback methods use with Timber.
         */
        val TAG: String = ChatAdapter::class.java.simpleName
    }

    /**
     * Outgoing GIF, loaded by Glide with a GIF-specific error image. The listener is passed
     * without arguments, so it receives neither the message nor the holder from this bind.
     */
    inner class GifSentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemChatGifSentBinding.bind(itemView)

        fun bind(item: MessageResponse.Messages) {
            //set item image
            Glide.with(activity.applicationContext).load(item.message.attachment).error(AppUtils.getGifErrorImage()).placeholder(AppUtils.getPlaceHolderImage()).into(binding.itemImage)
            //Handle Item image click
            binding.itemImage.setOnClickListener(GifSentClickListener)
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
        }
    }

    /**
     * Incoming GIF, bound like the sent row but with its own argument-free listener.
     */
    inner class GifReceiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemChatGifReceiveBinding.bind(itemView)

        fun bind(item: MessageResponse.Messages) {
            //set item image
            Glide.with(activity.applicationContext).load(item.message.attachment).error(AppUtils.getGifErrorImage()).placeholder(AppUtils.getPlaceHolderImage()).into(binding.itemImage)
            //Handle Item image click
            binding.itemImage.setOnClickListener(GifReceiveClickListener)
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
        }
    }


    /**
     * Voice note the user sent, stored locally under audio_sent. How the row looks depends on
     * whether that local file exists.
     */
    inner class VoiceSentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatVoiceSentBinding.bind(itemView)

        fun bind(item: MessageResponse.Messages) {
            // Only the file name is taken from the attachment, and it is used to locate the local
            // copy.
            val filePath = FileUriUtils.getFileName(item.message.attachment)
            // Storage location key passed to StorageUtils.getFile, chosen by platform level:
            // "external" from Android 10 (Q) upward and "public" below it.
            val readWrite = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "external" else "public"
            val file = StorageUtils.getFile("audio_sent", readWrite, filePath)
            // The content URI is built before the existence check and handed to the click listener
            // in both cases. FileProvider throws IllegalArgumentException if the file lies outside
            // the paths configured for this authority.
            val uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider), file)
            // When the local file exists, the seek bar's max and the timer both come from the
            // media duration. The pause icon shows only while the player is running for this exact
            // message.
            if (file.exists()) {
                binding.seekBar.max = StorageUtils.getMediaDuration(activity, uri)
                binding.txtDuration.text = StorageUtils.milliSecondsToTimer(StorageUtils.getMediaDuration(activity, uri).toLong())
                if(MediaPlayerUtils.isPlaying() && currentMessageId != null && currentMessageId.equals(item.messageId))
                    binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_pause_white))
                else
                    binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_play_white))
            } else {
                // When the file is missing, the max and timer stay at zero until the file exists
                // and the row is bound again.
                binding.seekBar.max = 0
                binding.txtDuration.text = StorageUtils.milliSecondsToTimer(0)
            }
            // The seek bar listener and the play button listener both receive this holder, so they
            // can reach the adapter and the binding of the row they were created for.
            binding.seekBar.setOnSeekBarChangeListener(VoiceSentSeekBarListener(this, item))
            //Handle Item click: plays, pauses, or downloads a missing file into audio_sent
            binding.btnPlay.setOnClickListener(PermissionClickListener(this, file, item, uri, filePath))
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
        }
    }

    /**
     * Voice note received by the user, stored locally under Audio. It follows the sent row, except
     * that a missing file shows a download icon.
     */
    inner class VoiceReceiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ChatAdapter
        val binding = ItemChatVoiceReceiveBinding.bind(itemView)

        fun bind(item: MessageResponse.Messages) {
            val filePath = FileUriUtils.getFileName(item.message.attachment)
            val readWrite = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "external" else "public"
            // Received notes live in the Audio directory, separate from audio_sent, so sent and
            // received copies with the same file name do not clash.
            val file = StorageUtils.getFile("Audio", readWrite, filePath)
            val uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider), file)
            if (file.exists()) {
                binding.seekBar.max = StorageUtils.getMediaDuration(activity, uri)
                binding.txtDuration.text = StorageUtils.milliSecondsToTimer(StorageUtils.getMediaDuration(activity, uri).toLong())
                if(MediaPlayerUtils.isPlaying() && currentMessageId != null && currentMessageId.equals(item.messageId))
                    binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_pause_white))
                else
                    binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_play_white))
            } else {
                binding.seekBar.max = 0
                binding.txtDuration.text = StorageUtils.milliSecondsToTimer(0)
                // This icon stays until the note exists locally and a later bind replaces it with
                // play or pause.
                binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.download_white))
            }
            binding.seekBar.setOnSeekBarChangeListener(VoiceReceiveSeekBarListener(this, item))
            //Handle Item click: plays, pauses, or downloads a missing file into Audio
            binding.btnPlay.setOnClickListener(VoiceReceiveClickListener(this, file, item, uri, filePath))
            //set item time
            binding.txtTime.text = DateUtils.getChatTime(item.date, activity)
        }
    }

}
