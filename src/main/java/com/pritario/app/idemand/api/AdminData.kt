/*
 * Holds app-wide settings in one mutable singleton: tax, commission, payment floor, currency,
 * terms, city list, limits and a tracking flag. Each value keeps its default until something
 * assigns it.
 */
package com.pritario.app.idemand.api

import com.pritario.app.idemand.model.AppDefaultResponse

object AdminData {
    var siteTax: Float = 0F
    var siteCommission: Float = 0F
    var minimumPaymentPrice: Float = 0F
    @JvmField var stripePublicKey: String? = null
    var taskerVerification: String? = null
    var taskerTerms: AppDefaultResponse.TaskerTerms? = null
    var userTerms: AppDefaultResponse.UserTerms? = null
    var currencyCode: String? = null
    @JvmField var currencySymbol: String? = null
    var cityList: List<String> = ArrayList()
    var taskerDocLimit: Int = 5
    @JvmField var taskerPortfolioLimit: Int = 5
    var userServiceLimit: Int = 10
    var maxWorkingHours: Int = 8
    var beforeDecimal: Long = 6
    var afterDecimal: Long = 2
    var inviteLink: String? = null
    var maxRideDistance: Double = 5.0
    var LIVE_TRACKING:Boolean=true

    // These three are also read in getter form.
    fun getStripePublicKey() = stripePublicKey
    fun getCurrencySymbol() = currencySymbol
    fun getTaskerPortfolioLimit() = taskerPortfolioLimit
}
