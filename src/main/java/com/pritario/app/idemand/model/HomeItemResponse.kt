/*
 * Holds the Gson model for a home response in which a status code and message come with four lists
 * of banner, category, recent and feature entries, each entry its own nested class. Gson matches
 * every JSON key to a property through its SerializedName annotation, so a property's Kotlin name
 * can differ from its key. Feature data is two levels deep: each FeatureCategory carries its own
 * list of FeatureItems.
 */
package com.pritario.app.idemand.model

import com.google.gson.annotations.SerializedName

/**
 * None of these classes has a no-argument constructor, so Gson creates them without running one; a
 * key missing from the JSON then leaves its property null even where the Kotlin type is non-null.
 */
data class HomeItemResponse(
        @SerializedName("status_code")
        var statusCode: Int,
        @SerializedName("message")
        var message: String?,
        @SerializedName("banner_items")
        var bannerItems: List<BannerItems>,
        @SerializedName("category_items")
        var categoryItems: List<CategoryItems>,
        @SerializedName("recent_items")
        var recentTasks: List<RecentTasks>,
        @SerializedName("feature_items")
        var featureItems: List<FeatureCategory>
) {

    /**
     * Banner entries are read-only values because every property is declared with val.
     */
    data class BannerItems(
            @SerializedName("item_id")
            val itemId: String,
            @SerializedName("item_image")
            val itemImage: String,
            @SerializedName("item_link")
            val itemLink: String
    )

    /**
     * An item_type and a location_type are kept as plain strings beside the id, name and image.
     */
    data class CategoryItems(
            @SerializedName("item_id")
            var itemId: String,
            @SerializedName("item_name")
            var itemName: String,
            @SerializedName("item_image")
            var itemImage: String,
            @SerializedName("item_type")
            var itemType: String,
            @SerializedName("location_type")
            var locationType: String
    )

    /**
     * Filled from the JSON key recent_items, not recent_tasks; the category_id key is read into
     * categortid.
     */
    data class RecentTasks(
            @SerializedName("item_id")
            var itemId: String,
            @SerializedName("item_image")
            var itemImage: String,
            @SerializedName("category_id")
            var categortid: String,
            @SerializedName("category_name")
            var categoryName: String,
            @SerializedName("subcategory_id")
            var subcategoryId: String,
            @SerializedName("subcategory_name")
            var subcategoryName: String,
            @SerializedName("description")
            var description: String,
            @SerializedName("price")
            var price: String
    )

    /**
     * Nests itself through its items key, so a JSON entry of this shape can hold a list of further
     * entries to any depth.
     */
    data class Items(
            @SerializedName("item_id")
            var itemId: String,
            @SerializedName("item_name")
            var itemName: String,
            @SerializedName("item_image")
            var itemImage: String,
            @SerializedName("item_link")
            var itemLink: String,
            @SerializedName("user_id")
            var userId: String,
            @SerializedName("user_name")
            var userName: String,
            @SerializedName("user_image")
            var userImage: String,
            @SerializedName("description")
            var description: String,
            @SerializedName("price")
            var price: String,
            @SerializedName("type")
            var type: String,
            @SerializedName("items")
            var featureItems: List<Items>
    )

    /**
     * Each category owns the FeatureItems parsed from its own items array.
     */
    data class FeatureCategory(
            @SerializedName("item_id")
            var itemId: String,
            @SerializedName("item_name")
            var itemName: String,
            @SerializedName("item_type")
            var itemType: String,
            @SerializedName("location_type")
            var locationType: String,
            @SerializedName("items")
            var featureItems: List<FeatureItems>
    )

    /**
     * The JSON key description is read into itemDescription.
     */
    data class FeatureItems(
            @SerializedName("item_id")
            val itemId: String,
            @SerializedName("item_name")
            val itemName: String,
            @SerializedName("item_image")
            val itemImage: String,
            @SerializedName("description")
            val itemDescription: String
    )
}
