/*
 * Supplies ChatRowBinding with the row text for a call record. setExtra takes variable 7 as the
 * record, and content turns that record into a single line of text.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import tech.telbebex.livechat.app.api.chat.CallRecordMessage;

/** A call record received (item_chat_call_record_receive): its kind and length; callRecord is 7. */
public class ItemChatCallRecordReceiveBinding extends ChatRowBinding {
    protected CallRecordMessage callRecord;

    public ItemChatCallRecordReceiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected boolean setExtra(int variableId, Object variable) {
        // Any other id returns false and leaves callRecord unchanged.
        if (variableId != 7) return false;
        callRecord = (CallRecordMessage) variable;
        return true;
    }

    @Override
    protected String content() {
        if (callRecord == null) return null;
        // Call type 1 picks the first label, and any other value picks the second.
        String kind = callRecord.getCallType() == 1 ? "视频通话" : "语音通话";
        long seconds = callRecord.getSeconds();
        // Splits the seconds into mm:ss, so 125 gives 02:05 and 6000 gives 100:00. Zero or
        // negative seconds give the label plus a fixed suffix instead.
        return seconds > 0 ? String.format("%s 时长 %02d:%02d", kind, seconds / 60, seconds % 60) : kind + " 未接通";
    }
}
