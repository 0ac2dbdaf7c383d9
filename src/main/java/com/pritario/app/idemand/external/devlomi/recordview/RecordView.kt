/*
 * ACTION_DOWN stamps the start time and the starting x, starts a once-a-second counter and calls
 * onStart. Every later outcome goes through stop, which clears the start time, halts the counter
 * and makes exactly one report. Because startTime doubles as the "recording in progress" flag,
 * move, up and cancel events that arrive after a stop are ignored. The listener does the actual
 * audio capture.
 */
package com.pritario.app.idemand.external.devlomi.recordview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.pritario.app.idemand.databinding.RecordViewLayoutBinding
import com.pritario.app.idemand.utils.StorageUtils

/**
 * The voice recording bar (layout record_view_layout): pressing it starts a recording and shows a
 * running counter, releasing it finishes the recording (less than a second is reported apart), and
 * sliding off it to the start cancels.
 */
class RecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val binding = RecordViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var recordListener: OnRecordListener? = null
    /**
     * Zero means no recording is running; stop always sets it back to zero.
     */
    private var startTime = 0L
    private var startX = 0f
    private val counterHandler = Handler(Looper.getMainLooper())
    /**
     * Shows the time elapsed since startTime, formatted by StorageUtils.milliSecondsToTimer, and
     * reposts itself every 1000 ms until stop removes it.
     */
    private val counter = object : Runnable {
        override fun run() {
            binding.txtCounter.text = StorageUtils.milliSecondsToTimer(SystemClock.elapsedRealtime() - startTime)
            counterHandler.postDelayed(this, 1000)
        }
    }

    fun setOnRecordListener(listener: OnRecordListener?) {
        recordListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startTime = SystemClock.elapsedRealtime()
                startX = event.x
                // post runs the counter right away, so the display resets at once instead of a
                // second later.
                counterHandler.post(counter)
                recordListener?.onStart()
            }
            // Cancels once the finger has slid left by more than half the view width from where it
            // went down. On a 600-pixel view, moving from x=500 to x=199 (301 > 300) cancels.
            MotionEvent.ACTION_MOVE -> if (startTime != 0L && startX - event.x > width / 2f) stop { recordListener?.onCancel() }
            MotionEvent.ACTION_UP -> if (startTime != 0L) {
                val recordTime = SystemClock.elapsedRealtime() - startTime
                // A 999 ms hold reports onLessThanSecond; 1000 ms or more reports onFinish with
                // the duration.
                stop { if (recordTime < 1000) recordListener?.onLessThanSecond() else recordListener?.onFinish(recordTime) }
            }
            MotionEvent.ACTION_CANCEL -> if (startTime != 0L) stop { recordListener?.onCancel() }
        }
        // Consuming every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true
    }

    private fun stop(report: () -> Unit) {
        // Reset first, so the remaining move, up or cancel events of the same gesture are ignored.
        startTime = 0L
        counterHandler.removeCallbacks(counter)
        report()
    }
}
