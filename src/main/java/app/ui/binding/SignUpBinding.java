/*
 * Declares the view references and bound variables for a sign-up screen, with the views supplied
 * by a concrete subclass. The constructor copies each view passed in into a final field. Three
 * abstract setters take the activity, the presenter and a DepositInfo, and subclasses must
 * implement them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;
import app.user.SignUpPresenter;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.user.SignUpActivity;

public abstract class SignUpBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor, so these references cannot
     * change for the life of the binding.
     */
    public final Button sendCodeButton;
    public final Button signUpButton;
    public final EditText phoneEdit;
    public final EditText passwordEdit;
    public final EditText codeEdit;
    public final EditText inviteCodeEdit;
    public final LinearLayout agreementLayout;
    public final ToggleButton agreementToggle;
    public final TextView agreementText;
    public final TextView loginText;
    public final NavCommonLayout navLayout;
    public final TextView titleText;

    public final TextView noticeText;
    public final View dividerPhone;
    public final View dividerPassword;
    public final View dividerCode;
    public final View dividerInvite;
    /**
     * Hold the three bound variables; this class never writes them, so they stay null unless a
     * subclass sets them.
     */
    public SignUpActivity mActivity;
    public SignUpPresenter mPresenter;
    public DepositInfo mViewModel;
    /**
     * localFieldCount is passed on to ViewDataBinding and sets how many observable fields the
     * binding can track.
     */
    public SignUpBinding(Object bindingComponent, View root, int localFieldCount,
                         Button sendCodeButton, Button signUpButton,
                         EditText phoneEdit, EditText passwordEdit, EditText codeEdit, EditText inviteCodeEdit,
                         LinearLayout agreementLayout, NavCommonLayout navLayout, ToggleButton agreementToggle,
                         TextView agreementText, TextView loginText, TextView titleText, TextView noticeText,
                         View dividerTop, View dividerBottom,
                         View dividerPhone, View dividerPassword, View dividerCode, View dividerInvite) {
        super(bindingComponent, root, localFieldCount);
        this.sendCodeButton = sendCodeButton;
        this.signUpButton = signUpButton;
        this.phoneEdit = phoneEdit;
        this.passwordEdit = passwordEdit;
        this.codeEdit = codeEdit;
        this.inviteCodeEdit = inviteCodeEdit;
        this.agreementLayout = agreementLayout;
        this.navLayout = navLayout;
        this.agreementToggle = agreementToggle;
        this.agreementText = agreementText;
        this.loginText = loginText;
        this.titleText = titleText;

        this.noticeText = noticeText;
        this.dividerPhone = dividerPhone;
        this.dividerPassword = dividerPassword;
        this.dividerCode = dividerCode;
        this.dividerInvite = dividerInvite;
    }

    public abstract void setActivity(SignUpActivity activity);
    public abstract void setPresenter(SignUpPresenter presenter);
    public abstract void setViewModel(DepositInfo viewModel);
}
