/*
 * Abstract base for a dialog with a title and a RecyclerView. The title sits in a protected field
 * that outside code changes only through the abstract setTitle, and inflate builds the binding
 * with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tech.telbebex.livechat.app.R;

/**
 * Binding for dialog_deposit_kefu: a title over a list.
 */
public abstract class SimpleTextBaseBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected String title;

  public SimpleTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return title;
  }

  public static SimpleTextBaseBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the returned binding's root is detached
    // and the caller must add it to a parent or window.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_deposit_kefu, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
