/*
 * Binds the watch screen's views from four variables: the top bar's DepositInfo, the
 * WatchViewModel, a keyword string and the WatchActivity that handles gift clicks. Each setter
 * stores its value, ORs its dirty bit and requests a rebind, and the constructor's invalidateAll
 * sets the full-rebind bit so the first pass applies everything. executeBindings snapshots and
 * clears the bits under the lock, then updates only the views whose masks match. It also keeps the
 * observation on the view model's userInfo LiveData in slot 0, whose changes come back through
 * onFieldChange. The gift button's listener sends clicks to onClick, which reads the activity when
 * the click happens.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.model.DepositInfo;
import app.social.WatchViewModel;
import app.databinding.callback.ClickListener;
import app.user.UserSummary;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.social.WatchActivity;

/**
 * Binds the watch screen. Dirty bits are 0x1 for userInfo LiveData content, 0x2 activity, 0x4
 * viewModel, 0x8 userModel, 0x10 keyword and 0x20 full rebind.
 */
public class WatchActivityBinding extends WatchBaseBinding implements ClickListener.ClickHandler {
  /**
   * Maps two view ids to slots 8 and 9; the constructor hands those slots to the base as the
   * RecyclerView and the SmartRefreshLayout.
   */
  public static final SparseIntArray sViewIdMap =  new SparseIntArray();
  static {
    sViewIdMap.put(2131231400, 8);
    sViewIdMap.put(2131231318, 9);
  }
  // views
  public final RelativeLayout mboundView0;
  public final NavCommonLayout navLayout;
  public final ImageView avatarImage;
  public final ImageView coverImage;
  public final TextView nameText;
  public final View divider;
  public final LinearLayout actionLayout;
  public final Button giftButton;

  // listeners
  public final View.OnClickListener mCallback7;

  public WatchActivityBinding(DataBindingComponent bindingComponent, View views) {
    // Ten slots: 0 to 7 are the tagged views assigned below, and 8 and 9 are found by id through
    // sViewIdMap.
    this(bindingComponent, views, mapBindings(bindingComponent, views, 10, null, sViewIdMap));
  }
  private WatchActivityBinding(DataBindingComponent bindingComponent, View views, Object[] bindings) {
    // One local field: slot 0 observes the userModel's userInfo LiveData.
    super(bindingComponent, views, 1
        , (RecyclerView) bindings[9]
        ,
        (SmartRefreshLayout) bindings[8]);
    this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
    this.navLayout = (NavCommonLayout) bindings[1];
        this.navLayout.setTag(null);
    this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
    this.coverImage = (ImageView) bindings[3];
        this.coverImage.setTag(null);
    this.nameText = (TextView) bindings[4];
        this.nameText.setTag(null);
    this.divider = (View) bindings[5];
        this.divider.setTag(null);
    this.actionLayout = (LinearLayout) bindings[6];
        this.actionLayout.setTag(null);
    this.giftButton = (Button) bindings[7];
        this.giftButton.setTag(null);
    views.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    mCallback7 = new ClickListener(this, 1);
    // Sets only 0x20, which every mask in executeBindings includes, so the first pass sets every
    // view and attaches the gift button listener built just above.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variable, Object variableValue) {
      boolean variableSet = true;
    // These ids must match the ones each setter passes to notifyPropertyChanged. Unknown ids
    // return false.
    if (19 == variable) {
        setActivity((WatchActivity) variableValue);
    }
    else if (12 == variable) {
        setViewModel((DepositInfo) variableValue);
    }
    else if (53 == variable) {
        setUserModel((WatchViewModel) variableValue);
    }
    else if (35 == variable) {
        setKeyword((String) variableValue);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(DepositInfo viewModel) {
    super.viewModel = viewModel;
    synchronized(this) {
        // Each setter ORs rather than assigns, so bits from earlier setters that no pass has
        // consumed yet stay set.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setActivity(WatchActivity activity) {
    // 0x2 is set and a rebind requested, but no mask in executeBindings includes 0x2, so that pass
    // changes no view; the activity is used only when onClick reads it.
    super.activity = activity;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }
  @Override
  public void setKeyword(String keyword) {
    super.keyword = keyword;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }
  @Override
  public void setUserModel(WatchViewModel userModel) {
    super.userModel = userModel;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists. Its change sets 0x1, which the 0x29 mask picks up to reload the cover
    // image.
    if (localFieldId != 0) {
        return false;
    }
    LiveData userModelUserInfo = (LiveData) object;
    // field id 0 stands for all properties
    if (fieldId == 0) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Fields are read after the flags are cleared, so a setter that runs during the pass sets a
    // fresh bit and triggers another pass that sees its value.
    DepositInfo viewModel = this.viewModel;
    WatchViewModel userModel = this.userModel;
    String keyword = this.keyword;
    UserSummary userModelUserInfoValue = null;
    User userModelUser = null;
    boolean hideWatchViews = false;

    // Mask 0x29 means userInfo, userModel or a full rebind. For example, a LiveData update sets
    // only 0x1, so the user and hideWatchViews are not recomputed and the 0x28 block below is
    // skipped.
    if ((dirtyFlags & 0x29L) != 0) {
            if ((dirtyFlags & 0x28L) != 0) {
                if (userModel != null) {
                    userModelUser = userModel.getUser();
                }
                // A missing model or missing user counts as not showing watch, so the divider and
                // action layout are hidden.
                hideWatchViews = !(userModelUser != null ? userModelUser.getShowWatch() : false);
            }
            LiveData<UserSummary> userModelUserInfo = null;
            if (userModel != null) {
                userModelUserInfo = userModel.getUserInfo();
            }
            // Registration runs on every such pass. It moves the observation to the current
            // model's LiveData, or drops it when there is none.
            updateLiveDataRegistration(0, userModelUserInfo);
            // An unset LiveData value leaves the cover image loaded with null.
            if (userModelUserInfo != null) {
                userModelUserInfoValue = userModelUserInfo.getValue();
            }
    }

    // Mask 0x24 means the top bar's DepositInfo changed or a full rebind is due. For example,
    // setViewModel sets 0x4, so only the top bar is rebound, and the user and LiveData work above
    // is skipped.
    if ((dirtyFlags & 0x24L) != 0) {
        NavBindingAdapter.bind(this.navLayout, viewModel);
    }
    // Runs under the same 0x28 mask that computed userModelUser and hideWatchViews, so their
    // defaults of null and false are never applied by a partial pass. For example, setUserModel
    // sets 0x8, which also matches 0x29, so the avatar, divider, action layout and cover image all
    // update.
    if ((dirtyFlags & 0x28L) != 0) {
        AvatarBindingAdapters.setAvatar(this.avatarImage, userModelUser);
        VisibilityAdapters.setGone(this.divider, hideWatchViews);
        VisibilityAdapters.setGone(this.actionLayout, hideWatchViews);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        // Uses the LiveData's current value even when only 0x8 is set, so a new view model's cover
        // shows at once without waiting for a change event.
        AvatarBindingAdapters.setAvatar(this.coverImage, userModelUserInfoValue);
    }
    // For example, setKeyword sets 0x10, and only this block matches, so only the name text
    // changes.
    if ((dirtyFlags & 0x30L) != 0) {
        TextViewBindingAdapter.setText(this.nameText, keyword);
    }
    if ((dirtyFlags & 0x20L) != 0) {
        // The listener is attached only on a full rebind; it is the same instance every time,
        // built once in the constructor.
        this.giftButton.setOnClickListener(mCallback7);
    }
  }

  /**
   * Reads the activity at click time, so clicks before setActivity are ignored.
   */
  @Override
  public final void onClick(int sourceId, View view) {
    // Only a non-null activity is used; the source id from the ClickListener is not checked, since
    // this binding creates just one listener, with id 1.
    WatchActivity activity = this.activity;
    // activity != null
    boolean activityJavaLangObjectNull = false;

    activityJavaLangObjectNull = (activity) != (null);
    if (activityJavaLangObjectNull) {
        activity.getGiftViewModel().showGiftPanel();
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
