/*
 * Concrete share-sheet binding. The constructor maps the layout's views into three slots, hands
 * the list to the base, clears the tags of the layout and the close text, and schedules a first
 * pass. setVariable routes id 19 to setDialog, which stores the dialog and marks bit 1.
 * executeBindings takes and clears the flags and attaches closeClick only when bit 2 is set. A tap
 * then comes back through onClick, which dismisses whatever dialog is stored at that moment.
 */
package app.ui.binding;

import android.app.Dialog;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.callback.ClickListener;
import app.social.ShareDialog;

/**
 * Binds a dialog's close text so that a tap dismisses the ShareDialog set as variable 19.
 */
public class DialogShareBottomBindingImpl extends DialogShareBottomBinding implements ClickListener.ClickHandler {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final LinearLayout dialogLayout;
    public final TextView closeText;
    public final View.OnClickListener closeClick;
    /**
     * Starts at -1, with every bit set, but the constructor's invalidateAll replaces it with 2
     * before any pass runs.
     */
    public long dirtyFlags;

    public DialogShareBottomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: 0 and 1 are tagged views. Slot 2, the list handed to the base class, comes from
        // viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    static {
        viewIds.put(2131231282, 2);
    }

    private DialogShareBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView)bindings[2]);
        this.dirtyFlags = -1;
        this.dialogLayout = ((LinearLayout)bindings[0]);
        this.dialogLayout.setTag(null);
        this.closeText = ((TextView)bindings[1]);
        this.closeText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Built before invalidateAll so that the first executeBindings has a listener to attach.
        this.closeClick = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 attaches the click listener. Bit 1 only marks a new dialog.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves the state untouched. A value for id 19 that is not
        // a ShareDialog throws at the cast, while null passes and clears the dialog.
        if (19 != variableId) return false;
        setDialog((ShareDialog) variable);
        return true;
    }

    @Override
    public void setDialog(ShareDialog dialog) {
        // Stored right away, so a tap sees the new dialog even before the scheduled rebind runs.
        this.dialog = dialog;
        synchronized (this) {
            // No view reads the dialog, so this bit needs no work in executeBindings. onClick
            // reads the field at tap time.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {

        // sourceId is ignored because closeClick is the only listener. With no dialog set yet, a
        // tap does nothing.
        Dialog dialog = this.dialog;

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void executeBindings() {
        long l;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setter that runs meanwhile marks
            // its bit again for the next pass instead of losing it.
            l = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is attached only on a full rebind, not each time the dialog changes.
        if ((l & 2) != 0) {
            this.closeText.setOnClickListener(this.closeClick);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
