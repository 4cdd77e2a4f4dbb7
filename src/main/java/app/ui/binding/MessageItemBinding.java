/*
 * Abstract binding for a message row that holds an avatar ImageView, a content TextView and a
 * Message field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.chat.Message;

public abstract class MessageItemBinding extends ViewDataBinding {
    public final android.widget.ImageView avatarView;
    public final android.widget.TextView contentText;
    public Message mMessage;
    /**
     * Views are passed with the avatar first, then the content text.
     */
    public MessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView avatarView
    , android.widget.TextView contentText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.contentText = contentText;
    }

}
