/*
 * Feeds chat messages to a list view, choosing a data-binding layout for each row from the
 * message's protocol and from whether the current user received it. getView inflates a new binding
 * on every call, binds extra body variables for protocols 6 and 7, then binds the message itself
 * and flushes the bindings so the row is filled before it is returned.
 */
package app.social.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.social.chat.ChatActivity

class MessageAdapter(
    val messages: List<Message<Any>>,
    handler: ChatActivity
) : BaseAdapter() {

    override fun getCount(): Int {
        return messages.size
    }

    override fun getItem(position: Int): Any {
        return messages[position]
    }

    /**
     * The row id is the message's seq, not its position.
     */
    override fun getItemId(position: Int): Long {
        return messages[position].seq
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = messages[position]
        // Protocol 1 splits on the sender kind and then on direction. Protocols 6 and 7 split on
        // direction and add a body variable. Any other protocol splits on direction alone.
        val binding: ViewDataBinding = when (item.protocol) {
            1 -> {
                // Bill and system senders skip the received/sent split. For other senders, a
                // message whose receiverId equals the current user's id counts as received.
                if (!User.isBillUser(item.senderId) && !User.isSystemUser(item.senderId)) {
                    // currentUser must be set on the message, or the !! throws.
                    if (item.currentUser!!.id == item.receiverId) {
                        /*收到的消息*/
                        DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(parent.context),
                            2131427464, parent, false
                        )
                    } else {
                        /*发送的消息*/
                        DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(parent.context),
                            2131427465, parent, false
                        )
                    }
                } else {
                    // bill and system senders share one layout
                    DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        2131427463, parent, false
                    )
                }
            }
            // Protocol 6 binds its body as callRecord, with separate received and sent layouts.
            6 -> {
                val recordBinding: ViewDataBinding =
                    if (item.currentUser!!.id == item.receiverId) {
                        DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(parent.context),
                            2131427459, parent, false
                        )
                    } else {
                        DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(parent.context),
                            2131427460, parent, false
                        )
                    }
                recordBinding.setVariable(BR.callRecord, item.body)
                recordBinding
            }
            // Protocol 7 binds its body as giftRecord in the same way.
            7 -> {
                val recordBinding: ViewDataBinding =
                    if (item.currentUser!!.id == item.receiverId) {
                        DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(parent.context),
                            2131427461, parent, false
                        )
                    } else {
                        DataBindingUtil.inflate<ViewDataBinding>(
                            LayoutInflater.from(parent.context),
                            2131427462, parent, false
                        )
                    }
                recordBinding.setVariable(BR.giftRecord, item.body)
                recordBinding
            }
            else -> {
                // Unknown protocols reuse the received/sent layouts of ordinary protocol-1
                // messages.
                if (item.currentUser!!.id == item.receiverId) {
                    /*收到的消息*/
                    DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        2131427464, parent, false
                    )
                } else {
                    /*发送的消息*/
                    DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        2131427465, parent, false
                    )
                }
            }
        }
        // Every layout must accept a message variable. executePendingBindings applies it now
        // rather than on the next frame, so the returned view is already populated.
        binding.setVariable(BR.message, item)
        binding.executePendingBindings()
        return binding.root
    }
}
