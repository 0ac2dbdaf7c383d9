/*
 * A process-wide holder for one list of services, passed by reference from the writer to the
 * reader. It lives only in memory and is gone if the process dies.
 */
package com.pritario.app.idemand.helper

import com.pritario.app.idemand.model.ServiceResponse

/**
 * Hands the services picked on the services screen to the booking screen, which reads and clears it.
 */
object BookingServices {
    /**
     * Null until set; the same list object is handed out, not a copy.
     */
    private var services: MutableList<ServiceResponse.Service>? = null

    fun getBookingServices(): MutableList<ServiceResponse.Service>? = services

    fun setBookingServices(list: MutableList<ServiceResponse.Service>?) {
        services = list
    }
}
