/*
 * Shows one WeChat id and turns a tap on it into a copy request. The id and the handler arrive
 * through setVariable, and each sets its own dirty bit and requests a rebind. executeBindings
 * writes the text when the id bit or the full-rebind bit is set, and attaches the click listener
 * only on a full rebind. A tap goes through ClickListener to onClick, which reads both fields at
 * that moment.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.ClickListener;
import app.money.CopyWeChatListener;

/**
 * Binds item_kefu_wechat: a customer-service WeChat id (variable 54); a tap hands it to the
 * handler (variable 19) to copy. Dirty bits: 0x1 id, 0x2 handler, 0x4 full rebind.
 */
public class ItemKefuWechatBinding extends ViewDataBinding implements ClickListener.ClickHandler {
    public final TextView wechatText;

    public String wechat;
    public CopyWeChatListener handler;

    private final View.OnClickListener mCallbackCopy;
    private long mDirtyFlags = -1;

    public ItemKefuWechatBinding(DataBindingComponent bindingComponent, View root) {
        // With no id map, mapBindings is asked for one slot only: the root, which is itself the
        // text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemKefuWechatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.wechatText = (TextView) bindings[0];
        this.wechatText.setTag(null);
        setRootTag(root);
        // The listener is built once and reused; the 1 is the source id passed back to onClick,
        // which does not check it.
        mCallbackCopy = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (54 == variableId) {
            wechat = (String) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (19 == variableId) {
            handler = (CopyWeChatListener) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
        } else {
            return false;
        }
        // Shared by both branches; variableId is the id just matched.
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 covers the id bit and the full bit: after setting only the handler (0x2), the text
        // is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(wechatText, wechat);
        }
        // One attach per full rebind is enough because the listener object never changes; a new
        // handler is picked up when the tap happens.
        if ((dirtyFlags & 0x4L) != 0) {
            wechatText.setOnClickListener(mCallbackCopy);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // A tap before both the handler and the id are set does nothing.
        if (handler != null && wechat != null) {
            handler.copyWeChat(wechat);
        }
    }
}
