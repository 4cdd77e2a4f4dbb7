/*
 * Binds the password reset screen to a ForgetPwdViewModel's ResetPasswordRequest in both
 * directions. When the view model is set or everything is invalidated, executeBindings pushes the
 * request's phone, code, passwords, error text and button states into the views. On a full
 * invalidate it also installs text watchers that write each edit back through request(). Button
 * clicks go through ClickListener ids to onClick, which calls the view model's send-code or reset
 * method. The click handler variable (bit 0x2) is stored and announced but drives no view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.user.ForgetPwdViewModel;
import tech.telbebex.livechat.app.api.user.ResetPasswordRequest;
import tech.telbebex.livechat.app.user.ForgetPwdActivity;

/**
 * Binds activity_forget_pwd. Dirty bits: 0x1 top bar, 0x2 click handler, 0x4 view model, 0x8 full
 * rebind. Clicks: 1 send the code, 2 reset the password.
 */
public class ActivityForgetPwdBinding extends ForgetPwdBinding implements ClickListener.ClickHandler {
    /**
     * Built once in the constructor and attached only on a full rebind.
     */
    private final View.OnClickListener mCallbackCode;
    private final View.OnClickListener mCallbackSubmit;
    private long mDirtyFlags = -1;

    /**
     * Each watcher copies the view's whole current text into the matching request field on every
     * change, so while a view model is set its request mirrors what is typed.
     */
    private final InverseBindingListener phoneChanged = () -> request().setPhone(TextViewBindingAdapter.getTextString(etPhone));
    private final InverseBindingListener codeChanged = () -> request().setSmsCode(TextViewBindingAdapter.getTextString(etCode));
    private final InverseBindingListener passwordChanged = () -> request().setPassword(TextViewBindingAdapter.getTextString(etPassword));
    private final InverseBindingListener password2Changed = () -> request().setPassword2(TextViewBindingAdapter.getTextString(etPassword2));

    public ActivityForgetPwdBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private ActivityForgetPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (EditText) bindings[2], (EditText) bindings[3],
                (Button) bindings[4], (EditText) bindings[5], (EditText) bindings[6], (TextView) bindings[7],
                (Button) bindings[8]);
        // Every slot from 0 to 8 has its tag cleared, so all nine must be non-null.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        mCallbackCode = new ClickListener(this, 1);
        mCallbackSubmit = new ClickListener(this, 2);
        invalidateAll();
    }

    /** The request being edited; with no view model the edits stay in the views. */
    private ResetPasswordRequest request() {
        // The request is fetched again on each edit, so after the view model is swapped, later
        // edits go to the new model's request.
        return viewModel != null ? viewModel.getRequest() : new ResetPasswordRequest();
    }

    @Override
    public void setTopBar(DepositInfo topBar) {
        this.topBar = topBar;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(ForgetPwdActivity clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ForgetPwdViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (12 == variableId) {
            setTopBar((DepositInfo) variable);
        } else if (19 == variableId) {
            setClickHandler((ForgetPwdActivity) variable);
        } else if (41 == variableId) {
            setViewModel((ForgetPwdViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // The mask 0x9 means the title follows a new top bar or the first full pass;
        // setClickHandler (0x2) triggers nothing here.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(tvTitle, topBar != null ? topBar.getTitle() : null);
        }
        // The texts are set only when the view model is set, so typing is not overwritten; the
        // rules are read again on every re-bind.
        if ((dirtyFlags & 0xcL) != 0) {
            // The mask 0xc covers the view model and full invalidate. For example, a first pass
            // with no view model sets all four texts and the error to null and disables both
            // buttons.
            ResetPasswordRequest request = viewModel != null ? viewModel.getRequest() : null;
            TextViewBindingAdapter.setText(etPhone, request != null ? request.getPhone() : null);
            TextViewBindingAdapter.setText(etCode, request != null ? request.getSmsCode() : null);
            TextViewBindingAdapter.setText(etPassword, request != null ? request.getPassword() : null);
            TextViewBindingAdapter.setText(etPassword2, request != null ? request.getPassword2() : null);
            // Button states come from the same request in the same pass; a rebind caused only by
            // setTopBar or setClickHandler leaves them as they were.
            btnCode.setEnabled(request != null && request.getCanSendSms());
            btnSubmit.setEnabled(request != null && request.getCanSubmit());
            TextViewBindingAdapter.setText(tvError, request != null ? request.error() : null);
        }
        // Watchers and click listeners are installed only on the full pass, so no setter adds them
        // again; the null before and on callbacks mean only the after-change listener reports
        // edits.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(etPhone, null, null, null, phoneChanged);
            TextViewBindingAdapter.setTextWatcher(etCode, null, null, null, codeChanged);
            TextViewBindingAdapter.setTextWatcher(etPassword, null, null, null, passwordChanged);
            TextViewBindingAdapter.setTextWatcher(etPassword2, null, null, null, password2Changed);
            btnCode.setOnClickListener(mCallbackCode);
            btnSubmit.setOnClickListener(mCallbackSubmit);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // A null view model drops the click; any id other than 1 falls through to resetPassword,
        // and only ids 1 and 2 are ever registered.
        ForgetPwdViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        if (sourceId == 1) {
            viewModel.sendSmsCode();
        } else {
            viewModel.resetPassword();
        }
    }
}
