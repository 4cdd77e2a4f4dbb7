/*
 * Concrete binding for a layout whose only bound pieces are a RelativeLayout root and an
 * SVGAImageView handed to the base class. It has no variables, so executeBindings does nothing but
 * clear the dirty flag, and setVariable accepts any id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import com.opensource.svgaplayer.SVGAImageView;

public class SvgaSplashBinding extends SvgaBaseBinding {

    public static final SparseIntArray viewIds;
    public final RelativeLayout rootLayout;
    public long dirtyFlags;

    public SvgaSplashBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for two slots: 0 for the root layout and 1 for the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    static {
        viewIds = new SparseIntArray();
        // The value 1 is the bindings slot where mapBindings places the matched view; the private
        // constructor reads it back as the SVGAImageView.
        viewIds.put(2131231423, 1);
    }

    private SvgaSplashBinding(DataBindingComponent bindingComponent, View v, Object[] bindings) {
        super(bindingComponent, v, 0, (SVGAImageView)bindings[1]);


        this.dirtyFlags = -1;
        this.rootLayout = ((RelativeLayout)bindings[0]);
        this.rootLayout.setTag(null);

        v.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }

        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything, since this layout binds no
        // variables.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
