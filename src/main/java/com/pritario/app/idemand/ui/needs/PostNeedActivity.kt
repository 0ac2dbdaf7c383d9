/*
 * Lets a user create a new posted need, or edit or delete an existing one, through a form of name,
 * service, date, location, price and description. The screen starts in create mode. When the
 * "from" extra is "edit", it loads a PostNeedResponse from the "data" extra and fills the form.
 * Service, location and phone sign-in are chosen in other screens started for results 201, 204 and
 * 120. onActivityResult writes their answers into shared fields, which postNeed later reads. Post
 * runs onPostClicked's checks in a fixed order and may wait for an asynchronous route-distance
 * check or a mobile-number step before sending the form through ApiInterface.postNeed.
 */
package com.pritario.app.idemand.ui.needs

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityPostNeedBinding
import com.pritario.app.idemand.databinding.BottomAlertDialogBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.MyDateValidator
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.PostNeedResponse
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.booking.ProfessionalBookingActivity
import com.pritario.app.idemand.ui.location.LocationHelper
import com.pritario.app.idemand.ui.location.MapsActivity
import com.pritario.app.idemand.ui.location.SelectLocationActivity
import com.pritario.app.idemand.ui.taskerservices.SelectCategoryActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.AppUtils.Companion.hideSoftKeyBoard
import com.pritario.app.idemand.utils.AppUtils.Companion.makeToast
import com.pritario.app.idemand.utils.AppUtils.Companion.numberFormat
import com.pritario.app.idemand.utils.AppUtils.Companion.showNoInternetSnack
import com.pritario.app.idemand.utils.DateUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Handles every tap itself through onClick, and keeps the form state in the fields below so that
 * results from other screens and the network callbacks can reach it.
 */
class PostNeedActivity : BaseActivity(), View.OnClickListener {

    /**
     * Loading dialog shared by every network call. showLoading and hideLoading guard it with
     * isAdded, so overlapping calls neither add it twice nor dismiss it when it is absent.
     */
    private lateinit var dialogLoading: DialogLoadingProgress
    private lateinit var binding: ActivityPostNeedBinding
    /**
     * Set to this activity in initValues. The dialogs, intents and the distance lookup use it as
     * their Context.
     */
    private lateinit var mContext: Context

    /**
     * Chosen day as the UTC string from DateUtils.getInUTCFormat. postNeed sends it as "date", and
     * showDatePicker parses it to preselect the day. It starts as tomorrow, or as the need's own
     * date in edit mode.
     */
    private var selectedDate: String? = null
    /**
     * The three ids come from the category result or, in edit mode, from the loaded need. postNeed
     * sends them through toString, so a null id goes out as the text "null".
     */
    private var categoryId: String? = null
    private var subCategoryId: String? = null
    private var serviceId: String? = null
    /**
     * Names which field a location-picker result (request 204) belongs to: "source",
     * "destination", or null once the result is handled or cancelled.
     */
    private var locationFrom: String? = null
    /**
     * The values the code tells apart are "remote", "transport" and "home". setLocationView and
     * validateLocation treat any other value, including null, like "home".
     */
    private var locationType: String? = null
    /**
     * The loaded need in edit mode, null otherwise. Its itemId is sent as need_id when saving and
     * as booking_id when deleting.
     */
    private var needs: PostNeedResponse? = null
    /**
     * Pickup text as last picked or loaded. onLocationClicked hands it to the picker so the
     * current choice is shown.
     */
    private var location: String? = null
    private var destLocation: String? = null
    private var from: String? = null
    /**
     * Pickup and drop coordinates stay 0.0 until a map pick or edit data sets them. They are sent,
     * and used for the distance check, only when AdminData.LIVE_TRACKING is on.
     */
    private var lat: Double = 0.0
    private var lng: Double = 0.0
    private var destLat: Double = 0.0
    private var destLng: Double = 0.0
    private lateinit var apiInterface: ApiInterface
    /**
     * Bounds for the date picker in UTC milliseconds: midnight of the next UTC day, and the same
     * instant one month later.
     */
    private var today: Long = 0
    private var maxDate: Long = 0
    /**
     * Millisecond form of the chosen day, kept in step with selectedDate by the date picker
     * callback.
     */
    private var selectedDateInMillis: Long = 0
    /**
     * True only during the repeated onPostClicked call made after a route passes the distance
     * check, so that validateLocation lets that one call through.
     */
    private var distanceChecked = false

    /**
     * initValues must run before initView, because initView reads from and the edit data to choose
     * between the create and edit layouts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostNeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initView()
        AppUtils.initAd(binding.adLay.adView)
    }

    /**
     * initDatePickerValues runs first so that, in edit mode, the need's own date and ids below
     * overwrite the default of tomorrow. Swapping the order would reset selectedDate.
     */
    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        initDatePickerValues()
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
            if (from == "edit") {
                // Edit callers must supply a PostNeedResponse under "data". A missing or different
                // value makes this cast throw.
                needs = intent.getSerializableExtra("data") as PostNeedResponse
                categoryId = needs?.categoryId
                subCategoryId = needs?.subCategoryId
                serviceId = needs?.serviceId
                selectedDate = needs?.date
                locationType = needs?.locationType
            }
        }
    }

    private fun initMaterialDatePickerValues() {
        // Initially for calender view
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cal.timeInMillis = MaterialDatePicker.todayInUtcMilliseconds()
        cal.add(Calendar.DATE, 1)
        today = cal.timeInMillis
        selectedDateInMillis = today
        cal.add(Calendar.MONTH, 1)
        cal[Calendar.HOUR] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        maxDate = cal.timeInMillis
    }

    /**
     * Worked case: called at any time during UTC day N, the fields are zeroed to midnight of day
     * N. They are then moved to midnight of day N+1 for today and selectedDate, and one month
     * further for maxDate. The day is the UTC date, which can differ from the device's local date
     * near midnight.
     */
    private fun initDatePickerValues() {
        // Initially for date picker view
        val calen = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calen[Calendar.HOUR_OF_DAY] = 0
        calen[Calendar.MINUTE] = 0
        calen[Calendar.SECOND] = 0
        calen[Calendar.MILLISECOND] = 0
        calen.add(Calendar.DATE, 1)
        today = calen.timeInMillis
        selectedDateInMillis = today
        selectedDate = DateUtils.getInUTCFormat(selectedDateInMillis)
        calen.add(Calendar.MONTH, 1)
        calen[Calendar.HOUR] = 0
        calen[Calendar.MINUTE] = 0
        calen[Calendar.SECOND] = 0
        calen[Calendar.MILLISECOND] = 0
        maxDate = calen.timeInMillis
    }

    /**
     * Sets up the toolbar, the price field and the create or edit layout, then routes all clicks
     * to onClick. initValues must have run, since the mode and needs come from it.
     */
    private fun initView() {
        dialogLoading = DialogLoadingProgress()
        // In right-to-left layouts the arrow buttons are rotated 180 degrees. Post and Cancel swap
        // their left and right rounded drawables, and each keeps its own tint colour.
        if (LocaleManager.isRTL) {
            binding.toolBar.btnBack.rotation = 180f
            binding.btnLocation.rotation = 180f
            binding.btnDestLocation.rotation = 180f
            binding.btnCategory.rotation = 180f
            binding.btnPost.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            binding.btnPost.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        } else {
            binding.toolBar.btnBack.rotation = 0f
            binding.btnLocation.rotation = 0f
            binding.btnDestLocation.rotation = 0f
            binding.btnCategory.rotation = 0f
            binding.btnCancel.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_left)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
            binding.btnPost.background = ContextCompat.getDrawable(mContext, R.drawable.bottom_btn_right)
            binding.btnPost.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
        }
        // Both location rows start hidden. setLocationView reveals them once a location type is
        // known, either from edit data or from the category result.
        binding.locationLay.visibility = View.GONE
        binding.destLocationLay.visibility = View.GONE
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        binding.toolBar.txtTitle.text = getString(R.string.post_your_needs)
        binding.txtCurrency.text = AdminData.currencyCode + "-" + AdminData.currencySymbol
        // The hint shows the minimum price. For example, with symbol "$" and a minimum of 50, it
        // reads the localized minimum label followed by " ($50)".
        binding.edtPrice.hint = Editable.Factory.getInstance()
            .newEditable(getString(R.string.minimum) + " (${AdminData.currencySymbol}${AdminData.minimumPaymentPrice})")
        // The input filter is built from the admin's beforeDecimal and afterDecimal values.
        binding.edtPrice.filters = arrayOf(AppUtils.DecimalDigitsInputFilter(AdminData.beforeDecimal, AdminData.afterDecimal))
        // Edit mode fixes the service: the category arrow is hidden, onCategoryClicked ignores
        // taps, and Cancel becomes Delete. onCancelClicked later tells the two modes apart by this
        // button text.
        if (from == "edit") {
            binding.btnPost.text = getString(R.string.post)
            binding.btnCancel.text = getString(R.string.delete)
            binding.txtSelectCategory.text = getString(R.string.service)
            binding.btnCategory.visibility = View.GONE
            setNeeds(needs)
        } else {
            binding.btnPost.text = getString(R.string.post)
            binding.btnCancel.text = getString(R.string.cancel)
        }
        // Each row, its label and its arrow share one action in onClick, so a tap anywhere on a
        // row behaves the same.
        binding.categoryLay.setOnClickListener(this)
        binding.btnCategory.setOnClickListener(this)
        binding.dateLay.setOnClickListener(this)
        binding.btnDate.setOnClickListener(this)
        binding.locationLay.setOnClickListener(this)
        binding.txtLocation.setOnClickListener(this)
        binding.btnLocation.setOnClickListener(this)
        binding.destLocationLay.setOnClickListener(this)
        binding.txtDestLocation.setOnClickListener(this)
        binding.btnDestLocation.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.btnPost.setOnClickListener(this)
    }

    /**
     * Copies the loaded need into the form. setLocationView runs last because it reads
     * locationType and needs, both set in initValues.
     */
    private fun setNeeds(needs: PostNeedResponse?) {
        binding.txtCategory.text = needs?.serviceName
        binding.txtDate.text = DateUtils.getDateInUIFormat(needs?.date.toString())
        binding.txtLocation.text = needs?.location
        binding.edtName.text = Editable.Factory.getInstance().newEditable(needs?.name)
        binding.edtPrice.setText(Editable.Factory.getInstance().newEditable(needs?.bookingPrice))
        binding.edtDescription.text = Editable.Factory.getInstance().newEditable(needs?.description)
        setLocationView()
    }

    /**
     * Shows the location rows that fit locationType. For types with a location, it copies the
     * need's text and coordinates into the fields. After a new service is chosen in create mode,
     * needs is null, so the texts come out null and the rows stay empty.
     */
    private fun setLocationView() {
        when (locationType) {
            "remote" -> {
                binding.locationLay.visibility = View.GONE
                binding.destLocationLay.visibility = View.GONE
            }
            "transport" -> {
                binding.locationLay.visibility = View.VISIBLE
                binding.destLocationLay.visibility = View.VISIBLE
                binding.labelLocation.text = getString(R.string.pickup)
                binding.labelDestLocation.text = getString(R.string.drop)
                location = needs?.location
                destLocation = needs?.destLocation
                location?.let {
                    binding.txtLocation.text = it
                }
                destLocation?.let {
                    binding.txtDestLocation.text = it
                }
                // A null coordinate makes !! throw. The catch skips the remaining assignments, so
                // every coordinate from that one onwards keeps its previous value.
                try {
                    lat = needs?.lat!!
                    lng = needs?.lng!!
                    destLat = needs?.destLat!!
                    destLng = needs?.destLng!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // "home" and any other non-remote type show a single location row; the drop row
                // stays hidden.
                binding.locationLay.visibility = View.VISIBLE
                location = needs?.location
                try {
                    lat = needs?.lat!!
                    lng = needs?.lng!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                location?.let {
                    binding.txtLocation.text = it
                }
                binding.destLocationLay.visibility = View.GONE
            }
        }
    }

    /**
     * postNeed and changeBookingStatus also call this directly with false when they find no
     * connection, so the same offline snackbar appears.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    /**
     * Dispatches by view id. Taps on views not listed here do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.categoryLay, R.id.btnCategory -> onCategoryClicked()
            R.id.dateLay, R.id.btnDate -> showDatePicker()
            R.id.locationLay, R.id.btnLocation, R.id.txtLocation -> onLocationClicked()
            R.id.destLocationLay, R.id.btnDestLocation, R.id.txtDestLocation -> onDestLocationClicked()
            R.id.btnCancel -> onCancelClicked()
            R.id.btnPost -> onPostClicked()
        }
    }

    /**
     * The chosen service comes back as request 201 in onActivityResult.
     */
    fun onCategoryClicked() {
        if (from == "edit")
            return
        val intent = Intent(this, SelectCategoryActivity::class.java)
        intent.putExtra("from", "need")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivityForResult(intent, 201)
    }

    @Suppress("kotlin:S108")
    private fun showCalendar() {
        val builder = MaterialDatePicker.Builder.datePicker()
        val constraintsBuilder = CalendarConstraints.Builder()
        constraintsBuilder.setStart(today)

        val constraintValidations: MutableList<CalendarConstraints.DateValidator?> = ArrayList()
        val startValidator = DateValidatorPointForward.from(today)
        val endValidator = DateValidatorPointBackward.before(maxDate)

        constraintValidations.add(MyDateValidator(today))
        constraintValidations.add(startValidator)
        constraintValidations.add(endValidator)

        val compositeDateValidator = CompositeDateValidator.allOf(constraintValidations)
        constraintsBuilder.setValidator(compositeDateValidator)
        builder.setCalendarConstraints(constraintsBuilder.build())
        builder.setSelection(selectedDateInMillis)

        val picker = builder.build()
        picker.show(supportFragmentManager, picker.toString())
        picker.addOnCancelListener(ShowCalendarCancelListener)
        picker.addOnNegativeButtonClickListener(ShowCalendarClickListener)
        picker.addOnPositiveButtonClickListener { selection: Long ->
            binding.txtDate.error = null
            binding.txtDate.text = DateUtils.getDateInUIFormat(selection)
            selectedDateInMillis = selection
            selectedDate = DateUtils.getInUTCFormat(selection)
        }
    }

    /**
     * Preselects the day stored in selectedDate and limits the choice to the range from today to
     * maxDate. The picked day is stored back both as milliseconds and as the UTC string.
     */
    private fun showDatePicker() {
        // Sets the process-wide default locale to US, so the dialog shows US-formatted digits and
        // month names.
        Locale.setDefault(Locale.US)
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

        // initValues always sets selectedDate, so this parse has a value. Its milliseconds are
        // read in UTC so that year, month and day match the stored day.
        val date = DateUtils.getTimeFromUTC(selectedDate.toString())
        calendar.timeInMillis = date

        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DATE]

        // date picker dialog
        val datePickerDialog = DatePickerDialog(mContext, { _, yearVal: Int, monthOfYear: Int, dayOfMonth: Int ->
            binding.txtDate.error = null
            val calen = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // The picker's month is zero-based like Calendar.MONTH, so it passes through
            // unchanged. Hour, minute and second are zeroed to give midnight UTC of the chosen
            // day.
            calen[yearVal, monthOfYear, dayOfMonth, 0, 0] = 0
            selectedDateInMillis = calen.timeInMillis
            selectedDate = DateUtils.getInUTCFormat(selectedDateInMillis)
            binding.txtDate.text = DateUtils.getDateInUIFormat(selectedDate.toString())
        }, year, month, day)
        // On dismiss the picker's locale goes back to the app language.
        datePickerDialog.setOnDismissListener(ShowDatePickerDismissListener(datePickerDialog))
        // These bounds from initDatePickerValues allow days from tomorrow up to one month later.
        datePickerDialog.datePicker.minDate = today
        datePickerDialog.datePicker.maxDate = maxDate
        val context = datePickerDialog.datePicker.resources
        context.configuration.setLocale(Locale.US)
        datePickerDialog.show()
    }


    /**
     * Marks the pickup field as the target of the 204 result. It opens the map picker when
     * LIVE_TRACKING is on and the plain location picker otherwise. An existing pickup text is
     * handed over in lower case; on the map path its coordinates go with it.
     */
    fun onLocationClicked() {
        locationFrom = "source"
        if (AdminData.LIVE_TRACKING) {
            val intent = Intent(mContext, MapsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("from", "need")
            if (!location.isNullOrEmpty()) {
                intent.putExtra("location", location.toString().lowercase(Locale.getDefault()))
                intent.putExtra("lat", lat)
                intent.putExtra("lon", lng)
            }
            intent.putExtra("from", "booking")
            startActivityForResult(intent, 204)
        } else {
            val intent = Intent(mContext, SelectLocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("from", "need")
            if (!location.isNullOrEmpty()) {
                intent.putExtra("location", location.toString().lowercase(Locale.getDefault()))
            }
            startActivityForResult(intent, 204)
        }
    }

    /**
     * Works like onLocationClicked, but for the drop field. On the map path the stored drop
     * coordinates are sent even when no drop text is set, so they are 0.0 unless edit data or an
     * earlier pick filled them.
     */
    fun onDestLocationClicked() {
        locationFrom = "destination"
        if (AdminData.LIVE_TRACKING) {
            val intent = Intent(mContext, MapsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("from", "need")
            if (!destLocation.isNullOrEmpty()) {
                intent.putExtra("location", destLocation.toString().lowercase(Locale.getDefault()))
            }
            intent.putExtra("lat", destLat)
            intent.putExtra("lon", destLng)
            intent.putExtra("from", "booking")
            startActivityForResult(intent, 204)
        } else {
            val intent = Intent(mContext, SelectLocationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("from", "need")
            if (!destLocation.isNullOrEmpty()) {
                intent.putExtra("location", destLocation.toString().lowercase(Locale.getDefault()))
            }
            startActivityForResult(intent, 204)
        }
    }

    /**
     * Checks the form in a fixed order: name, service, date, location, price, description, then
     * the saved mobile number. It stops at the first failure, marking the field, scrolling to it
     * and usually showing a toast. postNeed runs only when every check passes.
     */
    fun onPostClicked() {
        if (binding.edtName.text.toString().trim().isEmpty()) {
            binding.edtName.error = getString(R.string.enter_your_need)
            binding.scrollView.scrollTo(0, binding.edtName.y.toInt())
            return
        }

        // The service text stays empty until a service is chosen or edit data fills it, so it
        // stands in for whether a service was picked.
        if (binding.txtCategory.text.toString().isEmpty()) {
            makeToast(getString(R.string.select_your_service))
            binding.scrollView.scrollTo(0, binding.txtCategory.y.toInt())
            binding.txtCategory.error = getString(R.string.select_your_service)
            return
        }

        if (binding.txtDate.text.toString().isEmpty()) {
            makeToast(getString(R.string.select_date))
            binding.scrollView.scrollTo(0, binding.txtDate.y.toInt())
            binding.txtDate.error = getString(R.string.select_date)
            return
        }

        // validateLocation can return false with no error shown while the transport distance check
        // runs in the background. That check calls onPostClicked again once it passes.
        if (validateLocation()) {

            if (binding.edtPrice.text.toString().isEmpty()) {
                binding.scrollView.scrollTo(0, binding.edtPrice.y.toInt())
                binding.edtPrice.error = getString(R.string.enter_your_price)
                makeToast(getString(R.string.enter_your_price))
                return
            } else if (binding.edtPrice.text.toString().toDouble() < AdminData.minimumPaymentPrice) {
                binding.scrollView.scrollTo(0, binding.edtPrice.y.toInt())
                val error = String.format(getString(R.string.price_should_not_be_less_than), AdminData.currencySymbol + numberFormat?.format(AdminData.minimumPaymentPrice.toFloat()))
                binding.edtPrice.error = error
                return
            }

            if (binding.edtDescription.text.toString().trim().isEmpty()) {
                binding.scrollView.scrollTo(0, binding.edtDescription.y.toInt())
                makeToast(getString(R.string.enter_your_task_details))
                return
            }
            // Posting needs a mobile number saved under "mobile". Without one the user is offered
            // phone sign-in, and updateMobileNumber calls postNeed itself once the number is
            // stored.
            if (PrefUtils.getString("mobile", "").toString().isEmpty()) {
                showMobileAlertDialog(getString(R.string.alert), getString(R.string.mobile_number_mandatory_for_booking))
                return
            }
            postNeed()
        }
    }

    /**
     * Returns whether the location part of the form is complete for locationType. "remote" needs
     * nothing. "transport" needs pickup and drop text and, with LIVE_TRACKING on, an acceptable
     * route distance. Every other type needs the pickup text.
     */
    private fun validateLocation(): Boolean {
        when (locationType) {
            "home" -> {
                if (TextUtils.isEmpty(binding.txtLocation.text)) {
                    binding.txtLocation.error = getString(R.string.select_your_location)
                    binding.scrollView.scrollTo(0, binding.txtLocation.y.toInt())
                    return false
                } else {
                    binding.txtLocation.error = null
                }
                return true
            }
            "transport" -> {
                if (TextUtils.isEmpty(binding.txtLocation.text)) {
                    binding.txtLocation.error = getString(R.string.select_pickup_location)
                    binding.scrollView.scrollTo(0, binding.txtLocation.y.toInt())
                    return false
                } else if (TextUtils.isEmpty(binding.txtDestLocation.text)) {
                    // Clears the pickup error first, since only the drop field is at fault here.
                    binding.txtLocation.error = null
                    binding.txtDestLocation.error = getString(R.string.select_drop_location)
                    binding.scrollView.scrollTo(0, binding.txtDestLocation.y.toInt())
                    return false
                } else {
                    if (AdminData.LIVE_TRACKING) {
                        // Reached only inside the repeated call started below, so that call does
                        // not start another lookup.
                        if (distanceChecked) return true
                        // The lookup runs off the main thread. A route within the limit runs Post
                        // again, and this time the check passes.
                        GlobalScope.launch(Dispatchers.IO) {
                            val distance = getDistance()
                            withContext(Dispatchers.Main) {
                                // A null or empty distance matches none of the first three
                                // branches and so is accepted.
                                when {
                                    // "ZERO_RESULTS" means no route was found, and any other non-empty
                                    // value is read as metres. Example: "12500" is 12.5 km, which is
                                    // rejected when maxRideDistance is 10. "0" means pickup and drop
                                    // coincide, as does a failed lookup ("0.0").
                                    !distance.isNullOrEmpty() && distance == "ZERO_RESULTS" -> {
                                        makeToast(mContext.getString(R.string.service_distance_exceeded))
                                    }
                                    !distance.isNullOrEmpty() && distance.toDouble() == 0.0 -> {
                                        makeToast(getString(R.string.pickup_drop_cant_be_same))
                                    }
                                    !distance.isNullOrEmpty() && distance.toDouble() / 1000 > AdminData.maxRideDistance -> {
                                        makeToast(mContext.getString(R.string.service_distance_exceeded))
                                    }
                                    else -> {
                                        // The flag is reset right after the repeated call, so the
                                        // next tap on Post checks the distance again.
                                        distanceChecked = true
                                        onPostClicked()
                                        distanceChecked = false
                                    }
                                }
                            }
                        }
                        // Post stops here for now; the outcome arrives later on the main thread.
                        return false
                    } else {
                        binding.txtDestLocation.error = null
                        return true
                    }
                }
            }
            "remote" -> {
                return true
            }
            else -> {
                return if (TextUtils.isEmpty(binding.txtLocation.text)) {
                    binding.txtLocation.error = getString(R.string.select_your_location)
                    binding.scrollView.scrollTo(0, binding.txtLocation.y.toInt())
                    false
                } else {
                    binding.txtLocation.error = null
                    true
                }
            }
        }
    }

    /**
     * Called from the IO coroutine in validateLocation, so the blocking wait below holds an IO
     * thread, not the UI thread. It reads the current pickup and drop coordinates, which
     * onActivityResult sets from the map picker.
     */
    private fun getDistance(): String? {
        val result = GlobalScope.async {
            LocationHelper.getDistanceBetweenLatLang(mContext, LatLng(lat, lng), LatLng(destLat, destLng))
        }
        var distance: String? = ""
        // This blocks the calling thread until the distance lookup finishes, so the caller gets
        // its answer directly. An empty or missing result becomes "0.0".
        runBlocking {
            distance = awaitDistanceKm(result)
        }
        return distance
    }

    /**
     * Builds the request map from the fields and views, shows the loader and enqueues the call. A
     * success either returns the saved need to the caller (edit mode) or opens the needs list (new
     * need).
     */
    private fun postNeed() {
        if (NetworkStatus.isConnected()) {
            showLoading()
            val postNeedReq = HashMap<String, String>()
            if (from == "edit") {
                // need_id is added only in edit mode; a new need is sent without it.
                postNeedReq["need_id"] = needs?.itemId.toString()
            }
            postNeedReq["user_id"] = GetSet.userId
            postNeedReq["parent_category_id"] = categoryId.toString()
            postNeedReq["subcategory_id"] = subCategoryId.toString()
            postNeedReq["service_id"] = serviceId.toString()
            postNeedReq["name"] = binding.edtName.text.toString()
            // The price is sent as re-formatted by numberFormat, not as typed.
            postNeedReq["price"] = numberFormat?.format(binding.edtPrice.text.toString().toDouble()).toString()
            postNeedReq["date"] = selectedDate.toString()
            postNeedReq["location_type"] = locationType.toString()

            // Only "home" and "transport" add location fields. Coordinates go with them only when
            // LIVE_TRACKING is on, which is the same condition under which the map picker supplies
            // them.
            when (locationType) {
                "home" -> {
                    postNeedReq["source_location"] = binding.txtLocation.text.toString()
                    if (AdminData.LIVE_TRACKING) {
                        postNeedReq["source_lat"] = lat.toString()
                        postNeedReq["source_lon"] = lng.toString()
                    }
                }
                "transport" -> {
                    postNeedReq["source_location"] = binding.txtLocation.text.toString()
                    postNeedReq["dest_location"] = binding.txtDestLocation.text.toString()
                    if (AdminData.LIVE_TRACKING) {
                        postNeedReq["source_lat"] = lat.toString()
                        postNeedReq["source_lon"] = lng.toString()
                        postNeedReq["dest_lat"] = destLat.toString()
                        postNeedReq["dest_lon"] = destLng.toString()
                    }
                }
            }

            postNeedReq["description"] = binding.edtDescription.text.toString()

            Timber.tag(TAG).d("postNeedReq: %s", Gson().toJson(postNeedReq))

            apiInterface.postNeed(postNeedReq).enqueue(object : Callback<PostNeedResponse> {
                override fun onResponse(call: Call<PostNeedResponse?>?, response: Response<PostNeedResponse?>) {
                    hideLoading()
                    // A 200 status in the body means success, and 401 logs the user out. Other
                    // body statuses leave the screen as it is, with the loader hidden. A reply
                    // outside the 2xx range shows a generic error.
                    if (response.isSuccessful) {
                        if (response.body() != null && response.body()!!.statusCode == 200) {
                            if (from == "edit") {
                                val resp: PostNeedResponse = response.body()!!
                                val intent = Intent()
                                intent.putExtra("data", resp)
                                intent.putExtra("type", "edit")
                                // The caller receives the saved need under "data" with type
                                // "edit". A delete uses the same "type" key with "delete".
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            } else {
                                // Opens the needs list in view mode and closes this screen.
                                val intent = Intent(this@PostNeedActivity, MyNeedsActivity::class.java)
                                intent.putExtra("from", "view")
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                startActivity(intent)
                                finish()
                            }
                        } else {
                            if (response.body() != null && response.body()!!.statusCode == 401) {
                                makeToast(response.body()?.message.toString())
                                GetSet.logout(this@PostNeedActivity)
                            }
                        }
                    } else makeToast(getString(R.string.something_went_wrong))
                }

                // A transport failure only hides the loader; no message is shown.
                override fun onFailure(call: Call<PostNeedResponse?>?, t: Throwable) {
                    t.printStackTrace()
                    call!!.cancel()
                    hideLoading()
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * Decides by the button text set in initView: "cancel" closes the screen, and "delete" marks
     * the need cancelled on the server.
     */
    fun onCancelClicked() {
        if (binding.btnCancel.text.toString() == getString(R.string.cancel))
            finish()
        else if (binding.btnCancel.text.toString() == getString(R.string.delete))
            changeBookingStatus(needs?.itemId, "cancelled")
    }

    @Suppress("SameParameterValue")
    private fun changeBookingStatus(needId: String?, bookingStatus: String) {
        if (NetworkStatus.isConnected()) {
            showLoading()

            val changeBookingReq = HashMap<String, String>()
            changeBookingReq["user_id"] = GetSet.userId
            changeBookingReq["booking_id"] = needId.toString()
            changeBookingReq["status"] = bookingStatus
            apiInterface.changeUserBookStatus(changeBookingReq).enqueue(object : Callback<HashMap<String, String>> {
                override fun onResponse(call: Call<HashMap<String, String>>?, response: Response<HashMap<String, String>>) {
                    hideLoading()

                    if (response.isSuccessful) {
                        // status_code arrives as a string in the map and is parsed before
                        // comparing it with 200.
                        if (response.body() != null && response.body()!!["status_code"]?.toInt() == 200) {
                            val intent = Intent()
                            intent.putExtra("type", "delete")
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                            makeToast(response.body()?.get("message").toString())
                        } else makeToast(response.body()?.get("message").toString())
                    } else
                        makeToast(getString(R.string.something_went_wrong))
                }

                override fun onFailure(call: Call<HashMap<String, String>>?, t: Throwable) {
                    t.printStackTrace()
                    call!!.cancel()
                    hideLoading()
                }
            })
        } else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * Bottom sheet asking whether to add a mobile number. Yes closes it, hides the keyboard and
     * starts FirebaseUI phone-number sign-in as request 120. Button backgrounds swap for RTL in
     * the same way as in initView.
     */
    private fun showMobileAlertDialog(title: String, message: String) {
        val dialogBinding = BottomAlertDialogBinding.inflate(layoutInflater)
        val alertDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        alertDialog.setContentView(dialogBinding.root)

        dialogBinding.txtTitle.text = title
        dialogBinding.txtMessage.text = message
        dialogBinding.btnYes.text = getString(R.string.yes)
        dialogBinding.btnCancel.text = getString(R.string.no)

        if (LocaleManager.isRTL) {
            dialogBinding.btnYes.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_left)
            dialogBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            dialogBinding.btnCancel.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_right)
            dialogBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        } else {
            dialogBinding.btnYes.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_right)
            dialogBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimary)
            dialogBinding.btnCancel.background = ContextCompat.getDrawable(this, R.drawable.bottom_btn_left)
            dialogBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorPrimaryDark)
        }

        dialogBinding.btnCancel.setOnClickListener(MobileAlertCloseClickListener(alertDialog))
        dialogBinding.btnYes.setOnClickListener {
            alertDialog.dismiss()
            hideSoftKeyBoard(this)
            val providers = arrayListOf(
                    AuthUI.IdpConfig.PhoneBuilder().build())
            val signInIntent = AuthUI.getInstance()
                    .createSignInIntentBuilder()
                    .setAvailableProviders(providers)
                    .build()
            startActivityForResult(signInIntent, 120)
        }
        alertDialog.setOnShowListener(MobileAlertShowListener)
        alertDialog.setOnDismissListener(MobileAlertDismissListener)
        if (!alertDialog.isShowing) alertDialog.show()
    }

    @Suppress("kotlin:S3776")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A new service can change the location type, so both locations are cleared and
        // setLocationView redraws the rows.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.extras != null) {
                val extras: Bundle? = data.extras
                binding.txtCategory.text = extras?.getString("service_name")
                binding.txtCategory.error = null
                categoryId = extras?.getString("category_id")
                subCategoryId = extras?.getString("subcategory_id")
                serviceId = extras?.getString("service_id")
                locationType = extras?.getString("location_type")
                binding.txtLocation.text = ""
                binding.txtDestLocation.text = ""
                destLocation = null
                location = null
                setLocationView()
            }
        } else if (requestCode == 204) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the map picker returns coordinates. On the plain picker path the stored
                // coordinates are left as they are.
                if (AdminData.LIVE_TRACKING) {
                    if (data != null && locationFrom == "source") {
                        location = data.getStringExtra("location")
                        lat = data.getDoubleExtra("lat", 0.0)
                        lng = data.getDoubleExtra("lon", 0.0)
                        binding.txtLocation.error = null
                        binding.txtLocation.text = location
                        locationFrom = null
                    } else if (data != null && locationFrom == "destination") {
                        destLocation = data.getStringExtra("location")
                        destLat = data.getDoubleExtra("lat", 0.0)
                        destLng = data.getDoubleExtra("lon", 0.0)
                        binding.txtDestLocation.error = null
                        binding.txtDestLocation.text = destLocation
                        locationFrom = null
                    }
                } else {
                    if (data != null && locationFrom == "source") {
                        location = data.getStringExtra("location")
                        binding.txtLocation.error = null
                        binding.txtLocation.text = location
                        locationFrom = null
                    } else if (data != null && locationFrom == "destination") {
                        destLocation = data.getStringExtra("location")
                        binding.txtDestLocation.error = null
                        binding.txtDestLocation.text = destLocation
                        locationFrom = null
                    }
                }
            } else {
                locationFrom = null
            }
        } else if (requestCode == 120) {
            // The verified number is read from the current Firebase user and sent to the profile
            // API. The FirebaseUI session is then signed out again.
            if (resultCode == RESULT_OK) {
                val user = FirebaseAuth.getInstance().currentUser
                updateMobileNumber(user?.phoneNumber.toString())
                AuthUI.getInstance()
                        .signOut(this)
                        .addOnCompleteListener(onActivityResultCompleteListener)
            }
        }
    }

    /**
     * Saves the number on the user's profile. On a 200 status the returned number is stored under
     * "mobile" and in GetSet, then postNeed runs, because the form passed every other check before
     * the dialog appeared. On 401 the user is logged out. Any other outcome only hides the loader.
     */
    private fun updateMobileNumber(mobileNumber: String) {
        if (NetworkStatus.isConnected()) {
            showLoading()

            val profileReq = HashMap<String, String>()
            profileReq["user_id"] = GetSet.userId
            profileReq["mobile"] = AppUtils.getApiPhoneNumber(mobileNumber)

            Timber.tag(ProfessionalBookingActivity.TAG)

            apiInterface.userProfile(profileReq).enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(call: Call<ProfileResponse?>?, response: Response<ProfileResponse?>) {
                    hideLoading()
                    if (response.isSuccessful) {
                        val resp = response.body()
                        when (resp?.statusCode) {
                            200 -> {
                                // A missing mobile in the reply is stored as an empty string, so
                                // the next Post will ask for a number again.
                                PrefUtils.save("mobile", resp.mobile?.toString() ?: "")
                                GetSet.setMobile(PrefUtils.getString("mobile", "").toString())
                                postNeed()
                            }
                            401 -> {
                                makeToast(resp?.message ?: "")
                                GetSet.logout(this@PostNeedActivity)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ProfileResponse?>?, t: Throwable) {
                    call!!.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else {
            showNoInternetSnack(this, binding.parentLay, false)
        }
    }

    /**
     * isAdded keeps the same DialogFragment from being added twice when requests overlap.
     */
    private fun showLoading() {
        if (!dialogLoading.isAdded)
            dialogLoading.show(supportFragmentManager, TAG)
    }

    /**
     * dismissAllowingStateLoss lets a callback that arrives after the activity has saved its state
     * still close the dialog.
     */
    private fun hideLoading() {
        if (dialogLoading.isAdded)
            dialogLoading.dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Log tag, also used as the fragment tag for the loading dialog.
         */
        val TAG: String = PostNeedActivity::class.java.simpleName
    }
}
