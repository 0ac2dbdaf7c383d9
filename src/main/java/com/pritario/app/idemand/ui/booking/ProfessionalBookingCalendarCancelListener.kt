/*
 * A stateless singleton, so the one instance can be registered as the cancel listener on any
 * number of dialogs.
 */
package com.pritario.app.idemand.ui.booking

import android.content.DialogInterface

/**
 * Cancel listener with an empty body, so cancelling adds no action.
 */
internal object ProfessionalBookingCalendarCancelListener :
    DialogInterface.OnCancelListener {
    /**
     * The dialog still closes, because the platform closes it before this listener runs.
     */
    override fun onCancel(dialog: DialogInterface) {}
}
