/*
 * Binds the user home's menu rows to a UserHomeUiState and routes their clicks to a
 * UserHomeActivity. The public constructor resolves nine views with mapBindings. The private one
 * stores them, clears their lookup tags, builds one ClickListener per action and calls
 * invalidateAll. setActivity and setViewModel set dirty bits and request a rebind. executeBindings
 * attaches the listeners on a full rebind and sets the name and the follow and chat rows'
 * visibility from the view model. A click arrives in onClick with its action id and acts on
 * whatever activity is bound at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.social.ShareDialog;
import tech.telbebex.livechat.app.share.ShareListener;
import app.databinding.callback.ClickListener;
import app.user.ToggleFollowJob;
import app.user.UserHomeUiState;
import app.user.UserHomeViewModel;
import app.util.ActivityLauncher;
import tech.telbebex.livechat.app.api.user.HomeData;
import tech.telbebex.livechat.app.user.UserHomeActivity;

/**
 * Binds the user home's menu. The follow and chat rows follow the view model, and four click
 * actions route back through onClick.
 */
public class DialogComplaintBindingImpl extends DialogComplaintBinding implements ClickListener.ClickHandler {
    /**
     * Dirty bits are 1 for the activity, 2 for the view model and 4 for a full rebind. All bits
     * start set until the constructor's invalidateAll replaces them with 4.
     */
    public long dirtyFlags = -1L;

    /**
     * Slot 0 is the root layout. No expression writes to it, and only its tag is cleared.
     */
    public final LinearLayout rootLayout;
    /**
     * Built once in the constructor and attached by executeBindings on a full rebind. Each one
     * carries this binding and a fixed action id.
     */
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener followClickListener;
    public final View.OnClickListener chatClickListener;
    public final View.OnClickListener shareClickListener;

    public DialogComplaintBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are nine view slots. Slot 8 comes from viewIndices and the rest are found by
        // mapBindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIndices));
    }

    // Receives the views found once by mapBindings, before the super constructor runs
    private DialogComplaintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to arguments as 7 back, 8 layout, 3 chat, 6 share, 1 follow, 4 name, 2 follow
        // tip and 5 chat tip.
        super(bindingComponent, root, 0, (LinearLayout) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[3], (LinearLayout) bindings[6],
                (LinearLayout) bindings[1], (TextView) bindings[4], (View) bindings[2], (View) bindings[5]);
        // Clears the tag that mapBindings used to locate each view.
        this.backLayout.setTag(null);
        this.followLayout.setTag(null);
        this.chatLayout.setTag(null);
        this.shareLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.followTipLayout.setTag(null);
        this.chatTipLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // These ids are the action numbers onClick switches on: 4 back, 2 follow, 3 chat, 1 share.
        this.backClickListener = new ClickListener(this, 4);
        this.followClickListener = new ClickListener(this, 2);
        this.chatClickListener = new ClickListener(this, 3);
        this.shareClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a setter that runs meanwhile marks a
            // fresh pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String viewModelUserName = null;
        // Read once, so the pass works on one view model even if setViewModel runs during it.
        UserHomeUiState viewModel = this.viewModel;
        boolean isFollowedGone = false;
        boolean isChatGone = false;
        // Mask 6 means view model or full rebind. The activity bit 1 on its own updates no view.
        long dirtyFlags1 = dirtyFlags & 6L;
        boolean isFollowedGone2;
        boolean viewModelIsFollowed;
        if (dirtyFlags1 != 0L) {
            // With a null view model both values stay false, so the follow and chat rows show and
            // the name is set to null.
            if (viewModel != null) {
                isFollowedGone = viewModel.isFollowed;
                isChatGone = viewModel.isMe;
                viewModelUserName = viewModel.userName;
            }

            // Despite the names, isFollowedGone2 is true when the user is not followed, and
            // viewModelIsFollowed is true when the page is not the viewer's own.
            isFollowedGone2 = !isFollowedGone;
            viewModelIsFollowed = !isChatGone;
        } else {
            isFollowedGone2 = false;
            viewModelIsFollowed = false;
        }

        // The listeners are fixed objects, so they are attached only on a full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            this.backLayout.setOnClickListener(this.backClickListener);
            this.followLayout.setOnClickListener(this.followClickListener);
            this.chatLayout.setOnClickListener(this.chatClickListener);
            this.shareLayout.setOnClickListener(this.shareClickListener);
        }

        // Uses the same mask as the read step, so the locals filled in that branch are the ones
        // written here.
        if (dirtyFlags1 != 0L) {
            // Example: with isFollowed true and isMe false, the follow row and its tip get false
            // and the chat row and its tip get true.
            VisibilityAdapters.setVisible(this.followLayout, isFollowedGone2);
            VisibilityAdapters.setVisible(this.chatLayout, viewModelIsFollowed);
            TextViewBindingAdapter.setText(this.nameText, viewModelUserName);
            VisibilityAdapters.setVisible(this.followTipLayout, isFollowedGone2);
            VisibilityAdapters.setVisible(this.chatTipLayout, viewModelIsFollowed);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, since bit 4 alone already drives every view update in
            // executeBindings.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object var) {
        boolean variableSet = true;
        // Ids must match the ones the setters pass to notifyPropertyChanged. Any other id returns
        // false.
        if (19 == variableId) {
            this.setActivity((UserHomeActivity)var);
        } else if (41 == variableId) {
            this.setViewModel((UserHomeUiState)var);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setActivity(UserHomeActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // The activity is read only when a click arrives, so this bit starts a rebind that
            // changes no view.
            this.dirtyFlags |= 1L;
        }

        // 19 matches the id that setVariable accepts for the activity.
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setViewModel(UserHomeUiState ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * The slot map from layout view id to index for mapBindings. It holds only R.id.layout at slot
     * 8, filled by the static block at the end of the class.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change is ever
        // reported.
        return false;
    }

    @Override
    public final void onClick(int actionId, View view) {
        // Every action does nothing while no activity is bound.
        UserHomeActivity activity1;
        switch(actionId) {
            case 1:
                activity1 = this.activity;
                if (activity1 != null) {
                    // Closes the menu before the share dialog is opened.
                    activity1.dismissMenu();
                    // Each share click stores a new ShareDialog in the activity's shareDialog,
                    // replacing any earlier one.
                    ShareListener shareListener = activity1.shareListener;
                    (activity1.shareDialog = new ShareDialog(activity1, shareListener)).show();
                }
                break;
            case 2:
                activity1 = this.activity;
                if (activity1 != null) {
                    activity1.dismissMenu();
                    // Runs a ToggleFollowJob for the shown user through the view model's launch.
                    // userId is captured before the lambda, so the job uses the id read at click
                    // time.
                    UserHomeViewModel vm = activity1.getViewModel();
                    HomeData homeData = activity1.userHomeData;
                    // The user id is read from userHomeData, which must be set before the follow
                    // row is tapped.
                    String userId = homeData.getUser().getId();
                    vm.launch(false, continuation -> new ToggleFollowJob(vm, userId).invoke(continuation));
                }
                break;
            case 3:
                activity1 = this.activity;
                if (activity1 != null) {
                    activity1.dismissMenu();
                    HomeData homeData = activity1.userHomeData;
                    // Like the follow action, this dereferences userHomeData and its user before
                    // opening the chat by id.
                    ActivityLauncher.openChat(homeData.getUser().getId());
                }
                break;
            case 4:
                activity1 = this.activity;
                if (activity1 != null) {
                    // Action 4 only dismisses the menu.
                    activity1.dismissMenu();
                }
        }
    }

    static {
        // Static initializers run in text order, so viewIndices already exists here, and the map
        // is filled before any constructor uses it.
        viewIndices.put(R.id.layout, 8);
    }
}
