/*
 * Gives Gson the full generic type for a nullable list of nullable services.
 */
package com.pritario.app.idemand.ui.booking

import com.google.gson.reflect.TypeToken
import com.pritario.app.idemand.model.ServiceResponse

/**
 * Subclassing keeps the list's type arguments, which erasure would otherwise drop at runtime.
 */
class ProfessionalBookingServiceListType :
    TypeToken<List<ServiceResponse.Service?>?>()
