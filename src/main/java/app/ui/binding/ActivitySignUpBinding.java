/*
 * Keeps the sign-up form and the presenter in step in both directions. executeBindings copies the
 * presenter's values into the fields and the toggle, and the inverse listeners copy user edits
 * back. The title follows the top-bar variable, and all clicks go through one onClick keyed by
 * source id. The watchers and click listeners are attached on the full-rebind pass that the
 * constructor triggers through invalidateAll.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.user.SignUpPresenter;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.user.SignUpActivity;

/**
 * Binds activity_sign_up: the form's edits and the agreement toggle two-way to the presenter, the
 * title from the top bar. Clicks: 1 send the code, 2 sign up, 3 back to sign-in. Dirty bits: 0x1
 * top bar, 0x2 presenter, 0x4 full rebind.
 */
public class ActivitySignUpBinding extends SignUpBinding implements ClickListener.ClickHandler {
    /**
     * One ClickListener per clickable view, keyed by the id onClick switches on; they are created
     * with the instance and attached in the full-rebind pass.
     */
    private final View.OnClickListener mCallbackCode = new ClickListener(this, 1);
    private final View.OnClickListener mCallbackSignUp = new ClickListener(this, 2);
    private final View.OnClickListener mCallbackLogin = new ClickListener(this, 3);
    private long mDirtyFlags = -1;

    /**
     * Each inverse listener runs when its view changes and writes the new value into the
     * presenter; with no presenter, the edit stays only in the view.
     */
    private final InverseBindingListener phoneChanged = () -> {
        if (mPresenter != null) mPresenter.setPhone(TextViewBindingAdapter.getTextString(phoneEdit));
    };
    private final InverseBindingListener codeChanged = () -> {
        if (mPresenter != null) mPresenter.setCode(TextViewBindingAdapter.getTextString(codeEdit));
    };
    private final InverseBindingListener passwordChanged = () -> {
        if (mPresenter != null) mPresenter.setPassword(TextViewBindingAdapter.getTextString(passwordEdit));
    };
    private final InverseBindingListener inviteChanged = () -> {
        if (mPresenter != null) mPresenter.setInviteCode(TextViewBindingAdapter.getTextString(inviteCodeEdit));
    };
    private final InverseBindingListener agreedChanged = () -> {
        if (mPresenter != null) mPresenter.setAgreed(agreementToggle.isChecked());
    };

    public ActivitySignUpBinding(DataBindingComponent bindingComponent, View root) {
        // Passes null for the id map, so all twenty slots are found through the layout's binding
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, null));
    }

    private ActivitySignUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[7], (Button) bindings[16], (EditText) bindings[4],
                (EditText) bindings[9], (EditText) bindings[6], (EditText) bindings[11], (LinearLayout) bindings[13],
                (NavCommonLayout) bindings[1], (ToggleButton) bindings[14], (TextView) bindings[15],
                (TextView) bindings[17], (TextView) bindings[2], (TextView) bindings[3], (View) bindings[18],
                (View) bindings[19], (View) bindings[5], (View) bindings[10], (View) bindings[8], (View) bindings[12]);
        // Clears the binding tags on every mapped view after the parent constructor has received
        // them.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(SignUpActivity activity) {
        // Sets no dirty bit and requests no rebind, because the activity is read only in onClick.
        mActivity = activity;
        notifyPropertyChanged(19);
    }

    @Override
    public void setPresenter(SignUpPresenter presenter) {
        mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DepositInfo viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (19 == variableId) {
            setActivity((SignUpActivity) variable);
        } else if (12 == variableId) {
            setPresenter((SignUpPresenter) variable);
        } else if (41 == variableId) {
            setViewModel((DepositInfo) variable);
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
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: setViewModel sets 0x1. 0x1 & 0x5 updates the title, while 0x1 & 0x6 = 0
            // leaves the form fields as they are. A null top bar clears the title.
            TextViewBindingAdapter.setText(titleText, mViewModel != null ? mViewModel.getTitle() : null);
        }
        // With a null presenter the fields keep whatever the user typed, unlike the title, which
        // is cleared.
        if ((dirtyFlags & 0x6L) != 0 && mPresenter != null) {
            TextViewBindingAdapter.setText(phoneEdit, mPresenter.getPhone());
            TextViewBindingAdapter.setText(codeEdit, mPresenter.getCode());
            TextViewBindingAdapter.setText(passwordEdit, mPresenter.getPassword());
            TextViewBindingAdapter.setText(inviteCodeEdit, mPresenter.getInviteCode());
            agreementToggle.setChecked(mPresenter.getAgreed());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Watchers and listeners are attached only when the full-rebind bit is set, which
            // invalidateAll sets from the constructor.
            TextViewBindingAdapter.setTextWatcher(phoneEdit, null, null, null, phoneChanged);
            TextViewBindingAdapter.setTextWatcher(codeEdit, null, null, null, codeChanged);
            TextViewBindingAdapter.setTextWatcher(passwordEdit, null, null, null, passwordChanged);
            TextViewBindingAdapter.setTextWatcher(inviteCodeEdit, null, null, null, inviteChanged);
            CompoundButtonBindingAdapter.setListeners(agreementToggle, null, agreedChanged);
            sendCodeButton.setOnClickListener(mCallbackCode);
            signUpButton.setOnClickListener(mCallbackSignUp);
            loginText.setOnClickListener(mCallbackLogin);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Example: id 3 finishes the bound activity, id 1 sends the code, and any other id, in
        // practice 2, runs signUp. Ids 1 and 2 do nothing without a presenter.
        if (sourceId == 3) {
            if (mActivity != null) mActivity.finish();
        } else if (mPresenter != null) {
            if (sourceId == 1) mPresenter.sendSmsCode();
            else mPresenter.signUp();
        }
    }
}
