/*
 * Binds a layout whose root is a single button and that has no variables. It keeps only the button
 * reference. The dirty flag exists because the base class calls hasPendingBindings and
 * executeBindings, and executeBindings here only clears it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds btn_watch: the watch button (the root); no variable. */
public class BtnWatchBinding extends ViewDataBinding {
    public final Button watchButton;

    private long mDirtyFlags = -1;

    public BtnWatchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private BtnWatchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.watchButton = (Button) bindings[0];
        // Clears the tag mapBindings used to find the button; setRootTag then links the root view
        // to this binding.
        this.watchButton.setTag(null);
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
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
