/*
 * When the quote-price bottom sheet is shown, lets the window resize for the keyboard and opens
 * the sheet fully expanded.
 */
package com.pritario.app.idemand.ui.home.chat

import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R

internal object QuotePriceShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val d = di as BottomSheetDialog
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // The sheet opens fully expanded, and with skipCollapsed set, dragging it down hides
            // it rather than stopping at a collapsed height.
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(it).skipCollapsed = true
            BottomSheetBehavior.from(it).isHideable = true
        }
    }
}
