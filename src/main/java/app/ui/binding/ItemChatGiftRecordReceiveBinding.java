/*
 * Supplies ChatRowBinding with a gift row's text. setExtra keeps variable 17 as the gift record,
 * and content builds a fixed prefix followed by the gift name and its count string.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import tech.telbebex.livechat.app.api.chat.GiftRecordMessage;

/** A gift received (item_chat_gift_record_receive): its name and count; giftRecord is 17. */
public class ItemChatGiftRecordReceiveBinding extends ChatRowBinding {
    protected GiftRecordMessage giftRecord;

    public ItemChatGiftRecordReceiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected boolean setExtra(int variableId, Object variable) {
        if (variableId != 17) return false;
        giftRecord = (GiftRecordMessage) variable;
        return true;
    }

    @Override
    protected String content() {
        // A null record gives null rather than a partial string; the parts are joined with single
        // spaces.
        return giftRecord == null ? null : "[礼物] " + giftRecord.getName() + " " + giftRecord.getCounStr();
    }
}
