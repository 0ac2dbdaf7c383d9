/*
 * Walks the sign-up screens as a person would and checks the accounts the StubServer ends up
 * holding. fill gives both sign-up forms the same name, email, matching passwords, accepted terms
 * and a verified phone, and it must run before the sign-up button is tapped. The tasker test then
 * chains the city picker, category, subcategory, service, bio and verification screens. Each step
 * is followed from the activity the previous one started. Expected values come from StubServer
 * state where they can, such as the v4 service name.
 */
package com.pritario.app.idemand.account

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.TextView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.ui.account.LoginActivity
import com.pritario.app.idemand.ui.account.SignupActivity
import com.pritario.app.idemand.ui.account.TaskerSignupActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.category.SubCategoryActivity
import com.pritario.app.idemand.ui.home.profile.tasker.AboutActivity
import com.pritario.app.idemand.ui.home.profile.tasker.VerificationActivity
import com.pritario.app.idemand.ui.location.SelectLocationActivity
import com.pritario.app.idemand.ui.splash.WelcomeActivity
import com.pritario.app.idemand.ui.taskerservices.SelectCategoryActivity
import com.pritario.app.idemand.ui.taskerservices.TaskerServicesActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** J8 (role landing), J5 (user sign-up with the phone check), J6 (tasker sign-up to the bio). */
class SignupTest : AccountBase() {
    /** Fills the common sign-up fields and verifies the phone number through the FirebaseUI stand-in. */
    private fun fill(a: Activity, name: String, email: String, phone: String) {
        type(a, R.id.edtName, name)
        type(a, R.id.edtEmail, email)
        type(a, R.id.edtPassword, "secret9")
        type(a, R.id.edtConfirmPassword, "secret9")
        a.findViewById<CheckBox>(R.id.btnTerms).isChecked = true
        // Tapping the mobile field starts the phone check. The number is then signed in and the
        // check answered, after which the field holds that number, as the user test asserts.
        tap(a, R.id.edtMobile)
        FirebaseAuth.getInstance().signInForTest(phone)
        answerFor(a)
    }

    @Test
    fun roleLandingFromTheLoginSignupLink() {
        tapLink(launch(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("from", "user")).get(), R.id.txtSignup)
        val welcome = follow(WelcomeActivity::class.java)
        // Both role buttons are tapped on the same welcome screen. Each tap's start is read in
        // turn, and its from extra carries the chosen role.
        tap(welcome, R.id.btnUser)
        assertEquals("user", next(SignupActivity::class.java).getStringExtra("from"))
        tap(welcome, R.id.btnTasker)
        assertEquals("tasker", next(TaskerSignupActivity::class.java).getStringExtra("from"))
    }

    @Test
    fun userSignsUpWithVerifiedPhone() {
        val signup = launch(SignupActivity::class.java, Intent(app, SignupActivity::class.java).putExtra("from", "user")).get()
        fill(signup, "Sam User", "sam@example.com", "+919876543210")
        // The verified number must appear unchanged in the mobile field and later in the server
        // account's mobile.
        assertEquals("+919876543210", signup.findViewById<TextView>(R.id.edtMobile).text.toString())
        tap(signup, R.id.btnSignup)
        next(HomeActivity::class.java)
        assertEquals("+919876543210", StubServer.state.find("user", "sam@example.com")!!.p["mobile"])
    }

    @Test
    fun taskerSignsUpPicksServicesAndWritesBio() {
        val signup = launch(TaskerSignupActivity::class.java, Intent(app, TaskerSignupActivity::class.java).putExtra("from", "tasker")).get()
        // The tasker form needs AdminData.cityList loaded before its location field is used.
        waitUntil { com.pritario.app.idemand.api.AdminData.cityList.isNotEmpty() }
        fill(signup, "Tara Tasker", "tara@example.com", "+15550001111")
        // a tap on the location field opens the city list (live tracking is off in the app defaults)
        val field = signup.findViewById<TextView>(R.id.edtLocation)
        // A down and an up at one instant and one point form a tap. The field receives raw touch
        // events, so any touch handling it has runs as well as its click handling.
        val t = SystemClock.uptimeMillis()
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The field starts the city list for a result. The same request intent opens the list here
        // and is then given back with the list's result code and data, so the form takes Mumbai as
        // the answer to its own request.
        val req = shadowOf(signup).nextStartedActivityForResult
        val cities = open(SelectLocationActivity::class.java, req.intent)
        tapRow(cities.window.decorView, "Mumbai")
        shadowOf(signup).receiveResult(req.intent, shadowOf(cities).resultCode, shadowOf(cities).resultIntent)
        tap(signup, R.id.btnSignup)

        val categories = follow(SelectCategoryActivity::class.java)
        waitText(categories, "Home Cleaning")
        tapRow(categories.window.decorView, "Home Cleaning")
        val subs = follow(SubCategoryActivity::class.java)
        waitText(subs, "Sofa Cleaning")
        tapRow(subs.window.decorView, "Sofa Cleaning")
        val services = follow(TaskerServicesActivity::class.java)
        // The v4 service's name is read from the server state, so the test follows whatever name
        // the state gives it.
        val v4 = StubServer.state.services.getValue("v4").first.name
        waitText(services, v4)
        tapRow(services.window.decorView, v4)
        tap(services, R.id.btnNext)
        val about = follow(AboutActivity::class.java)
        type(about, R.id.edtBio, "Ten years of careful cleaning.")
        tap(about, R.id.btnNext)
        assertEquals("signup", next(VerificationActivity::class.java).getStringExtra("from"))

        val tara = StubServer.state.find("tasker", "tara@example.com")!!
        // The profile fields are compared together: location comes from the picker, mobile from
        // the phone check and about from the bio.
        assertEquals(listOf("Mumbai", "+15550001111", "Ten years of careful cleaning."), listOf("location", "mobile", "about").map { tara.p[it] })
        // Only v4 is offered, which shows that none of the earlier taps along the way added a
        // service.
        assertEquals(setOf("v4"), tara.offers.keys)
    }
}
