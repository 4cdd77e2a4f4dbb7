/*
 * Abstract data-binding base holding one RecyclerView fixed at construction. It has public
 * TaskViewModel and DepositInfo fields with an abstract setter for each, so a subclass decides how
 * each value is bound.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DepositInfo;
import app.money.TaskViewModel;

public abstract class ShareListBinding extends ViewDataBinding{

    public ShareListBinding(Object obj, View view, int localFieldCount, RecyclerView recyclerView) {
        super(obj,view,localFieldCount);
        this.recyclerView=recyclerView;
    }


    public final RecyclerView recyclerView;
    public abstract void setListItem(TaskViewModel itemShareListItem);

    public TaskViewModel listItem;

    public abstract void setDataItem(DepositInfo dataItem);



    public DepositInfo dataItem;


}
