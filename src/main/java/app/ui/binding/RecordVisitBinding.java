/*
 * Abstract data-binding base for a layout bound to one RecordVisit, which subclasses keep in the
 * public recordVisit field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.other.RecordVisit;

public abstract class RecordVisitBinding extends ViewDataBinding {
  public RecordVisit recordVisit;

  public RecordVisitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
