/*
 * Abstract binding that holds one title TextView and an ItemInfo field, mItem.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.ItemInfo;

public abstract class TextItemBinding extends ViewDataBinding {
    public ItemInfo mItem;
    public final android.widget.TextView titleText;
    public TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

}
