/*
 * Opens a full-screen gallery when a banner on UserHomeActivity is tapped. It first stops the
 * banner's auto-play, then copies every banner into a GalleryItem, using an empty title when a
 * title is null. It shows the gallery at the tapped position and passes ivBack to the gallery.
 */
package app.user

import app.widget.BannerItem
import app.widget.gallery.GalleryItem
import com.youth.banner.listener.OnBannerListener
import tech.telbebex.livechat.app.user.UserHomeActivity

class BannerClickListener(private val activity: UserHomeActivity, private val banners: List<BannerItem?>?) :
    OnBannerListener<BannerItem> {
    override fun OnBannerClick(
        data: BannerItem?,
        position: Int
    ) {
        UserHomeActivity.Companion.getBinding(activity).banner.stop()
        val list: MutableList<GalleryItem> = ArrayList()
        // Throws if the banner list is null or holds a null entry.
        for (item in banners!!) {
            list.add(
                GalleryItem(
                    item!!.title ?: "",
                    item.image
                )
            )
        }
        UserHomeActivity.Companion.getBinding(activity).galleryView.show(
            position,
            list,
            UserHomeActivity.Companion.getBinding(activity).ivBack
        )
    }

}
