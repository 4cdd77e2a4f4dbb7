package app.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 封装好的间距装饰器
 */
class SpacingItemDecoration(left: Int, top: Int, right: Int, bottom: Int) : RecyclerView.ItemDecoration() {
    private val offsets: Rect

    /**
     * Every item gets identical offsets whatever its position, so edge items get outer spacing
     * too.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = offsets.left
        outRect.top = offsets.top
        outRect.right = offsets.right
        outRect.bottom = offsets.bottom
    }

    /**
     * @param left   left offset in px
     * @param top    top offset in px
     * @param right  right offset in px
     * @param bottom bottom offset in px
     */
    init {
        // Values are used as given, in px, with no dp conversion.
        offsets = Rect(left, top, right, bottom)
    }
}
