/*
 * Collects a star rating and written review for one booking and posts it to the server. onCreate
 * binds the layout, then initValues reads the intent extras and initView fills the screen from
 * them. In "edit" mode the extras also carry the existing review's id, rating and text.
 * onPostClicked checks that the message is not empty before postReview sends a form map. A
 * status_code of 200 in the reply returns RESULT_OK and closes the screen, while 401 logs the user
 * out. A loading dialog covers the request and is hidden in both callbacks.
 */
package com.pritario.app.idemand.ui.review

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityRatingBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class RatingActivity : BaseActivity() {
    /*Variables*/
    lateinit var binding: ActivityRatingBinding
    private lateinit var mContext: Context
    lateinit var apiInterface: ApiInterface
    private lateinit var dialogLoading: DialogLoadingProgress
    private var from: String? = null
    /**
     * Filled in initValues with a non-null assertion, so starting this screen without a booking_id
     * extra throws during onCreate.
     */
    private lateinit var bookingId: String
    private var userId: String? = null
    private var userName: String? = null
    private var userImage: String? = null
    private var type: String? = null
    private var reviewId: String? = null
    /**
     * Stays 0 for a new review, so the bar and label start at "0.0/5.0".
     */
    private var rating: Float = 0f
    private var description: String? = ""


    companion object {
        val TAG: String = RatingActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityRatingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        apiInterface = ApiClient.createService(ApiInterface::class.java)

        initValues()
        initView()
    }

    private fun initValues() {

        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)

        from = intent.getStringExtra("from")
        type = intent.getStringExtra("type")
        bookingId = intent.getStringExtra("booking_id")!!
        userId = intent.getStringExtra("user_id")
        userName = intent.getStringExtra("name")
        userImage = intent.getStringExtra("user_image")

        // Only edit mode preloads the old review. Otherwise reviewId stays null and description
        // stays empty.
        if (type != null && type == "edit") {
            reviewId = intent.getStringExtra("review_id")
            rating = intent.getFloatExtra("rating", 0f)
            description = intent.getStringExtra("description")
        }

    }

    private fun initView() {

        dialogLoading = DialogLoadingProgress()

        // In right-to-left locales the back arrow is turned 180 degrees so it points toward the
        // layout's start edge.
        if (LocaleManager.isRTL)
            binding.toolBar.btnBack.rotation = 180F
        else
            binding.toolBar.btnBack.rotation = 0F

        binding.toolBar.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.toolBar.txtTitle.visibility = View.VISIBLE
        binding.toolBar.txtTitle.text = getString(R.string.rate_and_review)

        Glide.with(applicationContext).load(userImage)
                .error(AppUtils.getProfilePlaceHolder())
                .placeholder(AppUtils.getProfilePlaceHolder())
                .into(binding.profileImage)

        binding.txtName.text = userName

        binding.ratingBar.rating = rating
        // Float text, so a passed rating of 4 shows as "4.0/5.0".
        binding.txtRatingCount.text = "$rating/5.0"

        // The description extra can be null even in edit mode. In that case the field is cleared
        // rather than filled.
        if (type != null && type == "edit" && description != null) {
            binding.edtMessage.text = Editable.Factory.getInstance().newEditable(description!!)
        } else {
            binding.edtMessage.text = Editable.Factory.getInstance().newEditable("")
            binding.txtRatingCount.text = "$rating/5.0"
        }

        // Only changes made by the user update the label. The initial rating set in code does not
        // reach this listener, which is why the label is written directly above.
        binding.ratingBar.setOnRatingChangeListener { _, rating, fromUser -> if (fromUser) binding.txtRatingCount.text = "$rating/5.0" }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    fun onPostClicked(view: View) {
        // isEmpty counts null and zero length as empty. A message of only spaces still goes
        // through.
        if (TextUtils.isEmpty(binding.edtMessage.text)) {
            AppUtils.makeToast(getString(R.string.enter_review))
        } else {
            postReview()
        }
    }

    private fun postReview() {
        // When offline, no request is made and the no-internet snackbar is shown instead.
        if (NetworkStatus.isConnected) {
            showLoading()
            val arrayParams = HashMap<String, String>()
            arrayParams["user_id"] = GetSet.getUserId()
            arrayParams["booking_id"] = bookingId
            // review_id is sent only in edit mode, so a new review carries just user, booking,
            // text and rating.
            if (type != null && type == "edit") arrayParams["review_id"] =
                reviewId.toString()
            arrayParams["description"] = binding.edtMessage.text.toString()
            // Sent as Float text, for example "3.5".
            arrayParams["rating"] = binding.ratingBar.rating.toString()
            Timber.tag(TAG).d("payReward: %s", Gson().toJson(arrayParams))
            val call = apiInterface.postReview(arrayParams)
            call.enqueue(object : Callback<HashMap<String, String>?> {
                override fun onResponse(
                    call: Call<HashMap<String, String>?>,
                    response: Response<HashMap<String, String>?>
                ) {
                    hideLoading()
                    // A non-2xx HTTP reply only hides the dialog and shows nothing to the user.
                    if (response.isSuccessful) {
                        // The outcome depends on the status_code string in the body, parsed with
                        // toInt, and not on the HTTP code.
                        if (response.body() != null && response.body()!!["status_code"] != null && response.body()!!["status_code"]!!
                                .toInt() == 200
                        ) {
                            AppUtils.makeToast(
                                response.body()?.get("message").toString()
                            )
                            // RESULT_OK tells the caller that a review was saved.
                            setResult(RESULT_OK)
                            finish()
                        } else if (response.body() != null && response.body()!!["status_code"] != null && response.body()!!["status_code"]!!
                                .toInt() == 401
                        ) {
                            AppUtils.makeToast(
                                response.body()?.get("message").toString()
                            )
                            // A 401 in the body ends the session through GetSet.logout after the
                            // message is shown.
                            GetSet.logout(this@RatingActivity)
                        } else {
                            // Any other status shows the server message and leaves the screen open
                            // so the user can post again.
                            AppUtils.makeToast(
                                response.body()?.get("message").toString()
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<HashMap<String, String>?>, t: Throwable) {
                    t.printStackTrace()
                    call.cancel()
                    hideLoading()
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /*Show Loading*/
    private fun showLoading() {
        // The isAdded check keeps the same dialog fragment from being shown twice, which
        // FragmentManager rejects.
        if (!dialogLoading.isAdded) {
            dialogLoading.show(supportFragmentManager, TAG)
        }
    }

    /*Hide Loading*/
    private fun hideLoading() {
        if (dialogLoading.isAdded) {
            // dismissAllowingStateLoss lets the dialog close even if the reply arrives after the
            // activity's state was saved.
            dialogLoading.dismissAllowingStateLoss()
        }
    }
}
