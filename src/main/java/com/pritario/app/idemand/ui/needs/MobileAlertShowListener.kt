/*
 * When a bottom sheet dialog is shown, opens its sheet fully expanded and makes it hideable, with
 * the collapsed state skipped.
 */
package com.pritario.app.idemand.ui.needs

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R

// Mobile location edit dialog show listener
object MobileAlertShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {

        val d = di as BottomSheetDialog
        // If the dialog has no view with this id, the sheet's behavior is left unchanged.
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.also {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(it).skipCollapsed = true
            BottomSheetBehavior.from(it).isHideable = true

        }

    }
}
