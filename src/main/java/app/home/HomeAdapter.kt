/*
 * Feeds a list of livers to a RecyclerView, with an optional ad banner as row 0 when hasHeader is
 * set. Every positional lookup subtracts one for the header. For example, with a header and 3
 * livers the count is 4, and position 2 shows livers[1]. View type 1 builds the banner holder and
 * type 2 builds a liver row.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BindingViewHolder
import app.ui.binding.ItemLiverBannerBinding
import app.ui.binding.ItemLiverBinding
import com.youth.banner.Banner
import app.widget.BannerItem
import com.youth.banner.indicator.CircleIndicator
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.liver.Liver
import tech.telbebex.livechat.app.api.other.Ad

class HomeAdapter(val livers: List<Liver>, var ads: List<Ad>, val hasHeader: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The header row always gets id 0, and liver rows use the liver's id.
     */
    override fun getItemId(position: Int): Long {
        return if(position == 0 && hasHeader) {
            0
        } else {
            livers[if(hasHeader) position - 1 else position].id.toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == 0 && hasHeader) {
            1
        } else {
            2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only types 1 and 2 come from getItemViewType, and anything else throws.
        return when(viewType) {
            1 -> {
                val binding = DataBindingUtil.inflate<ItemLiverBannerBinding>(LayoutInflater.from(parent.context), R.layout.item_liver_banner, parent, false)
                binding.banner.setIndicator(CircleIndicator(binding.root.context))
                BannerViewHolder(binding)
            }
            2 -> {
                val binding = DataBindingUtil.inflate<ItemLiverBinding>(LayoutInflater.from(parent.context), R.layout.layout_liver_item, parent, false)
                LiverViewHolder(binding)
            }
            else -> throw IllegalStateException("viewType:${viewType}参数错误")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder).apply {
            if(hasHeader && holder is BannerViewHolder) {
                // A new banner adapter is built on each bind from the current ads, so assigning
                // ads takes effect on the next bind.
                holder.banner.setAdapter(AdBannerAdapter(ads, true))
            }

            if(holder is LiverViewHolder) {
                val data = livers[if(hasHeader) position - 1 else position]
                holder.liverBinding.liver = data
            }
        }

    }

    override fun getItemCount(): Int {
        return if(hasHeader) livers.size + 1 else livers.size
    }

    class LiverViewHolder(val liverBinding: ItemLiverBinding) : BindingViewHolder(liverBinding) {
        override val binding get() = liverBinding
    }

    class BannerViewHolder(val bannerBinding: ItemLiverBannerBinding): BindingViewHolder(bannerBinding) {
        override val binding get() = bannerBinding
        /**
         * Starts with an empty adapter, so the banner has one before its first bind.
         */
        var banner: Banner<BannerItem, AdBannerAdapter> = bannerBinding.root.findViewById(R.id.banner)

        init {
            banner.setAdapter(AdBannerAdapter(ArrayList(), true))
        }
    }
}
