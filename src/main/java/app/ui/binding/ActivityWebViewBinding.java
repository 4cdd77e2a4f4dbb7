/*
 * Maps the web-view layout once in the constructor and keeps the title text in step with mTitle.
 * setTitle and invalidateAll mark bits in mDirtyFlags under the object's lock and request a
 * rebind. executeBindings takes and clears those bits under the same lock, then writes only what
 * they call for. Taps on the back image reach onClick through a ClickListener.
 */
package app.ui.binding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.ClickListener;
import tech.telbebex.livechat.app.R;

/** Binds activity_web_view: the page's title; back finishes the screen. */
public class ActivityWebViewBinding extends ViewDataBinding implements ClickListener.ClickHandler {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The WebView has no binding tag, so mapBindings places it in slot 3 by this id; unlike
        // the other views, its tag is not cleared in the constructor.
        sViewsWithIds.put(R.id.web_view, 3);
    }

    public final LinearLayout rootLayout;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final WebView webView;

    protected String mTitle;

    private final View.OnClickListener mCallbackBack;

    // dirty flags: 0x1 title, 0x2 invalidate all
    private long mDirtyFlags = -1;

    public ActivityWebViewBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 to 2 come from binding tags, and 3 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.webView = (WebView) bindings[3];
        setRootTag(root);
        // Id 1 is handed to onClick, which ignores it because back is the only callback.
        mCallbackBack = new ClickListener(this, 1);
        // Replaces the initial -1 with 0x2, so the first pass both writes the title and attaches
        // the back listener.
        invalidateAll();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns false for every id, so the title can be set only through setTitle.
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
        // Mask 0x3 covers a title change and a full invalidate, so the title is rewritten in
        // either case.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, mTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBack.setOnClickListener(mCallbackBack);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Finishes only when the root view's context is itself an Activity; with a wrapped context
        // the tap does nothing.
        if (getRoot().getContext() instanceof Activity) {
            ((Activity) getRoot().getContext()).finish();
        }
    }
}
