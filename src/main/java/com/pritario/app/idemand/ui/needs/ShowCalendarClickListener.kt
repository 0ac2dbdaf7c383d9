package com.pritario.app.idemand.ui.needs

import android.view.View

// Calendar option dialog click listener adapter
object ShowCalendarClickListener : View.OnClickListener {
    /**
     * Clicks on a view using this listener do nothing.
     */
    override fun onClick(view: View) {
    }
}
