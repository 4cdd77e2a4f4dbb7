/*
 * Binding for a single-image item layout. The public constructor looks up the one ImageView,
 * registers the binding on the root view, then marks everything dirty so a rebind is requested.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemImageBinding extends AbstractItemImageBinding {
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true before anything else
     * runs. A value of 0 means nothing is pending.
     */
    public long dirtyFlags = -1L;

    public final ImageView imageView;

    public ItemImageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for one slot. The private constructor then reads the ImageView from
        // it as bindings[0].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    // Receives the views found once by mapBindings, before the super constructor runs
    private ItemImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.imageView = (ImageView)bindings[0];
        this.imageView.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil recover it from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No views are touched here; running the bindings only clears the pending flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object var) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
