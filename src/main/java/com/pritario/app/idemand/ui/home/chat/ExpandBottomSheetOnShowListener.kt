/*
 * Shows a bottom sheet dialog fully expanded at once, skipping the collapsed state and allowing it
 * to be hidden.
 */
package com.pritario.app.idemand.ui.home.chat

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pritario.app.idemand.R

internal object ExpandBottomSheetOnShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // The cast throws if this listener is set on any dialog other than a BottomSheetDialog.
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from<View>(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isHideable = true
        }
    }
}
