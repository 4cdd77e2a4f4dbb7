/*
 * Shows one gift record as three lines of text: the sender and receiver nicknames, the gift name
 * with its count string, and the creation time. The single variable, id 36, stores the record,
 * sets a dirty bit and requests a rebind. executeBindings then reads the record and writes all
 * three views at once. mDirtyFlags is guarded by the object's lock and cleared at the start of
 * each pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.social.GiftRecord;

/**
 * A gift record (item_gift_record): who gave it to whom, the gift and its count, and when.
 * Variable: record (36). Dirty bits: 0x1 record, 0x2 all.
 */
public class ItemGiftRecordBinding extends ViewDataBinding {
    /**
     * Gives the three text views slots 1 to 3 of the array mapBindings returns; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_users, 1);
        sViewsWithIds.put(R.id.tv_gift, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
    }

    public final TextView tvUsers;
    public final TextView tvGift;
    public final TextView tvTime;
    protected GiftRecord record;
    /**
     * All bits set at construction; invalidateAll then replaces them with the full-rebind bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemGiftRecordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemGiftRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tvUsers = (TextView) bindings[1];
        tvGift = (TextView) bindings[2];
        tvTime = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this layout has no such variable.
        if (variableId != 36) return false;
        record = (GiftRecord) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
        return true;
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
        GiftRecord record = this.record;
        // With a null record nothing is written, so the views keep whatever text they held before.
        if (dirtyFlags != 0 && record != null) {
            // A missing sender or receiver becomes an empty name, so a record without a sender
            // yields text that starts with a space, the fixed joining word and the receiver's
            // nickname.
            String sender = record.getSender() != null ? record.getSender().getNickname() : "";
            String receiver = record.getReceiver() != null ? record.getReceiver().getNickname() : "";
            tvUsers.setText(sender + " 送给 " + receiver);
            tvGift.setText(record.getGift().getName() + " " + record.getCountStr());
            // A new SimpleDateFormat per pass avoids sharing one formatter, which is not
            // thread-safe; the pattern gives two-digit month and day, then 24-hour time, e.g.
            // 03-07 14:05.
            tvTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(record.getCreatedAt()));
        }
    }
}
