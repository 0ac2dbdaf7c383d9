/*
 * Wraps Retrofit calls to the app's backend API as LiveData for callers such as view models. Each
 * public method makes a new MutableLiveData and checks NetworkStatus. If online, it enqueues an
 * asynchronous call on the shared apiInterface and returns the LiveData at once, before any reply
 * arrives; the Retrofit callback later writes the body or null into it. Many methods take a
 * userType and use the user endpoint only when it equals "user", otherwise the tasker endpoint.
 * The only state beyond the service is searchCall, which lets a new search cancel the one still
 * running. Methods that need the current user's id read it from GetSet on each call, so it must be
 * set before they run.
 */
package com.pritario.app.idemand.livedata

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.AdminMessageResponse
import com.pritario.app.idemand.model.BookingDetailsResponse
import com.pritario.app.idemand.model.BrowseNeedsResponse
import com.pritario.app.idemand.model.CategoryResponse
import com.pritario.app.idemand.model.ChatsResponse
import com.pritario.app.idemand.model.DashboardResponse
import com.pritario.app.idemand.model.HireResponse
import com.pritario.app.idemand.model.HomeItemResponse
import com.pritario.app.idemand.model.MessageResponse
import com.pritario.app.idemand.model.MyBookingsResponse
import com.pritario.app.idemand.model.MyNeedsResponse
import com.pritario.app.idemand.model.MyServiceCategoryResponse
import com.pritario.app.idemand.model.NotificationResponse
import com.pritario.app.idemand.model.ReviewsResponse
import com.pritario.app.idemand.model.SearchResponse
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.model.SubCategoryResponse
import com.pritario.app.idemand.utils.GetSet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.util.HashMap

class IDemandRepository {

    /**
     * Built once when the repository is constructed and reused by every method. Each method still
     * asks it for a fresh Call, since a Retrofit Call can be enqueued only once.
     */
    private var apiInterface: ApiInterface = ApiClient.createService(ApiInterface::class.java)
    /**
     * Holds the latest search request so getSearchCategories can cancel it when a newer search
     * starts. It is not cleared when a call finishes, so it may refer to a call that has already
     * completed; cancelling such a call does nothing.
     */
    var searchCall: Call<SearchResponse>? = null

    companion object {
        /**
         * Tag for the Timber logging in the failure callbacks; it is the simple class name,
         * IDemandRepository.
         */
        private val TAG = IDemandRepository::class.java.simpleName
    }

    /**
     * Loads the home screen items for the user held in GetSet. Unlike the other loaders, it
     * publishes the body only when the HTTP call succeeded and the body's statusCode is 200. A 2xx
     * reply whose statusCode is 400, or any HTTP error, leaves the LiveData unset, so observers
     * see nothing rather than null.
     */
    fun getHomeItems(): MutableLiveData<HomeItemResponse> {
        val data: MutableLiveData<HomeItemResponse> = MutableLiveData()

        // When offline, no request is made and the returned LiveData is never set.
        if (NetworkStatus.isConnected()) {
            val requestMap = HashMap<String, String>()
            // The id travels in the request map under the key user_id.
            requestMap["user_id"] = GetSet.getUserId()
            Log.e("checkhhh","--"+GetSet.getUserId());


            apiInterface.getHomeItems(requestMap).enqueue(object : Callback<HomeItemResponse> {

                override fun onFailure(call: Call<HomeItemResponse>, t: Throwable) {
                    // Assigning value calls setValue, which must run on the main thread. These
                    // callbacks rely on Retrofit delivering them there, as its default Android
                    // callback executor does.
                    data.value = null
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<HomeItemResponse>,
                    response: Response<HomeItemResponse>
                ) {
                    if (response.isSuccessful) {
                        // A successful reply with an empty body gives null here, which is not 200,
                        // so nothing is published in that case either.
                        if (response.body()?.statusCode == 200) {
                            data.value = response.body()
                        }
                    }
                }
            })
        }
        return data
    }

    /**
     * Loads the dashboard for the current user, passing the id from GetSet straight to
     * getDashboard.
     */
    fun getDashboardItems(): MutableLiveData<DashboardResponse> {
        val data: MutableLiveData<DashboardResponse> = MutableLiveData()
            if (NetworkStatus.isConnected()) {
                val requestMap = HashMap<String, Any?>()
                requestMap["user_id"] = GetSet.getUserId()

                apiInterface.getDashboard(GetSet.getUserId()).enqueue(object : Callback<DashboardResponse> {
                    override fun onResponse(call: Call<DashboardResponse>, response: Response<DashboardResponse>) {
                        if (response.isSuccessful) {
                            // Any 2xx status publishes the body as is, which is null when the
                            // reply has no body. Observers must therefore handle null on both the
                            // success and the error path.
                            data.value = response.body()
                        } else {
                            data.value = null
                        }
                    }

                    override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                        data.value = null
                        Timber.tag(TAG).e("getDashboardItems: %s", t.message)
                    }
                })
            } else {
                // Only this method signals being offline with an immediate null; the others leave
                // the LiveData unset. This assignment runs on the caller's thread, so the method
                // must be called from the main thread.
                data.value = null
            }
        return data
    }

    /**
     * Fetches the category list for the current user. Its publish rules match the dashboard: the
     * body on any 2xx, null on an HTTP error or failure, nothing when offline.
     */
    fun getCategory(): MutableLiveData<CategoryResponse> {
        val data: MutableLiveData<CategoryResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            apiInterface.getCategory(userId = GetSet.getUserId()).enqueue(object : Callback<CategoryResponse> {

                override fun onResponse(
                    call: Call<CategoryResponse>,
                    response: Response<CategoryResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }

                // Failure covers lost connections, timeouts, unparseable bodies and cancellation,
                // and all of these publish null.
                override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                    data.value = null
                    Timber.tag(TAG).e("getCategory: %s", t.message)
                }
            })
        }
        return data
    }

    /**
     * Fetches the categories tied to the current user's services, with the same result handling as
     * getCategory.
     */
    fun getMyServiceCategory(): MutableLiveData<MyServiceCategoryResponse> {
        val data: MutableLiveData<MyServiceCategoryResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            apiInterface.getMyServiceCategory(GetSet.getUserId())
                .enqueue(object : Callback<MyServiceCategoryResponse> {
                    override fun onResponse(
                        call: Call<MyServiceCategoryResponse>,
                        response: Response<MyServiceCategoryResponse>
                    ) {
                        if (response.isSuccessful) {
                            data.value = response.body()
                        } else {
                            data.value = null
                        }
                    }

                    override fun onFailure(call: Call<MyServiceCategoryResponse>, t: Throwable) {
                        data.value = null
                        Timber.tag(TAG).e("onFailure: %s", t.message)
                    }
                })
        }
        return data
    }

    /**
     * Fetches the subcategories under categoryId for the current user, with the id from GetSet
     * sent first.
     */
    fun getSubCategory(
        categoryId: String, activity: AppCompatActivity
    ): MutableLiveData<SubCategoryResponse> {
        val data: MutableLiveData<SubCategoryResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            apiInterface.getSubCategory(
                GetSet.getUserId().toString(), categoryId
            ).enqueue(object : Callback<SubCategoryResponse> {

                override fun onResponse(
                    call: Call<SubCategoryResponse>,
                    response: Response<SubCategoryResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }

                override fun onFailure(call: Call<SubCategoryResponse>, t: Throwable) {
                    data.value = null
                    Timber.tag(TAG).e("onFailure: %s", t.message)
                }
            })
        }
        return data
    }

    /**
     * Fetches the services for a category and subcategory pair. Both ids pass through unchanged,
     * after the user id and in that order.
     */
    fun getServices(
        categoryId: String, subCategoryId: String, activity: AppCompatActivity
    ): MutableLiveData<ServiceResponse> {
        val data: MutableLiveData<ServiceResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            apiInterface.getServices(GetSet.getUserId().toString(), categoryId, subCategoryId)
                .enqueue(object : Callback<ServiceResponse> {

                    override fun onResponse(
                        call: Call<ServiceResponse>,
                        response: Response<ServiceResponse>
                    ) {
                        if (response.isSuccessful) {
                            data.value = response.body()
                        } else {
                            data.value = null
                        }
                    }

                    override fun onFailure(call: Call<ServiceResponse>, t: Throwable) {
                        data.value = null
                        Timber.tag(TAG).e("onFailure: %s", t.message)
                    }
                })
        }
        return data
    }

    /**
     * Lists a tasker's services within a parent category, optionally narrowed to one subcategory,
     * by building a request map.
     */
    fun getTaskerAllServices(categoryId: String, subCategoryId: String): MutableLiveData<ServiceResponse> {
        val data: MutableLiveData<ServiceResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            val requestMap = HashMap<String, String>()
            requestMap["user_id"] = GetSet.getUserId();
            requestMap["parent_category_id"] = categoryId;

            // An empty subCategoryId means no filter: the key is left out rather than sent empty.
            // For example, categoryId "5" with subCategoryId "" sends only user_id and
            // parent_category_id, while subCategoryId "9" also adds subcategory_id=9.
            if (subCategoryId.length > 0){
                requestMap["subcategory_id"] = subCategoryId;
            }
            apiInterface.getTaskerAllServices(requestMap)
                .enqueue(object : Callback<ServiceResponse> {

                    override fun onResponse(
                        call: Call<ServiceResponse>,
                        response: Response<ServiceResponse>
                    ) {
                        if (response.isSuccessful) {
                            data.value = response.body()
                        } else {
                            data.value = null
                        }
                    }

                    override fun onFailure(call: Call<ServiceResponse>, t: Throwable) {
                        data.value = null
                        Timber.tag(TAG).e("onFailure: %s", t.message)
                    }
                })
        }
        return data
    }

    /**
     * Runs a paged search for searchKey, with page forwarded as given. Each call's results go only
     * to the LiveData returned by that call.
     */
    fun getSearchCategories(searchKey: String, page: Int): MutableLiveData<SearchResponse> {
        val data: MutableLiveData<SearchResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            // Cancels the previous search before starting the next, so only the newest request can
            // still deliver a response. Retrofit reports a cancelled call through onFailure, so
            // the older call's LiveData receives null rather than stale results.
            if (searchCall != null) {
                searchCall?.cancel()
            }
            // The new Call replaces the stored reference before it is enqueued, so a third search
            // cancels the second, not the first.
            searchCall = apiInterface.getSearchCategories(GetSet.getUserId(), searchKey, page)
            searchCall?.enqueue(object : Callback<SearchResponse> {

                override fun onResponse(
                    call: Call<SearchResponse>,
                    response: Response<SearchResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }

                override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                    data.value = null
                    Timber.tag(TAG).e("onFailure: %s", t.message)
                }
            })
        }
        return data
    }

    /**
     * Sends the caller-built requestMap unchanged to the hire list endpoint. The repository adds
     * no user id here, so the caller must supply every key the API needs.
     */
    fun getHireList(requestMap: HashMap<String, String>): MutableLiveData<HireResponse> {
        val data: MutableLiveData<HireResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            apiInterface.getHireList(requestMap)
                .enqueue(object : Callback<HireResponse> {
                    override fun onResponse(
                        call: Call<HireResponse>,
                        response: Response<HireResponse>
                    ) {
                        if (response.isSuccessful) {
                            data.value = response.body()
                        } else {
                            data.value = null
                        }
                    }

                    override fun onFailure(call: Call<HireResponse>, t: Throwable) {
                        data.value = null
                        Timber.tag(TAG).e("onFailure: %s", t.message)
                    }
                })
        }
        return data
    }

    fun getMyBookings(
        requestMap: HashMap<String, String>, userType: String
    ): MutableLiveData<MyBookingsResponse> {
        val data: MutableLiveData<MyBookingsResponse> = MutableLiveData()
        // userType must be exactly "user" (the match is case-sensitive) to reach the user
        // endpoint; any other value, including "User" or an empty string, uses the tasker
        // endpoint. The if expression yields a Call, so one callback serves both branches.
        if (NetworkStatus.isConnected()) {
            (if (userType == "user") {
                apiInterface.getMyBookings(requestMap)
            } else {
                // The tasker endpoint receives the same requestMap, so the caller's keys must suit
                // both endpoints.
                apiInterface.getTaskerBookings(requestMap)
            }).enqueue(object : Callback<MyBookingsResponse> {

                override fun onResponse(
                    call: Call<MyBookingsResponse>,
                    response: Response<MyBookingsResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }

                override fun onFailure(call: Call<MyBookingsResponse>, t: Throwable) {
                    data.value = null
                    Timber.tag(TAG).e("onFailure: %s", t.message)
                }
            })
        }
        return data
    }

    /**
     * Loads one booking's details. The user endpoint needs only bookingId, while the tasker
     * endpoint also takes the current user id from GetSet.
     */
    fun getBookingDetails(
        bookingId: String, userType: String
    ): MutableLiveData<BookingDetailsResponse> {
        val data: MutableLiveData<BookingDetailsResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            (if (userType == "user") {
                apiInterface.getBookingDetails(bookingId)
            } else {
                apiInterface.getTaskerBookingDetails(bookingId, GetSet.getUserId())
            }).enqueue(object : Callback<BookingDetailsResponse> {
                // Failures here are printed as a stack trace instead of logged through Timber, and
                // still publish null.
                override fun onFailure(call: Call<BookingDetailsResponse>, t: Throwable) {
                    data.value = null
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<BookingDetailsResponse>, response: Response<BookingDetailsResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }
            })
        }
        return data
    }

    /**
     * Loads a page of reviews. A reviewType of "category" reads the reviews of the category with
     * id reviewId; any other value reads the tasker reviews for that id. page and limit pass
     * through unchanged.
     */
    fun getReviews(
        reviewType: String, reviewId: String, page: Int, limit: Int
    ): MutableLiveData<ReviewsResponse> {
        val data: MutableLiveData<ReviewsResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            (if (reviewType == "category") {
                apiInterface.getCategoryReviews(reviewId, page, limit)
            } else {
                apiInterface.getTaskerReviews(reviewId, page, limit)
            }).enqueue(object : Callback<ReviewsResponse> {
                override fun onResponse(
                    call: Call<ReviewsResponse>, response: Response<ReviewsResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }

                override fun onFailure(call: Call<ReviewsResponse>, t: Throwable) {
                    data.value = null
                    Timber.tag(TAG).e("onFailure: %s", t.message)
                }
            })
        }
        return data
    }


    /**
     * Category-only form of getReviews with the same arguments; its failure path publishes null
     * without logging anything.
     */
    fun getCategoryReviews(reviewId: String, page: Int, limit: Int): MutableLiveData<ReviewsResponse> {
        val data: MutableLiveData<ReviewsResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            apiInterface.getCategoryReviews(reviewId, page, limit)
                .enqueue(object : Callback<ReviewsResponse> {
                    override fun onResponse(
                        call: Call<ReviewsResponse>,
                        response: Response<ReviewsResponse>
                    ) {
                        if (response.isSuccessful) {
                            data.value = response.body()
                        } else {
                            data.value = null
                        }
                    }

                    override fun onFailure(call: Call<ReviewsResponse>, t: Throwable) {
                        data.value = null
                    }
                })
        }
        return data
    }

    /**
     * Loads the chat list for userId from the user or tasker endpoint chosen by userType. Here
     * userId is an explicit argument rather than read from GetSet.
     */
    fun getChats(userType: String, userId: String): MutableLiveData<ChatsResponse> {
        val data: MutableLiveData<ChatsResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            (if (userType == "user") {
                apiInterface.getChats(userId)
            } else {
                apiInterface.getTaskerChats(userId)
            }).enqueue(object : Callback<ChatsResponse> {

                override fun onResponse(
                    call: Call<ChatsResponse>, response: Response<ChatsResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }

                override fun onFailure(call: Call<ChatsResponse>, t: Throwable) {
                    data.value = null
                    Timber.tag(TAG).e("getChats: %s", t.message)
                }
            })
        }
        return data
    }

    /**
     * Loads a page of messages in chatId, which may be null and is passed through as is. limit and
     * offset are sent as decimal strings in that order, so limit 20 and offset 40 go out as "20"
     * then "40".
     */
    fun getMessages(userType: String, chatId: String?, limit: Int, offset: Int): MutableLiveData<MessageResponse> {
        val data: MutableLiveData<MessageResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            (if (userType == "user") {
                apiInterface.getMessages(chatId, limit.toString(), offset.toString())
            } else {
                apiInterface.getTaskerMessages(chatId, limit.toString(), offset.toString())
            }).enqueue(object : Callback<MessageResponse> {
                override fun onResponse(
                    call: Call<MessageResponse>, response: Response<MessageResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }

                override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                    data.value = null
                    Timber.tag(TAG).e("onFailure: %s", t.message)
                }
            })
        }
        return data
    }

    /**
     * Loads a page of admin messages from the user or tasker endpoint. Each endpoint receives
     * limit then offset, converted to decimal strings.
     */
    fun getAdminMessages(
        userType: String, userId: String, limit: Int, offset: Int
    ): MutableLiveData<AdminMessageResponse> {
        val data: MutableLiveData<AdminMessageResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            (if (userType == "user") {
                apiInterface.getUserAdminChats(limit.toString(), offset.toString())
            } else {
                apiInterface.getTaskerAdminChats(limit.toString(), offset.toString())
            }).enqueue(object : Callback<AdminMessageResponse> {
                override fun onResponse(
                    call: Call<AdminMessageResponse>, response: Response<AdminMessageResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }

                override fun onFailure(call: Call<AdminMessageResponse>, t: Throwable) {
                    data.value = null
                    Timber.tag(TAG).e("getAdminMessages: %s", t.message)
                }
            })
        }
        return data
    }

    /**
     * Loads a page of needs for userId from the user or tasker endpoint. The signature takes
     * offset before limit, but both API calls receive limit first. For example, getMyNeeds(id,
     * "user", 0, 10) sends "10" and then "0".
     */
    fun getMyNeeds(
        userId: String, userType: String, offset: Int, limit: Int
    ): MutableLiveData<MyNeedsResponse> {
        val data: MutableLiveData<MyNeedsResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            (if (userType == "user") {
                apiInterface.getMyNeeds(userId, limit.toString(), offset.toString())
            } else {
                apiInterface.getTaskerNeeds(userId, limit.toString(), offset.toString())
            }).enqueue(object : Callback<MyNeedsResponse> {
                override fun onResponse(
                    call: Call<MyNeedsResponse>, response: Response<MyNeedsResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }

                override fun onFailure(call: Call<MyNeedsResponse>, t: Throwable) {
                    data.value = null
                    Timber.tag(TAG).e("onFailure: %s", t.message)
                }
            })
        }
        return data
    }

    /**
     * Passes requestMap unchanged to the browse endpoint; any filter and paging keys come from the
     * caller.
     */
    fun browseNeeds(requestMap: HashMap<String, String>): MutableLiveData<BrowseNeedsResponse> {
        val data: MutableLiveData<BrowseNeedsResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            apiInterface.browseNeeds(requestMap)
                .enqueue(object : Callback<BrowseNeedsResponse> {
                    override fun onResponse(
                        call: Call<BrowseNeedsResponse>,
                        response: Response<BrowseNeedsResponse>
                    ) {
                        if (response.isSuccessful) {
                            data.value = response.body()
                        } else {
                            data.value = null
                        }
                    }

                    override fun onFailure(call: Call<BrowseNeedsResponse>, t: Throwable) {
                        data.value = null
                        Timber.tag(TAG).e("onFailure: %s", t.message)
                    }
                })
        }
        return data
    }

    /**
     * Loads a page of notifications for userId. Here the API calls receive offset before limit,
     * the reverse of getMyNeeds and getMessages, so offset 0 and limit 10 are sent as "0" then
     * "10". When editing, keep each argument order matching its ApiInterface method.
     */
    fun getNotifications(
        userId: String, userType: String, offset: Int, limit: Int
    ): MutableLiveData<NotificationResponse> {
        val data: MutableLiveData<NotificationResponse> = MutableLiveData()
        if (NetworkStatus.isConnected()) {
            (if (userType == "user") {
                apiInterface.getUserNotifications(userId, offset.toString(), limit.toString())
            } else {
                apiInterface.getTaskerNotifications(userId, offset.toString(), limit.toString())
            }).enqueue(object : Callback<NotificationResponse> {
                override fun onResponse(
                    call: Call<NotificationResponse>, response: Response<NotificationResponse>
                ) {
                    if (response.isSuccessful) {
                        data.value = response.body()
                    } else {
                        data.value = null
                    }
                }

                override fun onFailure(call: Call<NotificationResponse>, t: Throwable) {
                    data.value = null
                    Timber.tag(TAG).e("onFailure: %s", t.message)
                }
            })
        }
        // As in every method here, the returned LiveData starts empty and is filled later. Callers
        // should observe it rather than read value right after the call.
        return data
    }
}
