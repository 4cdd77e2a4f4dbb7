/*
 * A binding with no variables for the id_example layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.R;

/**
 * Binding for id_example: one example image, nothing bound.
 */
public abstract class AbstractItemImageBinding extends ViewDataBinding {
  public AbstractItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates id_example with no parent and the default binding component, and returns the result
   * as this type.
   */
  public static AbstractItemImageBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.id_example, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
