/*
 * Abstract base binding for a post's detail screen. It receives the screen's views through its
 * constructor and keeps five variables: the post, the user, the activity, a DepositInfo named
 * presenter and the view model. Each variable has a public getter here and an abstract setter, so
 * storing a value and scheduling a rebind are left to the subclass. The views are final and are
 * set once in the constructor, in the order of its parameters, so a subclass must pass them in
 * exactly that order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.model.DepositInfo;
import app.social.dynamic.DynamicDetailViewModel;
import tech.telbebex.livechat.app.api.social.Dynamic;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.social.dynamic.DynamicDetailActivity;
import tech.telbebex.livechat.app.widget.gallery.GalleryView;

/**
 * Binding of activity_dynamic_detail (DynamicDetailActivity): the post's header, pictures, gift
 * givers and comments, the comment input and the bottom actions.
 */
public abstract class DynamicDetailBase extends ViewDataBinding {
    public final Button followButton;
    public final Button sendButton;
    public final EditText etComment;
    public final GalleryView galleryView;
    public final LinearLayout llCommentInput;
    public final LinearLayout llBottom;
    public final NavCommonLayout navLayout;
    public final RecyclerView rvComments;
    public final RecyclerView rvGifts;
    public final RecyclerView rvMedia;
    public final SmartRefreshLayout srlDetail;
    public final TextView commentEntryText;
    public final TextView commentTitleText;

    protected Dynamic dynamic;
    /**
     * Unlike the other variables, this is a public field with no setter or getter here. Assigning
     * it directly schedules no rebind by itself.
     */
    public Integer buyCoinText;
    protected User user;
    protected DynamicDetailActivity activity;
    /**
     * Held as a DepositInfo whatever its name says; getPresenter and setPresenter use that type as
     * well.
     */
    protected DepositInfo presenter;
    protected DynamicDetailViewModel viewModel;

    public DynamicDetailBase(Object bindingComponent, View root, int localFieldCount, Button followButton,
            Button sendButton, EditText etComment, GalleryView galleryView, LinearLayout llCommentInput,
            LinearLayout llBottom, NavCommonLayout navLayout, RecyclerView rvComments, RecyclerView rvGifts,
            RecyclerView rvMedia, SmartRefreshLayout srlDetail, TextView commentEntryText, TextView commentTitleText) {
        // localFieldCount comes from the subclass and sizes the base's table of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.followButton = followButton;
        this.sendButton = sendButton;
        this.etComment = etComment;
        this.galleryView = galleryView;
        this.llCommentInput = llCommentInput;
        this.llBottom = llBottom;
        this.navLayout = navLayout;
        this.rvComments = rvComments;
        this.rvGifts = rvGifts;
        this.rvMedia = rvMedia;
        this.srlDetail = srlDetail;
        this.commentEntryText = commentEntryText;
        this.commentTitleText = commentTitleText;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    /**
     * Abstract, so how a new post reaches the views is up to the subclass. getDynamic only returns
     * the stored field and stays null until a setter has stored a value.
     */
    public abstract void setDynamic(Dynamic dynamic);

    public User getUser() {
        return user;
    }

    public abstract void setUser(User user);

    public DynamicDetailActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(DynamicDetailActivity activity);

    public DepositInfo getPresenter() {
        return presenter;
    }

    public abstract void setPresenter(DepositInfo presenter);

    public DynamicDetailViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(DynamicDetailViewModel viewModel);
}
