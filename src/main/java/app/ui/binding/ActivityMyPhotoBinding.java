/*
 * Puts the title of a DepositInfo model on the photo screen. setModel, directly or through
 * setVariable with id 46, stores the model, sets bit 0x1, notifies property 46 and asks for a
 * rebind. executeBindings then writes the title on that bit or on the 0x2 bit from invalidateAll.
 * The list and the add button are only exposed here, for the screen to wire up.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.model.DepositInfo;

/**
 * Binds activity_my_photo: the title (model 46) over the photo list and the add button.
 */
public class ActivityMyPhotoBinding extends androidx.databinding.ViewDataBinding {
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        // The list is found by its id and lands at index 3 of the bindings array, which is why its
        // tag is not cleared.
        sViewIdMap.put(tech.telbebex.livechat.app.R.id.recycler_view, 3);
    }
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final Button addButton;
    public final RecyclerView recyclerView;
    @Nullable
    private DepositInfo mModel;
    /**
     * The all-ones start is replaced by invalidateAll in the constructor, so the first pass sees
     * 0x2 only.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMyPhotoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIdMap));
    }

    private ActivityMyPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.addButton = (Button) bindings[2];
        this.addButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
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
        // Any other id returns false so the caller can try another binding; a value that is not a
        // DepositInfo fails in the cast.
        if (46 == variableId) {
            setModel((DepositInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setModel(@Nullable DepositInfo model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifying 46 lets observers of this binding learn that the model changed.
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
        DepositInfo model = mModel;
        // 0x3 covers the model bit 0x1 and the invalidate-all bit 0x2; a null model clears the
        // title rather than leaving the old text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, model != null ? model.getTitle() : null);
        }
    }
}
