/*
 * A bindable flag for one item, false until set.
 */
package app.item;

/**
 * The state of one selectable item (item_indicator): selected or not.
 */
public class ItemState {
  public boolean selected;
}
