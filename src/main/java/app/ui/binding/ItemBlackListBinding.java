/*
 * Holds the four views of one blacklist row and writes a User into them. setVariable routes ids 47
 * and 19 to setters, and each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the lock and writes only the views those
 * bits cover. The remove button gets one ClickListener made in the constructor, which sends taps
 * back to onClick with source id 1. onClick reads the current user and screen at tap time, so
 * setting the screen never needs a view rewrite.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.other.BlacklistActivity;
import app.databinding.callback.ClickListener;

/**
 * Binds item_black_list: a blacklisted user (47) with a button that takes them off the list through the screen (19).
 */
public class ItemBlackListBinding extends androidx.databinding.ViewDataBinding implements ClickListener.ClickHandler {
    /**
     * Stays empty because the static block adds nothing, so mapBindings gets no extra view ids.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
    }
    public final LinearLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView nicknameText;
    public final Button removeButton;
    /**
     * Created once in the constructor and attached by executeBindings on a full invalidate; source
     * id 1 is the only case onClick acts on.
     */
    private final View.OnClickListener mCallback1;
    @Nullable
    private User mFollowUser;
    @Nullable
    private BlacklistActivity mActivity;
    /**
     * Bits are 0x1 for the user, 0x2 for the screen and 0x4 for a full rebind. The field starts as
     * all ones, but the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemBlackListBinding(DataBindingComponent bindingComponent, View root) {
        // Maps four views; the array order fixes which index becomes which field below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIdMap));
    }

    private ItemBlackListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        this.removeButton = (Button) bindings[3];
        this.removeButton.setTag(null);
        // Tags the root with this binding so the data binding library can find the binding again
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mCallback1 = new ClickListener(this, 1);
        // Queues the first full bind, which is also the bind that attaches the button listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them, which drops any pending user or screen
            // bit; 0x4 alone still makes executeBindings write the user views and the listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than 47 and 19 return false, which tells the caller this layout has no such
        // variable.
        if (47 == variableId) {
            setFollowUser((User) variable);
        } else if (19 == variableId) {
            setActivity((BlacklistActivity) variable);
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

    public void setActivity(@Nullable BlacklistActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        User followUser = mFollowUser;
        BlacklistActivity activity = mActivity;
        // 0x5 means the user bit or the full bit is set. With a null user the avatar and name are
        // not touched and keep their earlier values.
        if ((dirtyFlags & 0x5L) != 0 && followUser != null) {
            AvatarBindingAdapters.setAvatar(this.avatarImage, followUser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, followUser.getNickname());
        }
        // Only a full invalidate attaches the listener, because the setters only ever set 0x1 or
        // 0x2.
        if ((dirtyFlags & 0x4L) != 0) {
            this.removeButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // Both values are read at tap time; if either is still null the tap does nothing.
                if (mActivity != null && mFollowUser != null) mActivity.getViewModel().removeBlacklist(mFollowUser);
                break;
            }
            default:
                break;
        }
    }
}
