// Stand-in for FirebaseUI Auth's IdpResponse: there is a response only when a phone number is signed in.
package com.firebase.ui.auth

import android.content.Intent
import com.google.firebase.auth.FirebaseAuth

class IdpResponse private constructor(val phoneNumber: String?) {
    companion object {
        @JvmStatic
        fun fromResultIntent(resultIntent: Intent?): IdpResponse? =
            if (resultIntent == null) null else FirebaseAuth.getInstance().currentUser?.let { IdpResponse(it.phoneNumber) }
    }
}
