/*
 * When the date picker dialog closes, sets the locale on its picker's resource configuration from
 * the stored language code, passing "en" as the default.
 */
package com.pritario.app.idemand.ui.needs

import android.app.DatePickerDialog
import android.content.DialogInterface
import com.pritario.app.idemand.utils.AppPref
import java.util.Locale

// Date picker dismiss listener
class ShowDatePickerDismissListener(private val dpd: DatePickerDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        val dp = dpd.datePicker
        val res = dp.resources
        val conf = res.configuration
        conf.setLocale(Locale(AppPref.getString("LANGUAGE_CODE", "en").toString()))
    }
}
