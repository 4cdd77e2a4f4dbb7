/*
 * Abstract base binding for the share sheet. It holds the share-target list view, which a subclass
 * constructor passes in, and a protected ShareDialog that only a subclass's setDialog stores and
 * that a subclass's click handling reads back.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.social.ShareDialog;

/**
 * Binding of dialog_share_bottom (ShareDialog): the list of share targets and a close text.
 */
public abstract class DialogShareBottomBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected ShareDialog dialog;

    public DialogShareBottomBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setDialog(ShareDialog dialog);
}
