package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.appoint.AppointFragment;
import tech.telbebex.livechat.app.api.call.Appoint;

/**
 * Holds an appointment row's call and join buttons, its picture strip and the strip's layout.
 * mAppoint and mAdapter are plain fields with no setter here, so assigning them does not schedule
 * a rebind.
 */
public abstract class ItemAppointBinding extends ViewDataBinding {
  public final Button button4;

  public final Button button5;

  public final LinearLayout layoutRoot;

  public final RecyclerView rvItems;

  public Appoint mAppoint;

  public AppointFragment mAdapter;

  public ItemAppointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button4, Button button5, LinearLayout layoutRoot, RecyclerView rvItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button4 = button4;
    this.button5 = button5;
    this.layoutRoot = layoutRoot;
    this.rvItems = rvItems;
  }
}
