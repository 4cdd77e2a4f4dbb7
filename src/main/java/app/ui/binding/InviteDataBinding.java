/*
 * Abstract data-binding base for a screen holding a RecyclerView and a SmartRefreshLayout, both
 * fixed at construction. It declares public InviteData and DepositInfo fields together with an
 * abstract setter for each, so the subclass decides how a new value reaches the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.model.DepositInfo;
import tech.telbebex.livechat.app.api.social.InviteData;

public abstract class InviteDataBinding extends ViewDataBinding{

    public InviteDataBinding(Object obj, View view, int localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(obj,view,localFieldCount);
        this.recyclerView=recyclerView;
        this.refreshLayout=refreshLayout;
    }


    public final RecyclerView recyclerView;
    public abstract void setInviteData(InviteData itemInviteData);

    public final SmartRefreshLayout refreshLayout;

    public InviteData inviteData;


    public abstract void setDataItem(DepositInfo dataItem);



    public DepositInfo dataItem;

}
