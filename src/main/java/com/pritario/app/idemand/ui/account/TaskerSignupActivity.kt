/*
 * Runs the tasker sign-up screen: it collects name, email, location, a phone number verified
 * through FirebaseUI phone sign-in and a password, checks them in a fixed order, and posts them to
 * the tasker sign-up API. When AdminData.LIVE_TRACKING is on, the location field is filled from a
 * one-shot device fix turned into an address; Dexter checks permissions first and then the GPS
 * settings. When it is off, the field is filled from SelectLocationActivity instead. Results from
 * phone sign-in, the location picker and the GPS settings dialog all return through
 * onActivityResult by request code. The lat and lng fields are shared by both location paths and
 * the sign-up request. On a 200 status the profile is saved to PrefUtils, copied into GetSet, and
 * the app moves to SelectCategoryActivity on a cleared task.
 */
package com.pritario.app.idemand.ui.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.firebase.ui.auth.AuthUI
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityTaskerSignupBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.GetAddressListener
import com.pritario.app.idemand.helper.callback.OnOkayCancelClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.location.LocationHelper
import com.pritario.app.idemand.ui.location.SelectLocationActivity
import com.pritario.app.idemand.ui.taskerservices.SelectCategoryActivity
import com.pritario.app.idemand.ui.webview.WebViewActivity
import com.pritario.app.idemand.utils.AppPref
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PermissionUtils
import com.pritario.app.idemand.utils.PrefUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * The activity is its own click listener, so every button registered in initView is routed through
 * the single when-block in onClick by view id.
 */
class TaskerSignupActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityTaskerSignupBinding
    /**
     * Set in initValues; setTermsLink and the click handlers read it, so it must be assigned
     * before initView runs.
     */
    lateinit var mContext: Context
    lateinit var apiInterface: ApiInterface
    /**
     * Time of the last ACTION_DOWN on the location field, compared against limit on ACTION_UP to
     * tell a tap from a long press.
     */
    private var pressTime: Long = 0
    /**
     * Maximum press length in milliseconds that still counts as a tap on the location field.
     */
    private var limit = 500L

    private lateinit var dialogLoading: DialogLoadingProgress
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationManager: LocationManager
    /**
     * Stays null unless checkLocation reaches the branch where only background location is
     * permanently denied, so getCurrentLocation otherwise receives a null token and onStop has
     * nothing to cancel.
     */
    private   var cancellationTokenSource: CancellationTokenSource? = null
    /**
     * Built once in createLocationRequest and used only by turnGPSOn to describe the accuracy the
     * settings check should require.
     */
    private var mLocationRequest: LocationRequest? = null
    /**
     * Coordinates of the chosen location, written by the device fix or by the picker result and
     * sent with sign-up when live tracking is on; they stay 0.0 until one of those paths writes
     * them.
     */
    var lat: Double = 0.0
    var lng: Double = 0.0
    /**
     * Address text last returned by SelectLocationActivity, copied into the location field.
     */
    var selectedLocation: String? = null
    /**
     * Set to false when a permission outcome is handled in checkLocation and back to true when the
     * permission alert is dismissed with either button.
     */
    private var isPermissionDialogNeeded = true
    companion object  {
        val TAG: String = TaskerSignupActivity::class.java.simpleName
    }
    /**
     * The binding must be inflated before initValues and initView, and initValues must come before
     * initView, because setTermsLink uses mContext; swapping them would throw on the uninitialised
     * lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaskerSignupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initView()
    }

    /**
     * Creates the API service, the fused location client and the system LocationManager, and
     * builds the location request that turnGPSOn later uses for the settings check.
     */
    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        createLocationRequest()
    }

    /**
     * Wires up the views: it mirrors the arrow, installs input filters, builds both clickable
     * links and registers click and touch handlers.
     */
    private fun initView() {
        dialogLoading = DialogLoadingProgress()
        // Rotating the arrow by 180 degrees makes it point the other way in right-to-left layouts.
        if (LocaleManager.isRTL()) {
            binding.btnUserType.rotation = 180f
        } else {
            binding.btnUserType.rotation = 0f
        }
        // The name is limited to 30 characters and passed through the emoji filter, so with the
        // 3-character minimum in validateSignup a valid name is 3 to 30 characters long.
        binding.edtName.filters = arrayOf(AppUtils.EMOJI_FILTER, InputFilter.LengthFilter(30))
        binding.edtEmail.filters = arrayOf(AppUtils.EMAIL_FILTER)
        setTermsLink()
        setLoginLink()

        binding.txtUserType.setOnClickListener(this)
        binding.btnUserType.setOnClickListener(this)
        binding.edtMobile.setOnClickListener(this)
        binding.btnSignup.setOnClickListener(this)
        binding.btnFacebook.setOnClickListener(this)
        binding.btnGoogle.setOnClickListener(this)
        // A short tap on the location field opens the location picker
        binding.edtLocation.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        pressTime = System.currentTimeMillis()
                    }
                    MotionEvent.ACTION_UP -> {
                        val now = System.currentTimeMillis()
                        // Example: down at 1000 ms and up at 1400 ms gives 400, which is within
                        // 500, so it counts as a tap; up at 1600 ms gives 600, which is not a tap.
                        val isClick = now - pressTime <= limit
                        if (isClick) {
                            checkLocation()
                        }
                        // Returning true on a tap consumes the up event; a longer press returns
                        // false, so the field's own touch handling runs, for example text
                        // selection.
                        return isClick
                    }

                }
                // Any other action, including ACTION_DOWN, returns false so the EditText still
                // receives the event stream.
                return false
            }
        })
    }

    /**
     * The whole terms string is coloured with the primary colour and made into one clickable span
     * covering indices 0 to its length.
     */
    private fun setTermsLink() {
        val string = getString(R.string.terms_and_conditions)
        binding.txtTerms.text = string
        val length = string.length
        val spannableString = SpannableStringBuilder(string)

        val termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // When offline it shows the no-internet snackbar instead of opening the web view;
                // the "tasker_terms" extra tells WebViewActivity which page this is.
                if (!NetworkStatus.isConnected()) {
                    AppUtils.showNoInternetSnack(
                        this@TaskerSignupActivity,
                        binding.parentLay,
                        false
                    )
                } else {
                    val intent = Intent(mContext, WebViewActivity::class.java)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                    intent.putExtra("from", "tasker_terms")
                    startActivity(intent)
                }
            }
        }

        try {
            val primaryColor = ContextCompat.getColor(mContext, R.color.colorPrimary)
            spannableString.setSpan(
                ForegroundColorSpan(primaryColor),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                termsSpan,
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // LinkMovementMethod is what routes taps to the ClickableSpan, and a transparent highlight
        // hides the pressed-link background.
        binding.txtTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.txtTerms.text = spannableString
        binding.txtTerms.highlightColor = Color.TRANSPARENT
    }

    /**
     * Only the part of the have-an-account text from the first occurrence of the login word to the
     * end is coloured red and made clickable; tapping it opens LoginActivity with from set to
     * "tasker".
     */
    private fun setLoginLink() {
        val loginText = getString(R.string.have_an_account)
        val spanText =getString(R.string.login)
        // The span runs from this index to the end of loginText. For example, if the login word
        // started at index 17 of a 22-character string, indices 17 to 22 would be clickable.
        val startIndex: Int = loginText.indexOf(spanText)
        val spannableString = SpannableString(loginText)
        val length = loginText.length
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                )
                intent.putExtra("from", "tasker")
                startActivity(intent)
            }
        }
        // The colour span and the click span use the same range, so the red text and the tappable
        // area match exactly.
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED), startIndex, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            clickableSpan, startIndex, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.txtLogin.movementMethod = LinkMovementMethod.getInstance()
        binding.txtLogin.setHighlightColor(Color.TRANSPARENT)
        binding.txtLogin.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * This is evaluated when the activity is constructed. On API 29 only, the background permission
     * is requested along with fine and coarse.
     */
    val permissions = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
        arrayListOf(
            PermissionUtils.ACCESS_BACKGROUND_LOCATION,
            PermissionUtils.ACCESS_FINE_LOCATION,
            PermissionUtils.ACCESS_COARSE_LOCATION
        )
    } else {
        arrayListOf(
            PermissionUtils.ACCESS_FINE_LOCATION,
            PermissionUtils.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * With live tracking, it asks for the location permissions through Dexter and, depending on
     * the report, goes on to the GPS check and a device fix; otherwise it opens the manual
     * location picker.
     */
    private fun checkLocation() {
        if (AdminData.LIVE_TRACKING) {
            // onSameThread makes Dexter deliver the listener callbacks on the thread that called
            // check, which here is the UI thread, so the callbacks can touch views directly.
            Dexter.withContext(this)
                .withPermissions(permissions)

                .withListener(object : MultiplePermissionsListener, OnOkayCancelClicked {
                    // A null report is ignored. Any outcome not matched below, such as a
                    // foreground permission denied without being permanent, leads to no further
                    // action.
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {

                        report?.let {
                            // All requested permissions granted leads straight to the GPS check
                            // and location fetch.
                            if (report.areAllPermissionsGranted()) {
                                getLocationUpdates()
                            } else if (report.isAnyPermissionPermanentlyDenied) {
                                // Background location is only requested on API 29. If it is the
                                // only permission permanently denied, foreground location is still
                                // enough to fill the field, so the lookup goes ahead.
                                if (report.deniedPermissionResponses.size == 1 &&
                                    report.deniedPermissionResponses[0].requestedPermission.name.equals(
                                        PermissionUtils.ACCESS_BACKGROUND_LOCATION
                                    )
                                ) {

                                    // A fresh token source is made only in this branch, so a later
                                    // onStop can cancel the pending getCurrentLocation call
                                    // started from here.
                                    cancellationTokenSource = CancellationTokenSource()
                                    isPermissionDialogNeeded = false
                                    Timber.tag(TAG).d(
                                        "checkLocation: %s",
                                        report.deniedPermissionResponses[0].requestedPermission.name
                                    )
                                    getLocationUpdates()
                                } else {
                                    // Foreground location is permanently denied, so the system
                                    // dialog can no longer appear; the alert explains why the
                                    // permission is needed and this listener receives its okay or
                                    // cancel.
                                    isPermissionDialogNeeded = false
                                    AppUtils.showPermissionAlert(
                                        this@TaskerSignupActivity,
                                        getString(R.string.permission_rationale_title),
                                        getString(R.string.tasker_location_permission_description),
                                        this
                                    )
                                }
                            } else if (report.deniedPermissionResponses.size == 1 &&
                                report.deniedPermissionResponses[0].requestedPermission.name.equals(
                                    PermissionUtils.ACCESS_BACKGROUND_LOCATION
                                )
                            ) {
                                // Not permanently denied, but background location was the only
                                // refusal; foreground access is enough for a one-shot fix, so the
                                // lookup continues, this time with no token source.
                                isPermissionDialogNeeded = false
                                Timber.tag(TAG).d(
                                    "checkLocation: %s",
                                    report.deniedPermissionResponses[0].requestedPermission.name
                                )
                                getLocationUpdates()
                            }
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>?, token: PermissionToken?
                    ) {
                        // Continuing without a custom rationale lets the system permission dialog
                        // appear again straight away.
                        token?.continuePermissionRequest()
                    }

                    override fun onOkayClicked(obj: Any?) {
                        // Both alert buttons only reset the flag; neither retries the permission
                        // request.
                        isPermissionDialogNeeded = true
                    }

                    override fun onCancelClicked(obj: Any?) {
                        isPermissionDialogNeeded = true
                    }
                }).onSameThread().check()
        } else {
            // Manual path: the picker is given the current field text as "location" when it is not
            // empty, and its result returns under request code 204.
            val intent = Intent(mContext, SelectLocationActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            )

            if (!TextUtils.isEmpty(binding.edtLocation.getText())) {
                intent.putExtra(
                    "location",
                    "${binding.edtLocation.text}"
                )
            }
            startActivityForResult(intent, (204))
        }
    }

    /**
     * GPS must be enabled before a fix is requested; if it is off, turnGPSOn asks for it and
     * continues to getLastLocation on its own when the settings are already satisfied.
     */
    private fun getLocationUpdates() {
        if (!checkGPS()) {
            turnGPSOn()
        } else {
            getLastLocation()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending getCurrentLocation only when checkLocation created a token source;
        // with the field null, the safe call skips it.
        cancellationTokenSource?.cancel()
    }

    /**
     * Only the GPS provider is checked, so location by network alone still counts as off and leads
     * to the settings request.
     */
    fun checkGPS(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Asks Play services whether the device settings meet mLocationRequest. On success it fetches
     * the location at once; on a resolvable failure it shows the system dialog, whose result comes
     * back as REQUEST_CHECK_SETTINGS_GPS and reruns checkLocation. Nothing happens when
     * mLocationRequest is null.
     */
    fun turnGPSOn() {
        mLocationRequest?.let {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest!!)
            val client: SettingsClient = LocationServices.getSettingsClient(this)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
            task.addOnSuccessListener(OnSuccessListener<LocationSettingsResponse> { response ->
                Timber.tag(TAG).d("turnGPSOn: %s ", Gson().toJson(response))
                getLastLocation()
            })
            task.addOnFailureListener(OnFailureListener { e ->
                Timber.tag(TAG).e("turnGPSOn: %s ", e.message)
                // A failure that cannot be resolved is only logged, and a failure to launch the
                // resolution dialog is ignored, so in both cases the location field stays
                // unchanged.
                if (e is ResolvableApiException) {
                    try {
                        e.startResolutionForResult(
                            this@TaskerSignupActivity,
                            PermissionUtils.REQUEST_CHECK_SETTINGS_GPS
                        )
                    } catch (ex: IntentSender.SendIntentException) {
                    }
                }
            })
        }
    }

    /**
     * A 10 s interval, 5 s fastest interval and high accuracy; these values only shape the
     * settings check in turnGPSOn, because getCurrentLocation takes its own priority.
     */
    private fun createLocationRequest() {
        mLocationRequest = LocationRequest.create()
        if (mLocationRequest != null) {

            mLocationRequest!!.interval = 10000
            mLocationRequest!!.fastestInterval = 5000
            mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    @SuppressLint("MissingPermission")
    private fun getLastLocation() {
        // The spinner is shown before the permission check and is hidden by the address callback
        // or by the failure branch.
        binding.locationProgress.visibility = View.VISIBLE
        // It returns only when both fine and coarse are refused, so holding either one is enough
        // to ask for a fix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(PermissionUtils.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                PermissionUtils.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) return

        // getCurrentLocation asks for a single fresh fix rather than a continuous stream of
        // updates.
        val currentLocationTask: Task<Location> =
            fusedLocationClient.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                cancellationTokenSource?.token)
        // A successful task can still carry a null location, so both conditions are checked. lat
        // and lng are stored before the address lookup starts, so they are set even if that lookup
        // never calls back.
        currentLocationTask.addOnCompleteListener { task: Task<Location> ->
            if (task.isSuccessful && task.result != null) {
                val location = task.result
                lat = location.latitude
               lng = location.longitude
                LocationHelper.getAddressFromLatLng(
                    mContext, lat,
                    lng, object : GetAddressListener {
                        // The callback's mContext, lat and lng parameters shadow the activity
                        // fields; only the address string is used, to fill the field and clear any
                        // earlier "select your location" error.
                        override fun onGetAddress(mContext: Context, location: String, lat: Double, lng: Double) {
                            binding.locationProgress.visibility = View.GONE
                            binding.edtLocation.setError(null)
                            binding.edtLocation.setText(
                                Editable.Factory.getInstance().newEditable(location)
                            )
                        }
                    },
                    LocaleManager.getLocale(mContext.resources)
                )
            } else {
                // On failure or an empty result, the spinner is hidden and the error is logged;
                // the field keeps its previous text.
                binding.locationProgress.visibility = View.GONE
                val exception = task.exception
                Timber.tag(TAG).e("getCurrentLocation() result: %s", exception?.message)
            }
        }
    }

    /**
     * Passes the new connection state from BaseActivity to the same snackbar helper that other
     * paths call with false when offline.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Phone entry goes through FirebaseUI's phone provider instead of typing; the verified
            // number comes back in onActivityResult under request code 120.
            R.id.edtMobile -> {
                AppUtils.hideSoftKeyBoard(this)
                val providers = arrayListOf(
                    AuthUI.IdpConfig.PhoneBuilder().build()
                )

                // Create and launch sign-in intent
                startActivityForResult(
                    AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .build(), 120
                )

            }

            // Both the user-type label and its arrow open LoginActivity with from set to "user",
            // switching the screen away from tasker sign-up.
            R.id.txtUserType, R.id.btnUserType -> {
                val intent = Intent(mContext, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                intent.putExtra("from", "user")
                startActivity(intent)
            }

            R.id.edtLocation -> {
                checkLocation()
            }

            R.id.btnGoogle, R.id.btnFacebook -> {
            }

            R.id.btnSignup -> {
                validateSignup()
            }

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time. For example, a name of "Al" fails the 3-character minimum before the email is
     * looked at, and "12345" fails the 6-character password minimum. The password and its
     * confirmation must match exactly as strings, and the terms box must be ticked before
     * callSignup runs.
     */
    private fun validateSignup() {
        if (TextUtils.isEmpty(binding.edtName.text)) {
            binding.edtName.setError(getString(R.string.enter_name))
        } else if ("${binding.edtName.text}".length < 3) {
            binding.edtName.setError(getString(R.string.name_minimum_characters))
        } else if (TextUtils.isEmpty(binding.edtEmail.text)) {
            binding.edtEmail.setError(getString(R.string.enter_email))
        } else if (!AppUtils.isValidEmail(binding.edtEmail.getText().toString())) {
            binding.edtEmail.setError(getString(R.string.enter_valid_email))
        } else if (TextUtils.isEmpty(binding.edtLocation.text)) {
            binding.edtLocation.setError(getString(R.string.select_your_location))
        } else if (TextUtils.isEmpty(binding.edtMobile.text)) {
            binding.edtMobile.setError(getString(R.string.enter_mobile_number))
        } else if (TextUtils.isEmpty(binding.edtPassword.text)) {
            // Reaching the password checks means the mobile field is filled, so any error left on
            // it from an earlier attempt is cleared.
            binding.edtMobile.setError(null)
            binding.edtPassword.setError(getString(R.string.enter_password))
        } else if ("${binding.edtPassword.text}".length < 6) {
            binding.edtMobile.setError(null)
            binding.edtPassword.setError(getString(R.string.password_minimum_characters))
        } else if (TextUtils.isEmpty(binding.edtConfirmPassword.text)) {
            binding.edtConfirmPassword.setError(getString(R.string.enter_confirm_password))
        } else if ("${binding.edtPassword.text}" != "${binding.edtConfirmPassword.text}") {
            binding.edtConfirmPassword.setError(getString(R.string.confirm_password_mismatched))
        } else if (!binding.btnTerms.isChecked) {
            // The terms checkbox has no error slot, so a toast is shown instead.
            AppUtils.makeToast(getString(R.string.accept_terms_description))
        } else {
            callSignup()
        }
    }

    private fun callSignup() {
        // When offline it returns before the loading dialog is shown, so there is nothing to hide.
        if (!NetworkStatus.isConnected()) {
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
            return
        }
        showLoading()
        val params = HashMap<String, String>()
        params["name"] = "${binding.edtName.text}"
        params["email"] = "${binding.edtEmail.text}"
        params["location"] = "${binding.edtLocation.text}"
        // Coordinates are sent only with live tracking; if neither a fix nor picker coordinates
        // were stored, they are sent as "0.0".
        if (AdminData.LIVE_TRACKING) {
            params["lat"] = "${lat}"
            params["lon"] = "${lng}"
        }
        // The mobile number shown in the field is converted by AppUtils into the form the API
        // expects before sending.
        params["mobile"] = AppUtils.getApiPhoneNumber("${binding.edtMobile.text}")
        params["password"] = "${binding.edtPassword.text}"
        // Falls back to an empty string when no device token has been stored yet.
        params["device_token"] = "${AppPref.getString("device_token", "")}"
        params["device_mode"] = "1"
        params["device_platform"] = "android"
        params["language_type"] =
            "${
                LocaleManager.getLanguageCode(
                    mContext
                )
            }"
        // The password is filtered out of the map before logging, so it never reaches the log.
        Timber.tag(TAG).d("callSignup: %s", Gson().toJson(params.filterKeys { it != "password" }))
        apiInterface.taskerSignUp(params).enqueue(object : Callback<ProfileResponse?> {
            override fun onResponse(
                call: Call<ProfileResponse?>,
                response: Response<ProfileResponse?>
            ) {
                // The dialog is hidden before the status is checked, so it closes on every server
                // reply, including unsuccessful HTTP responses that produce no message.
                hideLoading()
                if (response.isSuccessful) {
                    val returnResponse = response.body()
                    // A null body fails both status checks and falls through to the generic error
                    // toast.
                    if (returnResponse?.statusCode == 200) {
                        PrefUtils.save("user_type", "tasker")
                        PrefUtils.save("user_id", returnResponse.userId)
                        PrefUtils.save("name", returnResponse.name)
                        PrefUtils.save("email", returnResponse.email)
                        PrefUtils.save(
                            "mobile",
                            if (returnResponse.mobile != null) "${returnResponse.mobile}" else ""
                        )
                        PrefUtils.save("location", returnResponse.location)
                        PrefUtils.save("Authorization", returnResponse.accessToken)
                        PrefUtils.save("rating", returnResponse.rating)
                        PrefUtils.save("chat_notification", true)
                        PrefUtils.save("booking_notification", true)
                        PrefUtils.save("booking_email", true)
                        PrefUtils.save("payment_email", true)
                        PrefUtils.save("logged_in", true)
                        PrefUtils.save("profile_verified", false)
                        PrefUtils.save("payment_verified", false)
                        PrefUtils.save("work_mode", false)

                        // GetSet is filled by reading the values just saved back from PrefUtils,
                        // so it holds exactly what was stored, with the same defaults a later
                        // launch would see.
                        GetSet.setUserId("${PrefUtils.getString("user_id", "")}")
                        GetSet.setName("${PrefUtils.getString("name", "")}")
                        GetSet.setEmail("${PrefUtils.getString("email", "")}")
                        GetSet.setMobile("${PrefUtils.getString("mobile", "")}")
                        GetSet.setAuthToken("${PrefUtils.getString("Authorization", "")}")
                        GetSet.setLocation("${PrefUtils.getString("location", "")}")
                        GetSet.setRating(PrefUtils.getFloat("rating", 0.0f))
                        GetSet.setLoggedIn(PrefUtils.getBoolean("logged_in", false))
                        GetSet.setProfileVerified(
                            PrefUtils.getBoolean("profile_verified", false)
                        )
                        GetSet.setPaymentVerified(
                            PrefUtils.getBoolean("payment_verified", false)
                        )
                        GetSet.setWorkMode(PrefUtils.getBoolean("work_mode", false))

                        val intent = Intent(this@TaskerSignupActivity, SelectCategoryActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK removes sign-up and everything before
                        // it from the back stack, so Back cannot return here after registering;
                        // the extras tell SelectCategoryActivity it is adding categories right
                        // after sign-up.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.putExtra("from", "signup")
                        intent.putExtra("type", "add")
                        startActivity(intent)
                        finish()
                    } else if (returnResponse?.statusCode == 400) {
                        // A 400 status shows the server's own message text.
                        AppUtils.makeToast(returnResponse.message)
                    } else {
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                }
            }

            // A network or parsing failure only hides the dialog and prints the trace, without a
            // message to the user.
            override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                call.cancel()
                t.printStackTrace()
                hideLoading()
            }
        })

    }

    /**
     * Results arrive by request code: 120 is phone verification, 204 is the location picker, and
     * REQUEST_CHECK_SETTINGS_GPS is the GPS settings dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == (120)) {
            hideLoading()

            // Successfully signed in
            if (resultCode == Activity.RESULT_OK) {
                // The verified number is read from the Firebase user and formatted into the mobile
                // field, then the Firebase session is signed out, so only the number is kept.
                val user = FirebaseAuth.getInstance().currentUser
                binding.edtMobile.setError(null)
                binding.edtMobile.setText(
                    Editable.Factory.getInstance().newEditable(
                        AppUtils.getFormattedPhoneNumber(
                            "${user?.phoneNumber}"
                        )
                    )
                )
                AuthUI.getInstance()
                    .signOut(this)
                    .addOnCompleteListener { task -> // user is now signed out
                    }
            }
        } else if (requestCode == (204)) {
            // A cancelled picker leaves the field and the coordinates unchanged.
            if (resultCode == Activity.RESULT_OK) {
                selectedLocation = data?.getStringExtra("location")
                try {
                    // Coordinates are read only when a "lat" extra is present, with longitude
                    // taken from "lon"; otherwise the earlier lat and lng stay. The catch also
                    // covers a null data intent.
                    if (data?.hasExtra("lat")!!) {
                        lat = data.getDoubleExtra("lat", 0.0)
                        lng = data.getDoubleExtra("lon", 0.0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                binding.edtLocation.error = null
                binding.edtLocation.text = Editable.Factory.getInstance()
                    .newEditable(selectedLocation)
            }
        } else if (requestCode == PermissionUtils.REQUEST_CHECK_SETTINGS_GPS) {
            // Only an accepted settings change leads through checkLocation again.
            if (resultCode == Activity.RESULT_OK) {
                checkLocation()
            }
        }
    }

    /**
     * The isAdded check stops the same dialog fragment from being shown twice while a request is
     * still running.
     */
    private fun showLoading() {
        if (!dialogLoading.isAdded) {
            dialogLoading.show(supportFragmentManager, TAG)
        }
    }

    private fun hideLoading() {
        if (dialogLoading.isAdded) {
            // dismissAllowingStateLoss lets a network callback close the dialog even after the
            // activity's state has been saved, for example when it arrives in the background.
            dialogLoading.dismissAllowingStateLoss()
        }
    }
}
