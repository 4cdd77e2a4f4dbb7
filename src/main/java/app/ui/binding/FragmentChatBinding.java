/*
 * Binding for the message tab, with no variables. mapBindings finds the tabs, the two clear texts,
 * the refresh container and the pager by id and puts them in slots 1 to 5. Slot 0 is a tagged view
 * whose tag the constructor clears. The constructor wraps the slot-3 view in its own
 * LayoutSmartRefreshBinding. Since nothing is bound, executeBindings is empty, hasPendingBindings
 * is always false, and setVariable refuses every id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.widget.EnhanceTabLayout;

/**
 * The Message tab (fragment_chat): its tabs, the clear actions (chats, calls) and the pager of the
 * conversations and the follows.
 */
public class FragmentChatBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tab_chat, 1);
        sViewsWithIds.put(R.id.tv_right, 2);
        sViewsWithIds.put(R.id.layout_refresh, 3);
        sViewsWithIds.put(R.id.tv_clear_call, 4);
        sViewsWithIds.put(R.id.vp_chat, 5);
    }

    public final EnhanceTabLayout tabLayout;
    public final TextView tvClear;
    public final TextView tvClearCall;
    public final ViewPager viewPager;
    public final LayoutSmartRefreshBinding refreshLayout;

    public FragmentChatBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tabLayout = (EnhanceTabLayout) bindings[1];
        tvClear = (TextView) bindings[2];
        tvClearCall = (TextView) bindings[4];
        viewPager = (ViewPager) bindings[5];
        // The nested binding is built from the view in slot 3, so that layout's views are reached
        // through refreshLayout rather than through fields of this class.
        refreshLayout = new LayoutSmartRefreshBinding(bindingComponent, (View) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only schedules a pass, and with no dirty flags here that pass changes nothing. The
        // nested refreshLayout binding is not invalidated from here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
