/*
 * Turns pages with a self-reposting Runnable on a main-thread Handler. startAutoScroll schedules
 * it one interval out; each run advances one page and reposts while isAutoScroll is true. After
 * the last page it jumps to page 0, animated only when isBorderAnimation is set. A touch-down
 * stops auto-scrolling when stopScrollWhenTouch is set, and detaching drops pending runs.
 * Restarting is left to the caller.
 */
package com.pritario.app.idemand.external.loopingviewpager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that turns its pages by itself every interval, to the right, wrapping at the end (the
 * direction and cycle its caller sets); a touch can stop it.
 */
class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    enum class Direction { RIGHT }

    /**
     * Milliseconds between turns; a new value takes effect the next time the runnable is
     * scheduled.
     */
    private var interval = DEFAULT_INTERVAL
    private var isBorderAnimation = true
    private var stopScrollWhenTouch = true
    private var isAutoScroll = false
    private val handler = Handler(Looper.getMainLooper())
    private val scrollRunnable = object : Runnable {
        override fun run() {
            scrollOnce()
            // Reposts only while isAutoScroll is true, so stopAutoScroll ends the loop.
            if (isAutoScroll) handler.postDelayed(this, interval)
        }
    }

    fun setInterval(interval: Long) {
        this.interval = interval
    }

    fun setDirection(@Suppress("UNUSED_PARAMETER") direction: Direction) {}

    fun setCycle(@Suppress("UNUSED_PARAMETER") isCycle: Boolean) {}

    fun setBorderAnimation(isBorderAnimation: Boolean) {
        this.isBorderAnimation = isBorderAnimation
    }

    fun setStopScrollWhenTouch(stopScrollWhenTouch: Boolean) {
        this.stopScrollWhenTouch = stopScrollWhenTouch
    }

    fun startAutoScroll() {
        isAutoScroll = true
        // Removing first stops repeated starts from queuing several runnables, which would turn
        // pages faster than the interval.
        handler.removeCallbacks(scrollRunnable)
        handler.postDelayed(scrollRunnable, interval)
    }

    fun stopAutoScroll() {
        isAutoScroll = false
        handler.removeCallbacks(scrollRunnable)
    }

    private fun scrollOnce() {
        val count = adapter?.count ?: return
        if (count <= 1) return
        // With 3 pages, moving on from page 2 gives 3, which equals count, so it wraps to 0.
        val next = currentItem + 1
        if (next == count) setCurrentItem(0, isBorderAnimation) else setCurrentItem(next, true)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN, before the ViewPager handles the touch.
        if (stopScrollWhenTouch && ev.actionMasked == MotionEvent.ACTION_DOWN && isAutoScroll) stopAutoScroll()
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        // Only drops pending runs; isAutoScroll keeps its value, and nothing here restarts
        // scrolling on reattach.
        handler.removeCallbacks(scrollRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        const val DEFAULT_INTERVAL = 1500L
    }
}
