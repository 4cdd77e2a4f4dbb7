// Binding of item_dynamic_gift_user, a gift giver's avatar on a post's detail screen (variable 20 item, a User).
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.user.User;

/**
 * Binds one User into a single avatar view. Every change is a full invalidate, so a single dirty
 * bit is enough.
 */
public class ItemDynamicGiftUserBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    /**
     * A direct write to this public field does not request a rebind; only setVariable does.
     */
    public User item;
    private long dirtyFlags = -1L;

    public ItemDynamicGiftUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses one view and no id map, so index 0 is the avatar.
        avatarImage = (ImageView) mapBindings(bindingComponent, root, 1, null, null)[0];
        avatarImage.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (20 != variableId) return false;
        item = (User) variable;
        // Uses invalidateAll rather than a bit of its own, so every new item redraws the avatar.
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Has no bit check, so even a null item is handed to the avatar adapter.
        AvatarBindingAdapters.setAvatar(avatarImage, item);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
