// Stand-in for FirebaseUI Auth (AuthUI, its phone IdpConfig and sign-in intent): the sign-in screen verifies nothing itself.
package com.firebase.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth

class AuthUI private constructor() {

    class IdpConfig private constructor(val providerId: String) {
        class PhoneBuilder {
            fun build() = IdpConfig("phone")
        }
    }

    inner class SignInIntentBuilder {
        private var providers: List<IdpConfig> = emptyList()

        fun setAvailableProviders(providers: List<IdpConfig>) = apply { this.providers = providers }

        /**
         * The providers set above are ignored here and the intent always opens SignInActivity,
         * whereas FirebaseUI's intent runs its own sign-in flow for the chosen providers.
         */
        fun build(): Intent = Intent().setClassName(APP_PACKAGE, SignInActivity::class.java.name)
    }

    fun createSignInIntentBuilder() = SignInIntentBuilder()

    /**
     * This only clears FirebaseAuth and returns a finished task, while AuthUI also signs out of
     * the identity providers and completes asynchronously.
     */
    fun signOut(context: Context): Task<Void> {
        FirebaseAuth.getInstance().signOut()
        return Tasks.forResult(null)
    }

    companion object {
        private const val APP_PACKAGE = "com.pritario.app.idemand"
        private val instance = AuthUI()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The sign-in screen: it finishes at once, with RESULT_OK only when a test has signed a phone number in. */
class SignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(if (FirebaseAuth.getInstance().currentUser != null) RESULT_OK else RESULT_CANCELED, Intent())
        finish()
    }
}
