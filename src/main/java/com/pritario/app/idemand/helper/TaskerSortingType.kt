/*
 * Holds four integer sorting-type codes, numbered 0 through 3.
 */
package com.pritario.app.idemand.helper

object TaskerSortingType {
    const val LOW = 0
    const val HIGH = 1
    const val POSITIVE_REVIEW = 2
    const val COMPLETED_REVIEW = 3
}
