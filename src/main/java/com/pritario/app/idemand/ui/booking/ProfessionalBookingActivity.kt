/*
 * Collects the date, place and task details for a set of already chosen services, prices them and
 * submits the booking. The services come from the BookingServices holder, while the category data,
 * location type and starting service total come from the launching intent. setPriceUI derives
 * commission, tax and final total from serviceTotal each time the list changes. Book runs
 * onBookingClicked, then validateLocation, which may start a background distance lookup and
 * re-enter onBookingClicked, then bookService, which opens the card screen once the server
 * accepts. Location pickers return under request 204 and phone sign-in under request 120, which
 * leads into updateMobileNumber and then bookService.
 */
package com.pritario.app.idemand.ui.booking

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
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
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityProfessionalBookingBinding
import com.pritario.app.idemand.databinding.BottomAlertDialogBinding
import com.pritario.app.idemand.helper.BookingServices
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.MyDateValidator
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.BookingResponse
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.ui.location.LocationHelper
import com.pritario.app.idemand.ui.location.MapsActivity
import com.pritario.app.idemand.ui.location.SelectLocationActivity
import com.pritario.app.idemand.ui.payment.AddCardAct
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.DateUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.MetricsUtils
import com.pritario.app.idemand.utils.PrefUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref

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
 * Implements OnItemClicked so the services adapter can report row actions back here; only the
 * "remove" action is handled.
 */
class ProfessionalBookingActivity:BaseActivity(), OnItemClicked  {
    companion object {
        /**
         * Used both as the Timber log tag and as the fragment tag of the loading dialog.
         */
        val TAG = ProfessionalBookingActivity::class.java.simpleName
    }

    /**
     * These four are set in initValues and initView, so no handler may run before onCreate has
     * called both.
     */
    private lateinit var apiInterface: ApiInterface
    private lateinit var mContext: Context
    private lateinit var binding: ActivityProfessionalBookingBinding
    private lateinit var dialogLoading: DialogLoadingProgress

    /**
     * Read once from the intent and sent with toString in bookService, so a missing extra reaches
     * the server as the text "null".
     */
    private var categoryId: String? = null
    private var subCategoryId: String? = null
    private var categoryName: String? = null
    private var subCategoryName: String? = null
    private var categoryImage: String? = null
    private var subCategoryImage: String? = null
    private var categoryType:String? = null
    /**
     * Sum of the chosen services' prices. It starts from the intent extra, is replaced from saved
     * state after recreation and drops as rows are removed; commission and tax are worked out from
     * it.
     */
    private var serviceTotal:Double = 0.0
    /**
     * Derived values, rewritten only by setPriceUI; finalTotal is also the amount sent to the
     * server and to the payment screen.
     */
    private var commissionTotal:Double = 0.0
    private var taxTotal:Double = 0.0
    private var finalTotal:Double = 0.0
    /**
     * lat and lng are filled from a picker result only when LIVE_TRACKING is on; otherwise they
     * stay 0.0 and are not sent.
     */
    private var location: String? = null
    private var lat:Double = 0.0
    private var lng:Double = 0.0
    /**
     * "transport", "remote", "home" or any other value; it picks the visible location rows, the
     * validation branch and which location fields bookService adds.
     */
    private var locationType: String? = null
    private var destLocation: String? = null
    private var destLat:Double = 0.0
    private var destLng:Double = 0.0
    /**
     * True only for the nested onBookingClicked call made after a distance check passes, which
     * lets validateLocation return true that one time.
     */
    private var distanceChecked = false
    /**
     * The adapter is built on this same list object, so after initView rows are added or removed
     * in place rather than by assigning a new list.
     */
    private var serviceList = mutableListOf<ServiceResponse.Service>()

    private var servicesAdapter: BookingServicesAdapter? = null

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfessionalBookingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.e("professionla","- progress"+AdminData.currencyCode)

        // initValues must come first: initView shows the category names and location type and
        // prices serviceTotal, all of which initValues takes from the intent.
        initValues()
        initView()
        // Once recreated (after a rotation, say) the shared holder is empty: the services and
        // their total come back from the saved state.
        if (savedInstanceState != null && serviceList.isEmpty()) {
            serviceTotal = savedInstanceState.getDouble("service_total", serviceTotal)
            // Gson returns null for a missing string, so the fallback keeps the restore from
            // adding anything in that case; the list type gives Gson the element type to build.
            serviceList.addAll(Gson().fromJson<List<ServiceResponse.Service>>(savedInstanceState.getString("service_list"), ProfessionalBookingServiceListType().type) ?: listOf())
            // setPriceUI runs after the restore because the totals shown by initView were worked
            // out before serviceTotal was restored.
            servicesAdapter?.notifyDataSetChanged()
            setPriceUI()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the list and the base total are saved; commission, tax and final total are rebuilt
        // from them by setPriceUI.
        outState.putString("service_list", Gson().toJson(serviceList))
        outState.putDouble("service_total", serviceTotal)
    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        // Runs before initView so selectedDate already holds tomorrow when showDatePicker parses
        // it.
        initDatePickerValues()

        // The category and location extras are read only when category_id is present; otherwise
        // those fields stay null.
        if (intent.hasExtra("category_id")) {
            categoryId = intent.getStringExtra("category_id")
            categoryName = intent.getStringExtra("category_name")
            categoryImage = intent.getStringExtra("category_image")
            categoryType = intent.getStringExtra("category_type")
            locationType = intent.getStringExtra("location_type")
        }
        if (intent.hasExtra("subcategory_id")){
            subCategoryId = intent.getStringExtra("subcategory_id")
            subCategoryName = intent.getStringExtra("subcategory_name")
            subCategoryImage = intent.getStringExtra("subcategory_image")
        }
        // Falls back to 0.0 when the extra is absent. The saved state, when present, overrides it
        // in onCreate.
        serviceTotal = intent.getDoubleExtra("service_total",0.0)
    }

    /**
     * today is the earliest selectable day and maxDate the latest, both as UTC milliseconds;
     * selectedDate is the same day as selectedDateInMillis, in the string form DateUtils produces.
     */
    private var today: Long = 0
    private var maxDate: Long = 0
    private var selectedDate: String? = null
    private var selectedDateInMillis: Long = 0

    /**
     * Builds the same bounds from MaterialDatePicker's own UTC midnight. If that is the 10th,
     * today becomes the 11th at 00:00 UTC and maxDate the 11th of the following month.
     */
    private fun initMaterialDatePickerValues(){

        val calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.timeInMillis = MaterialDatePicker.todayInUtcMilliseconds()
        calendar.add(java.util.Calendar.DATE, 1)
        today = calendar.timeInMillis
        selectedDateInMillis = today

        calendar.add(java.util.Calendar.MONTH,1)
        // Calendar.HOUR is the 12-hour field; the time is already midnight here, so these resets
        // leave it unchanged.
        calendar[java.util.Calendar.HOUR] = 0
        calendar[java.util.Calendar.MINUTE] = 0
        calendar[java.util.Calendar.SECOND] = 0
        calendar[java.util.Calendar.MILLISECOND] = 0
        maxDate = calendar.timeInMillis
    }

    /**
     * Truncates the current UTC time to midnight and moves it one day on. Called at 14:30 UTC on
     * 15 March, today becomes 16 March 00:00 UTC, and maxDate becomes 16 April 00:00 UTC.
     */
    private fun initDatePickerValues(){
        val calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar[java.util.Calendar.HOUR_OF_DAY] = 0
        calendar[java.util.Calendar.MINUTE] = 0
        calendar[java.util.Calendar.SECOND] = 0
        calendar[java.util.Calendar.MILLISECOND] = 0
        calendar.add(java.util.Calendar.DATE,1)
        today = calendar.timeInMillis
        selectedDateInMillis = today
        selectedDate = DateUtils.getInUTCFormat(selectedDateInMillis)

        // Calendar clamps month overflow: a today of 31 January gives a maxDate of 28 or 29
        // February.
        calendar.add(java.util.Calendar.MONTH,1)
        calendar[java.util.Calendar.HOUR] = 0
        calendar[java.util.Calendar.MINUTE] = 0
        calendar[java.util.Calendar.SECOND] = 0
        calendar[java.util.Calendar.MILLISECOND] = 0
        maxDate = calendar.timeInMillis
    }
    @SuppressLint("RestrictedApi")
    private fun initView() {
        dialogLoading = DialogLoadingProgress()
        binding.toolBar.txtTitle.text = getString(R.string.booking)
        // Under a right-to-left locale the arrows are turned around and the left and right corner
        // drawables are swapped between Book and Cancel, so the pair mirrors.
        if (LocaleManager.isRTL()) {
            binding.toolBar.btnBack.rotation = 180f
            binding.btnLocation.rotation = 180f
            binding.btnDestLocation.rotation = 180f
            binding.btnBook.background = ContextCompat.getDrawable(mContext ,R.drawable.bottom_btn_left)
            binding.btnBook.backgroundTintList = ContextCompat.getColorStateList(this,R.color.colorPrimary)
            binding.btnCancel.background = ContextCompat.getDrawable(mContext ,R.drawable.bottom_btn_right)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this,R.color.colorPrimaryDark)
        } else {
            binding.toolBar.btnBack.rotation = 0f
            binding.btnLocation.rotation = 0f
            binding.btnDestLocation.rotation = 0f
            binding.btnCancel.background = ContextCompat.getDrawable(mContext ,R.drawable.bottom_btn_left)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this,R.color.colorPrimaryDark)
            binding.btnBook.background = ContextCompat.getDrawable(mContext ,R.drawable.bottom_btn_right)
            binding.btnBook.backgroundTintList = ContextCompat.getColorStateList(this,R.color.colorPrimary)
        }
        binding.toolBar.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.txtCategory.text = "$categoryName - $subCategoryName"

        serviceList = mutableListOf()
        setLocationView()

        // A null holder or any exception while reading it gives an empty list, and the screen then
        // opens with no services.
        serviceList = try {
            BookingServices.getBookingServices() ?: ArrayList()
        }catch (e:Exception){
            ArrayList()
        }
        // The holder is emptied after reading, so from here on the list is kept only by this
        // activity and its saved state.
        BookingServices.setBookingServices(null)

        servicesAdapter = BookingServicesAdapter(this,serviceList,this,"")
        // The 20 dp gap is turned into pixels for the spacing decoration.
        binding.rvServices.addItemDecoration(EqualSpacingItemDecoration(MetricsUtils.dpToPx(this, 20f).toInt(), EqualSpacingItemDecoration.VERTICAL))
        binding.rvServices.adapter = servicesAdapter
        servicesAdapter?.notifyDataSetChanged()
        setPriceUI()
    }

    /**
     * Transport shows pickup and drop rows, remote shows neither, and every other type shows a
     * single location row. A label's text is set only when a location string is already held.
     */
    private fun setLocationView() {
        when(locationType){
            "transport" ->{
                binding.locationLay.visibility = View.VISIBLE
                binding.destLocationLay.visibility = View.VISIBLE
                binding.labelLocation.text = getString(R.string.pickup)
                binding.labelDestLocation.text = getString(R.string.drop)
                if (location != null) {
                    binding.txtLocation.text = location
                }
                if (destLocation != null){
                    binding.txtDestLocation.text = destLocation
                }
            }
            "remote"->{
                binding.locationLay.visibility = View.GONE
                binding.destLocationLay.visibility = View.GONE
            }
            else ->{
                binding.locationLay.visibility = View.VISIBLE
                if (location != null) {
                    binding.txtLocation.text = location
                }
                binding.destLocationLay.visibility = View.GONE
            }
        }
    }
    /**
     * Commission and tax are each a percentage of serviceTotal alone, so tax is not charged on
     * commission. With 10.0 and 5.0 as the admin percentages, a total of 100 gives commission 10,
     * tax 5 and final 115.
     */
    private fun setPriceUI() {
        commissionTotal = (serviceTotal * (AdminData.siteCommission/100))
        taxTotal = (serviceTotal * (AdminData.siteTax /100))
        finalTotal = serviceTotal + commissionTotal + taxTotal

        Log.e("beforeCheck","-after "+finalTotal+" tax "+taxTotal)
        // Each amount is shown as the currency symbol, a space and the number formatted by
        // AppUtils.
        binding.txtBookingPrice.text = AdminData.currencySymbol + " " + AppUtils.getNumberFormat()?.format(serviceTotal)
        binding.txtCommission.text = AdminData.currencySymbol + " " + AppUtils.getNumberFormat()?.format(commissionTotal)
        binding.txtTax.text = AdminData.currencySymbol + " " + AppUtils.getNumberFormat()?.format(taxTotal)
        binding.txtTotalAmount.text = AdminData.currencySymbol + " " + AppUtils.getNumberFormat()?.format(finalTotal)
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    /**
     * Takes a View, as a click handler does, and opens the platform DatePickerDialog rather than
     * the Material picker built in showCalendar.
     */
    fun onDateClicked(view:View){
        showDatePicker()
    }
    /**
     * Returns a UTC calendar with every field cleared, which is the epoch.
     */
    private fun getClearedUtc(): Calendar {
        val utc = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.clear()
        return utc
    }
    /**
     * A day is selectable only when all three validators accept it: MyDateValidator given today,
     * forward from today and backward from maxDate. The picker opens on selectedDateInMillis.
     */
    private fun showCalendar(){

        val builder = MaterialDatePicker.Builder.datePicker()

        val constraintsBuilder = CalendarConstraints.Builder()
        constraintsBuilder.setStart(today)

        val validators: MutableList<CalendarConstraints.DateValidator> = ArrayList()
        val startValidator: CalendarConstraints.DateValidator = DateValidatorPointForward.from(today)
        val endValidator: CalendarConstraints.DateValidator = DateValidatorPointBackward.before(maxDate)

        validators.add(MyDateValidator(today))

        validators.add(startValidator)
        validators.add(endValidator)
        val listValidators = CompositeDateValidator.allOf(validators)
        constraintsBuilder.setValidator(listValidators)

        builder.setCalendarConstraints(constraintsBuilder.build())
        builder.setSelection(selectedDateInMillis)

        val picker = builder.build()
        picker.show(supportFragmentManager, picker.toString())
        picker.addOnCancelListener(ProfessionalBookingCalendarCancelListener)
        picker.addOnNegativeButtonClickListener(ProfessionalBookingCalendarNegativeButtonListener)
        picker.addOnPositiveButtonClickListener(object: MaterialPickerOnPositiveButtonClickListener<Long> {
            // The Material picker returns the chosen day as UTC midnight milliseconds, which is
            // stored in both the string and the millisecond forms.
            override fun onPositiveButtonClick(selection: Long) {
                selectedDate = DateUtils.getInUTCFormat(selection.toLong())
                selectedDateInMillis = selection.toLong()
                binding.txtDate.error = null
                binding.txtDate.text = DateUtils.getDateInUIFormat(selection.toLong())
            }
        })
    }


    private fun showDatePicker() {
        // Sets the JVM default locale to US before the dialog is built.
        Locale.setDefault(Locale.US)
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // selectedDate is turned back into milliseconds so the dialog can open on its year, month
        // and day.
        val selectedDateTimeInMillis: Long = DateUtils.getTimeFromUTC(selectedDate.toString())
        calendar.timeInMillis = selectedDateTimeInMillis
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)

        // i is the year, i2 the zero-based month and i3 the day. Choosing 5 April passes month 3
        // and sets 5 April 00:00:00 UTC.
        val dateListener = DatePickerDialog.OnDateSetListener { _, i, i2, i3 ->
            binding.txtDate.error = null
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar[i, i2, i3, 0, 0] = 0
            selectedDateInMillis = calendar.timeInMillis
            selectedDate = DateUtils.getInUTCFormat(selectedDateInMillis.toLong())
            // Clearing the error here is what lets onBookingClicked pass its date check, because
            // that check reads the label text, not selectedDate.
            binding.txtDate.text = DateUtils.getDateInUIFormat(selectedDate.toString())
        }

        val dialog = DatePickerDialog(mContext, dateListener, year, month, day)
        // The dialog opens on the previously chosen day, read back from selectedDate in UTC.
        // On dismiss the picker's locale goes back to the app language.
        dialog.setOnDismissListener(ProfessionalBookingDatePickerDismissListener(dialog))
        // The dialog uses the same limits as the Material picker: no earlier than tomorrow and no
        // later than one month on.
        val minDateLong = today
        dialog.datePicker.minDate = minDateLong
        val maxDateLong = maxDate
        dialog.datePicker.maxDate = maxDateLong
        val resources = dialog.datePicker.resources
        // Sets the US locale on the configuration of the picker's resources.
        resources.configuration.setLocale(Locale.US)
        dialog.show()
    }


    /**
     * Any itemType other than "remove" is ignored.
     */
    override fun onItemClicked(obj: Any?, itemType: String, position: Int) {
        when(itemType){
            "remove" ->{
                // The price is subtracted before the row is removed. With services at 100 and 50
                // (total 150), removing the 50 row leaves 100, and setPriceUI then reprices from
                // that.
                serviceTotal -= (obj as ServiceResponse.Service).serviceTotalPrice.toDouble()
                serviceList.removeAt(position)
                servicesAdapter?.notifyItemRemoved(position)
                // Rows after the removed one are rebound so that their positions, which are used
                // for later removals, stay correct.
                servicesAdapter?.notifyItemRangeChanged(position,serviceList.size)
                setPriceUI()
            }
        }
    }

    /**
     * "source" or "destination" while a picker is open; it tells onActivityResult which field the
     * 204 result fills, and is set back to null afterwards.
     */
    private var locationFrom: String? = null
    @SuppressLint("RestrictedApi")
    fun onLocationClicked(view: View){
        locationFrom = "source"
        if (AdminData.LIVE_TRACKING) {
            val intent = Intent(mContext,MapsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (!TextUtils.isEmpty(binding.txtLocation.text)) {
                intent.putExtra("location",binding.txtLocation.text.toString())
                intent.putExtra("lat",lat)
                intent.putExtra("lon",lng)
            }
            intent.putExtra("from","booking")
            startActivityForResult(intent, 204)
        }
        else {
            val intent = Intent(mContext, SelectLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (!TextUtils.isEmpty(binding.txtLocation.text)) {
                intent.putExtra("location", binding.txtLocation.text.toString())
            }
            startActivityForResult(intent, 204)
        }
    }

    @SuppressLint("RestrictedApi")
    fun onDestLocationClicked(view: View){
        locationFrom = "destination"
        if (AdminData.LIVE_TRACKING) {
            val intent = Intent(mContext,MapsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (!TextUtils.isEmpty(binding.txtDestLocation.text)) {
                intent.putExtra("location",binding.txtDestLocation.text.toString())
                intent.putExtra("lat",destLat)
                intent.putExtra("lon",destLng)
            }
            intent.putExtra("from","booking")
            startActivityForResult(intent, 204)
        }
        else {
            val intent = Intent(mContext, SelectLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (!TextUtils.isEmpty(binding.txtDestLocation.text)) {
                intent.putExtra("location", binding.txtDestLocation.text.toString())
            }
            startActivityForResult(intent, 204)
        }
    }

    /**
     * Leaves without saving anything or calling the server.
     */
    fun onCancelClicked(view: View){
        finish()
    }

    @Throws(InterruptedException::class)
    fun onBookingClicked(view: View){

        if (TextUtils.isEmpty(binding.txtDate.text.toString().trim())) {
            binding.txtDate.error = getString(R.string.select_date)
            binding.scrollView.scrollTo(0,binding.txtDate.y.toInt())
        }
        else if (validateLocation()){
            if (TextUtils.isEmpty(binding.edtDescription.text)){
                binding.scrollView.scrollTo(0,binding.edtDescription.y.toInt())
                AppUtils.makeToast(getString(R.string.enter_the_details_of_your_task))
            }
            else if (PrefUtils.getString("mobile","").toString().isEmpty()){
                showMobileAlertDialog(getString(R.string.alert),getString(R.string.mobile_number_mandatory_for_booking))
            }
            else {
                bookService()

            }
        }
    }

    @Throws(InterruptedException::class)
    private fun validateLocation(): Boolean {
        return when(locationType){
            "remote"->{
                true
            }
            "transport"->{
                if (TextUtils.isEmpty(binding.txtLocation.text)){
                    binding.txtLocation.error = getString(R.string.select_pickup_location)
                    binding.scrollView.scrollTo(0,binding.txtLocation.y.toInt())
                    false
                }else{
                    if (!TextUtils.isEmpty(binding.txtDestLocation.text)) {
                        if (AdminData.LIVE_TRACKING && !distanceChecked) {
                            // The lookup runs off the UI thread. A route within the limit runs
                            // Book again, and this time the check passes.
                            GlobalScope.launch(Dispatchers.IO) {
                                val distance = getDistance()
                                withContext(Dispatchers.Main) {
                                    // The distance comes back as a string. "ZERO_RESULTS" means no
                                    // route was found. A failed lookup comes back as "0.0", which is
                                    // refused like identical pickup and drop.
                                    if (!distance.isNullOrEmpty() && distance == "ZERO_RESULTS") {
                                        AppUtils.makeToast(mContext.getString(R.string.service_distance_exceeded))
                                    } else if (!distance.isNullOrEmpty() && distance.toDouble() == 0.0) {
                                        AppUtils.makeToast(getString(R.string.pickup_drop_cant_be_same))
                                    } else if (!distance.isNullOrEmpty() && (distance.toDouble()/1000) > AdminData.maxRideDistance) {
                                        AppUtils.makeToast(mContext.getString(R.string.service_distance_exceeded))
                                    } else {
                                        // The flag is true only for the duration of the nested
                                        // call, so the next tap on Book runs the lookup again.
                                        distanceChecked = true
                                        onBookingClicked(binding.btnBook)
                                        distanceChecked = false
                                    }
                                }
                            }
                            false
                        }else {
                            true
                        }
                    }else{
                        // When the drop is missing, the pickup error is cleared so only the drop
                        // row is flagged.
                        binding.txtLocation.error = null
                        binding.txtDestLocation.error = getString(R.string.select_drop_location)
                        binding.scrollView.scrollTo(0,binding.txtDestLocation.y.toInt())
                        false
                    }
                }
            }
            else->{
                if (TextUtils.isEmpty(binding.txtLocation.text)){
                    binding.txtLocation.error = getString(R.string.select_your_location)
                    binding.scrollView.scrollTo(0,binding.txtLocation.y.toInt())
                    false
                }else{
                    // The error is cleared only on this branch; the transport branch clears pickup
                    // errors only when the drop is missing.
                    binding.txtLocation.error = null
                    true
                }
            }
        }
    }

    // Blocks until the distance between pickup and drop has been looked up
    @Throws(InterruptedException::class)
    private fun getDistance():String {
        // The lookup runs on another coroutine, but runBlocking holds the calling thread, an IO
        // thread from validateLocation, until it finishes. Any exception from the lookup is printed
        // and swallowed. An empty or failed result becomes "0.0".
        val distance = Ref.ObjectRef<Any>()
        // The coordinates are those held when this starts. Without LIVE_TRACKING they are still
        // 0.0.
        distance.element = GlobalScope.async {
            LocationHelper.getDistanceBetweenLatLang(mContext,
                LatLng(lat,lng),
                LatLng(destLat,destLng))
        }
        val travelDistance = Ref.ObjectRef<String>()
        travelDistance.element = 0.0.toString()
        runBlocking {
            try {
                ProfessionalBookingDistanceAwaiter(distance, travelDistance)()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return travelDistance.element
    }

    /**
     * Sends the booking as a flat string map; prices go as text from AppUtils' number format and
     * the services as a JSON array string. Location fields depend on the type: home adds the
     * source, transport adds source and destination, and coordinates are added only under
     * LIVE_TRACKING. The loading dialog is hidden on every outcome.
     */
    private fun bookService() {
        if (NetworkStatus.isConnected()) {
            showLoading()
            val map = HashMap<String, String>()
            map["user_id"] = GetSet.getUserId().toString()
            map["parent_category_id"] = categoryId.toString()
            map["subcategory_id"] = subCategoryId.toString()
            map["date"] = selectedDate.toString()
            map["description"] = binding.edtDescription.text.toString()
            map["price"] = AppUtils.getNumberFormat()?.format(serviceTotal).toString()
            map["total"] = AppUtils.getNumberFormat()?.format(finalTotal).toString()
            map["location_type"] = locationType.toString()
            when(locationType){
                "home"->{
                    map["source_location"] = binding.txtLocation.text.toString()
                    if (AdminData.LIVE_TRACKING) {
                        map["source_lat"] = lat.toString()
                        map["source_lon"] = lng.toString()
                    }
                }
                "transport"->{
                    map["source_location"] = binding.txtLocation.text.toString()
                    map["dest_location"] = binding.txtDestLocation.text.toString()
                    if (AdminData.LIVE_TRACKING) {
                        map["source_lat"] = lat.toString()
                        map["source_lon"] = lng.toString()
                        map["dest_lat"] = destLat.toString()
                        map["dest_lon"] = destLng.toString()
                    }
                }
            }
            // The list type makes Gson produce a JSON array, which asJsonArray needs.
            val jsonElement: JsonElement = Gson().toJsonTree(serviceList, ProfessionalBookingServiceListType().type)
            val jsonArray = jsonElement.asJsonArray
            Timber.tag(TAG).d("bookService: %s", jsonArray.toString())
            map["services"] = jsonArray.toString()
            Timber.tag(TAG).d("bookService: %s", Gson().toJson(map))
            Log.e("bookparam","-" + Gson().toJson(map).toString())
            val callBack: Call<BookingResponse> = apiInterface.bookService(map)
            callBack.enqueue(object : Callback<BookingResponse?> {
                override fun onResponse(call: Call<BookingResponse?>, response: Response<BookingResponse?>) {
                    if (response.isSuccessful) {
                        // A missing body gives a null statusCode and falls through to the last
                        // branch.
                        if (response.body()?.statusCode == 200) {
                            hideLoading()
                            // The toString comparison accepts either a Boolean true or the text
                            // "true"; anything else, null included, shows the server message.
                            if (response.body()?.availability.toString() == "true") {
                                val bookingId: String? = response.body()?.bookingId
                                val intent = Intent(this@ProfessionalBookingActivity, AddCardAct::class.java)
                                intent.putExtra("from","professional")
                                intent.putExtra("payment_for", "professional")
                                intent.putExtra("booking_id", bookingId)
                                // The payment screen gets the same formatted finalTotal that was
                                // sent as "total".
                                intent.putExtra("amount", AppUtils.getNumberFormat()?.format(finalTotal))
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                startActivity(intent)
                            } else {
                                AppUtils.makeToast(response.body()?.message.toString())
                            }
                        } else if (response.body()?.statusCode == 400) {
                            // Services whose serviceId is in the server's list are flagged as not
                            // available and the rest are cleared. setPriceUI then reprices from
                            // the unchanged serviceTotal.
                            val unavailableList = response.body()?.unavailableServices
                            if (unavailableList != null){
                                for (service in serviceList) {
                                    service.isNotAvailable = unavailableList.contains(service.serviceId)
                                }
                            }
                            servicesAdapter?.notifyDataSetChanged()
                            setPriceUI()
                            AppUtils.makeToast(response.body()?.message.toString())
                            hideLoading()
                        } else if (response.body()?.statusCode == 401) {
                            hideLoading()
                            AppUtils.makeToast(response.body()?.message.toString())
                            // A 401 status ends the session through GetSet.logout after the
                            // message is shown.
                            GetSet.logout(this@ProfessionalBookingActivity)
                        } else {
                            hideLoading()
                            AppUtils.makeToast(response.body()?.message.toString())
                        }
                    }
                    else {
                        hideLoading()
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                }

                override fun onFailure(call: Call<BookingResponse?>, t: Throwable) {
                    t.printStackTrace()
                    // A failed call shows no message; it only cancels the call and hides the
                    // loading dialog.
                    call.cancel()
                    hideLoading()
                }
            })
        }
        else {
            onNetworkStateChanged(false)
        }
    }

    /**
     * The local binding shadows the activity's binding, so inside this method binding refers to
     * the dialog's views. Yes starts FirebaseUI phone sign-in under request code 120, and No is
     * handled by its own listener.
     */
    private fun showMobileAlertDialog(title: String, message: String){
        val binding = BottomAlertDialogBinding.inflate(layoutInflater)
        val alertDialog = BottomSheetDialog(this,R.style.BottomSheetDialog)
        alertDialog.setContentView(binding.root)
        binding.txtTitle.text = title
        binding.txtMessage.text = message
        binding.btnYes.text = getString(R.string.yes)
        binding.btnCancel.text = getString(R.string.no)
        if (LocaleManager.isRTL()){
            binding.btnYes.background = ContextCompat.getDrawable(this,R.drawable.bottom_btn_left)
            binding.btnYes.backgroundTintList = ContextCompat.getColorStateList(this,R.color.colorPrimary)
            binding.btnCancel.background = ContextCompat.getDrawable(this,R.drawable.bottom_btn_right)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this,R.color.colorPrimaryDark)
        }
        else{
            binding.btnYes.background = ContextCompat.getDrawable(this,R.drawable.bottom_btn_right)
            binding.btnYes.backgroundTintList = ContextCompat.getColorStateList(this,R.color.colorPrimary)
            binding.btnCancel.background = ContextCompat.getDrawable(this,R.drawable.bottom_btn_left)
            binding.btnCancel.backgroundTintList = ContextCompat.getColorStateList(this,R.color.colorPrimaryDark)
        }

        binding.btnCancel.setOnClickListener(ProfessionalBookingMobileDialogCancelClickListener(alertDialog))
        binding.btnYes.setOnClickListener {
            alertDialog.dismiss()
            AppUtils.hideSoftKeyBoard(this)
            val providers = arrayListOf(
                    AuthUI.IdpConfig.PhoneBuilder().build())

            startActivityForResult(
                    AuthUI.getInstance()
                            .createSignInIntentBuilder()
                            .setAvailableProviders(providers)
                            .build(),120)
        }
        alertDialog.setOnShowListener(ProfessionalBookingMobileDialogExpandListener)
        alertDialog.setOnDismissListener(ProfessionalBookingMobileDialogCollapseListener)
        if (!alertDialog.isShowing){
            alertDialog.show()
        }
    }

    /**
     * For 204, the result fills the row named by locationFrom; coordinates default to 0.0 if
     * absent and are read only under LIVE_TRACKING. A cancelled picker clears locationFrom. For
     * 120, the phone number of the Firebase user is sent to the server, and FirebaseUI is then
     * signed out.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 204){
            if (resultCode == Activity.RESULT_OK) {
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
        }else if (requestCode == 120){
            if (resultCode == Activity.RESULT_OK) {
                val auth = FirebaseAuth.getInstance()
                updateMobileNumber(auth.currentUser?.phoneNumber.toString())
                AuthUI.getInstance()
                        .signOut(this)
                        .addOnCompleteListener(ProfessionalBookingSignOutCompleteListener)
            }
        }
    }

    /**
     * Saves the phone number on the server. On status 200 it stores the returned mobile, or an
     * empty string when none comes back, in prefs and in GetSet, then calls bookService directly,
     * without running onBookingClicked's checks again. On 401 it logs out; other statuses only
     * hide the loading dialog.
     */
    private fun updateMobileNumber(mobileNumber: String) {
        if (NetworkStatus.isConnected()) {
            showLoading()
            val map = HashMap<String, String>()
            map["user_id"] = GetSet.getUserId().toString()
            // The number from Firebase passes through AppUtils.getApiPhoneNumber before it is
            // sent.
            map["mobile"] = AppUtils.getApiPhoneNumber(mobileNumber).toString()
            val callBack: Call<ProfileResponse> = apiInterface.userProfile(map)
            callBack.enqueue(object : Callback<ProfileResponse?> {
                override fun onResponse(call: Call<ProfileResponse?>, response: Response<ProfileResponse?>) {
                    if (response.isSuccessful) {
                        hideLoading()
                        val responseCode: Int? = response.body()?.statusCode
                        when (responseCode) {
                            200 -> {
                                PrefUtils.save("mobile", if (response.body()?.mobile != null) response.body()?.mobile.toString() else "")
                                GetSet.setMobile(PrefUtils.getString("mobile","").toString())
                                bookService()
                            }
                            401 -> {
                                AppUtils.makeToast(response.body()?.message.toString())
                                GetSet.logout(this@ProfessionalBookingActivity)
                            }
                        }
                    } else {
                        hideLoading()
                    }
                }

                override fun onFailure(call: Call<ProfileResponse?>, t: Throwable) {
                    call.cancel()
                    t.printStackTrace()
                    hideLoading()
                }
            })
        }
        else {
            AppUtils.showNoInternetSnack(this,binding.parentLay,false)
        }
    }

    /**
     * The isAdded check keeps a second show from adding the same fragment twice.
     */
    private fun showLoading() {
        if (!dialogLoading.isAdded)
            dialogLoading.show(supportFragmentManager, TAG)
    }

    /**
     * dismissAllowingStateLoss lets a network callback that arrives after the state has been saved
     * close the dialog without throwing.
     */
    private fun hideLoading() {
        if (dialogLoading.isAdded)
            dialogLoading.dismissAllowingStateLoss()
    }
}
