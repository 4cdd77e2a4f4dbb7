/*
 * Pages over prebuilt emoji views. Each page's key is the view itself: it is added to the pager
 * when instantiated and removed when destroyed, so the same views are reused as the user swipes
 * back and forth.
 */
package app.social.chat.emoji

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** The pages of the emoji panel. */
class EmojiPagerAdapter(private val views: List<View>) : PagerAdapter() {
    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Removes by position, so views must not change while the pager shows them.
        container.removeView(views[position])
    }
}
