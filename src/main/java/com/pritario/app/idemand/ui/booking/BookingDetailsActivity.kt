/*
 * Shows one booking to the user who opened it. It reads the booking id and optional price extras
 * from the launching intent and previews a price breakdown. It then loads the booking through the
 * view model and fills the screen from the server response. The booking status, the `from` extra
 * and the booking and category types decide which one or two bottom buttons appear and what they
 * say. The click handlers then branch on that button text to open payment, tipping, chat, review
 * or a cancel request. A loading dialog is shown before each network call and hidden again when
 * its callback finishes.
 */
package com.pritario.app.idemand.ui.booking

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R
import com.pritario.app.idemand.eventbus.BookingEvent
import org.greenrobot.eventbus.EventBus
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityUserBookingDetailsBinding
import com.pritario.app.idemand.databinding.BottomDialogAcceptPriceBinding
import com.pritario.app.idemand.databinding.BottomDialogRewardBinding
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
import com.pritario.app.idemand.ui.home.profile.tasker.ViewTaskerActivity
import com.pritario.app.idemand.ui.location.MapsActivity
import com.pritario.app.idemand.ui.payment.AddCardAct
import com.pritario.app.idemand.ui.review.RatingActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Passes itself to the services adapter as the OnItemClicked listener; the handler it supplies
 * does nothing.
 */
class BookingDetailsActivity : BaseActivity(), OnItemClicked {

    /**
     * Starts from the "chat_id" extra and is then replaced by the booking response's chat id, or
     * by the id returned from createChat. A null or empty value makes either chat button create a
     * chat before opening it.
     */
    private var chatId: String? = null
    private lateinit var binding: ActivityUserBookingDetailsBinding
    private lateinit var viewModel: IDemandViewModel
    /**
     * Tag of the launching screen. It selects the price preview, hides the action buttons when it
     * is "view", makes chat buttons simply finish when it is "chat", and changes back navigation.
     * It may be null, and String?.equals then returns false instead of throwing.
     */
    private var from: String? = null
    /**
     * Last booking loaded with status 200, or null before that. changeBookingStatus changes its
     * bookingStatus in place instead of reloading.
     */
    private var bookingResponse: BookingDetailsResponse? = null
    private var bookingId: String? = null
    private var categoryName: String? = null
    private var categoryImage: String? = null
    private var subCategoryName: String? = null
    private var subCategoryImage: String? = null
    private var categoryId: String? = null
    private var subCategoryId: String? = null
    private var categoryType: String? = null

    private var servicesAdapter: BookingServicesAdapter? = null
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place rather than
     * reassigned, and the adapter is then notified.
     */
    private var serviceList: MutableList<ServiceResponse.Service> = ArrayList()
    private lateinit var mContext: Context

    /**
     * These four amounts first hold the preview computed in initView. setBookingDetails overwrites
     * them with the server's figures.
     */
    private var price: Double = 0.0
    private var serviceTotal: Double = 0.0
    private var commissionTotal: Double = 0.0
    private var taxTotal: Double = 0.0
    private var finalTotal: Double = 0.0

    private lateinit var rewardDialogBinding: BottomDialogRewardBinding
    private lateinit var bottomRewardDialog: BottomSheetDialog

    private lateinit var dialogLoading: DialogLoadingProgress
    private lateinit var apiInterface: ApiInterface

    private var todayPair: Pair<Long, Long>? = null
    private var today: Long = 0
    /**
     * initValues must run before initView, because initView reads `from` and the price extras to
     * decide on the preview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserBookingDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initView()

    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        viewModel = ViewModelProvider(this).get(IDemandViewModel::class.java)

        bookingId = intent.getStringExtra("booking_id")

        if (intent.hasExtra("chat_id")) {
            chatId = intent.getStringExtra("chat_id")
        }

        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }

        // For the professional, marketplace and hire flows, category details and the service total
        // are copied from the intent so the price can be shown before the server answers.
        if (from != null && (from.equals("professional")
                || from.equals("marketplace"))
            || from.equals("hire")) {

            if (intent.hasExtra("category_id")) {
                categoryId = intent.getStringExtra("category_id")
                categoryName = intent.getStringExtra("category_name")
                categoryImage = intent.getStringExtra("category_image")
                categoryType = intent.getStringExtra("category_type")
            }

            if (intent.hasExtra("subcategory_id")) {
                subCategoryId = intent.getStringExtra("subcategory_id")
                subCategoryName = intent.getStringExtra("subcategory_name")
                subCategoryImage = intent.getStringExtra("subcategory_image")
            }

            // A missing service_total defaults to 0.0, which makes the previewed commission, tax
            // and total all zero as well.
            serviceTotal = intent.getDoubleExtra("service_total", 0.0)

        }
    }

    private fun initView() {
        // Content and rating areas stay hidden until setBookingDetails shows them after a
        // successful load.
        binding.scrollView.visibility = View.GONE
        binding.ratingLay.visibility = View.GONE

        dialogLoading = DialogLoadingProgress()

        binding.toolBar.txtTitle.text = getString(R.string.booking_details)
        // The back arrow is turned 180 degrees in right-to-left locales so it still points
        // backwards.
        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL) 180F else 0F

        binding.toolBar.btnBack.setOnClickListener{ onBackPressed() }

        val spacingHorizontal = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        val spacingVertical = resources.getDimension(R.dimen.activity_vertical_margin).toInt()
        // Each service row gets the horizontal margin on both sides and the vertical margin on top
        // only, so neighbouring rows are exactly one vertical margin apart.
        binding.rvServices.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(spacingHorizontal, spacingVertical, spacingHorizontal, 0)
            }
        })
        // The adapter is built around the still-empty list; its rows appear only when
        // setBookingDetails fills serviceList.
        servicesAdapter = BookingServicesAdapter(this, serviceList, this, "")
        binding.rvServices.adapter = servicesAdapter
        servicesAdapter?.notifyDataSetChanged()


        if (from != null) {
            if (from.equals("professional") || from.equals(
                    "marketplace"
                ) || from.equals("hire")
            ) {

                binding.txtCategory.text = "$categoryName - $subCategoryName"

                // Commission and tax are percentages of the service total. Example: serviceTotal
                // 200.0 with siteCommission 10.0 and siteTax 5.0 gives 20.0 and 10.0, so
                // finalTotal is 230.0.
                commissionTotal = (serviceTotal * (AdminData.siteCommission / 100))
                taxTotal = (serviceTotal * (AdminData.siteTax / 100))
                finalTotal = serviceTotal + commissionTotal + taxTotal

                // Each amount is shown as the currency symbol, a space, then the value in the
                // shared number format.
                binding.txtBookingPrice.text = "${AdminData.currencySymbol} ${AppUtils.numberFormat?.format(serviceTotal)}"
                binding.txtCommission.text = "${AdminData.currencySymbol} ${AppUtils.numberFormat?.format(commissionTotal)}"
                binding.txtTax.text = "${AdminData.currencySymbol} ${AppUtils.numberFormat?.format(taxTotal)}"
                binding.txtTotalAmount.text = "${AdminData.currencySymbol} ${AppUtils.numberFormat?.format(finalTotal)}"

            }
        }

        // The load runs for every origin; when it succeeds, the server's figures replace any
        // preview.
        getBookingDetails()
    }

    /**
     * Fetches the booking by id for the stored user type through LiveData observed with this
     * activity as lifecycle owner. A 200 fills the screen, a 401 shows the message and logs out, a
     * 400 does nothing visible, and any other code or a null response shows a generic toast. The
     * loading dialog is hidden after each of these.
     */
    private fun getBookingDetails() {
        if (NetworkStatus.isConnected) {
            showLoading()
            Log.e("bookingdetails params ", " - $bookingId" + " usertype  " + PrefUtils.getString("user_type", ""))
            viewModel.getBookingDetailsRepo(bookingId.toString(), PrefUtils.getString("user_type", "").toString())
                .observe(this, object : Observer<BookingDetailsResponse> {
                    override fun onChanged(response: BookingDetailsResponse?) {
                        if (response != null) {
                            when (response.statusCode) {
                                200 -> {
                                    try {
                                        bookingResponse = response
                                        // The response's chat id replaces any id taken from the
                                        // intent.
                                        chatId = response.chatId
                                        // Any exception thrown while filling the views is caught
                                        // here, so hideLoading below still runs after a partial
                                        // fill.
                                        setBookingDetails(response)

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // The screen stays hidden and no message is shown for a 400.
                                400 -> {
                                }
                                401 -> {
                                    AppUtils.makeToast(response.message)
                                    GetSet.logout(this@BookingDetailsActivity)
                                }
                                else ->
                                    AppUtils.makeToast(getString(R.string.something_went_wrong))
                            }
                        } else {
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                        hideLoading()
                    }
                })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * Expects bookingResponse to be assigned already, as getBookingDetails does, because parts of
     * this method and setRatingButtons read that field rather than the parameter. Category names
     * are copied before the header text is built from them.
     */
    private fun setBookingDetails(response: BookingDetailsResponse) {

        binding.scrollView.visibility = View.VISIBLE

        categoryId = response.categoryId
        categoryName = response.categoryName
        categoryImage = response.categoryImage

        subCategoryId = response.subCategoryId
        subCategoryName = response.subCategoryName
        subCategoryImage = response.subCategoryImage

        binding.ratingLay.visibility = View.VISIBLE

        binding.otpLay.visibility = View.VISIBLE
        binding.txtOtp.text = response.otp

        try {
            // The non-null assertions throw when reward is null. The catch below then leaves the
            // tips row at its layout default and lets the rest of the method run.
            Log.e("settlementt","-"+this.bookingResponse!!.settlement)

            // When reward.status is true, the amount is shown right after the currency symbol,
            // with no space and without the number format.
            if (this.bookingResponse!!.reward!!.status) {


                binding.tipsLay.visibility = View.VISIBLE
                binding.txtTips.setText(AdminData.currencySymbol + this.bookingResponse?.reward?.amount)
            }
            else{

                binding.tipsLay.visibility = View.GONE
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

        // The bottom buttons come before the service list, and they may consult reward, review and
        // settlement through setRatingButtons.
        setBottomButton(response)
        // Clearing before adding keeps rows from doubling when the booking reloads after a payment
        // or a review.
        serviceList.clear()
        serviceList.addAll(response.serviceList)
        servicesAdapter?.notifyDataSetChanged()

        // The tip sheet is rebuilt on each load, replacing the previous dialog and binding.
        initBottomSheet(response.tasker)

        // Glide is bound to the application context, so the request follows the application
        // lifecycle instead of this activity's.
        Glide.with(applicationContext)
            .load(response.tasker.userImage)
            .placeholder(AppUtils.profilePlaceHolder)
            .error(AppUtils.profilePlaceHolder)
            .into(binding.taskerImage)

        binding.txtName.text = response.tasker.name
        // Appending an empty string turns the numeric rating into text.
        binding.txtReviews.text = this.bookingResponse!!.tasker!!.rating.toString()+""

        binding.txtReviewsCount.text = "(" + response.tasker.reviews + " " + getString(R.string.reviews) + ")"
        binding.txtJobsCount.text = Editable.Factory.getInstance().newEditable(response.tasker.completedTasks.toString() + " " + getString(R.string.jobs))
        val phoneNumber = AppUtils.getFormattedPhoneNumber(response.tasker.phone)
        binding.txtMobile.text = phoneNumber
        // Tapping the number opens the dialer with the raw phone value, not the formatted one.
        // ACTION_DIAL only fills in the number and does not place the call.
        binding.txtMobile.setOnClickListener {
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse("tel:${response.tasker.phone}")
            startActivity(callIntent)
        }
        binding.txtCategory.text = "$categoryName - $subCategoryName"

        val referenceId = response.referenceId
        // The reference id is uppercased using the device's default locale.
        binding.txtBookingId.text = referenceId.uppercase(Locale.getDefault())
        binding.txtDate.text = DateUtils.getDateInUIFormat(response.date)

        setLocationView(bookingResponse)

        binding.txtDescription.text = response.description

        // The server's price, commission, tax and total are shown as they are; nothing is
        // recomputed from percentages here.
        price = response.price
        commissionTotal = response.commission
        taxTotal = response.tax
        finalTotal = response.total

        binding.txtBookingPrice.text = "${AdminData.currencySymbol} ${AppUtils.numberFormat?.format(price)}"
        binding.txtCommission.text ="${AdminData.currencySymbol} ${AppUtils.numberFormat?.format(commissionTotal)}"
        binding.txtTax.text = "${AdminData.currencySymbol} ${AppUtils.numberFormat?.format(taxTotal)}"
        binding.txtTotalAmount.text = "${AdminData.currencySymbol} ${AppUtils.numberFormat?.format(finalTotal)}"
    }

    /**
     * Hides the track button first. It is shown again only for a non-remote booking whose status
     * is "started" while AdminData.LIVE_TRACKING is on. Example: a "transport" booking with status
     * "paid" shows the pickup and drop rows but no track button.
     */
    private fun setLocationView(bookingResponse: BookingDetailsResponse?) {
        binding.toolBar.btnSettings.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.track))
        binding.toolBar.btnSettings.setOnClickListener { trackLocation() }
        binding.toolBar.btnSettings.visibility = View.GONE

        // A null response or any location type other than "transport" or "remote" takes the
        // single-location branch.
        when (bookingResponse?.locationType) {

            "transport" -> {
                binding.locationLay.visibility = View.VISIBLE
                binding.destLocationLay.visibility = View.VISIBLE
                binding.labelLocation.text = getString(R.string.pickup)
                binding.labelDestLocation.text = getString(R.string.drop)

                binding.txtLocation.text = bookingResponse?.sourceLocation
                binding.txtDestLocation.text = bookingResponse?.destLocation

                if (bookingResponse?.bookingStatus == "started") {
                    binding.toolBar.btnSettings.visibility = if (AdminData.LIVE_TRACKING) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                }
            }

            "remote" -> {
                binding.locationLay.visibility = View.GONE
                binding.destLocationLay.visibility = View.GONE
                binding.toolBar.btnSettings.visibility = View.GONE
            }

            else -> {
                binding.locationLay.visibility = View.VISIBLE
                binding.txtLocation.text = bookingResponse?.sourceLocation
                binding.destLocationLay.visibility = View.GONE


                if (bookingResponse?.bookingStatus == "started") {
                    binding.toolBar.btnSettings.visibility = if (AdminData.LIVE_TRACKING) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                }
            }
        }
    }

    private fun trackLocation() {
        when (bookingResponse?.locationType) {

            "transport" -> {
                val intent = Intent(mContext, MapsActivity::class.java)
                intent.putExtra("from", "track")
                intent.putExtra("tasker_id", bookingResponse?.tasker?.userId)
                intent.putExtra("location_type", bookingResponse?.locationType)
                intent.putExtra("location", bookingResponse?.sourceLocation)
                intent.putExtra("lat", bookingResponse?.sourceLat?.toDouble())
                intent.putExtra("lon", bookingResponse?.sourceLng?.toDouble())
                intent.putExtra("dest_location", bookingResponse?.destLocation)
                intent.putExtra("dest_lat", bookingResponse?.destLat?.toDouble())
                intent.putExtra("dest_lon", bookingResponse?.destLng?.toDouble())
                // If a map screen is already on the back stack, CLEAR_TOP removes the activities
                // above it rather than starting a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }

            "remote" -> {
                binding.locationLay.visibility = View.GONE
                binding.destLocationLay.visibility = View.GONE
            }

            else -> {
                val intent = Intent(mContext, MapsActivity::class.java)
                intent.putExtra("from", "track")
                intent.putExtra("tasker_id", bookingResponse?.tasker?.userId)
                intent.putExtra("location_type", bookingResponse?.locationType)
                intent.putExtra("location", bookingResponse?.sourceLocation)
                intent.putExtra("lat", bookingResponse?.sourceLat?.toDouble())
                intent.putExtra("lon", bookingResponse?.sourceLng?.toDouble())
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }

    /**
     * Builds the tip sheet and fills in the tasker's image, name and rating. It must have run
     * before openRewardDialog uses the lateinit fields. The tips button only appears after a load,
     * and every successful load calls this method.
     */
    private fun initBottomSheet(tasker: BookingDetailsResponse.Tasker) {
        rewardDialogBinding = BottomDialogRewardBinding.inflate(layoutInflater)
        bottomRewardDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomRewardDialog.setContentView(rewardDialogBinding.root)
        bottomRewardDialog.setCancelable(true)

        Glide.with(applicationContext)
            .load(tasker.userImage)
            .placeholder(AppUtils.profilePlaceHolder)
            .error(AppUtils.profilePlaceHolder)
            .into(rewardDialogBinding.profileImage)

        rewardDialogBinding.txtCurrency.text = AdminData.currencySymbol
        rewardDialogBinding.txtName.text = tasker.name
        rewardDialogBinding.ratingBar.rating = tasker.rating

        bottomRewardDialog.setOnShowListener { }
        bottomRewardDialog.setOnDismissListener { }
    }

    /**
     * The bottom bar is hidden first, so a status or origin that sets no button leaves it hidden.
     * The buttons depend on the status, `from`, bookingType and categoryType. Example: status
     * "requested" with categoryType "professional", opened from a non-"view" origin, puts Cancel
     * on btnCancel and Pay on btnOkay.
     */
    private fun setBottomButton(response: BookingDetailsResponse?) {
        binding.bottomLay.visibility = View.GONE

        if (response != null) {

            when (response.bookingStatus) {
                "paid" -> {

                    binding.txtBookingStatus.text = getString(R.string.paid)
                    binding.txtBookingStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPending))

                    // Bookings opened from "need", or of type "userneeds", get only a chat button.
                    if (from.equals("need") || response.bookingType == "userneeds") {
                        setOkayButton(getString(R.string.chat))

                    } else if (!from.equals("view")) {

                        if (response.categoryType == "marketplace") {
                            setOkayButton(getString(R.string.chat))
                        } else {
                            setOkayCancelButton(getString(R.string.cancel), getString(R.string.chat))
                        }
                    }
                }

                "requested" -> {
                    binding.txtBookingStatus.text = mContext.getString(R.string.payment_pending)
                    binding.txtBookingStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPending))

                    // Bookings from "need" or of type "userneeds" get no buttons while payment is
                    // pending.
                    if (from.equals("need") || response.bookingType == "userneeds") {

                    } else if (!from.equals("view")) {

                        // Category types other than professional and marketplace get no buttons
                        // here.
                        if (response.categoryType == "professional") {
                            setOkayCancelButton(getString(R.string.cancel), getString(R.string.pay))
                        } else if (response.categoryType == "marketplace")
                            setOkayCancelButton(getString(R.string.cancel), getString(R.string.chat))

                    }
                }

                "started" -> {
                    // A started booking is labelled with the "paid" string.
                    binding.txtBookingStatus.text = getString(R.string.paid)
                    binding.txtBookingStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPending))

                    if (from.equals("need") || response.bookingType == "userneeds") {
                        setOkayButton(getString(R.string.chat))
                    } else if (!from.equals("view")) {
                        setOkayButton(getString(R.string.chat))
                    }
                }
                "accepted" -> {
                    binding.txtBookingStatus.text = getString(R.string.accepted)
                    binding.txtBookingStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreenText))

                    // An accepted booking shows Chat on the cancel side and Pay on the okay side,
                    // but only for userneeds bookings or marketplace categories.
                    if (!from.equals("view")) {
                        if (response.bookingType == "userneeds") {
                            setOkayCancelButton(getString(R.string.chat), getString(R.string.pay))
                        } else if (response.categoryType == "marketplace") {
                            setOkayCancelButton(getString(R.string.chat), getString(R.string.pay))
                        }
                    }
                }

                "completed" -> {
                    binding.txtBookingStatus.text = getString(R.string.completed)
                    binding.txtBookingStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreenText))

                    if (!from.equals("view")) {
                        // A completed booking gets review and tip buttons unless it was opened
                        // from "view".
                        setRatingButtons()
                    }
                }
                "cancelled" -> {
                    // Cancelled and refunded bookings show no buttons; only the status text and
                    // colour change.
                    binding.txtBookingStatus.setTextColor(Color.RED)
                    binding.txtBookingStatus.text = getString(R.string.cancelled)
                }

                "refunded" -> {
                    binding.txtBookingStatus.setTextColor(Color.RED)
                    binding.txtBookingStatus.text = (getString(R.string.cancelled)
                            + "-" + getString(R.string.amount_refunded))
                }

                else -> {
                    // Any unrecognised status is shown as its raw value.
                    binding.txtBookingStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPending))
                    binding.txtBookingStatus.text = response.bookingStatus
                }
            }
        }
    }

    /**
     * When a tip has already been given (reward.status true) or settlement is the string "true",
     * only the review button shows. Otherwise the review and tips buttons both show. The review
     * label becomes "edit review" once review.status is true. A null reward or review throws, and
     * the catch leaves the bar hidden.
     */
    private fun setRatingButtons() {
        try {
            if (bookingResponse!!.reward!!.status == true) {
                if (bookingResponse!!.review!!.status == true) {
                    setCancelButton(getString(R.string.edit_review))
                } else
                    setCancelButton(getString(R.string.review))
            }
            else
            {
                // Settlement is compared as text; a null value compares unequal and falls through
                // to the tips branch.
                if (bookingResponse?.settlement.equals("true")) {
                    if (bookingResponse!!.review!!.status == true)
                        setCancelButton(getString(R.string.edit_review))
                    else
                        setCancelButton(getString(R.string.review))
                }
                else{
                    if (bookingResponse!!.review!!.status == true) {

                        setOkayCancelButton(getString(R.string.edit_review), getString(R.string.tips))

                    } else
                        setOkayCancelButton(getString(R.string.review), getString(R.string.tips))
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    /**
     * The first argument labels btnCancel and the second labels btnOkay. The left and right
     * rounded drawables are swapped for right-to-left locales.
     */
    private fun setOkayCancelButton(status1: String, status2: String) {
        binding.bottomLay.visibility = View.VISIBLE
        binding.btnOkay.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.VISIBLE

        binding.btnOkay.text = status2
        binding.btnCancel.text = status1

        if (LocaleManager.isRTL) {
            binding.btnOkay.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            binding.btnOkay.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)

            binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)

        } else {
            binding.btnOkay.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            binding.btnOkay.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)

            binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        }
    }

    /**
     * Shows btnOkay alone, with the single rounded drawable.
     */
    private fun setOkayButton(status: String) {
        binding.bottomLay.visibility = View.VISIBLE
        binding.btnOkay.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE

        binding.btnOkay.text = status
        binding.btnOkay.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_primary)
        binding.btnOkay.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
    }

    /**
     * Shows btnCancel alone, with the single rounded drawable and the darker tint.
     */
    private fun setCancelButton(status: String) {
        binding.bottomLay.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.VISIBLE
        binding.btnOkay.visibility = View.GONE

        binding.btnCancel.text = status
        binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_primary)
        binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
    }

    /**
     * Branches on the button's current text compared with the same string resources the setters
     * used. A label changed in only one of the two places makes the click do nothing.
     */
    fun onOkayClicked(view: View) {
        val text = binding.btnOkay.text.toString()

        if (text == getString(R.string.pay)) {

            val intent = Intent(this, AddCardAct::class.java)
            intent.putExtra("from", from)
            intent.putExtra("payment_for", bookingResponse?.categoryType)
            intent.putExtra("booking_id", bookingId)
            // The amount sent for payment is the server total from the last load, as text.
            intent.putExtra("amount", bookingResponse?.total.toString())
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)

        } else if (text == getString(R.string.tips)) {
            openRewardDialog()

        } else if (text == getString(R.string.chat)) {

            // When this screen was opened from a chat, finishing returns to that chat instead of
            // opening another.
            if (from.equals("chat")) {
                finish()
            } else {
                // Without a chat id, createChat runs first; on success it stores the new id and
                // continues into getChatInfo.
                if (chatId.isNullOrEmpty()) {
                    createChat()
                } else {
                    getChatInfo()
                }
            }
        }
    }

    /**
     * Handles the actions that setters place on btnCancel: chat, review or edit review, and
     * cancelling the booking.
     */
    fun onCancelClicked(view: View) {
        val text = binding.btnCancel.text.toString()
        if (text == getString(R.string.chat)) {

            if (from.equals("chat")) {
                finish()
            } else {
                if (chatId.isNullOrEmpty()) {
                    createChat()
                } else {
                    getChatInfo()
                }
            }

        } else if (text == getString(R.string.review) || text == getString(R.string.edit_review)) {
            val intent = Intent(this, RatingActivity::class.java)
            intent.putExtra("from", "professional")
            intent.putExtra("booking_id", bookingId)
            intent.putExtra("user_id", bookingResponse?.tasker?.userId)
            intent.putExtra("name", bookingResponse?.tasker?.name)
            intent.putExtra("user_image", bookingResponse?.tasker?.userImage)

            try {

                // When a review exists, RatingActivity opens in edit mode with the existing id,
                // rating and text. A null review throws, and the catch falls back to add mode.
                if (bookingResponse!!.review!!.status == true) {
                    intent.putExtra("type", "edit")
                    intent.putExtra("review_id", bookingResponse?.review?.reviewId.toString())
                    intent.putExtra("rating", bookingResponse?.review?.rating)
                    intent.putExtra("description", bookingResponse?.review?.description)

                }
                else{
                    intent.putExtra("type", "add")
                }


            }
            catch (e:Exception){
                e.printStackTrace()
                intent.putExtra("type", "add")
            }


            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 203 makes onActivityResult reload the booking.
            startActivityForResult(intent, 203)
        } else if (text == getString(R.string.cancel)) {
            val message = getString(R.string.are_you_sure_want_to_cancel_this_service)
            // Cancelling always asks for confirmation first; only the okay button sends the
            // "cancelled" status.
            openStatusAlertDialog(message, "cancelled")
        }
    }

    /**
     * Builds a new confirmation sheet on each call. The local `binding` shadows the activity's
     * field, so every `binding` reference in this method points at the dialog's views.
     */
    private fun openStatusAlertDialog(message: String, status: String) {
        val binding = BottomDialogAcceptPriceBinding.inflate(layoutInflater)
        val bottomAcceptDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomAcceptDialog.setContentView(binding.root)
        bottomAcceptDialog.setOnShowListener { }
        bottomAcceptDialog.setOnDismissListener { }

        if (LocaleManager.isRTL) {
            binding.btnAccept.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            binding.btnAccept.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)

            binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)

        } else {
            binding.btnAccept.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            binding.btnAccept.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)

            binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        }

        binding.txtMessage.text = message
        binding.btnAccept.text = getString(R.string.okay)

        // The sheet is dismissed before the status request starts, so only the loading dialog
        // stays on screen.
        binding.btnAccept.setOnClickListener {
            bottomAcceptDialog.dismiss()
            changeBookingStatus(status)
        }

        binding.btnCancel.setOnClickListener { bottomAcceptDialog.dismiss() }

        if (!bottomAcceptDialog.isShowing) {
            bottomAcceptDialog.show()

        }
    }

    /**
     * Does nothing until a booking has loaded, because bookingResponse is null before that.
     */
    fun onProfileClicked(view: View) {
        bookingResponse?.let { response ->
            val intent = Intent(this, ViewTaskerActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("tasker_id", response.tasker?.userId)
            intent.putExtra("total", response.total.toString())
            intent.putExtra("from", "booking")
            startActivity(intent)
        }
    }


    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
    }

    /**
     * Creates a chat for this user and booking. On success the loading dialog stays up and
     * getChatInfo takes over, hiding it later. A 401 logs out without a message; any other result
     * hides the dialog and shows a generic toast.
     */
    private fun createChat() {
        if (NetworkStatus.isConnected) {
            showLoading()
            apiInterface.createUserChat(GetSet.getUserId(), bookingId.toString())
                .enqueue(object : Callback<HashMap<String, String>> {
                    override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                        // The body is a string map, so status_code arrives as text and is parsed
                        // before comparing.
                        if (response.isSuccessful && response.body()?.get("status_code")?.toInt() == 200) {
                            chatId = response.body()?.get("chat_id")
                            getChatInfo()

                        } else if (response.body()?.get("status_code")?.toInt() == 401) {
                            hideLoading()
                            GetSet.logout(this@BookingDetailsActivity)
                        } else {
                            hideLoading()
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }

                    override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                        t.printStackTrace()
                        call.cancel()
                        hideLoading()
                    }
                })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * Picks the user or tasker chat-info endpoint from the stored user_type. On a 200 it opens
     * ChatActivity with the receiver id and block state from this response, and the receiver's
     * name and image from the booking.
     */
    private fun getChatInfo() {
        if (NetworkStatus.isConnected) {
            showLoading()

            val map: HashMap<String, String> =  HashMap<String, String>()
            map.put("user_id", GetSet.getUserId())
            map.put("chat_id", chatId.toString())

            val call = if (PrefUtils.getString("user_type", "") == "user") {
                apiInterface.getChatInfo(map)
            } else {
                apiInterface.getTaskerChatInfo(map)
            }

            call.enqueue(object : Callback<ChatInfoResponse> {
                override fun onResponse(call: Call<ChatInfoResponse>, response: Response<ChatInfoResponse>) {
                    if (response.isSuccessful && response.body()?.statusCode == 200) {
                        val chatInfoResponse = response.body()

                        try {
                            hideLoading()
                            val intent = Intent(this@BookingDetailsActivity, ChatActivity::class.java)
                            intent.putExtra("from", "booking")
                            intent.putExtra("type", bookingResponse?.categoryType)
                            intent.putExtra("booking_id", bookingId)
                            intent.putExtra("chat_id", chatId)
                            intent.putExtra("receiver_id", chatInfoResponse?.userId)
                            intent.putExtra("receiver_name", bookingResponse?.tasker?.name)
                            intent.putExtra("receiver_image", bookingResponse?.tasker?.userImage)
                            intent.putExtra("blocked", chatInfoResponse?.block)
                            intent.putExtra("blocked_by", chatInfoResponse?.blockedBy?.toString())
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            this@BookingDetailsActivity.startActivity(intent)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else if (response.body()?.statusCode == 401) {
                            hideLoading()
                            GetSet.logout(this@BookingDetailsActivity)
                    } else {
                        hideLoading()
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                }

                override fun onFailure(call: Call<ChatInfoResponse>, t: Throwable) {
                    t.printStackTrace()
                    call.cancel()
                    hideLoading()
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * Sends a status change for this booking. An "accepted" status adds the total as the price,
     * and a "completed" status adds the OTP. The only call shown here passes "cancelled".
     */
    private fun changeBookingStatus(status: String) {
        if (NetworkStatus.isConnected) {
            showLoading()
            val params = HashMap<String, String>()
            params["user_id"] = GetSet.getUserId()
            params["booking_id"] = bookingId.toString()
            params["status"] = status

            val isAccepted = status == "accepted"
            if (isAccepted) {
                params["price"] = bookingResponse?.total.toString()
            } else if (status == "completed"){
                params["otp"] = bookingResponse?.otp.toString()
            }

            val serviceCallback: Callback<HashMap<String, String>> = object : Callback<HashMap<String, String>> {
                override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                    hideLoading()
                    if (response.isSuccessful) {
                        val hashMap = response.body()

                        if (hashMap?.get("status_code")?.toInt() == 200) {
                            // Only the local status and the bottom bar are refreshed; other views
                            // keep what the last load showed.
                            bookingResponse?.bookingStatus = status
                            setBottomButton(bookingResponse)
                            // The lists reload: OnGoing on RESULT_OK for 205, Completed on BookingEvent.
                            setResult(RESULT_OK)
                            EventBus.getDefault().post(BookingEvent())
                            AppUtils.makeToast(response.body()?.get("message").toString())
                            return
                        }
                        if (hashMap?.get("status_code")?.toInt() == 400) {
                            try {
                                // A 400 carrying booking_status means the server holds a different
                                // status. The screen adopts that status and rebuilds its buttons.
                                if (hashMap.containsKey("booking_status")) {
                                    val bookingStatus = hashMap.get("booking_status").toString()
                                    bookingResponse?.bookingStatus = bookingStatus
                                    setBottomButton(bookingResponse)
                                    AppUtils.makeToast(response.body()?.get("message").toString())
                                    return

                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AppUtils.makeToast(response.body()?.get("message").toString())
                                return
                            }
                        }
                        // Any other status code shows the server's message, while an unsuccessful
                        // HTTP response shows the generic error.
                        AppUtils.makeToast(response.body()?.get("message").toString())
                    } else {
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                }

                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    t.printStackTrace()
                    call.cancel()
                    hideLoading()
                }
            }
            apiInterface.changeUserBookStatus(params).enqueue(serviceCallback)
        } else {
            onNetworkStateChanged(false)
        }
    }


    /**
     * From "booking_payment" or "hire", back starts Home in a new task and clears the stack. From
     * other origins, Home is opened only when this screen is the task root; otherwise back behaves
     * normally.
     */
    override fun onBackPressed() {
        if (from.equals("booking_payment") || from.equals("hire")) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        } else {
            if (isTaskRoot) {
                val intent = Intent(this, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Shows the sheet, then resets it. Each opening clears the amount, rebuilds the hint, installs
     * the digit filter from the admin limits and replaces the pay listener. Example: with
     * minimumPaymentPrice 5, entering 3 shows an error, while 7.5 opens AddCardAct with the
     * formatted amount under request 202.
     */
    private fun openRewardDialog() {
        if (!bottomRewardDialog.isShowing) {
            bottomRewardDialog.show()
        }
        rewardDialogBinding.edtAmount.text?.clear()
        val hint = (getString(R.string.minimum_price_description)
                + " (" + AdminData.currencySymbol
                + AdminData.minimumPaymentPrice + ")")
        rewardDialogBinding.edtAmount.hint = Editable.Factory.getInstance().newEditable(hint)
        rewardDialogBinding.edtAmount.filters = arrayOf<InputFilter>(
            AppUtils.DecimalDigitsInputFilter(
                AdminData.beforeDecimal,
                AdminData.afterDecimal
            )
        )

        rewardDialogBinding.btnPay.setOnClickListener {
            if (TextUtils.isEmpty(rewardDialogBinding.edtAmount.text)) {
                rewardDialogBinding.edtAmount.error = getString(R.string.enter_amount)
            } else if (rewardDialogBinding.edtAmount.text.toString().toDouble() <
                    AdminData.minimumPaymentPrice) {
                rewardDialogBinding.edtAmount.error = (getString(R.string.minimum_price_description)
                        + " (" + AdminData.currencySymbol
                        + AdminData.minimumPaymentPrice + ")")
            } else {
                val intent = Intent(this, AddCardAct::class.java)
                intent.putExtra("from", "reward")
                intent.putExtra("payment_for", "reward")
                intent.putExtra("booking_id", bookingId)
                intent.putExtra("amount", AppUtils.numberFormat?.format(rewardDialogBinding.edtAmount.text.toString().toDouble()).toString())
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivityForResult(intent, 202)
                bottomRewardDialog.dismiss()
            }
        }
    }

    /**
     * Returns from a tip payment (202) and from a review (203) with RESULT_OK both reload the
     * booking; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 202) {

            getBookingDetails()

        } else if (resultCode == RESULT_OK && requestCode == 203) {
            getBookingDetails()

            // result from review activity
        }
    }

    /**
     * The isAdded check keeps the same dialog fragment from being added twice, which
     * FragmentManager rejects.
     */
    private fun showLoading() {
        if (!dialogLoading.isAdded)
            dialogLoading.show(supportFragmentManager, TAG.toString())
    }

    private fun hideLoading() {
        if (dialogLoading.isAdded)
            // dismissAllowingStateLoss still works when a network callback arrives after the
            // activity's state has been saved.
            dialogLoading.dismissAllowingStateLoss()
    }


    /**
     * Shows the no-internet snackbar on the root layout. Each network method calls it with false
     * instead of sending its request.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    companion object {
        /**
         * Used as the fragment tag for the loading dialog.
         */
        val TAG: String = BookingDetailsActivity::class.java.simpleName
    }
}
