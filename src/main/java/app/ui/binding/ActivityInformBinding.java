/*
 * Binds the report screen. The recycler view and submit button (slots 2 and 3) go to the
 * superclass, while the root and title are kept here. Each of the three variables sets its own
 * dirty bit, announces its id and requests a rebind, but executeBindings writes only the model's
 * title. The activity and view model are stored for the screen's code to read, and bit 0x8 is the
 * full invalidate that the constructor runs.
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
import app.welcome.InformViewModel;
import tech.telbebex.livechat.app.other.InformActivity;

/**
 * Binds activity_inform: the title from the model (46) over the reason chips and the submit button; activity (19) and viewModel (41) are held for the screen.
 */
public class ActivityInformBinding extends InformBinding {
    /**
     * Only the two views with ids need entries; slots 0 and 1 are read by position.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
        sViewIdMap.put(tech.telbebex.livechat.app.R.id.recycler_view, 2);
        sViewIdMap.put(tech.telbebex.livechat.app.R.id.submit_button, 3);
    }
    public final LinearLayout rootLayout;
    public final TextView titleText;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityInformBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIdMap));
    }

    private ActivityInformBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (Button) bindings[3]);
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
            mDirtyFlags = 0x8L;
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
        // Dispatches ids 46, 19 and 41 to their setters; an unknown id returns false and stores
        // nothing.
        if (46 == variableId) {
            setModel((DepositInfo) variable);
        } else if (19 == variableId) {
            setActivity((InformActivity) variable);
        } else if (41 == variableId) {
            setViewModel((InformViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(@Nullable DepositInfo model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable InformActivity activity) {
        // Marks 0x2, which no mask in executeBindings tests, so a new activity only causes a
        // rebind pass that writes nothing.
        this.mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable InformViewModel viewModel) {
        // Likewise, 0x4 matches no branch; the view model reaches the screen only through the
        // field.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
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
        InformActivity activity = mActivity;
        InformViewModel viewModel = mViewModel;
        // The mask 0x9 means model or full invalidate: setModel gives 0x1 & 0x9 = 0x1, so the
        // title is rewritten, while setActivity alone gives 0x2 & 0x9 = 0, so it is not.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, model != null ? model.getTitle() : null);
        }
    }
}
