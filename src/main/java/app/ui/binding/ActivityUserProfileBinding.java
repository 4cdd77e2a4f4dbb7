/*
 * Fills the profile screen from two variables. A DepositInfo supplies the title for titleText, and
 * a User supplies the avatar, nickname and city for avatarImage, nicknameEdit and cityText. Each
 * setter stores its value, sets its own dirty bit and requests a rebind. executeBindings then
 * updates only the parts whose bit, or the full-rebind bit 0x4, is set. Nothing is observed, so
 * changes inside the model or user show only after the setter runs again or after invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.model.DepositInfo;
import tech.telbebex.livechat.app.api.user.User;

/**
 * Binds activity_user_profile: the title (model 46), the user (14) with the avatar, the nickname to edit and the city, and the save button.
 */
public class ActivityUserProfileBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Empty, so mapBindings finds no view by id.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
    }
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final ImageView avatarImage;
    public final EditText nicknameEdit;
    public final TextView cityText;
    public final Button saveButton;
    @Nullable
    private DepositInfo mModel;
    @Nullable
    private User mUser;
    /**
     * Bits: 0x1 model, 0x2 user, 0x4 all. The constructor's invalidateAll replaces the all-ones
     * start with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityUserProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewIdMap));
    }

    private ActivityUserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.nicknameEdit = (EditText) bindings[3];
        this.nicknameEdit.setTag(null);
        this.cityText = (TextView) bindings[4];
        this.cityText.setTag(null);
        this.saveButton = (Button) bindings[5];
        this.saveButton.setTag(null);
        // Lets the binding be found again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (46 == variableId) {
            setModel((DepositInfo) variable);
        } else if (14 == variableId) {
            setUser((User) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setModel(@Nullable DepositInfo model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setUser(@Nullable User user) {
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DepositInfo model = mModel;
        User user = mUser;
        // Mask 0x5: model or full rebind. A null model clears the title.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, model != null ? model.getTitle() : null);
        }
        // Mask 0x6: user or full rebind. A null user skips the block, so the avatar, nickname and
        // city keep what they last showed. Example: setModel alone sets 0x1, and 0x1 & 0x6 is 0,
        // so the user views are untouched. Nothing here touches rootLayout or saveButton.
        if ((dirtyFlags & 0x6L) != 0 && user != null) {
            AvatarBindingAdapters.setAvatar(this.avatarImage, user);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameEdit, user.getNickname());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, user.getCity());
        }
    }
}
