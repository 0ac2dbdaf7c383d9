/*
 * Tests routing from SplashActivity and HomeActivity. A signed-in start reloads the profile before
 * opening home, and push extras route to chat or to home. The app_update entry in the defaults
 * decides whether the update dialog shows, and a device brand set through ShadowBuild brings up
 * the protected-apps and overlay-permission dialogs. Each test signs in or seeds StubServer first,
 * then follows the intents the app starts.
 */
package com.pritario.app.idemand.account

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.gson.JsonParser
import com.pritario.app.idemand.R
import com.pritario.app.idemand.helper.DialogOverLayPermission
import com.pritario.app.idemand.ui.account.LoginActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.chat.ChatActivity
import com.pritario.app.idemand.ui.splash.SplashActivity
import com.pritario.app.idemand.utils.PrefUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import stubs.server.StubServer

/** J1 (signed-in start and its overlay-permission prompt, start from a push) and J2 (update prompt). */
class RoutingTest : AccountBase() {
    @Test
    fun signedInStartRefreshesProfileAndOpensHome() {
        val me = signIn("user")
        // Changing the server's copy after sign-in shows whether the next start fetches the
        // profile again instead of keeping the saved name.
        me.p["name"] = "Renamed On Server"
        launch(SplashActivity::class.java)
        next(HomeActivity::class.java)
        assertEquals("Renamed On Server", PrefUtils.getString("name", ""))
    }

    @Test
    fun tecnoDenyAsksForTheOverlayPermissionUntilToldNotTo() {
        signIn("user")
        // Set before HomeActivity launches so that the brand check on resume sees it.
        ShadowBuild.setBrand("TECNO")
        val home = launch(HomeActivity::class.java)
        // HomeActivity offers the protected-apps setting on resume while drawing over apps is allowed; Deny asks for it when it is not
        fun deny(): Dialog? {
            ShadowSettings.setCanDrawOverlays(true)
            // Pause then resume runs the resume check again while overlays are allowed.
            home.pause().resume()
            // Switched off after the resume, so the protected-apps dialog is already showing when
            // Deny finds overlays not allowed.
            ShadowSettings.setCanDrawOverlays(false)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDeny).performClick()
            // Idles the looper so the fragment transaction commits and its dialog exists.
            shadowOf(Looper.getMainLooper()).idle()
            // Null when no PermissionDialog fragment was added.
            return (home.get().supportFragmentManager.findFragmentByTag("PermissionDialog") as DialogOverLayPermission?)?.dialog
        }
        val overlay = deny()!!
        // Checking the don't-ask box before Allow is what the final assertNull relies on: the
        // second deny must add no dialog.
        overlay.findViewById<CheckBox>(R.id.btnDontAsk).isChecked = true
        overlay.findViewById<View>(R.id.btnAllow).performClick()
        // Reads through the whole queue of started activities for the overlay settings intent.
        assertTrue(generateSequence { nextStarted() }.any { it.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION })
        assertNull(deny())
    }

    @Test
    fun startFromAChatPushOpensThatChat() {
        signIn("user")
        val inner = JSONObject().put("chat_id", "c9").put("user_id", "t4").put("user_name", "Tia").put("user_image", "")
            .put("message", JSONObject().put("message", "hello").put("booking_id", "b7").toString())
        val push = JSONObject().put("scope", "chat").put("message", inner.toString()).toString()
        // A chat push of the same JSON shape, given to SplashActivity as the notification_data
        // extra.
        launch(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("notification_data", push))
        val chat = next(ChatActivity::class.java)
        // receiver_id and receiver_name come from the push's user_id and user_name, and booking_id
        // from the inner message text.
        assertEquals(listOf("notification", "c9", "b7", "t4", "Tia"),
            listOf("from", "chat_id", "booking_id", "receiver_id", "receiver_name").map { chat.getStringExtra(it) })
    }

    @Test
    fun startFromAPushWithoutAKnownScopeOpensHome() {
        signIn("user")
        // An empty object and an unknown scope both fall back to home.
        for (push in listOf("{}", JSONObject().put("scope", "promo").toString())) {
            launch(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("notification_data", push))
            next(HomeActivity::class.java)
        }
    }

    @Test
    fun onlyANewerVersionShowsUpdatePrompt() {
        // %s is the version the server reports: 7 brings no prompt and 8 does, so 7 counts as not
        // newer than the installed app and 8 as newer.
        val update = """{"status":"true","android_force_update":false,"android_version":"%s"}"""
        // JsonObject.add replaces an existing member, so the second add overrides this one.
        StubServer.state.seed.app_defaults.add("app_update", JsonParser.parseString(update.format("7")))
        launch(SplashActivity::class.java)
        next(LoginActivity::class.java)
        assertNull(ShadowDialog.getLatestDialog())
        StubServer.state.seed.app_defaults.add("app_update", JsonParser.parseString(update.format("8")))
        launch(SplashActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.update_des), dialog.findViewById<TextView>(R.id.title).text.toString())
        // With android_force_update false, the dialog keeps its No button.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.no).visibility)
        dialog.findViewById<View>(R.id.yes).performClick()
        // Yes starts the store listing for this package.
        assertEquals("market://details?id=com.pritario.app.idemand", nextStarted()!!.data.toString())
    }
}
