/*
 * Abstract binding that holds a rank screen's views and a RankActivity variable set through
 * setActivity. The views are four buttons, three text views, four tab indicator views and a
 * ViewPager.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.social.RankActivity;

public abstract class RankBinding extends ViewDataBinding {
    public final android.widget.Button allButton;
    public final androidx.viewpager.widget.ViewPager contentPager;
    public final android.widget.Button monthButton;
    public RankActivity mActivity;
    public final android.widget.TextView rankTitleText;
    public final android.widget.TextView rankValueText;
    public final android.widget.TextView rankNumberText;
    public final android.widget.Button totalButton;
    public final android.view.View tabIndicatorFour;
    public final android.view.View tabIndicatorOne;
    public final android.view.View tabIndicatorThree;
    public final android.view.View tabIndicatorTwo;
    public final android.widget.Button weekButton;
    /**
     * Callers pass views in this fixed order: weekButton, monthButton, totalButton, allButton, a
     * LinearLayout, rankTitleText, rankValueText, rankNumberText, tabIndicatorOne to
     * tabIndicatorFour, then contentPager. Each view field is final and set only here.
     */
    public RankBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button weekButton
            , android.widget.Button monthButton
            , android.widget.Button totalButton
    , android.widget.Button allButton
    , android.widget.LinearLayout layout
    , android.widget.TextView rankTitleText
    , android.widget.TextView rankValueText
    , android.widget.TextView rankNumberText
    , android.view.View tabIndicatorOne
    , android.view.View tabIndicatorTwo
    , android.view.View tabIndicatorThree
    , android.view.View tabIndicatorFour
    , androidx.viewpager.widget.ViewPager contentPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weekButton = weekButton;
        this.monthButton = monthButton;
        this.totalButton = totalButton;
        this.allButton = allButton;
        this.rankTitleText = rankTitleText;
        this.rankValueText = rankValueText;
        this.rankNumberText = rankNumberText;
        this.tabIndicatorOne = tabIndicatorOne;
        this.tabIndicatorTwo = tabIndicatorTwo;
        this.tabIndicatorThree = tabIndicatorThree;
        this.tabIndicatorFour = tabIndicatorFour;
        this.contentPager = contentPager;
    }
    public abstract void setActivity(RankActivity Activity);

}
