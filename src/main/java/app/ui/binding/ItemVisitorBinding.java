package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.other.RecordVisit;
import tech.telbebex.livechat.app.api.user.User;

/** Binds item_visitor: a visitor row, the avatar and nickname of recordVisit (37)'s visitor. */
public class ItemVisitorBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView nicknameText;

    private RecordVisit recordVisit;
    private long mDirtyFlags = -1;

    public ItemVisitorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemVisitorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        if (variableId != 37) return false;
        recordVisit = (RecordVisit) variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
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
        User fromUser = recordVisit != null ? recordVisit.getFromUser() : null;
        AvatarBindingAdapters.setAvatar(avatarImage, fromUser);
        nicknameText.setText(fromUser != null ? fromUser.getNickname() : null);
    }
}
