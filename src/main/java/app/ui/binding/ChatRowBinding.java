/*
 * Shared binding for chat list rows. The static id map lets mapBindings put the time, avatar and
 * content views into slots 1 to 3, with the root in slot 0. setVariable handles the message itself
 * and offers any other id to the subclass through setExtra. Both paths go through markDirty, which
 * sets a bit, notifies listeners and requests a rebind. A rebind refreshes the whole row and asks
 * the subclass for content().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.chat.Message;

/**
 * A row of the chat list (item_chat_*): the time label (hidden when empty), the avatar and the
 * content, whose text a subclass makes from the message (25) and its own variable. Dirty bits:
 * 0x1 message, 0x2 the subclass's variable, 0x4 all.
 */
public abstract class ChatRowBinding extends MessageItemBinding {
    /**
     * Maps each view id to its slot in the bindings array; the size of 4 passed in the constructor
     * covers the root plus these three.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
    }

    public final TextView tvTime;
    protected long mDirtyFlags = -1L;

    protected ChatRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ChatRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[3]);
        // Only tvTime is kept here; the avatar and content views go to the superclass constructor.
        tvTime = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** The content shown for the bound message. */
    protected abstract String content();

    /** The subclass's own variable (callRecord, giftRecord); false for others. */
    protected boolean setExtra(int variableId, Object variable) {
        return false;
    }

    protected void markDirty(long bit, int variableId) {
        synchronized (this) {
            mDirtyFlags |= bit;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 25 is checked before setExtra, so a subclass never receives the message.
        if (variableId == 25) {
            mMessage = (Message) variable;
            markDirty(0x1L, 25);
            return true;
        }
        if (setExtra(variableId, variable)) {
            markDirty(0x2L, variableId);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Any set bit rebinds the whole row, since there is no per-view mask. For example, a
        // subclass change (0x2) also resets the time label.
        if (dirtyFlags != 0) {
            // A null message gives an empty time. A null from getCreatedAtStr also hides the
            // label.
            String time = mMessage != null ? mMessage.getCreatedAtStr() : "";
            tvTime.setText(time);
            tvTime.setVisibility(time == null || time.isEmpty() ? View.GONE : View.VISIBLE);
            // content() is called on every rebind, including when mMessage is null.
            contentText.setText(content());
        }
    }
}
