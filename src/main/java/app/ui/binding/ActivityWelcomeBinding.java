/*
 * Maps the three tagged views of the start-up layout once and exposes them for direct use. It
 * performs no binding of its own: executeBindings is empty and hasPendingBindings always reports
 * false.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The start-up screen (activity_welcome): the app's name over the progress of the start-up steps.
 * It has no variables; WelcomeActivity sets the progress.
 */
public class ActivityWelcomeBinding extends ViewDataBinding {

    public final View root;
    public final TextView tvName;
    public final ProgressBar progressBar;

    public ActivityWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots and no id table, so each of these views is found through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ActivityWelcomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.root = (View) bindings[0];
        this.tvName = (TextView) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        // Clears the binding tag on all three mapped views, the root included.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Requests a rebind without tracking any flag, and the pass that follows changes nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
