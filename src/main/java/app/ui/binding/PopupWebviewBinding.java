/*
 * Binding for a popup layout whose root is a WebView. It takes no variables and observes nothing,
 * so its dirty flag only records that a pass is pending between invalidateAll, which sets it and
 * requests a rebind, and executeBindings, which clears it.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds popup_webview: a web page in a popup; no variable. */
public class PopupWebviewBinding extends ViewDataBinding {
    public final WebView webView;

    private long mDirtyFlags = -1;

    public PopupWebviewBinding(DataBindingComponent bindingComponent, View root) {
        // One slot and no id map: slot 0 is the root, which is the WebView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private PopupWebviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.webView = (WebView) bindings[0];
        // Clears the view's plain tag; setRootTag then stores the binding on the root under the
        // dataBinding key.
        this.webView.setTag(null);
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
        return false;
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
    }
}
