/*
 * Keeps three password fields and the request held by viewModel.getUpdatePasswordRequest() in step
 * both ways. An edit writes that field into the request, then refreshes the error text and the
 * submit button. A rebind copies the request back into the fields. Setters only set dirty bits and
 * request a rebind; executeBindings does the work, filling texts first and, on a full rebind,
 * attaching the watchers and the submit listener. The request LiveData is read with getValue and
 * never observed, so a new request shows only after setViewModel or invalidateAll.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.callback.ClickListener;
import app.user.UpdatePasswordCoroutine;
import app.user.UpdatePasswordViewModel;
import tech.telbebex.livechat.app.api.user.UpdatePasswordRequest;

/**
 * Binds activity_update_password: the current password and the new one twice (two-way to the view
 * model's updatePasswordRequest), the first failing rule, and submit (click 1), enabled once the
 * request can be sent. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class ActivityUpdatePasswordBinding extends ViewDataBinding implements ClickListener.ClickHandler {
    public final EditText etOldPassword;
    public final EditText etPassword;
    public final EditText etPassword2;
    public final TextView tvError;
    public final Button btnSubmit;

    /**
     * Null until setViewModel runs; every listener and rebind checks it, so before that, edits
     * stay only in the views and submit does nothing.
     */
    protected UpdatePasswordViewModel viewModel;

    private final View.OnClickListener mCallbackSubmit;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2, so the first
     * pass also installs the listeners.
     */
    private long mDirtyFlags = -1;

    /**
     * Each listener writes one field into the current request, skipping the write when there is
     * none, then refreshes the rules, so the error text and button follow every keystroke.
     */
    private final InverseBindingListener oldChanged;
    private final InverseBindingListener passwordChanged;
    private final InverseBindingListener password2Changed;

    public ActivityUpdatePasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private ActivityUpdatePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never fires and view model data is only
        // pulled on rebinds.
        super(bindingComponent, root, 0);
        this.etOldPassword = (EditText) bindings[1];
        this.etPassword = (EditText) bindings[2];
        this.etPassword2 = (EditText) bindings[3];
        this.tvError = (TextView) bindings[4];
        this.btnSubmit = (Button) bindings[5];
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        oldChanged = () -> {
            UpdatePasswordRequest request = request();
            if (request != null) request.setOldPassword(TextViewBindingAdapter.getTextString(etOldPassword));
            updateRules(request);
        };
        passwordChanged = () -> {
            UpdatePasswordRequest request = request();
            if (request != null) request.setPassword(TextViewBindingAdapter.getTextString(etPassword));
            updateRules(request);
        };
        password2Changed = () -> {
            UpdatePasswordRequest request = request();
            if (request != null) request.setPassword2(TextViewBindingAdapter.getTextString(etPassword2));
            updateRules(request);
        };
        // One listener object with source id 1, reused on every full rebind.
        mCallbackSubmit = new ClickListener(this, 1);
        invalidateAll();
    }

    /** The request being edited; with no view model the edits stay in the views. */
    private UpdatePasswordRequest request() {
        return viewModel != null ? viewModel.getUpdatePasswordRequest().getValue() : null;
    }

    /** The rule text and the submit button follow each edit. */
    private void updateRules(UpdatePasswordRequest request) {
        // Example: with no view model, request is null, so the error text is cleared and the
        // button disabled whatever the fields hold.
        TextViewBindingAdapter.setText(tvError, request != null ? request.error() : null);
        btnSubmit.setEnabled(request != null && request.getCanSubmit());
    }

    public void setViewModel(UpdatePasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    public UpdatePasswordViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (41 == variableId) {
            setViewModel((UpdatePasswordViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 alone reaches both blocks of executeBindings, through
            // the 0x3 mask and the 0x2 mask.
            mDirtyFlags = 0x2L;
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
            // Taking and clearing the flags under the lock means a setter called during the pass
            // queues a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs for 0x1 or 0x2. On the first pass the texts are set before the watchers exist, so
        // filling them does not write back into the request.
        if ((dirtyFlags & 0x3L) != 0) {
            UpdatePasswordRequest request = request();
            TextViewBindingAdapter.setText(etOldPassword, request != null ? request.getOldPassword() : null);
            TextViewBindingAdapter.setText(etPassword, request != null ? request.getPassword() : null);
            TextViewBindingAdapter.setText(etPassword2, request != null ? request.getPassword2() : null);
            updateRules(request);
        }
        // Only on a full rebind; a new view model keeps the listeners already in place, since they
        // look up the view model on each call.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(etOldPassword, null, null, null, oldChanged);
            TextViewBindingAdapter.setTextWatcher(etPassword, null, null, null, passwordChanged);
            TextViewBindingAdapter.setTextWatcher(etPassword2, null, null, null, password2Changed);
            btnSubmit.setOnClickListener(mCallbackSubmit);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the field once so the check and the launch see the same view model; any source id
        // submits.
        UpdatePasswordViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.launch(true, (kotlin.jvm.functions.Function1) new UpdatePasswordCoroutine(viewModel));
        }
    }
}
