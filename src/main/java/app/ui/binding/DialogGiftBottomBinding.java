/*
 * Gives typed access to the gift panel's list, coin text and send button, found by id once when
 * the binding is built. No variables or expressions are bound, so every data binding hook is a
 * no-op and callers fill the views directly.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tech.telbebex.livechat.app.R;

/** The gift panel (dialog_gift_bottom): the gifts, the coin balance and the send button. */
public class DialogGiftBottomBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_gift, 1);
        sViewsWithIds.put(R.id.tv_coin, 2);
        sViewsWithIds.put(R.id.btn_send, 3);
    }

    public final RecyclerView rvGift;
    public final TextView tvCoin;
    public final TextView btnSend;

    public DialogGiftBottomBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three id-mapped views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogGiftBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        rvGift = (RecyclerView) bindings[1];
        tvCoin = (TextView) bindings[2];
        btnSend = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind, and the constructor never calls it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since no dirty state is kept and executeBindings has nothing to write.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
