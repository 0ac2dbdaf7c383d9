/*
 * When the accept-price bottom sheet is dismissed, hides the soft keyboard and collapses the
 * sheet, which stays hideable and set to skip the collapsed state.
 */
package com.pritario.app.idemand.ui.home.chat

import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R

internal object AcceptPriceDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // The cast throws if this listener is set on a dialog that is not a BottomSheetDialog.
        val d = di as BottomSheetDialog
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_COLLAPSED
            BottomSheetBehavior.from(it).skipCollapsed = true
            BottomSheetBehavior.from(it).isHideable = true
        }
    }
}
