/*
 * A stateless singleton that can be shared by every button that needs a no-op click handler.
 */
package com.pritario.app.idemand.ui.booking

import android.view.View

/**
 * Click listener with an empty body, so clicks do nothing.
 */
internal object MarketPlaceBookingCalendarNegativeButtonListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
