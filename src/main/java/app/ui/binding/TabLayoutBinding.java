/*
 * Abstract binding base for a tab layout paired with a ViewPager, with a showTabs flag that
 * subclasses set and the getter returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import tech.telbebex.livechat.app.widget.EnhanceTabLayout;

public abstract class TabLayoutBinding extends ViewDataBinding {
  public final EnhanceTabLayout tabLayout;

  public final ViewPager viewPager;

  protected Boolean mShowTabs;

  public TabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EnhanceTabLayout tabLayout, TextView tag, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setShowTabs(Boolean showTabs);

  /**
   * Returns the boxed value, so it is null until a subclass stores one through setShowTabs.
   */
  public Boolean getShowTabs() {
    return mShowTabs;
  }
}
