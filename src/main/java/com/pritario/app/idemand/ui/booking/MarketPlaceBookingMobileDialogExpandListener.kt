/*
 * Show listener, one stateless singleton, that opens a bottom sheet dialog fully expanded rather
 * than at its peek height; the matching collapse listener sets the behavior back when the dialog
 * is dismissed.
 */
package com.pritario.app.idemand.ui.booking

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R

internal object MarketPlaceBookingMobileDialogExpandListener :
    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // The cast assumes a BottomSheetDialog; any other dialog type throws ClassCastException.
        val d = dialogInterface as BottomSheetDialog
        // Without the design bottom sheet view there is nothing to adjust.
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) ?: return
        // Shows fully expanded; skipCollapsed bypasses the collapsed state when hiding, and
        // hideable allows dismissal.
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
        BottomSheetBehavior.from(bottomSheet).isHideable = true
    }
}
