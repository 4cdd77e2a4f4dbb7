/*
 * Holds the popup's text view and its current text for subclasses; the subclass sets text and
 * writes it into textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout that is one text view (layout_popup_message), showing the String text.
 */
public abstract class LayoutPopupMessageBinding extends ViewDataBinding {
  public final TextView textView;

  public String text;

  /**
   * textView arrives already mapped from the layout.
   */
  public LayoutPopupMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
