/*
 * Stateless singleton used as the completion callback of a Play services Task<Void>; one instance
 * serves every registration.
 */
package com.pritario.app.idemand.ui.booking

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion listener that ignores the task, whether it succeeded or failed.
 */
internal object MarketPlaceBookingSignOutCompleteListener :
    OnCompleteListener<Void> {
    /**
     * The body is empty, so the result and any exception of the task are never read.
     */
    override fun onComplete(it: Task<Void>) {
    }
}
