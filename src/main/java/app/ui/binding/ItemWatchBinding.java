/*
 * Shows one user as an avatar and a nickname. setVariable stores the user under id 14 and asks for
 * a rebind. executeBindings then redraws both views from that field on every pass, whichever dirty
 * bits were set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.user.User;

/** Binds item_watch: a user row, the avatar and nickname of user (14). */
public class ItemWatchBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView nicknameText;

    private User user;
    /**
     * Any nonzero value means a pass is pending; invalidateAll uses 0x1 and setVariable 0x2, but
     * executeBindings reads neither bit.
     */
    private long mDirtyFlags = -1;

    public ItemWatchBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout, the avatar and the nickname, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemWatchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Only id 14 is accepted; the value is cast to User, so another type throws
        // ClassCastException.
        if (variableId != 14) return false;
        user = (User) variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null user still reaches the avatar adapter and sets a null nickname.
        AvatarBindingAdapters.setAvatar(avatarImage, user);
        nicknameText.setText(user != null ? user.getNickname() : null);
    }
}
