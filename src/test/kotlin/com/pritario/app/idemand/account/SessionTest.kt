/*
 * Drives session flows end to end through the screens and checks their effects on the StubServer
 * account, the saved preferences and GetSet. profileTab and assertSignedOut serve both the log-out
 * and the deactivate tests: the first opens the profile tab once it shows server data, the second
 * checks every place a session is held. The network test feeds a loss and then a recovery to every
 * registered ConnectivityManager callback, watching the banner and NetworkStatus. The crash test
 * calls the default uncaught handler directly. The language test changes the JVM-wide locale, so a
 * finally block restores English whatever the assertions do.
 */
package com.pritario.app.idemand.account

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.ui.account.LoginActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.profile.LanguageActivity
import com.pritario.app.idemand.ui.home.profile.SettingsActivity
import com.pritario.app.idemand.utils.AppPref
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.Account

/** J9 (log out, deactivate), J10 (offline banner and recovery), J12 (crash report), J13 (app language). */
class SessionTest : AccountBase() {
    /**
     * The account is renamed on the server before the screen launches, so the new name appearing
     * on the tab proves the profile was fetched after the tab was chosen.
     */
    private fun profileTab(me: Account): HomeActivity {
        me.p["name"] = "Renamed On Server"
        val home = launch(HomeActivity::class.java).get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menuProfile
        // act once the tab shows its profile refresh, as a person would
        waitText(home, "Renamed On Server")
        return home
    }

    /**
     * A signed-out session is checked in four places: the login screen is started with from =
     * user, the server account has no token, logged_in reads false, and GetSet.userId is null.
     * Because the default passed for logged_in is false, an absent key also passes.
     */
    private fun assertSignedOut(me: Account) {
        assertEquals("user", next(LoginActivity::class.java).getStringExtra("from"))
        assertNull(me.token)
        assertFalse(PrefUtils.getBoolean("logged_in", false))
        assertNull(GetSet.userId)
    }

    @Test
    fun logOutFromProfile() {
        val me = signIn("user")
        tap(profileTab(me), R.id.logoutLay)
        // The log-out asks for confirmation first; the checks run only after the yes button of the
        // latest dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnYes).performClick()
        assertSignedOut(me)
    }

    @Test
    fun deactivateFromSettings() {
        val me = signIn("user")
        tap(profileTab(me), R.id.settingsLay)
        tap(follow(SettingsActivity::class.java), R.id.deactivateLay)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnYes).performClick()
        assertSignedOut(me)
        // Beyond a plain sign-out, deactivation must also clear the server account's active flag.
        assertFalse(me.active)
    }

    @Test
    fun offlineBannerAndRecovery() {
        val login = launch(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("from", "user")).get()
        val banner = app.getString(R.string.no_internet_connection)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Every registered callback hears that the active network was lost. cm.activeNetwork must
        // be non-null here, or the !! throws before the banner is checked.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        waitUntil { banner in texts(login) }
        assertFalse(NetworkStatus.isConnected)
        // Recovery arrives as a capability change that carries NET_CAPABILITY_INTERNET. After it,
        // the banner must go and NetworkStatus must turn true again.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
        waitUntil { banner !in texts(login) }
        assertTrue(NetworkStatus.isConnected)
    }

    @Test
    fun crashOffersAnEmailWithTheTrace() {
        launch(LoginActivity::class.java)
        // The handler is invoked directly on the test thread, so no real crash happens and the
        // test goes on to read what the handler started.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom in test"))
        // The started intent wraps the mail under EXTRA_INTENT. That mail must be a SENDTO with
        // the report address first and the exception's class and message in its text.
        val mail = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("crashlog@crashreports.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("IllegalStateException: boom in test"))
    }

    @Test
    fun languageChoiceIsKeptSentAndApplied() {
        val me = signIn("user")
        tap(launch(SettingsActivity::class.java).get(), R.id.languageLay)
        val languages = follow(LanguageActivity::class.java)
        waitText(languages, "Arabic")
        // Choosing a row sends the app on to HomeActivity. The try begins right after, so the
        // locale is restored even if that hand-off or a later check fails.
        tapRow(languages.window.decorView, "Arabic")
        try {
            val home = follow(HomeActivity::class.java)
            // The choice is checked where it is kept (AppPref), where it is applied (the
            // configuration locale, the translated tab and RTL layout) and where it is sent
            // (language_type on the server profile).
            assertEquals("ar", AppPref.getString("LANGUAGE_CODE", "en"))
            assertEquals("ar", home.resources.configuration.locales[0].language)
            waitText(home, "الرئيسية") // the Home tab, in Arabic
            assertEquals(View.LAYOUT_DIRECTION_RTL, home.window.decorView.layoutDirection)
            waitUntil { me.p["language_type"] == "ar" }
        } finally {
            LocaleManager.setNewLocale(app, "en") // the default locale is JVM-wide: give it back
        }
    }
}
