/*
 * Declares the Retrofit HTTP endpoints the app calls for two roles, a customer side under "user/"
 * and a worker side under "tasker/", plus shared lookups such as defaults, categories, help and
 * reviews. Retrofit turns each method into a Call, and nothing is sent until the caller runs it
 * with execute or enqueue. Form endpoints send their arguments as a URL-encoded body, multipart
 * endpoints send a file part plus plain-text parts, and GET endpoints place ids and paging values
 * in path segments. Replies decode into the model classes, or into a flat string-to-string map for
 * simple acknowledgements. The methods share no state and need no call order among themselves.
 */
package com.pritario.app.idemand.api

import com.pritario.app.idemand.model.AdminMessageResponse
import com.pritario.app.idemand.model.AppDefaultResponse
import com.pritario.app.idemand.model.BookingDetailsResponse
import com.pritario.app.idemand.model.BookingResponse
import com.pritario.app.idemand.model.BrowseNeedsResponse
import com.pritario.app.idemand.model.CategoryResponse
import com.pritario.app.idemand.model.ChatInfoResponse
import com.pritario.app.idemand.model.ChatsResponse
import com.pritario.app.idemand.model.DashboardResponse
import com.pritario.app.idemand.model.FilesResponse
import com.pritario.app.idemand.model.HelpResponse
import com.pritario.app.idemand.model.HireResponse
import com.pritario.app.idemand.model.HomeItemResponse
import com.pritario.app.idemand.model.MessageResponse
import com.pritario.app.idemand.model.MyBookingsResponse
import com.pritario.app.idemand.model.MyNeedsResponse
import com.pritario.app.idemand.model.MyServiceCategoryResponse
import com.pritario.app.idemand.model.NotificationResponse
import com.pritario.app.idemand.model.PostNeedResponse
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.model.ReviewsResponse
import com.pritario.app.idemand.model.SearchResponse
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.model.SubCategoryResponse
import com.pritario.app.idemand.model.TaskerProfileResponse
import com.pritario.app.idemand.model.TermsResponse

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Retrofit builds an implementation of this interface at runtime, and
 * ApiClient.createUploadService does so in FileUploader. Relative paths such as "appdefaults"
 * resolve against the base URL that Retrofit instance was built with.
 */
interface ApiInterface {

    /**
     * Takes no arguments, so the request is a bare GET on the path.
     */
    @GET("appdefaults")
    fun getAppDefaults(): Call<AppDefaultResponse>

    @FormUrlEncoded
    @POST("contactus")
    fun sendContactUs(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>

    /* User Service calls */
    @GET("helps/loginterms")
    fun getTerms(): Call<TermsResponse>

    /* Browse Category */
    @FormUrlEncoded
    @POST("categories")
    fun getCategory(@Field("user_id") userId: String): Call<CategoryResponse>

    /**
     * Narrows categories to the children of one parent, so both ids are required fields.
     */
    @FormUrlEncoded
    @POST("subcategories")
    fun getSubCategory(@Field("user_id") userId: String, @Field("parent_category_id") categoryId: String): Call<SubCategoryResponse>

    /**
     * Adds the subcategory to the same two fields, giving a three-level lookup: category, then
     * subcategory, then services.
     */
    @FormUrlEncoded
    @POST("services")
    fun getServices(@Field("user_id") userId: String, @Field("parent_category_id") categoryId: String, @Field("subcategory_id") subCategoryId: String): Call<ServiceResponse>

    /**
     * The Int page is written as decimal text in the form body, so page 2 is sent as "2".
     */
    @FormUrlEncoded
    @POST("searchcategories")
    fun getSearchCategories(@Field("user_id") userId: String, @Field("search_key") searchKey: String, @Field("page") page: Int): Call<SearchResponse>

    /**
     * The request map is passed through unchanged, so the caller decides which filters the home
     * feed receives.
     */
    @FormUrlEncoded
    @POST("user/home")
    fun getHomeItems(@FieldMap requestMap: HashMap<String, String>): Call<HomeItemResponse>

    /* All User PostNeed calls */
    @FormUrlEncoded
    @POST("user/addneed")
    fun postNeed(@FieldMap requestMap: HashMap<String, String>): Call<PostNeedResponse>

    /**
     * Sits under the tasker path although it is grouped with the customer need calls, and the
     * request map supplies all of its filters.
     */
    @FormUrlEncoded
    @POST("tasker/browseneeds")
    fun browseNeeds(@FieldMap requestMap: HashMap<String, String>): Call<BrowseNeedsResponse>

    /**
     * Limit and offset are strings here, unlike the Int paging of the review calls, and the caller
     * must format them.
     */
    @FormUrlEncoded
    @POST("user/needs")
    fun getMyNeeds(@Field("user_id") userId: String, @Field("limit") limit: String, @Field("offset") offset: String): Call<MyNeedsResponse>

    /**
     * Needs both the owner id and the need id.
     */
    @FormUrlEncoded
    @POST("user/deleteneed")
    fun deleteNeed(@Field("user_id") userId: String, @Field("need_id") needId: String): Call<HashMap<String, String>>

    /* All User Notifications calls */
    @GET("user/notifications/{user_id}/{offset}/{limit}")
    fun getUserNotifications(@Path("user_id") userId: String, @Path("offset") offset: String, @Path("limit") limit: String): Call<NotificationResponse>

    /* All User Hire Tasker calls */
    @FormUrlEncoded
    @POST("user/hiretaskers")
    fun getHireList(@FieldMap requestMap: HashMap<String, String>): Call<HireResponse>

    /* All User Book Service calls */
    @FormUrlEncoded
    @POST("user/bookservice")
    fun bookService(@FieldMap requestMap: HashMap<String, String>): Call<BookingResponse>

    /**
     * Payment details travel only in the map, and the reply is read as a plain string map rather
     * than a model.
     */
    @FormUrlEncoded
    @POST("user/paybooking")
    fun payBooking(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>

    /**
     * Uses the same map-in, map-out shape as paybooking.
     */
    @FormUrlEncoded
    @POST("user/payreward")
    fun payReward(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>


    /**
     * Path values are substituted in order. For example, reviewId "5", page 2 and limit 10 request
     * reviews/category/5/2/10.
     */
    @GET("reviews/category/{reviewId}/{page}/{limit}")
    fun getCategoryReviews(@Path("reviewId") reviewId: String, @Path("page") page: Int, @Path("limit") limit: Int): Call<ReviewsResponse>

    /**
     * The review content is wholly in the caller's map.
     */
    @FormUrlEncoded
    @POST("user/postreview")
    fun postReview(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>

    /* All User Bookings calls */
    @FormUrlEncoded
    @POST("user/bookings")
    fun getMyBookings(@FieldMap requestMap: HashMap<String, String>): Call<MyBookingsResponse>

    /**
     * The customer side fetches booking details by GET with the id in the path, while the tasker
     * side at getTaskerBookingDetails POSTs both ids as fields.
     */
    @GET("user/bookingdetails/{booking_id}")
    fun getBookingDetails(@Path("booking_id") bookingId: String): Call<BookingDetailsResponse>

    /**
     * The status change and its booking id come from the caller's map.
     */
    @FormUrlEncoded
    @POST("user/bookingstatus")
    fun changeUserBookStatus(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>

    /**
     * Shares the ChatInfoResponse model with the tasker variant.
     */
    @FormUrlEncoded
    @POST("user/chatinfo")
    fun getChatInfo(@FieldMap requestMap: HashMap<String, String>): Call<ChatInfoResponse>

    /* All User Chat calls */
    @GET("user/chats/{user_id}/android")
    fun getChats(@Path("user_id") userId: String): Call<ChatsResponse>

    /**
     * The path order here is limit then offset, the reverse of the notification calls. The id is
     * typed nullable, but Retrofit needs a non-null path value to build the URL.
     */
    @GET("user/messages/{user_id}/{limit}/{offset}")
    fun getMessages(@Path("user_id") userId: String?, @Path("limit") limit: String, @Path("offset") offset: String): Call<MessageResponse>

    /**
     * Links a chat to a booking through the two form fields.
     */
    @FormUrlEncoded
    @POST("user/createchat")
    fun createUserChat(@Field("user_id") userId: String, @Field("booking_id") bookingId: String): Call<HashMap<String, String>>

    /* User Authentication calls */

    @FormUrlEncoded
    @POST("user/signin")
    fun userSignIn(@FieldMap requestMap: HashMap<String, String>): Call<ProfileResponse>

    /**
     * Sign-up decodes into the same ProfileResponse as sign-in.
     */
    @FormUrlEncoded
    @POST("user/signup")
    fun userSignUp(@FieldMap requestMap: HashMap<String, String>): Call<ProfileResponse>

    /**
     * The provider-specific fields are left to the caller's map.
     */
    @FormUrlEncoded
    @POST("user/socialsignin")
    fun socialSignIn(@FieldMap requestMap: HashMap<String, String>): Call<ProfileResponse>

    /**
     * Reset takes a map, while forgot-password below sends only the email field.
     */
    @FormUrlEncoded
    @POST("user/resetpassword")
    fun userResetPassword(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>

    @FormUrlEncoded
    @POST("user/forgotpassword")
    fun userForgotPassword(@Field("email") email: String): Call<HashMap<String, String>>

    /**
     * Sends only the user id, with the reply read as a string map.
     */
    @FormUrlEncoded
    @POST("user/signout")
    fun userLogout(@Field("user_id") userId: String): Call<HashMap<String, String>>

    /**
     * Uses the same single-field shape as signout.
     */
    @FormUrlEncoded
    @POST("user/deactivateaccount")
    fun userDeactivate(@Field("user_id") userId: String): Call<HashMap<String, String>>

    /**
     * Returns the same ProfileResponse model as the sign-in calls.
     */
    @FormUrlEncoded
    @POST("user/profile")
    fun userProfile(@FieldMap requestMap: HashMap<String, String>): Call<ProfileResponse>

    @Multipart
    @POST("user/profileupload")
    fun uploadUserProfile(@Part filePart: MultipartBody.Part, @Part("user_id") userId: RequestBody): Call<HashMap<String, String>>

    /**
     * Uses the same two-part multipart shape as profileupload.
     */
    @Multipart
    @POST("user/chatupload")
    fun uploadChat(@Part filePart: MultipartBody.Part, @Part("user_id") userId: RequestBody): Call<HashMap<String, String>>

    /**
     * Uses the same two-part multipart shape as profileupload.
     */
    @Multipart
    @POST("user/audioupload")
    fun uploadUserAudio(@Part filePart: MultipartBody.Part, @Part("user_id") userId: RequestBody): Call<HashMap<String, String>>

    /**
     * Takes no user id, so every customer gets the same help list.
     */
    @GET("helps/user")
    fun getUserHelps(): Call<HelpResponse>

    /**
     * The path carries only the role and platform segments plus paging, with no user id.
     */
    @GET("adminnotifications/user/android/{limit}/{offset}")
    fun getUserAdminChats(@Path("limit") limit: String, @Path("offset") offset: String): Call<AdminMessageResponse>

    /**
     * Fetches another tasker's profile by id from the customer side.
     */
    @GET("user/taskerprofile/{taskerId}")
    fun getOtherTaskerProfile(@Path("taskerId") taskerId: String): Call<TaskerProfileResponse>

    /**
     * The reply is a plain string map, so the caller reads the intent values by key.
     */
    @FormUrlEncoded
    @POST("user/createpaymentintent")
    fun createPaymentIntent(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>

    /* Tasker Authentication calls */

    @FormUrlEncoded
    @POST("tasker/forgotpassword")
    fun taskerForgotPassword(@Field("email") email: String): Call<HashMap<String, String>>

    /**
     * Mirrors the customer reset endpoint under the tasker path.
     */
    @FormUrlEncoded
    @POST("tasker/resetpassword")
    fun taskerResetPassword(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>

    /**
     * Mirrors the customer signout under the tasker path.
     */
    @FormUrlEncoded
    @POST("tasker/signout")
    fun taskerLogout(@Field("user_id") userId: String): Call<HashMap<String, String>>

    /**
     * Mirrors the customer deactivate call under the tasker path.
     */
    @FormUrlEncoded
    @POST("tasker/deactivateaccount")
    fun taskerDeactivate(@Field("user_id") userId: String): Call<HashMap<String, String>>

    /**
     * Shares ProfileResponse with the customer sign-in.
     */
    @FormUrlEncoded
    @POST("tasker/signin")
    fun taskerSignIn(@FieldMap requestMap: HashMap<String, String>): Call<ProfileResponse>

    /**
     * Shares ProfileResponse with the customer sign-up.
     */
    @FormUrlEncoded
    @POST("tasker/signup")
    fun taskerSignUp(@FieldMap requestMap: HashMap<String, String>): Call<ProfileResponse>

    /**
     * Unlike the customer profile GETs, this posts a map.
     */
    @FormUrlEncoded
    @POST("tasker/profile")
    fun getTaskerProfile(@FieldMap requestMap: HashMap<String, String>): Call<ProfileResponse>

    /**
     * Uses the same multipart shape as the customer profile upload.
     */
    @Multipart
    @POST("tasker/profileupload")
    fun uploadTaskerProfile(@Part filePart: MultipartBody.Part, @Part("user_id") userId: RequestBody): Call<HashMap<String, String>>

    /**
     * Uses the same multipart shape as the customer chat upload.
     */
    @Multipart
    @POST("tasker/chatupload")
    fun uploadTaskerChat(@Part filePart: MultipartBody.Part, @Part("user_id") userId: RequestBody): Call<HashMap<String, String>>

    /**
     * Uses the same multipart shape as the customer audio upload.
     */
    @Multipart
    @POST("tasker/audioupload")
    fun uploadTaskerAudio(@Part filePart: MultipartBody.Part, @Part("user_id") userId: RequestBody): Call<HashMap<String, String>>

    /**
     * FileUploader calls this with the file under the form name "image" and with the user id, file
     * type and file name as plain-text parts.
     */
    @Multipart
    @POST("tasker/mediaupload")
    fun uploadFile(@Part filePart: MultipartBody.Part, @Part("user_id") userId: RequestBody, @Part("type") type: RequestBody, @Part("name") name: RequestBody): Call<HashMap<String, String>>

    /**
     * This and getPortfolio post to the same "tasker/media" path but decode the reply into
     * different models, FilesResponse here and TaskerProfileResponse there.
     */
    @FormUrlEncoded
    @POST("tasker/media")
    fun getMyFiles(@FieldMap requestMap: HashMap<String, String>): Call<FilesResponse>

    /**
     * Uses the same endpoint as getMyFiles, decoded as TaskerProfileResponse.
     */
    @FormUrlEncoded
    @POST("tasker/media")
    fun getPortfolio(@FieldMap requestMap: HashMap<String, String>): Call<TaskerProfileResponse>

    /**
     * The kotlin parameter fileId is sent under the form name media_id.
     */
    @FormUrlEncoded
    @POST("tasker/deletemedia")
    fun removeFile(@Field("user_id") userId: String, @Field("media_id") fileId: String): Call<HashMap<String, String>>

    /**
     * Sends only the tasker's user id.
     */
    @FormUrlEncoded
    @POST("tasker/servicecategories")
    fun getMyServiceCategory(@Field("user_id") userId: String): Call<MyServiceCategoryResponse>

    /**
     * The service details are entirely in the map.
     */
    @FormUrlEncoded
    @POST("tasker/addservice")
    fun addServices(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>

    /**
     * Decodes into the same ServiceResponse model as the customer getServices.
     */
    @FormUrlEncoded
    @POST("tasker/services")
    fun getTaskerAllServices(@FieldMap requestMap: HashMap<String, String>): Call<ServiceResponse>

    /**
     * The reply is a plain string map.
     */
    @FormUrlEncoded
    @POST("tasker/deleteservice")
    fun deleteService(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>

    /* All Tasker Notifications calls */
    @GET("tasker/notifications/{user_id}/{offset}/{limit}")
    fun getTaskerNotifications(@Path("user_id") userId: String, @Path("offset") offset: String, @Path("limit") limit: String): Call<NotificationResponse>

    /**
     * Decodes into the same MyNeedsResponse model as the customer getMyNeeds.
     */
    @FormUrlEncoded
    @POST("tasker/needs")
    fun getTaskerNeeds(@Field("user_id") userId: String, @Field("limit") limit: String, @Field("offset") offset: String): Call<MyNeedsResponse>

    /**
     * Same page-then-limit path layout as the category reviews.
     */
    @GET("reviews/tasker/{reviewId}/{page}/{limit}")
    fun getTaskerReviews(@Path("reviewId") reviewId: String, @Path("page") page: Int, @Path("limit") limit: Int): Call<ReviewsResponse>

    /**
     * The path placeholder is named user_id but is bound to the taskerId argument.
     */
    @GET("tasker/dashboard/{user_id}")
    fun getDashboard(@Path("user_id") taskerId: String): Call<DashboardResponse>

    /**
     * Path values are URL-encoded by default, so an id containing "/" becomes %2F rather than an
     * extra segment.
     */
    @GET("tasker/stripestatus/{tasker_id}")
    fun getStripeStatus(@Path("tasker_id") userId: String): Call<HashMap<String, String>>

    /**
     * This call and accountConnection share the "tasker/stripeurl" prefix, and only the extra
     * token segment tells them apart.
     */
    @GET("tasker/stripeurl/{tasker_id}")
    fun getStripeUrl(@Path("tasker_id") userId: String): Call<HashMap<String, String>>

    /**
     * The token is placed in the path, so any reserved characters in it are percent-encoded.
     */
    @GET("tasker/stripeurl/{tasker_id}/{taskerToken}")
    fun accountConnection(@Path("tasker_id") userId: String, @Path("taskerToken") taskerToken: String): Call<HashMap<String, String>>

    /**
     * Takes the same id-plus-token path layout as accountConnection.
     */
    @GET("tasker/mapconnectaccount/{taskerId}/{taskerToken}")
    fun mapConnectAccount(@Path("taskerId") userId: String, @Path("taskerToken") taskerToken: String): Call<HashMap<String, String>>

    /* All Tasker Services calls */
    @FormUrlEncoded
    @POST("tasker/bookings")
    fun getTaskerBookings(@FieldMap requestMap: HashMap<String, String>): Call<MyBookingsResponse>

    /**
     * Posts both ids as form fields.
     */
    @FormUrlEncoded
    @POST("tasker/bookingdetails")
    fun getTaskerBookingDetails(@Field("booking_id") bookingId: String, @Field("user_id") userId: String): Call<BookingDetailsResponse>

    /**
     * Shares ChatInfoResponse with the customer getChatInfo.
     */
    @FormUrlEncoded
    @POST("tasker/chatinfo")
    fun getTaskerChatInfo(@FieldMap requestMap: HashMap<String, String>): Call<ChatInfoResponse>

    /**
     * Mirrors the customer bookingstatus call under the tasker path.
     */
    @FormUrlEncoded
    @POST("tasker/bookingstatus")
    fun changeTaskerBookStatus(@FieldMap requestMap: HashMap<String, String>): Call<HashMap<String, String>>

    /* All Tasker Chat calls */
    @GET("tasker/chats/{user_id}/android")
    fun getTaskerChats(@Path("user_id") userId: String): Call<ChatsResponse>

    /**
     * Uses limit then offset order and a nullable id, as getMessages does.
     */
    @GET("tasker/messages/{user_id}/{limit}/{offset}")
    fun getTaskerMessages(@Path("user_id") userId: String?, @Path("limit") limit: String, @Path("offset") offset: String): Call<MessageResponse>

    /**
     * Mirrors the customer createchat call under the tasker path.
     */
    @FormUrlEncoded
    @POST("tasker/createchat")
    fun createTaskerChat(@Field("user_id") userId: String, @Field("booking_id") bookingId: String): Call<HashMap<String, String>>

    /**
     * Mirrors the customer help call under the tasker path.
     */
    @GET("helps/tasker")
    fun getTaskerHelps(): Call<HelpResponse>

    /**
     * Mirrors the customer admin chats call under the tasker path.
     */
    @GET("adminnotifications/tasker/android/{limit}/{offset}")
    fun getTaskerAdminChats(@Path("limit") limit: String, @Path("offset") offset: String): Call<AdminMessageResponse>

    /* URL calls */
    @GET
    fun getLocationFromAPI(@Url itemUrl: String): Call<ResponseBody>

    @GET
    fun downloadFromUrl(@Url itemUrl: String): Call<ResponseBody>
}
