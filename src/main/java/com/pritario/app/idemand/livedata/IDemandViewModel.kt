/*
 * Exposes the app's data requests to screens as LiveData. Each property or method builds a new
 * IDemandRepository and returns whatever LiveData its matching call returns, passing the arguments
 * through as noted below. Nothing is reused between calls, so every read starts a fresh repository
 * call that observers must subscribe to anew. Dashboard and home results are also kept in private
 * fields, which are assigned only inside their getters.
 */
package com.pritario.app.idemand.livedata

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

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

import java.util.HashMap

class IDemandViewModel : ViewModel() {
    /**
     * Assigned only by dashboardRepository's getter, so it holds whatever the latest read returned
     * and is never read before that assignment.
     */
    private lateinit var dashboardLiveData: MutableLiveData<DashboardResponse>
    private lateinit var homeLiveData: MutableLiveData<HomeItemResponse>

    /**
     * A computed getter, not a stored value: reading the property twice calls getDashboardItems on
     * two repositories and the field ends up holding the second result, so observe the LiveData
     * from one read instead of re-reading.
     */
    val dashboardRepository: LiveData<DashboardResponse> get() {
        dashboardLiveData = IDemandRepository().getDashboardItems()
        return dashboardLiveData
    }

    /**
     * Same pattern as dashboardRepository: every read calls getHomeItems on a new repository and
     * overwrites homeLiveData.
     */
    val homeRepository: LiveData<HomeItemResponse> get() {
        homeLiveData = IDemandRepository().getHomeItems()
        return homeLiveData
    }

    // Read both as a call and as the property categoryRepo.
    val categoryRepo: MutableLiveData<CategoryResponse> @JvmName("categoryRepo") get() = getCategoryRepo()

    /**
     * Backs the categoryRepo property too, so a property read and a direct call each call
     * getCategory on their own repository.
     */
    fun getCategoryRepo(): MutableLiveData<CategoryResponse> {
        return IDemandRepository().getCategory()
    }

    /**
     * Recomputed on each read, like the other getters; there is no field behind it.
     */
    val myServiceCategoryRepo: MutableLiveData<MyServiceCategoryResponse> get() {
        return IDemandRepository().getMyServiceCategory()
    }

    fun getSubCategoryRepo(categoryId: String, activity: AppCompatActivity): LiveData<SubCategoryResponse> {
        return IDemandRepository().getSubCategory(categoryId, activity)
    }

    fun getServicesRepo(categoryId: String, subCategoryId: String, activity: AppCompatActivity): LiveData<ServiceResponse> {
        return IDemandRepository().getServices(categoryId, subCategoryId, activity)
    }

    fun getTaskerAllServices(categoryId: String, subCategoryId: String): LiveData<ServiceResponse> {
        return IDemandRepository().getTaskerAllServices(categoryId, subCategoryId)
    }

    fun getSearchRepo(searchKey: String, page: Int): MutableLiveData<SearchResponse> {
        return IDemandRepository().getSearchCategories(searchKey, page)
    }

    fun getHireListRepo(requestMap: java.util.HashMap<String, String>): MutableLiveData<HireResponse> {
        return IDemandRepository().getHireList(requestMap)
    }

    fun getMyBookings(requestMap: HashMap<String, String>, userType: String): MutableLiveData<MyBookingsResponse> {
        return IDemandRepository().getMyBookings(requestMap, userType)
    }

    fun getBookingDetailsRepo(bookingId: String, userType: String): MutableLiveData<BookingDetailsResponse> {
        return IDemandRepository().getBookingDetails(bookingId, userType)
    }

    fun getReviews(reviewType: String, reviewId: String, page: Int, limit: Int): MutableLiveData<ReviewsResponse> {
        return IDemandRepository().getReviews(reviewType, reviewId, page, limit)
    }

    fun getChatsRepo(userType: String, userId: String): MutableLiveData<ChatsResponse> {
        return IDemandRepository().getChats(userType, userId)
    }

    /**
     * Receives offset then limit but passes limit before offset to getMessages.
     */
    fun getMessagesRepo(userType: String, chatId: String?, offset: Int, limit: Int): MutableLiveData<MessageResponse> {
        return IDemandRepository().getMessages(userType, chatId, limit, offset)
    }

    /**
     * Same order swap as getMessagesRepo: limit goes to getAdminMessages before offset.
     */
    fun getAdminMessagesRepo(userType: String, userId: String, offset: Int, limit: Int): MutableLiveData<AdminMessageResponse> {
        return IDemandRepository().getAdminMessages(userType, userId, limit, offset)
    }

    /**
     * Here offset and limit go to getMyNeeds in the order received.
     */
    fun getMyNeedsRepo(userId: String, userTye: String, offset: Int, limit: Int): MutableLiveData<MyNeedsResponse> {
        return IDemandRepository().getMyNeeds(userId, userTye, offset, limit)
    }

    fun browseNeedsRepo(requestMap: HashMap<String, String>): MutableLiveData<BrowseNeedsResponse> {
        return IDemandRepository().browseNeeds(requestMap)
    }

    fun getNotificationsRepo(userId: String, userType: String, offset: Int, limit: Int): MutableLiveData<NotificationResponse> {
        return IDemandRepository().getNotifications(userId, userType, offset, limit)
    }
}
