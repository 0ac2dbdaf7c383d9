/*
 * Click callback passing an untyped item, its type string and its list position.
 */
package com.pritario.app.idemand.helper.callback

interface OnItemClicked {
    fun onItemClicked(obj: Any?, itemType: String, position: Int)
}
