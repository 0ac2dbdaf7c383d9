/*
 * Ignores scrolls that aren't downward. It fires onLoadMore when the last visible position is
 * within 5 of the item count, and sets loading so it won't fire again until setLoaded. The caller
 * must call setLoaded after every page, even an empty or failed one, or no further loads happen.
 */
package com.pritario.app.idemand.helper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.helper.callback.OnLoadMoreListener

/**
 * Calls onLoadMore once when the list is scrolled down to its last items; setLoaded allows the next
 * call. It follows the layout manager of the list it scrolls (the one passed in is used only while
 * the list has none).
 */
class RecyclerViewLoadMoreScroll(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    private val visibleThreshold = 5
    private var loading = false
    private var onLoadMoreListener: OnLoadMoreListener? = null

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        onLoadMoreListener = listener
    }

    fun setLoaded() {
        loading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolls with dy of 0 or less are skipped, so a list that is never scrolled down never
        // triggers a load.
        if (dy <= 0) return
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: layoutManager
        val totalItemCount = lm.itemCount
        val lastVisibleItem = lm.findLastVisibleItemPosition()
        // With 20 items, last visible position 15 fires (20 <= 20); position 14 does not (20 <= 19
        // fails).
        if (!loading && totalItemCount <= lastVisibleItem + visibleThreshold) {
            loading = true
            onLoadMoreListener?.onLoadMore()
        }
    }
}
