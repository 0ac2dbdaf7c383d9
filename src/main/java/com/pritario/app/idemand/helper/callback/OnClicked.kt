package com.pritario.app.idemand.helper.callback

/**
 * Single-argument click callback; the clicked object arrives untyped as Any.
 */
interface OnClicked {
    fun onItemClicked(obj: Any)
}
