/*
 * Callback with a single argument-free method, onLoadMore, for load-more requests.
 */
package com.pritario.app.idemand.helper.callback

interface OnLoadMoreListener {
    fun onLoadMore()
}
