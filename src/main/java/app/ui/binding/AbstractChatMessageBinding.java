/*
 * An abstract data binding for a chat message row. It exposes the avatar, body and time views as
 * final fields, so callers reach them without lookups, and holds the bound Message in a public
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.chat.Message;

/**
 * Binding for a chat message row (item_chat_system): the sender's avatar, the body and the time.
 */
public abstract class AbstractChatMessageBinding extends ViewDataBinding {
    public final ImageView ivAvatar;
    public final TextView tvBody;
    public final TextView tvTime;

    public Message message;

    /**
     * The concrete binding passes in the views found under the root; the base constructor records
     * the binding component, the root and the count of observed fields.
     */
    public AbstractChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivAvatar, TextView tvBody, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvBody = tvBody;
        this.tvTime = tvTime;
    }
}
