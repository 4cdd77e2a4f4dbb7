/*
 * Holds one bill row: three text views for the title, time and amount, and the bound Bill item. A
 * subclass supplies setItem, and getItem returns whatever was last stored, which is null before
 * any set.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import tech.telbebex.livechat.app.api.money.Bill;

/**
 * Base of item_bill: one bill's title, time and amount.
 */
public abstract class BillItemBase extends ViewDataBinding {
    public final android.widget.TextView titleText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView amountText;
    protected Bill item;

    public BillItemBase(Object bindingComponent, View root, int localFieldCount, android.widget.TextView titleText, android.widget.TextView timeText, android.widget.TextView amountText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.timeText = timeText;
        this.amountText = amountText;
    }

    public Bill getItem() {
        return item;
    }

    public abstract void setItem(Bill item);
}
