/*
 * Binds a post-detail screen's views to a Dynamic post, a separately set User, a DepositInfo
 * presenter, a DynamicDetailActivity and a DynamicDetailViewModel, and routes eleven click sources
 * back to them. Each setter stores its variable, ORs a bit into dirtyFlags and requests a rebind.
 * executeBindings then copies and clears the flags under the lock and refreshes only the view
 * groups whose bits were set. Listeners are created once in the constructor and attached only on a
 * full rebind (bit 0x40), which the constructor's invalidateAll requests. Clicks reach onClick
 * with the listener's numeric id and read the binding's fields at click time; each case skips its
 * action when the field it starts from is null.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Date;
import java.util.Objects;

import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.social.dynamic.DynamicDetailViewModel;
import app.social.dynamic.FollowUserBlock;
import app.social.dynamic.SendCommentBlock;
import app.social.dynamic.ShareDynamicBlock;
import app.util.ActivityLauncher;
import app.util.StringUtils;
import app.util.ToastUtils;
import kotlin.text.StringsKt;
import tech.telbebex.livechat.app.api.social.Dynamic;
import tech.telbebex.livechat.app.api.social.DynamicComment;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.app.AppData;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.social.dynamic.DynamicDetailActivity;
import tech.telbebex.livechat.app.widget.gallery.GalleryView;

public class DynamicDetailBinding extends DynamicDetailBase implements ClickListener.ClickHandler {

    /**
     * Maps the resource ids of views that have an id but no binding expression to their slots in
     * the 30-entry array from mapBindings; all of slots 21 to 29 go to the base-class constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231308, 21);
        sViewsWithIds.put(2131231307, 22);
        sViewsWithIds.put(2131231398, 23);
        sViewsWithIds.put(2131231306, 24);
        sViewsWithIds.put(2131231519, 25);
        sViewsWithIds.put(2131231153, 26);
        sViewsWithIds.put(2131230994, 27);
        sViewsWithIds.put(2131231151, 28);
        sViewsWithIds.put(2131231052, 29);
    }

    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView createdAtText;
    @NonNull
    public final TextView moreButton;
    @NonNull
    public final LinearLayout giftTipLayout;
    @NonNull
    public final LinearLayout avatarsLayout;
    @NonNull
    public final ImageView userAvatarImage;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    public final LinearLayout likeLayout;
    @NonNull
    public final LinearLayout replyLayout;
    @NonNull
    public final LinearLayout userInfoLayout;
    @NonNull
    public final RelativeLayout profileLayout;
    @NonNull
    public final ImageView ownerAvatarImage;
    @NonNull
    public final LinearLayout genderLayout;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView contentText;
    /**
     * Each listener wraps this binding with a fixed source id that onClick switches on; the action
     * behind a listener is chosen by that id in onClick, not by the field name.
     */
    public final View.OnClickListener shareListener;
    public final View.OnClickListener backListener;
    public final View.OnClickListener dismissListener;
    public final View.OnClickListener userProfileListener;
    public final View.OnClickListener replyListener;
    public final View.OnClickListener giftListener;
    public final View.OnClickListener profileListener;
    public final View.OnClickListener followUserListener;
    public final View.OnClickListener menuListener;
    public final View.OnClickListener followListener;
    public final View.OnClickListener sendCommentListener;
    // dirty flags: 0x1 dynamic, 0x4 user, 0x8 activity, 0x10 presenter, 0x20 viewModel,
    // 0x40 all bindings; 0x80/0x100 record the gender branch taken
    public long dirtyFlags = -1L;

    /**
     * mapBindings walks the root view once and fills a 30-slot array, using sViewsWithIds to place
     * the id-only views; the private constructor then casts each slot to its view type.
     */
    public DynamicDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }

    /**
     * A slot whose view does not match its cast throws ClassCastException here, so the slot
     * indices must stay in step with the layout.
     */
    private DynamicDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[8]
                , (Button) bindings[17]
                , (EditText) bindings[27]
                , (GalleryView) bindings[29]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[26]
                , (NavCommonLayout) bindings[1]
                , (RecyclerView) bindings[24]
                , (RecyclerView) bindings[22]
                , (RecyclerView) bindings[21]
                , (SmartRefreshLayout) bindings[23]
                , (TextView) bindings[16]
                , (TextView) bindings[25]
                );
        // Bound views are found through their tags during mapping, so each one's tag is cleared
        // afterwards.
        this.followButton.setTag(null);
        this.sendButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.locationText = (TextView) bindings[10];
        this.locationText.setTag(null);
        this.createdAtText = (TextView) bindings[11];
        this.createdAtText.setTag(null);
        this.moreButton = (TextView) bindings[12];
        this.moreButton.setTag(null);
        this.giftTipLayout = (LinearLayout) bindings[13];
        this.giftTipLayout.setTag(null);
        this.avatarsLayout = (LinearLayout) bindings[14];
        this.avatarsLayout.setTag(null);
        this.userAvatarImage = (ImageView) bindings[15];
        this.userAvatarImage.setTag(null);
        this.commentLayout = (LinearLayout) bindings[18];
        this.commentLayout.setTag(null);
        this.likeLayout = (LinearLayout) bindings[19];
        this.likeLayout.setTag(null);
        this.replyLayout = (LinearLayout) bindings[2];
        this.replyLayout.setTag(null);
        this.userInfoLayout = (LinearLayout) bindings[20];
        this.userInfoLayout.setTag(null);
        this.profileLayout = (RelativeLayout) bindings[3];
        this.profileLayout.setTag(null);
        this.ownerAvatarImage = (ImageView) bindings[4];
        this.ownerAvatarImage.setTag(null);
        this.genderLayout = (LinearLayout) bindings[5];
        this.genderLayout.setTag(null);
        this.ageText = (TextView) bindings[6];
        this.ageText.setTag(null);
        this.nicknameText = (TextView) bindings[7];
        this.nicknameText.setTag(null);
        this.contentText = (TextView) bindings[9];
        this.contentText.setTag(null);
        this.navLayout.setTag(null);
        this.commentEntryText.setTag(null);
        // Links the root view back to this binding so the data binding library can find the
        // binding from the view.
        setRootTag(root);
        // listeners
        this.shareListener = new ClickListener(this, 5);
        this.backListener = new ClickListener(this, 1);
        this.dismissListener = new ClickListener(this, 9);
        this.userProfileListener = new ClickListener(this, 6);
        this.replyListener = new ClickListener(this, 2);
        this.giftListener = new ClickListener(this, 10);
        this.profileListener = new ClickListener(this, 3);
        this.followUserListener = new ClickListener(this, 11);
        this.menuListener = new ClickListener(this, 7);
        this.followListener = new ClickListener(this, 4);
        this.sendCommentListener = new ClickListener(this, 8);
        // Requests the first pass with every section dirty, so the listeners get attached and the
        // dynamic-driven views get filled even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 alone is enough because every mask tested in
            // executeBindings (0x41, 0x44, 0x50, 0x40) includes it.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, including ones no view depends on such as 0x8 or 0x20, is still
            // waiting for executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a generated variable id to its setter and returns false for ids this layout does
     * not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setDynamic((Dynamic) variable);
        } else if (13 == variableId) {
            // Id 13 is stored directly, with no dirty bit, notification or rebind request.
            this.buyCoinText = (Integer) variable;
        } else if (14 == variableId) {
            setUser((User) variable);
        } else if (19 == variableId) {
            setActivity((DynamicDetailActivity) variable);
        } else if (12 == variableId) {
            setPresenter((DepositInfo) variable);
        } else if (50 == variableId) {
            setViewModel((DynamicDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDynamic(@Nullable Dynamic Dynamic) {
        // The setter stores the value before flagging 0x1, so a rebind triggered by the flag sees
        // the new dynamic; the value is also read at click time by ids 3 and 4.
        this.dynamic = Dynamic;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable User User) {
        // Bit 0x4 drives only userAvatarImage; click id 6 reads the same field.
        this.user = User;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable DynamicDetailActivity Activity) {
        // No mask in executeBindings includes 0x8, so a new activity changes no view; only onClick
        // reads it.
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable DepositInfo Presenter) {
        // Bit 0x10 feeds the presenter into the nav layout through NavBindingAdapter.
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable DynamicDetailViewModel ViewModel) {
        // Like 0x8, bit 0x20 is not tested in executeBindings; the view model is read only by
        // click ids 4 and 5.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    /**
     * The binding was built with a local field count of 0, so there are no observed fields and no
     * field change asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together under the lock means a setter that runs during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Dynamic dynamic = this.dynamic;
        User user = this.user;
        DepositInfo presenter = this.presenter;
        boolean male = false;
        // Dynamic-driven values are computed when the dynamic changed (0x1) or on a full rebind
        // (0x40).
        long dynamicDirty = dirtyFlags & 0x41L;
        Date createdAt;
        User dynamicUser;
        Drawable genderBackground;
        boolean atMostSixGifts;
        boolean notShowFollow;
        boolean noGifts;
        String content;
        boolean notMine;
        boolean locEmpty;
        String nickname;
        String loc;
        String ageString;

        if (dynamicDirty != 0) {
            int giftUserCount;
            boolean my;
            if (dynamic != null) {
                // read dynamic.createdAt
                createdAt = dynamic.getCreatedAt();
                // read dynamic.loc
                loc = dynamic.getLoc();
                giftUserCount = dynamic.getGiftUserCount();
                content = dynamic.getContent();
                // read dynamic.isMy
                my = dynamic.isMy();
                // read dynamic.user
                dynamicUser = dynamic.getUser();
            } else {
                // With a null dynamic every text is null and true is passed to setGone for the
                // more button, gift tip, avatars row and, through the null user, the follow
                // button.
                dynamicUser = null;
                createdAt = null;
                loc = null;
                giftUserCount = 0;
                content = null;
                my = false;
            }
            locEmpty = StringUtils.isEmpty(loc);
            // Example: 6 gift users give noGifts false and atMostSixGifts true; 7 give both false;
            // 0 give both true.
            atMostSixGifts = giftUserCount <= 6;
            noGifts = giftUserCount <= 0;
            notMine = !my;
            boolean showFollow;
            if (dynamicUser != null) {
                ageString = dynamicUser.getAgeString();
                // male keeps its initial false when the dynamic has no user, so the non-male
                // drawable is chosen in that case.
                male = dynamicUser.isMale();
                nickname = dynamicUser.getNickname();
                showFollow = dynamicUser.getShowFollow();
            } else {
                ageString = null;
                nickname = null;
                showFollow = false;
            }
            if (dynamicDirty != 0) {
                dirtyFlags |= male ? 0x100L : 0x80L;
            }
            Context context;
            int genderDrawableId;
            if (male) {
                context = genderLayout.getContext();
                genderDrawableId = 2131165753;
            } else {
                context = genderLayout.getContext();
                genderDrawableId = 2131165741;
            }
            // The drawable is resolved with the gender layout's own context so the view's theme
            // applies to it.
            genderBackground = AppCompatResources.getDrawable(context, genderDrawableId);
            notShowFollow = !showFollow;
        }
        else {
            // These defaults are never applied to views, because the view updates below are gated
            // by the same 0x41 mask that skipped the block above.
            dynamicUser = null;
            createdAt = null;
            ageString = null;
            loc = null;
            genderBackground = null;
            nickname = null;
            content = null;
            notShowFollow = false;
            locEmpty = false;
            notMine = false;
            noGifts = false;
            atMostSixGifts = false;
        }
        // The user avatar refreshes on 0x4 or a full rebind; the nav layout refreshes on 0x10 or a
        // full rebind.
        long userDirty = dirtyFlags & 0x44L;
        long presenterDirty = dirtyFlags & 0x50L;
        // Source ids by view: follow button 4, send button 8, root 1, more button 5, user avatar
        // 6, comment layout 9, like layout 10, reply layout 2, user info 11, profile layout 3,
        // comment entry 7.
        if ((dirtyFlags & 0x40L) != 0) {

            this.followButton.setOnClickListener(this.followListener);
            this.sendButton.setOnClickListener(this.sendCommentListener);
            this.rootLayout.setOnClickListener(this.backListener);
            this.moreButton.setOnClickListener(this.shareListener);
            this.userAvatarImage.setOnClickListener(this.userProfileListener);
            this.commentLayout.setOnClickListener(this.dismissListener);
            this.likeLayout.setOnClickListener(this.giftListener);
            this.replyLayout.setOnClickListener(this.replyListener);
            this.userInfoLayout.setOnClickListener(this.followUserListener);
            this.profileLayout.setOnClickListener(this.profileListener);
            this.commentEntryText.setOnClickListener(this.menuListener);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            VisibilityAdapters.setGone(this.followButton, notShowFollow);
            TextViewBindingAdapter.setText(this.locationText, loc);
            VisibilityAdapters.setGone(this.locationText, locEmpty);
            DateBindingAdapters.setDate(this.createdAtText, createdAt);
            VisibilityAdapters.setGone(this.moreButton, notMine);
            VisibilityAdapters.setGone(this.giftTipLayout, noGifts);
            VisibilityAdapters.setGone(this.avatarsLayout, atMostSixGifts);
            // The owner avatar comes from the dynamic's author, while userAvatarImage below uses
            // the separately set user variable.
            AvatarBindingAdapters.setAvatar(this.ownerAvatarImage, dynamicUser);
            this.genderLayout.setBackground(genderBackground);
            TextViewBindingAdapter.setText(this.ageText, ageString);
            TextViewBindingAdapter.setText(this.nicknameText, nickname);
            TextViewBindingAdapter.setText(this.contentText, content);
        }
        if (userDirty != 0) {

            AvatarBindingAdapters.setAvatar(this.userAvatarImage, user);
        }
        if (presenterDirty != 0) {

            // Receives the presenter even when it is null, for example after setPresenter(null).
            NavBindingAdapter.bind(this.navLayout, presenter);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // Ids 1 (root) and 2 (reply layout) both hide the comment input; ids 7 (comment entry) and
        // 9 (comment layout) both show it.
        switch(sourceId)
        {
            case 1: {
                DynamicDetailActivity activity = this.activity;
                if (activity != null) {
                    activity.hideCommentInput();
                }
                break;
            }
            case 2: {
                DynamicDetailActivity activity = this.activity;
                if (activity != null) {
                    activity.hideCommentInput();
                }
                break;
            }
            // Opens the author's home page, doing nothing when either the dynamic or its user is
            // null.
            case 3: {
                Dynamic dynamic = this.dynamic;
                if (dynamic != null) {
                    User dynamicUser = dynamic.getUser();
                    if (dynamicUser != null) {
                        ActivityLauncher.openUserHome(dynamicUser.getId());
                    }
                }
                break;
            }
            // The author is read before launch and handed to FollowUserBlock as it is, possibly
            // null.
            case 4: {
                Dynamic dynamic = this.dynamic;
                DynamicDetailViewModel viewModel = this.viewModel;
                if (viewModel != null && dynamic != null) {
                    User dynamicUser = dynamic.getUser();
                    viewModel.launch(false, continuation -> new FollowUserBlock(viewModel, dynamicUser).run(continuation));
                }
                break;
            }
            // Shares the view model's own dynamic rather than the binding's dynamic variable.
            case 5: {
                DynamicDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    Dynamic dynamic = viewModel.getDynamic();
                    viewModel.launch(false, continuation -> new ShareDynamicBlock(viewModel, dynamic).run(continuation));
                }
                break;
            }
            // Opens the home page of the separately bound user shown in userAvatarImage.
            case 6: {
                User user = this.user;
                if (user != null) {
                    ActivityLauncher.openUserHome(user.getId());
                }
                break;
            }
            case 7: {
                DynamicDetailActivity activity = this.activity;
                if (activity != null) {
                    activity.showCommentInput();
                }
                break;
            }
            // Sends a comment: it checks for blank input first, then strips a reply prefix, then
            // clears and hides the input, and finally builds the DynamicComment and launches the
            // send.
            case 8: {
                DynamicDetailActivity activity = this.activity;
                if (activity != null) {
                    EditText commentInput = activity.getBinding().etComment;
                    String comment = commentInput.getText().toString();
                    if (StringsKt.isBlank(comment)) {
                        ToastUtils.show("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
                        break;
                    }
                    // when replying to a comment, drop the prefix up to the full-width colon
                    if (activity.getViewModel().commentedId > 0L) {
                        // Example: with commentedId above 0, text "Bob：hi" has the colon at 3, so
                        // "hi" is sent; "a：b：c" sends "b：c"; "Bob：" shows the same toast as blank
                        // input; text without the colon is sent whole.
                        int colonIndex = comment.indexOf("\uff1a");
                        if (colonIndex != -1) {
                            if (comment.endsWith("\uff1a")) {
                                ToastUtils.show("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
                                break;
                            }
                            comment = comment.substring(colonIndex + 1);
                        }
                    }
                    // The input is cleared and hidden before the send is launched, so the typed
                    // text is gone whatever the outcome of SendCommentBlock.
                    activity.getBinding().etComment.setText("");
                    activity.hideCommentInput();
                    DynamicDetailViewModel viewModel = activity.getViewModel();
                    DynamicComment dynamicComment = new DynamicComment();
                    // The dynamic id and commentedId come from the activity's view model; a
                    // commentedId above 0 marks a reply to that comment.
                    dynamicComment.setDynamicId(viewModel.dynamic.getId());
                    dynamicComment.setCommentedId(viewModel.commentedId);
                    dynamicComment.setContent(comment);
                    dynamicComment.setUserId(viewModel.getCurrentUser().getId());
                    viewModel.launch(false, continuation -> new SendCommentBlock(viewModel, dynamicComment).run(continuation));
                }
                break;
            }
            case 9: {
                DynamicDetailActivity activity = this.activity;
                if (activity != null) {
                    activity.showCommentInput();
                }
                break;
            }
            // Refuses with a toast when the current user authored the dynamic, or with another
            // toast naming the author when the author's showGift is false; only otherwise does it
            // open the gift panel.
            case 10: {
                DynamicDetailActivity activity = this.activity;
                if (activity != null) {
                    User currentUser = AppData.INSTANCE.getCurrentUser();
                    if (Objects.equals(currentUser.getId(), activity.getViewModel().getDynamic().getUserId())) {
                        ToastUtils.show("\u65e0\u6cd5\u7ed9\u81ea\u5df1\u8d60\u9001\u793c\u7269");
                        break;
                    }
                    User dynamicUser = activity.getViewModel().getDynamic().getUser();
                    if (!dynamicUser.getShowGift()) {
                        StringBuilder stringBuilder = new StringBuilder("\u65e0\u6cd5\u7ed9");
                        User giftUser = activity.getViewModel().getDynamic().getUser();
                        ToastUtils.show(stringBuilder.append(giftUser.getNickname()).append("\u8d60\u9001\u793c\u7269")
                                .toString());
                        break;
                    }
                    activity.giftViewModel.showGiftPanel();
                }
                break;
            }
            // Passes 1 and the author's user id from the view model's dynamic to
            // startCallActivity.
            case 11: {
                DynamicDetailActivity activity = this.activity;
                if (activity != null) {
                    ActivityLauncher.startCallActivity(1, activity.getViewModel().getDynamic().getUserId());
                }
                break;
            }
            default:
                break;
        }
    }
}
