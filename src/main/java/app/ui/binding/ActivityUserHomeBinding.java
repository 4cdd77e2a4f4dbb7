/*
 * Binds a user-profile layout: it finds the layout's views once, writes text, visibility and
 * background values from a HomeData object and flags from a UserHomeActivity, and routes taps back
 * into that activity. Setting either variable ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object's lock and recomputes only
 * the view groups the bits cover. Every click listener is a ClickListener carrying a numeric
 * source id, and onClick switches on that id to call the activity, its view model, AppData or
 * ActivityLauncher. No observable fields are tracked, so plain fields on the activity or HomeData
 * are only re-read after the next setter call or invalidateAll.
 */
package app.ui.binding;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.callback.ClickListener;
import app.widget.ConfirmDialog;
import app.widget.PopupDialog;
import app.user.LookWechatIdAction;
import app.user.UserHomeUiState;
import app.user.NoOpAction;
import app.user.GetHomeDataBlock;
import app.user.UserHomeViewModel;
import app.util.ActivityLauncher;
import tech.telbebex.livechat.app.api.other.AppConfig;
import tech.telbebex.livechat.app.api.user.HomeData;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.app.AppData;
import tech.telbebex.livechat.app.user.UserHomeActivity;
import tech.telbebex.livechat.app.widget.ListenableScrollView;
import tech.telbebex.livechat.app.widget.YouthBanner;
import tech.telbebex.livechat.app.widget.gallery.GalleryView;

/**
 * Adds the view references the base class lacks, plus the click listeners and the binding logic.
 * As a ClickListener.ClickHandler, it receives every tap from those listeners through onClick(int,
 * View).
 */
public class ActivityUserHomeBinding extends ActivityUserHomeBindingBase implements ClickListener.ClickHandler {

    /**
     * Maps a view's resource id to its slot in the array that mapBindings fills, so that view can
     * be found by id. Entries here cover slots 49 through 65. Slots below 49 are still cast in the
     * constructor but have no entry in this table.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131231422, 49);
        viewIdToIndex.put(2131231292, 50);
        viewIdToIndex.put(2131230820, 51);
        viewIdToIndex.put(2131231170, 52);
        viewIdToIndex.put(2131231168, 53);
        viewIdToIndex.put(2131231511, 54);
        viewIdToIndex.put(2131231564, 55);
        viewIdToIndex.put(2131231505, 56);
        viewIdToIndex.put(2131231562, 57);
        viewIdToIndex.put(2131231305, 58);
        viewIdToIndex.put(2131231520, 59);
        viewIdToIndex.put(2131231172, 60);
        viewIdToIndex.put(2131231575, 61);
        viewIdToIndex.put(2131231094, 62);
        viewIdToIndex.put(2131231106, 63);
        viewIdToIndex.put(2131231169, 64);
        viewIdToIndex.put(2131231052, 65);
    }

    /**
     * Bit 1 means the activity changed, bit 2 means homeData changed, and bit 4 means a full
     * rebind that also attaches the listeners. Reads and writes happen inside synchronized (this).
     * The constructor's invalidateAll overwrites this starting value with 4.
     */
    public long mDirtyFlags = -1L;

    /**
     * These are views that only this subclass references. Each is read from the constructor's
     * bindings array at a fixed slot and then has its tag cleared. The casts must match the view
     * types in the layout, or construction throws ClassCastException.
     */
    public final LinearLayout videoPriceLayout;
    public final TextView videoPriceText;
    public final LinearLayout voicePriceLayout;
    public final TextView voicePriceText;
    public final TextView coinText;
    public final LinearLayout wechatLayout;
    public final TextView wechatText;
    public final TextView wechatLookText;
    public final LinearLayout topicLayout;
    public final TextView topicText;
    public final LinearLayout sayHiLayout;
    public final LinearLayout coverLayout;
    public final TextView watchText;
    public final LinearLayout watchLayout;
    public final View divider;
    public final TextView visitText;
    public final LinearLayout visitLayout;
    public final LinearLayout giftLayout;
    public final TextView receiveGiftText;
    public final LinearLayout receiveGiftLayout;
    public final LinearLayout sendGiftLayout;
    public final TextView sendGiftText;
    public final LinearLayout ageLayout;
    public final TextView ageText;
    public final View ageDivider;
    public final LinearLayout pageLabelLayout;
    public final TextView pageLabelText;
    public final LinearLayout followLayout;
    public final LinearLayout bottomLayout;
    public final LinearLayout blackLayout;
    public final LinearLayout complaintLayout;
    public final LinearLayout messageLayout;
    public final Button blackButton;
    public final LinearLayout cityLayout;
    public final TextView cityText;
    public final LinearLayout videoCallLayout;

    /**
     * Each listener only forwards to onClick with the fixed source id given in the constructor.
     * What a tap does is decided by that id and by the view the listener is attached to in
     * executeBindings, not by the field name.
     */
    public final View.OnClickListener onViewInfoClickListener;
    public final View.OnClickListener onCoverClickListener;
    public final View.OnClickListener onWatchClickListener;
    public final View.OnClickListener onReceiveGiftClickListener;
    public final View.OnClickListener onBackClickListener;
    public final View.OnClickListener onVisitClickListener;
    public final View.OnClickListener onGiftClickListener;
    public final View.OnClickListener onComplaintClickListener;
    public final View.OnClickListener onSendGiftClickListener;
    public final View.OnClickListener onMessageClickListener;
    public final View.OnClickListener onWeChatClickListener;
    public final View.OnClickListener onAvatarClickListener;
    public final View.OnClickListener onTopicClickListener;
    public final View.OnClickListener onCityClickListener;
    public final View.OnClickListener onVoiceClickListener;
    public final View.OnClickListener onPageLabelClickListener;
    public final View.OnClickListener onVideoClickListener;

    /**
     * The 66 passed to mapBindings is the size of the slot array. It must stay above 65, the
     * highest slot this class casts, or the constructor fails with ArrayIndexOutOfBoundsException.
     */
    public ActivityUserHomeBinding(DataBindingComponent bindingComponent, View root) {
        // The views are looked up once and handed to the full constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 66, null, viewIdToIndex));
    }

    /**
     * The base constructor receives its views cast from fixed slots of the bindings array. The
     * fields this class declares are assigned afterwards, because Java allows no field assignment
     * before super returns.
     */
    private ActivityUserHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (YouthBanner) bindings[51]
                , (Button) bindings[8]
                , (GalleryView) bindings[65]
                , (ImageView) bindings[62]
                , (ImageView) bindings[63]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[53]
                , (LinearLayout) bindings[64]
                , (LinearLayout) bindings[52]
                , (LinearLayout) bindings[60]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[50]
                , (RelativeLayout) bindings[41]
                , (RecyclerView) bindings[58]
                , (RecyclerView) bindings[34]
                , (RecyclerView) bindings[38]
                , (RecyclerView) bindings[30]
                , (RecyclerView) bindings[26]
                , (SmartRefreshLayout) bindings[11]
                , (ListenableScrollView) bindings[49]
                , (TextView) bindings[56]
                , (TextView) bindings[2]
                , (TextView) bindings[54]
                , (TextView) bindings[1]
                , (TextView) bindings[59]
                , (View) bindings[57]
                , (View) bindings[55]
                , (View) bindings[61]);
        // This clears the tag that mapBindings used to locate each bound view, both for base-class
        // views and for this class's own views.
        this.backButton.setTag(null);
        this.videoButton.setTag(null);
        this.rootView.setTag(null);
        this.titleBar.setTag(null);
        this.bottomBar.setTag(null);
        // This class's own view references are taken from their slots and have their tags cleared
        // in the same way.
        this.videoPriceLayout = (LinearLayout) bindings[13];
        this.videoPriceLayout.setTag(null);
        this.videoPriceText = (TextView) bindings[14];
        this.videoPriceText.setTag(null);
        this.voicePriceLayout = (LinearLayout) bindings[15];
        this.voicePriceLayout.setTag(null);
        this.voicePriceText = (TextView) bindings[16];
        this.voicePriceText.setTag(null);
        this.coinText = (TextView) bindings[17];
        this.coinText.setTag(null);
        this.wechatLayout = (LinearLayout) bindings[18];
        this.wechatLayout.setTag(null);
        this.wechatText = (TextView) bindings[19];
        this.wechatText.setTag(null);
        this.wechatLookText = (TextView) bindings[20];
        this.wechatLookText.setTag(null);
        this.topicLayout = (LinearLayout) bindings[21];
        this.topicLayout.setTag(null);
        this.topicText = (TextView) bindings[22];
        this.topicText.setTag(null);
        this.sayHiLayout = (LinearLayout) bindings[23];
        this.sayHiLayout.setTag(null);
        this.coverLayout = (LinearLayout) bindings[24];
        this.coverLayout.setTag(null);
        this.watchText = (TextView) bindings[25];
        this.watchText.setTag(null);
        this.watchLayout = (LinearLayout) bindings[27];
        this.watchLayout.setTag(null);
        this.divider = (View) bindings[28];
        this.divider.setTag(null);
        this.visitText = (TextView) bindings[29];
        this.visitText.setTag(null);
        this.visitLayout = (LinearLayout) bindings[31];
        this.visitLayout.setTag(null);
        this.giftLayout = (LinearLayout) bindings[32];
        this.giftLayout.setTag(null);
        this.receiveGiftText = (TextView) bindings[33];
        this.receiveGiftText.setTag(null);
        this.receiveGiftLayout = (LinearLayout) bindings[35];
        this.receiveGiftLayout.setTag(null);
        this.sendGiftLayout = (LinearLayout) bindings[36];
        this.sendGiftLayout.setTag(null);
        this.sendGiftText = (TextView) bindings[37];
        this.sendGiftText.setTag(null);
        this.ageLayout = (LinearLayout) bindings[39];
        this.ageLayout.setTag(null);
        this.ageText = (TextView) bindings[4];
        this.ageText.setTag(null);
        this.ageDivider = (View) bindings[40];
        this.ageDivider.setTag(null);
        this.pageLabelLayout = (LinearLayout) bindings[42];
        this.pageLabelLayout.setTag(null);
        this.pageLabelText = (TextView) bindings[43];
        this.pageLabelText.setTag(null);
        this.followLayout = (LinearLayout) bindings[44];
        this.followLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[45];
        this.bottomLayout.setTag(null);
        this.blackLayout = (LinearLayout) bindings[46];
        this.blackLayout.setTag(null);
        this.complaintLayout = (LinearLayout) bindings[47];
        this.complaintLayout.setTag(null);
        this.messageLayout = (LinearLayout) bindings[48];
        this.messageLayout.setTag(null);
        this.blackButton = (Button) bindings[5];
        this.blackButton.setTag(null);
        this.cityLayout = (LinearLayout) bindings[6];
        this.cityLayout.setTag(null);
        this.cityText = (TextView) bindings[7];
        this.cityText.setTag(null);
        this.videoCallLayout = (LinearLayout) bindings[9];
        this.videoCallLayout.setTag(null);
        this.avatarLayout.setTag(null);
        this.chatLayout.setTag(null);
        this.giftButton.setTag(null);
        this.followButton.setTag(null);
        this.onlineStatusView.setTag(null);
        this.avatarImage.setTag(null);
        this.idText.setTag(null);
        this.nicknameText.setTag(null);
        // Storing this binding under the dataBinding tag of the root lets
        // DataBindingUtil.getBinding(root) find the binding again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, ActivityUserHomeBinding.this);
        // The second argument is the source id that onClick receives. Ids 1 to 17 are each used
        // once, and each has a case in the switch below.
        this.onViewInfoClickListener = new ClickListener(ActivityUserHomeBinding.this, 15);
        this.onCoverClickListener = new ClickListener(ActivityUserHomeBinding.this, 2);
        this.onWatchClickListener = new ClickListener(ActivityUserHomeBinding.this, 16);
        this.onReceiveGiftClickListener = new ClickListener(ActivityUserHomeBinding.this, 9);
        this.onBackClickListener = new ClickListener(ActivityUserHomeBinding.this, 1);
        this.onVisitClickListener = new ClickListener(ActivityUserHomeBinding.this, 13);
        this.onGiftClickListener = new ClickListener(ActivityUserHomeBinding.this, 8);
        this.onComplaintClickListener = new ClickListener(ActivityUserHomeBinding.this, 14);
        this.onSendGiftClickListener = new ClickListener(ActivityUserHomeBinding.this, 7);
        this.onMessageClickListener = new ClickListener(ActivityUserHomeBinding.this, 11);
        this.onWeChatClickListener = new ClickListener(ActivityUserHomeBinding.this, 6);
        this.onAvatarClickListener = new ClickListener(ActivityUserHomeBinding.this, 12);
        this.onTopicClickListener = new ClickListener(ActivityUserHomeBinding.this, 5);
        this.onCityClickListener = new ClickListener(ActivityUserHomeBinding.this, 17);
        this.onVoiceClickListener = new ClickListener(ActivityUserHomeBinding.this, 4);
        this.onPageLabelClickListener = new ClickListener(ActivityUserHomeBinding.this, 10);
        this.onVideoClickListener = new ClickListener(ActivityUserHomeBinding.this, 3);
        // This sets the dirty bits to 4 and schedules the first pass. Because bit 4 falls inside
        // both the 5 and 6 masks, that pass attaches the listeners and writes every value group.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // Id 1 reloads the shown profile. It takes the user id from the activity's
                // userHomeData and hands a GetHomeDataBlock for that id to the view model's
                // launch.
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    UserHomeViewModel viewModel = activity.getViewModel();
                    HomeData userHomeData = activity.userHomeData;
                    // userHomeData is read as a raw field. If it has not been assigned yet,
                    // Intrinsics throws UninitializedPropertyAccessException naming that property,
                    // so the following throw null is never reached.
                    if (userHomeData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userHomeData");
                        throw null;
                    }
                    String id = userHomeData.getUser().getId();
                    if (viewModel == null) {
                        throw null;
                    }
                    // checkNotNullParameter throws if the user id from the loaded data is null,
                    // before launch is called.
                    Intrinsics.checkNotNullParameter(id, "userId");
                    viewModel.launch(false, continuation -> new GetHomeDataBlock(viewModel, id).invoke(continuation));
                }
                break;
            }
            case 2: {
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    // Ids 2 and 3 both start a call. Id 2 passes false and id 3 passes true, and
                    // the flag's meaning is left to the activity.
                    activity.startCall(false);
                }
                break;
            }
            case 3: {
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    activity.startCall(true);
                }
                break;
            }
            case 4: {
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    if (activity == null) {
                        throw null;
                    }
                    // The signed-in user must exist. Intrinsics.checkNotNull throws
                    // NullPointerException if AppData has no current user.
                    User currentUser = AppData.INSTANCE.getCurrentUser();
                    Intrinsics.checkNotNull(currentUser);
                    String id = currentUser.getId();
                    HomeData userHomeData = activity.userHomeData;
                    if (userHomeData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userHomeData");
                        throw null;
                    }
                    // Nothing to buy on one's own page.
                    if (Intrinsics.areEqual(id, userHomeData.getUser().getId())) {
                        break;
                    }
                    // This re-reads the same lateinit field for the second check, with the same
                    // UninitializedPropertyAccessException if it is unset.
                    HomeData shownHomeData = activity.userHomeData;
                    if (shownHomeData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userHomeData");
                        throw null;
                    }
                    // If the shown user's WeChat id has already been looked at, the tap does
                    // nothing and no dialog opens.
                    if (shownHomeData.getUser().isWechatLooked()) {
                        break;
                    }
                    // The ConfirmDialog is only reached when the shown user is someone else and
                    // isWechatLooked() is false.
                    ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.setTitle("\u8d2d\u4e70\u5fae\u4fe1\u53f7");
                    StringBuilder builder = new StringBuilder("\u4ef7\u683c\uff1a");
                    // The price comes from the app config held by AppData. checkNotNull throws if
                    // that config has not been loaded, so this path depends on the config being
                    // fetched first.
                    AppConfig appConfig = AppData.INSTANCE.getAppConfig();
                    Intrinsics.checkNotNull(appConfig);
                    // The message is the fixed prefix followed by the price formatted through
                    // AppData.formatCoin, built with one StringBuilder append.
                    dialog.setMessage(builder.append(AppData.formatCoin(appConfig.getWechatPrice())).toString());
                    // Confirming runs LookWechatIdAction for this activity. Cancelling uses the
                    // shared NoOpAction.
                    dialog.setPositiveButton("\u8d2d\u4e70", new LookWechatIdAction(activity));
                    dialog.setNegativeButton("\u53d6\u6d88", NoOpAction.INSTANCE);
                    dialog.show();
                }
                break;
            }
            case 5: {
                // Ids 5 and 6 both open the watch list for the user in the binding's homeData. A
                // null homeData, or a null user inside it, turns the tap into a no-op.
                HomeData homeData = this.homeData;
                UserHomeActivity activity = this.activity;
                if (activity != null && homeData != null) {
                    User homeDataUser = homeData.getUser();
                    if (homeDataUser != null) {
                        activity.openWatchList(homeDataUser.getId());
                    }
                }
                break;
            }
            case 6: {
                HomeData homeData = this.homeData;
                UserHomeActivity activity = this.activity;
                if (activity != null && homeData != null) {
                    User homeDataUser = homeData.getUser();
                    if (homeDataUser != null) {
                        activity.openWatchList(homeDataUser.getId());
                    }
                }
                break;
            }
            case 7: {
                HomeData homeData = this.homeData;
                UserHomeActivity activity = this.activity;
                if (activity != null && homeData != null) {
                    User homeDataUser = homeData.getUser();
                    if (homeDataUser != null) {
                        // Id 7 opens the visit list for the shown user under the same null checks
                        // as the watch-list cases.
                        activity.openVisitList(homeDataUser.getId());
                    }
                }
                break;
            }
            case 8: {
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    // Ids 8 and 9 open the gift list with true, and ids 10 and 11 open it with
                    // false.
                    activity.openGiftList(true);
                }
                break;
            }
            case 9: {
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    activity.openGiftList(true);
                }
                break;
            }
            case 10: {
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    activity.openGiftList(false);
                }
                break;
            }
            case 11: {
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    activity.openGiftList(false);
                }
                break;
            }
            case 12: {
                UserHomeActivity activity = this.activity;
                if (activity != null && activity == null) {
                    throw null;
                }
                break;
            }
            case 13: {
                Activity activity = this.activity;
                if (activity != null) {
                    // Id 13 closes the screen. Only the Activity type is needed, because finish()
                    // is an Activity method.
                    activity.finish();
                }
                break;
            }
            case 14: {
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    // Id 14 builds a fresh UI state for the bottom popup on every tap, so nothing
                    // carries over from an earlier popup.
                    UserHomeUiState state = new UserHomeUiState();
                    // This reads the view model's LiveData value rather than the binding's
                    // homeData. checkNotNull throws NullPointerException if no data has been
                    // posted yet.
                    HomeData homeData = activity.getViewModel().getHomeData().getValue();
                    Intrinsics.checkNotNull(homeData);
                    String blackTitle;
                    // The title text is picked by isBlack(), so the popup offers the opposite of
                    // the current state. One literal is used when the user is already blacklisted,
                    // the other when not.
                    if (homeData.getUser().isBlack()) {
                        blackTitle = "\u53d6\u6d88\u62c9\u9ed1";
                    } else {
                        blackTitle = "\u62c9\u9ed1";
                    }
                    // This is a null check on the chosen title before it is stored in the state.
                    Intrinsics.checkNotNullParameter(blackTitle, "<set-?>");
                    state.blackTitle = blackTitle;
                    String id = homeData.getUser().getId();
                    // On one's own profile, both the black and complaint options are switched off.
                    // This comparison and isMe use the same null-safe areEqual on
                    // AppData.getUserId().
                    if (Intrinsics.areEqual(AppData.getUserId(), id)) {
                        state.showBlack = false;
                        state.showComplaint = false;
                    }
                    // isFollowed mirrors isFriend() on the shown user.
                    state.isFollowed = homeData.getUser().isFriend();
                    state.isMe = Intrinsics.areEqual(AppData.getUserId(), id);
                    state.userName = homeData.getUser().getNickname();
                    // The popup's content is a separate data binding. It gets the activity, for
                    // its own handlers, and the state built above.
                    DialogComplaintBinding binding = DialogComplaintBinding.inflate(LayoutInflater.from(activity));
                    binding.setActivity(activity);
                    binding.setViewModel(state);
                    // The PopupDialog.Builder configures dimming, full size arguments (-1, -2),
                    // and cancellation by an outside touch or by back.
                    PopupDialog.Builder builder = new PopupDialog.Builder(activity);
                    builder.setContentView(binding.getRoot());
                    // The screen behind dims to alpha 0.7; outside touches and back close it.
                    builder.setDimEnabled(true);
                    builder.setDimAmount(0.3F);
                    builder.setSize(-1, -2);
                    builder.setCanceledOnTouchOutside(true);
                    builder.setCancelable(true);
                    PopupDialog popup = builder.create();
                    // The created popup is kept in activity.popup, so the activity holds a
                    // reference to it. It is shown anchored to a view looked up by id on the
                    // activity.
                    activity.popup = popup;
                    if (popup != null) {
                        popup.showAtLocation(activity.findViewById(2131231179), 80, 0, 0);
                    }
                }
                break;
            }
            case 15: {
                HomeData homeData = this.homeData;
                if (homeData != null) {
                    User homeDataUser = homeData.getUser();
                    if (homeDataUser != null) {
                        // Id 15 opens the profile screen for the user in the binding's homeData
                        // through ActivityLauncher. This works even when the activity variable is
                        // null.
                        ActivityLauncher.openUserHome(homeDataUser.getId());
                    }
                }
                break;
            }
            case 16: {
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    // Ids 16 and 17 hand the activity action codes 2 and 1 respectively. The
                    // codes' meanings live in onActionClick.
                    activity.onActionClick(2);
                }
                break;
            }
            case 17: {
                UserHomeActivity activity = this.activity;
                if (activity != null) {
                    activity.onActionClick(1);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // then sets a fresh bit and schedules another pass, instead of having its change wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UserHomeActivity activity = this.activity;
        HomeData data = this.homeData;
        boolean loaded;
        boolean notLoaded;
        boolean hidePageLabel;
        // The 5 mask (bits 1 and 4) covers values read from the activity. For example, a
        // setActivity call sets bit 1, and 1 & 5 = 1, so this block runs. A lone setHomeData sets
        // bit 2, and 2 & 5 = 0, so it skips.
        if ((dirtyFlags & 5L) != 0L) {
            boolean pageLabelShown;
            // loaded and pageLabelShown are plain fields read directly, so later changes to them
            // only show after the next setActivity or invalidateAll. With no activity, both count
            // as false, which makes notLoaded and hidePageLabel true.
            if (activity != null) {
                loaded = activity.loaded;
                pageLabelShown = activity.pageLabelShown;
            } else {
                pageLabelShown = false;
                loaded = false;
            }
            notLoaded = !loaded;
            hidePageLabel = !pageLabelShown;
        } else {
            // The false defaults in this else branch never reach a view, because the writes that
            // use them are gated by the same 5 mask below.
            hidePageLabel = false;
            loaded = false;
            notLoaded = false;
        }
        // The 6 mask (bits 2 and 4) covers everything derived from HomeData. For example, a
        // setHomeData call sets bit 2, and 2 & 6 = 2, so this block and the matching writes run.
        long homeDataDirty = dirtyFlags & 6L;
        boolean hideMoreVisit;
        String wechatStr;
        String topicStr;
        Drawable genderBackground;
        boolean isSelf;
        String receiveGiftStr;
        boolean notVip;
        boolean notLiver;
        boolean showVisit;
        boolean hideMoreWatch;
        boolean showSendGift;
        String sendGiftStr;
        String pageLabel;
        String coinStr;
        String watchStr;
        boolean hideLookWeChat;
        String visitStr;
        boolean hideMoreReceiveGift;
        boolean hideCity;
        boolean showReceiveGift;
        boolean showWatch;
        boolean hideMoreSendGift;
        boolean hideVisit;
        boolean hideSendGift;
        boolean hideReceiveGift;
        boolean hideWatch;
        String idString;
        String videoPriceStr;
        String nickname;
        String city;
        String voicePriceStr;
        String ageString;
        boolean hideFollow;
        boolean hideWeChat;
        boolean hideVideo;
        if (homeDataDirty != 0L) {
            boolean moreVisit;
            User currentUser;
            boolean showWeChat;
            boolean moreWatch;
            User user;
            boolean showLookWeChat;
            boolean moreReceiveGift;
            boolean showCity;
            boolean moreSendGift;
            // With no HomeData, every string becomes null and every flag false. The hide flags
            // computed next then all come out true.
            if (data != null) {
                moreVisit = data.getMoreVisit();
                receiveGiftStr = data.getReceiveGiftStr();
                showVisit = data.getShowVisit();
                currentUser = data.getCurrentUser();
                showWeChat = data.getShowWeChat();
                moreWatch = data.getMoreWatch();
                showSendGift = data.getShowSendGift();
                sendGiftStr = data.getSendGiftStr();
                user = data.getUser();
                pageLabel = data.getPageLabel();
                coinStr = data.getCoinStr();
                watchStr = data.getWatchStr();
                showLookWeChat = data.getShowLookWeChat();
                visitStr = data.getVisitStr();
                moreReceiveGift = data.getMoreReceiveGift();
                showCity = data.getShowCity();
                showReceiveGift = data.getShowReceiveGift();
                showWatch = data.getShowWatch();
                moreSendGift = data.getMoreSendGift();
                wechatStr = data.getWechatStr();
            } else {
                wechatStr = null;
                receiveGiftStr = null;
                currentUser = null;
                sendGiftStr = null;
                user = null;
                pageLabel = null;
                coinStr = null;
                watchStr = null;
                visitStr = null;
                moreVisit = false;
                showVisit = false;
                showWeChat = false;
                moreWatch = false;
                showSendGift = false;
                showLookWeChat = false;
                moreReceiveGift = false;
                showCity = false;
                showReceiveGift = false;
                showWatch = false;
                moreSendGift = false;
            }
            // Each hide or more flag is the negation of the matching getter on HomeData.
            hideMoreVisit = !moreVisit;
            hideVisit = !showVisit;
            hideWeChat = !showWeChat;
            hideMoreWatch = !moreWatch;
            hideSendGift = !showSendGift;
            hideLookWeChat = !showLookWeChat;
            hideMoreReceiveGift = !moreReceiveGift;
            hideCity = !showCity;
            hideReceiveGift = !showReceiveGift;
            hideWatch = !showWatch;
            hideMoreSendGift = !moreSendGift;
            // currentUserId stays null when HomeData carries no current user.
            String currentUserId = currentUser != null ? currentUser.getId() : null;
            boolean vipInUse;
            boolean showFollow;
            boolean male;
            String id;
            boolean showVideo;
            boolean liver;
            // With no user, ids and texts are null and all user flags are false. male false
            // selects the second drawable below.
            if (user != null) {
                vipInUse = user.vipInUse();
                liver = user.isLiver();
                topicStr = user.getTopicStr();
                showVideo = user.getShowVideo();
                id = user.getId();
                idString = user.getIdString();
                videoPriceStr = user.getVideoPriceStr();
                nickname = user.getNickname();
                showFollow = user.getShowFollow();
                city = user.getCity();
                voicePriceStr = user.getVoicePriceStr();
                ageString = user.getAgeString();
                male = user.isMale();
            } else {
                id = null;
                topicStr = null;
                idString = null;
                videoPriceStr = null;
                nickname = null;
                city = null;
                voicePriceStr = null;
                ageString = null;
                vipInUse = false;
                male = false;
                liver = false;
                showVideo = false;
                showFollow = false;
            }
            if (homeDataDirty != 0L) {
                dirtyFlags |= male ? 16L : 8L;
            }
            // notVip, notLiver, hideVideo and hideFollow are negations of the user's getters.
            notVip = !vipInUse;
            notLiver = !liver;
            hideVideo = !showVideo;
            // areEqual is null-safe, so two null ids count as equal. With homeData set to null,
            // both ids are null and isSelf comes out true.
            isSelf = Intrinsics.areEqual(currentUserId, id);
            hideFollow = !showFollow;
            // The root background is chosen per pass between two drawables by isMale() and loaded
            // from the root view's context. It is therefore reloaded whenever HomeData is rebound.
            genderBackground = AppCompatResources.getDrawable(this.rootView.getContext(), male ? 2131165753 : 2131165741);
        } else {
            genderBackground = null;
            videoPriceStr = null;
            voicePriceStr = null;
            coinStr = null;
            wechatStr = null;
            topicStr = null;
            watchStr = null;
            visitStr = null;
            receiveGiftStr = null;
            sendGiftStr = null;
            ageString = null;
            pageLabel = null;
            city = null;
            idString = null;
            nickname = null;
            notLiver = false;
            hideWeChat = false;
            hideLookWeChat = false;
            showWatch = false;
            hideFollow = false;
            hideMoreWatch = false;
            showVisit = false;
            hideMoreVisit = false;
            showReceiveGift = false;
            hideMoreReceiveGift = false;
            showSendGift = false;
            hideMoreSendGift = false;
            hideVideo = false;
            isSelf = false;
            notVip = false;
            hideCity = false;
            hideReceiveGift = false;
            hideSendGift = false;
            hideVisit = false;
            hideWatch = false;
        }
        // Listeners are attached only on a bit-4 pass, meaning from invalidateAll. The listener
        // instances are final and never change, so later passes have nothing to reattach.
        if ((dirtyFlags & 4L) != 0L) {
            this.backButton.setOnClickListener(this.onBackClickListener);
            this.videoButton.setOnClickListener(this.onVideoClickListener);
            // What each view does is set by the id its listener carries. wechatLayout gets id 4,
            // which runs the WeChat purchase dialog. coverLayout and watchLayout get ids 5 and 6,
            // which open the watch list. followLayout gets id 14, which opens the popup.
            // pageLabelLayout gets id 13, which finishes the activity.
            this.wechatLayout.setOnClickListener(this.onVoiceClickListener);
            this.coverLayout.setOnClickListener(this.onTopicClickListener);
            this.watchLayout.setOnClickListener(this.onWeChatClickListener);
            this.visitLayout.setOnClickListener(this.onSendGiftClickListener);
            this.giftLayout.setOnClickListener(this.onGiftClickListener);
            this.receiveGiftLayout.setOnClickListener(this.onReceiveGiftClickListener);
            this.sendGiftLayout.setOnClickListener(this.onPageLabelClickListener);
            this.ageLayout.setOnClickListener(this.onMessageClickListener);
            this.pageLabelLayout.setOnClickListener(this.onVisitClickListener);
            this.followLayout.setOnClickListener(this.onComplaintClickListener);
            this.blackLayout.setOnClickListener(this.onViewInfoClickListener);
            this.complaintLayout.setOnClickListener(this.onWatchClickListener);
            this.messageLayout.setOnClickListener(this.onCityClickListener);
            this.videoCallLayout.setOnClickListener(this.onCoverClickListener);
            this.avatarLayout.setOnClickListener(this.onAvatarClickListener);
        }
        // This is the same 6 mask as the HomeData computation above, so all of these values were
        // freshly computed in this pass.
        if ((6L & dirtyFlags) != 0L) {
            VisibilityAdapters.setGone(this.backButton, hideFollow);
            this.rootView.setBackground(genderBackground);
            // notLiver feeds several views at once: both price layouts, the topic and say-hi
            // layouts, and the divider.
            VisibilityAdapters.setGone(this.videoPriceLayout, notLiver);
            TextViewBindingAdapter.setText(this.videoPriceText, videoPriceStr);
            VisibilityAdapters.setGone(this.voicePriceLayout, notLiver);
            TextViewBindingAdapter.setText(this.voicePriceText, voicePriceStr);
            TextViewBindingAdapter.setText(this.coinText, coinStr);
            VisibilityAdapters.setGone(this.wechatLayout, hideWeChat);
            TextViewBindingAdapter.setText(this.wechatText, wechatStr);
            VisibilityAdapters.setGone(this.wechatLookText, hideLookWeChat);
            VisibilityAdapters.setGone(this.topicLayout, notLiver);
            TextViewBindingAdapter.setText(this.topicText, topicStr);
            VisibilityAdapters.setGone(this.sayHiLayout, notLiver);
            TextViewBindingAdapter.setText(this.watchText, watchStr);
            // For watch, visit, received-gift and sent-gift, each count text is passed the raw
            // show flag, while its matching layout is passed the negated more flag.
            VisibilityAdapters.setGone(this.watchText, showWatch);
            VisibilityAdapters.setGone(this.watchLayout, hideMoreWatch);
            VisibilityAdapters.setGone(this.divider, notLiver);
            TextViewBindingAdapter.setText(this.visitText, visitStr);
            VisibilityAdapters.setGone(this.visitText, showVisit);
            VisibilityAdapters.setGone(this.visitLayout, hideMoreVisit);
            TextViewBindingAdapter.setText(this.receiveGiftText, receiveGiftStr);
            VisibilityAdapters.setGone(this.receiveGiftText, showReceiveGift);
            VisibilityAdapters.setGone(this.receiveGiftLayout, hideMoreReceiveGift);
            TextViewBindingAdapter.setText(this.sendGiftText, sendGiftStr);
            VisibilityAdapters.setGone(this.sendGiftText, showSendGift);
            VisibilityAdapters.setGone(this.ageLayout, hideMoreSendGift);
            TextViewBindingAdapter.setText(this.ageText, ageString);
            VisibilityAdapters.setGone(this.ageDivider, hideVideo);
            TextViewBindingAdapter.setText(this.pageLabelText, pageLabel);
            // followLayout is passed isSelf, so its state follows the id comparison above,
            // including the both-null case.
            VisibilityAdapters.setGone(this.followLayout, isSelf);
            VisibilityAdapters.setGone(this.bottomLayout, hideVideo);
            VisibilityAdapters.setGone(this.blackButton, notVip);
            VisibilityAdapters.setGone(this.cityLayout, hideCity);
            TextViewBindingAdapter.setText(this.cityText, city);
            VisibilityAdapters.setGone(this.chatLayout, hideReceiveGift);
            VisibilityAdapters.setGone(this.giftButton, hideSendGift);
            VisibilityAdapters.setGone(this.followButton, hideVisit);
            VisibilityAdapters.setGone(this.onlineStatusView, hideWatch);
            TextViewBindingAdapter.setText(this.idText, idString);
            TextViewBindingAdapter.setText(this.nicknameText, nickname);
        }
        // The 5 mask covers the activity-derived flags. For example, with loaded true and
        // pageLabelShown false, titleBar gets true, pageLabelText gets true and avatarImage gets
        // false.
        if ((dirtyFlags & 5L) != 0L) {
            VisibilityAdapters.setGone(this.titleBar, loaded);
            VisibilityAdapters.setGone(this.pageLabelText, hidePageLabel);
            VisibilityAdapters.setGone(this.avatarImage, notLoaded);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (19 == variableId) {
            setActivity((UserHomeActivity) variable);
        } else {
            if (48 != variableId) {
                return false;
            }
            setHomeData((HomeData) variable);
        }
        return true;
    }

    @Override
    public void setActivity(UserHomeActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setHomeData(HomeData homeData) {
        this.homeData = homeData;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
