/*
 * Click listener that holds one BottomSheetDialog and closes it when a view is clicked.
 */
package com.pritario.app.idemand.ui.booking

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Each instance is bound to the dialog passed in.
 */
internal class ProfessionalBookingMobileDialogCancelClickListener(
    private val alertDialog: BottomSheetDialog
) : View.OnClickListener {
    /**
     * Dismisses the captured bottom sheet no matter which view was clicked.
     */
    override fun onClick(v: View) {
        alertDialog.dismiss()
    }
}
