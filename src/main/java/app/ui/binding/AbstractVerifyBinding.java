/*
 * An abstract binding for the verification screen. It holds one toggle view field and three
 * nullable variables, the activity, the verification data and the deposit info, kept in protected
 * fields that the concrete binding fills through its setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;
import app.main.client.core.viewmodel.VerifyData;
import tech.telbebex.livechat.app.social.VerifyActivity;

/**
 * Base of activity_verify: the three steps of a liver's verification (selfie, ID photos, WeChat
 * id), the screen and its view model.
 */
public abstract class AbstractVerifyBinding extends ViewDataBinding {
    public final ToggleButton showWechatIdToggle;
    @Nullable
    protected VerifyActivity activity;
    @Nullable
    protected VerifyData mVerifyData;
    @Nullable
    protected DepositInfo mUserInfo;

    public AbstractVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount, ToggleButton showWechatIdToggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.showWechatIdToggle = showWechatIdToggle;
    }

    /**
     * All three setters accept null, matching the nullable fields they fill.
     */
    public abstract void setVerifyData(@Nullable VerifyData verifyData);

    public abstract void setActivity(@Nullable VerifyActivity activity);

    public abstract void setUserInfo(@Nullable DepositInfo userInfo);
}
