/*
 * Reuses ActivitySmartRefreshBinding unchanged; the constructor only forwards the component and
 * root, so all slots, variables and dirty bits are the parent's.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The group notices (activity_group_message): the same views and bindings as a list screen
 * (activity_smart_refresh), the top bar over a pull-to-refresh list.
 */
public class ActivityGroupMessageBinding extends ActivitySmartRefreshBinding {
    public ActivityGroupMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
