/*
 * A bottom panel with a four-column gift grid. Each cell's binding gets the gift and the dialog
 * itself as handler. A tap sets selected and rebinds every cell. Send passes the selected gift,
 * with a count of 1, to listener. The balance text is rebuilt from the current user each time the
 * panel is shown.
 */
package app.social.gift

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapter.BindingRecyclerAdapter
import app.ui.binding.DialogGiftBottomBinding
import app.util.ToastUtils
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.social.Gift
import tech.telbebex.livechat.app.app.AppData

/**
 * The gift panel at the bottom: choose a gift and send it; listener gets the gift and the count.
 * In a call (inCall) the screen behind is not dimmed.
 */
class GiftDialog(activity: Activity, val gifts: List<Gift>, inCall: Boolean) : Dialog(activity) {
    /**
     * While null, send does nothing even with a gift chosen.
     */
    var listener: ((Gift, Int) -> Unit)? = null
    /**
     * Starts on the first gift; with an empty list it is null, and send only shows a toast.
     */
    var selected: Gift? = gifts.firstOrNull()
    val binding: DialogGiftBottomBinding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_gift_bottom, null, false)

    init {
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the dimming is cleared; the panel's gravity and width are the same in and out of a
        // call.
        if (inCall) window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val adapter = BindingRecyclerAdapter(gifts, R.layout.item_gift, BR.item, BR.activity, this)
        adapter.onItemClick = { _, position ->
            selected = gifts[position]
            adapter.notifyDataSetChanged()
        }
        binding.rvGift.layoutManager = GridLayoutManager(activity, 4)
        binding.rvGift.adapter = adapter
        binding.btnSend.setOnClickListener {
            val gift = selected
            // The count is always 1 from this button.
            if (gift == null) ToastUtils.show("请选择礼物") else listener?.invoke(gift, 1)
        }
    }

    override fun show() {
        // Read on each show, so a balance that changed since the last show appears; a missing user
        // or coin value shows 0.
        binding.tvCoin.text = "余额：${AppData.currentUser?.buyCoin ?: 0}金币"
        super.show()
    }
}
