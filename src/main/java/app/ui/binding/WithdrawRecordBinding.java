/*
 * Abstract data-binding base whose only addition is a public WithdrawRecord field; construction is
 * passed unchanged to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.money.WithdrawRecord;

public abstract class WithdrawRecordBinding extends ViewDataBinding{

    public WithdrawRecordBinding(Object obj, View view, int localFieldCount) {
        super(obj,view,localFieldCount);
    }


    public WithdrawRecord withdrawRecord;


}
