package com.pritario.app.idemand.helper.callback

/**
 * Single-argument click callback; the clicked object arrives untyped as Any? (it may be null).
 */
interface OnClicked {
    fun onItemClicked(obj: Any?)
}
