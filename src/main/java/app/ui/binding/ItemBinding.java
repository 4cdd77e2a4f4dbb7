/*
 * Abstract data-binding base for a layout bound to one ItemState, held in the public item field
 * for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.item.ItemState;

public abstract class ItemBinding extends ViewDataBinding {
  public ItemState item;

  public ItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
