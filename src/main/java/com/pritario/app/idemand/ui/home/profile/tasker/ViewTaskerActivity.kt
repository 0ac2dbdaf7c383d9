/*
 * Shows another tasker's profile, loaded from the server by the id passed in the launching intent,
 * and adjusts the screen to the "from" extra: "hire" shows a Hire button and the passed price,
 * "booking" shows the phone number and completed jobs, and any other value shows the Chat button.
 * onCreate reads the extras, builds empty lists and adapters while the content is hidden, then
 * starts the profile fetch. A successful response fills the views and appends to the shared lists.
 * In hire mode, confirming the bottom sheet posts the stored request map, sends a socket message
 * and opens the booking details.
 */
package com.pritario.app.idemand.ui.home.profile.tasker

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityViewTaskerBinding
import com.pritario.app.idemand.databinding.BottomAlertDialogBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.SocketIO
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.BookingResponse
import com.pritario.app.idemand.model.ReviewsResponse
import com.pritario.app.idemand.model.TaskerProfileResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.image.MultiImageActivity
import com.pritario.app.idemand.ui.review.ReviewAdapter
import com.pritario.app.idemand.ui.review.ReviewsActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import java.io.Serializable
import androidx.core.content.ContextCompat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Passes itself to both adapters as their OnItemClicked listener, so taps on portfolio images come
 * back to onItemClicked.
 */
class ViewTaskerActivity : BaseActivity(), OnItemClicked {

    companion object {
        val TAG: String = ViewTaskerActivity::class.java.simpleName
    }

    lateinit var binding : ActivityViewTaskerBinding
    lateinit var mContext: Context
    lateinit var apiInterface: ApiInterface
    lateinit var dialogLoading: DialogLoadingProgress

    /**
     * A missing extra leaves this null, and Kotlin's nullable equals then returns false for both
     * "hire" and "booking", so the default chat layout is used.
     */
    private var from: String? = null
    private var categoryType: String? = null
    lateinit var taskerId: String

    /**
     * The adapter gets this same list instance, so setProfile only has to append and notify. It
     * never replaces the list.
     */
    private val portfolioList: MutableList<TaskerProfileResponse.Portfolio> = ArrayList()
    private var portfolioAdapter: PortfolioAdapter? = null

    private val reviewList: MutableList<ReviewsResponse.Reviews?> = ArrayList()
    private var reviewAdapter: ReviewAdapter? = null

    /**
     * Set only in hire mode. bookService reads it, and it can only be reached through the Hire
     * button, which is visible only in that mode.
     */
    private lateinit var requestMap: HashMap<String, String>
    /**
     * Read only in hire mode. It falls back to 0.0 when the extra is absent.
     */
    private var taskerPrice = 0.0
    private var totalPrice: String? = null
    private var servicePricing: String? = null

    /**
     * The order of calls matters: initValues sets from before initView reads it, and initView
     * creates the adapters before the profile callback appends to their lists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewTaskerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initView()
        getTaskerProfile()
    }

    private fun initValues() {
        dialogLoading = DialogLoadingProgress()
        from = intent.getStringExtra("from")
        // The tasker id is required, and !! throws at launch if the extra is missing.
        taskerId = intent.getStringExtra("tasker_id")!!
        mContext = this@ViewTaskerActivity
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        if (from.equals("hire")) {
            // Unchecked cast: any other Serializable type passed under "data" throws
            // ClassCastException here.
            requestMap = intent.getSerializableExtra("data") as HashMap<String, String>
            categoryType = intent.getStringExtra("category_type")
            taskerPrice = intent.getDoubleExtra("tasker_price", 0.0)
            servicePricing = intent.getStringExtra("pricing_type")
        } else if (from.equals("booking")) {
            totalPrice = intent.getStringExtra("total")
        }
    }

    private fun initView() {
        // Kept hidden until setProfile makes them visible, so a failed fetch leaves only the
        // toolbar.
        binding.scrollView.visibility = View.GONE
        binding.bottomLay.visibility = View.GONE
        binding.toolBar.txtTitle.text = getString(R.string.profile)
        // Turns the back arrow half a turn in right-to-left locales and resets it otherwise.
        if (LocaleManager.isRTL()) binding.toolBar.btnBack.rotation = 180f
        else binding.toolBar.btnBack.rotation = 0f
        binding.toolBar.btnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        if (from.equals("hire")) {
            binding.btnChat.visibility = View.GONE
            binding.btnHire.visibility = View.VISIBLE
        } else if (from.equals("booking")) {
            binding.btnChat.visibility = View.GONE
            binding.btnHire.visibility = View.GONE
        } else {
            binding.btnChat.visibility = View.VISIBLE
            binding.btnHire.visibility = View.GONE
        }
        setPortfolio()
        setReviews()
    }

    private fun getTaskerProfile() {
        if (NetworkStatus.isConnected()) {
            showLoading()
            // Retrofit on Android calls these callbacks on the main thread, so they can touch
            // views directly.
            val call = apiInterface.getOtherTaskerProfile(taskerId)
            call.enqueue(object : Callback<TaskerProfileResponse> {
                override fun onResponse(
                    call: Call<TaskerProfileResponse>,
                    response: Response<TaskerProfileResponse>
                ) {
                    val profileResponse = response.body()
                    // The real outcome is statusCode in the body: 200 fills the profile, 401 shows
                    // the message and logs out, 400 shows the message, and anything else shows a
                    // generic error. A non-2xx HTTP response shows nothing and only hides the
                    // loader.
                    if (response.isSuccessful) {
                        if (profileResponse != null && profileResponse.statusCode == 200) {
                            setProfile(profileResponse)
                        } else if (profileResponse != null && profileResponse.statusCode == 401) {
                            AppUtils.makeToast(profileResponse.message)
                            GetSet.logout(this@ViewTaskerActivity)
                        } else if (profileResponse != null && profileResponse.statusCode == 400) {
                            AppUtils.makeToast(profileResponse.message)
                        } else AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                    hideLoading()
                }

                override fun onFailure(call: Call<TaskerProfileResponse>, t: Throwable) {
                    // A transport failure is only logged. The screen stays hidden, with no retry.
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else {
            // When offline, no request is made and only the no-internet snackbar is shown.
            onNetworkStateChanged(false)
        }
    }

    private fun setProfile(response: TaskerProfileResponse) {
        binding.scrollView.visibility = View.VISIBLE
        binding.bottomLay.visibility = View.VISIBLE
        binding.ratingLay.visibility = View.VISIBLE
        Glide.with(mContext.applicationContext).load(response.userImage)
            .placeholder(AppUtils.getProfilePlaceHolder()).error(AppUtils.getProfilePlaceHolder())
            .into(binding.taskerImage)
        binding.txtName.text = response.name
        // Compared ignoring case, and a null pricing type falls back to the hour label. For
        // example, "UNIT" with taskerPrice 25.0 shows the currency symbol, then "25.0/" and the
        // unit label.
        val priceType = if (servicePricing.equals("unit", true))
            getString(R.string.unit)
        else getString(R.string.hr)
        // In any other mode, txtPrice, txtJobsCount and txtMobile keep whatever the layout gives
        // them.
        if (from.equals("hire")) {
            binding.txtPrice.text = "${AdminData.currencySymbol} $taskerPrice/$priceType"
        } else if (from.equals("booking")) {
            binding.txtPrice.visibility  = View.GONE
            binding.txtJobsCount.text = "${response.completedJobs.toString()} ${getString(R.string.jobs)}"
            binding.txtMobile.visibility = View.VISIBLE
            binding.txtMobile.text = AppUtils.getFormattedPhoneNumber(response.mobile)
            binding.txtMobile.setOnClickListener (object :View.OnClickListener{
                override fun onClick(view: View) {
                    val phone=  response.mobile
                    // ACTION_DIAL opens the dialer with the number, as the booking screens do,
                    // and needs no CALL_PHONE permission.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + phone)
                    startActivity(intent)
                }
            })
        }
        binding.txtReviews.text = "${response.rating}"
        // The count is wrapped in an Editable built from the formatted string, e.g. 12 reviews
        // gives "(12 " plus the reviews label and ")".
        binding.txtReviewsCount.text = Editable.Factory.getInstance()
            .newEditable("(${response.reviews} ${getString(R.string.reviews)})")
        binding.txtAbout.text = response.about

        // Appends without clearing. This is correct only because onCreate starts the fetch once.
        portfolioList.addAll(response.portfolio)
        portfolioAdapter?.notifyDataSetChanged()
        if (response.portfolio.isEmpty()) binding.txtImages.visibility = View.GONE
        else binding.txtImages.visibility = View.VISIBLE

        if (response.recentReviews.isNotEmpty()) {
            binding.reviewLay.visibility = View.VISIBLE
            // "View all" appears only when there are more than two recent reviews: 3 shows it, 2
            // hides it.
            if (response.recentReviews.size > 2) binding.txtViewAll.visibility = View.VISIBLE
            else binding.txtViewAll.visibility = View.GONE
        } else binding.reviewLay.visibility = View.GONE

        reviewList.addAll(response.recentReviews)
        reviewAdapter?.notifyDataSetChanged()
    }

    private fun setPortfolio() {
        portfolioAdapter = PortfolioAdapter(this, portfolioList, "image", this)
        // The first image gets the full horizontal margin on its left, the others get the smaller
        // spacing, and the last also gets the margin on its right. A single image gets the margin
        // on both sides.
        val margin = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        val spacing = resources.getDimension(R.dimen.size_14).toInt()
        binding.rvImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                outRect.left = if (position == 0) margin else spacing
                if (position == state.itemCount - 1) outRect.right = margin
            }
        })
        binding.rvImages.adapter = portfolioAdapter
        portfolioAdapter?.notifyDataSetChanged()
    }

    private fun setReviews() {
        // Each review row gets the same margin on both sides and the spacing below it. No row is
        // special-cased.
        val margin = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        val spacing = resources.getDimension(R.dimen.size_10).toInt()
        binding.rvReviews.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = margin
                outRect.right = margin
                outRect.bottom = spacing
            }
        })
        reviewAdapter = ReviewAdapter(this, reviewList, "tasker", this)
        binding.rvReviews.adapter = reviewAdapter
        reviewAdapter?.notifyDataSetChanged()
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    /**
     * Only the "image" item type opens the viewer. Other types are ignored. The whole portfolio
     * goes along with the tapped position, so the viewer can start at that image.
     */
    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        if (itemType.equals("image")) {
            val mIntent = Intent(mContext, MultiImageActivity::class.java)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            mIntent.putExtra("data", portfolioList as Serializable)
            mIntent.putExtra("position", position)
            startActivity(mIntent)
        }
    }

    fun onImageClicked(view: View) {
    }

    fun onChatClicked(view: View) {

    }

    /**
     * Only asks for confirmation. The booking is sent from the dialog's Yes button.
     */
    fun onHireClicked(view: View) {
        val title = getString(R.string.hire)
        val message = getString(R.string.are_you_sure_want_to_hire_tasker)
        showBottomAlertDialog(title, message)
    }

    fun onReviewAllClicked(view: View) {
        val mIntent = Intent(this, ReviewsActivity::class.java)
        mIntent.putExtra("from", "tasker")
        mIntent.putExtra("id", taskerId)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(mIntent)
    }

    private fun showBottomAlertDialog(title: String, message: String) {
        // A new binding and dialog are built on each call, so nothing is kept between hire
        // attempts.
        val bottomBinding : BottomAlertDialogBinding = BottomAlertDialogBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this@ViewTaskerActivity, R.style.BottomSheetDialog)
        dialog.setContentView(bottomBinding.root)
        bottomBinding.txtTitle.text = title
        bottomBinding.txtMessage.text = message

        // In right-to-left layouts the two buttons swap their left and right background drawables.
        // The tints stay the same in both cases.
        if (LocaleManager.isRTL()) {
            bottomBinding.btnYes.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            bottomBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(mContext, R.color.colorPrimary)
            bottomBinding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            bottomBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(mContext, R.color.colorPrimaryDark)
        } else {
            bottomBinding.btnYes.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            bottomBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(mContext, R.color.colorPrimary)
            bottomBinding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            bottomBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(mContext, R.color.colorPrimaryDark)
        }
        bottomBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        bottomBinding.btnYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                bookService()
            }
        })
        dialog.setOnShowListener { }
        dialog.setOnDismissListener { }
        if (!dialog.isShowing) dialog.show()
    }

    /**
     * Posts the request map received from the launching screen. The map is logged as JSON first,
     * at debug level, under this class's tag.
     */
    private fun bookService() {
        if (NetworkStatus.isConnected()) {
            showLoading()
            Timber.tag(TAG).d("bookService: %s", Gson().toJson(requestMap))
            val call: Call<BookingResponse> = apiInterface.bookService(requestMap)
            call.enqueue(object : Callback<BookingResponse> {
                override fun onResponse(
                    call: Call<BookingResponse>,
                    response: Response<BookingResponse>
                ) {
                    // The loader is hidden before the status is checked, so every 2xx response
                    // clears it.
                    hideLoading()
                    if (response.isSuccessful) {
                        when {
                            response.body()?.statusCode == 200 -> {
                                val chatId: String? = response.body()?.chatId
                                val bookingId: String? = response.body()?.bookingId

                                // Null ids become the text "null" through toString. The price is
                                // requestMap["price"] parsed as a Double and formatted. If
                                // getNumberFormat returns null, the safe call chain also yields
                                // "null".
                                val bookingObject = AppUtils.getBookingObject(
                                    this@ViewTaskerActivity, chatId.toString(), bookingId.toString(),
                                    taskerId, "request",
                                    getString(R.string.request_for_service),
                                    AppUtils.getNumberFormat()?.format(requestMap["price"]?.toDouble()).toString(),
                                    true.toString()
                                )
                                // getInstance may return null, in which case the socket message is
                                // skipped but navigation still happens.
                                SocketIO.getInstance(this@ViewTaskerActivity)?.sendSocket(bookingObject)
                                val mIntent = Intent(mContext, BookingDetailsActivity::class.java)
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                // Forwards the original mode and category so the booking screen
                                // knows this booking came from hiring.
                                mIntent.putExtra("from", from)
                                mIntent.putExtra("category_type", categoryType)
                                mIntent.putExtra("booking_id", bookingId)
                                mIntent.putExtra("chat_id", chatId.toString())
                                startActivity(mIntent)
                            }
                            else -> {
                                // A 401 shows the message and logs out. Any other non-200 status
                                // only shows the server message.
                                if (response.body()?.statusCode == 401) {
                                    AppUtils.makeToast("${response.body()?.message}")
                                    GetSet.logout(this@ViewTaskerActivity)
                                } else AppUtils.makeToast("${response.body()?.message}")
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<BookingResponse>, t: Throwable) {
                    t.printStackTrace()
                    call.cancel()
                    hideLoading()
                }
            })
        } else onNetworkStateChanged(false)
    }

    private fun showLoading() {
        // isAdded guards against showing the same fragment twice when the profile and booking
        // calls overlap.
        if (!dialogLoading.isAdded) dialogLoading.show(supportFragmentManager, TAG)
    }

    private fun hideLoading() {
        // Uses dismissAllowingStateLoss because callbacks can arrive after the activity has saved
        // its state, where a plain dismiss would throw.
        if (dialogLoading.isAdded) dialogLoading.dismissAllowingStateLoss()
    }
}
