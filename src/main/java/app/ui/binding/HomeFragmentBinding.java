/*
 * Abstract base binding for the home tab. The subclass passes in the tabs, the top bar, a
 * background view and the pager, and implements setUser. The user field is protected and read back
 * through getUser, so outside this package it changes only through setUser.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.widget.EnhanceTabLayout;

/**
 * Binding for fragment_home: the top bar with the list tabs over the pages of livers; the find-boy
 * entry shows for livers only.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
    public final EnhanceTabLayout tabs;
    public final LinearLayout llTopNav;
    public final View vBg;
    public final ViewPager vpHome;

    protected User user;

    public HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EnhanceTabLayout tabs, LinearLayout llTopNav, View vBg, ViewPager vpHome) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.llTopNav = llTopNav;
        this.vBg = vBg;
        this.vpHome = vpHome;
    }

    public abstract void setUser(User user);

    public User getUser() {
        return user;
    }
}
