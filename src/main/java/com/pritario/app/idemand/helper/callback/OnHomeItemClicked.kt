/*
 * Click callback passing an untyped, possibly null item together with a type string.
 */
package com.pritario.app.idemand.helper.callback

interface OnHomeItemClicked {
    fun onHomeItemClicked(obj: Any?, type: String)
}
