/*
 * Booking status strings as const vals, inlined at each use site as raw text for comparisons.
 */
package com.pritario.app.idemand.model

object BookingStatus {
    const val TAG_REQUESTED = "requested"
    const val TAG_ACCEPTED = "accepted"
    const val TAG_STARTED = "started"
    const val TAG_COMPLETED = "completed"
    const val TAG_PAID = "paid"
    const val TAG_CANCELLED = "cancelled"
    const val TAG_REFUNDED = "refunded"
}
