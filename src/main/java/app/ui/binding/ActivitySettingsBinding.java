/*
 * Declares the settings layout binding: three nullable variables, abstract setters for a concrete
 * binding to implement, and getters that return whatever was last stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;
import app.welcome.SettingsViewModel;
import tech.telbebex.livechat.app.other.SettingsActivity;

/**
 * Abstract base holding the three nullable variables of the settings layout. Concrete bindings
 * implement the setters.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected DepositInfo presenter;
    @Nullable
    protected SettingsActivity settingsActivity;
    @Nullable
    protected SettingsViewModel settingsViewModel;

    /**
     * selfVisibleSwitch is accepted but not kept in any field here.
     */
    public ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView selfVisibleSwitch) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    // variable setters
    public abstract void setPresenter(@Nullable DepositInfo Presenter);

    public abstract void setSettingsActivity(@Nullable SettingsActivity SettingsActivity);

    public abstract void setSettingsViewModel(@Nullable SettingsViewModel SettingsViewModel);

    @Nullable
    public DepositInfo getPresenter() {
        return presenter;
    }

    @Nullable
    public SettingsActivity getSettingsActivity() {
        return settingsActivity;
    }

    @Nullable
    public SettingsViewModel getSettingsViewModel() {
        return settingsViewModel;
    }

}
