/*
 * Dismiss listener for a date picker dialog that writes the app's stored language code into the
 * Configuration of the picker's resources.
 */
package com.pritario.app.idemand.ui.booking

import android.app.DatePickerDialog
import android.content.DialogInterface
import com.pritario.app.idemand.utils.AppPref
import java.util.Locale

/**
 * Keeps the dialog itself, because the picker is reached through dpd and not through the
 * DialogInterface argument.
 */
internal class MarketPlaceBookingDatePickerDismissListener(private val dpd: DatePickerDialog) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        val datePicker = dpd.datePicker
        val resources = datePicker.resources
        val conf = resources.configuration
        // Sets the picker's configuration locale from stored LANGUAGE_CODE, passing "en" as the
        // default.
        conf.setLocale(Locale(AppPref.getString("LANGUAGE_CODE", "en").toString()))
    }
}
