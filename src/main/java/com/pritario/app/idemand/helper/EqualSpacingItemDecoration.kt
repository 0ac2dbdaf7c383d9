/*
 * Each item gets spacing on its leading edge and on both cross-axis edges; only the last item also
 * gets it on its trailing edge. Adjacent items therefore share one gap rather than two. Any other
 * displayMode value leaves every offset at zero.
 */
package com.pritario.app.idemand.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The same spacing around and between the items of a list: displayMode HORIZONTAL (0) or VERTICAL (1).
 */
class EqualSpacingItemDecoration(private val spacing: Int, private val displayMode: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (for example, a holder being removed) leaves the offsets untouched.
        val position = parent.getChildViewHolder(view).bindingAdapterPosition
        val itemCount = state.itemCount
        if (position == RecyclerView.NO_POSITION) return
        when (displayMode) {
            HORIZONTAL -> {
                outRect.left = spacing
                // With spacing 8 and 3 items, items 0 and 1 get right 0 and item 2 gets right 8,
                // so every gap is 8.
                outRect.right = if (position == itemCount - 1) spacing else 0
                outRect.top = spacing
                outRect.bottom = spacing
            }
            VERTICAL -> {
                outRect.left = spacing
                outRect.right = spacing
                outRect.top = spacing
                outRect.bottom = if (position == itemCount - 1) spacing else 0
            }
        }
    }

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
