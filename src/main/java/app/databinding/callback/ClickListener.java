/*
 * Forwards a view's click to one shared handler, with the fixed source id given at construction,
 * so one handler can tell many views apart.
 */
package app.databinding.callback;

import android.view.View;

/**
 * The bindings' click callback: a view's click reaches its binding's handler with the source id
 * the binding gave that view.
 */
public final class ClickListener implements View.OnClickListener {
  final ClickHandler mListener;
  final int mSourceId;

  public ClickListener(ClickHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener.onClick(mSourceId, callbackArg_0);
  }

  public interface ClickHandler {
    void onClick(int sourceId, View callbackArg_0);
  }
}
