/*
 * Implements the popup binding: setVariable stores a String under id 25, marks bit 0x1 and asks
 * for a rebind, and executeBindings copies it into the text view. The constructor maps the single
 * view and calls invalidateAll, so the first pass writes the text even if none was set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the String variable with id 25 to the single mapped TextView.
 */
public class LayoutPopupMessageBindingImpl extends LayoutPopupMessageBinding  {

    // dirty flags: 0x1 text, 0x2 all bindings
    public long dirtyFlags = -1L;

    /**
     * One slot; slot 0 is the text view, cast before the superclass stores it.
     */
    public LayoutPopupMessageBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
                , (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.textView.setTag(null);
        // Tags the root view with this binding so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. executeBindings tests 0x3, so either a new text (0x1) or
            // invalidation rewrites the view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether new text or a full rebind, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is rejected with false.
        if (25 == variableId) {
            // Cast to String, so a value of another type throws ClassCastException.
            this.text = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(25);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes are seen only through setVariable or
        // invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock. A concurrent setVariable re-marks 0x1 and gets the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String textValue = this.text;
        // A null text is passed straight to the adapter, not skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textView, textValue);
        }
    }
}
