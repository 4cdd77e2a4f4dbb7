/*
 * Holds a row that shows one WeChat id in a text view, along with the listener that copies it.
 * Both variables have getters over protected fields and abstract setters, so storing a value and
 * requesting a rebind are left to the subclass.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.money.CopyWeChatListener;

/**
 * Base of item_deposit_wechat: a customer-service WeChat id and who copies it.
 */
public abstract class DepositWechatBinding extends ViewDataBinding {
    public final android.widget.TextView wechatText;
    protected String wechat;
    protected CopyWeChatListener listener;

    public DepositWechatBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView wechatText) {
        super(bindingComponent, root, localFieldCount);
        this.wechatText = wechatText;
    }

    public String getWechat() {
        return wechat;
    }

    public abstract void setWechat(String wechat);

    public CopyWeChatListener getListener() {
        return listener;
    }

    public abstract void setListener(CopyWeChatListener listener);
}
