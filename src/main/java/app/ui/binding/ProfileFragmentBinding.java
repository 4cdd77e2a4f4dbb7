/*
 * Binds a profile screen's layout to a ProfileFragment (config) and a ProfileViewModel (info). It
 * fills texts, icons, toggles and visibility from the view model's userData LiveData, and it
 * routes row taps to screens, pickers and actions. The constructor maps the inflated views into
 * slots, creates twenty numbered click listeners and calls invalidateAll. After that, setConfig,
 * setInfo and LiveData changes OR bits into dirtyFlags and request a rebind. executeBindings takes
 * and clears those bits under the object's lock and updates only the views whose inputs changed.
 * onClick switches on the listener number and reads the bound fragment, the view model or AppData
 * wherever a tap depends on user or config state.
 */
package app.ui.binding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import app.base.BaseFragment;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.base.BaseViewModel;
import app.core.context.AppContext;
import app.databinding.callback.ClickListener;
import app.profile.DialogCallbacks;
import app.profile.ProfileFragment;
import app.profile.ProfileViewModel;
import app.profile.VideoPriceSelectListener;
import app.profile.VideoSwitchAction;
import app.profile.VoicePriceSelectListener;
import app.profile.VoiceSwitchAction;
import app.util.ActivityLauncher;
import app.util.ActivityTracker;
import app.util.ToastUtils;
import app.widget.ConfirmDialog;
import kotlin.collections.CollectionsKt;
import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.other.AppConfig;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.app.AppData;
import tech.telbebex.livechat.app.money.BillActivity;
import tech.telbebex.livechat.app.money.SociatyApplyActivity;
import tech.telbebex.livechat.app.money.WithdrawActivity;
import tech.telbebex.livechat.app.other.FUBeautyActivity;
import tech.telbebex.livechat.app.other.FeedbackActivity;
import tech.telbebex.livechat.app.other.SettingsActivity;
import tech.telbebex.livechat.app.social.InviteRuleActivity;
import tech.telbebex.livechat.app.social.RankActivity;
import tech.telbebex.livechat.app.social.VerifyActivity;

/**
 * Extends FragmentMeBinding, which receives the nine views named in the super call and provides
 * the config, info, tbVideo and tbVoice fields used here. As a ClickHandler it receives every tap
 * routed through the ClickListener instances built in the constructor.
 */
public class ProfileFragmentBinding extends FragmentMeBinding implements ClickListener.ClickHandler {

    /**
     * Maps the layout ids of views that need a field but are not found through tags to their slots
     * in the array that mapBindings fills. Slots 33 to 39 sit past the tagged views, which use
     * slots 0 to 32.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each put pairs an R.id with a slot, and that slot must match the index the private
        // constructor reads. For example, slot 35 becomes the first LinearLayout passed to the
        // super constructor, and slots 33 and 34 become the two plain Views at its end.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_line_one, 33);
        sViewsWithIds.put(R.id.top_line_two, 34);
        sViewsWithIds.put(R.id.setting_line_one, 35);
        sViewsWithIds.put(R.id.setting_line_two, 36);
        sViewsWithIds.put(R.id.setting_line_three, 37);
        sViewsWithIds.put(R.id.left_header_text, 38);
        sViewsWithIds.put(R.id.right_header_text, 39);
    }

    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView buyCoinText;
    @NonNull
    public final LinearLayout dataLayout;
    @NonNull
    public final LinearLayout genderLayout;

    /**
     * Each listener below is a ClickListener built with this binding and a number from 1 to 20.
     * onClick switches on that number, so the number, not the field, decides what a tap does.
     */
    @NonNull
    public final View.OnClickListener beautyClickListener;
    @NonNull
    public final View.OnClickListener billClickListener;
    @NonNull
    public final View.OnClickListener dataClickListener;
    @NonNull
    public final View.OnClickListener faqClickListener;
    @NonNull
    public final View.OnClickListener feedbackClickListener;
    @NonNull
    public final View.OnClickListener headerClickListener;
    @NonNull
    public final View.OnClickListener idCopyClickListener;
    @NonNull
    public final View.OnClickListener inviteRuleClickListener;
    @NonNull
    public final View.OnClickListener rankClickListener;
    @NonNull
    public final View.OnClickListener serviceClickListener;
    @NonNull
    public final View.OnClickListener settingsClickListener;
    @NonNull
    public final View.OnClickListener shareClickListener;
    @NonNull
    public final View.OnClickListener sociatyApplyClickListener;
    @NonNull
    public final View.OnClickListener supportClickListener;
    @NonNull
    public final View.OnClickListener verifyClickListener;
    @NonNull
    public final View.OnClickListener videoPriceClickListener;
    @NonNull
    public final View.OnClickListener videoSwitchClickListener;
    @NonNull
    public final View.OnClickListener voicePriceClickListener;
    @NonNull
    public final View.OnClickListener voiceSwitchClickListener;
    @NonNull
    public final View.OnClickListener withdrawClickListener;

    // bit 0: user data, bit 1: config, bit 2: info, bit 3: initial binding
    public long dirtyFlags;

    /**
     * Comes from slot 0 of the mapped bindings, like the other view fields that take their slot
     * and lose their tag in the private constructor.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final LinearLayout beautyLayout;
    @NonNull
    public final LinearLayout billLayout;
    @NonNull
    public final LinearLayout faqLayout;
    @NonNull
    public final LinearLayout feedbackLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView idText;
    @NonNull
    public final LinearLayout idCopyLayout;
    @NonNull
    public final TextView incomeText;
    @NonNull
    public final LinearLayout inviteRuleLayout;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView profitCoinText;
    @NonNull
    public final LinearLayout rankLayout;
    @NonNull
    public final LinearLayout serviceLayout;
    @NonNull
    public final LinearLayout settingsLayout;
    @NonNull
    public final LinearLayout shareLayout;
    @NonNull
    public final LinearLayout sociatyApplyLayout;
    @NonNull
    public final LinearLayout supportLayout;
    @NonNull
    public final TextView videoPriceText;
    @NonNull
    public final LinearLayout videoPriceLayout;
    @NonNull
    public final LinearLayout verifyLayout;
    @NonNull
    public final TextView voicePriceText;
    @NonNull
    public final LinearLayout voicePriceLayout;
    @NonNull
    public final TextView vipTimeText;
    @NonNull
    public final Button vipButton;
    @NonNull
    public final LinearLayout withdrawLayout;

    // constructor
    public ProfileFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the root view and returns an Object array of 40 slots, filling the
        // untagged views through sViewsWithIds. The private constructor then casts each slot to
        // its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, null, sViewsWithIds));
    }

    /**
     * The order of steps matters. The super call needs the views first, then each field takes its
     * slot, then root is tagged with this binding, then the listeners are built. invalidateAll
     * runs last so the first rebind sees every field set.
     */
    private ProfileFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the three settings lines (slots 35, 37 and 36, in that order), the video and
        // voice toggles (19 and 20), the two header texts (38 and 39) and the two top lines (33
        // and 34). A slot holding another view type would fail its cast here.
        super(bindingComponent, root, 1, (LinearLayout) bindings[35], (LinearLayout) bindings[37], (LinearLayout) bindings[36], (ToggleButton) bindings[19], (ToggleButton) bindings[20], (TextView) bindings[38], (TextView) bindings[39], (View) bindings[33], (View) bindings[34]);
        // Sets every bit at once. invalidateAll at the end of the constructor then replaces this
        // value with the initial-binding bit alone.
        this.dirtyFlags = -1;

        final Object object = bindings[0];
        this.rootLayout = (LinearLayout) object;
        // The tag is only needed for lookup during mapBindings. Each view below is cast from its
        // slot and has its tag cleared the same way.
        this.rootLayout.setTag((Object) null);

        final Object object2 = bindings[1];
        this.headerLayout = (RelativeLayout) object2;
        this.headerLayout.setTag((Object) null);

        final Object object3 = bindings[10];
        this.profitCoinText = (TextView) object3;
        this.profitCoinText.setTag((Object) null);

        final Object object4 = bindings[11];
        this.rankLayout = (LinearLayout) object4;
        this.rankLayout.setTag((Object) null);

        final Object object5 = bindings[12];
        this.serviceLayout = (LinearLayout) object5;
        this.serviceLayout.setTag((Object) null);

        final Object object6 = bindings[13];
        this.shareLayout = (LinearLayout) object6;
        this.shareLayout.setTag((Object) null);

        final Object object7 = bindings[14];
        this.inviteRuleLayout = (LinearLayout) object7;
        this.inviteRuleLayout.setTag((Object) null);

        final Object object8 = bindings[15];
        this.dataLayout = (LinearLayout) object8;
        this.dataLayout.setTag((Object) null);

        final Object object9 = bindings[16];
        this.buyCoinText = (TextView) object9;
        this.buyCoinText.setTag((Object) null);

        final Object object10 = bindings[17];
        this.withdrawLayout = (LinearLayout) object10;
        this.withdrawLayout.setTag((Object) null);

        final Object object11 = bindings[18];
        this.incomeText = (TextView) object11;
        this.incomeText.setTag((Object) null);

        final Object object12 = bindings[2];
        this.avatarImage = (ImageView) object12;
        this.avatarImage.setTag((Object) null);

        final Object object13 = bindings[21];
        this.videoPriceLayout = (LinearLayout) object13;
        this.videoPriceLayout.setTag((Object) null);

        final Object object14 = bindings[22];
        this.videoPriceText = (TextView) object14;
        this.videoPriceText.setTag((Object) null);

        final Object object15 = bindings[23];
        this.voicePriceLayout = (LinearLayout) object15;
        this.voicePriceLayout.setTag((Object) null);

        final Object object16 = bindings[24];
        this.voicePriceText = (TextView) object16;
        this.voicePriceText.setTag((Object) null);

        final Object object17 = bindings[25];
        this.supportLayout = (LinearLayout) object17;
        this.supportLayout.setTag((Object) null);

        final Object object18 = bindings[26];
        this.billLayout = (LinearLayout) object18;
        this.billLayout.setTag((Object) null);

        final Object object19 = bindings[27];
        this.verifyLayout = (LinearLayout) object19;
        this.verifyLayout.setTag((Object) null);

        final Object object20 = bindings[28];
        this.sociatyApplyLayout = (LinearLayout) object20;
        this.sociatyApplyLayout.setTag((Object) null);

        final Object object21 = bindings[29];
        this.beautyLayout = (LinearLayout) object21;
        this.beautyLayout.setTag((Object) null);

        final Object object22 = bindings[3];
        this.idCopyLayout = (LinearLayout) object22;
        this.idCopyLayout.setTag((Object) null);

        final Object object23 = bindings[30];
        this.faqLayout = (LinearLayout) object23;
        this.faqLayout.setTag((Object) null);

        final Object object24 = bindings[31];
        this.feedbackLayout = (LinearLayout) object24;
        this.feedbackLayout.setTag((Object) null);

        final Object object25 = bindings[32];
        this.settingsLayout = (LinearLayout) object25;
        this.settingsLayout.setTag((Object) null);

        final Object object26 = bindings[4];
        this.nicknameText = (TextView) object26;
        this.nicknameText.setTag((Object) null);

        final Object object27 = bindings[5];
        this.genderLayout = (LinearLayout) object27;
        this.genderLayout.setTag((Object) null);

        final Object object28 = bindings[6];
        this.ageText = (TextView) object28;
        this.ageText.setTag((Object) null);

        final Object object29 = bindings[7];
        this.vipButton = (Button) object29;
        this.vipButton.setTag((Object) null);

        final Object object30 = bindings[8];
        this.idText = (TextView) object30;
        this.idText.setTag((Object) null);

        final Object object31 = bindings[9];
        this.vipTimeText = (TextView) object31;
        this.vipTimeText.setTag((Object) null);

        // The two toggles belong to the super class, so their tags are cleared here rather than
        // alongside the fields above.
        this.tbVideo.setTag((Object) null);
        this.tbVoice.setTag((Object) null);
        // Storing this binding under the library's dataBinding id lets the root view be mapped
        // back to this binding object.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Listener numbers run from 1 to 20 with no gaps or repeats. A new row needs a new number
        // and a matching case in onClick, because an unknown number falls into the default branch
        // and does nothing.
        this.videoSwitchClickListener = new ClickListener(this, 9);
        this.beautyClickListener = new ClickListener(this, 17);
        this.shareClickListener = new ClickListener(this, 5);
        this.supportClickListener = new ClickListener(this, 13);
        this.voicePriceClickListener = new ClickListener(this, 12);
        this.settingsClickListener = new ClickListener(this, 20);
        this.inviteRuleClickListener = new ClickListener(this, 6);
        this.faqClickListener = new ClickListener(this, 18);
        this.idCopyClickListener = new ClickListener(this, 2);
        this.billClickListener = new ClickListener(this, 14);
        this.headerClickListener = new ClickListener(this, 1);
        this.feedbackClickListener = new ClickListener(this, 19);
        this.dataClickListener = new ClickListener(this, 7);
        this.verifyClickListener = new ClickListener(this, 15);
        this.rankClickListener = new ClickListener(this, 3);
        this.voiceSwitchClickListener = new ClickListener(this, 10);
        this.withdrawClickListener = new ClickListener(this, 8);
        this.serviceClickListener = new ClickListener(this, 4);
        this.sociatyApplyClickListener = new ClickListener(this, 16);
        this.videoPriceClickListener = new ClickListener(this, 11);
        // Runs last because it requests a rebind that attaches the listener fields assigned just
        // above.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and executeBindings use, so a bit set on
        // another thread is seen here.
        synchronized (this) {
            // Any set bit counts as pending, including the initial-binding bit 8.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the result is exactly bit 8. Every section of
            // executeBindings tests that bit: 8 lies inside both masks, 13 and 12, and it is the
            // only bit that reattaches the click listeners.
            this.dirtyFlags = 8L;
        }
        // The flags are set before the rebind request, so the scheduled pass sees them.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int n) {
        boolean changed = false;
        // Only local field 0 is observed, which is the userData LiveData registered in
        // executeBindings. Any other field id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        // Only change id 0 sets bit 1 (user data) and returns true. Any other id leaves the flags
        // alone and returns false.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void onClick(final int viewId, final View view) {

        // Cases 20, 19, 17, 15, 14, 6 and 3 share one pattern. Each starts the named activity from
        // the currently tracked activity. When no activity is tracked, it starts from the
        // application context instead, logs a warning and adds FLAG_ACTIVITY_NEW_TASK, which
        // Android requires when an activity is started from a context that is not an activity.
        switch (viewId) {
            case 20: {
                Context context;
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    app.logging.Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", SettingsActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, SettingsActivity.class);
                // Uses the same null check that chose the fallback context, so the new-task flag
                // goes with the application-context start.
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                app.logging.Logger.logVerbose("start activity: %s", SettingsActivity.class.getSimpleName());
                return;
            }
            case 19: {
                Context context;
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    app.logging.Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", FeedbackActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, FeedbackActivity.class);
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                app.logging.Logger.logVerbose("start activity: %s", FeedbackActivity.class.getSimpleName());
                return;
            }

            // Opens the FAQ page only when a fragment is bound. The URL comes from AppData's
            // config, not from the fragment.
            case 18:
                if (config != null) {
                    AppConfig appConfig;
                    appConfig = AppData.INSTANCE.getAppConfig();
                    ActivityLauncher.openWebView(appConfig.getFaqUrl(), "常见问题");
                }
                return;

            case 17: {
                Context context;
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    app.logging.Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", FUBeautyActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, FUBeautyActivity.class);
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                app.logging.Logger.logVerbose("start activity: %s", FUBeautyActivity.class.getSimpleName());
                return;
            }

            // Does nothing without a bound fragment or a loaded user. If the user's
            // showSociatyApply flag is false, a toast is shown and no screen opens.
            case 16: {
                ProfileFragment fragment = this.config;
                if (fragment != null) {
                    final ProfileViewModel info = fragment.getInfo();
                    // Reads the fragment's own view model, not the info field bound to this
                    // object.
                    User user = info.userData.getValue();
                    // Nothing happens until the user is loaded, as with the id-copy row.
                    if (user == null) return;
                    if (!user.getShowSociatyApply()) {
                        ToastUtils.show("无法申请工会，请联系在线客服");
                        return;
                    }
                    Context context;
                    if (ActivityTracker.getCurrentActivity() != null) {
                        context = ActivityTracker.getCurrentActivity();
                    } else {
                        context = AppContext.getContext();
                    }
                    if (ActivityTracker.getCurrentActivity() == null) {
                        app.logging.Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", SociatyApplyActivity.class.getSimpleName());
                    }
                    Intent intent = new Intent(context, SociatyApplyActivity.class);
                    if (ActivityTracker.getCurrentActivity() == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    app.logging.Logger.logVerbose("start activity: %s", SociatyApplyActivity.class.getSimpleName());
                }
                return;
            }

            case 15: {
                Context context;
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    app.logging.Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", VerifyActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, VerifyActivity.class);
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                app.logging.Logger.logVerbose("start activity: %s", VerifyActivity.class.getSimpleName());
                return;
            }

            case 14: {
                Context context;
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    app.logging.Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", BillActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, BillActivity.class);
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                app.logging.Logger.logVerbose("start activity: %s", BillActivity.class.getSimpleName());
                return;
            }
            // Opens the photo screen through ActivityLauncher without checking any bound state.
            case 13:
                ActivityLauncher.openMyPhoto();
                return;


            // The picker is built once and stored on the fragment in opvVoicePrice, and later taps
            // only show it again. As a result, the price list is read from AppConfig on the first
            // tap only, and later config changes do not reach the options.
            case 12: // voicePriceClickListener
                if (config != null) {
                    if (config.opvVoicePrice == null) {

                        Context context = config.requireContext();
                        //获取选择监听器
                        VoicePriceSelectListener listener = new VoicePriceSelectListener(config);
                        //获取选择框
                        OptionsPickerView<String> opvVoicePrice = new OptionsPickerBuilder(context, listener).setTitleText("选择语音价格").setTextColorCenter(Color.BLACK).setDividerColor(Color.BLACK).setContentTextSize(20).build();
                        // Stored before the list is filled, so the cached picker is the same
                        // object that setPicker is called on below.
                        config.opvVoicePrice = opvVoicePrice;

                        AppData appData = AppData.INSTANCE;
                        AppConfig appConfig = appData.getAppConfig();

                        Iterable items = appConfig.getVoicePrices();
                        // Returns the collection's size when items is a Collection, or 10
                        // otherwise. The value is used only as the list's starting capacity.
                        int collectionSizeOrDefault = CollectionsKt.collectionSizeOrDefault(items, 10);
                        ArrayList arrayList = new ArrayList(collectionSizeOrDefault);
                        // Each price becomes the text of its integer value. For example, prices of
                        // 30, 50 and 80 yield the options "30", "50" and "80", and a fractional
                        // value such as 12.5 is cut to "12". An empty price list gives a picker
                        // with no options.
                        for (Number it2 : (Iterable<Number>) items) {
                            arrayList.add(String.valueOf(it2.intValue()));
                        }

                        opvVoicePrice.setPicker(arrayList);

                    }

                    // A newly built picker and a cached one both reach this point, so show runs on
                    // every tap while a fragment is bound.
                    OptionsPickerView<String> pvOptions = config.opvVoicePrice;
                    pvOptions.show();
                }


                return;
            // Works like the voice case above, but with opvVideoPrice, VideoPriceSelectListener
            // and getVideoPrices.
            case 11: // videoPriceClickListener
                if (config != null) {
                    if (config.opvVideoPrice == null) {

                        Context context = config.requireContext();
                        //获取选择监听器
                        VideoPriceSelectListener listener =
                                new VideoPriceSelectListener(config);
                        //获取选择框
                        OptionsPickerView<String> opvVideoPrice = new OptionsPickerBuilder(context, listener).setTitleText("选择视频价格").setTextColorCenter(Color.BLACK).setDividerColor(Color.BLACK).setContentTextSize(20).build();
                        config.opvVideoPrice = opvVideoPrice;

                        AppData appData = AppData.INSTANCE;
                        AppConfig appConfig = appData.getAppConfig();
                        Iterable items = appConfig.getVideoPrices();


                        int collectionSizeOrDefault = CollectionsKt.collectionSizeOrDefault(items, 10);
                        ArrayList arrayList = new ArrayList(collectionSizeOrDefault);

                        for (Number it2 : (Iterable<Number>) items) {
                            arrayList.add(String.valueOf(it2.intValue()));
                        }
                        opvVideoPrice.setPicker(arrayList);
                    }
                    OptionsPickerView<String> pvOptions = config.opvVideoPrice;
                    pvOptions.show();
                }


                return;
            case 10: // voiceSwitchClickListener
                if (config != null) {
                    ProfileFragment fragment = config;

                    ProfileViewModel info;
                    info = fragment.getInfo();


                    ToggleButton tbVoice;
                    // The toggle is read from the fragment's own binding. A CompoundButton flips
                    // its checked state before its click listener runs, so isChecked is the state
                    // the user just chose.
                    tbVoice = fragment.getBinding().tbVoice;
                    boolean isChecked = tbVoice.isChecked();
                    // Passes false and a VoiceSwitchAction carrying the view model and the new
                    // state. The view model's launch decides what runs.
                    info.launch(false, (kotlin.jvm.functions.Function1) new VoiceSwitchAction(info, isChecked));

                }
                return;


            case 9:// videoSwitchClickListener
                if (config != null) {
                    ProfileFragment fragment = config;

                    ProfileViewModel info;
                    info = fragment.getInfo();


                    ToggleButton tbVideo;
                    tbVideo = fragment.getBinding().tbVideo;


                    // Mirrors case 10 for video: the new state of tbVideo goes into a
                    // VideoSwitchAction.
                    boolean isChecked = tbVideo.isChecked();
                    info.launch(false, (kotlin.jvm.functions.Function1) new VideoSwitchAction(info, isChecked));

                }
                return;
            case 8: {
                Fragment fragment = this.config;
                if (fragment != null) {
                    User currentUser = AppData.INSTANCE.getCurrentUser();
                    // When the current user in AppData has disableWithdraw set, only a confirm
                    // dialog is shown. Otherwise WithdrawActivity opens through the shared launch
                    // pattern.
                    if (currentUser.getDisableWithdraw()) {
                        // requireContext throws if the fragment is not attached, so the dialog is
                        // only built for an attached fragment.
                        Context context = fragment.requireContext();
                        ConfirmDialog dialog = new ConfirmDialog(context);
                        dialog.setTitle("\u63d0\u73b0\u63d0\u793a");
                        dialog.setMessage("\u5f53\u524d\u516c\u4f1a\u4e0d\u5141\u8bb8\u81ea\u4e3b\u63d0\u73b0\uff0c\u8bf7\u8054\u7cfb\u516c\u4f1a\u4f1a\u957f");
                        dialog.setPositiveButton("\u6211\u77e5\u9053\u4e86", DialogCallbacks.INSTANCE);
                        dialog.show();
                        return;
                    }
                    Context context;
                    if (ActivityTracker.getCurrentActivity() != null) {
                        context = ActivityTracker.getCurrentActivity();
                    } else {
                        context = AppContext.getContext();
                    }
                    if (ActivityTracker.getCurrentActivity() == null) {
                        app.logging.Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", WithdrawActivity.class.getSimpleName());
                    }
                    Intent intent = new Intent(context, WithdrawActivity.class);
                    if (ActivityTracker.getCurrentActivity() == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    app.logging.Logger.logVerbose("start activity: %s", WithdrawActivity.class.getSimpleName());
                }
                return;
            }

            case 7:
                // Opens the deposit screen through ActivityLauncher with false, without reading
                // any bound state.
                ActivityLauncher.openDeposit(false);

                return;
            case 6: {
                Context context;
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    app.logging.Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", InviteRuleActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, InviteRuleActivity.class);
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                app.logging.Logger.logVerbose("start activity: %s", InviteRuleActivity.class.getSimpleName());
                return;
            }

            // Cases 5, 4 and 1 all delegate to ActivityLauncher without reading any bound state.
            case 5:
                ActivityLauncher.openTask();
                return;
            case 4:
                ActivityLauncher.openVip();

                return;

            case 3: {
                Context context;
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    app.logging.Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", RankActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, RankActivity.class);
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                app.logging.Logger.logVerbose("start activity: %s", RankActivity.class.getSimpleName());
                return;
            }

            // Unlike case 16, this case reads the info field bound to this object. info, its
            // userData and the user value must all be non-null before the user's id goes to
            // openUserHome; otherwise the tap is ignored.
            case 2: { // idCopyClickListener
                ProfileViewModel info = this.info;
                if (info != null) {
                    LiveData liveData = info.userData;
                    if (liveData != null) {
                        User user = (User) liveData.getValue();
                        if (user != null) {
                            String id = user.getId();
                            ActivityLauncher.openUserHome(id);
                        }
                    }
                }
                return;
            }
            case 1:// headerClickListener

                ActivityLauncher.openUserProfile();

                return;

            // Numbers outside 1 to 20 are ignored.
            default:
                return;

        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock. A setter or LiveData change that arrives
        // during this pass sets new bits and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Reads info once into a local, so the whole pass uses one view model even if setInfo runs
        // meanwhile.
        final ProfileViewModel info1 = info;
        boolean notVip;
        boolean notLiver;
        Drawable vipIconId;
        Drawable genderIconId;
        boolean verifyVisible;
        User user = null;
        String profitCoinStr = null;
        String voicePriceStr = null;
        String videoPriceStr = null;
        String buyCoinStr = null;
        boolean receiveVideo = false;
        boolean receiveVoice = false;
        String id = null;
        String nickname = null;
        String ageString = null;
        String vipTime = null;
        // The mask 13 covers bits 1, 4 and 8: user data changed, a new view model was set, or this
        // is the initial binding. Config bit 2 on its own touches no view in this method.
        if ((dirtyFlags & 13L) != 0) {
            boolean liver = false;
            boolean vipInUse = false;
            boolean male = false;
            LiveData liveData;

            if (info1 != null) {
                liveData = info1.userData;
            } else {
                liveData = null;
            }
            // Registers userData as observed field 0, or clears the registration when there is
            // none. This registration is what later reaches onFieldChange with id 0.
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                user = (User) liveData.getValue();
            } else {
                user = null;
            }
            // With no user, the strings stay null and the flags stay false. Texts are then
            // cleared, the toggles are unchecked, and the VIP-off and female icons are chosen.
            if (user != null) {
                profitCoinStr = user.getProfitCoinStr();
                voicePriceStr = user.getVoicePriceStr();
                videoPriceStr = user.getVideoPriceStr();
                receiveVideo = user.getReceiveVideo();
                receiveVoice = user.getReceiveVoice();
                liver = user.isLiver();
                buyCoinStr = user.getBuyCoinStr();
                vipInUse = user.vipInUse();
                id = user.getId();
                nickname = user.getNickname();
                male = user.isMale();
                ageString = user.getAgeString();
                vipTime = user.vipTime();
            }
            if ((dirtyFlags & 13L) != 0) {
                if (vipInUse) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((dirtyFlags & 13L) != 0) {
                if (male) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }

            // notLiver and notVip are the flags handed to setGone for the price, beauty and VIP
            // views.
            notLiver = !liver;
            if (vipInUse) {
                // Icons are resolved from each view's own context on every pass: bg_vip_on or
                // bg_vip_off for the VIP button, and bg_male or bg_female for the gender row.
                vipIconId = AppCompatResources.getDrawable(this.vipButton.getContext(), R.drawable.bg_vip_on);
            } else {
                vipIconId = AppCompatResources.getDrawable(this.vipButton.getContext(), R.drawable.bg_vip_off);
            }

            notVip = !vipInUse;
            if (male) {
                genderIconId = AppCompatResources.getDrawable(this.genderLayout.getContext(), R.drawable.bg_male);
            } else {
                genderIconId = AppCompatResources.getDrawable(this.genderLayout.getContext(), R.drawable.bg_female);
            }
            // The mask 12 covers bits 4 and 8, so the verify row is recomputed only when a view
            // model is set or on the initial binding, not when user data alone changes.
            if ((dirtyFlags & 12L) != 0) {
                if (info1 != null) {
                    // Reads AppData's current user, not the user held in the bound LiveData. A
                    // liver yields false, a non-liver who is not male yields true, and a non-liver
                    // male yields the liver config's enableMale value.
                    User user1 = AppData.INSTANCE.getCurrentUser();
                    if (user1.isLiver()) {
                        verifyVisible = false;
                    } else {
                        if (AppData.INSTANCE.getCurrentUser().isMale()) {
                            if (!AppData.INSTANCE.getCurrentUser().isMale()) {
                                verifyVisible = false;
                            } else {

                                AppConfig appConfig = AppData.INSTANCE.getAppConfig();

                                verifyVisible = appConfig.getLiverConfig().getEnableMale();

                            }
                        } else {
                            verifyVisible = true;
                        }
                    }
                } else {
                    verifyVisible = false;
                }
                // Inverts the value before it reaches setGone. For example, verifyLayout's setGone
                // receives true for a liver and false for a female non-liver (true, then
                // inverted).
                verifyVisible = !verifyVisible;
            } else {
                verifyVisible = false;
            }


        } else {
            // Defaults for a pass in which none of bits 1, 4 and 8 is set. The view updates below
            // test the same masks, so these values are never applied.
            notVip = false;
            notLiver = false;
            vipIconId = null;
            genderIconId = null;
            verifyVisible = false;
        }
        // Listeners are attached only on the initial-binding bit, so setConfig and setInfo never
        // reattach them.
        if ((dirtyFlags & 8L) != 0) {
            headerLayout.setOnClickListener(headerClickListener);
            rankLayout.setOnClickListener(rankClickListener);
            serviceLayout.setOnClickListener(serviceClickListener);
            shareLayout.setOnClickListener(shareClickListener);
            inviteRuleLayout.setOnClickListener(inviteRuleClickListener);
            dataLayout.setOnClickListener(dataClickListener);
            withdrawLayout.setOnClickListener(withdrawClickListener);
            videoPriceLayout.setOnClickListener(videoPriceClickListener);
            voicePriceLayout.setOnClickListener(voicePriceClickListener);
            supportLayout.setOnClickListener(supportClickListener);
            billLayout.setOnClickListener(billClickListener);
            verifyLayout.setOnClickListener(verifyClickListener);
            sociatyApplyLayout.setOnClickListener(sociatyApplyClickListener);
            beautyLayout.setOnClickListener(beautyClickListener);
            idCopyLayout.setOnClickListener(idCopyClickListener);
            faqLayout.setOnClickListener(faqClickListener);
            feedbackLayout.setOnClickListener(feedbackClickListener);
            settingsLayout.setOnClickListener(settingsClickListener);
            tbVideo.setOnClickListener(videoSwitchClickListener);
            tbVoice.setOnClickListener(voiceSwitchClickListener);
        }
        // All user-driven views update together from the locals above. profitCoinText takes
        // vipTime and the VIP visibility, while incomeText takes profitCoinStr.
        if ((dirtyFlags & 13L) != 0) {
            TextViewBindingAdapter.setText(profitCoinText, vipTime);
            VisibilityAdapters.setGone(profitCoinText, notVip);
            TextViewBindingAdapter.setText(buyCoinText, buyCoinStr);
            TextViewBindingAdapter.setText(incomeText, profitCoinStr);
            AvatarBindingAdapters.setAvatar(avatarImage, user);
            VisibilityAdapters.setGone(videoPriceLayout, notLiver);
            TextViewBindingAdapter.setText(videoPriceText, videoPriceStr);
            VisibilityAdapters.setGone(voicePriceLayout, notLiver);
            TextViewBindingAdapter.setText(voicePriceText, voicePriceStr);
            VisibilityAdapters.setGone(beautyLayout, notLiver);
            TextViewBindingAdapter.setText(nicknameText, nickname);
            this.genderLayout.setBackground(genderIconId);
            TextViewBindingAdapter.setText(ageText, ageString);
            this.vipButton.setBackground(vipIconId);
            TextViewBindingAdapter.setText(idText, id);
            VisibilityAdapters.setGone(vipTimeText, notVip);
            // Sets the toggles to the user's receiveVideo and receiveVoice values. Every user
            // update resets them to those values, whatever state a tap left.
            CompoundButtonBindingAdapter.setChecked(tbVideo, receiveVideo);
            CompoundButtonBindingAdapter.setChecked(tbVoice, receiveVoice);
        }
        // Uses the same mask as the computation above, and 12 lies within 13, so the value applied
        // is always the one computed in this pass.
        if ((dirtyFlags & 12L) != 0) {
            VisibilityAdapters.setGone(verifyLayout, verifyVisible);
        }

    }

    @Override
    public void setConfig(@Nullable final ProfileFragment config) {
        // Assigns the field before taking the lock and sets only bit 2. No mask in executeBindings
        // is met by bit 2 alone, so a new fragment changes how taps are handled but updates no
        // view.
        this.config = config;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // 19 is the variable id that setVariable maps to config.
        notifyPropertyChanged(19);
        super.requestRebind();

    }

    @Override
    public void setInfo(@Nullable final ProfileViewModel info) {
        this.info = info;
        synchronized (this) {
            // Bit 4 drives both the user section and the verify row. 50, notified below, is the id
            // that setVariable maps to info.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int n, @Nullable final Object o) {
        // Returns true for ids 19 and 50 after casting the value, and false for any other id. A
        // value of the wrong type throws ClassCastException, while null is accepted for either id.
        if (19 == n) {
            setConfig((ProfileFragment) o);
        } else {
            if (50 != n) {
                return false;
            }
            setInfo((ProfileViewModel) o);
        }
        return true;
    }


}
