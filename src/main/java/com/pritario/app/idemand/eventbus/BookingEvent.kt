package com.pritario.app.idemand.eventbus

/**
 * Tells the bookings lists that a booking changed, so they reload.
 */
class BookingEvent
