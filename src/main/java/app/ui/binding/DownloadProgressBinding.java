/*
 * Binds a DownloadInfo to a progress bar and two text views, one for the percentage downloaded and
 * one for a downloaded/total line. setModel stores the model, sets bit 0x1 and asks for a rebind,
 * while invalidateAll sets bit 0x2. executeBindings clears the bits under the lock and refreshes
 * all three views when either bit is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import app.welcome.DownloadInfo;

public class DownloadProgressBinding extends LoadingBinding {
    public long mDirtyFlags;
    public final RelativeLayout rootLayout;
    public final TextView downloadedText;
    public final TextView downloadedSize;

    public DownloadProgressBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots, in order the root layout, the progress bar and the two text views, with no
        // id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private DownloadProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[1]
        );
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.downloadedText = (TextView) bindings[2];
        this.downloadedText.setTag(null);
        this.downloadedSize = (TextView) bindings[3];
        this.downloadedSize.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 46 is routed through setModel, so both paths store the model and mark the same
        // bit.
        if (46 == variableId) {
            setModel((DownloadInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DownloadInfo model = this.model;
        int progress = 0;
        String percentText = null;
        long modelDirty = dirtyFlags & 0x3L;
        String sizeText;

        // A null model leaves both texts null and the progress at 0.
        if (modelDirty != 0 && model != null) {
            StringBuilder builder = new StringBuilder();
            long downloaded = model.downloaded;
            long hundred = 100;
            // Multiplying before dividing keeps precision in integer math, and the product stays
            // in long. For example, 512 of 2048 gives 51200 / 2048 = 25. An unknown or zero total gives 0.
            percentText = builder.append(model.total > 0 ? (int) (downloaded * hundred / model.total) : 0).append('%').toString();
            // The bar gets the same whole-number percentage as the text, so 512 of 2048 sets the
            // progress to 25.
            progress = model.total > 0 ? (int) (model.downloaded * hundred / model.total) : 0;
            // Raw counts are joined by a slash, for example 512/2048, with no unit formatting.
            sizeText = model.downloaded + "/" + model.total;
        } else {
            sizeText = null;
        }
        // All three views are written together, so a null model clears both texts and resets the
        // bar to 0.
        if (modelDirty != 0) {
            TextViewBindingAdapter.setText(this.downloadedText, percentText);
            TextViewBindingAdapter.setText(this.downloadedSize, sizeText);
            this.progressBar.setProgress(progress);
        }
    }

    @Override
    public void setModel(DownloadInfo model) {
        this.model = model;
        synchronized (this) {
            // Bit 0x1 lies inside the 0x3 mask that executeBindings tests.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
