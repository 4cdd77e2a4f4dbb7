/*
 * A black overlay, hidden at first, holds a ViewPager of image pages with a caption on top. Both
 * public entry points go through open, which stores the title and items, installs a new adapter,
 * jumps to the page and shows the overlay. The caption is rebuilt on every page change from the
 * current item's title, or the gallery title when that is missing. Back while visible, or a tap on
 * any image, only hides the overlay and leaves the adapter in place.
 */
package tech.telbebex.livechat.app.widget.gallery

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.ui.binding.ImageBindingAdapters
import app.widget.gallery.GalleryItem

/**
 * Pictures shown full screen over the page, swiped one by one, each with its caption (or the
 * gallery's title) and its place in the row; back or a tap closes it.
 */
class GalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * The adapter and the caption read this list, and each open replaces it as a whole.
     */
    private var items: List<GalleryItem> = emptyList()
    private var title = ""
    private val pager = ViewPager(context)
    private val caption = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }

    init {
        setBackgroundColor(Color.BLACK)
        visibility = View.GONE
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // It is added after the pager, so the caption draws over the images.
        addView(caption, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showCaption(position)
        })
    }

    /** Opens at [position]; [from] is the view the user tapped. */
    fun show(position: Int, items: List<GalleryItem>, from: View?) = open("", items, position)

    /** The pictures of a popup message, under its [title]. */
    fun showPopupMessages(title: String, items: List<GalleryItem>, index: Int) = open(title, items, index)

    private fun open(title: String, items: List<GalleryItem>, position: Int) {
        this.title = title
        this.items = items
        // A new adapter for each open makes the pager drop the old pages and rebuild them from the
        // new list.
        pager.adapter = Pages()
        pager.currentItem = position
        // Setting currentItem may not fire onPageSelected for the opening page, so the caption is
        // set here directly.
        showCaption(position)
        visibility = View.VISIBLE
    }

    private fun showCaption(position: Int) {
        // The gallery title is used when the item has no title or the position is outside the
        // list.
        val text = items.getOrNull(position)?.title?.takeIf { it.isNotEmpty() } ?: title
        // With an empty title, page 0 of 3 gives "1/3" after trim; with the title "Trip" it gives
        // "Trip 1/3".
        caption.text = "$text ${position + 1}/${items.size}".trim()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key is consumed only while the gallery shows; otherwise it gets FrameLayout's
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && visibility == View.VISIBLE) {
            visibility = View.GONE
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class Pages : PagerAdapter() {
        override fun getCount(): Int = items.size

        /**
         * Each page's key object is its own ImageView, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                // A tap hides the whole gallery, not just this page.
                setOnClickListener { this@GalleryView.visibility = View.GONE }
            }
            ImageBindingAdapters.loadImage(image, items[position].image, null)
            container.addView(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // instantiateItem returned the view itself, so the key can be removed directly.
            container.removeView(obj as View)
        }
    }
}
