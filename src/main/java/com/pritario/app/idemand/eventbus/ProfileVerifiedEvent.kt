package com.pritario.app.idemand.eventbus

/**
 * Posted when the tasker's profile verification state is known.
 */
data class ProfileVerifiedEvent(val isVerified: Boolean)
