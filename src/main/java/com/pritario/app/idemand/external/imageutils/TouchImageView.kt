/*
 * Keeps the user's zoom and pan in a separate matrix. Each change rebuilds the displayed matrix as
 * a fit-and-centre base followed by that user matrix. Pinches go through a ScaleGestureDetector
 * that keeps the total scale between 1 and 4. One-finger moves pan only while zoomed in and not
 * mid-pinch. Lifting the finger at 1x returns the view to FIT_CENTER.
 */
package com.pritario.app.idemand.external.imageutils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture can be zoomed with two fingers (1x to 4x) and dragged while zoomed.
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Holds only the user's changes; applyMatrix puts the fit-to-view transform in front of it.
     */
    private val imageMatrixValues = Matrix()
    /**
     * Total zoom relative to the fitted size; onScale keeps it within MIN_SCALE..MAX_SCALE.
     */
    private var scale = 1f
    private val last = PointF()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            // The factor applied is the clamped scale over the old one. At 3.5x, a pinch factor of
            // 1.5 would give 5.25, which is clamped to 4, so the matrix scales by 4/3.5, about
            // 1.14.
            val factor = newScale / scale
            scale = newScale
            imageMatrixValues.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> last.set(event.x, event.y)
            // Panning at 1x is skipped, as is panning while a pinch is running, so the two
            // gestures don't fight.
            MotionEvent.ACTION_MOVE -> if (scale > MIN_SCALE && !scaleDetector.isInProgress) {
                // Moves by the finger's change since the last event; last is updated on each move
                // so offsets aren't counted twice.
                imageMatrixValues.postTranslate(event.x - last.x, event.y - last.y)
                last.set(event.x, event.y)
                applyMatrix()
            }
            // Only an unzoomed image is reset; a zoomed image stays where the user left it.
            MotionEvent.ACTION_UP -> if (scale <= MIN_SCALE) resetZoom()
        }
        return true
    }

    private fun applyMatrix() {
        scaleType = ScaleType.MATRIX
        val base = Matrix()
        val d = drawable ?: return
        // Fit factor example: a 1000x500 view and a 2000x2000 image give min(0.5, 0.25) = 0.25.
        // The image is drawn 500x500 and centred with a 250 px left offset and no top offset.
        val fit = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        base.setScale(fit, fit)
        base.postTranslate((width - d.intrinsicWidth * fit) / 2f, (height - d.intrinsicHeight * fit) / 2f)
        // postConcat applies the user matrix after the base, so zoom and pan work in view
        // coordinates, matching the detector's focus points.
        base.postConcat(imageMatrixValues)
        imageMatrix = base
    }

    private fun resetZoom() {
        scale = MIN_SCALE
        imageMatrixValues.reset()
        // FIT_CENTER ignores the image matrix, so the picture returns to its plain fitted
        // position.
        scaleType = ScaleType.FIT_CENTER
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 4f
    }
}
