/*
 * Binds a list row to a User and the FollowFragment that hosts it. Setting either variable marks a
 * bit in mDirtyFlags and requests a rebind. executeBindings then fills the avatar, nickname, age
 * text and a gender background drawable from the user. Two click callbacks route through onClick:
 * the row opens a chat with the user, and the button shows a ConfirmDialog whose positive button
 * runs FollowCancelListener.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tech.telbebex.livechat.app.api.user.User;
import app.databinding.callback.ClickListener;
import app.widget.ConfirmDialog;
import app.social.chat.DialogCancelListener;
import app.social.chat.FollowCancelListener;
import app.social.chat.FollowFragment;
import app.util.ActivityLauncher;

/**
 * 关注列表条目
 */
public class FollowUserBinding extends ViewDataBinding implements ClickListener.ClickHandler {
    /**
     * Callbacks for the row and the button, built with the ids 1 and 2 that onClick switches on.
     */
    public final View.OnClickListener mCallback13;
    public final View.OnClickListener mCallback14;
    /**
     * Replaced by 4 in the constructor's invalidateAll before any binding pass runs.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;
    public final ImageView avatarView;
    public final LinearLayout genderLayout;
    public final TextView mboundView3;
    public final Button mboundView5;
    public final TextView nicknameText;
    private User mUser;
    private FollowFragment mFragment;

    public FollowUserBinding(DataBindingComponent bindingComponent, View root) {
        // There are no id-only views, so all six slots come from binding tags and the id map is
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private FollowUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.nicknameText = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.genderLayout = (LinearLayout) bindings[2];
        this.genderLayout.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.nicknameText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.mCallback13 = new ClickListener(this, 1);
        this.mCallback14 = new ClickListener(this, 2);
        // Must follow the listener setup, since the full pass it schedules attaches mCallback13
        // and mCallback14.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 4 alone selects every branch in executeBindings, because both masks used
            // there (6 and 4) include it.
            this.mDirtyFlags = 4L;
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
        switch (variableId) {
            case 19:
                this.mFragment = (FollowFragment) variable;
                synchronized (this) {
                    // The fragment bit 1 lies outside masks 6 and 4, so a new fragment changes no
                    // view. Only onClick reads mFragment.
                    mDirtyFlags |= 1L;
                }
                notifyPropertyChanged(19);
                super.requestRebind();
                return true;
            case 47:
                this.mUser = (User) variable;
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                notifyPropertyChanged(47);
                super.requestRebind();
                return true;
            default:
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userNickname = null;
        String userAge = null;
        Drawable mboundView3Android = null;
        boolean userIsFemale = false;
        User user = mUser;

        // Mask 6 is the user bit or full refresh. A null user leaves nickname and age null and
        // isFemale false.
        if ((dirtyFlags & 6) != 0) {
            if (user != null) {
                // read user.nickname
                userNickname = user.getNickname();
                // read user.ageString
                userAge = user.getAgeString();
                // read user.isFemale
                userIsFemale = user.isFemale();
            }
            if ((dirtyFlags & 6) != 0) {
                if (userIsFemale) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // The drawable is loaded with genderLayout's context. Female users get the first
            // resource id, and everyone else gets the second, including a null user.
            if (userIsFemale) {
                mboundView3Android = AppCompatResources.getDrawable(genderLayout.getContext(), 2131165741);
            } else {
                mboundView3Android = AppCompatResources.getDrawable(genderLayout.getContext(), 2131165753);
            }
        }
        // Bit 4 comes only from invalidateAll, so the row and button listeners are set once, on
        // the first pass.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(mCallback13);
            this.mboundView5.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 6) != 0) {
            // The avatar adapter receives the User itself, even when it is null.
            AvatarBindingAdapters.setAvatar(this.avatarView, user);
            this.genderLayout.setBackground(mboundView3Android);
            TextViewBindingAdapter.setText(this.mboundView3, userAge);
            TextViewBindingAdapter.setText(this.nicknameText, userNickname);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        switch (sourceId) {
            // The user is read once into a local, so the null check and openChat use the same
            // reference. With no user set, a tap does nothing.
            case 1: {
                // localize variables for thread safety
                // user != null
                boolean userJavaLangObjectNull = false;
                // user
                User user = mUser;

                userJavaLangObjectNull = (user) != (null);
                if (userJavaLangObjectNull) {
                    ActivityLauncher.openChat(user.getId());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // fragment
                FollowFragment fragment = mFragment;
                // user
                User user = mUser;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // ask before unfollowing the user
                    Context context = fragment.requireContext();
                    // The dialog uses the context from requireContext, which throws
                    // IllegalStateException when the fragment is not attached.
                    ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setTitle("\u53d6\u6d88\u5173\u6ce8");
                    // The message text puts the user's nickname between two fixed pieces of text.
                    dialog.setMessage("\u786e\u5b9a\u53d6\u6d88\u5173\u6ce8" + user.getNickname() + "\u5417\uff1f");
                    // The positive button gets a new FollowCancelListener that holds this fragment
                    // and user. The negative button reuses the shared
                    // DialogCancelListener.INSTANCE.
                    dialog.setPositiveButton(new FollowCancelListener(fragment, user));
                    dialog.setNegativeButton(DialogCancelListener.INSTANCE);
                    dialog.show();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): user
        flag 2 (0x4L): null
        flag 3 (0x8L): user.isFemale false
        flag 4 (0x10L): user.isFemale true
    flag mapping end*/
}
