/*
 * Covers the tasker's profile screens: adding, pricing, repricing and deleting a service,
 * rejecting an empty price, and portfolio images. It also covers verification PDFs uploaded,
 * downloaded and removed, a download tapped during an upload, saving the bio during signup, and
 * the payment onboarding page. Screens open with from and type extras. Pickers are answered with
 * pick(), which returns a result for the screen's pending request. Each test waits until both the
 * view and StubServer's records (offers, media, profile fields) have changed before it asserts.
 */
package com.pritario.app.idemand.tasker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.EditText
import com.pritario.app.idemand.R
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.profile.SettingsActivity
import com.pritario.app.idemand.ui.home.profile.tasker.AboutActivity
import com.pritario.app.idemand.ui.home.profile.tasker.PortfolioActivity
import com.pritario.app.idemand.ui.home.profile.tasker.VerificationActivity
import com.pritario.app.idemand.ui.home.category.SubCategoryActivity
import com.pritario.app.idemand.ui.image.MultiImageActivity
import com.pritario.app.idemand.ui.taskerservices.AddPriceActivity
import com.pritario.app.idemand.ui.taskerservices.MyCategoryActivity
import com.pritario.app.idemand.ui.taskerservices.MyServicesActivity
import com.pritario.app.idemand.ui.taskerservices.SelectCategoryActivity
import com.pritario.app.idemand.ui.taskerservices.TaskerServicesActivity
import com.pritario.app.idemand.ui.webview.WebViewActivity
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Media
import stubs.server.StubServer
import java.io.File

/** J30 my services and prices, J31 portfolio, J32 verification documents, J33 bio, J34 payment settings. */
class TaskerProfileTest : TaskerBase() {
    /**
     * Every screen opened this way gets "view" as type. from defaults to "profile".
     */
    private fun <T : Activity> open(cls: Class<T>, from: String = "profile") =
        launch(cls, Intent(app, cls).putExtra("from", from).putExtra("type", "view")).get()

    /**
     * Lays out the list before returning it, so childCount reflects the adapter's rows.
     */
    private fun list(a: Activity, id: Int) = laid(a.findViewById(id))

    /** Answers the picker the screen started (camera/gallery or file chooser) with [data]. */
    private fun pick(a: Activity, data: Intent) {
        // Waits until the screen has started a request for a result, then answers that same
        // request with RESULT_OK and the given data.
        waitUntil { shadowOf(a).peekNextStartedActivityForResult() != null }
        val req = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, data)
    }

    @Test
    fun addServiceChangeItsPriceAndDeleteIt() {
        val t = tasker()
        val cats = open(MyCategoryActivity::class.java)
        // The tasker starts with one category.
        waitUntil { list(cats, R.id.rvCategory).childCount == 1 }
        cats.findViewById<View>(R.id.btnAddService).performClick()
        val select = follow(SelectCategoryActivity::class.java)
        // Waits for at least two categories, since the tap below uses the second row.
        waitUntil { list(select, R.id.rvCategory).childCount >= 2 }
        tap(list(select, R.id.rvCategory), 1) // Plumbing (marketplace)
        val sub = follow(SubCategoryActivity::class.java)
        waitUntil { list(sub, R.id.rvSubCategory).childCount >= 1 }
        tap(list(sub, R.id.rvSubCategory), 0) // Repairs
        val services = follow(TaskerServicesActivity::class.java)
        // The two services in the chosen subcategory must both be listed before the first row is
        // tapped.
        waitUntil { list(services, R.id.rvServices).childCount == 2 }
        tap(list(services, R.id.rvServices), 0) // Tap repair: the price sheet
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.edtPrice).setText("250")
        // Saving in the sheet only stages the price; btnNext sends it, and then the offer reads
        // 250.0.
        sheet.findViewById<View>(R.id.btnSave).performClick()
        services.findViewById<View>(R.id.btnNext).performClick()
        waitUntil { t.offers["v5"] == 250.0 }
        // My services -> Plumbing -> Tap repair: change the price, then delete it
        val mine = follow(MyCategoryActivity::class.java)
        // The new category joins the existing one, which makes two rows.
        waitUntil { list(mine, R.id.rvCategory).childCount == 2 }
        tap(list(mine, R.id.rvCategory), 1)
        val my = follow(MyServicesActivity::class.java)
        waitUntil { list(my, R.id.rvServices).childCount == 1 }
        tap(list(my, R.id.rvServices), 0)
        val price = follow(AddPriceActivity::class.java)
        price.findViewById<EditText>(R.id.edtPrice).setText("320")
        price.findViewById<View>(R.id.btnSave).performClick()
        // The new price is saved as 320.0, and the price screen closes itself.
        waitUntil { t.offers["v5"] == 320.0 && price.isFinishing }
        tap(list(my, R.id.rvServices), 0)
        val again = follow(AddPriceActivity::class.java)
        again.findViewById<View>(R.id.btnDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        // Deleting removes the v5 offer entirely, not just its price, and closes the screen.
        waitUntil { "v5" !in t.offers && again.isFinishing }
    }

    @Test
    fun anEmptyPriceFromTheServicesListIsAskedForAgain() {
        tasker()
        // Opened from "tasker_service" with an empty price field.
        val price = open(AddPriceActivity::class.java, "tasker_service")
        price.findViewById<View>(R.id.btnSave).performClick()
        // Saving with no price sets the field's error and keeps the screen open.
        assertEquals(app.getString(R.string.enter_your_price), price.findViewById<EditText>(R.id.edtPrice).error)
        assertFalse(price.isFinishing)
    }

    @Test
    fun portfolioUploadViewDelete() {
        val t = tasker()
        val screen = open(PortfolioActivity::class.java)
        screen.findViewById<View>(R.id.btnUpload).performClick()
        permissions()
        // the camera's photo
        File(app.cacheDir, "tempImage.jpg").outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        pick(screen, Intent())
        // Waits for a portfolio media record owned by the tasker and for the row showing it.
        waitUntil { s.media.values.any { it.ownerId == t.id && it.type == "portfolio" } && list(screen, R.id.rvImages).childCount == 1 }
        tap(list(screen, R.id.rvImages), 0, R.id.itemImage)
        val view = started(MultiImageActivity::class.java)
        // The viewer opens at position 0, the tapped image.
        assertEquals(0, view.getIntExtra("position", -1))
        tap(list(screen, R.id.rvImages), 0, R.id.btnRemove)
        // Removing the only image empties both the server's media and the list.
        waitUntil { s.media.isEmpty() && list(screen, R.id.rvImages).childCount == 0 }
    }

    /**
     * Writes size bytes of filler to a cache file.
     */
    private fun pdf(name: String, size: Int) = File(app.cacheDir, name).apply { writeBytes(ByteArray(size) { (it % 251).toByte() }) }

    private fun uploadPdf(screen: VerificationActivity, file: File) {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf") // the device's type table
        screen.findViewById<View>(R.id.btnUpload).performClick()
        permissions()
        // permissions() is called after each tap that may ask for access. The chooser dialog must
        // be showing before its PDF option is tapped.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pdfLay).performClick()
        permissions()
        // The chosen file is returned as a file Uri in the result's data.
        pick(screen, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun documentsUploadWithProgressDownloadDelete() {
        val t = tasker()
        // The cast gives access to filesList, which the waits below read.
        val screen = open(VerificationActivity::class.java) as VerificationActivity
        val rv = list(screen, R.id.rvImages)
        // The upload starts only after the screen's content has loaded.
        waitUntil { screen.findViewById<View>(R.id.contentLay).visibility == View.VISIBLE }
        val file = pdf("id-proof.pdf", 9000)
        uploadPdf(screen, file)
        // done once the row holds the server's copy rather than the picked file
        waitUntil { screen.filesList.singleOrNull()?.itemUrl?.startsWith("http") == true && rv.childCount == 1 }
        val doc = s.media.values.single { it.ownerId == t.id }
        // The stored document keeps its type, file name and the PDF content type set up above.
        assertEquals(listOf("document", "id-proof.pdf", "application/pdf"), listOf(doc.type, doc.name, doc.contentType))
        tap(rv, 0, R.id.btnDownload)
        permissions()
        val saved = File(app.externalCacheDir, "Documents")
        // The download lands in the Documents folder of the external cache, with the same 9000
        // bytes that were uploaded.
        waitUntil { saved.listFiles()?.any { it.length() == 9000L } == true }
        tap(rv, 0, R.id.btnRemove)
        // Removing the row clears both the server's media and the screen's list.
        waitUntil { s.media.isEmpty() && screen.filesList.isEmpty() }
    }

    @Test
    fun downloadTappedDuringUploadLeavesTheUploadOnItsOwnRow() {
        val t = tasker()
        // The seed is written while holding StubServer.lock, the same lock the server's data is
        // guarded with.
        synchronized(StubServer.lock) { Media("m900", t.id, "document", "old.pdf", "application/pdf", ByteArray(10)).also { s.media[it.id] = it } }
        val screen = open(VerificationActivity::class.java) as VerificationActivity
        val rv = list(screen, R.id.rvImages)
        // The existing document must be on screen before the upload adds a second row.
        waitUntil { rv.childCount == 1 }
        uploadPdf(screen, pdf("address.pdf", 9000))
        // The download on row 0 is tapped while the upload is still running.
        tap(rv, 0, R.id.btnDownload) // while the upload runs
        waitUntil { screen.filesList.getOrNull(1)?.itemUrl?.startsWith("http") == true }
        // The old document stays first and the upload takes the second row: the download did not
        // replace it.
        assertEquals(listOf("old.pdf", "address.pdf"), screen.filesList.map { it.itemName })
    }

    @Test
    fun bioIsSavedThenVerificationFollows() {
        // An unapproved tasker opens the bio screen during signup.
        val t = tasker(approved = false)
        val about = open(AboutActivity::class.java, "signup")
        about.findViewById<EditText>(R.id.edtBio).setText("Plumber with ten years of experience")
        about.findViewById<View>(R.id.btnNext).performClick()
        // Next goes on to verification, still marked as signup, and the bio is saved to the
        // profile.
        assertEquals("signup", started(VerificationActivity::class.java).getStringExtra("from"))
        assertEquals("Plumber with ten years of experience", t.p["about"])
    }

    @Test
    fun paymentSettingsOpenTheStripeOnboardingPage() {
        val t = tasker(approved = false)
        // The key is written while holding the server's lock.
        synchronized(StubServer.lock) { t.p["stripe_private_key"] = "sk_test_ravi" }
        val home = launch(HomeActivity::class.java).get()
        val pending = home.findViewById<View>(R.id.txtPaymentPending)
        // the prompt shows from the start; the dashboard's answer gives it its tap
        waitUntil { pending.isShown && pending.hasOnClickListeners() && PrefUtils.getString("stripe_url", "").orEmpty().isNotEmpty() }
        // the profile's secret key is kept for the key screen, but not written to the preferences
        assertEquals("sk_test_ravi", GetSet.getStripePrivateKey())
        // Only the value GetSet keeps is checked against the preferences.
        assertFalse(PrefUtils.getAll().containsKey("stripe_private_key"))
        pending.performClick()
        follow(SettingsActivity::class.java)
        val intent = started(WebViewActivity::class.java)
        val url = intent.getStringExtra("stripe_url")!!
        // The onboarding URL carries the tasker's id as its state parameter.
        assertTrue(url, url.contains("state=${t.id}"))
        val web = launch(WebViewActivity::class.java, intent).get()
        val webView = web.findViewById<WebView>(R.id.webView)
        // The web screen loads exactly the URL it was sent.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // Stripe (not reachable here) redirects back with an authorisation code
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://app.example/?code=ac_test")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's message says the account is "not connected".
        assertTrue(ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.txtMessage).text.contains("not connected"))
    }
}
