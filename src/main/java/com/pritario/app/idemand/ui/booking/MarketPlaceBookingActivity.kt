/*
 * Collects the details of one service booking and forwards them to HireListActivity. The category,
 * subcategory and service chosen earlier arrive as intent extras. The user then picks a date, one,
 * two or no addresses depending on the location type, a quantity and a task description. onCreate
 * runs initValues and then initView, which applies the layout for the location type. Book now
 * checks each input in turn; with live tracking on, a background distance lookup ends by calling
 * Book now again with a flag set. Address pickers return on request code 204, and locationFrom
 * records which field the result fills. When no mobile number is stored, a phone sign-in on
 * request code 120 leads to a profile update, which then opens the hire list.
 */
package com.pritario.app.idemand.ui.booking

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityMarketplaceBookingBinding
import com.pritario.app.idemand.databinding.BottomAlertDialogBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.MyDateValidator
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.location.LocationHelper
import com.pritario.app.idemand.ui.location.MapsActivity
import com.pritario.app.idemand.ui.location.SelectLocationActivity
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The public methods that take a View act as click handlers for the screen's views. In this class
 * only the toolbar back button, the pickers and the bottom-sheet buttons get their listeners set
 * in code.
 */
class MarketPlaceBookingActivity : BaseActivity(), OnItemClicked {

    /**
     * Created in initValues; only updateMobileNumber uses it, and it dereferences it with !!.
     */
    private var apiInterface: ApiInterface? = null
    /**
     * Set to this activity in initValues. Every later mContext!! therefore depends on initValues
     * running before initView, as onCreate orders them.
     */
    private var mContext: Context? = null
    private var from: String? = null
    /**
     * Address texts returned by the location pickers in onActivityResult. Both are null until the
     * user picks, so setLocationView leaves the text views untouched when it runs from onCreate.
     */
    private var location: String? = null
    private var destLocation: String? = null
    /**
     * Selects the branch in setLocationView, validateLocation and goToHireList. "transport" needs
     * pickup and drop, "remote" needs no address, and any other value, null included, needs one
     * address.
     */
    private var locationType: String? = null
    /**
     * UTC-formatted string kept in step with selectedDateInMillis by every picker callback and
     * sent as the "date" extra. showDatePicker parses it back, so it must hold a value DateUtils
     * can read.
     */
    private var selectedDate: String? = null
    private var selectedDateInMillis: Long = 0
    /**
     * Epoch millis at UTC midnight of the next day; it is the earliest date either picker allows.
     */
    private var today: Long = 0
    /**
     * Upper bound for both pickers: one calendar month after today.
     */
    private var maxDate: Long = 0
    private lateinit var binding: ActivityMarketplaceBookingBinding
    private var lat: Double = 0.0
    private var lng: Double = 0.0
    private var destLat: Double = 0.0
    private var destLng: Double = 0.0
    /**
     * True only while validateLocation's distance callback re-runs onBookNowClicked, so that
     * nested call skips a second lookup.
     */
    private var distanceChecked = false
    /**
     * Set to "source" or "destination" just before a picker starts. Both pickers share request
     * code 204, so this is the only thing that tells onActivityResult which field the result
     * belongs to. It is cleared once the result is used or the pick is cancelled.
     */
    private var locationFrom: String? = null

    /**
     * Copied from the intent in initValues and sent back out in goToHireList. A group stays null
     * when its id extra is absent.
     */
    private var categoryId: String? = null
    private var categoryName: String? = null
    private var categoryImage: String? = null
    private var categoryType: String? = null
    private var subCategoryId: String? = null
    private var subCategoryName: String? = null
    private var subCategoryImage: String? = null
    private var serviceId: String? = null
    private var serviceName: String? = null
    private var serviceImage: String? = null
    private var servicePrice: String? = null
    private var pricingType: String? = null

    /**
     * Created in initView. showLoading and hideLoading dereference it with !!, so neither may run
     * before initView.
     */
    private var dialogLoading: DialogLoadingProgress? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first because initView and every handler read views through it.
        binding = ActivityMarketplaceBookingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initView()
    }

    /**
     * Each group of extras is read only when its id key is present. For example, an intent without
     * "service_id" leaves serviceName and servicePrice null. locationType comes from the category
     * group, so without "category_id" it stays null and the single-address layout applies.
     */
    private fun initValues() {
        mContext = this@MarketPlaceBookingActivity
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        from = intent.getStringExtra("from")
        // Sets today, maxDate and the preset selectedDate before any view or picker reads them.
        initDatePickerValues()

        if (intent.hasExtra("category_id")) {
            categoryId = intent.getStringExtra("category_id")
            categoryName = intent.getStringExtra("category_name")
            categoryImage = intent.getStringExtra("category_image")
            categoryType = intent.getStringExtra("category_type")
            locationType = intent.getStringExtra("location_type")
        }
        if (intent.hasExtra("subcategory_id")) {
            subCategoryId = intent.getStringExtra("subcategory_id")
            subCategoryName = intent.getStringExtra("subcategory_name")
            subCategoryImage = intent.getStringExtra("subcategory_image")
        }
        if (intent.hasExtra("service_id")) {
            serviceId = intent.getStringExtra("service_id")
            serviceName = intent.getStringExtra("service_name")
            serviceImage = intent.getStringExtra("service_image")
            servicePrice = intent.getStringExtra("service_price")
            pricingType = intent.getStringExtra("pricing_type")
        }
    }

    /**
     * Starts from MaterialDatePicker's UTC midnight of the current day and moves one day forward.
     * It sets the same today, selectedDateInMillis and maxDate as initDatePickerValues, but it
     * leaves selectedDate unchanged.
     */
    private fun initMaterialDatePickerValues() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.timeInMillis = MaterialDatePicker.todayInUtcMilliseconds()
        calendar.add(Calendar.DATE, 1)
        today = calendar.timeInMillis
        selectedDateInMillis = today
        // Calendar.add clamps the day of the month. So if today falls on the 31st and the
        // following month has 30 days, maxDate lands on the 30th.
        calendar.add(Calendar.MONTH, 1)
        calendar[Calendar.HOUR] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        maxDate = calendar.timeInMillis
    }

    /**
     * Derives the pickers' bounds from the device clock in UTC. For example, at 15:30 UTC on day
     * D, the time fields are zeroed to 00:00 on D, and one day is added. That gives today as 00:00
     * UTC on D+1, and then maxDate as 00:00 UTC on the same day of the following month.
     */
    private fun initDatePickerValues() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The time is zeroed before adding the day, so today is an exact day boundary and not the
        // current time of day plus 24 hours.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.DATE, 1)
        today = calendar.timeInMillis
        selectedDateInMillis = today
        // This only presets the value that showDatePicker opens on. txtDate keeps its text
        // unchanged, so onBookNowClicked still makes the user choose a date explicitly.
        selectedDate = DateUtils.getInUTCFormat(selectedDateInMillis)
        calendar.add(Calendar.MONTH, 1)
        // The time is already zero at this point; these resets keep maxDate on midnight after the
        // month is added.
        calendar[Calendar.HOUR] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        maxDate = calendar.timeInMillis
    }

    private fun initView() {
        // String templates render a null field as the text "null", so a missing extras group shows
        // up in this label.
        binding.txtCategory.text =
            "$categoryName - $subCategoryName - $serviceName"
        dialogLoading = DialogLoadingProgress()
        binding.toolBar.txtTitle.text =
            getString(R.string.booking)
        // For right-to-left locales the arrow buttons are turned 180 degrees, and the hire and
        // cancel buttons swap the left and right bottom drawables. Each button keeps its own tint
        // in both branches.
        if (LocaleManager.isRTL) {
            binding.toolBar.btnBack.rotation = 180f
            binding.btnLocation.rotation = 180f
            binding.btnDestLocation.rotation = 180f
            binding.btnHire.background =
                ContextCompat.getDrawable(mContext!!, R.drawable.bottom_btn_left)
            binding.btnHire.backgroundTintList = ContextCompat.getColorStateList(
                this@MarketPlaceBookingActivity,
                R.color.colorPrimary
            )
            binding.btnCancel.background =
                ContextCompat.getDrawable(mContext!!, R.drawable.bottom_btn_right)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(
                this@MarketPlaceBookingActivity,
                R.color.colorPrimaryDark
            )
        } else {
            binding.toolBar.btnBack.rotation = 0f
            binding.btnLocation.rotation = 0f
            binding.btnDestLocation.rotation = 0f
            binding.btnCancel.background =
                ContextCompat.getDrawable(mContext!!, R.drawable.bottom_btn_left)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(
                this@MarketPlaceBookingActivity,
                R.color.colorPrimaryDark
            )
            binding.btnHire.background =
                ContextCompat.getDrawable(mContext!!, R.drawable.bottom_btn_right)
            binding.btnHire.backgroundTintList = ContextCompat.getColorStateList(
                this@MarketPlaceBookingActivity,
                R.color.colorPrimary
            )
        }
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        // Runs last, after the category fields and the RTL styling are in place.
        setLocationView()
    }

    /**
     * Shows or hides the address rows for the location type. The transport branch also relabels
     * the rows as pickup and drop. The fallback branch shows a single row, including when
     * locationType is null.
     */
    private fun setLocationView() {
        when (locationType) {
            "transport" -> {
                binding.locationLay.visibility = View.VISIBLE
                binding.destLocationLay.visibility = View.VISIBLE
                binding.labelLocation.text =getString(R.string.pickup)
                binding.labelDestLocation.text = getString(R.string.drop)
                if (location != null) {
                    binding.txtLocation.text = location
                }
                if (destLocation != null) {
                    binding.txtDestLocation.text = destLocation
                }
            }
            "remote" -> {
                binding.locationLay.visibility = View.GONE
                binding.destLocationLay.visibility = View.GONE
            }
            else -> {
                binding.locationLay.visibility = View.VISIBLE
                if (location != null) {
                    binding.txtLocation.text = location
                }
                binding.destLocationLay.visibility = View.GONE
            }
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Called by the base activity on connectivity changes; the snackbar helper receives the
        // current state.
        AppUtils.showNoInternetSnack(this@MarketPlaceBookingActivity, binding.parentLay, isConnected)
    }

    /**
     * Opens the platform DatePickerDialog through showDatePicker, not the Material calendar in
     * showCalendar.
     */
    fun onDateClicked(view: View) {
        showDatePicker()
    }

    /**
     * Returns a UTC calendar with every field cleared, so it starts at the epoch and has no
     * leftover time of day.
     */
    private fun getClearedUtc(): Calendar {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.clear()
        return utc
    }

    /**
     * Builds a Material date picker limited to today through maxDate. setStart only sets the first
     * month displayed; the composite validator does the restricting. The selection and the
     * positive-button value are UTC-midnight millis, and the listener stores them in both date
     * fields.
     */
    private fun showCalendar() {
        val builder = MaterialDatePicker.Builder.datePicker()
        val constraintsBuilder=CalendarConstraints.Builder()
        constraintsBuilder.setStart(today)

        val validators = ArrayList<CalendarConstraints.DateValidator>()
        // PointForward.from(today) sets the lower bound and
        // PointBackward.before(maxDate) the upper. allOf means a day must also pass
        // MyDateValidator(today).
        val startValidator: CalendarConstraints.DateValidator = DateValidatorPointForward.from(today)
        val endValidator: CalendarConstraints.DateValidator = DateValidatorPointBackward.before(maxDate)
        validators.add(MyDateValidator(today))
        validators.add(startValidator)
        validators.add(endValidator)

        val validator = CompositeDateValidator.allOf(validators)
        constraintsBuilder.setValidator(validator)
        builder.setCalendarConstraints(constraintsBuilder.build())
        // Opens the picker on the previously chosen day, which defaults to today.
        builder.setSelection(selectedDateInMillis)

        val picker = builder.build()
        picker.show(supportFragmentManager, picker.toString())
        picker.addOnCancelListener(MarketPlaceBookingCalendarCancelListener)
        picker.addOnNegativeButtonClickListener(MarketPlaceBookingCalendarNegativeButtonListener)
        picker.addOnPositiveButtonClickListener { // Respond to positive button click.
            selectedDate = DateUtils.getInUTCFormat(it)
            selectedDateInMillis = it
            binding.txtDate.error = null
            binding.txtDate.text = DateUtils.getDateInUIFormat(it)
        }
    }

    /**
     * Opens the platform date dialog on the stored date. Locale.setDefault changes the
     * process-wide default to US before the dialog is built. The stored string is parsed back to
     * millis, and year, month and day are read in UTC so the dialog starts on the same calendar
     * day that was saved.
     */
    private fun showDatePicker() {
        Locale.setDefault(Locale.US)
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val stringInMillis = DateUtils.getTimeFromUTC(selectedDate.toString())
        utc.timeInMillis = stringInMillis
        val year = utc[Calendar.YEAR]
        val month = utc[Calendar.MONTH]
        val day = utc[Calendar.DAY_OF_MONTH]

        val datePickerDialog = DatePickerDialog(mContext!!,
            { view, year, month, dayOfMonth ->
                binding.txtDate.error = null
                val selectedCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                // The listener's month is zero-based like Calendar's, so the values go straight
                // into the UTC calendar with hour and minute set to zero.
                selectedCal[year, month, dayOfMonth, 0, 0] = 0
                selectedDateInMillis = selectedCal.timeInMillis
                selectedDate = DateUtils.getInUTCFormat(selectedDateInMillis)
                // The label is formatted from the stored string, so txtDate always shows exactly
                // the value that will be sent.
                binding.txtDate.text = DateUtils.getDateInUIFormat(selectedDate.toString())
            },
            year,
            month,
            day
        )
        // On dismiss the picker's locale goes back to the app language.
        datePickerDialog.setOnDismissListener(MarketPlaceBookingDatePickerDismissListener(datePickerDialog))

        // These are the same bounds as the Material picker, so both date paths limit the choice to
        // today through maxDate.
        datePickerDialog.datePicker.minDate = today
        datePickerDialog.datePicker.maxDate = maxDate
        datePickerDialog.datePicker.resources
            .configuration.setLocale(Locale.US)
        datePickerDialog.show()
    }

    /**
     * Opens the pickup picker. With live tracking it opens the map and passes the current text and
     * coordinates. Without it, SelectLocationActivity receives only the text. Both routes use
     * request code 204, which the destination picker also uses.
     */
    fun onLocationClicked(view: View) {
        locationFrom = "source"
        if (AdminData.LIVE_TRACKING) {
            val locationIntent = Intent(mContext, MapsActivity::class.java)
            locationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (!TextUtils.isEmpty(binding.txtLocation.text)) {
                // Current values are passed only when a pickup is already shown, so a first pick
                // starts with no prior location.
                locationIntent.putExtra("location", binding.txtLocation.text.toString())
                locationIntent.putExtra("lat", lat)
                locationIntent.putExtra("lon", lng)
            }
            locationIntent.putExtra("from", "booking")
            startActivityForResult(locationIntent, 204)
        } else {
            val intent = Intent(mContext, SelectLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (!TextUtils.isEmpty(binding.txtLocation.text)) {
                intent.putExtra("location", binding.txtLocation.text.toString())
            }
            startActivityForResult(intent, 204)
        }
    }

    /**
     * Mirrors onLocationClicked for the drop address, passing destLat and destLng. The result
     * still comes back as "lat" and "lon" and is routed by locationFrom.
     */
    fun onDestLocationClicked(view: View) {
        locationFrom = "destination"
        if (AdminData.LIVE_TRACKING) {
            val locationIntent = Intent(mContext, MapsActivity::class.java)
            locationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (!TextUtils.isEmpty(binding.txtDestLocation.text)) {
                locationIntent.putExtra("location", binding.txtDestLocation.text.toString())
                locationIntent.putExtra("lat", destLat)
                locationIntent.putExtra("lon", destLng)
            }
            locationIntent.putExtra("from", "booking")
            startActivityForResult(locationIntent, 204)
        } else {
            val intent = Intent(mContext, SelectLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (!TextUtils.isEmpty(binding.txtDestLocation.text)) {
                intent.putExtra("location", binding.txtDestLocation.text.toString())
            }
            startActivityForResult(intent, 204)
        }
    }

    /**
     * Parses txtQuantity on every tap, so the text must always be an integer or toInt throws.
     * Raises it by one up to AdminData.userServiceLimit and greys the add button at the limit. For
     * example, with a limit of 3 and the text at 2, the quantity becomes 3 and add turns inactive;
     * the next tap only shows the toast.
     */
    fun onAddClicked(view: View) {
        // Any tap on add re-activates the minus button, because the quantity can no longer be at
        // its floor of 1.
        binding.btnMinus.setColorFilter(ContextCompat.getColor(this, R.color.colorActive))
        if (binding.txtQuantity.text.toString().toInt() < AdminData.userServiceLimit) {
            binding.txtQuantity.text =
                (binding.txtQuantity.text.toString().toInt() + 1).toString()
            if (binding.txtQuantity.text.toString()
                    .toInt() == AdminData.userServiceLimit
            ) {
                binding.btnAdd.setColorFilter(ContextCompat.getColor(this, R.color.colorInActive))
            } else {
                binding.btnAdd.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            }
        } else {
            AppUtils.makeToast(getString(R.string.maximum_limit_exceeds))
        }

    }

    /**
     * Lowers the quantity by one, never below 1. When the quantity reaches 1 the minus button
     * turns inactive. A tap at 1 changes nothing and shows no message.
     */
    fun onMinusClicked(view: View) {
        binding.btnAdd.setColorFilter(ContextCompat.getColor(this, R.color.colorActive))
        if (binding.txtQuantity.text.toString().toInt() > 1) {
            binding.txtQuantity.text =
                (binding.txtQuantity.text.toString().toInt() - 1).toString()
            if (binding.txtQuantity.text.toString()
                    .toInt() == 1
            ) {
                binding.btnMinus.setColorFilter(ContextCompat.getColor(this, R.color.colorInActive))
            } else {
                binding.btnMinus.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary))
            }
        }
    }

    fun onCancelClicked(view: View) {
        finish()
    }

    /**
     * Returns whether the addresses needed for locationType are filled in. On failure it sets an
     * error on the first missing field and scrolls to it. For transport with live tracking, the
     * first call always returns false and only starts the distance check. The booking then
     * continues asynchronously through the re-entrant call in the callback.
     */
    private fun validateLocation(): Boolean {
        var validate = true
        when (locationType) {
            "transport" -> if (TextUtils.isEmpty(binding.txtLocation.text)) {
                binding.txtLocation.error = getString(R.string.select_pickup_location)
                binding.scrollView.scrollTo(0, binding.txtLocation.y.toInt())
                validate = false
            } else {
                if (TextUtils.isEmpty(binding.txtDestLocation.text)) {
                    binding.txtLocation.error = null
                    binding.txtDestLocation.error = getString(R.string.select_drop_location)
                    binding.scrollView.scrollTo(0, binding.txtDestLocation.y.toInt())
                    validate = false
                } else {
                    if (AdminData.LIVE_TRACKING) {
                        // The lookup runs off the UI thread. It measures between lat/lng and
                        // destLat/destLng. Those are set only by live-tracking map results and
                        // stay 0.0 otherwise. A route within the limit runs Book now again, and
                        // this time the check passes.
                        if (!distanceChecked) {
                            validate = false
                            GlobalScope.launch(Dispatchers.IO) {
                                val distanceInMetersStr = distance
                                withContext(Dispatchers.Main) {
                                    // An empty result passes.
                                    if (distanceInMetersStr == "ZERO_RESULTS"){
                                        AppUtils.makeToast(
                                            mContext!!.getString(
                                                R.string.service_distance_exceeded
                                            )
                                        )
                                    }else if (!distanceInMetersStr.isNullOrEmpty() && distanceInMetersStr.toDouble()==0.0) {
                                        AppUtils.makeToast(getString(R.string.pickup_drop_cant_be_same))
                                    }else if (!distanceInMetersStr.isNullOrEmpty() && distanceInMetersStr.toDouble() / 1000 >AdminData.maxRideDistance) {
                                        AppUtils.makeToast(
                                            mContext!!.getString(
                                                R.string.service_distance_exceeded
                                            )
                                        )
                                    } else {
                                        // This runs on the main thread and onBookNowClicked
                                        // returns before the flag is reset. The nested
                                        // validateLocation therefore sees true, skips the lookup
                                        // and returns true. Resetting afterwards means the next
                                        // tap checks the distance again.
                                        distanceChecked = true
                                        onBookNowClicked(binding.btnHire)
                                        distanceChecked = false
                                    }
                                }
                            }
                        }
                    } else {
                        // Without live tracking there are no coordinates, so filled text fields
                        // are enough.
                        validate = true
                        binding.txtDestLocation.error = null
                    }
                }
            }
            "remote" -> validate = true
            else -> if (TextUtils.isEmpty(binding.txtLocation.text)) {
                binding.txtLocation.error = getString(R.string.select_your_location)
                binding.scrollView.scrollTo(0, binding.txtLocation.y.toInt())
                validate = false
            } else {
                binding.txtLocation.error = null
            }
        }
        return validate
    }

    /**
     * Computes the driving distance between the stored pickup and drop coordinates. It starts the
     * lookup as a GlobalScope async job and then blocks the current thread in runBlocking until
     * the awaiter copies the result into the reference holder. Calling it on the main thread would
     * freeze the UI until the lookup ends, which is why validateLocation reads it on
     * Dispatchers.IO.
     */
    private val distance: String?
        get() {
            val distance = Ref.ObjectRef<Any>()
            distance.element = GlobalScope.async {
                LocationHelper.getDistanceBetweenLatLang(
                    mContext!!,
                    LatLng(lat, lng),
                    LatLng(destLat, destLng)
                )
            }
            // An empty or missing result becomes "0.0".
            val distanceInMeters = Ref.ObjectRef<String>()
            runBlocking {
                MarketPlaceBookingDistanceAwaiter(distance, distanceInMeters)()
            }

            return distanceInMeters.element
        }

    /**
     * Checks the inputs in order and stops at the first failure: date label, addresses, trimmed
     * description, then a stored mobile number. Only when all of them pass does it open the hire
     * list directly. A missing mobile number instead starts the sign-in dialog, which leads there
     * after the profile update. It also runs re-entrantly from validateLocation's distance
     * callback.
     */
    fun onBookNowClicked(view: View) {
        if (TextUtils.isEmpty(binding.txtDate.text)) {
            binding.txtDate.error = getString(R.string.select_date)
            binding.scrollView.scrollTo(0, binding.txtDate.y.toInt())
        } else {
            if (validateLocation()) {
                if (TextUtils.isEmpty(binding.edtDescription.text.toString().trim())) {
                    binding.scrollView.scrollTo(0, binding.edtDescription.y.toInt())
                    AppUtils.makeToast(getString(R.string.enter_the_details_of_your_task))
                } else {
                    // The default is empty, so a number that was never saved counts as missing,
                    // just like an empty saved one.
                    if (PrefUtils.getString("mobile", "").toString().isEmpty()) {
                        showMobileAlertDialog(
                            getString(R.string.alert),
                            getString(R.string.mobile_number_mandatory_for_booking)
                        )
                    } else {
                        goToHireList()
                    }
                }
            }
        }
    }

    /**
     * Packs the selection into the extras HireListActivity reads. "location_type" goes through
     * toString, so a null type is sent as "null". Only "home" and "transport" add address extras,
     * and coordinates are added only with live tracking. Every other type sends no address.
     */
    private fun goToHireList() {
        val i = Intent(this@MarketPlaceBookingActivity, HireListActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        i.putExtra("from", "service")
        i.putExtra("category_id", categoryId)
        i.putExtra("category_name", categoryName)
        i.putExtra("category_image", categoryImage)
        i.putExtra("category_type", categoryType)
        i.putExtra("subcategory_id", subCategoryId)
        i.putExtra("subcategory_name", subCategoryName)
        i.putExtra("subcategory_image", subCategoryImage)
        i.putExtra("location_type", locationType.toString())
        when (locationType) {
            "home" -> {
                i.putExtra("location", binding.txtLocation.text.toString())
                if (AdminData.LIVE_TRACKING) {
                    i.putExtra("lat", lat)
                    i.putExtra("lon", lng)
                }
            }
            "transport" -> {
                i.putExtra("location", binding.txtLocation.text.toString())
                i.putExtra("dest_location", binding.txtDestLocation.text.toString())
                if (AdminData.LIVE_TRACKING) {
                    i.putExtra("lat", lat)
                    i.putExtra("lon", lng)
                    i.putExtra("dest_lat", destLat)
                    i.putExtra("dest_lon", destLng)
                }
            }
            else -> {
            }
        }
        i.putExtra("date", selectedDate)
        i.putExtra("description", binding.edtDescription.text.toString())
        // toString turns a missing id, name or image into the text "null", while orEmpty turns a
        // missing price into an empty string. The quantity is taken as the label's current text.
        val service = ServiceResponse.Service(
            serviceId.toString(),
            serviceName.toString(),
            serviceImage.toString(),
            "",
            pricingType.toString(),
            servicePrice.orEmpty(),
            subCategoryId.toString(),
            subCategoryName.toString(),
            subCategoryImage.toString(),
            false,
            "",
            "",
            binding.txtQuantity.text.toString(),
            "",
            false
        )
        i.putExtra("service", service)
        startActivity(i)
    }

    /**
     * Shows a bottom-sheet prompt with yes and no buttons. Yes closes it and starts FirebaseUI's
     * phone sign-in on request code 120. The RTL drawable swap matches initView, with Yes in the
     * hire button's role.
     */
    private fun showMobileAlertDialog(title: String, msg: String) {
        val bottomAlertDialogBinding: BottomAlertDialogBinding =
            BottomAlertDialogBinding.inflate(layoutInflater)
        val alertDialog = BottomSheetDialog(mContext!!, R.style.BottomSheetDialog)
        alertDialog.setContentView(bottomAlertDialogBinding.root)
        bottomAlertDialogBinding.txtTitle.text = title
        bottomAlertDialogBinding.txtMessage.text = msg
        bottomAlertDialogBinding.btnYes.text =
            getString(R.string.yes)
        bottomAlertDialogBinding.btnCancel.text =
            getString(R.string.no)
        if (LocaleManager.isRTL) {
            bottomAlertDialogBinding.btnYes.background =
                ContextCompat.getDrawable(mContext!!, R.drawable.bottom_btn_left)
            bottomAlertDialogBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(
                this@MarketPlaceBookingActivity,
                R.color.colorPrimary
            )
            bottomAlertDialogBinding.btnCancel.background =
                ContextCompat.getDrawable(mContext!!, R.drawable.bottom_btn_right)
            bottomAlertDialogBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(
                this@MarketPlaceBookingActivity,
                R.color.colorPrimaryDark
            )
        } else {
            bottomAlertDialogBinding.btnYes.background =
                ContextCompat.getDrawable(mContext!!, R.drawable.bottom_btn_right)
            bottomAlertDialogBinding.btnYes.backgroundTintList = ContextCompat.getColorStateList(
                this@MarketPlaceBookingActivity,
                R.color.colorPrimary
            )
            bottomAlertDialogBinding.btnCancel.background =
                ContextCompat.getDrawable(mContext!!, R.drawable.bottom_btn_left)
            bottomAlertDialogBinding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(
                this@MarketPlaceBookingActivity,
                R.color.colorPrimaryDark
            )
        }
        bottomAlertDialogBinding.btnCancel.setOnClickListener(MarketPlaceBookingMobileDialogCancelClickListener(alertDialog))
        bottomAlertDialogBinding.btnYes.setOnClickListener {
            alertDialog.dismiss()
            AppUtils.hideSoftKeyBoard(this@MarketPlaceBookingActivity)
            // Choose authentication providers
            val providers = arrayListOf(
                AuthUI.IdpConfig.PhoneBuilder().build()
            )
            startActivityForResult(
                AuthUI.getInstance()
                    .createSignInIntentBuilder()
                    .setAvailableProviders(providers)
                    .build(), 120
            )
        }
        alertDialog.setOnShowListener(MarketPlaceBookingMobileDialogExpandListener)
        alertDialog.setOnDismissListener(MarketPlaceBookingMobileDialogCollapseListener)
        if (!alertDialog.isShowing)
            alertDialog.show()
    }

    /**
     * Handles two request codes. Code 204 fills the pickup or drop field chosen by locationFrom;
     * with live tracking it also stores the coordinates, which default to 0.0 when absent. Code
     * 120 takes the verified phone number, sends it to the profile API and signs out of
     * FirebaseUI, leaving no Firebase session behind from this flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 204) {

            if (resultCode == Activity.RESULT_OK) {
                if (AdminData.LIVE_TRACKING) {
                    if (data != null && locationFrom=="source") {
                        location = data.getStringExtra("location")
                        lat = data.getDoubleExtra("lat", 0.0)
                        lng = data.getDoubleExtra("lon", 0.0)
                        binding.txtLocation.error = null
                        binding.txtLocation.text = location
                        locationFrom = null
                    }
                    else if (data != null && locationFrom=="destination") {
                        destLocation = data.getStringExtra("location")
                        destLat = data.getDoubleExtra("lat", 0.0)
                        destLng = data.getDoubleExtra("lon", 0.0)
                        binding.txtDestLocation.error = null
                        binding.txtDestLocation.text = destLocation
                        locationFrom = null
                    }
                } else {
                    if (data != null && locationFrom=="source") {
                        location = data.getStringExtra("location")
                        binding.txtLocation.error = null
                        binding.txtLocation.text = location
                        locationFrom = null
                    }
                    else if (data != null && locationFrom=="destination") {
                        destLocation = data.getStringExtra("location")
                        binding.txtDestLocation.error = null
                        binding.txtDestLocation.text = destLocation
                        locationFrom = null
                    }
                }
            } else {
                // A cancelled pick clears locationFrom, so a later result cannot land in the wrong
                // field.
                locationFrom = null
            }
        } else if (requestCode == 120) {
            if (resultCode == Activity.RESULT_OK) {
                updateMobileNumber(
                    FirebaseAuth.getInstance().currentUser?.phoneNumber.toString()
                )
                AuthUI.getInstance()
                    .signOut(this)
                    .addOnCompleteListener(MarketPlaceBookingSignOutCompleteListener)
            }
        }
    }

    /**
     * Saves the verified number on the server. When offline, it only shows the no-internet
     * snackbar. On status 200 it stores the returned mobile in preferences and GetSet, then opens
     * the hire list directly without re-running validation. On status 401 it shows the message and
     * logs out. Any other status only hides the loader.
     */
    private fun updateMobileNumber(mobile: String) {
        if (NetworkStatus.isConnected) {
            showLoading()
            val params: HashMap<String, String> = HashMap()
            // Requires GetSet.userId to be set; a null id throws here before any request is sent.
            params["user_id"] = GetSet.userId!!
            params["mobile"] = AppUtils.getApiPhoneNumber(mobile)
            apiInterface!!.userProfile(params).enqueue(object : Callback<ProfileResponse> {
                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                    if (response.isSuccessful) {
                        hideLoading()
                        val mResponse = response.body()
                        val statusCode :Int? =  mResponse?.statusCode
                        when {
                            statusCode == null -> {
                            }
                            statusCode == 200 -> {
                                PrefUtils.save(
                                    "mobile",
                                    if (mResponse!!.mobile != null) mResponse.mobile.toString() else ""
                                )
                                GetSet.mobile = PrefUtils.getString("mobile", "").toString()
                                goToHireList()
                            }
                            statusCode ==401 -> {
                                AppUtils.makeToast(mResponse!!.message)
                                GetSet.logout(this@MarketPlaceBookingActivity)
                            }
                        }
                    } else hideLoading()
                }

                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    // The loader is hidden on failure too, so it cannot stay on screen after a
                    // network error.
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
        } else AppUtils.showNoInternetSnack(this@MarketPlaceBookingActivity, binding.parentLay, false)
    }

    /**
     * Required by OnItemClicked; this screen ignores item clicks.
     */
    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {}

    private fun showLoading() {
        // The isAdded check avoids showing the same dialog fragment twice, which would throw an
        // IllegalStateException.
        if (!dialogLoading!!.isAdded) dialogLoading!!.show(
            supportFragmentManager,
            TAG
        )
    }

    private fun hideLoading() {
        // dismissAllowingStateLoss lets a late network callback close the loader even after the
        // activity has saved its state.
        if (dialogLoading!!.isAdded) dialogLoading!!.dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Used as the fragment tag when the loading dialog is shown.
         */
        val TAG: String = MarketPlaceBookingActivity::class.java.simpleName
    }
}
