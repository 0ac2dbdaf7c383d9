/*
 * Holds a user profile as Gson decodes it from a JSON response. The SerializedName keys map the
 * snake_case JSON fields onto these Kotlin properties, and since every property is a var, callers
 * can change a decoded instance in place.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key lon is read into lng. accountExists is decoded as a number while the other flags
 * are booleans, and only mobile, userImage, lat, lng and stripeUrl are declared nullable.
 */
data class ProfileResponse(
    @SerializedName("status_code") var statusCode: Int,
    @SerializedName("account_exists") var accountExists: Int,
    @SerializedName("user_id") var userId: String,
    @SerializedName("name") var name: String,
    @SerializedName("email") var email: String,
    @SerializedName("mobile") var mobile: String?,
    @SerializedName("user_image") var userImage: String?,
    @SerializedName("about") var about: String,
    @SerializedName("profile_verified") var profileVerified: Boolean,
    @SerializedName("payment_verified") var paymentVerified: Boolean,
    @SerializedName("access_token") var accessToken: String,
    @SerializedName("location") var location: String,
    @SerializedName("lat") var lat: String?,
    @SerializedName("lon") var lng: String?,
    @SerializedName("rating") var rating: Float,
    @SerializedName("message") var message: String,
    @SerializedName("type") var type: String,
    @SerializedName("stripe_public_key") var stripePublicKey: String,
    @SerializedName("stripe_private_key") var stripePrivateKey: String,
    @SerializedName("work_mode") var workMode: Boolean,
    @SerializedName("chat_notification") var chatNotification: Boolean,
    @SerializedName("booking_notification") var bookingNotification: Boolean,
    @SerializedName("booking_email") var bookingEmail: Boolean,
    @SerializedName("payment_email") var paymentEmail: Boolean,
    @SerializedName("password_less_login") var passwordlessLogin: Boolean,
    @SerializedName("new_account") var newAccount: Boolean,
    @SerializedName("stripe_url") var stripeUrl: String?
)
