/*
 * Abstract data-binding base for a layout with a refreshable RecyclerView. It declares four
 * variables: a DepositInfo in viewModel, a WatchViewModel, a search keyword and the WatchActivity.
 * Concrete subclasses implement each setter to store the value and bind the list and refresh views
 * from it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.model.DepositInfo;
import app.social.WatchViewModel;
import tech.telbebex.livechat.app.social.WatchActivity;

public abstract class WatchBaseBinding extends ViewDataBinding {
  public final RecyclerView list;

  public final SmartRefreshLayout refreshLayout;

  public DepositInfo viewModel;

  public WatchViewModel userModel;

  public String keyword;

  public WatchActivity activity;

  public WatchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(DepositInfo viewModel);

  public abstract void setUserModel(WatchViewModel userModel);

  public abstract void setKeyword(String keyword);

  public abstract void setActivity(WatchActivity activity);
}
