/*
 * Describes the shape of a dashboard JSON reply so that Gson can build it into one object tree.
 * The top class holds counts and earnings totals, an Earn object with weekly and monthly Count
 * lists, and a list of UpcomingTask entries. Each SerializedName binds a property to its JSON key,
 * so a property can be renamed freely, but changing a key string stops that field from being
 * filled.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

/**
 * Counts are read as Int, while upcomingTasks and the earnings fields are read as Double, so the
 * JSON values must fit those types.
 */
data class DashboardResponse(

    @SerializedName("status_code")
    val statusCode: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("total_tasks")
    val totalTasks: Int,

    @SerializedName("upcoming_tasks")
    val upcomingTasks: Double,

    @SerializedName("total_earnings")
    val totalEarnings: Double,

    @SerializedName("completed_tasks")
    val completedTasks: Int,

    @SerializedName("pending_earnings")
    val pendingEarnings: Double,

    @SerializedName("earn")
    val earn: Earn,

    @SerializedName("upcoming")
    val upcomingList: List<UpcomingTask>

) {

    /**
     * Both lists share the Count shape and differ only by their JSON key.
     */
    data class Earn(

        @SerializedName("week")
        val weekList: List<Count>,

        @SerializedName("month")
        val monthList: List<Count>
    )

    /**
     * Here itemId reads the key "id", not "item_id" as in UpcomingTask.
     */
    data class Count(

        @SerializedName("id")
        val itemId: String,

        @SerializedName("duration")
        val duration: String,

        @SerializedName("earns")
        val earns: Double
    )

    /**
     * The price arrives as text, with its currency code and symbol in separate fields, so any
     * arithmetic needs it parsed first.
     */
    data class UpcomingTask(

        @SerializedName("item_id")
        val itemId: String,

        @SerializedName("item_name")
        val itemName: String,

        @SerializedName("item_image")
        val itemImage: String,

        @SerializedName("images")
        val images: List<String>,

        @SerializedName("time")
        val time: String,

        @SerializedName("location")
        val location: String,

        @SerializedName("parent_category_id")
        val categoryId: String,

        @SerializedName("subcategory_id")
        val subCategoryId: String,

        @SerializedName("category_name")
        val categoryName: String,

        @SerializedName("subcategory_name")
        val subCategoryName: String,

        @SerializedName("child_category_name")
        val childCategoryName: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("price")
        val price: String,

        @SerializedName("currency_code")
        val currencyCode: String,

        @SerializedName("currency_symbol")
        val currencySymbol: String,

        @SerializedName("status")
        val status: String
    )
}
