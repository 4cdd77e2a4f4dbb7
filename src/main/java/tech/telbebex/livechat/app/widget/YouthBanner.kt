package tech.telbebex.livechat.app.widget

import android.content.Context
import android.util.AttributeSet
import com.youth.banner.Banner

import app.banner.BannerAdapter
import app.widget.BannerItem

/** The youth banner of the app's pictures (BannerItem through BannerAdapter), as layouts name it. */
class YouthBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Banner<BannerItem, BannerAdapter>(context, attrs)
