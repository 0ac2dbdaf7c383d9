/*
 * Loads one booking for the tasker through the view model, shows it, and then runs status changes
 * and chat through Retrofit calls. Control runs from onCreate to initView, getBookingDetails,
 * setBookingDetails and then setBottomButton; every status reply that carries a booking_status
 * goes back through setBottomButton, which relabels the two bottom buttons. The click handlers
 * compare a button's current label with string resources, so the labels that setButtons writes
 * alone decide which action fires. bookingResponse, bookingId and chatId are shared by all the
 * calls: the accept call reads its price from bookingResponse, and openChat chooses a path by
 * whether chatId is set.
 */
package com.pritario.app.idemand.ui.booking

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityTaskerBookingDetailsBinding
import com.pritario.app.idemand.databinding.BottomDialogOtpBinding
import com.pritario.app.idemand.eventbus.BookingEvent
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.BookingDetailsResponse
import com.pritario.app.idemand.model.ChatInfoResponse
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.chat.ChatActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils
import com.pritario.app.idemand.utils.GetSet
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * The tasker's twin of BookingDetailsActivity: one booking or posted need, with the actions its
 * status allows (accept with the price or decline a request, start a paid booking with the user's
 * OTP, complete a started one) and a chat with the user. Buttons are dispatched by their label.
 */
class TaskerBookingDetailsActivity : BaseActivity(), OnItemClicked {

    /**
     * Inflated in onCreate before any other member is touched; every view access goes through it.
     */
    private lateinit var binding: ActivityTaskerBookingDetailsBinding
    private lateinit var viewModel: IDemandViewModel
    /**
     * A Retrofit service for the direct calls (status change, chat creation, chat info); only the
     * booking load goes through viewModel.
     */
    private lateinit var apiInterface: ApiInterface
    /**
     * One instance is reused for every request, and the isAdded guards in showLoading and
     * hideLoading keep it from being shown twice.
     */
    private lateinit var dialogLoading: DialogLoadingProgress
    /**
     * Stays null until getBookingDetails gets a 200; the bottom buttons stay hidden until then, so
     * the click paths that read it run only after it is set.
     */
    private var bookingResponse: BookingDetailsResponse? = null
    /**
     * The adapter keeps this same list, so setBookingDetails refills it in place and notifies
     * instead of replacing the adapter.
     */
    private val serviceList: MutableList<ServiceResponse.Service> = ArrayList()
    /**
     * The intent's "from" extra: "need" removes Decline from requested bookings, and "chat" makes
     * the chat action simply finish.
     */
    private var from: String? = null
    private var bookingId: String? = null
    /**
     * Starts as the intent's chat_id, is replaced by the server's id when the details carry one,
     * and is set by createChat when it is still empty.
     */
    private var chatId: String? = null

    /**
     * The extras are read before initView because initView starts the load that needs bookingId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaskerBookingDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        viewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        from = intent.getStringExtra("from")
        bookingId = intent.getStringExtra("booking_id")
        chatId = intent.getStringExtra("chat_id")
        initView()
    }

    /**
     * Hides everything that depends on data, wires the toolbar, the services list and the two
     * buttons, and then starts the load.
     */
    private fun initView() {
        dialogLoading = DialogLoadingProgress()
        // Content and actions stay hidden until a successful load; setBookingDetails shows the
        // scroll view and setButtons shows the bottom bar.
        binding.scrollView.visibility = View.GONE
        binding.bottomLay.visibility = View.GONE
        binding.toolBar.btnSettings.visibility = View.GONE
        binding.toolBar.txtTitle.text = getString(R.string.booking_details)
        // Turns the back arrow round for right-to-left layouts.
        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL) 180F else 0F
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }

        // Browse needs passes the name the user gave the need.
        binding.needLay.visibility = if (intent.hasExtra("name")) View.VISIBLE else View.GONE
        // When the extra is missing, the text is set to null, but the row is already gone.
        binding.txtNeedName.text = intent.getStringExtra("name")

        binding.rvServices.layoutManager = LinearLayoutManager(this)
        binding.rvServices.addItemDecoration(EqualSpacingItemDecoration(resources.getDimension(R.dimen.activity_horizontal_margin).toInt(), EqualSpacingItemDecoration.VERTICAL))
        // Passes this activity as the click callback; onItemClicked ignores every row.
        binding.rvServices.adapter = BookingServicesAdapter(this, serviceList, this, "")
        binding.btnOkay.setOnClickListener { onOkayClicked() }
        binding.btnCancel.setOnClickListener { onCancelClicked() }
        // The first load; a later reload happens only when the activity is created again.
        getBookingDetails()
    }

    /**
     * Fetches the tasker's view of the booking. A 200 stores the response and renders it, a 400
     * shows the server message, a 401 shows it and logs out, and any other code or a null response
     * shows a generic error. When offline, only the no-internet snackbar appears.
     */
    private fun getBookingDetails() {
        if (NetworkStatus.isConnected) {
            showLoading()
            // The observer is tied to this activity's lifecycle, so no update arrives after the
            // activity is destroyed.
            viewModel.getBookingDetailsRepo(bookingId.toString(), "tasker").observe(this, Observer { response ->
                hideLoading()
                if (response != null) {
                    when (response.statusCode) {
                        200 -> {
                            bookingResponse = response
                            // A blank chatId from the server keeps the id that came with the
                            // intent.
                            if (!response.chatId.isNullOrEmpty()) chatId = response.chatId
                            setBookingDetails(response)
                        }
                        400 -> AppUtils.makeToast(response.message)
                        401 -> {
                            AppUtils.makeToast(response.message)
                            GetSet.logout(this)
                        }
                        else -> AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                } else {
                    AppUtils.makeToast(getString(R.string.something_went_wrong))
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * Fills every field from the response and then hands the status over to setBottomButton; it
     * runs again only when a new full response arrives.
     */
    private fun setBookingDetails(response: BookingDetailsResponse) {
        binding.scrollView.visibility = View.VISIBLE
        // For example, category "Cleaning" and sub-category "Home" show as "Cleaning - Home".
        binding.txtCategory.text = "${response.categoryName} - ${response.subCategoryName}"
        // The reference id is shown upper-cased in the device locale.
        binding.txtBookingId.text = response.referenceId.uppercase(Locale.getDefault())
        binding.txtDate.text = DateUtils.getDateInUIFormat(response.date)
        binding.txtDescription.text = response.description
        // The server gives the OTP only to the user; the tasker asks for it when starting.
        binding.otpLay.visibility = if (response.otp.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.txtOtp.text = response.otp

        // locationType picks the address rows: "remote" hides both, "transport" shows both and
        // relabels them pickup and drop, and any other value shows only the source row.
        binding.locationLay.visibility = if (response.locationType == "remote") View.GONE else View.VISIBLE
        binding.destLocationLay.visibility = if (response.locationType == "transport") View.VISIBLE else View.GONE
        if (response.locationType == "transport") {
            binding.labelLocation.text = getString(R.string.pickup)
            binding.labelDestLocation.text = getString(R.string.drop)
        }
        binding.txtLocation.text = response.sourceLocation
        binding.txtDestLocation.text = response.destLocation

        val currency = AdminData.currencySymbol
        // All four amounts go through the shared formatter with the admin currency symbol and a
        // space in front.
        binding.txtBookingPrice.text = "$currency ${AppUtils.numberFormat?.format(response.price)}"
        binding.txtCommission.text = "$currency ${AppUtils.numberFormat?.format(response.commission)}"
        binding.txtTax.text = "$currency ${AppUtils.numberFormat?.format(response.tax)}"
        binding.txtTotalAmount.text = "$currency ${AppUtils.numberFormat?.format(response.total)}"
        // The tips row shows only when reward.status is true; its text is the symbol followed by
        // the amount with no space.
        binding.tipsLay.visibility = if (response.reward?.status == true) View.VISIBLE else View.GONE
        binding.txtTips.text = currency + response.reward?.amount

        // The customer's card: name, picture and a phone number that dials.
        Glide.with(applicationContext).load(response.user?.userImage)
            .placeholder(AppUtils.profilePlaceHolder).error(AppUtils.profilePlaceHolder)
            .into(binding.taskerImage)
        binding.txtName.text = response.user?.name
        // The number is shown formatted, but the dial intent below uses the raw phone value.
        binding.txtMobile.text = AppUtils.getFormattedPhoneNumber(response.user?.phone.orEmpty())
        binding.txtMobile.setOnClickListener {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${response.user?.phone}")))
        }

        // Refilling the list the adapter already holds makes the notify enough to show the new
        // rows.
        serviceList.clear()
        serviceList.addAll(response.serviceList)
        binding.rvServices.adapter?.notifyDataSetChanged()
        setBottomButton(response)
    }

    /**
     * Sets the status label and its colour and then the action buttons; it returns early, leaving
     * both as they were, when there is no response or no status.
     */
    private fun setBottomButton(response: BookingDetailsResponse?) {
        val status = response?.bookingStatus ?: return
        binding.txtBookingStatus.text = AppUtils.getBookingStatusList(this, status)
        // Green for accepted and completed, red for cancelled and refunded, and the pending colour
        // for every other status.
        when (status) {
            "accepted", "completed" -> binding.txtBookingStatus.setTextColor(ContextCompat.getColor(this, R.color.colorGreenText))
            "cancelled", "refunded" -> binding.txtBookingStatus.setTextColor(Color.RED)
            else -> binding.txtBookingStatus.setTextColor(ContextCompat.getColor(this, R.color.colorPending))
        }
        // The bar is hidden first, so a status with no case below, such as completed or cancelled,
        // leaves no actions; setButtons shows it again.
        binding.bottomLay.visibility = View.GONE
        // For example, "paid" puts Chat on the cancel side and Start on the okay side, and
        // "started" puts Chat and Complete.
        when (status) {
            // A posted need can only be taken; declining it would withdraw the user's need.
            "requested" -> if (from == "need" || response.bookingType == "userneeds") setButtons(null, getString(R.string.accept))
                else setButtons(getString(R.string.decline), getString(R.string.accept))
            "accepted" -> setButtons(null, getString(R.string.chat))
            "paid" -> setButtons(getString(R.string.chat), getString(R.string.start))
            "started" -> setButtons(getString(R.string.chat), getString(R.string.complete))
        }
    }

    /** cancelText goes on btnCancel (hidden when null) and okayText on btnOkay. */
    private fun setButtons(cancelText: String?, okayText: String) {
        // Every call resets both buttons completely, so the labels and shapes left by an earlier
        // status never remain.
        binding.bottomLay.visibility = View.VISIBLE
        binding.btnCancel.visibility = if (cancelText == null) View.GONE else View.VISIBLE
        binding.btnCancel.text = cancelText
        binding.btnOkay.text = okayText
        // In right-to-left layouts the left and right shapes swap, so each button gets the shape
        // for the side it appears on.
        val left = if (LocaleManager.isRTL) R.drawable.bottom_btn_right else R.drawable.bottom_btn_left
        val right = if (LocaleManager.isRTL) R.drawable.bottom_btn_left else R.drawable.bottom_btn_right
        binding.btnCancel.background = ContextCompat.getDrawable(this, left)
        binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        // A lone okay button takes the single primary shape instead of the right-hand half.
        binding.btnOkay.background = ContextCompat.getDrawable(this, if (cancelText == null) R.drawable.bottom_btn_primary else right)
        binding.btnOkay.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
    }

    /**
     * Dispatches by comparing the current label with the localized strings, so only labels from
     * setButtons trigger anything, and a label that matches none does nothing.
     */
    private fun onOkayClicked() {
        when (binding.btnOkay.text.toString()) {
            getString(R.string.accept) -> changeBookingStatus("accepted")
            // Start does not change the status here; it first collects the OTP in a dialog.
            getString(R.string.start) -> openOtpDialog()
            getString(R.string.complete) -> changeBookingStatus("completed")
            getString(R.string.chat) -> openChat()
        }
    }

    /**
     * The cancel button shows either Decline, which sends "cancelled", or Chat; any other label
     * does nothing.
     */
    private fun onCancelClicked() {
        when (binding.btnCancel.text.toString()) {
            getString(R.string.decline) -> changeBookingStatus("cancelled")
            getString(R.string.chat) -> openChat()
        }
    }

    /** The user reads the OTP from their booking screen; the server checks it on "started". */
    private fun openOtpDialog() {
        // A new sheet and binding are built on each tap, so no earlier entry remains.
        val otpBinding = BottomDialogOtpBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        dialog.setContentView(otpBinding.root)
        otpBinding.btnDone.setOnClickListener {
            // An empty entry keeps the sheet open and shows an error; any text that is not empty
            // is sent exactly as typed.
            if (TextUtils.isEmpty(otpBinding.edtOTP.text)) {
                otpBinding.edtOTP.error = getString(R.string.enter_otp)
            } else {
                // The sheet closes before the request, and the loading dialog then covers the
                // call.
                dialog.dismiss()
                changeBookingStatus("started", otpBinding.edtOTP.text.toString())
            }
        }
        dialog.show()
    }

    /**
     * Posts user_id, booking_id and status, plus price only on accept and otp only when one is
     * given. For example, accept sends status=accepted with price set to bookingResponse.total,
     * and start with code 1234 sends status=started with otp=1234. When offline it returns at once
     * and shows only the snackbar.
     */
    private fun changeBookingStatus(status: String, otp: String = "") {
        if (!NetworkStatus.isConnected) {
            onNetworkStateChanged(false)
            return
        }
        showLoading()
        val params = HashMap<String, String>()
        params["user_id"] = GetSet.getUserId()
        params["booking_id"] = bookingId.toString()
        params["status"] = status
        if (status == "accepted") params["price"] = bookingResponse?.total.toString()
        if (otp.isNotEmpty()) params["otp"] = otp
        apiInterface.changeTaskerBookStatus(params).enqueue(object : Callback<HashMap<String, String>> {
            override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                hideLoading()
                val body = response.body()
                // status_code is a string in the response map and is parsed with toInt; a null
                // body matches no branch and falls through to the toast.
                when (body?.get("status_code")?.toInt()) {
                    200 -> {
                        // Uses the status the server reports and falls back to the requested one,
                        // then redraws the buttons without reloading the booking.
                        bookingResponse?.bookingStatus = body["booking_status"] ?: status
                        setBottomButton(bookingResponse)
                        // The lists that opened this screen reload: OnGoing on RESULT_OK for 205,
                        // Completed on BookingEvent.
                        setResult(RESULT_OK)
                        EventBus.getDefault().post(BookingEvent())
                    }
                    // A 400 that carries booking_status brings the screen into line with the
                    // server's status; a 400 without it changes nothing.
                    400 -> body?.get("booking_status")?.let {
                        bookingResponse?.bookingStatus = it
                        setBottomButton(bookingResponse)
                    }
                    401 -> GetSet.logout(this@TaskerBookingDetailsActivity)
                }
                // Runs for every reply, so the server's message, or a generic error when there is
                // none, is always shown, even after a logout.
                AppUtils.makeToast(body?.get("message") ?: getString(R.string.something_went_wrong))
            }

            // A network failure only hides the loader; no message is shown and the screen keeps
            // its old status.
            override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                t.printStackTrace()
                hideLoading()
            }
        })
    }

    /**
     * Three paths: opened from a chat, it goes back; with no chat id yet, it creates a chat first;
     * otherwise it fetches the chat info directly.
     */
    private fun openChat() {
        // Opened from the chat itself: going back is enough.
        if (from == "chat") {
            finish()
        } else if (chatId.isNullOrEmpty()) {
            createChat()
        } else {
            getChatInfo()
        }
    }

    /**
     * Asks the server to create a chat for this booking; on a 200 it stores chat_id and continues
     * to getChatInfo, so later taps skip creation.
     */
    private fun createChat() {
        if (NetworkStatus.isConnected) {
            showLoading()
            apiInterface.createTaskerChat(GetSet.getUserId(), bookingId.toString()).enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                    hideLoading()
                    // The status is parsed once for each branch; a null body reaches the generic
                    // error.
                    if (response.body()?.get("status_code")?.toInt() == 200) {
                        chatId = response.body()?.get("chat_id")
                        getChatInfo()
                    } else if (response.body()?.get("status_code")?.toInt() == 401) {
                        GetSet.logout(this@TaskerBookingDetailsActivity)
                    } else {
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * Fetches the receiver and block state for chatId and then opens ChatActivity; the receiver's
     * name and picture come from the loaded booking, not from the chat info.
     */
    private fun getChatInfo() {
        if (NetworkStatus.isConnected) {
            showLoading()
            val map = HashMap<String, String>()
            map["user_id"] = GetSet.getUserId()
            map["chat_id"] = chatId.toString()
            apiInterface.getTaskerChatInfo(map).enqueue(object : Callback<ChatInfoResponse> {
                override fun onResponse(call: Call<ChatInfoResponse>, response: Response<ChatInfoResponse>) {
                    hideLoading()
                    val chatInfo = response.body()
                    if (chatInfo?.statusCode == 200) {
                        val intent = Intent(this@TaskerBookingDetailsActivity, ChatActivity::class.java)
                        intent.putExtra("from", "booking")
                        intent.putExtra("type", bookingResponse?.categoryType)
                        intent.putExtra("booking_id", bookingId)
                        intent.putExtra("chat_id", chatId)
                        intent.putExtra("receiver_id", chatInfo.userId)
                        intent.putExtra("receiver_name", bookingResponse?.user?.name)
                        intent.putExtra("receiver_image", bookingResponse?.user?.userImage)
                        // blockedBy goes through a safe call and toString, so a null value is put
                        // as a null extra.
                        intent.putExtra("blocked", chatInfo.block)
                        intent.putExtra("blocked_by", chatInfo.blockedBy?.toString())
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    } else if (chatInfo?.statusCode == 401) {
                        GetSet.logout(this@TaskerBookingDetailsActivity)
                    } else {
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                }

                override fun onFailure(call: Call<ChatInfoResponse>, t: Throwable) {
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /** Rows of the services list are not clickable. */
    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
    }

    /**
     * Opened on its own as the root of the task, back starts HomeActivity and finishes this
     * activity, so the app stays open; otherwise the normal back path runs.
     */
    override fun onBackPressed() {
        // Opened from a push as the task root: back goes home instead of leaving the app.
        if (isTaskRoot) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * isAdded keeps a second concurrent request from showing the same fragment again.
     */
    private fun showLoading() {
        if (!dialogLoading.isAdded) dialogLoading.show(supportFragmentManager, TAG)
    }

    /**
     * dismissAllowingStateLoss still hides the loader when a callback arrives after the state has
     * been saved, where a plain dismiss could throw.
     */
    private fun hideLoading() {
        if (dialogLoading.isAdded) dialogLoading.dismissAllowingStateLoss()
    }

    /**
     * Every network entry point calls this with false when offline, showing the no-internet
     * snackbar on the parent layout.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    companion object {
        /**
         * The fragment tag under which the loading dialog is shown.
         */
        val TAG: String = TaskerBookingDetailsActivity::class.java.simpleName
    }
}
