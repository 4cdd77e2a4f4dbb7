/*
 * Holds the message text view of a room row and binds nothing to it: every variable is refused and
 * a pass only clears the flags, so this binding never writes the text itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds layout_item_roommsg: one message of a room; no variable. */
public class LayoutItemRoommsgBinding extends ViewDataBinding {
    public final TextView msgText;

    private long mDirtyFlags = -1;

    public LayoutItemRoommsgBinding(DataBindingComponent bindingComponent, View root) {
        // One slot; slot 0 is msgText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private LayoutItemRoommsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.msgText = (TextView) bindings[0];
        this.msgText.setTag(null);
        // Tags the root view with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to run; clearing the flags ends the pending state that the
            // constructor's invalidateAll started.
            mDirtyFlags = 0;
        }
    }
}
