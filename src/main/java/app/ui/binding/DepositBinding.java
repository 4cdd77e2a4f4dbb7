/*
 * Binds the deposit screen's layout to three variables: a DepositActivity, a DepositInfo and a
 * DepositViewModel. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits and pushes only the affected values
 * into the views, reading the current user from AppData along with the view model. Three buttons
 * carry ClickListener callbacks, and onClick routes each one to DepositActivity.startDeposit with
 * 1, 2 or 3.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tech.telbebex.livechat.app.api.money.DepositConfig;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.app.AppData;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.money.DepositActivity;
import tech.telbebex.livechat.app.widget.AutoHeightViewPager;
import tech.telbebex.livechat.app.widget.EnhanceTabLayout;
import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.money.DepositViewModel;

/**
 * 支付页面
 */
public class DepositBinding extends DepositBindingBase implements ClickListener.ClickHandler {

    /**
     * Maps view ids to slots 7, 8 and 9 of the bindings array, for views that mapBindings finds by
     * id rather than by binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The constructor's invalidateAll replaces the initial -1 with 0x8. That value alone runs
     * every branch of executeBindings, because each mask there (0xc, 0xa and 0x8) includes it.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout mboundView0;
    public final NavCommonLayout mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final Button mboundView4;
    public final Button mboundView5;
    public final Button mboundView6;

    /**
     * Callbacks for mboundView5, mboundView6 and mboundView4, in that order. They are built with
     * the ids 2, 3 and 1 that onClick switches on.
     */
    public final View.OnClickListener mCallback29;
    public final View.OnClickListener mCallback30;
    public final View.OnClickListener mCallback28;

    static {
        sViewsWithIds.put(2131231557, 7);
        sViewsWithIds.put(2131231475, 8);
        sViewsWithIds.put(2131231593, 9);
    }

    public DepositBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private DepositBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 8, 7 and 9 go to the base class. A local field count of 0 means no observable
        // fields are watched, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (EnhanceTabLayout) bindings[8],
                (View) bindings[7],
                (AutoHeightViewPager) bindings[9]);

        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (NavCommonLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.mCallback29 = new ClickListener(this, 2);
        this.mCallback30 = new ClickListener(this, 3);
        this.mCallback28 = new ClickListener(this, 1);
        // Must come after the listeners are built, because the full pass it schedules attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell that this layout has no such variable.
        // A value of the wrong type for a known id fails at the cast.
        if (19 == variableId) {
            setActivity((DepositActivity) variable);
        } else if (12 == variableId) {
            setDepositInfo((DepositInfo) variable);
        } else if (53 == variableId) {
            setViewModel((DepositViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDepositInfo(DepositInfo DepositInfo) {
        this.mDepositInfo = DepositInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setActivity(DepositActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            // Bit 0x1 is in none of the masks in executeBindings, so a new activity changes no
            // view. onClick reads mActivity at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DepositViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DepositInfo depositInfo = mDepositInfo;
        String viewModelTitle = null;
        boolean viewModelConfigGetEnableAl = false;
        boolean viewModelConfigGetEnableWe = false;
        String userBuyCoinStr = null;
        DepositViewModel viewModel = mViewModel;
        DepositConfig viewModelConfig = null;
        User user = null;

        // Mask 0xc is the view model bit 0x4 or full refresh. With a null view model nothing is
        // read, not even the current user, so both texts stay null and both enable flags stay
        // false.
        if ((dirtyFlags & 0xcL) != 0) {

            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.title;
                // read AppData.getCurrentUser()
                user = AppData.INSTANCE.getCurrentUser();
                // read viewModel.config
                viewModelConfig = viewModel.getConfig();
            }

            // The current user is read only in this branch. A change to it reaches mboundView3
            // only when the view model is set again or everything is invalidated.
            if (user != null) {
                // read user.buyCoinStr
                userBuyCoinStr = user.getBuyCoinStr();
            }

            if (viewModelConfig != null) {
                // read viewModel.config.enableAlipay
                viewModelConfigGetEnableAl = viewModelConfig.getEnableAlipay();
                // read viewModel.config.enableWechat
                viewModelConfigGetEnableWe = viewModelConfig.getEnableWechat();
            }
        }
        // Mask 0xa is the depositInfo bit 0x2 or full refresh. bind receives depositInfo even when
        // it is null.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView1.bind(depositInfo);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
            TextViewBindingAdapter.setText(this.mboundView3, userBuyCoinStr);
            // Each button gets its negated enable flag. For example, enableAlipay true passes
            // false for mboundView4, while a null config passes true for both mboundView4 and
            // mboundView5.
            VisibilityAdapters.setGone(this.mboundView4, !viewModelConfigGetEnableAl);
            VisibilityAdapters.setGone(this.mboundView5, !viewModelConfigGetEnableWe);
        }
        // Only invalidateAll sets 0x8, so the three listeners are attached on the first pass and
        // are not re-attached by ordinary setter changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView4.setOnClickListener(mCallback28);
            this.mboundView5.setOnClickListener(mCallback29);
            this.mboundView6.setOnClickListener(mCallback30);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        // Each case reads mActivity once into a local, so the null check and startDeposit use the
        // same reference. A click before any activity is set does nothing, and any other id
        // matches no case.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                DepositActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.startDeposit(1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                DepositActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.startDeposit(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                DepositActivity activity = mActivity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.startDeposit(3);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): depositInfo
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
