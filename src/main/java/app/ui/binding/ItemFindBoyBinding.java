/*
 * Shows one User as a row with an avatar, a nickname and an age-and-city line, and opens that
 * user's home page when the row is tapped. setFollowUser stores the user, sets bit 0x1, announces
 * property 47 and asks for a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots
 * and clears the bits, attaches the row listener only for 0x2, and rewrites all three views for
 * either bit.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.ClickListener;
import app.util.ActivityLauncher;
import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.user.User;

/**
 * Binds item_find_boy: a user (variable 47) with avatar, nickname, age and city; a tap opens the
 * user's home page.
 */
public class ItemFindBoyBinding extends ViewDataBinding implements ClickListener.ClickHandler {
    public final LinearLayout rootLayout;
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvInfo;

    /**
     * Writing this field directly skips the dirty bit and the rebind that setFollowUser performs.
     */
    protected User followUser;

    /**
     * Made once, and only executeBindings on a full invalidate attaches it, so the row takes no
     * taps before the first bind.
     */
    private final View.OnClickListener mCallbackRoot;

    // dirty flags: 0x1 followUser, 0x2 invalidate all
    private long mDirtyFlags = -1;

    public ItemFindBoyBinding(DataBindingComponent bindingComponent, View root) {
        // Maps four views without an id map; the index order fixes the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemFindBoyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivAvatar = (ImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.tvNickname = (TextView) bindings[2];
        this.tvNickname.setTag(null);
        this.tvInfo = (TextView) bindings[3];
        this.tvInfo.setTag(null);
        setRootTag(root);
        mCallbackRoot = new ClickListener(this, 1);
        invalidateAll();
    }

    public void setFollowUser(User followUser) {
        this.followUser = followUser;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 47 matches the id that setVariable accepts.
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending 0x1, but the 0x3 mask in executeBindings still rebinds the
            // user.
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
    public boolean setVariable(int variableId, Object variable) {
        // Only 47 is known; any other id returns false.
        if (47 == variableId) {
            setFollowUser((User) variable);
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
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(mCallbackRoot);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null user hands null to each adapter rather than skipping the writes.
            ImageBindingAdapters.loadImage(this.ivAvatar, user == null ? null : user.getAvatar(),
                    this.ivAvatar.getContext().getDrawable(R.drawable.ic_photo_placeholder));
            TextViewBindingAdapter.setText(this.tvNickname, user == null ? null : user.getNickname());
            // Joins the age string and the city with one space, so 25 and X give "25 X".
            TextViewBindingAdapter.setText(this.tvInfo, user == null ? null : user.getAgeStr() + " " + user.getCity());
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        User user = this.followUser;
        // Reads the user at tap time; with no user set the tap does nothing.
        if (user != null) {
            ActivityLauncher.openUserHome(user.getId());
        }
    }
}
