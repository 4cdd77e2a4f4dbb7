/*
 * Abstract base binding for an appointment row. A subclass passes in the two buttons, the bottom
 * layout and the picture list, which stay final. The appointment and the fragment are read from
 * public fields.
 */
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
  public final Button callButton;

  public final Button joinButton;

  public final LinearLayout llAppointBottom;

  public final RecyclerView rvItems;

  public Appoint mAppoint;

  /**
   * Named mAdapter but holds the AppointFragment, so go by its type, not its name, when assigning
   * it.
   */
  public AppointFragment mAdapter;

  public ItemAppointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button callButton, Button joinButton, LinearLayout llAppointBottom, RecyclerView rvItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callButton = callButton;
    this.joinButton = joinButton;
    this.llAppointBottom = llAppointBottom;
    this.rvItems = rvItems;
  }
}
