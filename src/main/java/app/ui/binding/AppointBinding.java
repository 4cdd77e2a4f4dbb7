package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.appoint.AppointFragment;
import tech.telbebex.livechat.app.api.call.Appoint;

/**
 * Holds the appoint screen's buttons and list. appoint and adapter are plain fields with no setter
 * here, so assigning them does not schedule a rebind.
 */
public abstract class AppointBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final Button confirmButton;

  public final RecyclerView listView;

  public Appoint appoint;

  public AppointFragment adapter;

  public AppointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, LinearLayout bottomLayout, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.listView = listView;
  }
}
