/*
 * Binds a tab screen header made of a tab layout, indicator, bottom line, view pager and two image
 * buttons. One button and its divider show only for a user whose isLiver is true. setUser (or
 * setVariable) stores the User and sets dirty bit 0, and invalidateAll sets bit 1. executeBindings
 * clears the flags under the lock, then attaches the click listeners and applies the visibility.
 * Clicks reach onClick through ClickListener objects carrying ids 1 and 2. Each id starts an
 * activity from the front activity or, when there is none, from the application context.
 */
package app.ui.binding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import app.core.context.AppContext;
import app.databinding.callback.ClickListener;
import app.logging.Logger;
import app.util.ActivityTracker;

import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.user.FindBoyActivity;
import tech.telbebex.livechat.app.user.SearchUserActivity;
import tech.telbebex.livechat.app.widget.EnhanceTabLayout;

public class SearchTabBinding extends HomeFragmentBinding implements ClickListener.ClickHandler {

    /**
     * Maps layout view ids to binding slots 4 to 7. This lets mapBindings place views that have an
     * id but no binding expression. The slots match the casts passed to the superclass.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btm_line, 4);
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.tab, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }

    // views
    public final android.widget.RelativeLayout rlRoot;
    public final android.view.View findBoyDivider;
    public final android.widget.ImageView ivFindBoy;
    public final android.widget.ImageView ivSearch;

    // listeners
    public final android.view.View.OnClickListener mCallbackFindBoy;
    public final android.view.View.OnClickListener mCallbackSearch;

    // state: bit 0 user, bit 1 invalidate all
    public long mDirtyFlags = -1;

    public SearchTabBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the root, 1 to 3 are the search image, divider and find image, and 4
        // to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private SearchTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                0,
                (EnhanceTabLayout) bindings[6], // tab
                (LinearLayout) bindings[5], // indicator
                (View) bindings[4], // btm_line
                (ViewPager) bindings[7]); // view_pager

        // bind to root
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);

        // bind to views
        this.ivSearch = (ImageView) bindings[1];
        ivSearch.setTag(null);
        this.findBoyDivider = (View) bindings[2];
        findBoyDivider.setTag(null);
        this.ivFindBoy = (ImageView) bindings[3];
        ivFindBoy.setTag(null);

        setRootTag(root);

        // listeners
        mCallbackFindBoy = new ClickListener(this, 2);
        // Each ClickListener carries the id that onClick switches on: 2 starts FindBoyActivity and
        // 1 starts SearchUserActivity.
        mCallbackSearch = new ClickListener(this, 1);

        // Sets bit 1 so the first pass attaches the listeners and applies the user visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing them. Bit 1 alone still covers the user work,
            // because executeBindings masks that work with 0x3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only id 14 is accepted. It is routed through setUser so both paths mark the same dirty
        // bit and notify the same property.
        if (14 == variableId) {
            setUser((User) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setUser(User user) {
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User user = this.user;
        boolean userLiver = false;
        // User work runs when either bit is set, because invalidate-all must also redraw the user
        // part.
        long userFlags = dirtyFlags & 0x3L;

        if (userFlags != 0) {
            // read user.liver
            if (user != null) {
                // A null user leaves userLiver false, which later hides the button and its
                // divider.
                userLiver = user.isLiver();
            }
        }
        // The listeners never change, so they are attached only on invalidate-all. A user change
        // alone skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivSearch.setOnClickListener(this.mCallbackSearch);
            this.ivFindBoy.setOnClickListener(this.mCallbackFindBoy);
        }
        if (userFlags != 0) {
            // Both views are gone unless isLiver is true. For example, a user returning false
            // gives setGone(view, true) for each.
            VisibilityAdapters.setGone(this.findBoyDivider, !userLiver);
            VisibilityAdapters.setGone(this.ivFindBoy, !userLiver);
        }
    }

    // callbacks
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Ids other than 1 and 2 match no case and do nothing.
        switch (sourceId) {
            case 2: {
                // fall back to the application context when no activity is in front
                Context context;
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                // The warning, the context choice and the NEW_TASK flag each repeat the same check
                // for a current activity.
                if (ActivityTracker.getCurrentActivity() == null) {
                    Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", FindBoyActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, FindBoyActivity.class);
                if (ActivityTracker.getCurrentActivity() == null) {
                    // An activity start from the application context requires this flag, so it is
                    // added only when no activity is tracked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The activity is started first and its class name is logged at verbose level only
                // afterwards.
                context.startActivity(intent);
                Logger.logVerbose("start activity: %s", FindBoyActivity.class.getSimpleName());
                break;
            }
            // Same steps as id 2, but the target is SearchUserActivity.
            case 1: {
                // fall back to the application context when no activity is in front
                Context context;
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", SearchUserActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, SearchUserActivity.class);
                // Added for the same reason as in the id 2 branch: a start from the application
                // context needs a new task.
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                Logger.logVerbose("start activity: %s", SearchUserActivity.class.getSimpleName());
                break;
            }
        }
    }
}
