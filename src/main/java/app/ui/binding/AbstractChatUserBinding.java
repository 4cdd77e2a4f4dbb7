/*
 * Holds the data-binding state for a chat-user view: a mutable ChatUser model and a label TextView
 * that the subclass constructor supplies once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.chat.ChatUser;

public abstract class AbstractChatUserBinding extends ViewDataBinding {
    public ChatUser chatUser;
    public final TextView label;

    public AbstractChatUserBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
}
