/*
 * Abstract base binding for the profile tab. The subclass constructor passes nine views, keeps six
 * of them in final fields, and implements the two setters. config holds the ProfileFragment and
 * info the ProfileViewModel. Both are public fields, so a direct write bypasses whatever the
 * setters do.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.profile.ProfileFragment;
import app.profile.ProfileViewModel;

/**
 * Base of the fragment_me binding (ProfileFragment). A subclass implements setConfig and setInfo.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
    public final android.view.View dividerOne;
    public final android.view.View dividerTwo;
    public final android.widget.ToggleButton tbVideo;
    public final android.widget.LinearLayout textView;
    public final android.widget.ToggleButton tbVoice;
    public final android.widget.LinearLayout textView3;
    public ProfileFragment config;
    public ProfileViewModel info;
    public FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout linearLayout
    , android.widget.LinearLayout linearLayout0
    , android.widget.LinearLayout textView
    , android.widget.ToggleButton settingFragment
    , android.widget.ToggleButton settingsFragment1
    , android.widget.TextView textView2
    , android.widget.TextView textView3
    , android.view.View dividerOne
    , android.view.View dividerTwo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Field names do not follow the parameter names: textView3 takes linearLayout0, and
        // tbVoice takes settingsFragment1.
        this.textView3 = linearLayout0;
        this.textView = textView;
        // The first ToggleButton parameter becomes tbVideo and the second becomes tbVoice, so the
        // order of the arguments decides which toggle is which.
        this.tbVideo = settingFragment;
        this.tbVoice = settingsFragment1;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }
    public abstract void setConfig(ProfileFragment Fragment);
    public abstract void setInfo(ProfileViewModel ViewModel);

}
