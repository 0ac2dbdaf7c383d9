// Stand-in for the chart library's LineChart: keeps its data and settings and draws straight lines, fill and labels.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import kotlin.math.max

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val description = Description()
    val legend = Legend()
    var data: LineData? = null
    var noDataText = ""
        private set
    /** Pinch and drag zoom; this chart never zooms. */
    var isScaleEnabled = true
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setNoDataText(text: String) {
        noDataText = text
    }

    fun setScaleEnabled(enabled: Boolean) {
        isScaleEnabled = enabled
    }

    fun notifyDataSetChanged() {
        invalidate()
    }

    /**
     * The legend, description, right axis, x-axis position, granularity and highlighting are
     * neither drawn nor applied here, unlike MPAndroidChart, which draws the legend and
     * description by default.
     */
    override fun onDraw(canvas: Canvas) {
        val density = resources.displayMetrics.density
        paint.textSize = 10 * resources.displayMetrics.scaledDensity
        paint.style = Paint.Style.FILL
        val sets = data?.dataSets.orEmpty().filter { it.values.isNotEmpty() }
        if (sets.isEmpty()) {
            paint.color = Color.BLACK
            canvas.drawText(noDataText, 0f, height / 2f, paint)
            return
        }
        val all = sets.flatMap { it.values }
        val minX = xAxis.axisMinimum.takeUnless { it.isNaN() } ?: all.minOf { it.x }
        val maxX = xAxis.axisMaximum.takeUnless { it.isNaN() } ?: all.maxOf { it.x }
        val minY = axisLeft.axisMinimum.takeUnless { it.isNaN() } ?: all.minOf { it.y }
        val maxY = axisLeft.axisMaximum.takeUnless { it.isNaN() } ?: all.maxOf { it.y }
        val left = if (axisLeft.isEnabled) paint.measureText(axisLeft.valueFormatter.getFormattedValue(maxY)) + paint.textSize / 2 else 0f
        val bottom = height - if (xAxis.isEnabled) paint.textSize * 1.5f else 0f
        fun px(x: Float) = left + (x - minX) / max(maxX - minX, 1e-6f) * (width - left)
        fun py(y: Float) = bottom - (y - minY) / max(maxY - minY, 1e-6f) * bottom

        if (axisLeft.isEnabled) for (i in 0..4) {
            val v = minY + (maxY - minY) * i / 4
            paint.color = axisLeft.textColor
            canvas.drawText(axisLeft.valueFormatter.getFormattedValue(v), 0f, py(v), paint)
            paint.color = Color.LTGRAY
            if (axisLeft.isDrawGridLinesEnabled) canvas.drawLine(left, py(v), width.toFloat(), py(v), paint)
        }
        if (xAxis.isEnabled) for (i in 0..max(xAxis.labelCount, 1)) {
            val v = minX + (maxX - minX) * i / max(xAxis.labelCount, 1)
            val label = xAxis.valueFormatter.getFormattedValue(v)
            paint.color = xAxis.textColor
            canvas.drawText(label, (px(v) - paint.measureText(label) / 2).coerceIn(0f, max(0f, width - paint.measureText(label))), height.toFloat(), paint)
        }
        for (set in sets) {
            val line = Path()
            // Points are always joined by straight segments, whatever the set's mode, whereas the
            // library draws curves for HORIZONTAL_BEZIER.
            set.values.forEachIndexed { i, e -> if (i == 0) line.moveTo(px(e.x), py(e.y)) else line.lineTo(px(e.x), py(e.y)) }
            if (set.isDrawFilledEnabled) {
                val fill = Path(line).apply {
                    lineTo(px(set.values.last().x), bottom)
                    lineTo(px(set.values.first().x), bottom)
                    close()
                }
                canvas.save()
                canvas.clipPath(fill)
                set.fillDrawable?.apply { setBounds(left.toInt(), 0, width, bottom.toInt()) }?.draw(canvas)
                    ?: canvas.drawColor(set.color and 0x55FFFFFF)
                canvas.restore()
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = set.lineWidth * density
            paint.color = set.color
            canvas.drawPath(line, paint)
            paint.style = Paint.Style.FILL
            for (e in set.values) {
                if (set.isDrawCirclesEnabled) {
                    paint.color = set.circleColor
                    canvas.drawCircle(px(e.x), py(e.y), set.circleRadius * density, paint)
                    paint.color = set.circleHoleColor
                    if (set.isDrawCircleHoleEnabled) canvas.drawCircle(px(e.x), py(e.y), set.circleHoleRadius * density, paint)
                }
                if (set.isDrawValuesEnabled) {
                    paint.color = set.valueTextColor
                    paint.textSize = set.valueTextSize * resources.displayMetrics.scaledDensity
                    canvas.drawText(e.y.toString(), px(e.x), py(e.y) - paint.textSize / 2, paint)
                }
            }
        }
    }
}
