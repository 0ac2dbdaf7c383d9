package com.pritario.app.idemand.ui.needs

import kotlinx.coroutines.Deferred

// Waits for the distance lookup; a missing or empty result counts as zero
internal suspend fun awaitDistanceKm(result: Deferred<String?>): String {
    val differenceKm = result.await()
    // A null or empty result becomes "0.0", and any other text, including ZERO_RESULTS, is
    // returned unchanged.
    return if (differenceKm.isNullOrEmpty()) 0.0.toString() else differenceKm
}
