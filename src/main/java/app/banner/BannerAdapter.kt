/*
 * Fills each banner page by loading its item's image into the holder's image view; creating the
 * holders is left to subclasses.
 */
package app.banner

import app.home.ImageViewHolder
import app.ui.binding.ImageBindingAdapters
import app.widget.BannerItem

/**
 * The pictures of a youth banner: each page shows its item's image; the subclass makes the page
 * view.
 */
abstract class BannerAdapter(items: List<BannerItem>) :
    com.youth.banner.adapter.BannerAdapter<BannerItem, ImageViewHolder>(items) {

    override fun onBindView(holder: ImageViewHolder, data: BannerItem, position: Int, size: Int) {
        ImageBindingAdapters.loadImage(holder.imageView, data.image, null)
    }
}
