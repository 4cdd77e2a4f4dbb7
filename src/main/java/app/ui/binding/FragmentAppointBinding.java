/*
 * Abstract base binding for the appointments screen. The subclass passes in the bar's title and
 * action texts, the refresh layout and the list, and implements the two setters. The DepositInfo
 * and the view model live in public fields that the getters return. Writing a field directly skips
 * the setter, so nothing marks it dirty and the views keep their old state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.appoint.AppointViewModel;
import app.model.DepositInfo;

/**
 * Binding of fragment_appoint (AppointFragment): its top bar from a DepositInfo, and the paged list
 * of appointments.
 */
public abstract class FragmentAppointBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView actionText;
    public final SmartRefreshLayout srlAppoint;
    public final RecyclerView rvAppoint;

    /**
     * The subclass reads this field both when binding the bar and at tap time in its click
     * handler.
     */
    public DepositInfo mDepositInfo;
    public AppointViewModel mViewModel;

    public FragmentAppointBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText,
            TextView actionText, SmartRefreshLayout srlAppoint, RecyclerView rvAppoint) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.actionText = actionText;
        this.srlAppoint = srlAppoint;
        this.rvAppoint = rvAppoint;
    }

    public DepositInfo getDepositInfo() {
        return mDepositInfo;
    }

    public abstract void setDepositInfo(DepositInfo depositInfo);

    public AppointViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(AppointViewModel viewModel);
}
