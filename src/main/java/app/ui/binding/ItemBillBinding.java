/*
 * Binding for one bill row, built on BillItemBase. The constructor maps four slots, passes slots 1
 * to 3 as the title, time and amount texts, clears every slot's tag and schedules a full pass.
 * setItem stores the bill, marks bit 1 and requests a rebind, and executeBindings writes the three
 * texts from the bill.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import java.text.SimpleDateFormat;
import java.util.Locale;
import tech.telbebex.livechat.app.api.money.Bill;

/**
 * item_bill: 20 item. Dirty bits: 0x1 item, 0x2 all.
 */
public class ItemBillBinding extends BillItemBase {
    public long mDirtyFlags = -1L;

    public ItemBillBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (20 == variableId) {
            setItem((Bill) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(Bill item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null item nothing is written, so the texts keep whatever they showed before.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            titleText.setText(item.getTitle());
            // Uses a fixed pattern and locale at minute precision, and builds a new formatter on
            // every pass.
            timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(item.getCreatedAt()));
            double amount = item.getAmount();
            // A whole amount drops its decimal part: 5.0 gives 5, 2.5 gives 2.5, and -3.0 gives
            // -3.
            String number = amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
            // Only a positive amount gets a plus sign: 5.0 shows +5, 0.0 shows 0, and -3.0 shows
            // -3.
            amountText.setText(amount > 0 ? "+" + number : number);
        }
    }
}
