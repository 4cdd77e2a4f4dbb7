/*
 * Shows an id string in the inherited wechatText view and hands that string to a
 * CopyWeChatListener on tap. The setters store into inherited fields, mark their bit and request a
 * rebind. executeBindings writes the text only for the id bit or a full invalidate, because the
 * listener is read at click time and no view depends on it. The click listener is attached once in
 * the constructor.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.callback.ClickListener;
import app.money.CopyWeChatListener;

/**
 * item_deposit_wechat: 59 wechat, 56 listener; a tap on the id copies it. Dirty bits: 0x1 wechat, 0x2 listener, 0x4 all.
 */
public class ItemDepositWechatBinding extends DepositWechatBinding implements ClickListener.ClickHandler {
    /**
     * Starts as all ones until the constructor's invalidateAll sets it to 0x4.
     */
    public long mDirtyFlags = -1L;

    public ItemDepositWechatBinding(DataBindingComponent bindingComponent, View root) {
        // Maps two views without an id map: index 0 is the root and index 1 is the id text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemDepositWechatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        // Clears the tags of both mapped views.
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        wechatText.setOnClickListener(new ClickListener(this, 1));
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
    public boolean setVariable(int variableId, Object variable) {
        // Ids 59 and 56 go through the setters, so the dirty bit and the property notice stay in
        // step with the field.
        if (59 == variableId) {
            setWechat((String) variable);
            return true;
        }
        if (56 == variableId) {
            setListener((CopyWeChatListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setWechat(String wechat) {
        this.wechat = wechat;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setListener(CopyWeChatListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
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
        // 0x5 means the id bit or the full bit is set; a listener change alone (0x2) clears the
        // flags without touching the view.
        if ((dirtyFlags & 0x5L) != 0) {
            wechatText.setText(wechat);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                CopyWeChatListener listener = this.listener;
                // Nothing happens until both the listener and the id are set.
                if (listener != null && wechat != null) listener.copyWeChat(wechat);
                break;
            }
        }
    }
}
