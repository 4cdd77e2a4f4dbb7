/*
 * Abstract binding that holds four list-page views and two variables: a DepositInfo kept in
 * mListInfo and a ListViewModel. Both are set through abstract setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;
import app.money.ListViewModel;

public abstract class ListPageBinding extends ViewDataBinding {
    public final android.widget.Button actionButton;
    public final android.widget.ImageView iconView;
    public final androidx.recyclerview.widget.RecyclerView listView;
    public DepositInfo mListInfo;
    public ListViewModel mListViewModel;
    public final android.widget.TextView emptyText;
    /**
     * Callers pass views in the order actionButton, iconView, listView, emptyText, then a fifth
     * TextView. The first four fill the fields with the same names.
     */
    public ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button actionButton
            , android.widget.ImageView iconView
            , androidx.recyclerview.widget.RecyclerView listView
            , android.widget.TextView emptyText
            , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.listView = listView;
        this.emptyText = emptyText;
    }
    public abstract void setListInfo(DepositInfo ListInfo);
    public abstract void setListViewModel(ListViewModel ListViewModel);

}
