/*
 * On each scroll it compares the item count with the count it last saw. A drop resets to page 0;
 * growth while loading ends the loading state. When not loading and the last visible item is
 * within 5 of the end, it requests the next page and goes back to loading. loading starts true, so
 * no request is made until the first items arrive.
 */
package com.pritario.app.idemand.helper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled near its end (BOTTOM, the one direction callers use).
 * Pages count from 0, the page the list starts with.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    @Suppress("UNUSED_PARAMETER") direction: LoadOnScrollDirection
) : RecyclerView.OnScrollListener() {

    enum class LoadOnScrollDirection { BOTTOM }

    private val visibleThreshold = 5
    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        // A shrink means the list was replaced; an empty list waits for items before any request.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0
            previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) loading = true
        }
        // Growth is the only sign a request finished, so a page that adds nothing leaves loading
        // true.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // With 20 items, last visible position 15 gives 20 > 20, which is false; position 16 gives
        // 21 > 20, which is true.
        val nearEdge = layoutManager.findLastVisibleItemPosition() + visibleThreshold > totalItemCount
        if (!loading && nearEdge) {
            currentPage++
            onLoadMore(currentPage, totalItemCount)
            loading = true
        }
    }
}
