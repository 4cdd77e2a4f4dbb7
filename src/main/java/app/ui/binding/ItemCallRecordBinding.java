/*
 * Finds the avatar, name and status views of a call row through the id map and exposes them as
 * fields. The layout declares no variables, so setVariable always refuses and executeBindings only
 * clears the pending flag without writing any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.R;

/** Binds item_call_record: a call: the other user's avatar, name and status; no variable. */
public class ItemCallRecordBinding extends ViewDataBinding {
    /**
     * Maps the three view ids to indexes 1 to 3 of the bindings array; index 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.status_text, 3);
    }

    public final ImageView avatarImage;
    public final TextView nameText;
    public final TextView statusText;

    private long mDirtyFlags = -1;

    public ItemCallRecordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemCallRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.statusText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses a single bit because there are no variables to track; it keeps
            // hasPendingBindings true until the next executeBindings.
            mDirtyFlags = 0x1L;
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
        // No variable exists in this layout, so every id is reported as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written here; clearing the flag only ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
