// Stand-in for the ScaleRatingBar star rating view: draws numStars stars, set by touch in half-star steps.
package com.willy.ratingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * No XML attributes are read in this stub, so numStars and rating keep their defaults of 5 and 0
 * whatever a layout sets, unlike the library's ScaleRatingBar, which reads its srb_ attributes
 * such as srb_numStars and srb_rating.
 */
class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    fun interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: ScaleRatingBar, rating: Float, fromUser: Boolean)
    }

    var numStars = 5
        set(value) {
            field = value
            requestLayout()
        }

    /** Kept within 0..numStars; each change is reported to the listener. */
    var rating = 0f
        set(value) {
            val r = value.coerceIn(0f, numStars.toFloat())
            if (r == field) return
            field = r
            invalidate()
            listener?.onRatingChange(this, r, fromUser)
        }

    private var fromUser = false
    private var listener: OnRatingChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val star = Path()

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (32 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size * numStars, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || numStars <= 0) return false
        if (event.action == MotionEvent.ACTION_UP) performClick()
        fromUser = true
        rating = ceil(event.x / (width.toFloat() / numStars) * 2) / 2
        fromUser = false
        return true
    }

    override fun performClick() = super.performClick()

    override fun onDraw(canvas: Canvas) {
        if (numStars <= 0) return
        val w = width.toFloat() / numStars
        val r = min(w, height.toFloat()) / 2
        star.reset()
        for (i in 0 until 10) {
            val a = Math.PI * (i / 5.0 - 0.5)
            val d = if (i % 2 == 0) r else r * 0.45f
            val x = (d * cos(a)).toFloat()
            val y = (d * sin(a)).toFloat() + height / 2f
            if (i == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
        for (i in 0 until numStars) {
            canvas.save()
            canvas.translate(w * i + w / 2, 0f)
            paint.color = Color.LTGRAY
            canvas.drawPath(star, paint)
            val filled = (rating - i).coerceIn(0f, 1f)
            if (filled > 0f) {
                canvas.clipRect(-r, 0f, -r + 2 * r * filled, height.toFloat())
                paint.color = Color.rgb(255, 193, 7)
                canvas.drawPath(star, paint)
            }
            canvas.restore()
        }
    }
}
