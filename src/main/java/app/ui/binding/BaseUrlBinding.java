/*
 * Binds a layout with one EditText and no variables, so it holds only the view reference and the
 * dirty-flag bookkeeping the base class asks for. executeBindings just clears the flag and never
 * writes to the edit text, which callers read and fill directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds base_url: the server address being edited; no variable. */
public class BaseUrlBinding extends ViewDataBinding {
    public final EditText baseUrlEdit;

    /**
     * -1 and the 0x1 set by invalidateAll both count as pending, so hasPendingBindings stays true
     * until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public BaseUrlBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private BaseUrlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.baseUrlEdit = (EditText) bindings[0];
        this.baseUrlEdit.setTag(null);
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
        // There are no variables, so every id is rejected.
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
