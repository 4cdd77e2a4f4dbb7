/*
 * Abstract data-binding base for a layout bound to a single DepositItem, which generated
 * subclasses keep in the public field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.money.DepositItem;

public abstract class DepositItemBinding extends ViewDataBinding {
  public DepositItem depositItem;

  public DepositItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
