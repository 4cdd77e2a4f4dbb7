/*
 * Binds the feedback screen on top of the input-dialog base. Slots 2 to 4 (confirm button, input
 * and message text) go to the superclass, while the root and title are kept here. setModel stores
 * the model, marks bit 0x1, announces id 46 and requests a rebind. executeBindings then writes
 * only the model's title, and bit 0x2 is kept for the full invalidate that the constructor runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.model.DepositInfo;

/**
 * Binds activity_feedback: the title from the model (46) over the text box, its n/200 counter and the submit button.
 */
public class ActivityFeedbackBinding extends AbstractInputDialogBinding {
    /**
     * Gives the three id-bearing views their slots; slots 0 and 1 are the root and title, read by
     * position.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(tech.telbebex.livechat.app.R.id.confirm_button, 2);
        sViewIdMap.put(tech.telbebex.livechat.app.R.id.input_edit, 3);
        sViewIdMap.put(tech.telbebex.livechat.app.R.id.message_text, 4);
    }
    public final LinearLayout rootLayout;
    public final TextView titleText;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewIdMap));
    }

    private ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[2], (EditText) bindings[3], (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 46 is accepted; any other id returns false, so the caller knows the variable
        // does not belong to this binding.
        if (46 == variableId) {
            setModel((DepositInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(@Nullable DepositInfo model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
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
        DepositInfo model = this.model;
        // A model change (0x1) or the first full pass (0x2) sets the title, which is null when
        // there is no model; the counter and button are not touched here.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, model != null ? model.getTitle() : null);
        }
    }
}
