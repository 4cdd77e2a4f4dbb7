/*
 * Adds nothing to the received-call binding, so both directions read variable 7 and format the
 * text the same way.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** A call record sent (item_chat_call_record_send). */
public class ItemChatCallRecordSendBinding extends ItemChatCallRecordReceiveBinding {
    public ItemChatCallRecordSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
