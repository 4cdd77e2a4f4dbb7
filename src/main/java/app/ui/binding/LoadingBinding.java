/*
 * Abstract binding for a loading layout that shows a DownloadInfo model beside a progress bar;
 * subclasses implement setModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.welcome.DownloadInfo;

public abstract class LoadingBinding extends ViewDataBinding {
  public final ProgressBar progressBar;

  public DownloadInfo model;

  public LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public abstract void setModel(DownloadInfo model);

  public static LoadingBinding inflate(LayoutInflater inflater) {
    // The binding is inflated with no parent and not attached, using the default binding
    // component, and the numeric argument selects the layout resource.
    return ViewDataBinding
        .inflateInternal(inflater, 2131427521, null, false, DataBindingUtil.getDefaultComponent());
  }
}
