package com.pritario.app.idemand.ui.needs

import android.content.DialogInterface

// Calendar option dialog cancel listener adapter
object ShowCalendarCancelListener : DialogInterface.OnCancelListener {
    /**
     * Cancelling the calendar dialog triggers no further action here.
     */
    override fun onCancel(di: DialogInterface) {
    }
}
