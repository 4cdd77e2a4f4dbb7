/*
 * Shows a group notice's content and its formatted creation time. The message is kept in the
 * groupMessage field inherited from AbstractGroupMessageBinding. setVariable with id 25 stores it,
 * sets bit 0x1 and requests a rebind, and executeBindings writes both text views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.chat.GroupMessage;

/** A group notice (item_group_message): its text and time. Variable 25. Dirty bits: 0x1, 0x2 all. */
public class ItemGroupMessageBinding extends AbstractGroupMessageBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
    }

    public final TextView tvContent;
    public final TextView tvTime;
    /**
     * All bits set at construction; the constructor's invalidateAll then replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemGroupMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemGroupMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tvContent = (TextView) bindings[1];
        tvTime = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 25) return false;
        // Stores into the field declared by the superclass; this class declares no message field
        // of its own.
        groupMessage = (GroupMessage) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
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
        // Either bit brings the full update; a null message skips it, so the views keep their
        // older text.
        if (dirtyFlags != 0 && groupMessage != null) {
            tvContent.setText(groupMessage.getContent());
            // Month-day and 24-hour hour-minute, e.g. 11-02 09:30; a fresh formatter is built on
            // every pass.
            tvTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(groupMessage.getCreatedAt()));
        }
    }
}
