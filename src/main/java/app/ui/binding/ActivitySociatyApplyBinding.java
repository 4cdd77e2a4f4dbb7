/*
 * Binds an application form. Three EditText fields write each change straight into the view
 * model's applyInfo through watchers added in the constructor. executeBindings pushes applyInfo
 * back into the fields and the photo label, and dataItem into the nav layout. The variable setters
 * raise their dirty bits and request a rebind. The submit button's click reaches the view model
 * through onClick.
 */
package app.ui.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.money.SociatyApplyViewModel;
import tech.telbebex.livechat.app.api.money.SociatyApply;
import tech.telbebex.livechat.app.money.SociatyApplyActivity;

/**
 * activity_sociaty_apply: 12 dataItem, 19 activity, 41 viewModel; the inputs write into viewModel.applyInfo. Dirty bits: 0x1 dataItem, 0x2 activity, 0x4 viewModel, 0x8 all.
 */
public class ActivitySociatyApplyBinding extends SociatyApplyBinding implements ClickListener.ClickHandler {
    public long mDirtyFlags = -1L;

    public ActivitySociatyApplyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, null));
    }

    private ActivitySociatyApplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the parent's constructor parameters: the nav layout, then each
        // EditText followed by a View, then a LinearLayout, a TextView and the button.
        super(bindingComponent, root, 0, (tech.telbebex.livechat.app.common.NavCommonLayout) bindings[1], (android.widget.EditText) bindings[2], (android.view.View) bindings[3], (android.widget.EditText) bindings[4], (android.view.View) bindings[5], (android.widget.EditText) bindings[6], (android.view.View) bindings[7], (android.widget.LinearLayout) bindings[8], (android.widget.TextView) bindings[9], (android.widget.Button) bindings[10]);
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        submitButton.setOnClickListener(new ClickListener(this, 1));
        // Each watcher reads viewModel at change time, so text typed before a view model is set is
        // written nowhere.
        etName.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                if (viewModel != null) viewModel.getApplyInfo().setName(s.toString());
            }
        });
        etWechatId.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                if (viewModel != null) viewModel.getApplyInfo().setWechatId(s.toString());
            }
        });
        etLiverCount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                if (viewModel != null) viewModel.getApplyInfo().setLiverCount(s.toString());
            }
        });
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        // Each accepted id is the same one its setter passes to notifyPropertyChanged.
        if (10 == variableId) {
            setDataItem((DepositInfo) variable);
            return true;
        }
        if (17 == variableId) {
            setActivity((SociatyApplyActivity) variable);
            return true;
        }
        if (39 == variableId) {
            setViewModel((SociatyApplyViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDataItem(DepositInfo dataItem) {
        this.dataItem = dataItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setActivity(SociatyApplyActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // This bit feeds no view in executeBindings, so it only schedules a pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SociatyApplyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the parent was given 0 observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Example: setDataItem sets 0x1. 0x1 & 0x9 rebinds the nav layout, and 0x1 & 0xc = 0
            // skips the form.
            navLayout.bind(dataItem);
        }
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            SociatyApply apply = viewModel.getApplyInfo();
            // Text is replaced only when it differs, because setText would fire the watcher above,
            // write the same value back and reset the cursor while the user types.
            if (!apply.getName().equals(etName.getText().toString())) etName.setText(apply.getName());
            if (!apply.getWechatId().equals(etWechatId.getText().toString())) etWechatId.setText(apply.getWechatId());
            if (!apply.getLiverCount().equals(etLiverCount.getText().toString())) etLiverCount.setText(apply.getLiverCount());
            // An empty image value selects the upload prompt; anything else selects the uploaded
            // label.
            photoText.setText(apply.getImage().isEmpty() ? "点击上传照片" : "照片已上传");
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                SociatyApplyViewModel viewModel = this.viewModel;
                // With no view model set, the click does nothing.
                if (viewModel != null) viewModel.submit();
                break;
            }
        }
    }
}
