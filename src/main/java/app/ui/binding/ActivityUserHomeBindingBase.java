/*
 * Holds the views of the user home layout as final fields, plus the activity and home data
 * variables, and leaves the binding logic to a subclass. The constructor stores each view it is
 * given and passes the binding component, root and observed-field count to ViewDataBinding.
 * setActivity and setHomeData are abstract. The getters read protected fields that only subclass
 * code writes, so they return null until it does.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import tech.telbebex.livechat.app.api.user.HomeData;
import tech.telbebex.livechat.app.user.UserHomeActivity;
import tech.telbebex.livechat.app.widget.ListenableScrollView;
import tech.telbebex.livechat.app.widget.YouthBanner;
import tech.telbebex.livechat.app.widget.gallery.GalleryView;

/**
 * Base of ActivityUserHomeBinding (activity_user_home): the views the binding, the activity and
 * its scroll and banner listeners use, and the variables activity (19) and homeData (48).
 */
public abstract class ActivityUserHomeBindingBase extends ViewDataBinding {
    public final YouthBanner banner;
    public final Button backButton;
    public final GalleryView galleryView;
    public final ImageView ivBack;
    public final ImageView ivTopIcon;
    public final LinearLayout videoButton;
    public final LinearLayout titleBar;
    public final LinearLayout bottomBar;
    public final LinearLayout rlBanner;
    public final LinearLayout llTabScroll;
    public final LinearLayout llTab;
    public final LinearLayout llTabFixed;
    public final RelativeLayout rootView;
    public final RelativeLayout rlTopNav;
    public final RelativeLayout avatarLayout;
    public final RecyclerView rvTags;
    /**
     * The declared types, not the names, tell what each view is: avatarImage is a
     * SmartRefreshLayout, and chatLayout, giftButton, followButton and onlineStatusView are
     * RecyclerViews.
     */
    public final RecyclerView chatLayout;
    public final RecyclerView giftButton;
    public final RecyclerView followButton;
    public final RecyclerView onlineStatusView;
    public final SmartRefreshLayout avatarImage;
    public final ListenableScrollView scrollView;
    public final TextView tvHomeNickname;
    public final TextView idText;
    public final TextView tvHomeId;
    public final TextView nicknameText;
    public final TextView tvHomeSign;
    public final View vHomeDivider1;
    public final View vHomeDivider2;
    public final View vHomeDivider3;

    /**
     * Protected so subclass setters can store the values the getters below return.
     */
    protected UserHomeActivity activity;
    protected HomeData homeData;

    /**
     * Every view arrives already found, and the constructor does no lookup or casting. The
     * argument order must match the parameter list exactly: many neighbours share a type, so a
     * swap would still compile.
     */
    protected ActivityUserHomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            YouthBanner banner, Button backButton, GalleryView galleryView, ImageView ivBack, ImageView ivTopIcon,
            LinearLayout videoButton, LinearLayout titleBar, LinearLayout bottomBar, LinearLayout rlBanner,
            LinearLayout llTabScroll, LinearLayout llTab, LinearLayout llTabFixed,
            RelativeLayout rootView, RelativeLayout rlTopNav, RelativeLayout avatarLayout,
            RecyclerView rvTags, RecyclerView chatLayout, RecyclerView giftButton, RecyclerView followButton,
            RecyclerView onlineStatusView, SmartRefreshLayout avatarImage, ListenableScrollView scrollView,
            TextView tvHomeNickname, TextView idText, TextView tvHomeId, TextView nicknameText, TextView tvHomeSign,
            View vHomeDivider1, View vHomeDivider2, View vHomeDivider3) {
        // _localFieldCount is the number of observable fields the subclass tracks; it is passed
        // through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.backButton = backButton;
        this.galleryView = galleryView;
        this.ivBack = ivBack;
        this.ivTopIcon = ivTopIcon;
        this.videoButton = videoButton;
        this.titleBar = titleBar;
        this.bottomBar = bottomBar;
        this.rlBanner = rlBanner;
        this.llTabScroll = llTabScroll;
        this.llTab = llTab;
        this.llTabFixed = llTabFixed;
        this.rootView = rootView;
        this.rlTopNav = rlTopNav;
        this.avatarLayout = avatarLayout;
        this.rvTags = rvTags;
        this.chatLayout = chatLayout;
        this.giftButton = giftButton;
        this.followButton = followButton;
        this.onlineStatusView = onlineStatusView;
        this.avatarImage = avatarImage;
        this.scrollView = scrollView;
        this.tvHomeNickname = tvHomeNickname;
        this.idText = idText;
        this.tvHomeId = tvHomeId;
        this.nicknameText = nicknameText;
        this.tvHomeSign = tvHomeSign;
        this.vHomeDivider1 = vHomeDivider1;
        this.vHomeDivider2 = vHomeDivider2;
        this.vHomeDivider3 = vHomeDivider3;
    }

    /**
     * Each subclass decides how a new activity or new home data is stored and rebound.
     */
    public abstract void setActivity(UserHomeActivity activity);

    public abstract void setHomeData(HomeData homeData);

    public UserHomeActivity getActivity() {
        return activity;
    }

    public HomeData getHomeData() {
        return homeData;
    }
}
