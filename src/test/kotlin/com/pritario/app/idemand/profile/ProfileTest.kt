/*
 * Drives the profile side of the app for user and tasker accounts: the profile tab and the screens
 * it links to, edit profile with photo upload, change password, settings toggles and theme, paged
 * notifications, help pages with contact us, and the terms pages. Tests act on real views and then
 * check the results against StubServer.state and shared preferences. started() polls the
 * started-activity queue and runs Dexter permission screens along the way. forResult() and run()
 * do the same for screens started for a result, and run() also hands the finished screen's result
 * back to its caller. rows() and page() flatten a list or a web page into text for the assertions.
 */
package com.pritario.app.idemand.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.firebase.ui.auth.SignInActivity
import com.karumi.dexter.DexterActivity
import com.pritario.app.idemand.AppTest
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.ui.account.SignupActivity
import com.pritario.app.idemand.ui.account.TaskerSignupActivity
import com.pritario.app.idemand.ui.help.ContactUsActivity
import com.pritario.app.idemand.ui.help.HelpActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.profile.ChangePasswordActivity
import com.pritario.app.idemand.ui.home.profile.EditProfileActivity
import com.pritario.app.idemand.ui.home.profile.SettingsActivity
import com.pritario.app.idemand.ui.image.ImageCropActivity
import com.pritario.app.idemand.ui.needs.MyNeedsActivity
import com.pritario.app.idemand.ui.notification.NotificationActivity
import com.pritario.app.idemand.ui.review.ReviewsActivity
import com.pritario.app.idemand.ui.webview.WebViewActivity
import com.pritario.app.idemand.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Account
import stubs.server.StubServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** J36-J42: profile tab, edit profile, change password, settings, notifications, help/contact us, web pages. */
class ProfileTest : AppTest() {
    /**
     * Granting camera and storage before every test means the photo picker's permission screens
     * answer at once.
     */
    @Before
    fun grant() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Signs [type] in and opens the profile tab of the home screen. */
    private fun profileTab(type: String): Pair<Account, HomeActivity> {
        // signIn creates and signs in an account of the given type; the tab is ready once the
        // account's name appears among the home screen's texts.
        val account = signIn(type)
        val home = launch(HomeActivity::class.java).get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menuProfile
        waitUntil { texts(home).contains(account.name) }
        return account to home
    }

    /** Waits for the app to start [cls] (running a permission request on the way); returns that intent. */
    private fun <T : Activity> started(cls: Class<T>): Intent {
        // nextStarted() consumes the intent it returns, so next keeps the last non-null one across
        // polls; a null poll does not erase a match already seen.
        var next: Intent? = null
        waitUntil {
            next = nextStarted() ?: next
            // A Dexter intent is run and cleared so the wait continues; for example a queue of
            // [Dexter, EditProfile] runs Dexter on the first poll and matches on the second.
            if (next?.component?.className == DexterActivity::class.java.name) { Robolectric.buildActivity(DexterActivity::class.java, next).setup(); next = null }
            next?.component?.className == cls.name
        }
        return next!!
    }

    private fun <T : Activity> click(a: Activity, id: Int, cls: Class<T>): T {
        a.findViewById<View>(id).performClick()
        // The activity is launched with the intent the app itself started, so its extras arrive
        // exactly as the app sent them.
        return launch(cls, started(cls)).get()
    }

    /** The screen [a] started for a result (a permission request on the way is run). */
    private fun forResult(a: Activity): Intent {
        waitUntil {
            // Permission screens are started normally, not for a result, so they are taken from
            // the plain queue and run while the wait polls.
            nextStarted()?.takeIf { it.component?.className == DexterActivity::class.java.name }?.let { Robolectric.buildActivity(DexterActivity::class.java, it).setup() }
            shadowOf(a).peekNextStartedActivityForResult() != null
        }
        // Peeking first and only then taking the intent consumes it, so the next forResult call
        // sees the following request.
        return shadowOf(a).nextStartedActivityForResult.intent
    }

    /** Runs the screen [a] started for a result and hands its result back to [a]. */
    private fun <T : Activity> run(a: Activity, cls: Class<T>, act: (T) -> Unit = {}) {
        val req = forResult(a)
        // Fails early if the app asked for a different screen than the test expects to run.
        assertEquals(cls.name, req.component!!.className)
        val done = launch(cls, req).get().also(act)
        // The result code and intent are only final once the screen has called finish().
        waitUntil { done.isFinishing }
        // The result is delivered with the original request intent so the caller's
        // onActivityResult can match it.
        shadowOf(a).receiveResult(req, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    }

    /**
     * Each row becomes the texts of its TextViews in depth-first order, joined with '|'; a row
     * holding the texts "A" and then a nested "B" gives "A|B".
     */
    private fun rows(rv: RecyclerView): List<String> = (0 until rv.childCount).map { i ->
        val out = ArrayList<String>()
        fun walk(v: View) { if (v is TextView) out += v.text.toString(); if (v is ViewGroup) for (j in 0 until v.childCount) walk(v.getChildAt(j)) }
        walk(rv.getChildAt(i)); out.joinToString("|")
    }

    /**
     * Returns the HTML last passed to loadDataWithBaseURL on the screen's WebView, or an empty
     * string if nothing was loaded.
     */
    private fun page(a: Activity) = shadowOf(a.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.data.orEmpty()

    @Test
    fun profileTabShowsSummaryAndOpensItsScreens() {
        val (_, home) = profileTab("user")
        assertTrue(texts(home).contains("user@example.com"))
        // Each pair is clicked in turn, and started() consumes that screen's intent so the next
        // iteration does not match the previous one.
        for ((id, cls) in listOf(R.id.editLay to EditProfileActivity::class.java, R.id.helpLay to HelpActivity::class.java,
                R.id.settingsLay to SettingsActivity::class.java, R.id.needsLay to MyNeedsActivity::class.java)) {
            home.findViewById<View>(id).performClick()
            assertEquals(cls.name, started(cls).component!!.className)
        }
        home.findViewById<View>(R.id.inviteLay).performClick()
        // The invite row starts an intent that carries the share intent in EXTRA_INTENT, as a
        // chooser does; that inner ACTION_SEND intent is the one checked.
        val share = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" https://idemand.example/invite"))
        home.findViewById<View>(R.id.rateUsLay).performClick() // Play in-app review: no Play Store here
        // a tasker's tab shows the rating row, which opens the tasker's own reviews
        val (t, tHome) = profileTab("tasker")
        // The rating row is present only on a tasker's tab; its reviews screen receives "tasker"
        // and the tasker's own id.
        tHome.findViewById<View>(R.id.ratingLay).performClick()
        val reviews = started(ReviewsActivity::class.java)
        assertEquals(listOf("tasker", t.id), listOf(reviews.getStringExtra("from"), reviews.getStringExtra("id")))
    }

    @Test
    fun editProfileSavesNameMobileLocationAndUploadsACroppedPhoto() {
        val (t, home) = profileTab("tasker")
        val edit = click(home, R.id.editLay, EditProfileActivity::class.java)
        // photo: picker (camera/gallery chooser) -> crop -> upload
        val png = File(app.cacheDir, "pick.png").also { ImageIO.write(BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", it) }
        edit.findViewById<View>(R.id.iconEdit).performClick()
        // The first screen started for a result is the photo picker; it is answered with the PNG's
        // file uri.
        shadowOf(edit).receiveResult(forResult(edit), Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // the crop screen gets the FileProvider uri; its result (the cropped file) is given here
        val crop = forResult(edit)
        // The content scheme shows the app turned the file uri into a provider uri before handing
        // it to the crop screen.
        assertEquals(listOf(ImageCropActivity::class.java.name, "content"), listOf(crop.component!!.className, crop.data!!.scheme))
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The upload has finished once the account's image field is filled on the server.
        waitUntil { t.image.isNotEmpty() }
        assertEquals(1, StubServer.state.media.values.count { it.ownerId == t.id && it.type == "profile" })
        // mobile through the phone check, location through the picker
        FirebaseAuth.getInstance().signInForTest("+919876543210")
        edit.findViewById<View>(R.id.edtMobile).performClick()
        // run() drives SignInActivity until it finishes and passes its result back to the edit
        // screen.
        run(edit, SignInActivity::class.java)
        edit.findViewById<View>(R.id.btnLocation).performClick()
        // The location picker is answered directly with a "location" extra of Chennai.
        shadowOf(edit).receiveResult(forResult(edit), Activity.RESULT_OK, Intent().putExtra("location", "Chennai"))
        edit.findViewById<TextView>(R.id.edtName).text = "Tara Tasker"
        edit.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { edit.isFinishing }
        // The name, mobile and location checked here were set by three separate flows and are only
        // sent to the server by the save button.
        assertEquals(listOf("Tara Tasker", "+919876543210", "Chennai"), listOf(t.name, t.p["mobile"], t.p["location"]))
        // with live tracking, cancelling the GPS prompt does not ask again
        AdminData.LIVE_TRACKING = true
        // AdminData is global, so the finally block turns the flag back off even if the assertion
        // fails.
        try {
            // Drains every queued start so the assertNull below sees only what the cancelled
            // result triggers.
            while (nextStarted() != null) continue
            shadowOf(edit).callOnActivityResult(1, Activity.RESULT_CANCELED, null)
            assertNull(nextStarted())
        } finally { AdminData.LIVE_TRACKING = false }
    }

    @Test
    fun changePasswordFromEditProfile() {
        val (u, home) = profileTab("user")
        val edit = click(home, R.id.editLay, EditProfileActivity::class.java)
        val change = click(edit, R.id.btnChangePassword, ChangePasswordActivity::class.java)
        fun send(current: String) {
            // The new and confirm fields always match, so only the current password decides the
            // outcome.
            for ((id, v) in listOf(R.id.edtPassword to current, R.id.edtNewPassword to "newpass1", R.id.edtConfirmPassword to "newpass1"))
                change.findViewById<TextView>(id).text = v
            change.findViewById<View>(R.id.btnChangePassword).performClick()
        }
        send("wrongpw")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Your current password is incorrect" }
        // After a wrong current password the screen stays open and only shows the toast.
        assertFalse(change.isFinishing)
        // Second attempt with the current password the server accepts; the screen closes and the
        // account holds the new password.
        send("secret1")
        waitUntil { change.isFinishing }
        assertEquals("newpass1", u.password)
    }

    @Test
    fun settingsTogglesAvailabilityAndThemeKeptAcrossStarts() {
        val (t, home) = profileTab("tasker")
        val settings = click(home, R.id.settingsLay, SettingsActivity::class.java)
        // one toggle at a time, each once the server has answered the last
        for ((id, key) in listOf(R.id.btnChatNotification to "chat_notification", R.id.btnBookingEmail to "booking_email", R.id.btnAvailability to "work_mode")) {
            settings.findViewById<View>(id).performClick()
            // Both the server field and the local preference must read false; the default of true
            // in getBoolean keeps a missing key from passing the check.
            waitUntil { t.p[key] == false && !PrefUtils.getBoolean(key, true) }
        }
        // A key that was never toggled keeps its true value, so each toggle changes only its own
        // setting.
        assertEquals(true, t.p["booking_notification"])
        settings.findViewById<View>(R.id.themeLay).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Item index 1 of the theme dialog is picked.
        dialog.listView.performItemClick(null, 1, 1) // Dark
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // The night mode is reset first, so the assertion after onCreate shows the app restoring
        // the stored dark choice.
        app.onCreate() // the next start applies the kept theme
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun notificationsListIsPaged() {
        val u = signIn("user")
        // Twenty-five notes are added under the server lock; the list is expected to show the
        // newest, Note 25, first.
        synchronized(StubServer.lock) { for (i in 1..25) StubServer.state.note(u.id, mapOf("description" to "Note $i")) }
        val home = launch(HomeActivity::class.java).get()
        val list = click(home, R.id.btnNotification, NotificationActivity::class.java)
        assertEquals("view", list.intent.getStringExtra("from"))
        val rv = list.findViewById<RecyclerView>(R.id.rvNotification)
        // The first page holds 20 of the 25 notes.
        waitUntil { rv.adapter!!.itemCount == 20 }
        assertTrue(rows(rv).first().contains("Note 25"))
        rv.layoutParams.height = 400 // a bounded list, as on a phone screen
        rv.requestLayout()
        // Each poll scrolls 2000 pixels down the bounded list until reaching the end loads the
        // remaining 5.
        waitUntil { rv.scrollBy(0, 2000); rv.adapter!!.itemCount == 25 }
    }

    @Test
    fun helpPagesAndContactUs() {
        val (u, home) = profileTab("user")
        val help = click(home, R.id.helpLay, HelpActivity::class.java)
        val rv = help.findViewById<RecyclerView>(R.id.rvHelp)
        // Four rows are expected, with the contact-us entry first and help topics after it.
        waitUntil { rv.childCount == 4 }
        assertEquals(listOf(help.getString(R.string.contact_us), "How do I book a service?"), rows(rv).take(2))
        // Row 1 is the first help topic; it opens a web page showing the topic's title and its
        // answer.
        rv.getChildAt(1).findViewById<View>(R.id.itemLay).performClick()
        val page = launch(WebViewActivity::class.java, started(WebViewActivity::class.java)).get()
        assertTrue(texts(page).contains("How do I book a service?"))
        assertTrue(page(page).contains("Pick a category"))
        rv.getChildAt(0).findViewById<View>(R.id.itemLay).performClick()
        val contact = launch(ContactUsActivity::class.java, started(ContactUsActivity::class.java)).get()
        // The contact form starts with the signed-in account's name already filled in.
        assertEquals(u.name, contact.findViewById<TextView>(R.id.edtName).text.toString())
        contact.findViewById<TextView>(R.id.edtMobile).text = "+919876543210"
        contact.findViewById<TextView>(R.id.edtMessage).text = "My booking is late"
        contact.findViewById<View>(R.id.btnSend).performClick()
        waitUntil { contact.isFinishing }
        // Exactly one contact message is stored, holding the typed text as its description.
        assertEquals("My booking is late", StubServer.state.contacts.single()["description"])
    }

    @Test
    fun termsPagesFromBothSignupScreens() {
        for ((cls, text) in listOf(SignupActivity::class.java to "Book services", TaskerSignupActivity::class.java to "Keep your documents")) {
            val signup = launch(cls, Intent(app, cls).putExtra("from", "user")).get()
            // The terms text is loaded asynchronously into AdminData; the span is clicked only
            // once it has arrived.
            waitUntil { AdminData.userTerms != null }
            val terms = signup.findViewById<TextView>(R.id.txtTerms)
            (terms.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).last().onClick(terms) }
            val page = launch(WebViewActivity::class.java, started(WebViewActivity::class.java)).get()
            // Each sign-up screen opens its own terms page, told apart by a phrase the page must
            // contain.
            waitUntil { page(page).contains(text) }
        }
    }
}
