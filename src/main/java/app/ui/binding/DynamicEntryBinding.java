/*
 * Binds a layout whose create-post row is shown or hidden from the bound User, and which opens
 * DynamicCreateActivity when that row is tapped. Setters record which inputs changed as bits in
 * dirtyFlags and request a rebind. executeBindings later copies and clears those bits under the
 * same lock and touches only the views whose inputs changed. Bit 0x1 marks the user and bit 0x2 a
 * full invalidation, which the constructor triggers so that the first pass wires the click
 * listener.
 */
package app.ui.binding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.core.context.AppContext;
import app.util.ActivityTracker;
import app.databinding.callback.ClickListener;
import app.logging.Logger;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.social.dynamic.DynamicCreateActivity;
import tech.telbebex.livechat.app.widget.EnhanceTabLayout;

@SuppressWarnings("unchecked")
public class DynamicEntryBinding extends AbstractDynamicEntryBinding implements ClickListener.ClickHandler {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Keyed by view resource id, each entry names the slot of the array filled by mapBindings;
    // slots 2 to 4 are then handed to the superclass constructor below.
    sViewsWithIds.put(2131231575, 2);
    sViewsWithIds.put(2131231011, 3);
    sViewsWithIds.put(2131231594, 4);
  }

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final LinearLayout createPostLayout;
  // callbacks
  @NonNull
  public final View.OnClickListener createPostClickListener;

  /**
   * Starts at -1, but the constructor's invalidateAll replaces that with 0x2. Bit 0x1 means the
   * user changed and 0x2 means rebind everything. It is read and written only while holding this
   * object's monitor.
   */
  public long dirtyFlags = -1L;

  public DynamicEntryBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the length of the bindings array; slots 0 and 1 become the two layouts declared above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DynamicEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (EnhanceTabLayout) bindings[3], (View) bindings[2],
        (ViewPager) bindings[4]);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    createPostLayout = (LinearLayout) bindings[1];
    createPostLayout.setTag(null);
    // Stores this binding on the root view under the library's dataBinding id, so it can be found
    // again from that view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Source id 1 comes back into onClick, which ignores it because this layout has a single
    // clickable source.
    createPostClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // start from the current activity, or from the application context in a new task
    Context context;
    if (ActivityTracker.getCurrentActivity() != null) {
      context = ActivityTracker.getCurrentActivity();
    } else {
      context = AppContext.getContext();
    }
    // Logs a warning naming the target class when no activity is current.
    if (ActivityTracker.getCurrentActivity() == null) {
      Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", DynamicCreateActivity.class.getSimpleName());
    }
    Intent intent = new Intent(context, DynamicCreateActivity.class);
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
    // context, so the flag is added exactly in the case that uses the application context.
    if (ActivityTracker.getCurrentActivity() == null) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
    Logger.logVerbose("start activity: %s", DynamicCreateActivity.class.getSimpleName());
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 14 is the only variable id this layout accepts; any other id returns false so the caller
    // knows the value was not consumed.
    if (14 == variableId) {
      setUser((User) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(@Nullable User User) {
    this.mUser = User;
    // The bit is set under the same lock that executeBindings uses to copy and clear it, so a
    // change made during a pass is kept for the next pass.
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing happen in one locked step; a setter that runs after this point marks
      // bits for a new pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean user1 = false;
    User user = this.mUser;

    // Mask 0x3 matches when the user changed or everything is invalid. Example: a null user or a
    // non-liver gives user1 = true, and a liver gives false; that value goes to setGone below.
    if ((dirtyFlags & 0x3L) != 0) {
      if (user != null) {
        user1 = user.isLiver();
      }
      user1 = !user1;
    }
    // The listener object never changes, so it is attached only on a full invalidation.
    if((dirtyFlags & 0x2L) != 0) {
      this.createPostLayout.setOnClickListener(createPostClickListener);
    }

    if((dirtyFlags & 0x3L) != 0) {
      VisibilityAdapters.setGone(this.createPostLayout, user1);
    }

  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x2 alone already matches both masks in
        // executeBindings.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
