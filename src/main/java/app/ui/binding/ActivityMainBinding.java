/*
 * Shows a text badge and a tip on the main screen, each hidden when it has nothing to show. The
 * two setters store a string, set its own dirty bit and ask for a rebind. executeBindings then
 * rewrites only the views whose bit, or the invalidate-all bit, is set. The flags are read and
 * cleared under the object's lock, so a setter that races a pass is kept for the next one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.widget.gallery.GalleryView;

/**
 * Binds activity_main: the unread badge of the message tab (shown only with a text) and the
 * message tip (likewise). The tabs call MainActivity.onTabClicked from the layout.
 */
public class ActivityMainBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The gallery view has an id rather than a binding tag, so it sits at index 3 of the
        // bindings array and its tag is left untouched.
        sViewsWithIds.put(R.id.gallery_view, 3);
    }

    public final RelativeLayout rootLayout;
    public final TextView tvBadge;
    public final TextView tvTip;
    public final GalleryView galleryView;

    protected String messageBadge;
    protected String messageTip;

    // dirty flags: 0x1 messageBadge, 0x2 messageTip, 0x4 invalidate all
    private long mDirtyFlags = -1;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: 0 to 2 come from tagged views and 3 from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBadge = (TextView) bindings[1];
        this.tvBadge.setTag(null);
        this.tvTip = (TextView) bindings[2];
        this.tvTip.setTag(null);
        this.galleryView = (GalleryView) bindings[3];
        // The initial -1 never reaches a pass, because invalidateAll below replaces it with 0x4.
        setRootTag(root);
        invalidateAll();
    }

    public void setMessageBadge(String messageBadge) {
        this.messageBadge = messageBadge;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setMessageTip(String messageTip) {
        this.messageTip = messageTip;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: any pending bits are dropped, but 0x4 already forces both
            // views to be rewritten.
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
        // 0x5 is the badge bit 0x1 or the invalidate-all bit 0x4, so the first pass shows the
        // badge even if setMessageBadge was never called.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvBadge, messageBadge);
            // Only null hides the badge; an empty string leaves it visible with no text, e.g.
            // setMessageBadge("") gives an empty, visible badge.
            this.tvBadge.setVisibility(messageBadge == null ? View.GONE : View.VISIBLE);
        }
        // 0x6 is the tip bit 0x2 or the invalidate-all bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvTip, messageTip);
            // Unlike the badge, the tip is also hidden when it is empty, so setMessageTip("")
            // gives GONE.
            this.tvTip.setVisibility(messageTip == null || messageTip.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
