/*
 * Abstract base for a liver card binding: it holds the cover image view passed in by a subclass
 * and the Liver that getLiver returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.liver.Liver;

/**
 * Binding for a liver's card in the home list (layout_liver_item): cover, service, name and price.
 */
public abstract class ItemLiverBinding extends ViewDataBinding {
    public final ImageView coverView;

    /**
     * Protected so a concrete setLiver can assign it; getLiver returns whatever was last stored
     * here, or null before any assignment.
     */
    protected Liver mLiver;

    public ItemLiverBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView coverView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverView = coverView;
    }

    public abstract void setLiver(Liver liver);

    public Liver getLiver() {
        return mLiver;
    }
}
