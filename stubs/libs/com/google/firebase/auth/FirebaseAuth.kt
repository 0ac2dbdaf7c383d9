// Stand-in for Firebase Authentication (FirebaseAuth, FirebaseUser): signs nobody in unless a test calls signInForTest.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /**
     * No auth state listeners are notified here, unlike Firebase, which notifies them on sign-out.
     */
    fun signOut() {
        currentUser = null
    }

    /** Signs a verified phone number in; only a test's own call does this. */
    fun signInForTest(phoneNumber: String) {
        currentUser = FirebaseUser(phoneNumber)
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseUser internal constructor(val phoneNumber: String?)
