/*
 * Shows the wallet screen. The presenter feeds the navigation layout, and the withdraw profile
 * fills three rows, each a label plus that account's text or a fallback. A tap on a row opens the
 * bind screen with that row's number, 1 to 3 in row order. Four setters store WalletBinding's
 * fields and set their own dirty bits. executeBindings reads only presenter and withdrawProfile,
 * so setting walletActivity or withdrawConfig runs a pass that changes no view.
 */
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
    public final tech.telbebex.livechat.app.common.NavCommonLayout navLayout;
    public final android.widget.TextView alipayText;
    public final android.widget.TextView wechatText;
    public final android.widget.TextView bankText;

    public ActivityWalletBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ActivityWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing inside the profile or presenter is watched, so changes to
        // them show only after a setter or invalidateAll.
        super(bindingComponent, root, 0);
        this.navLayout = (tech.telbebex.livechat.app.common.NavCommonLayout) bindings[1];
        this.alipayText = (android.widget.TextView) bindings[2];
        this.wechatText = (android.widget.TextView) bindings[3];
        this.bankText = (android.widget.TextView) bindings[4];
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Listeners are set once here with source ids 1 to 3; onClick passes each id on as the
        // same channel number.
        alipayText.setOnClickListener(new ClickListener(this, 1));
        wechatText.setOnClickListener(new ClickListener(this, 2));
        bankText.setOnClickListener(new ClickListener(this, 3));
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone reaches both blocks of executeBindings, through the 0x12 and 0x14 masks.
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
        // Variable ids: 17 wallet activity, 10 presenter, 58 withdraw profile, 53 withdraw config;
        // other ids are refused.
        if (17 == variableId) {
            setWalletActivity((WalletActivity) variable);
            return true;
        }
        if (10 == variableId) {
            setPresenter((DepositInfo) variable);
            return true;
        }
        if (58 == variableId) {
            setWithdrawProfile((WithdrawProfile) variable);
            return true;
        }
        if (53 == variableId) {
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
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setPresenter(DepositInfo presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setWithdrawProfile(WithdrawProfile withdrawProfile) {
        this.withdrawProfile = withdrawProfile;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setWithdrawConfig(WithdrawConfig withdrawConfig) {
        this.withdrawConfig = withdrawConfig;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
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
        // Mask 0x12: presenter or full rebind.
        if ((dirtyFlags & 0x12L) != 0) {
            navLayout.bind(presenter);
        }
        // Mask 0x14: profile or full rebind. Example: a null profile makes every row show its
        // label followed by the fallback text.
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

    /**
     * A null account maps to the fixed fallback text; otherwise the row shows whatever getAccount
     * returns.
     */
    private static String accountText(WithdrawAccount account) {
        return account == null ? "未绑定" : account.getAccount();
    }
}
