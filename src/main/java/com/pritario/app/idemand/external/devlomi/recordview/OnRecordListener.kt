/*
 * The calls RecordView makes for one press: onStart, then one of onCancel, onFinish (length in
 * milliseconds) or onLessThanSecond.
 */
package com.pritario.app.idemand.external.devlomi.recordview

/**
 * The stages of one voice recording on a RecordView.
 */
interface OnRecordListener {
    fun onStart()
    fun onCancel()
    fun onFinish(recordTime: Long)
    fun onLessThanSecond()
}
