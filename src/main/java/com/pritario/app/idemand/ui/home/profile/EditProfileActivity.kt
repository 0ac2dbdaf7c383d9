/*
 * Lets the signed-in account edit its profile (name, email, phone, password row, bio and location)
 * and sends the edits to the server, then keeps the returned profile in PrefUtils and GetSet. Form
 * values come from GetSet on create and again after a successful save; onSaveClicked checks the
 * fields in a fixed order and passes to saveProfile, which picks the user or tasker endpoint from
 * the stored "user_type". Location comes from SelectLocationActivity, or, when
 * AdminData.LIVE_TRACKING is on, from a permission check, a GPS settings check and a
 * fused-location fix, with lat and lng held in fields until save. The phone number is verified
 * through a FirebaseUI phone sign-in, and a new picture goes through ImagePicker,
 * ImageCropActivity and a size check before reaching handleImageResult. Most results come back
 * through onActivityResult by request code; the location picker uses an activity result launcher
 * instead.
 */
package com.pritario.app.idemand.ui.home.profile

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityEditProfileBinding
import com.pritario.app.idemand.external.imageutils.ImagePicker
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnOkayCancelClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.image.FullScreenImageActivity
import com.pritario.app.idemand.ui.image.ImageCropActivity
import com.pritario.app.idemand.ui.location.SelectLocationActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.FileUriUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PermissionUtils
import com.pritario.app.idemand.utils.PrefUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.DialogOnAnyDeniedMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.File

/**
 * Implements View.OnClickListener so the rows registered in initView share one dispatcher,
 * onClick; BaseActivity supplies the onNetworkStateChanged hook.
 */
class EditProfileActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Used as the Timber log tag and as the fragment tag when the loading dialog is shown.
         */
        internal val TAG = EditProfileActivity::class.java.simpleName
    }

    /**
     * All lateinit fields are set inside onCreate (binding first, then initValues), so no method
     * that touches them may run before onCreate.
     */
    internal lateinit var binding: ActivityEditProfileBinding
    internal lateinit var mContext: Context
    lateinit var apiInterface: ApiInterface
    /**
     * Built with createUploadService and used only for the multipart image upload; apiInterface
     * carries the plain profile save.
     */
    lateinit var uploadInterface: ApiInterface
    private lateinit var dialogLoading: DialogLoadingProgress
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationManager: LocationManager
    /**
     * Both start at 0.0 and change only when the location picker result carries a "lat" extra
     * under LIVE_TRACKING; saveProfile sends them whenever LIVE_TRACKING is on, so with no pick
     * the request carries "0.0".
     */
    internal var lat: Double = 0.0
    internal var lng: Double = 0.0
    /**
     * Built by createLocationRequest at the end of onCreate; turnGPSOn does nothing while it is
     * still null.
     */
    private var mLocationRequest: LocationRequest? = null
    /**
     * A new source is made on every LIVE_TRACKING attempt in checkLocation; its token goes to
     * getCurrentLocation, and while it is null the call gets a null token.
     */
    private var cancellationTokenSource: CancellationTokenSource? = null
    /**
     * pressTime and limit turn the location field's touches into a tap test: down at 1000 ms and
     * up at 1400 ms gives 400, which is at most 500, so checkLocation runs; up at 1600 ms gives
     * 600 and is ignored.
     */
    private var pressTime: Long = 0L
    private var limit = 500L
    /**
     * Set false whenever this screen answers a denial itself (alert shown, or only background
     * location denied) and set back to true by either button of that alert.
     */
    private var isPermissionDialogNeeded = true

    /**
     * On Android Q, background location is a separate permission and is requested together with
     * fine and coarse. From Android R it cannot be combined with them, so only foreground is asked.
     */
    val permissions: ArrayList<String> =
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            arrayListOf(
                PermissionUtils.ACCESS_BACKGROUND_LOCATION,
                PermissionUtils.ACCESS_FINE_LOCATION,
                PermissionUtils.ACCESS_COARSE_LOCATION
            )
        } else arrayListOf(PermissionUtils.ACCESS_FINE_LOCATION, PermissionUtils.ACCESS_COARSE_LOCATION)

    /**
     * Both are built in initPermissionListeners; the composite wraps the dialog listener, which
     * shows the camera-and-storage explanation when any permission is denied.
     */
    lateinit var cameraStorageListener: MultiplePermissionsListener
    lateinit var cameraStorageDialogListener: MultiplePermissionsListener
    /**
     * Registered as a property initializer so the launcher exists before the activity reaches
     * STARTED, as the Activity Result API requires; a result other than RESULT_OK leaves the
     * field, lat and lng unchanged.
     */
    private val locationResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                try {
                    if (AdminData.LIVE_TRACKING) {
                        // Coordinates arrive under the keys "lat" and "lon"; a missing "lon" falls
                        // back to 0.0, and the catch keeps a bad extra from stopping the text
                        // update below.
                        if (data != null && data.hasExtra("lat")) {
                            lat = data.getDoubleExtra("lat", 0.0)
                            lng = data.getDoubleExtra("lon", 0.0)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Clears any earlier validation error so the field shows only the newly chosen
                // place name.
                binding.edtLocation.error = null
                binding.edtLocation.text = Editable.Factory.getInstance()
                    .newEditable(data?.getStringExtra("location"))
            }
        }

    /**
     * The order matters: the binding must exist before initValues and initView use it, and
     * initPermissionListeners needs mContext from initValues.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initPermissionListeners()
        initView()
        createLocationRequest()
    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        uploadInterface = ApiClient.createUploadService(ApiInterface::class.java)
        dialogLoading = DialogLoadingProgress()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Mirrors the direction arrows and the edit icon offset for right-to-left locales: 180 degrees
     * and -8 px there, 0 degrees and +8 px otherwise.
     */
    private fun initView() {
        if (LocaleManager.isRTL) {
            binding.toolBar.btnBack!!.rotation = 180F
            binding.btnChangePassword.rotation = 180F
            binding.btnMobile.rotation = 180F
            binding.btnLocation.rotation = 180F
            binding.iconEdit.translationX = -8F
        } else {
            binding.toolBar.btnBack!!.rotation = 0F
            binding.btnChangePassword.rotation = 0F
            binding.btnMobile.rotation = 0F
            binding.btnLocation.rotation = 0F
            binding.iconEdit.translationX = 8F
        }
        // Set title
        binding.toolBar.txtTitle!!.text = getString(R.string.edit_profile)

        // Plain users see no bio or location rows; every other user type sees both, and under
        // LIVE_TRACKING the location row is disabled so its own click does not fire.
        if (PrefUtils.getString("user_type", "") == "user") {
            binding.bioLay.visibility = View.GONE
            binding.locationLay.visibility = View.GONE
        } else {
            binding.bioLay.visibility = View.VISIBLE
            binding.locationLay.visibility = View.VISIBLE
            if (AdminData.LIVE_TRACKING) {
                binding.locationLay.isEnabled = false
            }
        }

        // Passwordless accounts hide the password row; onSaveClicked skips its password checks for
        // them in the same way.
        if (PrefUtils.getBoolean("passwordless_login", false)) {
            binding.passwordLay.visibility = View.GONE
        } else {
            binding.passwordLay.visibility = View.VISIBLE
        }

        // Names are capped at 30 characters here, and onSaveClicked requires at least 3, so a
        // saved name is 3 to 30 characters after the emoji filter.
        binding.edtName.filters = arrayOf(AppUtils.EMOJI_FILTER, InputFilter.LengthFilter(30))
        binding.edtEmail.filters = arrayOf(AppUtils.EMAIL_FILTER)

        // Runs after the filters are set, so text written into the fields is also shaped by the
        // emoji filter and the 30-character cap.
        setProfile()

        binding.toolBar.btnBack!!.setOnClickListener { onBackPressed() }
        binding.edtMobile.setOnClickListener(this)
        binding.edtPassword.setOnClickListener(this)
        binding.btnChangePassword.setOnClickListener(this)
        binding.locationLay.setOnClickListener(this)
        binding.btnLocation.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        // A touch listener stands in for a click listener so a short tap starts the location flow
        // while a longer press is passed on to the EditText. DOWN returns false so the EditText
        // still gets the rest of the gesture.
        binding.edtLocation.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressTime = System.currentTimeMillis()
                    return@setOnTouchListener false
                }

                MotionEvent.ACTION_UP -> {
                    val currentTime = System.currentTimeMillis()
                    return@setOnTouchListener if (currentTime - pressTime <= limit) {
                        // Short click, navigate to activity
                        checkLocation()
                        true // Consume touch event
                    } else {
                        // Long press, ignore
                        false
                    }
                }

                else -> return@setOnTouchListener false
            }
        }
    }

    /**
     * Builds the camera-and-storage listeners; it needs mContext, so it runs after initValues.
     */
    private fun initPermissionListeners() {
        cameraStorageDialogListener =
            DialogOnAnyDeniedMultiplePermissionsListener.Builder.withContext(mContext)
                .withTitle(getString(R.string.camera_and_storage_permission))
                .withMessage(getString(R.string.camera_storage_permission_description))
                .withButtonText(android.R.string.ok)
                .withIcon(R.mipmap.ic_launcher)
                .build()

        cameraStorageListener = CompositeMultiplePermissionsListener(cameraStorageDialogListener)
    }

    /**
     * Copies the profile held in GetSet into the header texts and form fields; it runs once on
     * create and again after a successful save.
     */
    private fun setProfile() {
        //Set values
        setProfileImage()
        binding.txtName.text = Editable.Factory.getInstance().newEditable(GetSet.getName())
        binding.txtEmail.text = Editable.Factory.getInstance().newEditable(GetSet.getEmail())
        binding.edtEmail.setText(Editable.Factory.getInstance().newEditable(GetSet.getEmail()))
        binding.edtName.setText(Editable.Factory.getInstance().newEditable(GetSet.getName()))
        // The password row only opens Change password; it shows a masked placeholder for save's check.
        binding.edtPassword.setText("********")
        // An empty stored number leaves the field blank, which onSaveClicked then blocks with a
        // toast until a number is verified.
        if (!GetSet.getMobile().isNullOrEmpty()) {
            binding.edtMobile.setText(
                Editable.Factory.getInstance()
                    .newEditable(AppUtils.getFormattedPhoneNumber(GetSet.getMobile()))
            )
        }
        binding.edtLocation.setText(Editable.Factory.getInstance().newEditable(GetSet.getLocation()))
        // The bio is filled only for "tasker"; other non-user types see an empty bio even though
        // the row is visible.
        if (PrefUtils.getString("user_type", "") == "tasker")
            binding.edtBio.setText(
                if (GetSet.getAbout()
                        .isNullOrEmpty()
                ) Editable.Factory.getInstance().newEditable("") else Editable.Factory.getInstance()
                    .newEditable(GetSet.getAbout())
            )
    }

    /**
     * Loads through the application context, so the request is not tied to this activity's
     * lifecycle; the placeholder shows while loading and when the load fails. It is also called to
     * put back the stored image after a failed upload or a cancelled crop.
     */
    private fun setProfileImage() {
        //Set profile
        Glide.with(applicationContext)
            .load(GetSet.getUserImage())
            .error(AppUtils.profilePlaceHolder)
            .placeholder(AppUtils.profilePlaceHolder)
            .into(binding.profileImage)
    }

    /**
     * BaseActivity calls this on connectivity changes; the snack is shown or hidden to match the
     * new state.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    /**
     * Maps the clicked view id to its handler; a null view or an id that matches none of these
     * does nothing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.edtMobile || v?.id == R.id.btnMobile)
            onMobileClicked()
        else if (v?.id == R.id.edtPassword || v?.id == R.id.btnChangePassword)
            onPasswordClicked()
        else if (v?.id == R.id.edtLocation || v?.id == R.id.btnLocation)
            onLocationClicked()
        else if (v?.id == R.id.btnSave)
            onSaveClicked()
    }

    @SuppressLint("NewApi")
    override fun onResume() {
        super.onResume()
    }

    /**
     * Cancels a pending getCurrentLocation, so its callback sees an unsuccessful task and does not
     * fill the location field after the screen has stopped.
     */
    override fun onStop() {
        super.onStop()
        cancellationTokenSource?.cancel()
    }

    /**
     * Two paths: under LIVE_TRACKING it checks location permissions and may request a device fix;
     * otherwise it opens the picker with the current text as the "location" extra so the picker
     * can start from it.
     */
    private fun checkLocation() {
        if (AdminData.LIVE_TRACKING) {
            cancellationTokenSource = CancellationTokenSource()
            // onSameThread makes Dexter deliver the listener callbacks on the calling thread
            // rather than a background one.
            Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(LocationPermissionListener())
                .onSameThread()
                .check()
        } else {
            val intent = Intent(mContext, SelectLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (!TextUtils.isEmpty(binding.edtLocation.text))
                intent.putExtra("location", binding.edtLocation.text.toString())
            locationResult.launch(intent)
        }
    }

    /**
     * Decides after the permission check whether to go on to a fix. It also implements
     * OnOkayCancelClicked so it can be the callback of the alert it shows.
     */
    private inner class LocationPermissionListener :
        MultiplePermissionsListener, OnOkayCancelClicked {

        /**
         * All granted goes straight to a fix. If the only denied permission is background
         * location, that still counts as enough because foreground access was given; for example
         * on Android Q with fine and coarse granted and background refused there is one denied
         * response, so the fix proceeds. Any other permanent denial shows the settings alert, and
         * any other plain denial does nothing.
         */
        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
            report?.let {
                if (report.areAllPermissionsGranted()) {
                    getLocationUpdates()
                } else if (report.isAnyPermissionPermanentlyDenied) {
                    if (report.deniedPermissionResponses.size == 1) {
                        val permission = report.deniedPermissionResponses[0]
                        if (permission.requestedPermission.name == PermissionUtils.ACCESS_BACKGROUND_LOCATION) {
                            isPermissionDialogNeeded = false
                            getLocationUpdates()
                        } else {
                            isPermissionDialogNeeded = false
                            AppUtils.showPermissionAlert(
                                this@EditProfileActivity,
                                getString(R.string.permission_rationale_title),
                                getString(R.string.tasker_location_permission_description),
                                this
                            )
                        }
                    } else {
                        isPermissionDialogNeeded = false
                        AppUtils.showPermissionAlert(
                            this@EditProfileActivity,
                            getString(R.string.permission_rationale_title),
                            getString(R.string.tasker_location_permission_description),
                            this
                        )
                    }
                } else {
                    if (report.deniedPermissionResponses.size == 1) {
                        val permission = report.deniedPermissionResponses[0]
                        if (permission.requestedPermission.name == PermissionUtils.ACCESS_BACKGROUND_LOCATION) {
                            isPermissionDialogNeeded = false
                            getLocationUpdates()
                        }
                    }
                }
            }
        }

        /**
         * Continues without a custom rationale, so the system permission dialog is shown again.
         */
        override fun onPermissionRationaleShouldBeShown(
            permissions: MutableList<PermissionRequest>,
            token: PermissionToken?
        ) {
            token?.continuePermissionRequest()
        }

        override fun onOkayClicked(context: Any?) {
            isPermissionDialogNeeded = true
        }

        override fun onCancelClicked(context: Any?) {
            isPermissionDialogNeeded = true
        }
    }

    /**
     * With the GPS provider on, a fix is requested at once; otherwise turnGPSOn checks the
     * settings and requests the fix itself, or asks the user to enable location.
     */
    private fun getLocationUpdates() {
        if (!checkGPS())
            turnGPSOn()
        else
            getLastLocation()
    }

    /**
     * Takes a View to match the click-handler signature. It opens the stored profile image in full
     * screen, marked with "from" = "profile".
     */
    fun onProfileImageClicked(view: View) {
        val intent = Intent(
            mContext,
            FullScreenImageActivity::class.java
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra("file_path", GetSet.getUserImage())
        intent.putExtra("from", "profile")
        startActivity(intent)
    }

    /**
     * The storage permission depends on the API level: READ_EXTERNAL_STORAGE from Android Q on,
     * WRITE_EXTERNAL_STORAGE below it, always together with CAMERA. Only when every permission is
     * granted does the picker open with IMAGE_REQ_CODE, and onActivityResult handles its result; a
     * permanent denial shows an alert and a plain denial does nothing.
     */
    fun onEditImageClicked(view: View) {
        val permission: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.WRITE_EXTERNAL_STORAGE
        Dexter.withContext(this).withPermissions(
            permission,
            Manifest.permission.CAMERA
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                report?.let {
                    if (report.areAllPermissionsGranted()) {
                        ImagePicker.pickImage(
                            this@EditProfileActivity,
                            mContext.getString(R.string.open_with), PermissionUtils.IMAGE_REQ_CODE
                        )
                    } else if (report.isAnyPermissionPermanentlyDenied) {
                        AppUtils.showPermissionAlert(
                            this@EditProfileActivity,
                            getString(R.string.permission_rationale_title),
                            getString(R.string.camera_storage_permission_description)
                        )
                    }
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>,
                token: PermissionToken?
            ) {
                token?.continuePermissionRequest()
            }
        }).onSameThread().check()
    }

    private fun onLocationClicked() {
        checkLocation()
    }

    /**
     * Checks only the GPS provider, so a device with just network location on still counts as off
     * and goes through turnGPSOn.
     */
    fun checkGPS(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Checks the device settings against mLocationRequest. Success requests the fix directly; a
     * resolvable failure opens the system dialog, whose answer returns to onActivityResult under
     * REQUEST_CHECK_SETTINGS_GPS; any other failure ends the flow silently.
     */
    fun turnGPSOn() {
        if (mLocationRequest != null) {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest!!)
            val settingsClient = LocationServices.getSettingsClient(this)
            val task = settingsClient.checkLocationSettings(builder.build())
            task.addOnSuccessListener { locationSettingsResponse ->
                Timber.tag(TAG).d("turnGPSOn: %s ", Gson().toJson(locationSettingsResponse))
                getLastLocation()
            }
            task.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        e.startResolutionForResult(
                            this@EditProfileActivity,
                            PermissionUtils.REQUEST_CHECK_SETTINGS_GPS
                        )
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error.
                    }
                }
            }
        }
    }

    /**
     * 10 s interval, 5 s fastest interval and high accuracy; here it is used only to describe the
     * needed settings to the settings check, while the fix itself comes from getCurrentLocation.
     */
    private fun createLocationRequest() {
        mLocationRequest = LocationRequest.create()?.apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * Despite the name, this asks for a fresh fix with getCurrentLocation rather than the cached
     * last one. It returns silently when neither fine nor coarse location is granted. A failed,
     * cancelled or null fix does nothing; a real fix fills the location field with its address.
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocation() {
        // Before Android M, permissions are granted at install, so the runtime check is skipped;
        // from M on, either fine or coarse access is enough to proceed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(PermissionUtils.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(PermissionUtils.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        fusedLocationClient.getCurrentLocation(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            cancellationTokenSource?.token
        ).addOnCompleteListener(LastLocationCompleteListener(this))
    }

    /**
     * Hides the keyboard, then starts a FirebaseUI sign-in offering only the phone provider. The
     * result comes back to onActivityResult under request code 120, which copies the verified
     * number and signs out of Firebase.
     */
    fun onMobileClicked() {
        AppUtils.hideSoftKeyBoard(mContext as AppCompatActivity)
        val providers: MutableList<AuthUI.IdpConfig> =
            ArrayList()
        providers.add(AuthUI.IdpConfig.PhoneBuilder().build())
        // Create and launch sign-in intent
        startActivityForResult(
            AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .build(), 120
        )
    }

    /**
     * Changing the password happens on its own screen; this screen never edits or sends a
     * password.
     */
    fun onPasswordClicked() {
        val intent = Intent(mContext, ChangePasswordActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    /**
     * The checks run in order and stop at the first failure, so only one error shows at a time;
     * for example the name "Al" has length 2 and stops at the minimum-length check. Passwordless
     * accounts skip both password checks, and taskers must have a location on either path.
     */
    fun onSaveClicked() {
        if (TextUtils.isEmpty(binding.edtName.text)) {
            binding.edtName.error = getString(R.string.enter_name)
        } else if (binding.edtName.text.toString().length < 3) {
            binding.edtName.error = getString(R.string.name_minimum_characters)
        } else if (TextUtils.isEmpty(binding.edtEmail.text)) {
            binding.edtEmail.error = getString(R.string.enter_email)
        } else if (!AppUtils.isValidEmail(binding.edtEmail.text.toString())) {
            binding.edtEmail.error = getString(R.string.enter_valid_email)
        } else if (TextUtils.isEmpty(binding.edtMobile.text)) {
            AppUtils.makeToast(getString(R.string.enter_mobile_number))
        } else if (PrefUtils.getBoolean("passwordless_login", false)) {
            if (PrefUtils.getString("user_type", "") == "tasker") {
                if (TextUtils.isEmpty(binding.edtLocation.text)) {
                    AppUtils.makeToast(getString(R.string.select_your_location))
                } else
                    saveProfile()
            } else {
                saveProfile()
            }
        } else if (TextUtils.isEmpty(binding.edtPassword.text)) {
            // Clears a stale mobile error so only the password error is visible.
            binding.edtMobile.error = null
            binding.edtPassword.error = getString(R.string.enter_password)
        } else if (binding.edtPassword.text.toString().length < 6) {
            binding.edtMobile.error = null
            binding.edtPassword.error = getString(R.string.password_minimum_characters)
        } else if (PrefUtils.getString("user_type", "") == "tasker") {

            if (TextUtils.isEmpty(binding.edtLocation.text)) {
                AppUtils.makeToast(getString(R.string.select_your_location))
            } else
                saveProfile()
        } else {
            saveProfile()
        }
    }

    /**
     * Offline, it only shows the no-internet snack. Otherwise it sends name, mobile and user id;
     * location and about are added only when non-empty, and lat/lon only under LIVE_TRACKING.
     */
    private fun saveProfile() {
        if (NetworkStatus.isConnected()) {
            showLoading()

            val map = HashMap<String, String>()
            map["user_id"] = GetSet.getUserId().toString()
            map["name"] = binding.edtName.text.toString()
            // The displayed number is formatted for reading, so it is converted back to the API
            // form before sending.
            map["mobile"] = AppUtils.getApiPhoneNumber(binding.edtMobile.text.toString())
            if (!TextUtils.isEmpty(binding.edtLocation.text))
                map["location"] = binding.edtLocation.text.toString()
            if (AdminData.LIVE_TRACKING) {
                map["lat"] = lat.toString()
                map["lon"] = lng.toString()
            }
            if (!TextUtils.isEmpty(binding.edtBio.text))
                map["about"] = binding.edtBio.text.toString()

            Timber.tag(TAG).d("saveProfile: %s", Gson().toJson(map))

            val call: Call<ProfileResponse>
            // The request map is the same for both endpoints; only the stored "user_type" picks
            // which one receives it.
            if (PrefUtils.getString("user_type", "") == "user") {
                call = apiInterface.userProfile(map)
            } else {
                call = apiInterface.getTaskerProfile(map)
            }
            call.enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(
                    call: Call<ProfileResponse>,
                    response: Response<ProfileResponse>
                ) {
                    // The dialog is hidden before the body is read, so it also closes on an
                    // unsuccessful HTTP response, which shows nothing else.
                    hideLoading()
                    if (response.isSuccessful) {
                        val profile = response.body()
                        // statusCode 200 stores the profile, 401 shows the message and logs out,
                        // 400 shows only the message, and any other code or a null body shows a
                        // generic error.
                        if (profile != null && profile.statusCode == 200) {

                            // Put values to preference
                            PrefUtils.save("user_id", profile.userId)
                            PrefUtils.save("name", profile.name)
                            PrefUtils.save("email", profile.email)
                            // A null mobile or image is stored as an empty string, so the later
                            // GetSet reads get "" rather than null.
                            PrefUtils.save("mobile", profile.mobile?.toString() ?: "")
                            PrefUtils.save("user_image", profile.userImage?.toString() ?: "")
                            PrefUtils.save("logged_in", true)
                            PrefUtils.save("rating", profile.rating)
                            // The passwordless flag is written first and then read back, so GetSet
                            // matches the stored preference.
                            PrefUtils.save("passwordless_login", profile.passwordlessLogin)
                            GetSet.setPasswordlessLogin(
                                PrefUtils.getBoolean(
                                    "passwordless_login", false
                                )
                            )

                            // Tasker-only fields are stored only for taskers; for other types
                            // those preferences keep their earlier values.
                            if (PrefUtils.getString("user_type", "") == "tasker") {
                                PrefUtils.save("location", profile.location)
                                if (AdminData.LIVE_TRACKING) {
                                    // Coordinates are copied into GetSet only when the server
                                    // returns them, so a null leaves the previous values.
                                    if (profile.lat != null)
                                        GetSet.setLat(profile.lat!!.toDouble())
                                    if (profile.lng != null)
                                        GetSet.setLng(profile.lng!!.toDouble())
                                }
                                PrefUtils.save("about", profile.about ?: "")
                                PrefUtils.save("stripe_public_key", profile.stripePublicKey)
                                PrefUtils.save("profile_verified", profile.profileVerified)
                                GetSet.setProfileVerified(
                                    PrefUtils.getBoolean(
                                        "profile_verified",
                                        false
                                    )
                                )
                                PrefUtils.save("payment_verified", profile.paymentVerified)
                                GetSet.setPaymentVerified(
                                    PrefUtils.getBoolean(
                                        "payment_verified",
                                        false
                                    )
                                )
                                PrefUtils.save("work_mode", profile.workMode)
                                GetSet.setWorkMode(
                                    PrefUtils.getBoolean(
                                        "work_mode",
                                        false
                                    )
                                )

                                GetSet.setLocation(PrefUtils.getString("location", "").toString())
                                GetSet.setAbout(PrefUtils.getString("about", "").toString())
                                GetSet.setStripePublicKey(
                                    PrefUtils.getString(
                                        "stripe_public_key",
                                        ""
                                    ).toString()
                                )
                                GetSet.setStripePrivateKey(profile.stripePrivateKey ?: "")
                                PrefUtils.save("stripe_url", "${profile.stripeUrl}")
                                GetSet.setStripeUrl("${profile.stripeUrl}")
                            }

                            // The common fields are copied from preferences into GetSet so both
                            // hold the same values; setProfile then reads GetSet before the screen
                            // closes.
                            GetSet.setUserId(PrefUtils.getString("user_id", "").toString())
                            GetSet.setName(PrefUtils.getString("name", "").toString())
                            GetSet.setEmail(PrefUtils.getString("email", "").toString())
                            GetSet.setMobile(PrefUtils.getString("mobile", "").toString())
                            GetSet.setUserImage(PrefUtils.getString("user_image", "").toString())
                            GetSet.setRating(PrefUtils.getFloat("rating", 0.0f))
                            GetSet.setLoggedIn(PrefUtils.getBoolean("logged_in", false))
                            setProfile()
                            AppUtils.makeToast(mContext.getString(R.string.profile_updated_successfully))
                            finish()
                        } else if (profile != null && profile.statusCode == 401) {
                            AppUtils.makeToast(profile.message)
                            GetSet.logout(this@EditProfileActivity)
                        } else if (profile != null && profile.statusCode == 400) {
                            AppUtils.makeToast(profile.message)
                        } else {
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                // A network failure only hides the dialog; no message is shown and the form stays
                // as entered.
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else AppUtils.showNoInternetSnack(this, binding.parentLay, false)
    }

    /**
     * Offline, it only shows the snack. The MIME type comes from the file extension and falls back
     * to image/jpeg; for example a path with no extension gives "", the lookup returns null and
     * the fallback is used. The file goes in the "image" part with the user id as a plain text
     * part.
     */
    fun uploadImage(file: File) {
        if (NetworkStatus.isConnected()) {
            showLoading()

            val path = file.absolutePath
            val extension = MimeTypeMap.getFileExtensionFromUrl(path)
            val contentType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/jpeg"
            val requestFile = ApiClient.createUploadRequestBody(file, contentType)
            val body =
                MultipartBody.Part.createFormData(
                    "image",
                    FileUriUtils.getFileName(path),
                    requestFile
                )
            val userId = ApiClient.toPlainTextBody(GetSet.getUserId())


            val call: Call<HashMap<String, String>>
            // The multipart body is the same for both types; only the stored "user_type" picks the
            // upload endpoint.
            if (PrefUtils.getString("user_type", "") == "user") {
                call = uploadInterface.uploadUserProfile(body, userId)
            } else {
                call = uploadInterface.uploadTaskerProfile(body, userId)
            }
            call.enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(
                    call: Call<HashMap<String, String>>,
                    response: Response<HashMap<String, String>>
                ) {
                    if (response.isSuccessful) {
                        val res = response.body()
                        // Success needs "status_code" to read as 200; then the returned "image"
                        // URL is stored and copied into GetSet. Any other reply puts the stored
                        // image back.
                        if (res != null && res["status_code"]?.toInt() == 200) {
                            PrefUtils.save("user_image", "${res["image"]}")
                            GetSet.setUserImage(PrefUtils.getString("user_image", "").toString())
                            AppUtils.makeToast(mContext.getString(R.string.profile_image_updated_successfully))
                        } else {
                            setProfileImage()
                        }
                    } else {
                        setProfileImage()
                    }
                    // The dialog is hidden only after the success or error branch has run.
                    hideLoading()
                }

                // After a network failure the stored image goes back into the view in place of the
                // local preview.
                override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                    setProfileImage()
                }
            })
        } else AppUtils.showNoInternetSnack(this, binding.parentLay, false)
    }

    /**
     * Routes each result by request code: 120 is the phone sign-in, IMAGE_REQ_CODE the image
     * picker, 203 the crop screen, and REQUEST_CHECK_SETTINGS_GPS the location settings dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 120) {
            if (resultCode == RESULT_OK) {
                val auth = FirebaseAuth.getInstance()
                val mUser = auth.currentUser

                // Put values to the views
                binding.edtMobile.error = null
                // Takes the verified number from the current Firebase user, formats it for display
                // and clears any earlier mobile error.
                binding.edtMobile.text = Editable.Factory.getInstance().newEditable(
                    AppUtils.getFormattedPhoneNumber("${mUser?.phoneNumber}")
                )
                // Sign out from firebase
                AuthUI.getInstance().signOut(this)
                    .addOnCompleteListener(ActivityResultCompleteListener)
            }
        } else if (requestCode == PermissionUtils.IMAGE_REQ_CODE) {
            if (resultCode == RESULT_OK) {

                // The picked path is wrapped in a content URI from the app's FileProvider
                // (authority from R.string.file_provider) and sent to the crop screen under
                // request code 203.
                val filePath = ImagePicker.getImagePathFromResult(this, requestCode, resultCode, data)
                if (filePath != null) {
                    val file = File(filePath)
                    val fileUri: Uri? = FileProvider.getUriForFile(
                        mContext,
                        mContext.getString(R.string.file_provider),
                        file
                    )
                    val intent = Intent(mContext, ImageCropActivity::class.java)
                    intent.data = fileUri
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    startActivityForResult(intent, 203)
                }
            }
        } else if (requestCode == 203) {
            if (resultCode == RESULT_OK) {
                // The size check runs in a coroutine off the main thread with a limit of 5 * 1024
                // * 1024 = 5,242,880 bytes. It yields either a String message, shown as a toast,
                // or a File; the result is handled back on the main thread because it updates the
                // UI.
                data?.data?.let { path ->
                    GlobalScope.launch {
                        val file =
                            FileUriUtils.checkFileSize(
                                this@EditProfileActivity,
                                path,
                                5 * 1024 * 1024
                            ) // 5MB size
                        withContext(Dispatchers.Main) {
                            when (file) {
                                is String -> {
                                    AppUtils.makeToast(file)
                                }

                                else -> {
                                    // The file is compressed, previewed and uploaded by
                                    // handleImageResult. Every upload failure path calls
                                    // setProfileImage to put back the stored image.
                                    handleImageResult(Uri.fromFile(file as File))
                                }
                            }
                        }
                    }
                }
            } else {
                // A cancelled crop reloads the stored image so the view shows the saved picture.
                setProfileImage()
            }
        } else if (requestCode == PermissionUtils.REQUEST_CHECK_SETTINGS_GPS && resultCode == RESULT_OK) {
            // Runs the whole check again once GPS was turned on in the settings dialog, so
            // permissions and GPS state are re-read before a fix is requested; a cancel ends here.
            checkLocation()
        }
    }

    /**
     * The isAdded check keeps a second call from showing the same dialog fragment twice.
     */
    private fun showLoading() {
        if (!dialogLoading.isAdded) {
            dialogLoading.show(supportFragmentManager, TAG)
        }
    }

    /**
     * dismissAllowingStateLoss lets a network callback close the dialog even after the activity
     * has saved its state, where a plain dismiss would throw.
     */
    private fun hideLoading() {
        if (dialogLoading.isAdded) {
            dialogLoading.dismissAllowingStateLoss()
        }
    }
}
