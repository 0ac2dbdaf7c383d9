/*
 * Shows the signed-in account's profile (image, name, email, rating) and a menu of rows that open
 * other screens, share an invite link, start the Play in-app review flow or sign out. When the
 * view is created it binds the layout, builds the API service and captures the host HomeActivity,
 * then initView picks the rows for the stored "user_type" and wires their clicks. Every onResume
 * first paints cached GetSet values through setProfile, then getUserProfile fetches fresh data,
 * saves each field through PrefUtils, copies it back into GetSet and repaints. Sign-out runs
 * through a bottom-sheet confirmation that clears notifications and calls the logout endpoint
 * before GetSet.logout.
 */
package com.pritario.app.idemand.ui.home.profile

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.databinding.BottomDialogLogoutBinding
import com.pritario.app.idemand.databinding.FragmentProfileBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.help.HelpActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.profile.tasker.PortfolioActivity
import com.pritario.app.idemand.ui.home.profile.tasker.VerificationActivity
import com.pritario.app.idemand.ui.image.FullScreenImageActivity
import com.pritario.app.idemand.ui.mybookings.MyBookingsActivity
import com.pritario.app.idemand.ui.needs.MyNeedsActivity
import com.pritario.app.idemand.ui.review.ReviewsActivity
import com.pritario.app.idemand.ui.taskerservices.MyCategoryActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import retrofit2.Call
import retrofit2.Callback
import timber.log.Timber

/**
 * Nearly every branch here depends on PrefUtils "user_type": an exact "user" gets the customer
 * layout and endpoints, and any other value, including the empty default, gets the tasker ones.
 */
class ProfileFragment : Fragment() {
    // Layout
    private lateinit var binding: FragmentProfileBinding
    /**
     * Set in onAttach when the host is a HomeActivity and set again in onViewCreated, so click
     * handlers, dialogs and network callbacks all use this host for contexts, logout and
     * network-state reporting.
     */
    private lateinit var activity: HomeActivity

    // Api
    lateinit var apiInterface: ApiInterface

    companion object {
        // Tag
        val TAG: String = ProfileFragment::class.java.simpleName
    }

    /**
     * Only assigns when the context really is a HomeActivity; otherwise the field stays unset
     * until onViewCreated casts the host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivity) {
            activity = context
        }
    }

    /**
     * Inflates without attaching to the container; the binding is created from the returned view
     * in onViewCreated instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before initView, which reads and changes views through this binding.
        binding = FragmentProfileBinding.bind(view)
        // Created here rather than per call, so getUserProfile, callSignout and callDeactivate all
        // share this one service instance.
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (requireActivity() as HomeActivity)

        initView()

        // Load ad
        AppUtils.initAd(binding.adLay.adView)
    }

    /**
     * Customer accounts see the needs row and "my bookings" labels. Any other type, e.g. "tasker",
     * sees services, portfolio and certificates, with the needs row hidden and the same booking
     * row relabelled as tasks.
     */
    private fun initView() {
        if (PrefUtils.getString("user_type", "").equals("user")) {
            binding.needsLay.visibility = View.VISIBLE
            binding.serviceLay.visibility = View.GONE
            binding.portfolioLay.visibility = View.GONE
            binding.certificateLay.visibility = View.GONE
            binding.txtBookings.text = getString(R.string.my_bookings)
            binding.txtBookingsHint.text = getString(R.string.amend_your_bookings)
        } else {
            binding.serviceLay.visibility = View.VISIBLE
            binding.portfolioLay.visibility = View.VISIBLE
            binding.certificateLay.visibility = View.VISIBLE
            binding.needsLay.visibility = View.GONE
            binding.txtBookings.text = getString(R.string.my_tasks)
            binding.txtBookingsHint.text = getString(R.string.amend_your_tasks)
        }

        // The bookings row is visible for both account types; only its labels differ.
        binding.bookingLay.visibility = View.VISIBLE

        // Listeners are attached to every row, including ones hidden above; a GONE row just can't
        // be tapped.
        initClickListeners()
    }

    /**
     * Each handler runs AppUtils.preventMultiClick on its own row before acting; only the profile
     * image and edit rows skip that step.
     */
    private fun initClickListeners() {
        binding.logoutLay.setOnClickListener {
            // The row type "logout" makes the dialog's Yes button take the sign-out path rather
            // than deactivation.
            AppUtils.preventMultiClick(binding.logoutLay)
            showLogoutDialog("logout", getString(R.string.logout), getString(R.string.are_you_sure_logout))
        }

        // Passes the image address held in GetSet at tap time, so the full-screen view matches
        // whatever the latest fetch stored.
        binding.profileImage.setOnClickListener {
            val intent = Intent(activity.mContext, FullScreenImageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("file_path", GetSet.getUserImage())
            intent.putExtra("from", "profile")
            startActivity(intent)
        }

        binding.editLay.setOnClickListener {
            val intent = Intent(activity.mContext, EditProfileActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }

        binding.helpLay.setOnClickListener {
            AppUtils.preventMultiClick(binding.helpLay)
            val intent = Intent(activity.mContext, HelpActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }

        binding.settingsLay.setOnClickListener {
            AppUtils.preventMultiClick(binding.settingsLay)
            val intent = Intent(activity.mContext, SettingsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }

        binding.bookingLay.setOnClickListener {
            AppUtils.preventMultiClick(binding.bookingLay)
            val intent = Intent(activity.mContext, MyBookingsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }

        binding.serviceLay.setOnClickListener {
            AppUtils.preventMultiClick(binding.serviceLay)
            // The "from" and "type" extras set here and in the portfolio and certificate handlers
            // are read by the opened screens.
            val intent = Intent(activity, MyCategoryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putExtra("from", "profile")
            intent.putExtra("type", "view")
            startActivity(intent)
        }

        binding.needsLay.setOnClickListener {
            AppUtils.preventMultiClick(binding.needsLay)
            val intent = Intent(activity.mContext, MyNeedsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }

        binding.portfolioLay.setOnClickListener {
            AppUtils.preventMultiClick(binding.portfolioLay)
            val intent = Intent(activity.mContext, PortfolioActivity::class.java)
            intent.putExtra("from", "profile")
            intent.putExtra("type", "view")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }

        binding.certificateLay.setOnClickListener {
            AppUtils.preventMultiClick(binding.certificateLay)
            val intent = Intent(activity.mContext, VerificationActivity::class.java)
            intent.putExtra("from", "profile")
            intent.putExtra("type", "view")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }

        // Opens the reviews list for the signed-in account's own id, marked as coming from a
        // tasker; this row is only visible for non-"user" accounts (see setProfile).
        binding.ratingLay.setOnClickListener {
            AppUtils.preventMultiClick(binding.ratingLay)
            val intent = Intent(activity, ReviewsActivity::class.java)
            intent.putExtra("from", "tasker")
            intent.putExtra("id", GetSet.getUserId())
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }

        binding.inviteLay.setOnClickListener {
            AppUtils.preventMultiClick(binding.inviteLay)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The share text is the localized description, a single space, then
            // AdminData.inviteLink.
            val msgShare = getString(R.string.share_app_description) + " " + AdminData.inviteLink
            shareIntent.putExtra(Intent.EXTRA_TEXT, msgShare)
            shareIntent.type = "text/plain"
            // A null title lets the system chooser use its default heading.
            val chooser = Intent.createChooser(shareIntent, null)
            startActivity(chooser)
        }

        binding.rateUsLay.setOnClickListener {
            AppUtils.preventMultiClick(binding.rateUsLay)
            // Two asynchronous steps: requestReviewFlow fetches a ReviewInfo, and only if that
            // succeeds is launchReviewFlow started with it on the host activity.
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo = task.getResult()
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    // The completion listener is empty because the review API does not report
                    // whether the user actually rated; only a launch failure is logged.
                    flow.addOnCompleteListener { }.addOnFailureListener { e ->
                        Timber.tag(TAG).e("addOnCompleteListener: %s", e.message)
                        // There was some problem, continue regardless of the result.
                    }
                } else {
                    // There was some problem, log or handle the error code.
                    Timber.tag(TAG).e("addOnCompleteListener: ")
                }
            }
        }
    }

    /**
     * Reads only from GetSet, never the network; it is called from onResume with cached values and
     * again after a successful fetch with fresh ones.
     */
    private fun setProfile() {
        // Glide is given the application context, so the load is not bound to this fragment's
        // lifecycle; the placeholder shows while loading and on any load error.
        Glide.with(activity.applicationContext).load(GetSet.getUserImage()).error(AppUtils.profilePlaceHolder).placeholder(AppUtils.profilePlaceHolder).into(binding.profileImage)
        binding.txtName.text = Editable.Factory.getInstance().newEditable(GetSet.getName())
        // The float rating is shown as text, e.g. 4.5f becomes "4.5".
        binding.txtRating.text = Editable.Factory.getInstance().newEditable(GetSet.getRating().toString())
        binding.txtEmail.text = GetSet.getEmail()
        // Customer accounts never see the rating row; for other types the bar is filled from the
        // same GetSet rating as the text.
        if (PrefUtils.getString("user_type", "").equals("user")) {
            binding.ratingLay.visibility = View.GONE
        } else {
            binding.ratingLay.visibility = View.VISIBLE
            binding.ratingBar.rating = GetSet.getRating()
        }
    }

    /**
     * Fetches the profile from the endpoint matching "user_type", keyed by the cached user id, and
     * refreshes the saved and in-memory copies before repainting.
     */
    private fun getUserProfile() {
        val params = HashMap<String, String>()
        params["user_id"] = GetSet.getUserId()
        var call: Call<ProfileResponse>? = null
        if (PrefUtils.getString("user_type", "").equals("user")) {
            call = apiInterface.userProfile(params)
        } else {
            call = apiInterface.getTaskerProfile(params)
        }
        // Runs asynchronously; the callbacks come back later and touch the binding and host
        // activity then.
        call.enqueue(object : Callback<ProfileResponse?> {
            override fun onResponse(call: Call<ProfileResponse?>, response: retrofit2.Response<ProfileResponse?>) {
                // Only successful HTTP responses are examined; any other HTTP status leaves the
                // screen showing the cached values with no message.
                if (response.isSuccessful) {
                    val profileResponse = response.body()
                    // statusCode is a field inside the response body, separate from the HTTP
                    // status checked above.
                    if (profileResponse != null && profileResponse.statusCode == 200) {
                        // Each value is saved through PrefUtils and then read back into GetSet, so
                        // the in-memory copy always equals what was saved, defaults included.
                        PrefUtils.save("user_id", profileResponse.userId)
                        PrefUtils.save("name", profileResponse.name)
                        PrefUtils.save("email", profileResponse.email)
                        // A null mobile or image is stored as an empty string rather than the text
                        // "null".
                        PrefUtils.save("mobile", profileResponse.mobile?.toString() ?: "")
                        PrefUtils.save("user_image", profileResponse.userImage?.toString() ?: "")
                        // A successful fetch also marks the account as logged in.
                        PrefUtils.save("logged_in", true)
                        PrefUtils.save("rating", profileResponse.rating)
                        PrefUtils.save("passwordless_login", profileResponse.passwordlessLogin)

                        GetSet.setPasswordlessLogin(PrefUtils.getBoolean("passwordless_login", false))
                        PrefUtils.save("chat_notification", profileResponse.chatNotification)
                        PrefUtils.save("booking_notification", profileResponse.bookingNotification)
                        PrefUtils.save("booking_email", profileResponse.bookingEmail)
                        PrefUtils.save("payment_email", profileResponse.paymentEmail)

                        GetSet.setUserId(PrefUtils.getString("user_id", "").toString())
                        GetSet.setName(PrefUtils.getString("name", "").toString())
                        GetSet.setEmail(PrefUtils.getString("email", "").toString())
                        GetSet.setMobile(PrefUtils.getString("mobile", "").toString())
                        GetSet.setUserImage(PrefUtils.getString("user_image", "").toString())
                        GetSet.setRating(PrefUtils.getFloat("rating", 0.0f))
                        GetSet.setLoggedIn(PrefUtils.getBoolean("logged_in", false))

                        // This block runs only for an exact "tasker", not for every non-"user"
                        // value, so an unexpected type gets the tasker layout but none of these
                        // fields.
                        if (PrefUtils.getString("user_type", "").equals("tasker")) {
                            PrefUtils.save("location", profileResponse.location ?: "")
                            // Coordinates are copied only when AdminData.LIVE_TRACKING is on, and
                            // each one only when present, so a null lat leaves the previous GetSet
                            // value in place.
                            if (AdminData.LIVE_TRACKING) {
                                if (profileResponse.lat != null) GetSet.setLat(profileResponse.lat!!.toDouble())
                                if (profileResponse.lng != null) GetSet.setLng(profileResponse.lng!!.toDouble())
                            }
                            PrefUtils.save("about", profileResponse.about ?: "")
                            PrefUtils.save("stripe_public_key", profileResponse.stripePublicKey)

                            GetSet.setLocation(PrefUtils.getString("location", "").toString())
                            GetSet.setAbout(PrefUtils.getString("about", "").toString())

                            GetSet.setStripePublicKey(PrefUtils.getString("stripe_public_key", "").toString())
                            GetSet.setStripePrivateKey(profileResponse.stripePrivateKey ?: "")

                            PrefUtils.save("profile_verified", profileResponse.profileVerified)
                            GetSet.setProfileVerified(PrefUtils.getBoolean("profile_verified", false))

                            PrefUtils.save("payment_verified", profileResponse.paymentVerified)
                            GetSet.setPaymentVerified(PrefUtils.getBoolean("payment_verified", false))

                            PrefUtils.save("work_mode", profileResponse.workMode)
                            GetSet.setWorkMode(PrefUtils.getBoolean("work_mode", false))

                            // If stripeUrl is null, Kotlin's toString on a nullable gives the text
                            // "null", and that is what gets saved and set here.
                            PrefUtils.save("stripe_url", profileResponse.stripeUrl.toString())

                            GetSet.setStripeUrl(profileResponse.stripeUrl.toString())
                        }
                        // Repaints from the GetSet values just refreshed; the tasker-only fields
                        // are not shown on this screen.
                        setProfile()
                    } else if (profileResponse != null && profileResponse.statusCode == 401) {
                        AppUtils.makeToast(profileResponse.message)
                        GetSet.logout(activity)
                    } else if (profileResponse != null && profileResponse.statusCode == 400) {
                        // A 400 status shows the server's message and keeps the cached profile.
                        AppUtils.makeToast(profileResponse.message)
                    } else {
                        // A null body or any other status code falls through to the generic error
                        // toast.
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                }
            }

            // A network failure is only logged; the screen keeps the cached values painted in
            // onResume.
            override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                call.cancel()
                t.printStackTrace()
            }
        })
    }

    /**
     * dialogType selects the Yes action: "logout" signs out and "deactivate" deactivates the
     * account. The dialog is not cancelable, so only Cancel or a successful sign-out closes it.
     */
    private fun showLogoutDialog(dialogType: String, title: String, message: String) {
        val dialogLogoutBinding = BottomDialogLogoutBinding.inflate(layoutInflater)

        val bottomLogoutDialog = BottomSheetDialog(activity, R.style.BottomSheetDialog)
        bottomLogoutDialog.setContentView(dialogLogoutBinding.root)
        bottomLogoutDialog.setCancelable(false)

        dialogLogoutBinding.txtTitle.text = title
        dialogLogoutBinding.txtMessage.text = message

        // In right-to-left locales the two shaped backgrounds are swapped so each button keeps its
        // outer-edge shape; the tints are the same in both branches.
        if (LocaleManager.isRTL) {
            dialogLogoutBinding.btnYes.background = ContextCompat.getDrawable(activity, R.drawable.bottom_btn_left)
            dialogLogoutBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.colorPrimary)
            dialogLogoutBinding.btnCancel.background = ContextCompat.getDrawable(activity, R.drawable.bottom_btn_right)
            dialogLogoutBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.colorPrimaryDark)
        } else {
            dialogLogoutBinding.btnYes.background = ContextCompat.getDrawable(activity, R.drawable.bottom_btn_right)
            dialogLogoutBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.colorPrimary)
            dialogLogoutBinding.btnCancel.background = ContextCompat.getDrawable(activity, R.drawable.bottom_btn_left)
            dialogLogoutBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(activity, R.color.colorPrimaryDark)
        }

        dialogLogoutBinding.btnYes.setOnClickListener {
            if (dialogType == "logout") {
                // Disabled before the request so repeated taps can't send several sign-outs;
                // callSignout turns it back on when the request fails.
                dialogLogoutBinding.btnYes.setEnabled(false)
                // Notifications are cleared before the request is sent, so they are gone even if
                // sign-out then fails.
                val nManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                nManager.cancelAll()
                callSignout(dialogLogoutBinding.btnYes, bottomLogoutDialog)
            } else if (dialogType == "deactivate") {
                // The deactivate path neither disables the button nor closes the dialog; a
                // successful response leaves that to GetSet.logout.
                callDeactivate()
            }
        }

        dialogLogoutBinding.btnCancel.setOnClickListener {
            bottomLogoutDialog.dismiss()
        }

        // On show, the sheet is expanded fully and set to skip the collapsed state, so the whole
        // dialog is visible at once.
        bottomLogoutDialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from<View>(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.skipCollapsed = true
                bottomSheetBehavior.isHideable = true
            }
        }

        // On dismiss, the sheet behaviour is put back to collapsed.
        bottomLogoutDialog.setOnDismissListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from<View>(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                bottomSheetBehavior.skipCollapsed = true
                bottomSheetBehavior.isHideable = true
            }
        }

        // Guards against showing the same dialog instance twice.
        if (!bottomLogoutDialog.isShowing) {
            bottomLogoutDialog.show()
        }
    }

    /**
     * When offline, no request is made and the host's network-state handler is told the connection
     * is lost.
     */
    private fun callSignout(btnYes: Button?, bottomLogoutDialog: BottomSheetDialog) {
        if (NetworkStatus.isConnected()) {
            var call: Call<HashMap<String, String>>? = null
            if (PrefUtils.getString("user_type", "").equals("user")) {
                call = apiInterface.userLogout(GetSet.getUserId())
            } else {
                call = apiInterface.taskerLogout(GetSet.getUserId())
            }
            call.enqueue(object : Callback<HashMap<String, String>?> {
                override fun onResponse(call: Call<HashMap<String, String>?>, response: retrofit2.Response<HashMap<String, String>?>) {
                    if (response.isSuccessful) {
                        // The status_code string is parsed as an integer, and both 200 and 401
                        // count as signed out; e.g. {"status_code":"401"} logs out just like
                        // "200", while any other code keeps the user signed in.
                        if (response.body() != null && response.body()!!["status_code"] != null && response.body()!!["status_code"]!!.toInt() == 200 || response.body() != null && response.body()!!["status_code"] != null && response.body()!!["status_code"]!!.toInt() == 401) {
                            // Dismisses only if the host is not finishing and the dialog is still
                            // showing, so GetSet.logout runs either way.
                            if (!activity.isFinishing && bottomLogoutDialog != null && bottomLogoutDialog.isShowing) {
                                bottomLogoutDialog.dismiss()
                            }
                            GetSet.logout(activity)
                        } else {
                            // Re-enables Yes so the user can retry after the generic error toast.
                            btnYes!!.isEnabled = true
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                override fun onFailure(call: Call<HashMap<String, String>?>, t: Throwable) {
                    // A transport failure also re-enables Yes, so the dialog stays usable.
                    btnYes!!.isEnabled = true
                    t.printStackTrace()
                    call.cancel()
                }
            })
        } else {
            activity.onNetworkStateChanged(false)
        }
    }

    /**
     * Same endpoint choice and success rule as callSignout (200 or 401 leads to GetSet.logout),
     * but it leaves the dialog and button untouched.
     */
    private fun callDeactivate() {
        if (NetworkStatus.isConnected()) {
            var call: Call<HashMap<String, String>>? = null
            if (PrefUtils.getString("user_type", "").equals("user")) {
                call = apiInterface.userDeactivate(GetSet.getUserId())
            } else {
                call = apiInterface.taskerDeactivate(GetSet.getUserId())
            }
            call.enqueue(object : Callback<HashMap<String, String>?> {
                override fun onResponse(call: Call<HashMap<String, String>?>, response: retrofit2.Response<HashMap<String, String>?>) {
                    if (response.isSuccessful) {
                        if (response.body() != null && response.body()!!["status_code"] != null && response.body()!!["status_code"]!!.toInt() == 200 || response.body() != null && response.body()!!["status_code"] != null && response.body()!!["status_code"]!!.toInt() == 401) {
                            GetSet.logout(activity)
                        } else {
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                override fun onFailure(call: Call<HashMap<String, String>?>, t: Throwable) {
                    TODO("Not yet implemented")
                }
            })
        } else {
            activity.onNetworkStateChanged(false)
        }
    }

    /**
     * Runs on every resume: cached values are painted first so the screen fills at once, then the
     * fetch repaints them when fresh data arrives.
     */
    override fun onResume() {
        super.onResume()
        setProfile()
        getUserProfile()
    }
}
