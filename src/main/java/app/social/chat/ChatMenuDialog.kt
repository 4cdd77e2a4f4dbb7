/*
 * A bottom dialog, full width, built with data binding. The chat target and the ChatActivity, as
 * click listener, are bound into the layout; only the cancel button is wired here.
 */
package app.social.chat

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.binding.DialogChatMoreBinding
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.chat.ChatUser
import tech.telbebex.livechat.app.social.chat.ChatActivity

/** The chat's options at the bottom of the screen: follow, blacklist or report the target. */
class ChatMenuDialog(activity: ChatActivity, target: ChatUser, listener: ChatActivity) : Dialog(activity) {
    val binding: DialogChatMoreBinding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_chat_more, null, false)

    init {
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.user = target
        binding.listener = listener
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun show() {
        // the follow and blacklist labels follow the target's current state
        binding.invalidateAll()
        super.show()
    }
}
