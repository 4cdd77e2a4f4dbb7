/*
 * Declares the variables a wallet layout binds: the wallet activity, a deposit presenter, the
 * withdraw profile and the withdraw config. It also declares the abstract setters a subclass
 * implements to store them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;
import tech.telbebex.livechat.app.api.money.WithdrawConfig;
import tech.telbebex.livechat.app.api.money.WithdrawProfile;
import tech.telbebex.livechat.app.money.WalletActivity;

public abstract class WalletBinding extends ViewDataBinding {

    // variables
    @Nullable
    public WalletActivity walletActivity;
    @Nullable
    public DepositInfo presenter;
    @Nullable
    public WithdrawProfile withdrawProfile;
    @Nullable
    public WithdrawConfig withdrawConfig;

    /**
     * Passes the local field count straight to ViewDataBinding; this class declares no views of
     * its own.
     */
    public WalletBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    // variable setters
    public abstract void setWalletActivity(@Nullable WalletActivity WalletActivity);

    public abstract void setPresenter(@Nullable DepositInfo Presenter);

    public abstract void setWithdrawProfile(@Nullable WithdrawProfile WithdrawProfile);

    public abstract void setWithdrawConfig(@Nullable WithdrawConfig WithdrawConfig);

}
