/*
 * Runs once per process before any activity. It initialises the preference stores, the storage
 * helpers and the AppUtils instance that later code reads, plants a debug Timber tree, and then
 * applies the saved theme.
 */
package com.pritario.app.idemand.app

import android.app.Activity
import android.app.Application
import com.pritario.app.idemand.helper.ThemeHelper
import com.pritario.app.idemand.utils.AppPref
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.PrefUtils
import com.pritario.app.idemand.utils.StorageUtils
import timber.log.Timber

/**
 * The application: sets up the preference stores, storage and AppUtils that everything else reads,
 * logging and the saved theme. currentActivity is the resumed BaseActivity (set and cleared there).
 */
class App : Application() {

    companion object {
        @JvmStatic
        var currentActivity: Activity? = null
    }

    override fun onCreate() {
        super.onCreate()
        PrefUtils.init(this)
        AppPref.init(this)
        StorageUtils.init(this)
        AppUtils.getInstance(this)
        // The tree count check means a second DebugTree is never planted if one is already there.
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        // Reads the theme choice through AppUtils.getThemePref; when THEME_PREF is unset,
        // ThemeHelper.DEFAULT_MODE is applied.
        ThemeHelper.applyTheme(AppUtils.getThemePref(this).getString("THEME_PREF", ThemeHelper.DEFAULT_MODE).toString())
    }
}
