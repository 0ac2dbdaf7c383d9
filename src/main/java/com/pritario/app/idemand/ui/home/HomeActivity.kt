/*
 * Hosts the main screen with four bottom-navigation tabs, whose Home and second-tab content depend
 * on the "user_type" preference: "user" versus any other value. For taskers with
 * AdminData.LIVE_TRACKING on, it runs a location chain. onResume calls checkLocation for
 * permissions, and getLocationUpdates then checks GPS: if GPS is off it asks the settings client
 * to turn it on (the answer returns through onActivityResult), and if GPS is on it waits 1 s and
 * asks the bound ForegroundOnlyLocationService to subscribe. Service binding follows
 * onStart/onStop and the local receiver follows onResume/onPause. Each broadcast location becomes
 * an address through LocationHelper and goes out over SocketIO. onResume also refreshes the
 * profile into PrefUtils and GetSet, and on one device brand it offers dialogs that open
 * phone-manager screens.
 */
package com.pritario.app.idemand.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityHomeBinding
import com.pritario.app.idemand.eventbus.ProfileVerifiedEvent
import com.pritario.app.idemand.helper.DialogOverLayPermission
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.SocketIO
import com.pritario.app.idemand.helper.callback.GetAddressListener
import com.pritario.app.idemand.helper.callback.OnOkayCancelClicked
import com.pritario.app.idemand.helper.location.ForegroundOnlyLocationService
import com.pritario.app.idemand.helper.location.LocationUpdateViewModel
import com.pritario.app.idemand.helper.location.MyLocationManager
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.home.category.CategoryFragment
import com.pritario.app.idemand.ui.home.chat.ChatFragment
import com.pritario.app.idemand.ui.home.profile.ProfileFragment
import com.pritario.app.idemand.ui.home.tasker.BrowseTaskFragment
import com.pritario.app.idemand.ui.home.tasker.DashboardFragment
import com.pritario.app.idemand.ui.home.user.HomeFragment
import com.pritario.app.idemand.ui.location.LocationHelper
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PermissionUtils
import com.pritario.app.idemand.utils.PrefUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Most branches read the "user_type" preference again at each call instead of caching it, so a
 * value changed elsewhere takes effect on the next tab tap or resume.
 */
class HomeActivity : BaseActivity() {
    lateinit var apiInterface: ApiInterface
    private lateinit var binding: ActivityHomeBinding
    /**
     * True for two seconds after a first back press; a second press inside that window really
     * leaves the screen.
     */
    private var doubleBackToExit = false
    lateinit var mContext: Context

    /**
     * Points to the "MyPref" file, but it is only assigned inside enableProtectesApps and
     * enableAutoStart, so it stays null until one of them has run.
     */
    var pref: SharedPreferences? = null
    /**
     * Loaded from "MyPref" by enableProtectesApps; onResume uses it to decide whether the
     * auto-start dialog is offered.
     */
    var isSettingsIn = false
    var isAutoStartIn = false
    /**
     * Points to the "SavedPref" file and is set in initValues, so it is non-null for the rest of
     * the activity's life.
     */
    var savedPref: SharedPreferences? = null

    var dialogOverLayPermission: DialogOverLayPermission? = null
    /**
     * Editor for "MyPref", null under the same conditions as pref; checkOverLayPermission writes
     * through it with a safe call.
     */
    var editor: SharedPreferences.Editor? = null


    /*location tracking variable*/
    private lateinit var locationManager: LocationManager
    private lateinit var foregroundOnlyBroadcastReceiver: ForegroundOnlyBroadcastReceiver
    /**
     * Set by foregroundOnlyServiceConnection once binding completes, and cleared on disconnect;
     * startLocationUpdates does nothing while it is null.
     */
    private var foregroundOnlyLocationService: ForegroundOnlyLocationService? = null
    /**
     * Guards unbindService, which throws IllegalArgumentException for a connection that is not
     * bound.
     */
    private var foregroundOnlyLocationServiceBound = false
    /**
     * Built in onCreate only for taskers with live tracking on; turnGPSOn does nothing while it is
     * null.
     */
    private var mLocationRequest: LocationRequest? = null
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    var permissionDialog: Dialog? = null
    /**
     * Starts true, and while true each tasker resume re-runs checkLocation. It turns false when
     * the GPS dialog is cancelled or a denial has been handled, and the permission alert's okay or
     * cancel sets it back to true.
     */
    private var isPermissionDialogNeeded: Boolean = true

    /**
     * Lazy, so the ViewModelProvider is only created on first use, after the activity exists.
     */
    private val locationUpdateViewModel: LocationUpdateViewModel by lazy {
        ViewModelProvider(this)[LocationUpdateViewModel::class.java]
    }

    /**
     * Receives the address that LocationHelper resolves for each broadcast location. It forwards
     * that address only when a user id is present, the type is "tasker" and live tracking is on,
     * and these are checked again at callback time.
     */
    val listener: GetAddressListener = object : GetAddressListener {
        override fun onGetAddress(context: Context, location: String, lat: Double, lng: Double) {
            Timber.tag(TAG).d("onGetAddress: %s", location)
            if (!GetSet.getUserId().isNullOrEmpty()) {
                if (PrefUtils.getString("user_type", "") == "tasker") {
                    if (AdminData.LIVE_TRACKING) {
                        SocketIO.sendLocations(context, location, lat, lng)
                    }
                }
            }
        }
    }

    /**
     * If the lookup of MyLocationManager's request throws, the stack trace is printed and a
     * settings request with no location request in it is built anyway.
     */
    private fun buildLocationSettingsRequest() {
        val builder = LocationSettingsRequest.Builder()
        try {
            builder.addLocationRequest(MyLocationManager.getInstance(this).locationRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mLocationSettingsRequest = builder.build()
    }

    /**
     * Evaluated once when the activity is constructed. On Android 10 exactly, background location
     * is requested along with fine and coarse; on every other version only fine and coarse are
     * requested. checkLocation passes this list to Dexter.
     */
    val permissions: ArrayList<String> = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) arrayListOf(
        PermissionUtils.ACCESS_BACKGROUND_LOCATION, PermissionUtils.ACCESS_FINE_LOCATION,
        PermissionUtils.ACCESS_COARSE_LOCATION
    ) else arrayListOf(
        PermissionUtils.ACCESS_FINE_LOCATION, PermissionUtils.ACCESS_COARSE_LOCATION
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before initView, which wires the bottom navigation through it.
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initValues must run first because initView and the icon helpers use mContext for
        // ContextCompat.getDrawable.
        initValues()
        initView()
        if (PrefUtils.getString("user_type", "") == "tasker" && AdminData.LIVE_TRACKING) {
            createLocationRequest()
            buildLocationSettingsRequest()
        } else {
            // Any other user type, or tracking switched off, stops location updates that may still
            // be running from earlier.
            locationUpdateViewModel.stopLocationUpdates()
        }
    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        foregroundOnlyBroadcastReceiver = ForegroundOnlyBroadcastReceiver()
        savedPref = applicationContext.getSharedPreferences("SavedPref", MODE_PRIVATE)
        dialogOverLayPermission = DialogOverLayPermission()
    }

    private fun initView() {
        // With the tint cleared, the gray and colored drawables show their own colors instead of
        // one tint.
        binding.bottomNavigation.itemIconTintList = null
        binding.bottomNavigation.setOnNavigationItemSelectedListener(object :
            BottomNavigationView.OnNavigationItemSelectedListener {
            // For known items setNavigationIcon runs twice, inside the branch and again after it;
            // returning true lets the view mark the tapped item as selected.
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.menuHome -> {
                        setNavigationIcon(item)
                        setHomeFragment()
                    }
                    R.id.menuCategory -> {
                        setNavigationIcon(item)
                        if (PrefUtils.getString("user_type", "") == "user") {
                            changeFragment(
                                CategoryFragment(),
                                CategoryFragment::class.java.simpleName
                            )
                        } else {
                            changeFragment(
                                BrowseTaskFragment(),
                                BrowseTaskFragment::class.java.simpleName
                            )
                            // changeFragment commits synchronously, so the newly added
                            // BrowseTaskFragment already exists when the current verification
                            // state is posted.
                            EventBus.getDefault().post(
                                ProfileVerifiedEvent(
                                    GetSet.getProfileVerified()
                                )
                            )
                        }
                    }
                    R.id.menuChat -> {
                        setNavigationIcon(item)
                        changeFragment(ChatFragment(), ChatFragment::class.java.simpleName)
                    }
                    R.id.menuProfile -> {
                        setNavigationIcon(item)
                        changeFragment(ProfileFragment(), ProfileFragment::class.java.simpleName)
                    }
                }
                setNavigationIcon(item)
                return true
            }
        })
        // Sets the second tab's gray icon to match the user type before any tap, so it shows
        // categories for "user" and browse-tasks for everyone else.
        if (PrefUtils.getString("user_type", "") == "user") {
            binding.bottomNavigation.menu.getItem(1)
                .setIcon(ContextCompat.getDrawable(mContext, R.drawable.categories_gray))
        } else {
            binding.bottomNavigation.menu.getItem(1)
                .setIcon(ContextCompat.getDrawable(mContext, R.drawable.browse_task_gray))
        }
        setHomeFragment()
    }

    private fun setHomeFragment() {
        if (PrefUtils.getString("user_type", "") == "user") {
            changeFragment(HomeFragment(), HomeFragment::class.java.simpleName)
        } else {
            changeFragment(DashboardFragment(), DashboardFragment::class.java.simpleName)
            EventBus.getDefault()
                .post(ProfileVerifiedEvent(GetSet.getProfileVerified()))
        }
    }

    /**
     * Resets all four icons to gray, then colors only the tapped one; an id outside the four cases
     * leaves every icon gray.
     */
    private fun setNavigationIcon(menuItem: MenuItem) {
        resetIcons()
        when (menuItem.itemId) {
            R.id.menuHome -> menuItem.icon =
                ContextCompat.getDrawable(mContext, R.drawable.home_color)
            R.id.menuCategory -> {
                if (PrefUtils.getString("user_type", "") == "user")
                    menuItem.icon =
                        ContextCompat.getDrawable(mContext, R.drawable.categories_color)
                else menuItem.icon =
                    ContextCompat.getDrawable(mContext, R.drawable.browse_task_color)
            }
            R.id.menuChat -> menuItem.icon =
                ContextCompat.getDrawable(mContext, R.drawable.chat_color)
            R.id.menuProfile -> menuItem.icon =
                ContextCompat.getDrawable(mContext, R.drawable.profile_color)
        }
    }

    /**
     * Expects at least four menu items in the order home, category, chat, profile; getItem throws
     * IndexOutOfBoundsException on a shorter menu.
     */
    private fun resetIcons() {
        binding.bottomNavigation.itemIconTintList = null
        binding.bottomNavigation.menu.getItem(0).icon =
            ContextCompat.getDrawable(mContext, R.drawable.home_gray)
        if (PrefUtils.getString("user_type", "") == "user") {
            binding.bottomNavigation.menu.getItem(1).icon =
                ContextCompat.getDrawable(mContext, R.drawable.categories_gray)
        } else {
            binding.bottomNavigation.menu.getItem(1).icon =
                ContextCompat.getDrawable(mContext, R.drawable.browse_task_gray)
        }
        binding.bottomNavigation.menu.getItem(2).icon =
            ContextCompat.getDrawable(mContext, R.drawable.chat_gray)
        binding.bottomNavigation.menu.getItem(3).icon =
            ContextCompat.getDrawable(mContext, R.drawable.profile_gray)
    }

    /**
     * Switches tabs by hiding and showing fragments rather than replacing them, so each tab keeps
     * its state. The fragment passed in is only used when no fragment with that tag exists yet.
     * Trace Home → Chat → Home: HomeFragment is added; Home is hidden and ChatFragment added; Chat
     * is hidden and the existing HomeFragment is found by tag and shown, and the new
     * HomeFragment() instance is discarded.
     */
    private fun changeFragment(fragment: Fragment?, tagFragmentName: String) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // The primary navigation fragment is how this method remembers which tab is visible
        // between calls.
        val currentFragment: Fragment? = fragmentManager.primaryNavigationFragment
        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }
        var fragmentTemp: Fragment? = fragmentManager.findFragmentByTag(tagFragmentName)
        if (fragmentTemp == null && fragment != null && !fragment.isAdded) {
            fragmentTemp = fragment
            transaction.add(R.id.fragmentContainer, fragmentTemp, tagFragmentName)
        } else {
            // fragmentTemp is null here only when no tagged fragment exists and the passed
            // fragment is null or already added; then nothing is shown and the primary fragment
            // becomes null.
            fragmentTemp?.let { transaction.show(it) }
        }
        transaction.setPrimaryNavigationFragment(fragmentTemp)
        transaction.setReorderingAllowed(true)
        // Running now instead of later means the next call's findFragmentByTag already sees this
        // fragment. Allowing state loss stops a call after onSaveInstanceState from throwing, but
        // such a change may not survive recreation.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Selects the second tab from code without going through the navigation listener, so it sets
     * the icons and fragment itself.
     */
    fun goToCategory() {
        resetIcons()
        val itemMenu = binding.bottomNavigation.menu.findItem(R.id.menuCategory)
        // Checked without firing the listener, so a later tap on Home is a real selection.
        itemMenu.isChecked = true
        if (PrefUtils.getString("user_type", "") == "user") {
            itemMenu.icon = ContextCompat.getDrawable(mContext, R.drawable.categories_color)
            changeFragment(CategoryFragment(), CategoryFragment::class.java.simpleName)
        } else {
            itemMenu.icon = ContextCompat.getDrawable(mContext, R.drawable.browse_task_color)
            changeFragment(BrowseTaskFragment(), BrowseTaskFragment::class.java.simpleName)
        }
    }

    private fun createLocationRequest() {
        // Updates are asked for every 10 s with high accuracy, and no faster than every 5 s when
        // other apps' updates arrive sooner.
        mLocationRequest = LocationRequest.create()
        if (mLocationRequest != null) {
            mLocationRequest!!.run {
                // Use high accuracy
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 10000
                fastestInterval = 5000
            }
        }
    }

    /*location*/

    fun checkGPS(): Boolean {
        // Only the GPS provider counts, so a device with only network location on is treated as
        // having location off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Asks the settings client whether the request can be met. On success it starts updates. On a
     * resolvable failure it opens the system dialog under REQUEST_CHECK_SETTINGS_GPS, whose answer
     * arrives in onActivityResult. Any other failure ends the chain without a message.
     */
    fun turnGPSOn() {
        if (mLocationRequest != null) {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest!!)
            val client: SettingsClient = LocationServices.getSettingsClient(this)
            val task: Task<LocationSettingsResponse> =
                client.checkLocationSettings(builder.build())
            task.addOnSuccessListener(object : OnSuccessListener<LocationSettingsResponse> {
                override fun onSuccess(response: LocationSettingsResponse?) {
                    Timber.tag(TAG).d("turnGPSOn: %s ", Gson().toJson(response))
                    startLocationUpdates()
                }
            })
            task.addOnFailureListener(object : OnFailureListener {
                override fun onFailure(p0: Exception) {
                    if (p0 is ResolvableApiException) {
                        try {
                            p0.startResolutionForResult(this@HomeActivity, PermissionUtils.REQUEST_CHECK_SETTINGS_GPS)
                        } catch (sendEx: IntentSender.SendIntentException) {
                            // Ignore the error.
                        }
                    }
                }
            })
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // Logs true when the service is not bound yet, which is the case if binding has not
        // connected before this runs.
        Timber.tag(TAG).d("startLocationUpdates: %b", (foregroundOnlyLocationService == null))
        foregroundOnlyLocationService?.run {
            subscribeToLocationUpdates()
        } ?: Timber.d(TAG, "Service Not Bound")
    }

    /**
     * RESULT_OK re-enters checkLocation, and with GPS now on it reaches the delayed
     * startLocationUpdates. Cancelling stops updates and clears isPermissionDialogNeeded, so the
     * onResume that follows the dialog does not prompt again; if GPS happens to be on anyway, the
     * chain continues.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PermissionUtils.REQUEST_CHECK_SETTINGS_GPS -> when (resultCode) {
                Activity.RESULT_OK -> {
                    checkLocation()
                }
                Activity.RESULT_CANCELED -> {
                    locationUpdateViewModel.stopLocationUpdates()
                    isPermissionDialogNeeded = false
                    if (checkGPS()) checkLocation()
                }
            }
        }
    }


    /**
     * BIND_AUTO_CREATE creates the service if needed. The binder arrives later in
     * foregroundOnlyServiceConnection, so foregroundOnlyLocationService is still null right after
     * this call.
     */
    private fun bindService() {
        bindService(
            Intent(this, ForegroundOnlyLocationService::class.java),
            foregroundOnlyServiceConnection, BIND_AUTO_CREATE)
    }

    private fun unBindService() {
        if (foregroundOnlyLocationServiceBound) {
            unbindService(foregroundOnlyServiceConnection)
            foregroundOnlyLocationServiceBound = false
        }
    }

    /**
     * Locations are only received between onResume and onPause; broadcasts sent while paused are
     * not delivered here.
     */
    private fun registerReceiver() {
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                foregroundOnlyBroadcastReceiver,
                IntentFilter(
                    "com.example.android.whileinuselocation.action.FOREGROUND_ONLY_LOCATION_BROADCAST"
                )
            )
    }

    private fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(foregroundOnlyBroadcastReceiver)
    }

    override fun onStart() {
        super.onStart()
        bindService()
    }

    override fun onResume() {
        super.onResume()
        registerReceiver()

        // Runs only on the brand named here and only while the overlay permission is granted.
        if (checkOverLayPermission() && Build.BRAND.equals("TECNO", ignoreCase = true))
            enableProtectesApps()

        // isSettingsIn is true here only after enableProtectesApps loaded a stored Allow. With
        // that flow, the auto-start dialog is offered from the resume after the user has allowed
        // the first screen.
        if (isSettingsIn && Build.BRAND.equals("TECNO", ignoreCase = true)) {
            enableAutoStart()
        }
        // Taskers get a fresh profile on every resume, and the permission-and-GPS chain restarts
        // only while isPermissionDialogNeeded is true.
        if (PrefUtils.getString("user_type", "") == "tasker") {
            getUserProfile()
            if (AdminData.LIVE_TRACKING) {
                if (isPermissionDialogNeeded)
                    checkLocation()
            }
        }
    }

    override fun onPause() {
        unregisterReceiver()
        super.onPause()
    }

    override fun onStop() {
        unBindService()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // unBindService does not clear foregroundOnlyLocationService, so the reference from the
        // last connection can still be used by unsubscribeLocationUpdates here.
        if (locationUpdateViewModel.receivingLocationUpdates.value == true) {
            locationUpdateViewModel.stopLocationUpdates()
        }
        unsubscribeLocationUpdates()
    }


    /**
     * Offers to open the protected apps settings of the phone manager.
     */
    private fun enableProtectesApps() {
        Log.d("tag", "enableAutoStart: " + Build.BRAND)
        pref = getSharedPreferences("MyPref", MODE_PRIVATE)
        editor = pref!!.edit()
        // Once Allow has been tapped the stored flag is true and this dialog is never built again.
        // Deny stores nothing, so the dialog returns on each resume that meets onResume's
        // condition.
        isSettingsIn = pref!!.getBoolean("isSettingsIn", false)
        if (!isSettingsIn) {
            val alert = AlertDialog.Builder(this)
            val viewGroup: ViewGroup = findViewById(android.R.id.content)
            val dialogView: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.dialog_overlay_permission_call, viewGroup, false)

            alert.setView(dialogView)
            val alertDialog = alert.create()
            // The window is made transparent so that only the inflated layout's own background
            // shows.
            alertDialog.window!!
                .setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorTransparent)))
            val btnAllow: Button = dialogView.findViewById(R.id.btnAllow)
            val btnDeny: Button = dialogView.findViewById(R.id.btnDeny)
            btnAllow.setOnClickListener {
                // The flag is stored before launching the screen, so returning to this activity
                // does not show the dialog again.
                editor!!.putBoolean("isSettingsIn", true)
                editor!!.apply()
                val intent = Intent()
                intent.setClassName(
                    "com.transsion.phonemaster",
                    "com.cyin.himgr.widget.activity.MainSettingGpActivity"
                )
                startActivity(intent)
                alertDialog.dismiss()
            }
            btnDeny.setOnClickListener {
                alertDialog.dismiss()
                // The overlay dialog opens only if the permission is missing at the moment of the
                // tap.
                if (!checkOverLayPermission())
                    openPermissionDialog()
            }
            alertDialog.show()
        }
    }

    private fun checkOverLayPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6 the overlay permission cannot be withheld at runtime, so the method
            // returns true there.
            val isCanDrawOverlays = Settings.canDrawOverlays(this)
            if (isCanDrawOverlays) {
                // Skipped by the safe call while the editor is still null, that is, before a
                // dialog method has run.
                editor?.putBoolean("popup_window_permission", false)?.apply()
            }
            return isCanDrawOverlays
        }
        return true
    }

    private fun openPermissionDialog() {
        // pref is non-null here because this method is only reached from the Deny handlers, which
        // run after pref was assigned.
        Log.e("permissionPopu", "-" + pref!!.getBoolean("popup_window_permission", true))
        // Reads the flag from "SavedPref" with true as its default, so the dialog is offered
        // unless that file holds false.
        if (savedPref!!.getBoolean("popup_window_permission", true)) {
            dialogOverLayPermission?.let {
                // A DialogFragment that is already added would throw on a second show, so repeated
                // taps are ignored.
                if (!it.isAdded)
                    it.show(supportFragmentManager, "PermissionDialog")
            }
        }
    }


    /**
     * Works like enableProtectesApps, but uses its own stored flag "isAutoStartIn" and opens a
     * different screen of the same phone-manager package.
     */
    private fun enableAutoStart() {
        Log.d("tag", "enableAutoStart: " + Build.BRAND)
        pref = getSharedPreferences("MyPref", MODE_PRIVATE)
        editor = pref!!.edit()
        isAutoStartIn = pref!!.getBoolean("isAutoStartIn", false)
        if (!isAutoStartIn) {
            val alert = AlertDialog.Builder(this)
            val viewGroup: ViewGroup = findViewById(android.R.id.content)
            val dialogView: View = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.dialog_overlay_permission_autostart,
                viewGroup, false
            )

            alert.setView(dialogView)
            val alertDialog = alert.create()
            alertDialog.window!!
                .setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorTransparent)))
            val btnAllow = dialogView.findViewById<Button>(R.id.btnAllow)
            val btnDeny = dialogView.findViewById<Button>(R.id.btnDeny)
            btnAllow.setOnClickListener {
                editor!!.putBoolean("isAutoStartIn", true)
                editor!!.apply()
                val intent = Intent()
                intent.setClassName(
                    "com.transsion.phonemaster",
                    "com.cyin.himgr.widget.activity.MainActivity"
                )
                startActivity(intent)
                alertDialog.dismiss()
            }
            btnDeny.setOnClickListener {
                alertDialog.dismiss()
                if (!checkOverLayPermission())
                    openPermissionDialog()
            }
            alertDialog.show()
        }
    }

    private inner class ForegroundOnlyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val location = intent.getParcelableExtra<Location>(
                "com.example.android.whileinuselocation.extra.LOCATION"
            )
            // Intents without a Location extra under that key are dropped.
            if (location != null) {
                if (AdminData.LIVE_TRACKING) {
                    // The address is resolved in the app's current locale and delivered to
                    // listener, which decides whether to send it.
                    LocationHelper.getAddressFromLatLng(mContext,
                        location.latitude, location.longitude,
                        listener, LocaleManager.getLocale(mContext.resources))
                }
            }
        }
    }

    private fun unsubscribeLocationUpdates() {
        foregroundOnlyLocationService?.unsubscribeToLocationUpdates()
    }

    private val foregroundOnlyServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast requires the service to return its LocalBinder; any other binder throws
            // ClassCastException.
            val binder = service as ForegroundOnlyLocationService.LocalBinder
            foregroundOnlyLocationService = binder.service
            foregroundOnlyLocationServiceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Called only when the service process dies unexpectedly, not on a normal unbind.
            foregroundOnlyLocationService = null
            foregroundOnlyLocationServiceBound = false
        }
    }

    private fun checkLocation() {
        // Requests the permissions list through Dexter. onSameThread delivers the callbacks on the
        // calling main thread, so getLocationUpdates and dialog calls can touch the UI directly.
        Dexter.withContext(this@HomeActivity).withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener, OnOkayCancelClicked {
                // Trace on Android 10 where fine and coarse are granted and background is refused:
                // the denied list has size 1 and holds background, so updates start with
                // foreground access only. If fine is refused without being permanent, no branch
                // matches, nothing happens and the next resume asks again.
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.let {
                        if (it.areAllPermissionsGranted()) {
                            getLocationUpdates()
                        } else if (it.isAnyPermissionPermanentlyDenied) {
                            if (it.deniedPermissionResponses.size == 1 && it.deniedPermissionResponses[0].requestedPermission.name == PermissionUtils.ACCESS_BACKGROUND_LOCATION) {
                                isPermissionDialogNeeded = false
                                getLocationUpdates()
                            } else {
                                isPermissionDialogNeeded = false
                                AppUtils.showPermissionAlert(
                                    this@HomeActivity,
                                    getString(R.string.permission_rationale_title),
                                    getString(R.string.tasker_location_permission_description),
                                    this
                                )
                            }
                        } else if (it.deniedPermissionResponses.size == 1 && it.deniedPermissionResponses[0].requestedPermission.name == PermissionUtils.ACCESS_BACKGROUND_LOCATION) {
                            isPermissionDialogNeeded = false
                            getLocationUpdates()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Lets the system permission dialog appear again without showing a rationale
                    // screen first.
                    token?.continuePermissionRequest()
                }

                override fun onOkayClicked(obj: Any?) {
                    isPermissionDialogNeeded = true
                }

                override fun onCancelClicked(obj: Any?) {
                    isPermissionDialogNeeded = true
                }
            }).onSameThread().check()
    }

    private fun getLocationUpdates() {
        if (!checkGPS()) {
            turnGPSOn()
        } else {
            // Timer runs the task on its own background thread after 1000 ms, so runOnUiThread
            // moves the service call back to the main thread.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread { startLocationUpdates() }
                }
            }, 1000)
        }
    }

    private fun getUserProfile() {
        // GetSet.getUserId() is sent as the only request field.
        val map = HashMap<String, String>()
        map["user_id"] = GetSet.getUserId()

        // The user type picks the endpoint, but both calls return the same ProfileResponse shape.
        val call: Call<ProfileResponse> = if (PrefUtils.getString("user_type", "") == "user") {
            apiInterface.userProfile(map)
        } else {
            apiInterface.getTaskerProfile(map)
        }
        call.enqueue(object : Callback<ProfileResponse> {
            override fun onResponse(
                call: Call<ProfileResponse>, response: Response<ProfileResponse>
            ) {
                // A non-2xx HTTP response falls through with no toast; only a 2xx with a null body
                // shows the generic error.
                if (response.isSuccessful) {
                    val getSet = response.body()
                    if (getSet != null) {
                        if (getSet.statusCode == 200) {
                            PrefUtils.save("user_id", getSet.userId)
                            PrefUtils.save("name", getSet.name)
                            PrefUtils.save("email", getSet.email)
                            // Nullable mobile and image values are stored as empty strings rather
                            // than skipped.
                            PrefUtils.save("mobile", getSet.mobile?.toString() ?: "")
                            PrefUtils.save("user_image", getSet.userImage?.toString() ?: "")
                            PrefUtils.save("logged_in", true)
                            PrefUtils.save("rating", getSet.rating)
                            PrefUtils.save("chat_notification", getSet.chatNotification)
                            PrefUtils.save("booking_notification", getSet.bookingNotification)
                            PrefUtils.save("booking_email", getSet.bookingEmail)
                            PrefUtils.save("payment_email", getSet.paymentEmail)
                            PrefUtils.save("passwordless_login", getSet.passwordlessLogin)
                            GetSet.setPasswordlessLogin(PrefUtils.getBoolean("passwordless_login", false))

                            // Values are read back from PrefUtils so that GetSet holds exactly
                            // what was persisted, including each getter's default.
                            GetSet.setUserId(PrefUtils.getString("user_id", "").toString())
                            GetSet.setName(PrefUtils.getString("name", "").toString())
                            GetSet.setEmail(PrefUtils.getString("email", "").toString())
                            GetSet.setMobile(PrefUtils.getString("mobile", "").toString())
                            GetSet.setUserImage(PrefUtils.getString("user_image", "").toString())
                            GetSet.setRating(PrefUtils.getFloat("rating", 0.0f))
                            GetSet.setLoggedIn(PrefUtils.getBoolean("logged_in", false))

                            if (PrefUtils.getString("user_type", "") == "tasker") {
                                PrefUtils.save("location", getSet.location ?: "")
                                if (AdminData.LIVE_TRACKING) {
                                    // Coordinates are only updated when live tracking is on and
                                    // the field is present; otherwise GetSet keeps its earlier
                                    // values.
                                    getSet.lat?.let { GetSet.setLat(it.toDouble()) }
                                    getSet.lng?.let { GetSet.setLng(it.toDouble()) }
                                }
                                PrefUtils.save("about", getSet.about ?: "")
                                PrefUtils.save("stripe_public_key", getSet.stripePublicKey)

                                GetSet.setLocation(PrefUtils.getString("location", "").toString())
                                GetSet.setAbout(PrefUtils.getString("about", "").toString())
                                GetSet.setStripePublicKey(PrefUtils.getString("stripe_public_key", "").toString())
                                // This key goes into GetSet only; unlike the public key, it is not
                                // written to PrefUtils.
                                GetSet.setStripePrivateKey(getSet.stripePrivateKey ?: "")

                                PrefUtils.save("profile_verified", getSet.profileVerified)
                                GetSet.setProfileVerified(PrefUtils.getBoolean("profile_verified", false))

                                PrefUtils.save("payment_verified", getSet.paymentVerified)
                                GetSet.setPaymentVerified(PrefUtils.getBoolean("payment_verified", false))

                                PrefUtils.save("work_mode", getSet.workMode)
                                GetSet.setWorkMode(PrefUtils.getBoolean("work_mode", false))

                                PrefUtils.save("stripe_url", getSet.stripeUrl.toString())
                                GetSet.setStripeUrl(getSet.stripeUrl.toString())
                            }
                        } else if (getSet.statusCode == 401) {
                            // A 401 shows the server's message and then logs the account out
                            // through GetSet.logout.
                            AppUtils.makeToast(getSet.message)
                            GetSet.logout(this@HomeActivity)
                        } else if (getSet.statusCode == 400) {
                            AppUtils.makeToast(getSet.message)
                        } else
                            AppUtils.makeToast(getString(R.string.something_went_wrong))
                    } else
                        AppUtils.makeToast(getString(R.string.something_went_wrong))
                }
            }

            // Network or parsing failures are only printed, so the user sees no message and the
            // cached profile stays as it was.
            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                call.cancel()
                t.printStackTrace()
            }
        })
    }


    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Shows or hides the no-connection snackbar on parentLay according to the connectivity
        // flag.
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected);
    }

    override fun onBackPressed() {
        if (doubleBackToExit) {
            super.onBackPressed()
            return
        }

        // Trace: a press at 0 s shows the toast; a second press at 1.5 s exits; a second press at
        // 2.5 s finds the flag already reset and shows the toast again.
        this.doubleBackToExit = true
        Toast.makeText(
            this,
            getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT
        ).show()

        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // here, so the reset runs on the UI thread after 2000 ms.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                doubleBackToExit = false
            }
        }, 2000)
    }

    companion object {
        /**
         * Log tag used with Timber throughout this activity.
         */
        internal val TAG = HomeActivity::class.java.simpleName
    }
}
