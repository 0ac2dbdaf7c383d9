// Stand-in for the chart library's value formatters (ValueFormatter, IndexAxisValueFormatter).
package com.github.mikephil.charting.formatter

import kotlin.math.roundToInt

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}

/** Labels the axis value i with the i-th text. */
class IndexAxisValueFormatter(private val values: Array<String?>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = values.getOrNull(value.roundToInt()).orEmpty()
}
