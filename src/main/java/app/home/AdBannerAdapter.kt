/*
 * Maps each Ad to a BannerItem holding its resolved image URL, keeping banner positions equal to
 * indices in ads. Creating a holder registers a click listener that opens the clicked ad's http or
 * https uri in a web view titled with the app name.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageView
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.util.BannerUtils
import app.banner.BannerAdapter
import app.widget.BannerItem
import app.util.ActivityLauncher
import app.util.ImageUrlUtils
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.other.Ad
import tech.telbebex.livechat.app.app.AppData

class AdBannerAdapter(val ads: List<Ad>, t: Boolean) : BannerAdapter(ads.map {
    BannerItem(
        ImageUrlUtils.resolve(it.imageUrl)
    )
}) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = BannerUtils.getView(parent, R.layout.banner_item) as ImageView
        setOnBannerListener(object : OnBannerListener<BannerItem> {
            override fun OnBannerClick(data: BannerItem?, position: Int) {
                // Relies on the click position matching the ads index, which holds because the
                // banner items were built from ads in the same order.
                val ad = ads[position]

                val uri = ad.uri
                if (uri != null && !uri.isBlank()) {
                    if (uri.startsWith("http://") || uri.startsWith("https://")) {
                        ActivityLauncher.openWebView(uri, AppData.appConfig!!.appName)
                        return
                    }
                }
            }
        })
        return ImageViewHolder(view)
    }
}
