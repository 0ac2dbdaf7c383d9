/*
 * On dismissal, sets the dialog's bottom sheet back to the collapsed state, keeping skipCollapsed
 * and hideable set as ExpandBottomSheetOnShowListener does.
 */
package com.pritario.app.idemand.ui.home.chat

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R

internal object HideBottomSheetOnDismissListener : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        // Without the Material design_bottom_sheet view, the dialog is left as it is.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from<View>(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            behavior.skipCollapsed = true
            behavior.isHideable = true
        }
    }
}
