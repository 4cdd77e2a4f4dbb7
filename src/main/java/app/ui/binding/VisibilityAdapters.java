/*
 * Maps a boolean to VISIBLE or GONE, never INVISIBLE; setGone(v, true) and setVisible(v, false)
 * both give GONE.
 */
package app.ui.binding;

import android.view.View;

/**
 * The visibility binding adapters the bindings call: a view is shown (VISIBLE) or removed (GONE).
 */
public class VisibilityAdapters {
  public static void setGone(View view, boolean gone) {
    view.setVisibility(gone ? View.GONE : View.VISIBLE);
  }

  public static void setVisible(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
