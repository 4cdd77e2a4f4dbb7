/*
 * Abstract base binding for the password-reset screen. It keeps the title, inputs, buttons and
 * error text handed in by a subclass's constructor, plus three variables: a DepositInfo for the
 * top bar, the activity as click handler, and the view model. The setters are abstract and the
 * getters return the stored fields, so the subclass alone decides when a new value reaches the
 * views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;
import app.user.ForgetPwdViewModel;
import tech.telbebex.livechat.app.user.ForgetPwdActivity;

/**
 * Binding for activity_forget_pwd: phone, SMS code and the new password twice (two-way to the view
 * model's request), the send-code button, the first failing rule and the submit button.
 */
public abstract class ForgetPwdBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final EditText etPhone;
    public final EditText etCode;
    public final Button btnCode;
    public final EditText etPassword;
    public final EditText etPassword2;
    public final TextView tvError;
    public final Button btnSubmit;

    /**
     * These three stay null until a subclass setter stores a value, and the getters below return
     * them as they are, null included. A subclass can also write them directly, which skips
     * whatever its setters schedule.
     */
    protected DepositInfo topBar;
    protected ForgetPwdActivity clickHandler;
    protected ForgetPwdViewModel viewModel;

    public ForgetPwdBinding(Object bindingComponent, View root, int localFieldCount, TextView tvTitle,
            EditText etPhone, EditText etCode, Button btnCode, EditText etPassword, EditText etPassword2,
            TextView tvError, Button btnSubmit) {
        // The views are assigned in the constructor's parameter order, so swapped arguments of the
        // same type, such as the two password fields, would bind silently to the wrong fields.
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.etPhone = etPhone;
        this.etCode = etCode;
        this.btnCode = btnCode;
        this.etPassword = etPassword;
        this.etPassword2 = etPassword2;
        this.tvError = tvError;
        this.btnSubmit = btnSubmit;
    }

    public abstract void setTopBar(DepositInfo topBar);

    public abstract void setClickHandler(ForgetPwdActivity clickHandler);

    public abstract void setViewModel(ForgetPwdViewModel viewModel);

    public DepositInfo getTopBar() {
        return topBar;
    }

    public ForgetPwdActivity getClickHandler() {
        return clickHandler;
    }

    public ForgetPwdViewModel getViewModel() {
        return viewModel;
    }
}
