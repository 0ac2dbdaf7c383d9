/*
 * When a bottom sheet dialog is dismissed, finds its sheet view and sets the sheet's behavior to
 * collapsed, hideable and skipping the collapsed state.
 */
package com.pritario.app.idemand.ui.needs

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R

// Mobile location edit dialog dismiss listener
object MobileAlertDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {

        // The cast throws if this listener is attached to a dialog that is not a
        // BottomSheetDialog.
        val d = di as BottomSheetDialog
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.also {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetBehavior.from(it).skipCollapsed = true
            BottomSheetBehavior.from(it).isHideable = true

        }
    }
}
