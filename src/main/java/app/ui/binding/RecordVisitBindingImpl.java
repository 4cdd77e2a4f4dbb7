/*
 * Binds one visit record to a single avatar view. setVariable stores the record and marks bit 0x1,
 * invalidateAll marks 0x2, and both request a rebind. executeBindings snapshots and clears the
 * flags under the lock, then, if either bit was set, passes the record's from-user to
 * AvatarBindingAdapters.setAvatar. No fields are observed, so only these calls schedule work.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import tech.telbebex.livechat.app.api.other.RecordVisit;
import tech.telbebex.livechat.app.api.user.User;

/**
 * Shows the avatar of a RecordVisit's visitor. The record is variable 37 (bit 0x1), and 0x2 is the
 * full invalidate.
 */
public class RecordVisitBindingImpl extends RecordVisitBinding {
    public long mDirtyFlags;
    public final ImageView avatarView;

    public RecordVisitBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Only one slot: the avatar view is the layout root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private RecordVisitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Marks everything pending until invalidateAll below narrows it to 0x2.
        this.mDirtyFlags = -1L;
        this.avatarView = (ImageView) bindings[0];
        this.avatarView.setTag(null);
        // The root is avatarView, so the plain tag cleared above and this keyed dataBinding tag
        // sit on the same view.
        root.setTag(R.id.dataBinding, this);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the record and flags untouched.
        if (37 == variableId) {
            recordVisit = (RecordVisit) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(37);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear under one lock, so a setVariable that lands during the pass sets a
            // new bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecordVisit recordVisit = this.recordVisit;
        User fromUser = null;
        long recordVisitDirty = dirtyFlags & 0x3L;

        // A null record still rebinds, so setAvatar is passed a null user.
        if (recordVisitDirty != 0 && recordVisit != null) {
            fromUser = recordVisit.getFromUser();
        }
        if (recordVisitDirty != 0) {
            AvatarBindingAdapters.setAvatar(this.avatarView, fromUser);
        }
    }
}
