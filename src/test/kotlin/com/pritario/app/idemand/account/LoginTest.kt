/*
 * Drives account flows through the real LoginActivity against StubServer. It covers password login
 * for both user types with one rejected password, Google sign-in from an SDK result handed back to
 * the screen, the Facebook button starting the SDK's login screen, and the two server answers to a
 * forgot-password request. The tests check the user type and token that the app saves in PrefUtils
 * and the accounts that StubServer records.
 */
package com.pritario.app.idemand.account

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.facebook.internal.FacebookInitProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.pritario.app.idemand.R
import com.pritario.app.idemand.ui.account.ForgotPasswordActivity
import com.pritario.app.idemand.ui.account.LoginActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** J3 (log in as user and tasker, wrong password), J4 (Google sign-in up to the app's own call, Facebook up to its login screen), J7 (forgot password). */
class LoginTest : AccountBase() {
    /**
     * Opens the login screen in its user mode.
     */
    private fun userLogin() = launch(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("from", "user")).get()

    @Test
    fun logInAsUserAndAsTaskerWithWrongPasswordShown() {
        signIn("user")
        // The app stores the signed-in user type under user_type.
        assertEquals("user", PrefUtils.getString("user_type", ""))
        val tasker = StubServer.account("tasker", "Tom", "tom@example.com")
        // Tapping the user-type switch starts another LoginActivity, which follow then opens.
        tap(userLogin(), R.id.txtUserType)
        val login = follow(LoginActivity::class.java)
        type(login, R.id.edtEmail, "tom@example.com")
        type(login, R.id.edtPassword, "wrong-one")
        tap(login, R.id.btnLogin)
        // StubServer rejects the wrong password, and the app shows its answer as a toast.
        waitUntil { toast() == "Incorrect password" }
        type(login, R.id.edtPassword, tasker.password)
        tap(login, R.id.btnLogin)
        // Waits for HomeActivity before reading the saved prefs.
        next(HomeActivity::class.java)
        assertEquals("tasker", PrefUtils.getString("user_type", ""))
        // The token that StubServer issued is stored under Authorization.
        assertEquals(tasker.token, PrefUtils.getString("Authorization", ""))
    }

    @Test
    fun googleSignInCreatesTheAccount() {
        val login = userLogin()
        tap(login, R.id.btnGoogle)
        // The Google button starts the SDK's sign-in screen for a result, and the test answers
        // that request itself.
        val req = shadowOf(login).nextStartedActivityForResult
        // the Google SDK's own result: an account for this app (the SDK's stored-account form)
        val account = GoogleSignInAccount.zab("""{"id":"g-42","email":"gina@example.com","displayName":"Gina G",
            "expirationTime":"${System.currentTimeMillis() / 1000 + 3600}","grantedScopes":[],"obfuscatedIdentifier":"o"}""")
        // Hands RESULT_OK and the account to the login screen as if the SDK screen had finished.
        shadowOf(login).receiveResult(req.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        next(HomeActivity::class.java)
        val made = StubServer.state.find("user", "gina@example.com")!!
        // The app's sign-up call sends name, login_type and login_id, which StubServer keeps in p.
        assertEquals(listOf("Gina G", "google", "g-42"), listOf("name", "login_type", "login_id").map { made.p[it] })
        assertEquals(made.token, PrefUtils.getString("Authorization", ""))
    }

    @Test
    fun facebookOpensItsLoginScreen() {
        // Android creates the manifest's init provider at start; Robolectric only on request
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val login = userLogin()
        tap(login, R.id.btnFacebook)
        // Only the start of the SDK's screen is checked; nothing inside that screen runs.
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun forgotPasswordShowsServerMessage() {
        StubServer.account("user", "Uma", "uma@example.com")
        tap(userLogin(), R.id.txtForgotPassword)
        val forgot = follow(ForgotPasswordActivity::class.java)
        type(forgot, R.id.edtEmail, "nobody@example.com")
        tap(forgot, R.id.btnReset)
        // For an unknown email, StubServer's message is shown as a toast.
        waitUntil { toast() == "No account is registered with this email" }
        type(forgot, R.id.edtEmail, "uma@example.com")
        tap(forgot, R.id.btnReset)
        // For a known email, the server's message is shown in a dialog instead of a toast.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("A link to reset your password has been sent to uma@example.com",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtMessage).text.toString())
    }
}
