/*
 * Holds the four views of the invite rule screen and never pushes data into them. The constructor
 * pulls the views out of the inflated tree and clears their tags, and invalidateAll marks a rebind
 * as due. Each rebind pass only takes and clears that mark.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

/**
 * Binds activity_invite_rule: the title, the rules page and the button to my invitations; no variables.
 */
public class ActivityInviteRuleBinding extends androidx.databinding.ViewDataBinding {
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
    }
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final WebView webView;
    public final Button inviteButton;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityInviteRuleBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree for 4 views; sViewIdMap is empty, so every view is
        // found by its layout tag, which is why each tag is cleared afterwards.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIdMap));
    }

    private ActivityInviteRuleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.webView = (WebView) bindings[2];
        this.webView.setTag(null);
        this.inviteButton = (Button) bindings[3];
        this.inviteButton.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding hand back this same
        // object for the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single 0x1 bit only records that a pass is due; no view reads it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused and the caller learns the
        // variable does not belong here.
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
            // Taking and zeroing the flags under the lock is the whole pass, so hasPendingBindings
            // reports false once it has run.
            mDirtyFlags = 0;
        }

    }
}
