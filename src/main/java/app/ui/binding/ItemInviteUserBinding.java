/*
 * Fills one invited-user row with the user's avatar and nickname. setFollowUser, called directly
 * or through setVariable with id 47, stores the user, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings acts when either bit is present and a user is
 * set. It hands the avatar view and the user to AvatarBindingAdapters and the nickname to the text
 * adapter.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import tech.telbebex.livechat.app.api.user.User;

/**
 * Binds item_invite_user: one user I invited (47): avatar and nickname.
 */
public class ItemInviteUserBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Left empty because every view here is reached by position, not by id; mapBindings still
     * receives the map.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
    }
    public final LinearLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView nicknameText;
    @Nullable
    private User mFollowUser;
    /**
     * All ones, so the binding counts as pending until the first pass clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemInviteUserBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewIdMap));
    }

    private ItemInviteUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        // Registers this object on the root under the library's dataBinding tag, so the binding
        // can later be found from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and lies inside the 0x3 mask that executeBindings checks.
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
        if (47 == variableId) {
            setFollowUser((User) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setFollowUser(@Nullable User followUser) {
        this.mFollowUser = followUser;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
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
        User followUser = mFollowUser;
        // Example: after setFollowUser alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so both
        // views update; a null user skips the update and leaves the old avatar and name.
        if ((dirtyFlags & 0x3L) != 0 && followUser != null) {
            AvatarBindingAdapters.setAvatar(this.avatarImage, followUser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, followUser.getNickname());
        }
    }
}
