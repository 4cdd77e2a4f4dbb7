/*
 * Shows one search result: the avatar, the nickname, an id line and an add-friend button that is
 * hidden for users already marked as friends. The user and the SearchUserActivity are set through
 * setFollowUser and setActivity, directly or by setVariable with ids 47 and 19. executeBindings
 * fills the views from the user when bit 0x1 or the full bit 0x4 is set, and attaches the button's
 * click listener only on a full rebind. A tap goes through ClickListener to onClick, which asks
 * the activity's view model to add the user as a friend.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.ClickListener;
import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.user.SearchUserActivity;

/**
 * Binds item_search_user: a found user (variable 47) and the screen (variable 19). "添加好友" shows
 * only for someone not yet a friend and adds them through the screen's view model.
 */
public class ItemSearchUserBinding extends ViewDataBinding implements ClickListener.ClickHandler {
    public final LinearLayout rootLayout;
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvId;
    public final Button btnAddFriend;

    protected User followUser;
    protected SearchUserActivity activity;

    private final View.OnClickListener mCallbackAdd;

    // dirty flags: 0x1 followUser, 0x2 activity, 0x4 invalidate all
    private long mDirtyFlags = -1;

    public ItemSearchUserBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots with no id map: the root and four tagged children, read by position in the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemSearchUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivAvatar = (ImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.tvNickname = (TextView) bindings[2];
        this.tvNickname.setTag(null);
        this.tvId = (TextView) bindings[3];
        this.tvId.setTag(null);
        this.btnAddFriend = (Button) bindings[4];
        this.btnAddFriend.setTag(null);
        setRootTag(root);
        // Built once and reused across rebinds; the source id 1 is passed back to onClick and not
        // checked there.
        mCallbackAdd = new ClickListener(this, 1);
        invalidateAll();
    }

    public void setFollowUser(User followUser) {
        this.followUser = followUser;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public void setActivity(SearchUserActivity activity) {
        // The activity is never drawn into a view; it is read only when the button is tapped, so
        // its bit alone changes nothing on screen.
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls in both masks in executeBindings, so it re-attaches the click listener and
            // also redraws the user views.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        if (47 == variableId) {
            setFollowUser((User) variable);
            return true;
        } else if (19 == variableId) {
            setActivity((SearchUserActivity) variable);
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
        User user = this.followUser;
        // The listener object never changes, so attaching it on full rebinds is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnAddFriend.setOnClickListener(mCallbackAdd);
        }
        // 0x5 covers the user bit and the full bit; unlike the null checks that skip, a null user
        // here clears the texts and hides the button.
        if ((dirtyFlags & 0x5L) != 0) {
            // Passes a null address when there is no user, together with a placeholder drawable
            // taken from the view's context.
            ImageBindingAdapters.loadImage(this.ivAvatar, user == null ? null : user.getAvatar(),
                    this.ivAvatar.getContext().getDrawable(R.drawable.ic_photo_placeholder));
            TextViewBindingAdapter.setText(this.tvNickname, user == null ? null : user.getNickname());
            // Example: a user whose getId() returns 42 is shown as "ID: 42".
            TextViewBindingAdapter.setText(this.tvId, user == null ? null : "ID: " + user.getId());
            // Hidden when there is no user or isFriend() is true, so the button shows only for a
            // loaded user who is not yet a friend.
            VisibilityAdapters.setGone(this.btnAddFriend, user == null || user.isFriend());
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both are read at tap time, so a user or activity set after the last rebind is still the
        // one used.
        User user = this.followUser;
        SearchUserActivity activity = this.activity;
        // A tap while either is missing does nothing.
        if (user != null && activity != null) {
            activity.getViewModel().addFriend(user);
        }
    }
}
