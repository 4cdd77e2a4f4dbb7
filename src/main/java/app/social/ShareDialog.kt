/*
 * A bottom sheet with three share targets in one row. A tap calls share with the row's position:
 * Qzone goes through shareListener.share, and the two WeChat targets send a request built by
 * shareListener. The sheet closes afterwards.
 */
package app.social

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapter.BindingRecyclerAdapter
import app.ui.binding.DialogShareBottomBindingImpl
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.WeChat
import tech.telbebex.livechat.app.share.ShareListener

/**
 * The bottom share sheet: Qzone, WeChat chat or moments, each sharing through [shareListener];
 * the sheet closes on a pick or on its close text.
 */
class ShareDialog(activity: Activity, val shareListener: ShareListener) : Dialog(activity) {
    class IconItem(@JvmField val label: String, @JvmField val icon: Int)

    val items = listOf(
        IconItem("QQ空间", R.drawable.ic_share_qzone),
        IconItem("微信", R.drawable.ic_share_wechat),
        IconItem("朋友圈", R.drawable.ic_share_moments)
    )

    /**
     * The layout is inflated and bound by hand, not through an activity's binding.
     */
    val binding = DialogShareBottomBindingImpl(null, LayoutInflater.from(activity).inflate(R.layout.dialog_share_bottom, null, false))

    init {
        setContentView(binding.root)
        binding.setDialog(this)
        /**
         * The span count equals the number of items, so all targets fit in one row.
         */
        binding.recyclerView.layoutManager = GridLayoutManager(activity, items.size)
        binding.recyclerView.adapter = BindingRecyclerAdapter(items, R.layout.item_share, 23).also {
            it.onItemClick = { _, position -> share(position) }
        }
        window?.setGravity(Gravity.BOTTOM)
        /**
         * The window fills the screen's width and is as tall as its content, at the bottom.
         */
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Shares to the target at [position] of [items]. */
    fun share(position: Int) {
        when (position) {
            // Position 0 is Qzone. Positions 1 and 2 become 0 and 1 for createWeChatRequest;
            // tapping 朋友圈, at position 2, passes 1.
            0 -> shareListener.share()
            else -> WeChat.api.sendReq(shareListener.createWeChatRequest(position - 1))
        }
        // The sheet closes after either kind of share.
        dismiss()
    }
}
