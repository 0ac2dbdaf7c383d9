package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

/**
 * The log-in terms (helps/loginterms): the user and tasker terms, as in the app defaults.
 */
data class TermsResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("user_terms")
    val userTerms: AppDefaultResponse.UserTerms?,
    @SerializedName("tasker_terms")
    val taskerTerms: AppDefaultResponse.TaskerTerms?
)
