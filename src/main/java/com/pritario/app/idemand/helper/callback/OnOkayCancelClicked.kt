/*
 * Paired callback in which okay and cancel each receive an untyped, possibly null object.
 */
package com.pritario.app.idemand.helper.callback

interface OnOkayCancelClicked {
    fun onOkayClicked(obj: Any?)
    fun onCancelClicked(obj: Any?)
}
