/*
 * Wires a message tabs header in which two tab rows open screens on click and an icon is shown or
 * hidden by the showTabs variable. setShowTabs stores the Boolean, sets bit 0x1 and asks for a
 * rebind; invalidateAll sets bit 0x2, which also attaches the click listeners. onClick switches on
 * the source id carried by each ClickListener: id 1 opens the service chat, and id 2 starts
 * GroupMessageActivity from whichever context is available.
 */
package app.ui.binding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.viewpager.widget.ViewPager;

import app.core.context.AppContext;
import app.databinding.callback.ClickListener;
import app.logging.Logger;
import app.util.ActivityLauncher;
import app.util.ActivityTracker;
import tech.telbebex.livechat.app.social.GroupMessageActivity;
import tech.telbebex.livechat.app.widget.EnhanceTabLayout;

public class MessageTabsBinding extends TabLayoutBinding implements ClickListener.ClickHandler {
    /**
     * Maps three view ids to slots 4, 5 and 6, which the superclass receives as a TextView, an
     * EnhanceTabLayout and a ViewPager.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final LinearLayout firstTab;
    public final LinearLayout secondTab;
    public final LinearLayout thirdTab;
    public final ImageView wechatIcon;
    /**
     * mCallback6 carries source id 2 and is set on thirdTab, while mCallback7 carries id 1 and is
     * set on secondTab; firstTab gets no listener.
     */
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback7;

    static {
        sViewsWithIds.put(2131231087, 4);
        sViewsWithIds.put(2131231012, 5);
        sViewsWithIds.put(2131231596, 6);
    }

    public MessageTabsBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: four views found by index and three found through the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private MessageTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EnhanceTabLayout) bindings[5]
                , (TextView) bindings[4]
                , (ViewPager) bindings[6]
        );
        this.mDirtyFlags = -1L;
        this.firstTab = (LinearLayout) bindings[0];
        this.firstTab.setTag(null);
        this.secondTab = (LinearLayout) bindings[1];
        this.secondTab.setTag(null);
        this.thirdTab = (LinearLayout) bindings[2];
        this.thirdTab.setTag(null);
        this.wechatIcon = (ImageView) bindings[3];
        this.wechatIcon.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback6 = new ClickListener(this, 2);
        this.mCallback7 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (40 == variableId) {
            // The cast accepts a Boolean or null, and null later reads as false.
            setShowTabs((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showTabs = mShowTabs;
        boolean hideIcon = false;
        // Set when showTabs changed or when a full rebind was requested.
        long showTabsDirty = 0x3L & dirtyFlags;

        if (showTabsDirty != 0) {
            // safeUnbox turns a null Boolean into false, so null or FALSE gives hideIcon true and
            // only TRUE gives false; the outer call only unboxes a result that is already
            // computed.
            hideIcon = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(showTabs));
        }
        // Only the full-rebind bit attaches the tab listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.secondTab.setOnClickListener(mCallback7);
            this.thirdTab.setOnClickListener(mCallback6);
        }
        if (showTabsDirty != 0) {
            // wechatIcon gets the negated flag, so it follows showTabs inversely on each pass that
            // sees bit 0x1 or 0x2.
            VisibilityAdapters.setGone(this.wechatIcon, hideIcon);
        }
    }

    // callbacks implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 2: {
                // fall back to the application context when no activity is in front
                Context context;
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    // The warning names the target activity class.
                    Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", GroupMessageActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, GroupMessageActivity.class);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK, so the flag is added when no current activity is found.
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                Logger.logVerbose("start activity: %s", GroupMessageActivity.class.getSimpleName());
                break;
            }
            case 1: {
                // The second tab opens the customer-service chat.
                ActivityLauncher.openServiceChat();
                break;
            }
        }
    }

    @Override
    public void setShowTabs(Boolean showTabs) {
        // The value is stored before the bit is set, so a pass started by requestRebind reads the
        // new value.
        this.mShowTabs = showTabs;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

}
