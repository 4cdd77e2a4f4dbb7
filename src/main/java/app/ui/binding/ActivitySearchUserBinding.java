/*
 * Binds the user search screen: a top-bar title, a keyword field with two-way binding to
 * SearchUserViewModel, a search button and an included refresh layout. Setters store a variable,
 * set its dirty bit and ask for a rebind. executeBindings writes the title and keyword, attaches
 * the text watcher and button listener on the invalidate-all pass, and then runs the included
 * binding. Typing goes back to the view model through the inverse listener, and the button
 * refreshes the view model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.ClickListener;
import app.livechat.shared.core.user.SearchUserViewModel;
import app.model.DepositInfo;
import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.user.SearchUserActivity;

/**
 * Binds activity_search_user: the title of the top bar, the keyword typed (written back to the
 * view model as it changes), the search button (a refresh of the view model's list) and the list
 * (refreshLayout, the included layout_smart_refresh).
 */
public class ActivitySearchUserBinding extends ViewDataBinding implements ClickListener.ClickHandler {
    /**
     * 5 is the number of binding slots; the include below fills slot 4 of the root (index 0) with
     * the refresh layout's binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

    static {
        sIncludes.setIncludes(0, new String[] {"layout_smart_refresh"}, new int[] {4},
                new int[] {R.layout.layout_smart_refresh});
    }

    public final LinearLayout rootLayout;
    public final TextView tvTitle;
    public final EditText etKeyword;
    public final Button btnSearch;
    /**
     * This is a child binding, so invalidation, pending checks and execution are all passed on to
     * it.
     */
    public final LayoutSmartRefreshBinding refreshLayout;

    protected SearchUserActivity mClickHandler;
    protected SearchUserViewModel mViewModel;
    protected DepositInfo mTopBar;

    private final View.OnClickListener mCallbackSearch;

    /** @={viewModel.keyword}: the typed text goes back to the view model. */
    private final InverseBindingListener etKeywordTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            SearchUserViewModel model = mViewModel;
            if (model != null) {
                model.setKeyword(etKeyword.getText().toString());
            }
        }
    };

    // dirty flags: 0x1 clickHandler, 0x2 viewModel, 0x4 topBar, 0x8 invalidate all
    private long mDirtyFlags = -1;

    public ActivitySearchUserBinding(DataBindingComponent bindingComponent, View root) {
        // No id map: slots 0 to 3 come from tags and slot 4 from the include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private ActivitySearchUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.etKeyword = (EditText) bindings[2];
        this.etKeyword.setTag(null);
        this.btnSearch = (Button) bindings[3];
        this.btnSearch.setTag(null);
        this.refreshLayout = (LayoutSmartRefreshBinding) bindings[4];
        // Registering the child ties its lifecycle and rebinds to this binding.
        setContainedBinding(this.refreshLayout);
        setRootTag(root);
        mCallbackSearch = new ClickListener(this, 1);
        invalidateAll();
    }

    public SearchUserActivity getClickHandler() {
        return mClickHandler;
    }

    public SearchUserViewModel getViewModel() {
        return mViewModel;
    }

    public DepositInfo getTopBar() {
        return mTopBar;
    }

    public void setClickHandler(SearchUserActivity clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setViewModel(SearchUserViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * setVariable never routes here and no property is notified, so the top bar is only set by
     * calling this method directly.
     */
    public void setTopBar(DepositInfo topBar) {
        this.mTopBar = topBar;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The child is invalidated as well, so the first pass also fills the refresh layout.
        refreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts too, so executePendingBindings is not skipped while
        // only the child is dirty.
        return refreshLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 19 is the click handler and 41 the view model; other ids, the top bar included,
        // return false.
        if (19 == variableId) {
            setClickHandler((SearchUserActivity) variable);
            return true;
        } else if (41 == variableId) {
            setViewModel((SearchUserViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchUserViewModel model = this.mViewModel;
        DepositInfo bar = this.mTopBar;
        // 0xc is the top-bar bit 0x4 or the 0x8 bit; a null top bar clears the title.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, bar == null ? null : bar.getTitle());
        }
        // 0xa is the view model bit 0x2 or 0x8; the click handler bit 0x1 reaches no view.
        if ((dirtyFlags & 0xaL) != 0) {
            // TextViewBindingAdapter.setText returns early when the text is unchanged, so writing
            // back a keyword the user just typed does not reset the field.
            TextViewBindingAdapter.setText(this.etKeyword, model == null ? null : model.getKeyword());
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the inverse listener is given; the before, on and after callbacks are null.
            TextViewBindingAdapter.setTextWatcher(this.etKeyword, null, null, null, etKeywordTextAttrChanged);
            this.btnSearch.setOnClickListener(mCallbackSearch);
        }
        // The child runs after this binding's own views, on every pass.
        executeBindingsOn(refreshLayout);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Any click id leads here; the only callback is the search button, which refreshes the
        // view model's list and does nothing when none is bound.
        SearchUserViewModel model = this.mViewModel;
        if (model != null) {
            model.refresh();
        }
    }
}
