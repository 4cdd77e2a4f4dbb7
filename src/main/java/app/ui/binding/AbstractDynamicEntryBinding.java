/*
 * An abstract binding for the post entry screen. The tab layout, divider and pager are fixed view
 * fields. The user is a variable whose setter the concrete binding implements, and getUser reads
 * mUser back.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.widget.EnhanceTabLayout;

/**
 * Binding of fragment_dynamic (DynamicFragment): the tabs and pages of posts, and the create-post
 * entry shown to livers.
 */
public abstract class AbstractDynamicEntryBinding extends ViewDataBinding {
    public final EnhanceTabLayout tabLayout;
    public final View divider;
    public final ViewPager viewPager;
    public User mUser;

    public AbstractDynamicEntryBinding(Object bindingComponent, View root, int localFieldCount,
            EnhanceTabLayout tabLayout, View divider, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.divider = divider;
        this.viewPager = viewPager;
    }

    public User getUser() {
        return mUser;
    }

    /**
     * DynamicFragment calls this with the current user, possibly null; how the layout updates is
     * left to the concrete binding.
     */
    public abstract void setUser(User user);
}
