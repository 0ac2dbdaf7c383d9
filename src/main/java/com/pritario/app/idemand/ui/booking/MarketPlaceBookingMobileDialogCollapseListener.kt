/*
 * Dismiss listener, one stateless singleton, that puts a bottom sheet's behavior back to collapsed
 * when its dialog is dismissed; it pairs with the expand listener, which opens the sheet fully on
 * each show.
 */
package com.pritario.app.idemand.ui.booking

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R

internal object MarketPlaceBookingMobileDialogCollapseListener :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        // The cast assumes the listener is attached to a BottomSheetDialog; any other dialog type
        // throws ClassCastException.
        val d = dialogInterface as BottomSheetDialog
        // Without the design bottom sheet view there is nothing to adjust.
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) ?: return
        // Returns the sheet to collapsed on dismiss, keeping the same skip and hideable flags.
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
        BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
        BottomSheetBehavior.from(bottomSheet).isHideable = true
    }
}
