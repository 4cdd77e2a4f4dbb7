/*
 * Holds the fields the withdraw implementation binds from: public config, activity and
 * deposit-info fields, plus a protected view model read through getPayType. The abstract setters
 * are where the implementation stores each value and schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;
import app.money.WithdrawViewModel;
import tech.telbebex.livechat.app.api.money.WithdrawConfig;
import tech.telbebex.livechat.app.money.WithdrawActivity;

/**
 * Base for the withdraw layout. Of the views passed to the constructor, only rootLayout is kept.
 * The config, activity, pay type and deposit info arrive through abstract setters.
 */
public abstract class ActivityWithdrawBinding extends ViewDataBinding{

    public ActivityWithdrawBinding(Object obj, View view, int localFieldCount, ImageView loadWithdrawType, TextView withdrawAccount, LinearLayout rootLayout) {
        // localFieldCount goes to ViewDataBinding unchanged; the implementation passes 0, so no
        // fields are observed.
        super(obj,view,localFieldCount);



        this.rootLayout=rootLayout;
    }




    public abstract void setWithdrawConfig(WithdrawConfig withdrawConfig);

    public WithdrawConfig withdrawConfig;



    public final LinearLayout rootLayout;

    public abstract void setActivity(WithdrawActivity activity);

    public WithdrawActivity withdrawActivity;


    public abstract void setPayType(WithdrawViewModel payType);


    public abstract void setDataItem(DepositInfo dataItem);

    /**
     * The implementation's setPayType writes this, and its executeBindings reads it as the view
     * model.
     */
    protected WithdrawViewModel payType;

    public WithdrawViewModel getPayType() {
        return payType;
    }


    public DepositInfo dataItem;

}
