/*
 * Binds a generic alert dialog layout to a DialogViewModel: a title, a message, and optional
 * confirm and cancel buttons. The public constructor finds the views once with mapBindings and
 * hands them to the private one. That constructor clears their lookup tags, registers the binding
 * on the root and calls invalidateAll. setViewModel or setVariable marks a dirty bit and asks for
 * a rebind, and executeBindings later reads and clears the bits under the lock and copies the view
 * model's fields into the views. The fields are read only when a rebind runs, so changes to them
 * afterwards need another setViewModel or invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.dialog.DialogViewModel;
import app.util.StringUtils;

/**
 * Holds the title and message views itself, and reaches the buttons through the inherited
 * btnCancel and btnConfirm.
 */
public class DialogAlertBindingImpl extends DialogAlertBinding {

    /**
     * These are views with an id but no binding expression, in slots 5 and 6. They go to the base
     * class together with the buttons from slots 3 and 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Dirty bits: 1 is viewModel and 2 is a full rebind.
     */
    public long mDirtyFlags = -1L;
    /**
     * Slot 0 is the root layout. No expression writes to it, and only its tag is cleared.
     */
    public final LinearLayout mboundView0;
    /**
     * Slot 1 is the title text, hidden when the title is empty.
     */
    public final TextView mboundView1;
    /**
     * Slot 2 is the message text, hidden when hideMessage is true.
     */
    public final TextView mboundView2;

    static {
        // Keys are layout view ids and values are indices into the bindings array.
        sViewsWithIds.put(2131231147, 5);
        sViewsWithIds.put(2131231421, 6);
    }

    public DialogAlertBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are seven slots. Slots 0 to 4 are bound views, and 5 and 6 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    /**
     * The super call must come first, so the buttons and the id-only views are passed by slot
     * straight from the array: slot 4 goes in as the first Button argument and slot 3 as the
     * second.
     */
    private DialogAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[4],
                (Button) bindings[3],
                (LinearLayout) bindings[5],
                (ScrollView) bindings[6]);

        // Clears the layout tags that mapBindings used to find the bound views.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Registering the binding under the dataBinding key is how DataBindingUtil.getBinding
        // finds it from the root.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the start value -1 with bit 2, so the first executeBindings pass writes every
        // view even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 2 alone already passes mask 3 in
            // executeBindings.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 53 is the id that setViewModel reports through notifyPropertyChanged. Any other id
        // leaves the binding unchanged and returns false.
        if (53 == variableId) {
            setViewModel((DialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DialogViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Set under the lock so it cannot interleave with executeBindings reading and clearing
            // the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 was passed to the base class, so no observable is registered
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and zeroes the flags in one locked step, so a setter that runs
            // after this marks a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied to a local once, so the whole pass uses the same view model even if setViewModel
        // runs meanwhile.
        DialogViewModel viewModel = this.viewModel;
        String viewModelTitle = null;
        boolean viewModelShowConfirm = false;
        String viewModelMessage = null;
        boolean viewModelHideMessage = false;
        String viewModelConfirmText = null;
        boolean viewModelShowCancel = false;
        String viewModelCancelText = null;
        boolean stringUtilsIsEmptyViewModelTitle = false;

        // Mask 3 covers both bits. With a null view model both buttons are gone because their show
        // flags stay false. The message stays shown because hideMessage stays false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                    // read viewModel.showConfirm
                    viewModelShowConfirm = viewModel.showConfirm;
                    // read viewModel.message
                    viewModelMessage = viewModel.message;
                    // read viewModel.hideMessage
                    viewModelHideMessage = viewModel.hideMessage;
                    // read viewModel.confirmText
                    viewModelConfirmText = viewModel.confirmText;
                    // read viewModel.showCancel
                    viewModelShowCancel = viewModel.showCancel;
                    // read viewModel.cancelText
                    viewModelCancelText = viewModel.cancelText;
                }

                // read !StringUtils.isEmpty(viewModel.title)
                stringUtilsIsEmptyViewModelTitle = !StringUtils.isEmpty(viewModelTitle);
        }
        // stringUtilsIsEmptyViewModelTitle holds the negation of isEmpty, so the title view is
        // visible only for a non-empty title.
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: showCancel false with cancelText set still writes the text, then hides the
            // button with GONE so it takes no space.
            TextViewBindingAdapter.setText(this.btnCancel, viewModelCancelText);
            // The show flags are negated before hiding, while hideMessage is used as it is.
            this.btnCancel.setVisibility(!viewModelShowCancel ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(this.btnConfirm, viewModelConfirmText);
            this.btnConfirm.setVisibility(!viewModelShowConfirm ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            this.mboundView1.setVisibility(stringUtilsIsEmptyViewModelTitle ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelMessage);
            this.mboundView2.setVisibility(viewModelHideMessage ? View.GONE : View.VISIBLE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
