/*
 * Puts spacing on the right of every item except the last of count; for example, count 4 gives
 * gaps after items 0, 1 and 2 and none after item 3.
 */
package app.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** [spacing] pixels after each of [count] items but the last. */
class SpacingItemDecoration(private val count: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has NO_POSITION and gets no offset; a count under 2 gives no
        // spacing at all.
        if (position != RecyclerView.NO_POSITION && position < count - 1) outRect.right = spacing
    }
}
