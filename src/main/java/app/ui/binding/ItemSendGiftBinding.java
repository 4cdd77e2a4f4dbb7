/*
 * Reuses the received-gift binding unchanged for the sent-gift row, so both rows map and bind the
 * same views in the same way.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds item_send_gift: a gift sent: the same views as a gift received (item_receive_gift), its picture and text; no variable. */
public class ItemSendGiftBinding extends ItemReceiveGiftBinding {
    public ItemSendGiftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
