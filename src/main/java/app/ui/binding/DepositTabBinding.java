/*
 * Holds one deposit category page and exposes only its RecyclerView. There are no variables, and
 * the remaining binding methods are left to subclasses.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of tab_deposit: the items of one deposit category.
 */
public abstract class DepositTabBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public DepositTabBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
