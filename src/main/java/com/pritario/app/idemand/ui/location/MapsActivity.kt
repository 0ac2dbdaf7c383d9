/*
 * Shows a Google map that either lets the user pick a location or follows a tasker, depending on
 * the "from" intent extra ("view", "chat", "track" or any other value for plain picking). In
 * picking modes, each time the camera stops, its center is reverse-geocoded into selectedLocation,
 * by the platform Geocoder or else LocationHelper, and onShareClicked returns the camera target
 * and that text as the activity result. Search text feeds PlaceAutocompleteAdapter, and a picked
 * suggestion is geocoded by name or fetched from the Places client before the camera moves there.
 * In track mode a coroutine asks the socket for the tasker's position every 5 seconds, and
 * onReceiveMessage animates a car marker toward each reply. Permission checks in onResume, GPS
 * settings resolution and a one-shot fused location update drive the move to the device's own
 * position, while lat, lng, selectedLocation and isPlaceSelected are shared by the camera-idle
 * listener, the geocoders and the share handler.
 */
package com.pritario.app.idemand.ui.location

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.SquareCap
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityMapsBinding
import com.pritario.app.idemand.external.imageutils.ImageUtils
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.SocketIO
import com.pritario.app.idemand.helper.callback.OnOkayCancelClicked
import com.pritario.app.idemand.model.PlaceAutocomplete
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PermissionUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import java.lang.Math.toDegrees
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan

class MapsActivity : BaseActivity(), OnMapReadyCallback,
    PlaceAutocompleteAdapter.PlaceAutoCompleteInterface, SocketIO.ChatActivityListener,
    SocketIO.MapActivityListener {
    private var greyPolyLine: Polyline? = null
    /**
     * Route line added by drawPolyLine from latLngList; each call adds a new polyline and
     * reassigns this field, so older lines stay drawn until the map is cleared.
     */
    private var primaryPolyLine: Polyline? = null

    /**
     * Mode taken from the "from" extra; initView treats any value other than "view", "chat" or
     * "track", including null, as plain location picking.
     */
    internal var from: String? = null
    /**
     * Working coordinates: filled from intent extras, overwritten by the camera center on each
     * idle event in picking modes, by getLastLocation, and in track mode by socket replies and by
     * every frame of the car marker animation.
     */
    internal var lat = 0.0
    internal var lng = 0.0
    private var location: String? = null
    private var destLocation: String? = null
    /**
     * Destination coordinates, filled only in track mode: "transport" fills both start and
     * destination, "home" only the destination.
     */
    internal var destLat = 0.0
    internal var destLng = 0.0
    /**
     * Address text returned by onShareClicked; a "location" extra sets it at start and also marks
     * isPlaceSelected.
     */
    internal var selectedLocation: String? = null
    /**
     * Sent with every getLocation socket request in track mode.
     */
    private var taskerId: String? = null
    private var currentLatLng: LatLng? = null
    private var previousLatLng: LatLng? = null

    /**
     * While true, the next camera-idle event keeps the current address text and only updates lat
     * and lng; that listener sets it back to false after each run that has a location permission.
     */
    internal var isPlaceSelected = false
    /**
     * Makes setCurrentLocationBounds capture MYLOCATIONBOUNDS and countryCode only from the first
     * address that has a country code.
     */
    private var isLatLngBounSet = false
    private lateinit var apiInterface: ApiInterface
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    lateinit var mContext: Context
    lateinit var binding: ActivityMapsBinding
    /**
     * Screen size in pixels, used as the bounds size and padding base in initMapPosition.
     */
    private var displayWidth = 0
    private var displayHeight = 0
    private var mAdapter: PlaceAutocompleteAdapter? = null
    private var placesClient: PlacesClient? = null
    /**
     * Autocomplete session token; renewed on every text change and after each fetchPlace success
     * or failure.
     */
    private var placeSessionToken: AutocompleteSessionToken? = null
    /**
     * Passed with each autocomplete query; stays null until a reverse geocode returns a country
     * code.
     */
    private var countryCode: String? = null
    var countryName: String? = null
    /**
     * When true, the next location fix moves the camera to the device; it stays true unless the
     * intent supplied non-zero lat and lng, and createLocationCallback clears it after the first
     * fix.
     */
    private var myLocationClicked = true
    /**
     * Bundle keys written in onSaveInstanceState.
     */
    private val KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates"
    private val KEY_LOCATION = "location"

    // bunch of location related apis
    private var mSettingsClient: SettingsClient? = null
    private var mLocationRequest: LocationRequest? = null
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    private var mLocationCallback: LocationCallback? = null
    /**
     * Latest device fix, from either the location callback or getLastLocation.
     */
    internal var mCurrentLocation: Location? = null

    private lateinit var locationManager: LocationManager
    // boolean flag to toggle periodic location updates
    private var mRequestingLocationUpdates = true
    /**
     * Camera target recorded at each idle event; starts at 0,0 until the first idle.
     */
    private var center: LatLng = LatLng(0.0, 0.0)
    /**
     * Collects pickup and drop points across every updateMarkers call; it is never reset, so the
     * fitted bounds keep all points ever added.
     */
    var builder: LatLngBounds.Builder = LatLngBounds.Builder()
    internal var mMap: GoogleMap? = null
    /**
     * Route points from the latest parseDirections result; replaced by a new list on each parse.
     */
    private var latLngList: MutableList<LatLng> = ArrayList()
    /**
     * Points of the latest updateMarkers call only; cleared at its start.
     */
    var markerPoints: MutableList<LatLng> = ArrayList()

    /**
     * Polling coroutine from getLocationJob(); onDestroy cancels it and sets it to null.
     */
    var getLocationJob: Job? = null
    /**
     * Main-thread coroutine scope, so the polling loop runs on the UI thread between delays.
     */
    var scope = MainScope()
    /**
     * Tasker's car marker, created at the first socket position and then animated toward later
     * ones.
     */
    var movingCabMarker: Marker? = null
    private var isMarkerRotating = false

    //picture in picture
    var params: PictureInPictureParams? = null
    var locationType: String? = null

    /**
     * onResume runs checkLocation only while this is true; it is set false while the permission
     * alert is open or once the foreground-only path has run, and the alert's buttons set it back
     * to true.
     */
    private var isPermissionDialogNeeded = true
    /**
     * Android 10 also asks for background location; other versions ask only for foreground
     * location, as from Android 11 a request that adds background location is refused whole.
     */
    val permissions = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) arrayListOf(
        PermissionUtils.ACCESS_BACKGROUND_LOCATION,
        PermissionUtils.ACCESS_FINE_LOCATION,
        PermissionUtils.ACCESS_COARSE_LOCATION
    )else{
        arrayListOf(
            PermissionUtils.ACCESS_FINE_LOCATION,
            PermissionUtils.ACCESS_COARSE_LOCATION
        )
    }

    var polyLineAnimationListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) {
            try {
                val points: MutableList<LatLng> = primaryPolyLine!!.points
                val greyOptions: MutableList<LatLng> = greyPolyLine!!.points
                greyOptions.clear()
                greyOptions.addAll(points)
                points.clear()
                primaryPolyLine!!.points = points
                greyPolyLine!!.points = greyOptions
                primaryPolyLine!!.zIndex = 2f
                animator.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    /**
     * initValues must run before initView, because initView reads from and placesClient, which
     * initValues sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initView()
    }

    /**
     * Reads launch extras into fields. Example: from="track", location_type="home", location="Main
     * St", lat 12.9, lon 77.6 puts the coordinates into destLat and destLng, leaves lat and lng at
     * 0 so myLocationClicked stays true, and sets selectedLocation to "Main St" with
     * isPlaceSelected true.
     */
    private fun initValues() {
        mContext = this@MapsActivity
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        mSettingsClient = LocationServices.getSettingsClient(this)
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        Places.initialize(mContext, this.getString(R.string.google_api_key))
        placesClient = Places.createClient(mContext)
        placeSessionToken = AutocompleteSessionToken.newInstance()
        val displayMetrics = DisplayMetrics()
        // Full display size in pixels, read once here.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
        // Without the extra, from stays null and the plain picking mode applies.
        if (intent.hasExtra("from")) from = intent.getStringExtra("from")
        if (from == "track") {
            locationType = intent.getStringExtra("location_type")
            taskerId = intent.getStringExtra("tasker_id")

            if (locationType == "transport") {
                location = intent.getStringExtra("location")
                lat = intent.getDoubleExtra("lat", 0.0)
                lng = intent.getDoubleExtra("lon", 0.0)
                destLocation = intent.getStringExtra("dest_location")
                destLat = intent.getDoubleExtra("dest_lat", 0.0)
                destLng = intent.getDoubleExtra("dest_lon", 0.0)

            } else if (locationType == "home") {
                destLocation = intent.getStringExtra("location")
                destLat = intent.getDoubleExtra("lat", 0.0)
                destLng = intent.getDoubleExtra("lon", 0.0)
            }
            // Registers for socket messages so onReceiveMessage gets the tasker's positions;
            // onDestroy removes the listener.
            val instance = SocketIO.getInstance(mContext)
            if (instance != null) {
                instance.setMapActivityListener(this@MapsActivity)
            }
        } else {
            if (intent.hasExtra("lat")) {
                lat = intent.getDoubleExtra("lat", 0.0)
                lng = intent.getDoubleExtra("lon", 0.0)
            }
        }
        initPictureInParams()
        // Caller coordinates suppress the automatic move to the device only when both are
        // non-zero, so a point with latitude or longitude exactly 0 counts as none.
        if (lat != 0.0 && lng != 0.0) myLocationClicked = false
        if (intent.hasExtra("location"))selectedLocation = intent.getStringExtra("location")
        // A non-empty address passed in survives the first camera-idle event instead of being
        // replaced by a reverse-geocoded one.
        if(!selectedLocation.isNullOrEmpty())isPlaceSelected = true
    }

    private fun initView() {
        // Share button and search field stay disabled until a camera-idle event in a picking mode
        // enables them; every camera move disables them again.
        enableShareButton(false)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        // onMapReady arrives later; until then mMap is null, so map calls elsewhere use safe calls
        // or null checks.
        mapFragment.getMapAsync(this)
        mAdapter = PlaceAutocompleteAdapter(this, R.layout.layout_auto_complete, placesClient, this)
        binding.searchLay.edtSearch.setAdapter(mAdapter)
        binding.searchLay.edtSearch.setHint(Editable.Factory.getInstance().newEditable(getString(R.string.search_your_location)))
        binding.searchLay.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.searchLay.btnClear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                // Each keystroke starts a new session token, so the query below and any later
                // fetchPlace use the newest one.
                placeSessionToken = AutocompleteSessionToken.newInstance()
            }

            override fun afterTextChanged(editable: Editable) {
                // Queries with the whole current text; countryCode is null until the first geocode
                // with a country code.
                if (mAdapter != null) mAdapter!!.getAutoComplete(editable.toString(), placeSessionToken, countryCode)
            }
        })
        // Emptying the field fires the TextWatcher, which hides this button and queries with empty
        // text.
        binding.searchLay.btnClear.setOnClickListener { binding.searchLay.edtSearch.text = Editable.Factory.getInstance().newEditable("") }
        // "view" only shows a location, with no share or locate button; "chat" changes the
        // controls only when AdminData.LIVE_TRACKING is set, otherwise the layout defaults stay;
        // "track" hides search, share and the center indicator.
        if (from == "view") {
            binding.toolBar.txtTitle.text = getString(R.string.location)
            binding.btnShare.visibility = View.GONE
            binding.btnCurrentLocation.visibility = View.GONE
        } else if (from == "chat") {
            if (AdminData.LIVE_TRACKING) {
                binding.toolBar.txtTitle.text = getString(R.string.location)
                binding.btnShare.visibility = View.VISIBLE
                binding.btnShare.text = getString(R.string.share_now)
                binding.btnCurrentLocation.visibility = View.VISIBLE
                binding.searchLay.parentLay.visibility = View.VISIBLE
            }
        } else if (from == "track") {
            binding.btnShare.visibility = View.GONE
            binding.btnCurrentLocation.visibility = View.VISIBLE
            binding.searchLay.parentLay.visibility = View.GONE
            binding.iconIndicator.visibility = View.GONE
        } else {
            binding.toolBar.txtTitle.text = getString(R.string.location)
            binding.btnShare.visibility = View.VISIBLE
            binding.btnShare.text = getString(R.string.select_location)
            binding.btnCurrentLocation.visibility = View.VISIBLE
            binding.searchLay.parentLay.visibility = View.VISIBLE
        }
        // Right-to-left layouts turn the back arrow around so it points toward the start edge.
        if (LocaleManager.isRTL) {
            binding.toolBar.btnBack.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
        }
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }

        // Order matters: buildLocationSettingsRequest wraps mLocationRequest, which
        // createLocationRequest must have made first.
        createLocationCallback()
        createLocationRequest()
        buildLocationSettingsRequest()
    }

    /**
     * Called once the map is available; stores it and sets it up.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // setUpMap returns early without a permission; checkLocation and onActivityResult call it
        // again once access is available.
        setUpMap()
    }

    /**
     * Enables the my-location layer, applies the night style when needed and
     * registers the camera listeners. Does nothing without a location permission.
     */
    private fun setUpMap() {
        if (mMap != null) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            // The map's own my-location button is hidden while the blue location dot stays on.
            mMap!!.isMyLocationEnabled = true
            mMap!!.uiSettings.isMyLocationButtonEnabled = false

            // The last known fix goes to SetUpMapSuccessListener; because the listener is bound to
            // this activity, it is dropped once the activity stops.
            fusedLocationClient.lastLocation
                .addOnSuccessListener(this, SetUpMapSuccessListener(this))
            // An explicit "dark" preference forces the night map style; otherwise the night style
            // applies only when the app-wide night mode is MODE_NIGHT_YES, so follow-system mode
            // keeps the default style.
            val themePreference = AppUtils.getThemePref(applicationContext).getString("THEME_PREF", "default")
            if (!TextUtils.isEmpty(themePreference) && themePreference == "dark") {
                val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(mContext, R.raw.mapstyle_night)
                mMap!!.setMapStyle(mapStyleOptions)
            } else {
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(mContext, R.raw.mapstyle_night)
                    mMap!!.setMapStyle(mapStyleOptions)
                }
            }

            // Runs each time the camera stops: records the center and visible bounds, then, in
            // every mode but "track", takes the center as lat and lng. With isPlaceSelected true,
            // from a passed-in address or a requested route, the address text is kept; otherwise
            // it is looked up again.
            mMap!!.setOnCameraIdleListener {
                // Like the check at the top of setUpMap, either fine or coarse permission is
                // enough.
                if (ActivityCompat.checkSelfPermission(this@MapsActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this@MapsActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        //Get center lat lng
                        center = mMap!!.cameraPosition.target
                        // Kept in the companion object, so the latest visible area can be read
                        // without an instance of this activity.
                        BOUNDS = mMap!!.projection.visibleRegion.latLngBounds
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (from != "track") {
                        if (!isPlaceSelected) {
                            lat = center.latitude
                            lng = center.longitude
                            // Removes every marker and polyline, so drawings do not survive a
                            // camera move in picking modes.
                            mMap?.clear()

                            if (AdminData.LIVE_TRACKING) {
                                if (Geocoder.isPresent()) {
                                    val gcd = Geocoder(this@MapsActivity, LocaleManager.getLocale(mContext.resources))
                                    try {
                                        // Blocking reverse geocode on the main thread for one
                                        // result; any exception, such as a failed lookup, falls
                                        // back to getLocationFromAPI.
                                        val addresses = gcd.getFromLocation(lat, lng, 1)!!
                                        if (addresses.isNotEmpty()) {
                                            // Only the first address with a country code sets
                                            // MYLOCATIONBOUNDS and countryCode, as
                                            // setCurrentLocationBounds runs its body once.
                                            if (addresses[0].countryCode != null) setCurrentLocationBounds(addresses[0].countryCode)
                                            if (addresses[0].getAddressLine(1) != null) {
                                                selectedLocation = "${addresses[0].getAddressLine(0)}, ${addresses[0].getAddressLine(1)}, ${addresses[0].countryName}"
                                            } else {
                                                selectedLocation = "${addresses[0].getAddressLine(0)}, ${addresses[0].countryName}"
                                            }
                                            // setText also fires the TextWatcher and starts an
                                            // autocomplete query, so the dropdown is dismissed and
                                            // focus cleared right after.
                                            binding.searchLay.edtSearch.setText(selectedLocation)
                                            binding.searchLay.edtSearch.dismissDropDown()
                                            binding.searchLay.edtSearch.clearFocus()
                                            enableShareButton(true)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        getLocationFromAPI(LocaleManager.getLocale(mContext.resources))
                                    }
                                } else {
                                    getLocationFromAPI(LocaleManager.getLocale(mContext.resources))
                                }

                            } else {
                                // Without LIVE_TRACKING no address lookup runs; share is enabled
                                // with the new coordinates and the old selectedLocation.
                                mMap?.clear()
                                enableShareButton(true)
                            }
                        } else {
                            lat = center.latitude
                            lng = center.longitude
                            mMap?.clear()
                            enableShareButton(true)
                        }
                    }
                    // Reset in every mode, so a kept address applies to one idle event only.
                    isPlaceSelected = false

                }
            }
            // Any camera motion disables share and search until the next idle; in track mode
            // nothing enables them again.
            mMap!!.setOnCameraMoveListener { enableShareButton(false) }
        }
    }

    /**
     * Captures the visible region and country only once per activity; onDestroy resets
     * MYLOCATIONBOUNDS but isLatLngBounSet stays true for this instance.
     */
    private fun setCurrentLocationBounds(mCountryCode: String) {
        if (!isLatLngBounSet) {
            isLatLngBounSet = true
            MYLOCATIONBOUNDS = mMap!!.projection.visibleRegion.latLngBounds
            countryCode = mCountryCode
        }
    }

    /**
     * Fits the camera to all points in builder with a padding of 12% of the display width, e.g.
     * (1080 * 0.12).toInt() = 129 pixels on a 1080-pixel-wide screen. Giving width and height lets
     * the update run before map layout; build() throws when no point was included, which the catch
     * logs.
     */
    private fun initMapPosition() {
        try {
            val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), displayWidth, displayHeight, (displayWidth * 0.12).toInt())
            mMap?.moveCamera(cu)
            mMap?.animateCamera(cu)
        } catch (e: Exception) {
            Timber.tag(TAG).e("initMapPosition: %s", e.message)
        }
    }

    /**
     * Starts a main-scope loop that sends a location request at once and then every 5000 ms; it
     * stops only when the returned job or the scope is cancelled.
     */
    internal fun getLocationJob(): Job {
        return scope.launch {
            while (isActive) {
                getTaskerLocation()
                delay(5000)
            }
        }
    }

    /**
     * Sends a "getLocation" request with the user and tasker ids; the reply comes back through
     * onReceiveMessage. Nothing is sent while no socket instance exists.
     */
    private fun getTaskerLocation() {
        val jsonObject = JSONObject()
        jsonObject.put("type", "getLocation")
        jsonObject.put("user_id", GetSet.getUserId())
        jsonObject.put("tasker_id", taskerId)
        val socketIO = SocketIO.getInstance(mContext)
        socketIO?.sendSocket(jsonObject)

    }

    /**
     * Calls when sockets receive a response
     */
    override fun onReceiveMessage(jsonObject: JSONObject) {
        // type is read on the caller's thread, so a message without "type" throws JSONException
        // here; the fields and map are changed only inside runOnUiThread.
        val type = jsonObject.getString("type")
        runOnUiThread {
            if (type == "getLocation") {
                // Coordinates are read as strings and parsed; missing ones default to "0.0", and a
                // missing location becomes empty text.
                lat = jsonObject.optString("lat", "0.0").toDouble()
                lng = jsonObject.optString("lon", "0.0").toDouble()
                location = jsonObject.optString("location", "")
                val toPosition = LatLng(lat, lng)
                updateArriving(toPosition)
            }
        }
    }

    /**
     * Flat marker anchored at its center, so setting rotation turns the car around its middle on
     * the map plane.
     */
    private fun addCarMarkerAndGet(latLng: LatLng): Marker? {
        return mMap?.addMarker(MarkerOptions().position(latLng).anchor(0.5f, 0.5f).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.car)))
    }

    /**
     * The first report only places the car at the end point, so start and end match and nothing
     * animates. Later reports animate from the marker's current position, but only when the
     * latitude changed, and each frame moves it only if the two points are more than 2 m apart.
     */
    private fun updateArriving(endPosition: LatLng) {
        if (movingCabMarker == null) {
            movingCabMarker = addCarMarkerAndGet(endPosition)
        }
        try {
            val startPosition = movingCabMarker?.position
            if (startPosition != null) {
                if (startPosition.latitude != endPosition.latitude) {
                    //move marker with angle
                    val valueAnimator = carAnimator()
                    valueAnimator.addUpdateListener { valueAnimator ->
                        val startLocation = Location("gps")
                        startLocation.latitude = startPosition.latitude
                        startLocation.longitude = startPosition.longitude
                        val endLocation = Location("gps")
                        endLocation.latitude = endPosition.latitude
                        endLocation.longitude = endPosition.longitude
                        if (startLocation.distanceTo(endLocation) > 2) {
                            val v = valueAnimator.animatedFraction
                            // Linear blend of start and end for the current fraction. Example:
                            // start (10.0, 20.0), end (10.001, 20.0), fraction 0.25 gives lat 0.25
                            // * 10.001 + 0.75 * 10.0 = 10.00025, lng 20.0. This also overwrites
                            // the shared lat and lng on every frame.
                            lng = v * endPosition.longitude + (1 - v) * startPosition.longitude
                            lat = v * endPosition.latitude + (1 - v) * startPosition.latitude
                            val newPos = LatLng(lat, lng)
                            movingCabMarker?.position = newPos
                            movingCabMarker?.setAnchor(0.5f, 0.5f)
                            // The heading is the same for every frame, since it depends only on
                            // the fixed start and end.
                            val bearing = getBearing(startPosition, endPosition)
                            movingCabMarker!!.rotation = bearing
                        }
                    }
                    valueAnimator.start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Heading from begin to end in degrees clockwise from north, from the flat ratio of absolute
     * coordinate differences in each quadrant. Examples from (0,0): to (1,1) gives atan(1) = 45;
     * to (-1,1) gives 90 - 45 + 90 = 135; to (-1,-1) gives 45 + 180 = 225; to (1,-1) gives 90 - 45
     * + 270 = 315.
     */
    private fun getBearing(begin: LatLng, end: LatLng): Float {
        val lat = abs(begin.latitude - end.latitude)
        val lng = abs(begin.longitude - end.longitude)
        val degrees: Float
        degrees = if (begin.latitude < end.latitude && begin.longitude < end.longitude) {
            toDegrees(atan(lng / lat)).toFloat()
        } else if (begin.latitude >= end.latitude && begin.longitude < end.longitude) {
            (90 - toDegrees(atan(lng / lat)) + 90).toFloat()
        } else if (begin.latitude >= end.latitude && begin.longitude >= end.longitude) {
            (toDegrees(atan(lng / lat)) + 180).toFloat()
        } else if (begin.latitude < end.latitude && begin.longitude >= end.longitude) {
            (90 - toDegrees(atan(lng / lat)) + 270).toFloat()
        } else {
            (-1).toFloat()
        }
        return degrees
    }

    /**
     * One-second linear animation of a fraction from 0 to 1, used to interpolate the car's
     * position.
     */
    private fun carAnimator(): ValueAnimator {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 1000
        valueAnimator.interpolator = LinearInterpolator()
        return valueAnimator
    }

    /**
     * Builds a fresh camera position at zoom 12, so bearing and tilt go back to their defaults.
     */
    private fun animateCamera(point: LatLng) {
        val cameraPosition = CameraPosition.Builder().target(point).zoom(12F).build()
        this.mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    private fun getBearingRotation(begin: LatLng, destLatLng: LatLng): Float {
        val lat = abs(begin.latitude - destLatLng.latitude)
        val lng = abs(begin.longitude - destLatLng.longitude)
        val degrees: Float
        degrees = if (begin.latitude < destLatLng.latitude && begin.longitude < destLatLng.longitude) {
            toDegrees(atan(lng / lat)).toFloat()
        } else if (begin.latitude >= destLatLng.latitude && begin.longitude < destLatLng.longitude) {
            (90 - toDegrees(atan(lng / lat)) + 90).toFloat()
        } else if (begin.latitude >= destLatLng.latitude && begin.longitude >= destLatLng.longitude) {
            (toDegrees(atan(lng / lat)) + 180).toFloat()
        } else if (begin.latitude < destLatLng.latitude && begin.longitude >= destLatLng.longitude) {
            (90 - toDegrees(atan(lng / lat)) + 270).toFloat()
        } else {
            -1f
        }
        return degrees
    }

    /**
     * Toggles the search field together with the share button, so typing is blocked while the
     * camera moves.
     */
    private fun enableShareButton(isEnable: Boolean) {
        binding.searchLay.edtSearch.isEnabled = isEnable
        binding.btnShare.isEnabled = isEnable
    }

    /**
     * Reverse geocodes through LocationHelper on a background coroutine, reading lat and lng when
     * that task runs, then applies the result on the main thread. Unlike the Geocoder path, the
     * field is set to selectedLocation even when no address comes back, so it shows the previous
     * address again.
     */
    private fun getLocationFromAPI(locality: Locale) {
        val job = GlobalScope.async {
            LocationHelper.getLocationFromAPI(mContext, lat, lng, locality)

        }

        GlobalScope.launch(Dispatchers.Main) {
            val addresses = job.await()

            if (!addresses.isNullOrEmpty()) {
                if (addresses[0].countryCode != null) setCurrentLocationBounds(addresses[0].countryCode)
                if (addresses[0].getAddressLine(1) != null) {
                    selectedLocation = "${addresses[0].getAddressLine(0)}, ${addresses[0].getAddressLine(1)}, ${addresses[0].countryName}"
                } else {
                    selectedLocation = "${addresses[0].getAddressLine(0)}, ${addresses[0].countryName}"
                }
                enableShareButton(true)
            }
            binding.searchLay.edtSearch.dismissDropDown()
            binding.searchLay.edtSearch.clearFocus()
            binding.searchLay.edtSearch.setText(selectedLocation)
        }

    }

    /**
     * Marks the next camera idle to keep the address, fetches directions between the two points in
     * the background, then parses the returned text as JSON on the main thread for
     * parseDirections.
     */
    internal fun getDistanceMatrix(pickupLatLng: LatLng, dropLatLng: LatLng) {
        isPlaceSelected = true

        val job = GlobalScope.async {
            LocationHelper.getDirections(mContext, pickupLatLng, dropLatLng)

        }

        GlobalScope.launch(Dispatchers.Main) {
            val result = job.await()

            val jsonObject = JSONObject(result)
            parseDirections(jsonObject)
        }
    }

    /**
     * Adds a pickup and/or drop marker using bitmaps scaled by ImageUtils.scaleBitmap with 50 and
     * 100, adds each non-null point to markerPoints and to the shared builder, then fits the
     * camera to everything builder holds.
     */
    internal fun updateMarkers(pickupLatLng: LatLng?, dropLatLng: LatLng?) {
        val pickupMarker = BitmapFactory.decodeResource(this.resources, R.drawable.pickup_marker)
        val modPickupMarker = ImageUtils.scaleBitmap(pickupMarker, 50, 100)
        val dropMarker = BitmapFactory.decodeResource(this.resources, R.drawable.drop_marker)
        val modDropMarker = ImageUtils.scaleBitmap(dropMarker, 50, 100)
        Timber.tag(TAG).d("updateMarkers: %s", pickupLatLng.toString())
        Timber.tag(TAG).d("updateMarkers: %s", dropLatLng.toString())
        markerPoints.clear()
        val options = MarkerOptions()
        if (pickupLatLng != null) {
            markerPoints.add(pickupLatLng)
            options.position(pickupLatLng)
            options.icon(BitmapDescriptorFactory.fromBitmap(modPickupMarker))
            builder.include(pickupLatLng)
            mMap?.addMarker(options)
        }
        if (dropLatLng != null) {
            markerPoints.add(dropLatLng)
            // The same MarkerOptions is reused; the pickup marker was already added from its
            // values, so changing position and icon here affects only the drop marker.
            options.position(dropLatLng)
            builder.include(dropLatLng)
            options.icon(BitmapDescriptorFactory.fromBitmap(modDropMarker))
            mMap?.addMarker(options)
        }
        initMapPosition()
    }

    /**
     * LocationHelper.parseDirections runs in the background and returns paths, each a list of maps
     * with "lat" and "lng" values. latLngList is replaced, then each path is appended and drawn,
     * so with two paths the first polyline holds path one and the second holds both.
     */
    private fun parseDirections(jsonObject: JSONObject) {
        val job = GlobalScope.async {
            LocationHelper.parseDirections(mContext, jsonObject)

        }

        GlobalScope.launch(Dispatchers.Main) {
            val result = job.await()

            latLngList = ArrayList()
            for (path in result!!) {
                val points = ArrayList<LatLng>()

                for (point in path) {
                    val lat = point["lat"]!!.toDouble()
                    val lng = point["lng"]!!.toDouble()

                    points.add(LatLng(lat, lng))
                }
                latLngList.addAll(points)
                drawPolyLine()
            }
        }
    }

    /**
     * Adds a 10-pixel line in the primary color with square caps and round joints through all of
     * latLngList.
     */
    private fun drawPolyLine() {
        val polylineOptions = PolylineOptions()
        polylineOptions.width(10f)
        polylineOptions.color(ContextCompat.getColor(mContext, R.color.colorPrimary))
        polylineOptions.startCap(SquareCap())
        polylineOptions.endCap(SquareCap())
        polylineOptions.jointType(JointType.ROUND)
        polylineOptions.addAll(latLngList)
        primaryPolyLine = mMap?.addPolyline(polylineOptions)
    }

    private fun animatePolyLine() {
        val valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.duration = 1000
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { dialog ->
            if (primaryPolyLine != null) {
                val points = primaryPolyLine!!.points
                val percentage = dialog.animatedValue as Int
                val size = points.size
                val newPoints = (latLngList.size * percentage) / 100
                if (size < newPoints) {
                    val p = latLngList.subList(size, newPoints)
                    points.addAll(p)
                    primaryPolyLine!!.points = points
                }
            }
        }
        valueAnimator.addListener(polyLineAnimationListener)
        valueAnimator.start()
    }

    /* -----------------------------------------location related Code------------------------------------*/

    fun onMyLocationClicked(view: View) {
        // Asks for the location permissions on each tap; with all granted it goes on to
        // getMyLocationUpdates. A lone denied background permission still counts as enough, since
        // the foreground ones in the list were granted. Any other permanent denial shows the
        // permission alert, and any other plain denial does nothing.
        Dexter.withContext(mContext)
            .withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.let {
                        if (report.areAllPermissionsGranted()) {
                            getMyLocationUpdates()
                        } else if (report.isAnyPermissionPermanentlyDenied) {
                            if(report.deniedPermissionResponses.size == 1){
                                val deniedList = report.deniedPermissionResponses
                                val permissionDenied = deniedList[0]
                                if(permissionDenied.requestedPermission.name == PermissionUtils.ACCESS_BACKGROUND_LOCATION){
                                    getMyLocationUpdates()
                                    return
                                }
                            }
                            val title = getString(R.string.permission_rationale_title)
                            val message = getString(R.string.location_permission_description)
                            AppUtils.showPermissionAlert(this@MapsActivity, title, message)
                        }else{
                            if(report.deniedPermissionResponses.size == 1){
                                val deniedList = report.deniedPermissionResponses
                                val permissionDenied = deniedList[0]
                                if(permissionDenied.requestedPermission.name == PermissionUtils.ACCESS_BACKGROUND_LOCATION){
                                    getMyLocationUpdates()
                                }
                            }
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Goes straight on to the system prompt without showing a custom rationale.
                    token?.continuePermissionRequest()
                }
            })
            .onSameThread()
            .check()
    }

    /**
     * With GPS off it only starts the enable-location flow in turnGPSOn; with GPS on it sets
     * myLocationClicked so that getLastLocation animates the camera to the last known fix.
     */
    private fun getMyLocationUpdates() {
        if (!checkGPS()) {
            turnGPSOn()
        } else {
            myLocationClicked = true
            getLastLocation()
        }
    }

    // initialize the necessary libraries
    private fun createLocationCallback() {
        // Takes one fix and then removes the updates through stopLocationUpdates, so each
        // startLocationUpdates gives a single update. The camera moves to it at zoom 12 only while
        // myLocationClicked is set outside "view" mode, and the flag is cleared so later fixes
        // leave the camera alone.
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                mCurrentLocation = locationResult.lastLocation
                if (myLocationClicked && from != "view") {
                    myLocationClicked = false
                    try {
                        val cu = CameraUpdateFactory.newLatLngZoom(LatLng(mCurrentLocation!!.latitude, mCurrentLocation!!.longitude), 12F)
                        mMap?.animateCamera(cu)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                stopLocationUpdates()
            }
        }
    }

    /**
     * High-accuracy request, normally every 10 s and never faster than every 5 s; it is also the
     * requirement that the settings client checks.
     */
    private fun createLocationRequest() {
        mLocationRequest = LocationRequest()
        mLocationRequest!!.interval = 10000 //10 seconds
        mLocationRequest!!.fastestInterval = 5000
        // sets the priority of the request
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }


    /**
     * Wraps mLocationRequest for checkLocationSettings, so it must run after
     * createLocationRequest.
     */
    private fun buildLocationSettingsRequest() {
        val builder = LocationSettingsRequest.Builder()
        try {
            builder.addLocationRequest(mLocationRequest!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mLocationSettingsRequest = builder.build()
    }

    /**
     * Reads the cached last fix rather than asking for a new one; below Android M permissions are
     * granted at install, so that check is skipped. A successful task with a null result, meaning
     * no cached fix, takes the failure branch and logs a null exception.
     */
    private fun getLastLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            checkSelfPermission(PermissionUtils.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            checkSelfPermission(PermissionUtils.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient.lastLocation
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful && task.result != null) {
                        mCurrentLocation = task.result
                        try {
                            lat = mCurrentLocation!!.latitude
                            lng = mCurrentLocation!!.longitude
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // myLocationClicked is set just before this call by getMyLocationUpdates,
                        // so the camera follows the tap.
                        if (myLocationClicked) {
                            animateCamera(LatLng(lat, lng))
                        }
                    } else {
                        if (task.exception != null && task.exception!!.message != null) {
                            Timber.tag(TAG).e("getLastLocation:getMessage %s", task.exception!!.message)
                        } else {
                            Timber.tag(TAG).e("getLastLocation:exception %s", task.exception)
                        }
                    }
                }
        }
    }

    fun onShareClicked(view: View) {
        val data = Intent()
        // The camera target is returned rather than lat and lng, so the caller gets the map center
        // that the address was resolved for.
        data.putExtra("lat", mMap?.cameraPosition?.target?.latitude)
        data.putExtra("lon", mMap?.cameraPosition?.target?.longitude)
        data.putExtra("location", selectedLocation)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onPlaceClick(placeAutocomplete: PlaceAutocomplete?, position: Int, location: String) {
        // Posting runs the lookup after the current event is done, through OnPlaceClickRunnable
        // with the chosen text and suggestion.
        binding.searchLay.edtSearch.post(OnPlaceClickRunnable(this, location, placeAutocomplete))
    }

    /**
     * Moves the camera to a picked suggestion at zoom 12: first a blocking platform Geocoder
     * lookup by name, then, if no Geocoder exists, it finds nothing or throws, a Places fetch by
     * the suggestion's id. Empty text does nothing.
     */
    internal fun getLatLngFromLocation(placeAutocomplete: PlaceAutocomplete?, tempLocation: String) {
        if (!TextUtils.isEmpty(tempLocation)) {
            val location = arrayOfNulls<Double>(2)
            if (Geocoder.isPresent()) {
                val geocoder = Geocoder(this)
                try {
                    val addresses: List<Address> = geocoder.getFromLocationName(tempLocation, 1)!!

                    if (addresses.isNotEmpty()) {
                        val address = addresses[0]
                        location[0] = address.latitude
                        location[1] = address.longitude
                        val latLng = LatLng(location[0]!!, location[1]!!)
                        if (mMap != null) {
                            val cu = CameraUpdateFactory.newLatLngZoom(latLng, 12f)
                            mMap?.animateCamera(cu)
                        }
                    }else{
                        fetchFromPlacesClient(placeAutocomplete)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    fetchFromPlacesClient(placeAutocomplete)
                }

            } else {
                fetchFromPlacesClient(placeAutocomplete)
            }
        }
    }

    override fun onResume() {
        // Runs on each resume while isPermissionDialogNeeded is true, so coming back from system
        // settings checks the grants again.
        if (isPermissionDialogNeeded) checkLocation()
        super.onResume()
    }

    private fun checkLocation() {
        // All granted: with GPS off it asks to enable it, else it sets up the map and starts one
        // location update when myLocationClicked or mRequestingLocationUpdates is true. A lone
        // permanent background denial, and any plain denial, go to
        // setUpBackgroundLocationDisabled; setUpMap and startLocationUpdates each check foreground
        // permission themselves. Other permanent denials show the alert.
        Dexter.withContext(this)
            .withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener, OnOkayCancelClicked {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.let {
                        if (report.areAllPermissionsGranted()) {
                            if (!checkGPS()) {
                                turnGPSOn()
                            }else {
                                if (myLocationClicked) {
                                    mRequestingLocationUpdates = true
                                    setUpMap()
                                    startLocationUpdates()
                                } else if (mRequestingLocationUpdates) {
                                    setUpMap()
                                    startLocationUpdates()
                                }
                            }
                        } else if (report.isAnyPermissionPermanentlyDenied) {

                            if(report.deniedPermissionResponses.size == 1){
                                val deniedList = report.deniedPermissionResponses
                                val permissionDenied = deniedList[0]
                                if(permissionDenied.requestedPermission.name == PermissionUtils.ACCESS_BACKGROUND_LOCATION){
                                    setUpBackgroundLocationDisabled()
                                    return@let
                                }
                            }

                            // Cleared before the alert so resumes while it is open don't start
                            // more checks; onOkayClicked and onCancelClicked set it back to true.
                            isPermissionDialogNeeded = false
                            val title = getString(R.string.permission_rationale_title)
                            val message = getString(R.string.tasker_location_permission_description)
                            AppUtils.showPermissionAlert(this@MapsActivity, title, message, this)
                        }else{
                            setUpBackgroundLocationDisabled()
                        }

                    }
                }

                override fun onOkayClicked(troubleshootModel: Any?) {
                    isPermissionDialogNeeded = true
                }

                override fun onCancelClicked(troubleshootModel: Any?) {
                    isPermissionDialogNeeded = true
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }

            })
            .onSameThread()
            .check()

    }

    private fun setUpBackgroundLocationDisabled() {
        // Same steps as the all-granted branch, but it first stops later resumes from checking
        // permissions again.
        isPermissionDialogNeeded = false
        if (!checkGPS()) {
            turnGPSOn()
        }else {
            if (myLocationClicked) {
                mRequestingLocationUpdates = true
                setUpMap()
                startLocationUpdates()
            } else if (mRequestingLocationUpdates) {
                setUpMap()
                startLocationUpdates()
            }
        }
    }

    /**
     * Handles the result of the location settings resolution dialog
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the GPS settings resolution result is handled; on OK the map is set up again and
        // one location update starts.
        when (requestCode) {
            PermissionUtils.REQUEST_CHECK_SETTINGS_GPS ->
                when (resultCode) {

                    Activity.RESULT_OK -> {
                        // user agreed to make required location settings changes
                        Timber.tag(TAG).i("onActivityResult: ")
                        setUpMap()
                        startLocationUpdates()
                    }

                    // Keeps mRequestingLocationUpdates true so that a later checkLocation with GPS
                    // on still starts updates.
                    Activity.RESULT_CANCELED ->
                        // user chose not to make required location settings changes
                        mRequestingLocationUpdates = true
                }
        }
    }

    fun fetchFromPlacesClient(placeAutocomplete: PlaceAutocomplete?) {
        // Fetches ID, NAME, LAT_LNG and ADDRESS for the suggestion's id under the current session
        // token, then animates to its latLng at zoom 12. A null id becomes the text "null" through
        // toString(). Only ApiException failures show a toast.
        try {
            val placeId = placeAutocomplete?.placeId
            val placeFields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)
            val fetchPlaceRequest = FetchPlaceRequest.builder(placeId.toString(), placeFields).setSessionToken(placeSessionToken)
                .build()

            placesClient!!.fetchPlace(fetchPlaceRequest)
                .addOnSuccessListener { response ->
                    // Create a new token for the autocomplete session. Pass this to FindAutocompletePredictionsRequest,
                    // and once again when the user makes a selection (for example when calling fetchPlace()).
                    placeSessionToken = AutocompleteSessionToken.newInstance()
                    val place = response.place
                    if (mMap != null) {
                        val cu = CameraUpdateFactory.newLatLngZoom(place.latLng, 12F)
                        mMap!!.animateCamera(cu)
                    }
                }
                .addOnFailureListener { exception ->
                    placeSessionToken = AutocompleteSessionToken.newInstance()
                    if (exception is ApiException) {
                        Timber.tag(TAG).e("Place not found: %s", exception.message)
                        Toast.makeText(applicationContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks whether the GPS provider is enabled
     */
    fun checkGPS(): Boolean {
        // Only the GPS provider counts, so a network-only location mode returns false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * If location is not ON,
     * we are Enabling the location using Google's location API
     */
    fun turnGPSOn() {
        // Checks the device settings against the high-accuracy request; success goes to
        // TurnGpsOnListener. A resolvable failure opens the system dialog, whose answer arrives in
        // onActivityResult with REQUEST_CHECK_SETTINGS_GPS, and an unfixable one shows a toast.
        if (mSettingsClient != null) {
            val task = mSettingsClient!!.checkLocationSettings(mLocationSettingsRequest!!)
            if (task != null) {
                task.addOnSuccessListener(this, TurnGpsOnListener())?.addOnFailureListener(this, object : OnFailureListener {

                    override fun onFailure(e: Exception) {
                        when ((e as ApiException).statusCode) {

                            CommonStatusCodes.RESOLUTION_REQUIRED -> {
                                try{
                                    // Show the dialog by calling startResolutionForResult(),
                                    // and check the result in onActivityResult().
                                    val rae = e as ResolvableApiException
                                    rae.startResolutionForResult(this@MapsActivity, PermissionUtils.REQUEST_CHECK_SETTINGS_GPS)
                                } catch (sie: IntentSender.SendIntentException) {
                                    Timber.tag(TAG).i("PendingIntent unable to execute request.")
                                }
                            }

                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                                val errorMessage = "Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings."
                                AppUtils.makeToast(errorMessage)
                            }
                        }
                    }
                })
            }
        }

    }

    /**
     * Starting the location updates
     */
    private fun startLocationUpdates() {
        // Checks the settings again before every request; on success, and with a foreground
        // permission, it requests updates on the calling thread's looper, handled by
        // mLocationCallback, which stops them after one fix.
        mSettingsClient!!
            .checkLocationSettings(mLocationSettingsRequest!!)
            .addOnSuccessListener(this, object : OnSuccessListener<LocationSettingsResponse> {
                override fun onSuccess(locationSettingsResponse: LocationSettingsResponse) {
                    Timber.tag(TAG).i("All location settings are satisfied")
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                        checkSelfPermission(PermissionUtils.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(PermissionUtils.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ) {
                        //noinspection MissingPermission
                        fusedLocationClient.requestLocationUpdates(mLocationRequest!!, mLocationCallback!!, Looper.myLooper())

                    }
                }
            })
            .addOnFailureListener(this) { e ->
                when ((e as ApiException).statusCode) {
                    CommonStatusCodes.RESOLUTION_REQUIRED -> {
                        Timber.tag(TAG).i("Location settings are not satisfied. Attempting to upgrade location settings")
                        // Location settings are not satisfied. But could be fixed by showing the
                        // user a dialog.
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                val rae = e as ResolvableApiException
                                rae.startResolutionForResult(this@MapsActivity, PermissionUtils.REQUEST_CHECK_SETTINGS_GPS)
                            } catch (sie: IntentSender.SendIntentException) {
                                Timber.tag(TAG).e("PendingIntent unable to execute request.")
                            }

                        } else {
                            try {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                    if (Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                        startActivity(intent)
                                        AppUtils.makeToast("Enable Location Access in High Accuracy Mode")
                                    }
                                } else if (!locationManager.isLocationEnabled) {
                                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    startActivity(intent)
                                    AppUtils.makeToast("Enable Location Access in High Accuracy Mode")
                                }
                            } catch (e: Settings.SettingNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Only logged here, unlike turnGPSOn, which also shows a toast for this
                    // status.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        val errorMessage = "Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings."
                        Timber.tag(TAG).e(errorMessage)
                    }
                }

            }
    }

    /**
     * Stopping location updates
     */
    private fun stopLocationUpdates() {
        // mRequestingLocationUpdates is cleared only once removal completes, so later
        // checkLocation calls start updates again only when myLocationClicked is set.
        fusedLocationClient.removeLocationUpdates(mLocationCallback!!).addOnCompleteListener(this, object : OnCompleteListener<Void> {
            override fun onComplete(task: Task<Void>) {
                mRequestingLocationUpdates = false
            }
        })
    }

    /**
     * When screen rotates save current params
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putBoolean(KEY_REQUESTING_LOCATION_UPDATES, mRequestingLocationUpdates)
        // mCurrentLocation may still be null when no fix has arrived.
        savedInstanceState.putParcelable(KEY_LOCATION, mCurrentLocation)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Shows or hides the no-connection snackbar on the root layout as the connection state
        // changes.
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    override fun onDestroy() {
        // Detaches from the socket so no reply reaches this destroyed activity, stops the polling
        // job, and resets MYLOCATIONBOUNDS to the zero box, since the companion object outlives
        // the activity.
        super.onDestroy()
        val instance = SocketIO.getInstance(this)
        if (instance != null) {
            instance.setMapActivityListener(null)
        }
        if (getLocationJob != null) getLocationJob!!.cancel()
        getLocationJob = null
        MYLOCATIONBOUNDS = LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))
    }

    private fun initPictureInParams() {
    }

    /**
     * Shared by all instances: BOUNDS holds the last visible region from a camera-idle event, and
     * MYLOCATIONBOUNDS the region at the first address with a country code; both start as the zero
     * box at 0,0.
     */
    companion object {
        val TAG: String = MapsActivity::class.java.simpleName
        var BOUNDS: LatLngBounds = LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))
        var MYLOCATIONBOUNDS: LatLngBounds = LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))

    }
}
