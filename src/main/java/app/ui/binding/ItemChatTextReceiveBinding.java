/*
 * Uses the base class's message as the row text and needs no extra variable of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** A text message received (item_chat_text_receive); other protocols shown as text too. */
public class ItemChatTextReceiveBinding extends ChatRowBinding {
    public ItemChatTextReceiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected String content() {
        // Any body type is shown through String.valueOf; only a missing message gives null.
        return mMessage == null ? null : String.valueOf(mMessage.getBody());
    }
}
