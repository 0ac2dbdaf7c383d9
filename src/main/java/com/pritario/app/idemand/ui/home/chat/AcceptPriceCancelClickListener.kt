/*
 * Closes the accept-price bottom sheet dialog it was built with whenever the attached view is
 * clicked.
 */
package com.pritario.app.idemand.ui.home.chat

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class AcceptPriceCancelClickListener(private val bottomAcceptDialog: BottomSheetDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        bottomAcceptDialog.dismiss()
    }
}
