/*
 * Binds the withdraw-account form. The nav bar follows model, and the account hint and
 * payment-code label follow the channel info of viewModel. The two text fields write back into
 * that channel info on every edit. Setters store their value, mark a dirty bit under the lock,
 * notify the property and request a rebind. executeBindings takes and clears the bits, then
 * rebinds only the groups whose mask matches. A tap on the payment-code text goes through
 * ClickListener id 1 to the activity's choosePhoto.
 */
package app.ui.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.money.WithdrawBindViewModel;
import tech.telbebex.livechat.app.money.WithdrawBindActivity;

/**
 * activity_withdraw_bind: 46 model, 19 activity, 41 viewModel; the inputs write into viewModel.channelInfo, a tap on the payment code picks it. Dirty bits: 0x1 model, 0x2 activity, 0x4 viewModel, 0x8 all.
 */
public class ActivityWithdrawBindBinding extends WithdrawBindBinding implements ClickListener.ClickHandler {
    /**
     * Holds every bit until the constructor's invalidateAll replaces it with 0x8.
     */
    public long mDirtyFlags = -1L;

    public ActivityWithdrawBindBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, all found through binding tags, since no id table is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private ActivityWithdrawBindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and is not passed up; slot 7 is passed before slot 6 to match the
        // superclass's parameter order.
        super(bindingComponent, root, 0, (tech.telbebex.livechat.app.common.NavCommonLayout) bindings[1], (android.widget.EditText) bindings[2], (android.view.View) bindings[3], (android.widget.EditText) bindings[4], (android.view.View) bindings[5], (android.widget.TextView) bindings[7], (android.widget.Button) bindings[6]);
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        photoText.setOnClickListener(new ClickListener(this, 1));
        // The watchers write each edit into the channel info fetched from the current viewModel at
        // that moment, and edits made while viewModel is null are dropped. This binding never
        // fills the fields from the channel info.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                if (viewModel != null) viewModel.getChannelInfo().setAccount(s.toString());
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                if (viewModel != null) viewModel.getChannelInfo().setName(s.toString());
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
        // Each match calls its setter, so the dirty bit and change notification follow; any other
        // id returns false.
        if (44 == variableId) {
            setModel((DepositInfo) variable);
            return true;
        }
        if (17 == variableId) {
            setActivity((WithdrawBindActivity) variable);
            return true;
        }
        if (39 == variableId) {
            setViewModel((WithdrawBindViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(DepositInfo model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setActivity(WithdrawBindActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setViewModel(WithdrawBindViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the channel info is observed, so the hint and label refresh only when
        // setViewModel or invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x9: the nav bar is rebound when model changes or on a full invalidate.
        if ((dirtyFlags & 0x9L) != 0) {
            navLayout.bind(model);
        }
        // Mask 0xc: a viewModel change or a full invalidate. With a null viewModel, the hint and
        // label keep whatever they last showed.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            int channel = viewModel.getChannelInfo().getChannel();
            // Channels 1 and 2 each get their own hint; any other value, including 0, gets the
            // third.
            etAccount.setHint(channel == 1 ? "支付宝账号" : channel == 2 ? "微信号" : "银行卡号");
            // getImage() is read at bind time: an empty string selects the first label and any
            // other value selects the second.
            photoText.setText(viewModel.getChannelInfo().getImage().isEmpty() ? "上传收款码" : "收款码已上传");
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                WithdrawBindActivity activity = this.activity;
                // A tap before setActivity does nothing.
                if (activity != null) activity.choosePhoto();
                break;
            }
        }
    }
}
