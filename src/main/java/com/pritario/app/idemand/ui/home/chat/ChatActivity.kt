/*
 * Runs a chat screen in one of two modes chosen by the "from" extra: a read-only feed of admin
 * messages, or a booking chat between a user and a tasker. In booking mode it joins the chat room
 * on the SocketIO singleton, loads chat info over REST and then receives socket events through
 * onReceiveMessage, which passes them to ReceiveMessageRunnable on the UI thread. Outgoing actions
 * such as text, location, image, audio, quotes, accept, cancel and block are built as JSONObjects
 * and sent on the socket; chat messages are also turned into Messages by createMessage and
 * inserted at index 0 of chatList. History is paged through the view model at limit items per
 * request, and a Handler polls the other side's online status every five seconds. blockStatus,
 * chatActive, chatInfo and bookingDetails are shared state that setChatStatus reads to decide
 * whether the input bar is shown.
 */
package com.pritario.app.idemand.ui.home.chat

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityChatBinding
import com.pritario.app.idemand.databinding.BottomDialogAcceptPriceBinding
import com.pritario.app.idemand.databinding.BottomDialogFilePickerBinding
import com.pritario.app.idemand.databinding.BottomDialogQuotePriceBinding
import com.pritario.app.idemand.databinding.PopUpListBinding
import com.pritario.app.idemand.eventbus.AdminMessageEvent
import com.pritario.app.idemand.external.imageutils.ImagePicker
import com.pritario.app.idemand.external.imageutils.compressor.Compressor
import com.pritario.app.idemand.helper.EndlessRecyclerViewScrollListener
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.SocketIO
import com.pritario.app.idemand.helper.callback.OnClicked
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.ChatInfoResponse
import com.pritario.app.idemand.model.MessageResponse.Message
import com.pritario.app.idemand.model.MessageResponse.Messages
import com.pritario.app.idemand.model.MessageResponse.Service
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.booking.TaskerBookingDetailsActivity
import com.pritario.app.idemand.ui.help.ContactUsActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.location.MapsActivity
import com.pritario.app.idemand.ui.menu.PopupMenuAdapter
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils
import com.pritario.app.idemand.utils.FileUriUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.MediaPlayerUtils
import com.pritario.app.idemand.utils.PermissionUtils
import com.pritario.app.idemand.utils.PrefUtils
import com.pritario.app.idemand.utils.StorageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * Implementing SocketIO.ChatActivityListener lets the socket singleton deliver events once
 * initValues registers this screen. OnItemClicked receives taps from ChatAdapter rows as an action
 * string plus the row position.
 */
class ChatActivity : BaseActivity(), SocketIO.ChatActivityListener,
    OnItemClicked {

    internal lateinit var binding: ActivityChatBinding
    /**
     * Retrofit service for plain JSON calls such as chat info; uploadInterface below comes from
     * createUploadService and is used only for the multipart image and audio uploads.
     */
    lateinit var apiInterface: ApiInterface
    lateinit var uploadInterface: ApiInterface
    internal lateinit var mContext: Context
    private lateinit var viewModel: IDemandViewModel
    /**
     * Ordered newest first: index 0 is the latest message. The reversed layout in setAdapter draws
     * index 0 at the bottom, so inserts at 0 appear as new messages at the foot of the list.
     */
    internal var chatList: MutableList<Messages> = ArrayList()
    internal var chatAdapter: ChatAdapter? = null
    /**
     * Starts as an empty object. setChatStatus reads its "status" and "assigned_to" keys and the
     * quote dialog reads service_name and service_image; setAdapter hands this same object to the
     * adapter.
     */
    internal var bookingDetails: JSONObject = JSONObject()
    private var chatInfo: ChatInfoResponse? = null
    private lateinit var dialogLoading: DialogLoadingProgress
    private lateinit var bottomPickerDialog: BottomSheetDialog
    internal var popupWindow: PopupWindow? = null

    /**
     * Zero-based page index. The request offset is currentPage * limit, so with the default limit
     * of 20 page 2 starts at item 40.
     */
    internal var currentPage = 0
    /**
     * Once true, the endless scroll listener stops requesting further pages.
     */
    internal var isLoadedAllItems = false
    private var limit = 20

    private var from: String? = null
    private var categoryType: String? = null
    internal var bookingId: String? = null
    internal var chatId: String? = null
    private var receiverId: String? = null
    private var receiverName: String? = null
    private var receiverImage: String? = null
    private var bookingType: String? = null
    /**
     * Holds the id of the user who blocked the chat. It is compared with GetSet.getUserId() to
     * decide whether the menu may open and which blocked text is shown.
     */
    internal var blockedBy: String? = null
    internal var blockStatus = false

    /**
     * When false, onItemClicked ignores every row action and startVoice does nothing;
     * setChatStatus is the only place in this file that changes it.
     */
    internal var chatActive = true
    /**
     * Delay in milliseconds between two online-status requests made by onlineRunnable.
     */
    private var onlineCheckDelay: Long = 5000 //5seconds
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for an
     * activity field is the main thread, so onlineRunnable runs on the UI thread.
     */
    private var handler = Handler()
    internal var mediaRecorder: MediaRecorder? = null
    /**
     * Absolute path of the file that the next recording writes to; startVoice sets it and
     * setMediaRecorder passes it to setOutputFile.
     */
    internal var recordVoicePath: String? = null
    /**
     * Toggled by setAudioUI; true while the record view replaces the text input row.
     */
    private var audioVisibility = false

    /**
     * Sends an onlineStatus request for receiverId over the socket and then schedules itself
     * again, forming a loop that lasts until removeCallbacks is called in stopOnlineCheck,
     * checkOnlineStatus or onDestroy.
     */
    private val onlineRunnable: Runnable = object : Runnable {
        override fun run() {
            if (NetworkStatus.isConnected()) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("type", "onlineStatus")
                    jsonObject.put("user_id", GetSet.getUserId())
                    jsonObject.put("receiver_id", receiverId)
                    SocketIO.getInstance(this@ChatActivity)?.sendSocket(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Reposts even when offline, so polling resumes by itself once the connection returns.
            // The repost uses the handler field as it stands at run time, so setHandler moves the
            // loop to the new handler.
            handler.postDelayed(this, onlineCheckDelay)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initValues must run before initView, because initView reads from, receiverName and
        // blockStatus, which initValues takes from the intent.
        initValues()
        initView()
    }

    /**
     * Reads the launch extras and starts loading. Admin mode pages admin messages with no socket
     * room; booking mode joins the chat room, fetches chat info and registers this screen as the
     * socket's chat listener.
     */
    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        uploadInterface = ApiClient.createUploadService(ApiInterface::class.java)
        viewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        dialogLoading = DialogLoadingProgress()
        from = intent.getStringExtra("from")
        if (from == "admin") {
            // The adapter must exist before the first page is requested, because the observers
            // fill chatList and notify chatAdapter.
            setAdapter()
            setAdminUI()
            getAdminMessages(currentPage)
        } else {
            categoryType = intent.getStringExtra("type")
            chatId = intent.getStringExtra("chat_id")
            bookingId = intent.getStringExtra("booking_id")
            receiverId = intent.getStringExtra("receiver_id")
            receiverName = intent.getStringExtra("receiver_name")
            receiverImage = intent.getStringExtra("receiver_image")
            blockStatus = intent.getBooleanExtra("blocked", false)
            blockedBy = intent.getStringExtra("blocked_by")
            // Joins the room before any socket traffic for this chat; chatId.toString() is used
            // because chatId is nullable.
            SocketIO.getInstance(mContext)?.joinChat(chatId.toString())
            setAdapter()
            getChatInfo()
            // Registers this screen to receive chat socket events; onDestroy clears the
            // registration by passing null.
            SocketIO.getInstance(mContext)?.setChatActivityListener(this)
        }
    }

    /**
     * Builds the attachment sheet once per screen. Only the location and gallery rows are visible:
     * gallery is handled by BottomSheetClickListener, and location opens MapsActivity through
     * locationResult.
     */
    private fun initBottomSheet() {
        val bottomBinding = BottomDialogFilePickerBinding.inflate(layoutInflater)
        bottomPickerDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomPickerDialog.setContentView(bottomBinding.root)
        bottomBinding.locationLay.visibility = View.VISIBLE
        bottomBinding.galleryLay.visibility = View.VISIBLE
        bottomBinding.pdfLay.visibility = View.GONE
        bottomBinding.gifLay.visibility = View.GONE
        bottomBinding.galleryLay.setOnClickListener(BottomSheetClickListener(this))
        bottomBinding.locationLay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, MapsActivity::class.java)
                intent.putExtra("from", "chat")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                // The result comes back to locationResult; the sheet is dismissed right away so it
                // is not left open behind the map screen.
                locationResult.launch(intent)
                dismissBottomPickerDialog()
            }
        })
        bottomBinding.gifLay.setOnClickListener(NoOpClickListener)
        bottomPickerDialog.setOnShowListener(ExpandBottomSheetOnShowListener)
        bottomPickerDialog.setOnDismissListener(HideBottomSheetOnDismissListener)
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity reaches STARTED, which registerForActivityResult requires.
     */
    private val locationResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                binding.rvSmartReply.visibility = View.GONE
                // lat and lon are nullable Doubles because of the safe call. With data checked for
                // null above, a missing extra gives 0.0, and toString yields text such as "12.5".
                val lat = result.data?.getDoubleExtra("lat", 0.0)
                val lon = result.data?.getDoubleExtra("lon", 0.0)
                // A null isActive leaves the isActive key out of the message, so createMessage
                // reads it back as true.
                val jsonObject = getMessageObject("location",
                    getString(R.string.location),
                    "",
                    "",
                    lat.toString(),
                    lon.toString(),
                    "",
                    null)
                SocketIO.getInstance(this)?.sendSocket(jsonObject)
                insertNewMessage(jsonObject)
            }
        }

    /**
     * Asks the server over the socket for the current booking state. It is called after chat info
     * loads, after a quote is sent and after a price is accepted in the dialog.
     */
    private fun getBookingStatus() {
        val jsonObject = JSONObject()
        jsonObject.put("type", "bookingStatus")
        jsonObject.put("user_id", GetSet.getUserId())
        jsonObject.put("booking_id", bookingId)
        SocketIO.getInstance(this)?.sendSocket(jsonObject)
    }

    private fun initView() {
        if (LocaleManager.isRTL()) binding.toolBar.btnBack.rotation = 180f
        else binding.toolBar.btnBack.rotation = 0f
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        binding.toolBar.btnMenu.setOnClickListener {
            // The menu opens when the chat is not blocked, or when the current user blocked it, so
            // the blocker can still reach unblock.
            if (!blockStatus || blockedBy == GetSet.getUserId()){
                popupWindow = getPopUpWindow()
                popupWindow?.isOutsideTouchable = true
                popupWindow?.isFocusable = true
                popupWindow?.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.rounded_solid_10dp
                    )
                )
                // Popup elevation needs API 21 or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) popupWindow?.elevation =
                    10F
                popupWindow?.showAsDropDown(binding.toolBar.btnMenu)
            }
        }
        // bottomPickerDialog is lateinit, so this must run before onAttachClicked can open the
        // sheet.
        initBottomSheet()
        binding.btnSend.visibility = View.VISIBLE
        binding.btnRecord.visibility = View.GONE
        binding.edtMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        setTranslationLanguages()
        initVoiceRecorder()
        binding.progressBar.visibility = View.VISIBLE
        // Admin mode hides the menu and the whole input area. resetReadStatus is still called but
        // does nothing there because of its own from check.
        if (from != null && from == "admin") {
            binding.toolBar.btnMenu.visibility = View.INVISIBLE
            binding.chatLay.visibility = View.GONE
            resetReadStatus()
        } else {
            setOtherProfile()
            // Starts the online polling loop at once; setChatStatus may stop it later for blocked
            // or closed chats.
            checkOnlineStatus()
            resetReadStatus()
        }
    }

    /**
     * Shows the receiver's name and picture only when a name was passed; otherwise the toolbar
     * keeps its layout defaults. Glide uses the application context so the load is not bound to
     * this activity.
     */
    private fun setOtherProfile() {
        if (receiverName != null) {
            binding.toolBar.txtName.text = receiverName
            Glide.with(mContext.applicationContext).load(receiverImage)
                .error(AppUtils.getProfilePlaceHolder()).into(binding.toolBar.receiverImage)
        }
    }

    /**
     * Fixed toolbar for the admin feed: team name, no online label, the launcher icon as avatar,
     * plus the Contact Us button.
     */
    private fun setAdminUI() {
        binding.toolBar.txtName.text = getString(R.string.admin_team)
        binding.toolBar.txtOnline.visibility = View.GONE
        binding.nullLay.txtNull.text = getString(R.string.no_messages_found)
        binding.btnContactUs.visibility = View.VISIBLE
        Glide.with(mContext.applicationContext).load(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher).into(binding.toolBar.receiverImage)
    }

    private fun setAdapter() {
        // The cast does not copy, so the adapter and this screen share one list object, and every
        // change to chatList becomes visible after a notify call.
        @Suppress("UNCHECKED_CAST")
        chatAdapter = ChatAdapter(this@ChatActivity, chatList as MutableList<Messages?>, this, binding.rvMessages)
        chatAdapter?.bookingDetails = bookingDetails
        // reverseLayout and stackFromEnd together put index 0 at the bottom and keep short lists
        // pinned to the bottom edge, like a chat.
        val lm = LinearLayoutManager(this@ChatActivity, RecyclerView.VERTICAL, true)
        lm.reverseLayout = true
        lm.stackFromEnd = true
        binding.rvMessages.layoutManager = lm
        binding.rvMessages.adapter = chatAdapter
        chatAdapter?.notifyDataSetChanged()
        binding.rvMessages.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(lm, EndlessRecyclerViewScrollListener.LoadOnScrollDirection.BOTTOM) {
            // The listener supplies the page number to load. currentPage is stored first, so
            // getCurrentPage returns the new value for the request.
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (!isLoadedAllItems) {
                    currentPage = page
                    if (getFrom() == "admin") getAdminMessages(getCurrentPage())
                    else getMessages(getCurrentPage())
                }
            }
        })
    }

    /**
     * Requests one page of booking messages through the view model and observes the result with a
     * MessagesObserver that knows the page. The spinner shows only for the first page, so later
     * pages load without covering the list. When offline, only the no-internet snack is shown.
     */
    internal fun getMessages(currentPage: Int) {
        if (NetworkStatus.isConnected()) {
            if (currentPage == 0) binding.progressBar.visibility = View.VISIBLE
            val userType = PrefUtils.getString("user_type", "").toString()
            // In admin mode the chat id is sent empty; otherwise the nullable chatId is passed as
            // text.
            val id = if (from == "admin") "" else chatId.toString()
            // Offset and count come from the page: page 3 with limit 20 asks for 20 items after
            // skipping 60.
            viewModel.getMessagesRepo(userType, id, currentPage * limit, limit)?.observe(this,
                MessagesObserver(this, currentPage))
        } else onNetworkStateChanged(false)
    }

    /**
     * Same paging as getMessages, but keyed by the current user's id instead of a chat id, and
     * handled by AdminMessagesObserver.
     */
    private fun getAdminMessages(currentPage: Int) {
        if (NetworkStatus.isConnected()) {
            if (currentPage == 0) binding.progressBar.visibility = View.VISIBLE
            val userType = PrefUtils.getString("user_type", "").toString()
            viewModel.getAdminMessagesRepo(userType,
                GetSet.getUserId(),
                currentPage * limit,
                limit)?.observe(this, AdminMessagesObserver(this, currentPage))
        } else onNetworkStateChanged(false)
    }

    /**
     * Shows the empty-state layout only while chatList holds no messages.
     */
    internal fun setNullLay() {
        if (chatList.isEmpty()) binding.nullLay.parentLay.visibility = View.VISIBLE
        else binding.nullLay.parentLay.visibility = View.GONE
    }

    /**
     * Removing before posting means repeated calls, for example from each showChatLay, never start
     * a second polling loop.
     */
    private fun checkOnlineStatus() {
        handler.removeCallbacks(onlineRunnable)
        handler.post(onlineRunnable)
    }

    private fun stopOnlineCheck() {
        handler.removeCallbacks(onlineRunnable)
    }

    /**
     * Tells the server over the socket to clear this user's unread count for the chat; skipped in
     * admin mode, which has no chat id.
     */
    internal fun resetReadStatus() {
        if (from != "admin") {
            val jsonObject = JSONObject()
            jsonObject.put("type", "resetUnread")
            jsonObject.put("user_id", GetSet.getUserId())
            jsonObject.put("chat_id", chatId)
            SocketIO.getInstance(this@ChatActivity)?.sendSocket(jsonObject)
        }
    }

    /**
     * The type is read here, before anything is posted; getString throws JSONException when the
     * key is missing. All further handling, including view updates, runs on the UI thread through
     * runOnUiThread.
     */
    override fun onReceiveMessage(jsonObject: JSONObject) {
        val type = jsonObject.getString("type")
        runOnUiThread(ReceiveMessageRunnable(this, type, jsonObject))
    }

    /**
     * The translation call runs in GlobalScope.async on the default dispatcher. A main-thread
     * coroutine then passes the pending result and the message to the two-argument
     * addTranslatedMessage.
     */
    internal fun addTranslatedMessage(newMessage: Messages) {
        val translatedMessage = GlobalScope.async {
            AppUtils.getTranslatedMessage(mContext, newMessage.message.message)
        }
        GlobalScope.launch(Dispatchers.Main) {
            addTranslatedMessage(translatedMessage, newMessage)
        }
    }

    /**
     * Translates on a background coroutine, then, on the main thread, overwrites the message text
     * in place and redraws the row at the position captured when the row was tapped.
     */
    private fun getTranslatedMessage(newMessage: Messages, position: Int) {
        val translatedMessage = GlobalScope.async {
            AppUtils.getTranslatedMessage(mContext, newMessage.message.message)
        }
        GlobalScope.launch(Dispatchers.Main) {
            val message = translatedMessage.await()
            newMessage.message.message = message
            chatAdapter?.notifyItemChanged(position)
        }
    }

    /**
     * Loads chat metadata from the endpoint that matches user_type, then copies the booking id,
     * block state, blocker and booking type into fields, gives the info to the adapter and asks
     * for the booking status.
     */
    private fun getChatInfo() {
        if (NetworkStatus.isConnected()) {
            val param = HashMap<String, String>()
            param["user_id"] = GetSet.getUserId()
            param["chat_id"] = chatId.toString()
            // Any user_type other than "user", including an empty one, goes to the tasker
            // endpoint.
            val call: Call<ChatInfoResponse> =
                if (PrefUtils.getString("user_type", "").toString() == "user") apiInterface.getChatInfo(
                    param)
                else apiInterface.getTaskerChatInfo(param)
            call.enqueue(object : Callback<ChatInfoResponse> {
                override fun onResponse(
                    call: Call<ChatInfoResponse>,
                    response: Response<ChatInfoResponse>,
                ) {
                    if (response.isSuccessful) if (response.body()?.statusCode == 200) {
                        chatInfo = response.body()
                        try {
                            bookingId = chatInfo?.bookingId
                            // If block is null, the !! throws and the catch below skips blockedBy,
                            // bookingType, setChatInfo and getBookingStatus, while chatInfo and
                            // bookingId are already set.
                            blockStatus = chatInfo?.block!!
                            blockedBy = chatInfo?.blockedBy
                            bookingType = chatInfo?.bookingType
                            chatAdapter?.setChatInfo(chatInfo)
                            getBookingStatus()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (response.body()?.statusCode == 401) GetSet.logout(this@ChatActivity) else AppUtils.makeToast(
                        getString(R.string.something_went_wrong))
                    else AppUtils.makeToast(getString(R.string.something_went_wrong))
                }

                // A network failure is only logged; the screen keeps its intent values and no
                // retry is made.
                override fun onFailure(call: Call<ChatInfoResponse>, t: Throwable) {
                    t.printStackTrace()
                    call.cancel()
                }
            })
        } else onNetworkStateChanged(false)
    }

    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        // While the chat is blocked or inactive, every row action is ignored, including payment,
        // view and translate.
        if (!blockStatus && chatActive) {
            when (itemType) {
                "accept" -> openAcceptPriceDialog(obj as Messages, position)
                "cancel" -> {
                    val message = obj as Messages
                    val jsonObject = getUpdateObject(message)
                    SocketIO.getInstance(this)?.sendSocket(jsonObject)
                    // getUpdateObject has already set isActive to false on the message; this also
                    // covers the entry held at that position in chatList.
                    chatList[position].message.isActive = false
                    chatAdapter?.notifyItemChanged(position)
                    val rejectObject =
                        AppUtils.getBookingObject(mContext,
                            chatId.toString(),
                            bookingId.toString(),
                            receiverId.toString(),
                            "cancel",
                            getString(R.string.service_request_has_been_declined),
                            message.message.quotePrice,
                            false.toString())
                    SocketIO.getInstance(this)?.sendSocket(rejectObject)
                    insertNewMessage(rejectObject)
                }
                "payment" -> {
                    val intent = Intent(this, BookingDetailsActivity::class.java)
                    intent.putExtra("from", "chat")
                    intent.putExtra("booking_id", bookingId)
                    intent.putExtra("chat_id", chatId)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivity(intent)
                }
                "view" -> {
                    // A user opens the booking details unless the booking type is userneeds and
                    // the tapped message is a quote. A tasker always opens the tasker details,
                    // which also receive the booking type.
                    val message = obj as Messages
                    if (PrefUtils.getString("user_type", "") == "user") {
                        if (!(chatInfo?.bookingType.toString() == "userneeds" && message.messageType == "quote")) {
                            val intent = Intent(this, BookingDetailsActivity::class.java)
                            intent.putExtra("from", "chat")
                            intent.putExtra("booking_id", bookingId)
                            intent.putExtra("chat_id", chatId)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            startActivity(intent)
                        }
                    } else if (PrefUtils.getString("user_type", "") == "tasker") {
                        val intent = Intent(this, TaskerBookingDetailsActivity::class.java)
                        intent.putExtra("from", "chat")
                        intent.putExtra("booking_type", chatInfo?.bookingType.toString())
                        intent.putExtra("booking_id", bookingId)
                        intent.putExtra("chat_id", chatId)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        startActivity(intent)
                    }
                }
                "tasker_accept" -> {
                    val message = obj as Messages
                    val price = message.message.quotePrice
                    if (bookingType != null && bookingType == "marketplace") {
                        // price!! throws when the message has no quote price; the same holds in
                        // the else branch.
                        val acceptObject = getQuoteConfirm(price!!)
                        SocketIO.getInstance(mContext)?.sendSocket(acceptObject)
                    } else {
                        val acceptObject = getAcceptNeed(chatInfo?.userId.toString(),
                            GetSet.getUserId(),
                            price!!)
                        SocketIO.getInstance(mContext)?.sendSocket(acceptObject)
                    }
                    // The adapter is told the booking is accepted before any server reply arrives.
                    chatAdapter?.setBookingStatus("accepted")

                    val jsonObject = getUpdateObject(message)
                    SocketIO.getInstance(this)?.sendSocket(jsonObject)
                    chatList[position].message.isActive = false
                    chatAdapter?.notifyItemChanged(position)
                    val acceptObject = AppUtils.getBookingObject(mContext,
                        chatId.toString(),
                        bookingId.toString(),
                        receiverId.toString(),
                        "accept",
                        getString(R.string.service_request_has_been_accepted),
                        message.message.quotePrice,
                        true.toString())
                    SocketIO.getInstance(this)?.sendSocket(acceptObject)
                    insertNewMessage(acceptObject)
                }
                "translate" -> getTranslatedMessage(obj as Messages, position)
                "quote_price" -> openQuotePriceDialog(obj as Messages)
            }
        }
    }

    /**
     * Bottom sheet for a tasker to answer with a counter-quote. The amount field starts with the
     * asked price and limits its digits through AdminData.beforeDecimal and afterDecimal.
     */
    private fun openQuotePriceDialog(item: Messages) {
        val mBinding: BottomDialogQuotePriceBinding =
            BottomDialogQuotePriceBinding.inflate(layoutInflater)
        val bottomQuoteDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomQuoteDialog.setContentView(mBinding.root)
        bottomQuoteDialog.setOnShowListener(QuotePriceShowListener)
        bottomQuoteDialog.setOnDismissListener(QuotePriceDismissListener)
        if (!bottomQuoteDialog.isShowing) bottomQuoteDialog.show()

        Glide.with(applicationContext).load(bookingDetails.optString("service_image", ""))
            .error(AppUtils.getErrorImage()).placeholder(AppUtils.getPlaceHolderImage())
            .into(mBinding.serviceImage)
        mBinding.txtServiceName.text = bookingDetails.optString("service_name", "")
        // Example: symbol "$" and quote price "25" show "$25".
        mBinding.txtAskPrice.text = AdminData.currencySymbol + item.message.quotePrice
        mBinding.txtCurrency.text = AdminData.currencySymbol
        mBinding.edtAmount.filters =
            arrayOf<InputFilter>(AppUtils.DecimalDigitsInputFilter(AdminData.beforeDecimal,
                AdminData.afterDecimal))
        mBinding.edtAmount.hint =
            Editable.Factory.getInstance()
                .newEditable(getString(R.string.minimum_price_description) + " (" + AdminData.currencySymbol + AdminData.minimumPaymentPrice + ")")
        mBinding.edtAmount.setText(Editable.Factory.getInstance()
            .newEditable(item.message.quotePrice))
        // Checks run in order and stop at the first failure: empty amount, amount below
        // AdminData.minimumPaymentPrice, empty message. For example, with a minimum of 10, an
        // amount of 9.5 shows the minimum-price error.
        mBinding.btnSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(mBinding.edtAmount.text)) mBinding.edtAmount.error =
                    getString(R.string.enter_amount)
                else if (mBinding.edtAmount.text.toString()
                        .toDouble() < AdminData.minimumPaymentPrice
                ) {
                    mBinding.edtAmount.error =
                        getString(R.string.minimum_price_description) + " (" + AdminData.currencySymbol + AdminData.minimumPaymentPrice + ")"
                } else if (TextUtils.isEmpty(mBinding.edtMessage.text)) mBinding.edtMessage.error =
                    getString(R.string.enter_message)
                else {
                    // The formatted amount is used twice: inside the visible "quoted price ... for
                    // your booking" text and as the quote price field of the quote object.
                    val quotedObject = AppUtils.getTaskerQuoteObject(
                        this@ChatActivity,
                        getChatId().toString(),
                        bookingId.toString(),
                        getReceiverId().toString(),
                        "quote",
                        getString(R.string.quoted_price) + " " + AdminData.currencySymbol + (if (AppUtils.getNumberFormat() != null) AppUtils.getNumberFormat()!!
                            .format(mBinding.edtAmount.text.toString()
                                .toDouble()) else null).toString() + " " + getString(R.string.for_your_booking),
                        mBinding.edtMessage.text.toString(),
                        true.toString(),
                        (if (AppUtils.getNumberFormat() != null) AppUtils.getNumberFormat()!!
                            .format(mBinding.edtAmount.text.toString().toDouble()) else null).toString()
                    )
                    SocketIO.getInstance(this@ChatActivity)?.sendSocket(quotedObject)
                    // Requests a fresh booking status right after the quote goes out, before the
                    // new message is inserted locally.
                    getBookingStatus()
                    insertNewMessage(quotedObject)
                    bottomQuoteDialog.dismiss()
                }
            }
        })
        if (!bottomQuoteDialog.isShowing) bottomQuoteDialog.show()
    }

    /**
     * Bottom sheet for a user to accept a quoted price. Under RTL, the left and right button
     * drawables are swapped between accept and cancel, while each button keeps its own colour.
     */
    private fun openAcceptPriceDialog(item: Messages, itemPosition: Int) {
        val mBinding: BottomDialogAcceptPriceBinding =
            BottomDialogAcceptPriceBinding.inflate(layoutInflater)
        val bottomAcceptDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomAcceptDialog.setContentView(mBinding.root)
        bottomAcceptDialog.setOnShowListener(AcceptPriceShowListener)
        bottomAcceptDialog.setOnDismissListener(AcceptPriceDismissListener)
        if (LocaleManager.isRTL()) {
            mBinding.btnAccept.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            mBinding.btnAccept.backgroundTintList =
                ContextCompat.getColorStateList(this@ChatActivity, R.color.colorPrimary)
            mBinding.btnCancel.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            mBinding.btnCancel.backgroundTintList =
                ContextCompat.getColorStateList(this@ChatActivity, R.color.colorPrimaryDark)
        } else {
            mBinding.btnAccept.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            mBinding.btnAccept.backgroundTintList =
                ContextCompat.getColorStateList(this@ChatActivity, R.color.colorPrimary)
            mBinding.btnCancel.background =
                ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            mBinding.btnCancel.backgroundTintList =
                ContextCompat.getColorStateList(this@ChatActivity, R.color.colorPrimaryDark)
        }

        mBinding.txtMessage.text =
            getString(R.string.accept_this_service_for) + " " + AdminData.currencySymbol + item.message.quotePrice
        // User side of accepting: sends quoteConfirmed or acceptNeed as in tasker_accept, but with
        // the current user as user_id and the chat owner's userId as tasker. It then refreshes the
        // status, closes the quote, and sends and shows an accept message.
        mBinding.btnAccept.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val price = item.message.quotePrice
                if (bookingType != null && bookingType == "marketplace") {
                    val acceptObject = getQuoteConfirm(price!!)
                    SocketIO.getInstance(mContext)?.sendSocket(acceptObject)
                } else {
                    val acceptObject = getAcceptNeed(GetSet.getUserId(),
                        chatInfo?.userId.toString(),
                        price!!)
                    SocketIO.getInstance(mContext)?.sendSocket(acceptObject)
                }
                chatAdapter?.setBookingStatus("accepted")
                getBookingStatus()

                val jsonObject = getUpdateObject(item)
                SocketIO.getInstance(this@ChatActivity)?.sendSocket(jsonObject)
                chatList[itemPosition].message.isActive = false
                chatAdapter?.notifyItemChanged(itemPosition)
                val acceptObject =
                    AppUtils.getBookingObject(mContext,
                        getChatId().toString(),
                        bookingId.toString(),
                        getReceiverId().toString(),
                        "accept",
                        getString(R.string.service_request_has_been_accepted),
                        item.message.quotePrice,
                        true.toString())
                SocketIO.getInstance(this@ChatActivity)?.sendSocket(acceptObject)
                // Inserts like insertNewMessage but redraws the whole list rather than one row.
                chatList.add(0, createMessage(acceptObject))
                chatAdapter?.notifyDataSetChanged()
                binding.rvMessages.scrollToPosition(0)
                bottomAcceptDialog.dismiss()
            }
        })
        // AcceptPriceCancelClickListener receives the dialog.
        mBinding.btnCancel.setOnClickListener(AcceptPriceCancelClickListener(bottomAcceptDialog))
        if (!bottomAcceptDialog.isShowing) bottomAcceptDialog.show()
    }

    /**
     * Socket payload that confirms a marketplace quote at the given price for the current booking.
     */
    private fun getQuoteConfirm(servicePrice: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("type", "quoteConfirmed")
        jsonObject.put("user_id", GetSet.getUserId())
        jsonObject.put("booking_id", bookingId)
        jsonObject.put("price", servicePrice)
        return jsonObject
    }

    /**
     * Socket payload for accepting a non-marketplace booking. Callers pass the ids in opposite
     * order: tasker_accept puts the current user in tasker_id, while the accept dialog puts the
     * current user in user_id.
     */
    private fun getAcceptNeed(id: String, tasker: String, servicePrice: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("type", "acceptNeed")
        jsonObject.put("user_id", id)
        jsonObject.put("booking_id", bookingId)
        jsonObject.put("price", servicePrice)
        jsonObject.put("tasker_id", tasker)
        return jsonObject
    }

    /**
     * Converts a sent payload into a row, adds it at index 0, notifies only that row and scrolls
     * to index 0, which the reversed layout shows at the bottom.
     */
    private fun insertNewMessage(jsonObject: JSONObject) {
        val message = createMessage(jsonObject)
        chatList.add(0, message)
        chatAdapter?.notifyItemInserted(0)
        binding.rvMessages.scrollToPosition(0)
    }

    /**
     * Whitespace-only input is rejected because of trim, but the text that is sent keeps its
     * original spacing.
     */
    fun onSendClicked(view: View) {
        if (TextUtils.isEmpty(binding.edtMessage.text.toString().trim())) AppUtils.makeToast(
            getString(R.string.enter_message)) else {
            val message = binding.edtMessage.text.toString()
            // The field is cleared before sending, so the input is already empty while the socket
            // call and insert run.
            binding.edtMessage.text = Editable.Factory.getInstance().newEditable("")
            val jsonObject = AppUtils.getBookingObject(mContext,
                chatId,
                bookingId.toString(),
                receiverId.toString(),
                "text",
                message,
                "",
                true.toString())
            SocketIO.getInstance(this)?.sendSocket(jsonObject)
            insertNewMessage(jsonObject)
        }
    }

    /**
     * Turns a socket payload, with a top-level envelope and a nested message object, into a
     * Messages row. Missing keys fall back to defaults: booking_id to this screen's bookingId,
     * isActive to true, service_price to 0.0, and text fields to empty or to optString's default.
     */
    private fun createMessage(jsonObject: JSONObject): Messages {
        val message = jsonObject.getJSONObject("message")
        val newMessage = Messages(Service(message.optString("booking_id", bookingId),
            message.optString("status", ""),
            message.optDouble("service_price", 0.0),
            message.optString("service_image", ""),
            message.optString("description", "")),
            jsonObject.optString("user_id"),
            jsonObject.optString("user_name"),
            jsonObject.optString("user_image"),
            jsonObject.optString("receiver_id"),
            jsonObject.optString("chat_id"),
            jsonObject.optString("message_id"),
            jsonObject.optString("date"),
            jsonObject.optString("message_type"),
            Message(message.optString("message", ""),
                message.optString("description", ""),
                message.optString("attachment", ""),
                message.optString("lat", ""),
                message.optString("lon", ""),
                message.optBoolean("isActive", true),
                message.optString("booking_id", bookingId),
                message.optString("quote_price", ""),
                message.optString("type", "")))
        return newMessage
    }

    /**
     * Builds the bookingchat envelope used for location, image and audio messages: sender details
     * from GetSet, a generated message id, the current time in UTC and a nested message object.
     * createMessage reads these same keys back.
     */
    private fun getMessageObject(
        messageType: String,
        message: String,
        attachment: String,
        duration: String,
        lat: String,
        lng: String,
        servicePrice: String,
        isActive: String?,
    ): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("type", "bookingchat")
        jsonObject.put("user_id", GetSet.getUserId())
        jsonObject.put("user_name", GetSet.getName())
        jsonObject.put("user_image", GetSet.getUserImage())
        jsonObject.put("receiver_id", receiverId)
        jsonObject.put("chat_id", chatId)
        // The id is the user id followed by the current millisecond count; for user "abc" at 1234
        // ms this gives "abc1234".
        jsonObject.put("message_id", getMessageId())
        jsonObject.put("date", DateUtils.getInUTCFormat(System.currentTimeMillis()))
        jsonObject.put("message_type", messageType)
        val messageObject = JSONObject()
        messageObject.put("type", messageType)
        messageObject.put("message", message)
        messageObject.put("attachment", attachment)
        messageObject.put("duration", duration)
        messageObject.put("lat", lat)
        messageObject.put("lon", lng)
        messageObject.put("booking_id", bookingId)
        messageObject.put("quote_price", servicePrice)
        // A null or empty isActive leaves the key out entirely, so receivers of the payload,
        // including createMessage, apply their own default.
        if (!isActive.isNullOrEmpty()) messageObject.put("isActive", isActive)
        jsonObject.put("message", messageObject)
        return jsonObject
    }

    /**
     * Same envelope as getMessageObject, but attachment, lat and lon are always empty, there is no
     * duration, and isActive is always written.
     */
    private fun getBookingObject(
        messageType: String,
        quotePrice: String,
        message: String,
        isActive: String,
    ): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("type", "bookingchat")
        jsonObject.put("user_id", GetSet.getUserId())
        jsonObject.put("user_name", GetSet.getName())
        jsonObject.put("user_image", GetSet.getUserImage())
        jsonObject.put("receiver_id", receiverId)
        jsonObject.put("chat_id", chatId)
        jsonObject.put("message_id", getMessageId())
        jsonObject.put("date", DateUtils.getInUTCFormat(System.currentTimeMillis()))
        jsonObject.put("message_type", messageType)
        val messageObject = JSONObject()
        messageObject.put("type", messageType)
        messageObject.put("message", message)
        messageObject.put("attachment", "")
        messageObject.put("lat", "")
        messageObject.put("lon", "")
        messageObject.put("booking_id", bookingId)
        messageObject.put("quote_price", quotePrice)
        messageObject.put("isActive", isActive)
        jsonObject.put("message", messageObject)
        return jsonObject
    }

    /**
     * Sets isActive to false on the message object passed in, serializes it with Gson so the JSON
     * carries the inactive flag, then overwrites any "type" key with updateChat.
     */
    private fun getUpdateObject(item: Messages): JSONObject {
        item.message.isActive = false
        val jsonObject = JSONObject(Gson().toJson(item))
        jsonObject.put("type", "updateChat")
        return jsonObject
    }

    private fun getMessageId(): String {
        return GetSet.getUserId() + System.currentTimeMillis().toString()
    }

    /**
     * Builds the overflow menu. The list holds one entry: unblock when blocked, otherwise block.
     * Choosing it sends blockChat and updates the local block state straight away, without waiting
     * for a server reply. Every choice closes the popup.
     */
    private fun getPopUpWindow(): PopupWindow {
        val binding = PopUpListBinding.inflate(layoutInflater)
        val adapter = PopupMenuAdapter(this, object : OnClicked {
            override fun onItemClicked(obj: Any?) {
                val value = obj as String
                if (value == getString(R.string.block)) {
                    val block = JSONObject()
                    block.put("type", "blockChat")
                    block.put("user_id", GetSet.getUserId())
                    block.put("chat_id", getChatId())
                    block.put("blocked", true.toString())
                    SocketIO.getInstance(this@ChatActivity)?.sendSocket(block)
                    blockStatus = true
                    blockedBy = GetSet.getUserId()
                    // setChatStatus reapplies the whole visibility decision with the new block
                    // state, hiding the input and stopping online polling.
                    setChatStatus()
                } else if (value == getString(R.string.unblock)) {
                    val unblock = JSONObject()
                    unblock.put("type", "blockChat")
                    unblock.put("user_id", GetSet.getUserId())
                    unblock.put("chat_id", getChatId())
                    unblock.put("blocked", false.toString())
                    SocketIO.getInstance(this@ChatActivity)?.sendSocket(unblock)
                    blockStatus = false
                    // Cleared to empty rather than null, which matches no user id in later
                    // comparisons.
                    blockedBy = ""
                    setChatStatus()
                } else if (value == getString(R.string.report)) {
                    val reportUser = JSONObject()
                    reportUser.put("type", "reportUser")
                    reportUser.put("user_id", GetSet.getUserId())
                    reportUser.put("receiver_id", getReceiverId())
                    SocketIO.getInstance(this@ChatActivity)?.sendSocket(reportUser)
                    AppUtils.makeToast(getString(R.string.reported_successfully))
                } else if (value == getString(R.string.undo_report)) {
                }
                dismissPopup()
            }
        })
        val list = ArrayList<String>()
        if (blockStatus) list.add(getString(R.string.unblock)) else list.add(getString(R.string.block))
        adapter.addMenuValues(list)
        binding.rvMenu.adapter = adapter
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val popupWindow = PopupWindow(this)
        popupWindow.setBackgroundDrawable(null)
        popupWindow.contentView = binding.root
        // Integer arithmetic: a 1080-pixel-wide screen gives a popup 432 pixels wide.
        popupWindow.width = (metrics.widthPixels * 40 / 100)
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        popupWindow.isFocusable = true
        return popupWindow
    }

    /**
     * Decides whether input is possible, checking in order: blocked chat, finished booking
     * (completed, refunded or cancelled), expired userneeds, pending userneeds, any other
     * userneeds, and everything else. Each closed case hides the input bar, stops online polling
     * and shows a status text. chatActive stays true only for finished bookings and for the open
     * cases.
     */
    internal fun setChatStatus() {
        Timber.tag(TAG).d("setChatStatus: %b", blockStatus)
        if (blockStatus) {
            chatActive = false
            binding.chatLay.visibility = View.GONE
            binding.toolBar.txtOnline.visibility = View.GONE
            stopOnlineCheck()
            // The text names "you" when the current user blocked the chat, otherwise the
            // receiver's name.
            if (blockedBy == GetSet.getUserId()) showChatStatus(getString(R.string.chat_blocked_by) + " " + getString(
                R.string.you)) else showChatStatus(getString(R.string.chat_blocked_by) + " " + receiverName)
        } else if (bookingDetails.has("status") && (bookingDetails.getString("status") == "completed" || bookingDetails.getString(
                "status") == "refunded" || bookingDetails.getString("status") == "cancelled")
        ) {
            // For finished bookings, input is hidden but chatActive stays true, so row actions
            // such as view and payment still work.
            chatActive = true
            binding.chatLay.visibility = View.GONE
            stopOnlineCheck()
            showChatStatus(getBottomStatus(bookingDetails.getString("status")))
        } else if (chatInfo?.bookingType.toString() == "userneeds" && chatInfo?.dueStatus.toString() == "expired") {
            chatActive = false
            binding.chatLay.visibility = View.GONE
            stopOnlineCheck()
            showChatStatus(getBottomStatus(chatInfo?.dueStatus.toString()))
        } else if (chatInfo?.bookingType.toString() == "userneeds" && chatInfo?.dueStatus.toString() == "pending") {
            chatActive = false
            binding.chatLay.visibility = View.GONE
            stopOnlineCheck()
            // For a pending userneeds booking: no assignee shows the pending text; a tasker
            // continues only if assigned to themselves, and a user only if the assignee is the
            // receiver; any other assignee shows the expired text.
            if (PrefUtils.getString("user_type", "") == "tasker") {
                if (bookingDetails.optString("assigned_to", "")
                        .isEmpty()
                ) showChatStatus(getBottomStatus("pending")) else if (bookingDetails.optString(
                        "assigned_to", "") != GetSet.getUserId()
                ) showChatStatus(getBottomStatus("expired")) else {
                    chatActive = true
                    showChatLay()
                }
            } else {
                if (bookingDetails.optString("assigned_to", "")
                        .isEmpty()
                ) showChatStatus(getBottomStatus("pending")) else if (bookingDetails.optString(
                        "assigned_to", "") != receiverId
                ) showChatStatus(getBottomStatus("expired")) else {
                    chatActive = true
                    showChatLay()
                }
            }
        } else if (chatInfo?.bookingType.toString() == "userneeds") {
            chatActive = false
            binding.chatLay.visibility = View.GONE
            stopOnlineCheck()
            if (PrefUtils.getString("user_type", "") == "tasker") {
                if (bookingDetails.optString("assigned_to", "")!!.isEmpty()) {
                    chatActive = true
                    showChatLay()
                } else if (bookingDetails.optString("assigned_to", "") != GetSet.getUserId()) {
                    showChatStatus(getBottomStatus("expired"))
                } else {
                    chatActive = true
                    showChatLay()
                }
            } else {
                if (bookingDetails.optString("assigned_to", "")!!.isEmpty()) {
                    chatActive = true
                    showChatLay()
                } else if (bookingDetails.optString("assigned_to", "") != receiverId) {
                    showChatStatus(getBottomStatus("expired"))
                } else {
                    chatActive = true
                    showChatLay()
                }
            }
        } else {
            chatActive = true
            showChatLay()
        }
    }

    /**
     * Reopens the input bar, hides the status line, shows the online label and restarts polling.
     */
    private fun showChatLay() {
        binding.chatLay.visibility = View.VISIBLE
        binding.txtBottomStatus.visibility = View.GONE
        binding.toolBar.txtOnline.visibility = View.VISIBLE
        checkOnlineStatus()
    }

    /**
     * The language button stays hidden, but its click handler is attached anyway.
     */
    private fun setTranslationLanguages() {
        binding.toolBar.btnLanguage.visibility = View.GONE
        binding.toolBar.btnLanguage.setOnClickListener(TranslationLanguageClickListener(this))
    }

    internal fun setSmartReplyUI() {}
    private fun initVoiceRecorder() {
        setVoiceRecorder()
    }

    private fun setVoiceRecorder() {
        binding.recordView.setOnRecordListener(VoiceRecordListener(this))
    }

    /**
     * Plays a raw sound cue with a one-off MediaPlayer that is released on completion. With
     * isRecord, recording starts only after the cue finishes, so the cue comes before the
     * recording. Returns early when no file descriptor can be opened for the resource.
     */
    internal fun playSound(soundRes: Int, isRecord: Boolean) {
        try {
            val mediaPlayer = MediaPlayer()
            val afd = resources.openRawResourceFd(soundRes) ?: return
            mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener(SoundPreparedListener(mediaPlayer))
            mediaPlayer.setOnCompletionListener { mediaPlayer ->
                mediaPlayer.release()
                // An IOException from preparing the recorder is logged and no recording starts;
                // mediaRecorder may already hold the new unprepared instance.
                if (isRecord) try {
                    setMediaRecorder()
                    mediaRecorder?.start()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            mediaPlayer.isLooping = false
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Prepares the output file and plays the start cue, which then starts recording. It does
     * nothing when offline or when the chat is inactive, leaving recordVoicePath at its previous
     * value.
     */
    internal fun startVoice() {
        if (NetworkStatus.isConnected() && chatActive) {
            var fileName = "${getString(R.string.app_name)}_${System.currentTimeMillis()}.mp3"
            // Spaces are removed from the file name: "My App_1234.mp3" becomes "MyApp_1234.mp3".
            fileName = fileName.replace(" ".toRegex(), "")
            // The storage location is "external" on Android 10 and later and "public" below that.
            val destDirectory =
                StorageUtils.getDestDirectory("audio_sent",
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "external" else "public",
                    true)
            recordVoicePath =
                StorageUtils.createNewFile(destDirectory, fileName).absolutePath
            playSound(R.raw.record_start, true)
        }
    }

    /**
     * Each call flips between the text input and the record view. The layout transition is
     * animated only when the record view is being shown.
     */
    internal fun setAudioUI() {
        audioVisibility = !audioVisibility
        if (audioVisibility) {
            TransitionManager.beginDelayedTransition(binding.bottomLay)
            binding.btnAttachment.visibility = View.GONE
            binding.btnLocation.visibility = View.GONE
            binding.edtMsgLay.visibility = View.GONE
            binding.recordView.visibility = View.VISIBLE
        } else {
            binding.btnAttachment.visibility = View.VISIBLE
            binding.btnLocation.visibility = View.VISIBLE
            binding.edtMsgLay.visibility = View.VISIBLE
            binding.recordView.visibility = View.GONE
        }
    }

    /**
     * Releases any previous recorder, then configures a new one. MediaRecorder needs this order:
     * source, output format, encoder, output file, then prepare; prepare may throw IOException,
     * which the caller catches.
     */
    private fun setMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder?.release()
            mediaRecorder = null
        }
        mediaRecorder = MediaRecorder()
        mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder?.setOutputFile(recordVoicePath)
        mediaRecorder?.prepare()
    }

    /**
     * Maps a booking or due status to its bottom text. "refunded" joins two strings, giving the
     * cancelled text, " - ", then the refunded text. Unknown statuses give an empty string.
     */
    private fun getBottomStatus(status: String): String {
        return when (status) {
            "pending" -> getString(R.string.admin_disabled)
            "expired" -> getString(R.string.service_expired)
            "completed" -> getString(R.string.service_completed)
            "cancelled" -> getString(R.string.service_cancelled)
            "refunded" -> getString(R.string.service_cancelled) + " - " + getString(R.string.amount_refunded)
            else -> ""
        }
    }

    /**
     * The field is nulled so the next menu tap builds a fresh popup with the current block state.
     */
    private fun dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) popupWindow?.dismiss()
            popupWindow = null
        }
    }

    fun onAttachClicked(view: View) {
        openBottomPickerDialog()
    }

    fun onContactUsClicked(view: View) {
        val intent = Intent(mContext, ContactUsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    private fun openBottomPickerDialog() {
        // The isShowing check keeps a second tap from calling show on a sheet that is already
        // open.
        if (!bottomPickerDialog.isShowing) bottomPickerDialog.show()
    }

    internal fun dismissBottomPickerDialog() {
        if (bottomPickerDialog.isShowing) bottomPickerDialog.dismiss()
    }

    fun onLocationClicked(view: View) {
    }

    /**
     * Handles the image picker result. Compression runs on a GlobalScope coroutine off the main
     * thread, and the upload is started back on the UI thread. If the path or the compressed file
     * is null, nothing is sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PermissionUtils.IMAGE_REQ_CODE && resultCode == RESULT_OK) {
            val imagePath = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data)
            if (imagePath != null) {
                GlobalScope.launch {
                    val compressedImage =
                        Compressor.compress(mContext, File(imagePath))
                    if (compressedImage != null) runOnUiThread { uploadImage(compressedImage) }
                }
            }
        }
    }

    /**
     * Uploads a content URI first, then writes the returned media_url into the attachment of the
     * given payload, sends it, and patches the matching local row if it is still in chatList.
     */
    private fun uploadImage(fileUri: Uri, newMessage: Messages, jsonObject: JSONObject) {
        if (NetworkStatus.isConnected()) {
            showLoading()
            val file = File(FileUriUtils.getRealPath(mContext, fileUri).toString())
            FileUriUtils.getFileName(fileUri)
            val mimeType = contentResolver.getType(fileUri).toString()
            val requestFile = ApiClient.createUploadRequestBody(file, mimeType)
            val body = MultipartBody.Part.createFormData("media", FileUriUtils.getFileName(fileUri), requestFile)
            val userId = ApiClient.toPlainTextBody(GetSet.getUserId()!!)

            val call =
                if (PrefUtils.getString("user_type", "") == "user") uploadInterface.uploadChat(
                    body,
                    userId)
                else uploadInterface.uploadTaskerChat(body, userId)
            call.enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>,
                ) {
                    // status_code arrives as a string in the response map and is parsed before
                    // comparing it with 200.
                    if (response.isSuccessful && response.body() != null && response.body()!!["status_code"]?.toInt() == 200) {
                        // indexOf uses equals. A result of -1 means the row is no longer in the
                        // list; the payload is still sent.
                        val index = chatList.indexOf(newMessage)
                        val mediaUrl = response.body()!!["media_url"].toString()
                        Timber.tag(TAG).d("index: %d", index)
                        val messageObject = jsonObject.getJSONObject("message")
                        messageObject.put("attachment", mediaUrl)
                        jsonObject.put("message", messageObject)
                        SocketIO.getInstance(mContext)?.sendSocket(jsonObject)
                        if (index != -1) chatList[index].message.attachment = mediaUrl
                    }
                    hideLoading()
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else AppUtils.showNoInternetSnack(this, binding.parentLay, false)
    }

    /**
     * Uploads a file, then sends and inserts an image message whose attachment is the returned
     * URL. Passing an empty isActive leaves that key out of the payload.
     */
    private fun uploadImage(file: File) {
        if (NetworkStatus.isConnected()) {
            showLoading()
            val fileName = FileUriUtils.getFileName(file.absolutePath)
            val extension = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
            // The MIME type comes from the file extension, for example "png" gives image/png; an
            // unknown extension falls back to image/jpeg.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            val requestFile =
                ApiClient.createUploadRequestBody(file, mimeType ?: "image/jpeg")
            val body = MultipartBody.Part.createFormData("media", fileName, requestFile)
            val userId = ApiClient.toPlainTextBody(GetSet.getUserId()!!)

            val call =
                if (PrefUtils.getString("user_type", "") == "user") uploadInterface.uploadChat(
                    body,
                    userId)
                else uploadInterface.uploadTaskerChat(body, userId)
            call.enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>,
                ) {
                    if (response.isSuccessful && !response.body().isNullOrEmpty() && response.body()!!["status_code"]?.toInt() == 200) {
                        binding.rvSmartReply.visibility = View.GONE
                        val url = response.body()!!["media_url"].toString()
                        val messageObject =
                            getMessageObject("image",
                                getString(R.string.image),
                                url,
                                "",
                                "",
                                "",
                                "",
                                "")
                        SocketIO.getInstance(this@ChatActivity)?.sendSocket(messageObject)
                        insertNewMessage(messageObject)
                    }
                    hideLoading()
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else AppUtils.showNoInternetSnack(this, binding.parentLay, false)
    }

    /**
     * Uploads a recorded file. Its duration is measured through a FileProvider URI before the
     * upload starts; on success an audio message is sent with the returned URL and the formatted
     * duration.
     */
    internal fun uploadAudio(audioFile: File) {
        if (NetworkStatus.isConnected()) {
            showLoading()
            val fileName = FileUriUtils.getFileName(audioFile.absolutePath)
            val parent = audioFile.parent
            val extension = MimeTypeMap.getFileExtensionFromUrl(audioFile.absolutePath)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                ?: "audio/*"
            val requestFile = ApiClient.createUploadRequestBody(audioFile, mimeType)
            val fileUri = FileProvider.getUriForFile(this,
                getString(R.string.file_provider),
                audioFile)
            val mediaTime = StorageUtils.getMediaDuration(this, fileUri)
            val audioDuration = StorageUtils.milliSecondsToTimer(mediaTime.toLong())
            val body = MultipartBody.Part.createFormData("audio", fileName, requestFile)
            val userId = ApiClient.toPlainTextBody(GetSet.getUserId()!!)

            val call =
                if (PrefUtils.getString("user_type", "") == "user") uploadInterface.uploadUserAudio(
                    body,
                    userId)
                else uploadInterface.uploadTaskerAudio(body, userId)
            call.enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>,
                ) {
                    val statusCode = response.body()?.get("status_code")
                    if (response.isSuccessful && response.body() != null && statusCode != null && statusCode.toInt() == 200) {
                        val url = response.body()!!["audio"].toString()
                        // This points at the file that was just uploaded. It is renamed to the
                        // last path segment of the returned URL, so a URL ending in "/abc.mp3"
                        // leaves the file named abc.mp3 in the same folder.
                        val newFile = File(parent, fileName)
                        newFile.renameTo(File(parent, FileUriUtils.getFileName(url)))
                        val messageObject = getMessageObject("audio",
                            getString(R.string.audio),
                            url,
                            audioDuration,
                            "",
                            "",
                            "",
                            "")
                        SocketIO.getInstance(this@ChatActivity)?.sendSocket(messageObject)
                        insertNewMessage(messageObject)
                    } else response.body()?.get("message")?.let { AppUtils.makeToast(it) }
                    hideLoading()
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else AppUtils.showNoInternetSnack(this, binding.parentLay, false)
    }

    /**
     * Stops any shared playback first. When this screen is the only activity in its task, it opens
     * HomeActivity before finishing rather than closing the task.
     */
    override fun onBackPressed() {
        Timber.tag(TAG).d("onBackPressed: %b", isTaskRoot)
        MediaPlayerUtils.releaseMediaPlayer()
        if (isTaskRoot) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
            finish()
        } else super.onBackPressed()
    }

    fun showChatStatus(status: String) {
        binding.txtBottomStatus.visibility = View.VISIBLE
        binding.txtBottomStatus.text = status
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Passes the state straight through; showNoInternetSnack receives false from every offline
        // path in this file.
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    /**
     * Handles admin messages pushed through EventBus on the main thread, only in admin mode. The
     * row has empty sender and service fields and isActive false; it is inserted at the bottom of
     * the feed and the empty-state view is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdminMessageEvent(event: AdminMessageEvent) {
        if (from != "admin") return
        val message = event.message
        val createMessage = Messages(
            Service("", "", 0.0, "", ""),
            "",
            "",
            "",
            "",
            "",
            "",
            event.date,
            event.messageType,
            Message(message, "", "", "", "", false, "", "", ""))
        chatList.add(0, createMessage)
        chatAdapter?.notifyItemInserted(0)
        setNullLay()
        binding.rvMessages.scrollToPosition(0)
    }

    /** A notification tap for another chat reaches the open screen (SINGLE_TOP): it reopens on that chat. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent in this instance would keep returning the original launch
        // intent.
        setIntent(intent)
        recreate()
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop, so admin messages posted while the
        // screen is hidden are not added here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the socket listener so the singleton stops calling this destroyed screen. chatId
        // is blanked and the polling loop is removed.
        SocketIO.getInstance(this)?.setChatActivityListener(null)
        chatId = ""
        handler.removeCallbacks(onlineRunnable)
    }

    private fun showLoading() {
        // The isAdded check keeps the dialog fragment from being added twice when uploads overlap.
        if (!dialogLoading.isAdded) dialogLoading.show(supportFragmentManager, TAG)
    }

    private fun hideLoading() {
        // dismissAllowingStateLoss avoids an exception when an upload callback arrives after the
        // activity's state has been saved.
        if (dialogLoading.isAdded) dialogLoading.dismissAllowingStateLoss()
    }

    fun getFrom(): String? {
        return from
    }

    fun setFrom(from: String?) {
        this.from = from
    }

    fun getCategoryType(): String? {
        return categoryType
    }

    fun setCategoryType(categoryType: String?) {
        this.categoryType = categoryType
    }

    fun getChatId(): String? {
        return chatId
    }

    fun setChatId(chatId: String?) {
        this.chatId = chatId
    }

    fun getReceiverId(): String? {
        return receiverId
    }

    fun setReceiverId(receiverId: String?) {
        this.receiverId = receiverId
    }

    fun getCurrentPage(): Int {
        return currentPage
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    /**
     * Changing the limit changes every later offset, since offsets are page * limit.
     */
    fun getLimit(): Int {
        return limit
    }

    fun setLimit(limit: Int) {
        this.limit = limit
    }

    fun getHandler(): Handler {
        return handler
    }

    /**
     * Pending onlineRunnable posts stay on the old handler; later removeCallbacks calls only reach
     * the new one.
     */
    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    fun getMediaRecorder(): MediaRecorder? {
        return mediaRecorder
    }

    /**
     * A different overload from the private no-argument setMediaRecorder: this one only replaces
     * the field and does not release or prepare anything.
     */
    fun setMediaRecorder(mediaRecorder: MediaRecorder?) {
        this.mediaRecorder = mediaRecorder
    }

    fun getRecordVoicePath(): String? {
        return recordVoicePath
    }

    fun setRecordVoicePath(recordVoicePath: String?) {
        this.recordVoicePath = recordVoicePath
    }

    fun getAudioVisibility(): Boolean {
        return audioVisibility
    }

    fun setAudioVisibility(audioVisibility: Boolean) {
        this.audioVisibility = audioVisibility
    }

    companion object {
        /**
         * Log tag used with Timber and as the loading dialog's fragment tag.
         */
        val TAG: String = ChatActivity::class.java.simpleName
    }
}
