/*
 * Dismisses the bottom sheet dialog it was built with whenever the view it is set on is clicked.
 */
package com.pritario.app.idemand.ui.needs

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

// Mobile location edit dialog close listener
class MobileAlertCloseClickListener(private val alertDialog: BottomSheetDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        alertDialog.dismiss()
    }  }
