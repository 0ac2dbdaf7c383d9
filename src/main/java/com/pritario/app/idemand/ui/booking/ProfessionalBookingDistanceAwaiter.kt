/*
 * Suspending helper that awaits a Deferred held in a shared Ref and writes the distance text into
 * a second Ref for the caller.
 */
package com.pritario.app.idemand.ui.booking

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

internal class ProfessionalBookingDistanceAwaiter(
    private val result: Ref.ObjectRef<Any>,
    private val differenceKm: Ref.ObjectRef<String>
) {
    /**
     * result must already hold a Deferred, or the cast throws ClassCastException.
     */
    suspend operator fun invoke() {
        // Waits for the distance result; a null or empty string becomes "0.0".
        val distance = (result.element as Deferred<*>).await() as String?
        differenceKm.element = if (distance.isNullOrEmpty()) 0.0.toString() else distance
    }
}
