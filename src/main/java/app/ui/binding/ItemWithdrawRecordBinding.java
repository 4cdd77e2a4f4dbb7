/*
 * Shows one withdrawal record as its amount, time and state. setWithdrawRecord stores the record
 * in a field of WithdrawRecordBinding under id 57 and marks bit 0x1. executeBindings builds the
 * three texts from that record on the next pass.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import java.text.SimpleDateFormat;
import java.util.Locale;
import tech.telbebex.livechat.app.api.money.WithdrawRecord;

/**
 * item_withdraw_record: 57 withdrawRecord. Dirty bits: 0x1 record, 0x2 all.
 */
public class ItemWithdrawRecordBinding extends WithdrawRecordBinding {
    public long mDirtyFlags = -1L;
    public final android.widget.TextView amountText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView stateText;

    public ItemWithdrawRecordBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 is not kept as a field, and slots 1 to 3 are the amount, time and
        // state texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemWithdrawRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.amountText = (android.widget.TextView) bindings[1];
        this.timeText = (android.widget.TextView) bindings[2];
        this.stateText = (android.widget.TextView) bindings[3];
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (57 == variableId) {
            setWithdrawRecord((WithdrawRecord) variable);
            return true;
        }
        return false;
    }

    public void setWithdrawRecord(WithdrawRecord withdrawRecord) {
        this.withdrawRecord = withdrawRecord;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit (0x3) triggers the pass, and a null record leaves the three texts as they
        // were.
        if ((dirtyFlags & 0x3L) != 0 && withdrawRecord != null) {
            // Joins the channel, a space, the amount and the yuan sign: channel "bank" and amount
            // 100 give "bank 100元".
            amountText.setText(withdrawRecord.getChannelStr() + " " + withdrawRecord.getAmount() + "元");
            // Shows the date and time down to the minute in Locale.CHINA; a new formatter is made
            // on each pass, so none is shared.
            timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(withdrawRecord.getCreatedAt()));
            stateText.setText(withdrawRecord.getStateStr());
        }
    }
}
