/*
 * Wires the rank screen's four period buttons to RankActivity.selectTab, while the views
 * themselves come from the superclass. The constructor maps 14 views, hands slots 1 to 13 to the
 * superclass and keeps the root and slot 5 locally. executeBindings attaches the four click
 * listeners on the invalidate-all pass. onClick then reads the current activity at click time, so
 * the activity may be set before or after that pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import tech.telbebex.livechat.app.social.RankActivity;
import app.databinding.callback.ClickListener;

/**
 * Binds activity_rank: the four period tabs (a tap shows that page), my place, and the pager of the ranked lists; activity is variable 19.
 */
public class ActivityRankBinding extends RankBinding implements ClickListener.ClickHandler {
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
    }
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout layout;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRankBinding(DataBindingComponent bindingComponent, View root) {
        // All 14 slots come from layout tags, since sViewIdMap is empty.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewIdMap));
    }

    private ActivityRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order fixes which slot is which: 1 to 4 are the buttons, 5 the layout, 6 to
        // 8 the texts, 9 to 12 the tab indicators and 13 the pager.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1], (android.widget.Button) bindings[2], (android.widget.Button) bindings[3], (android.widget.Button) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (View) bindings[9], (View) bindings[10], (View) bindings[11], (View) bindings[12], (androidx.viewpager.widget.ViewPager) bindings[13]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.weekButton.setTag(null);
        this.monthButton.setTag(null);
        this.totalButton.setTag(null);
        this.allButton.setTag(null);
        // Slot 5 is passed to the superclass and also kept in this field, so both refer to the
        // same LinearLayout.
        this.layout = (android.widget.LinearLayout) bindings[5];
        this.layout.setTag(null);
        this.rankTitleText.setTag(null);
        this.rankValueText.setTag(null);
        this.rankNumberText.setTag(null);
        this.tabIndicatorOne.setTag(null);
        this.tabIndicatorTwo.setTag(null);
        this.tabIndicatorThree.setTag(null);
        this.tabIndicatorFour.setTag(null);
        this.contentPager.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Ids 1 to 4 map to tab indexes 0 to 3 in onClick, e.g. the month button's id 2 selects
        // tab 1.
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 activity and 0x2 invalidate all; the constructor replaces the all-ones
            // start with 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 19 is accepted; a value that is not a RankActivity fails in the cast.
        if (19 == variableId) {
            setActivity((RankActivity) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setActivity(@Nullable RankActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            // The activity bit drives no view, because the listeners look the activity up when
            // clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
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
        RankActivity activity = mActivity;
        // Listeners are attached only on the invalidate-all pass; a later setActivity needs no
        // rebind for them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.weekButton.setOnClickListener(mCallback1);
            this.monthButton.setOnClickListener(mCallback2);
            this.totalButton.setOnClickListener(mCallback3);
            this.allButton.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId minus one is the tab index passed to selectTab.
        switch (sourceId) {
            case 1: {
                // A click before any activity is set is ignored.
                if (mActivity != null) mActivity.selectTab(0);
                break;
            }
            case 2: {
                if (mActivity != null) mActivity.selectTab(1);
                break;
            }
            case 3: {
                if (mActivity != null) mActivity.selectTab(2);
                break;
            }
            case 4: {
                if (mActivity != null) mActivity.selectTab(3);
                break;
            }
            default:
                break;
        }
    }
}
