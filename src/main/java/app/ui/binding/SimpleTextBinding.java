/*
 * Binds a titled list layout: a LinearLayout root holding a title TextView and a RecyclerView that
 * the base class keeps. Its only variable is the title string. setTitle sets bit 0x1 and
 * invalidateAll sets bit 0x2, and executeBindings takes and clears the bits under the lock and
 * copies the title into the TextView when either bit is present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleTextBinding extends SimpleTextBaseBinding {
  public static final SparseIntArray sViewIdMap =  new SparseIntArray();
  static {
    // The single id-mapped view goes to slot 2, the RecyclerView handed to the base class.
    sViewIdMap.put(2131231282, 2);
  }
  // views
  public final LinearLayout root;
  public final TextView titleText;

  public SimpleTextBinding(DataBindingComponent bindingComponent, View views) {
    // The array has 3 slots: 0 is the root, 1 the title text, and 2 the id-mapped list.
    this(bindingComponent, views, mapBindings(bindingComponent, views, 3, null, sViewIdMap));
  }
  private SimpleTextBinding(DataBindingComponent bindingComponent, View views, Object[] bindings) {
    super(bindingComponent, views, 0
        , (RecyclerView) bindings[2]
        );
    this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
    this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
    views.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone is enough, since executeBindings tests the mask 0x3, which covers it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variable, Object variableValue) {
      boolean variableSet = true;
      // Only id 25 is accepted and routed to setTitle; other ids return false, and a non-String
      // value throws ClassCastException.
      if (25 != variable) {
          variableSet = false;
      }  else {
        setTitle((String) variableValue);
      }
    return variableSet;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String titleContainer = title;

    // Either a title change (0x1) or a full invalidation (0x2) rewrites the text; a null title is
    // passed through unchanged to the adapter.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, titleContainer);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
