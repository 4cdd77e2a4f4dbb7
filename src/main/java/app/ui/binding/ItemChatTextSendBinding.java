/*
 * Sent text rows add nothing to the received-text binding, so both directions show the message
 * body the same way.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** A text message sent (item_chat_text_send). */
public class ItemChatTextSendBinding extends ItemChatTextReceiveBinding {
    public ItemChatTextSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
