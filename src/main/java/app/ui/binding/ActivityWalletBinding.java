package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.util.ActivityLauncher;
import tech.telbebex.livechat.app.api.money.WithdrawAccount;
import tech.telbebex.livechat.app.api.money.WithdrawConfig;
import tech.telbebex.livechat.app.api.money.WithdrawProfile;
import tech.telbebex.livechat.app.money.WalletActivity;

/**
 * activity_wallet: 19 walletActivity, 12 presenter, withdrawProfile, 55 withdrawConfig; a tap on a row binds that channel's account. Dirty bits: 0x1 activity, 0x2 presenter, 0x4 profile, 0x8 config, 0x10 all.
 */
public class ActivityWalletBinding extends WalletBinding implements ClickListener.ClickHandler {
    public long mDirtyFlags = -1L;
    public final android.widget.ImageView navBack;
    public final android.widget.TextView navTitle;
    public final android.widget.TextView navRight;
    public final android.widget.TextView alipayText;
    public final android.widget.TextView wechatText;
    public final android.widget.TextView bankText;

    public ActivityWalletBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private ActivityWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.navBack = (android.widget.ImageView) bindings[1];
        this.navTitle = (android.widget.TextView) bindings[2];
        this.navRight = (android.widget.TextView) bindings[3];
        this.alipayText = (android.widget.TextView) bindings[4];
        this.wechatText = (android.widget.TextView) bindings[5];
        this.bankText = (android.widget.TextView) bindings[6];
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        alipayText.setOnClickListener(new ClickListener(this, 1));
        wechatText.setOnClickListener(new ClickListener(this, 2));
        bankText.setOnClickListener(new ClickListener(this, 3));
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
        if (19 == variableId) {
            setWalletActivity((WalletActivity) variable);
            return true;
        }
        if (12 == variableId) {
            setPresenter((DepositInfo) variable);
            return true;
        }
        if (55 == variableId) {
            setWithdrawConfig((WithdrawConfig) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setWalletActivity(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setPresenter(DepositInfo presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setWithdrawProfile(WithdrawProfile withdrawProfile) {
        this.withdrawProfile = withdrawProfile;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
                super.requestRebind();
    }

    @Override
    public void setWithdrawConfig(WithdrawConfig withdrawConfig) {
        this.withdrawConfig = withdrawConfig;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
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
        if ((dirtyFlags & 0x12L) != 0) {
            MoneyNavAdapters.setNav(navBack, navTitle, navRight, presenter);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            WithdrawProfile profile = withdrawProfile;
            alipayText.setText("支付宝：" + accountText(profile == null ? null : profile.getWithdrawAlipay()));
            wechatText.setText("微信：" + accountText(profile == null ? null : profile.getWithdrawWechat()));
            bankText.setText("银行卡：" + accountText(profile == null ? null : profile.getWithdrawBank()));
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                ActivityLauncher.INSTANCE.openWithdrawBind(1);
                break;
            }
            case 2: {
                ActivityLauncher.INSTANCE.openWithdrawBind(2);
                break;
            }
            case 3: {
                ActivityLauncher.INSTANCE.openWithdrawBind(3);
                break;
            }
        }
    }

    private static String accountText(WithdrawAccount account) {
        return account == null ? "未绑定" : account.getAccount();
    }
}
