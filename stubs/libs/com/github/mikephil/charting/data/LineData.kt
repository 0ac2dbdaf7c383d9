// Stand-in for the chart library's line data (Entry, LineDataSet, LineData): plain holders of the points and their style.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable

class Entry(val x: Float, val y: Float)

class LineDataSet(val values: List<Entry>, val label: String) {
    /**
     * The library also has STEPPED and CUBIC_BEZIER, and the chart here draws every mode as
     * straight lines.
     */
    enum class Mode { LINEAR, HORIZONTAL_BEZIER }

    var mode = Mode.LINEAR
    var cubicIntensity = 0.2f
    var color = Color.DKGRAY
    /** Line width, circle radii and value text size are in dp. */
    var lineWidth = 1f
    var circleRadius = 4f
    var circleHoleRadius = 2f
    var circleHoleColor = Color.WHITE
    var valueTextColor = Color.BLACK
    var valueTextSize = 9f
    var isHighlightEnabled = true
    var fillDrawable: Drawable? = null
    var circleColor = Color.DKGRAY
        private set
    var isDrawFilledEnabled = false
        private set
    var isDrawValuesEnabled = true
        private set
    var isDrawCirclesEnabled = true
        private set
    var isDrawCircleHoleEnabled = true
        private set

    fun setCircleColor(color: Int) {
        circleColor = color
    }

    fun setDrawFilled(enabled: Boolean) {
        isDrawFilledEnabled = enabled
    }

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    fun setDrawCircles(enabled: Boolean) {
        isDrawCirclesEnabled = enabled
    }

    fun setDrawCircleHole(enabled: Boolean) {
        isDrawCircleHoleEnabled = enabled
    }
}

class LineData {
    val dataSets: MutableList<LineDataSet> = ArrayList()

    fun addDataSet(set: LineDataSet) {
        dataSets.add(set)
    }

    fun clearValues() {
        dataSets.clear()
    }

    /** Nothing is cached: the chart reads the data sets each time it draws. */
    fun notifyDataChanged() {}
}
