/*
 * Drives the withdraw screen in two directions. executeBindings pulls state from the bound
 * WithdrawViewModel (stored as payType), the current user from AppData, the deposit info for the
 * nav bar and the WithdrawConfig for channel visibility, then writes only the view groups whose
 * dirty mask matches. onClick pushes actions back through the bound WithdrawActivity: opening
 * records, showing a lazily built amount picker, choosing a channel, and validating and submitting
 * a request. Setters and invalidateAll mark bits in dirtyFlags under the object's lock and request
 * a rebind.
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
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.Objects;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.logging.Logger;
import app.core.context.AppContext;
import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.money.WithdrawPickerListener;
import app.money.WithdrawSubmitCallback;
import app.money.WithdrawViewModel;
import app.util.ActivityTracker;
import app.util.ToastUtils;
import tech.telbebex.livechat.app.api.money.WithdrawConfig;
import tech.telbebex.livechat.app.api.money.WithdrawRequest;
import tech.telbebex.livechat.app.api.other.AppConfig;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.app.AppData;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.money.WithdrawActivity;
import tech.telbebex.livechat.app.money.WithdrawRecordActivity;

/**
 * Binds the withdraw screen from the view model, the current user and WithdrawConfig; all clicks
 * dispatch through onClick by listener id.
 */
public class ActivityWithdrawBindingImpl extends ActivityWithdrawBinding implements ClickListener.ClickHandler {
    /**
     * Filled once in the static block and handed to mapBindings, which uses it to place views that
     * lack binding tags into the given slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits: 1 view model, 2 activity, 4 nav data, 8 withdraw config, 16 everything
    public long dirtyFlags = -1L;
    /**
     * Slot 0, the layout root; like most views below, its binding tag is cleared once it is
     * captured.
     */
    public final LinearLayout container;
    public final NavCommonLayout navLayout;
    public final LinearLayout channelContainer;
    public final View alipayDivider;
    public final LinearLayout alipayContainer;
    public final LinearLayout wechatContainer;
    public final Button submitButton;
    public final TextView amountText;
    public final Button confirmButton;
    public final TextView balanceText;
    public final TextView hintText;
    public final View bankDivider;
    public final LinearLayout bankContainer;
    public final View wechatDivider;
    /**
     * Each callback forwards its number to onClick. executeBindings attaches 1 to confirmButton, 2
     * to rootLayout, 3 to bankContainer, 4 to channelContainer, 5 to alipayContainer, 6 to
     * wechatContainer and 7 to submitButton.
     */
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;

    static {
        // The two id-mapped views are passed to the superclass, which does not store them, and
        // their tags are not cleared here.
        sViewsWithIds.put(2131231126, 15);
        sViewsWithIds.put(2131231109, 16);
    }

    public ActivityWithdrawBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 17 slots: 0 to 14 are tagged views, and 15 and 16 come from sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, sViewsWithIds));
    }

    // Receives the views mapped once from the layout
    private ActivityWithdrawBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // objects[4] becomes rootLayout in the superclass; 15 and 16 are found through the ids in
        // sViewsWithIds, not through tags.
        super(bindingComponent, view, 0, (ImageView) objects[16], (TextView) objects[15], (LinearLayout) objects[4]);
        // rootLayout was set by the superclass from slot 4, so its tag is cleared here along with
        // those of the views captured below.
        this.rootLayout.setTag(null);
        this.container = (LinearLayout) objects[0];
        this.container.setTag(null);
        this.navLayout = (NavCommonLayout) objects[1];
        this.navLayout.setTag(null);
        this.channelContainer = (LinearLayout) objects[10];
        this.channelContainer.setTag(null);
        this.alipayDivider = (View) objects[11];
        this.alipayDivider.setTag(null);
        this.alipayContainer = (LinearLayout) objects[12];
        this.alipayContainer.setTag(null);
        this.wechatContainer = (LinearLayout) objects[13];
        this.wechatContainer.setTag(null);
        this.submitButton = (Button) objects[14];
        this.submitButton.setTag(null);
        this.amountText = (TextView) objects[2];
        this.amountText.setTag(null);
        this.confirmButton = (Button) objects[3];
        this.confirmButton.setTag(null);
        this.balanceText = (TextView) objects[5];
        this.balanceText.setTag(null);
        this.hintText = (TextView) objects[6];
        this.hintText.setTag(null);
        this.bankDivider = (View) objects[7];
        this.bankDivider.setTag(null);
        this.bankContainer = (LinearLayout) objects[8];
        this.bankContainer.setTag(null);
        this.wechatDivider = (View) objects[9];
        this.wechatDivider.setTag(null);
        // Associates this binding with the root view under the library's dataBinding tag id, where
        // the library looks it up for that view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The callbacks must exist before invalidateAll, because the first pass (bit 16) attaches
        // them to the views.
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback6 = new ClickListener(this, 6);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback7 = new ClickListener(this, 7);
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback4 = new ClickListener(this, 4);
        // Replaces the initial -1 with bit 16 alone, so the first pass rebinds every group.
        invalidateAll();
    }

    @Override
    public final void onClick(int listenerId, View view) {
        // Every case except 1 reads mActivity and does nothing while it is null, so clicks before
        // setActivity are ignored.
        switch (listenerId) {
            case 1:
                {
                    // Open the withdraw records, from the current activity if there is one
                    Context context;
                    // Falls back to the application context when no activity is tracked.
                    if (ActivityTracker.getCurrentActivity() != null) {
                        context = ActivityTracker.getCurrentActivity();
                    } else {
                        context = AppContext.getContext();
                    }
                    if (ActivityTracker.getCurrentActivity() == null) {
                        // The warning records that the start is going through the application
                        // context.
                        Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", WithdrawRecordActivity.class.getSimpleName());
                    }
                    Intent intent = new Intent(context, WithdrawRecordActivity.class);
                    // Starting an activity from a non-activity context needs
                    // FLAG_ACTIVITY_NEW_TASK (268435456), so it is added only for the
                    // application-context fallback.
                    if (ActivityTracker.getCurrentActivity() == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    // Logged after startActivity returns, whichever context was used.
                    Logger.logVerbose("start activity: %s", WithdrawRecordActivity.class.getSimpleName());
                    break;
                }
            case 2:
                {
                    // The field is copied to a local once, so the whole case uses one activity
                    // even if setActivity runs meanwhile.
                    WithdrawActivity activity = this.withdrawActivity;
                    if (activity != null) {
                        // The amount picker is built on first use
                        if (activity.getOpvWithdraw() == null) {
                            // Built around the activity and registered below as the picker's
                            // optionsSelectListener.
                            WithdrawPickerListener listener = new WithdrawPickerListener(activity);
                            // The options are filled before OptionsPickerView is constructed,
                            // since the view is built from them: title, black centre text and
                            // divider, and content text size 20.
                            PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
                            options.context = activity;
                            options.optionsSelectListener = listener;
                            options.textContentTitle = "\u8bf7\u9009\u62e9\u63d0\u73b0\u91d1\u989d";
                            options.textColorCenter = Color.BLACK;
                            options.dividerColor = Color.BLACK;
                            options.textSizeContent = 20;
                            // Typed to String to match the list of amount strings filled below.
                            OptionsPickerView<String> picker = new OptionsPickerView<>(options);
                            // Cached on the activity, so the null check above is false on every
                            // later tap.
                            activity.setOpvWithdraw(picker);
                            AppConfig appConfig = AppData.INSTANCE.getAppConfig();
                            // Throws NullPointerException when no app config is loaded. The
                            // amounts are read only when the picker is first built, so later
                            // config changes do not reach it.
                            Objects.requireNonNull(appConfig);
                            // The amounts arrive as a raw Iterable; the loop casts each element to
                            // Number, so an element of another type throws ClassCastException.
                            Iterable withdrawAmounts = appConfig.getWithdrawConfig().getWithdrawAmounts();
                            ArrayList<String> list = new ArrayList<>();
                            for (Number number : (Iterable<Number>) withdrawAmounts) {
                                // Amounts are shown as whole numbers: 50.5 becomes "50".
                                list.add(String.valueOf(number.intValue()));
                            }
                            // Only the first options list is supplied, built from the config's
                            // amounts in their given order.
                            picker.setPicker(list, null, null);
                        }
                        // Later taps reuse the cached picker without rebuilding it.
                        BasePickerView amountPicker = activity.getOpvWithdraw();
                        amountPicker.show();
                    }
                    break;
                }
            // Cases 3 to 6 only hand a channel number to the activity. This binding redraws the
            // container backgrounds only on a later pass with bit 1 or 16, which setPayType or
            // invalidateAll sets.
            case 3:
                {
                    WithdrawActivity activity = this.withdrawActivity;
                    if (activity != null) {
                        activity.selectChannel(2);
                    }
                    break;
                }
            case 4:
                {
                    WithdrawActivity activity = this.withdrawActivity;
                    if (activity != null) {
                        activity.selectChannel(1);
                    }
                    break;
                }
            case 5:
                {
                    WithdrawActivity activity = this.withdrawActivity;
                    if (activity != null) {
                        activity.selectChannel(3);
                    }
                    break;
                }
            case 6:
                {
                    WithdrawActivity activity = this.withdrawActivity;
                    if (activity != null) {
                        activity.selectChannel(3);
                    }
                    break;
                }
            case 7:
                {
                    WithdrawActivity activity = this.withdrawActivity;
                    if (activity != null) {
                        // Channels: 1 Alipay, 2 WeChat, 3 bank card
                        int channel = activity.getViewModel().withdrawRequest.getChannel();
                        // Checks run in this order, and each failure shows a toast and stops: a
                        // channel is chosen, that channel's account is bound, the amount is above
                        // 0, and the amount does not exceed the user's profit coin.
                        if (channel != 1) {
                            // The nested tests pick one account check per channel: 3 checks the
                            // bank, 2 WeChat and 1 Alipay.
                            if (channel != 2) {
                                if (channel != 3) {
                                    // Any channel other than 1, 2 or 3, including 0 before a
                                    // choice, ends here.
                                    ToastUtils.show("\u8bf7\u9009\u62e9\u63d0\u73b0\u65b9\u5f0f");
                                    break;
                                }
                                // The bound-account checks read getUser() from the activity's view
                                // model, while the balance check below reads AppData's current
                                // user.
                                if (activity.getViewModel().getUser().getWithdrawBank() == null) {
                                    ToastUtils.show("\u8bf7\u5148\u7ed1\u5b9a\u94f6\u884c\u5361");
                                    break;
                                }
                            } else if (activity.getViewModel().getUser().getWithdrawWechat() == null) {
                                ToastUtils.show("\u8bf7\u5148\u7ed1\u5b9a\u5fae\u4fe1");
                                break;
                            }
                        } else if (activity.getViewModel().getUser().getWithdrawAlipay() == null) {
                            ToastUtils.show("\u8bf7\u5148\u7ed1\u5b9a\u652f\u4ed8\u5b9d");
                            break;
                        }
                        // An amount of 0 or below stops here even when the channel and its account
                        // are valid.
                        if (activity.getViewModel().withdrawRequest.getAmount() <= 0) {
                            ToastUtils.show("\u8bf7\u9009\u62e9\u63d0\u73b0\u91d1\u989d");
                            break;
                        }
                        // The amount is widened to double before it is compared with
                        // getProfitCoin().
                        double amount = activity.getViewModel().withdrawRequest.getAmount();
                        // AppData's current user is read fresh on each tap, so the comparison uses
                        // whatever balance is stored there at that moment.
                        User currentUser = AppData.INSTANCE.getCurrentUser();
                        // Throws NullPointerException when there is no current user.
                        Objects.requireNonNull(currentUser);
                        // Only a strictly larger amount is rejected: an amount of 100 passes with
                        // a profit coin of 100 but fails with 99.
                        if (amount > currentUser.getProfitCoin()) {
                            // The requested amount is appended to the end of the fixed message.
                            ToastUtils.show("\u6536\u76ca\u4e0d\u8db3"
                                    + activity.getViewModel().withdrawRequest.getAmount());
                            break;
                        }
                        // A successful submit shows nothing here; the outcome is left to
                        // WithdrawSubmitCallback.
                        WithdrawViewModel viewModel = activity.getViewModel();
                        WithdrawRequest request = activity.getViewModel().withdrawRequest;
                        // Reached only after every check passed; launches WithdrawSubmitCallback
                        // with the view model and its current request.
                        viewModel.launch(false, new WithdrawSubmitCallback(viewModel, request));
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        // Read and clear under the lock, so a bit set by a concurrent setter survives until the
        // next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Each field is read once into a local, so one pass uses a single value even if a setter
        // replaces it meanwhile; that setter's bit brings another pass.
        WithdrawViewModel viewModel = this.payType;
        DepositInfo itemModel = this.dataItem;
        WithdrawConfig config = this.withdrawConfig;
        // The null and false defaults in the else branches are never written to views. Each group
        // is applied only under the same mask, and no step below adds bit 1, 8 or 16.
        Drawable channelBackground = null;
        // View-model fields rebind on bit 1 or 16 (0x11), channel visibility on 0x18, the nav bar
        // on 0x14, and listeners only on 16.
        long modelDirty = flags & 0x11L;
        String profitCoinStr;
        String amountStr;
        boolean amountSelected;
        Drawable alipayBackground;
        Drawable wechatBackground;
        boolean amountEmpty;
        Drawable bankBackground;
        // modelDirty is nonzero on bit 1 or 16; for example, a pass with only bit 4 from
        // setDataItem skips this whole branch.
        if (modelDirty != 0L) {
            User currentUser;
            WithdrawRequest request;
            if (viewModel != null) {
                // When a view model is present, a missing current user throws NullPointerException
                // here.
                currentUser = AppData.INSTANCE.getCurrentUser();
                Objects.requireNonNull(currentUser);
                // This is the view model's own withdrawRequest, the same object that onClick case
                // 7 validates.
                request = viewModel.withdrawRequest;
            } else {
                request = null;
                currentUser = null;
            }
            // profitCoinStr comes from AppData's current user, not from the view model, and it
            // feeds amountText.
            profitCoinStr = currentUser != null ? currentUser.getProfitCoinStr() : null;
            int amount;
            int channel;
            // A null view model or request gives amount 0 and channel 0: balanceText is hidden,
            // hintText is shown, and no channel counts as selected.
            if (request != null) {
                amount = request.getAmount();
                // channel uses 1, 2 and 3 as in onClick case 7; any other value selects no
                // container.
                channel = request.getChannel();
                // amountStr feeds balanceText, which is hidden whenever amount is 0 or less.
                amountStr = request.getAmountStr();
            } else {
                amountStr = null;
                amount = 0;
                channel = 0;
            }
            // Exactly one of these is true; an amount of 0 or below counts as empty.
            amountEmpty = amount <= 0;
            amountSelected = amount > 0;
            boolean alipaySelected = channel == 1;
            boolean bankSelected = channel == 3;
            boolean wechatSelected = channel == 2;
            // Bits above 16 are set only on this local copy, to record which branch was taken in
            // this pass; dirtyFlags never receives them.
            if (modelDirty != 0L) {
                flags |= alipaySelected ? 4096L : 2048L;
            }
            if ((flags & 0x11L) != 0L) {
                long lowBits;
                long highBits;
                if (bankSelected) {
                    lowBits = flags | 0x40L;
                    highBits = 16384L;
                } else {
                    lowBits = flags | 0x20L;
                    highBits = 8192L;
                }
                flags = lowBits | highBits;
            }
            if ((flags & 0x11L) != 0L) {
                flags |= wechatSelected ? 65536L : 32768L;
            }
            // Each container gets one of two drawables, depending on a channel-selection flag.
            Context channelContext = this.channelContainer.getContext();
            // Example: channel 1 gives channelContainer the first drawable, and any other channel,
            // including 0, gives it the second.
            channelBackground = alipaySelected ? AppCompatResources.getDrawable(channelContext, 2131165341) : AppCompatResources.getDrawable(channelContext, 2131165424);
            Context alipayContext = this.alipayContainer.getContext();
            // Example: channel 3 gives alipayContainer and wechatContainer the first drawable, and
            // channel 2 gives it to bankContainer.
            alipayBackground = bankSelected ? AppCompatResources.getDrawable(alipayContext, 2131165341) : AppCompatResources.getDrawable(alipayContext, 2131165424);
            wechatBackground = bankSelected ? AppCompatResources.getDrawable(this.wechatContainer.getContext(), 2131165341) : AppCompatResources.getDrawable(this.wechatContainer.getContext(), 2131165424);
            bankBackground = wechatSelected ? AppCompatResources.getDrawable(this.bankContainer.getContext(), 2131165341) : AppCompatResources.getDrawable(this.bankContainer.getContext(), 2131165424);
        } else {
            amountStr = null;
            bankBackground = null;
            alipayBackground = null;
            profitCoinStr = null;
            wechatBackground = null;
            amountSelected = false;
            amountEmpty = false;
        }
        boolean wechatEnable;
        boolean alipayEnable;
        boolean alwaysTrue;
        boolean bankDisabled;
        boolean alipayDisabled;
        boolean wechatDisabled;
        // Bit 8 is set by setWithdrawConfig and bit 16 by invalidateAll; either one recomputes the
        // enable flags from the config.
        if ((flags & 0x18L) != 0L) {
            boolean bankEnable;
            // A null config counts every channel as disabled, which hides every channel row,
            // divider and container.
            if (config != null) {
                // Each flag comes straight from its config getter; a pass on bit 16 with no config
                // yet set takes the false branch.
                wechatEnable = config.getWechatEnable();
                bankEnable = config.getBankEnable();
                alipayEnable = config.getAlipayEnable();
            } else {
                wechatEnable = false;
                bankEnable = false;
                alipayEnable = false;
            }
            if ((flags & 0x200L) != 0L) {
                if (wechatEnable) {
                    flags |= 0x100L;
                } else {
                    flags |= 0x80L;
                }
            }
            // These negations are the flags the visibility setters at the end use.
            wechatDisabled = !wechatEnable;
            // alwaysTrue is true on both branches; wechatHidden uses it when bank or Alipay is
            // disabled.
            alwaysTrue = true;
            bankDisabled = !bankEnable;
            alipayDisabled = !alipayEnable;
            if ((flags & 0x18L) != 0L) {
                long lowBits;
                long highBits;
                if (bankDisabled) {
                    lowBits = flags | 0x400L;
                    highBits = 1048576L;
                } else {
                    // Bit 0x200 records that bank is enabled, and the alipayHidden expression
                    // reads it.
                    lowBits = flags | 0x200L;
                    highBits = 524288L;
                }
                flags = lowBits | highBits;
            }
        } else {
            alwaysTrue = true;
            wechatEnable = false;
            alipayEnable = false;
            bankDisabled = false;
            wechatDisabled = false;
            alipayDisabled = false;
        }
        if ((flags & 0x100L) != 0L && config != null) {
            alipayEnable = config.getAlipayEnable();
        }
        long configDirty = flags & 0x18L;
        boolean bankOrAlipayDisabled;
        if (configDirty != 0L) {
            // True if either bank or Alipay is disabled; for example, bank on and Alipay off gives
            // true.
            if (bankDisabled) {
                bankOrAlipayDisabled = true;
            } else {
                bankOrAlipayDisabled = alipayDisabled;
            }
            if (configDirty != 0L) {
                flags |= bankOrAlipayDisabled ? 262144L : 131072L;
            }
        } else {
            bankOrAlipayDisabled = false;
        }
        // configChanged equals configDirty, because neither the flags added above nor any later
        // step sets bit 8 or 16.
        long configChanged = flags & 0x18L;
        // Worked through: when bank is enabled, 0x200 has just been set, so the value is true if
        // bank is disabled and otherwise true only when wechatEnable and alipayEnable are both
        // true. With all three enabled, alipayContainer is hidden; with WeChat off, it shows.
        boolean alipayHidden = configChanged != 0L ? bankDisabled ? true : (flags & 0x200L) == 0L || !wechatEnable ? false : alipayEnable : false;
        // The WeChat container is hidden if bank or Alipay is disabled, and otherwise only if
        // WeChat is disabled. With all three enabled it shows; with Alipay off it is hidden.
        boolean wechatHidden = configChanged != 0L ? !bankOrAlipayDisabled ? wechatDisabled : alwaysTrue : false;
        // The listeners never change, so they are attached only on a full invalidate (bit 16).
        if ((flags & 0x10L) != 0L) {
            this.rootLayout.setOnClickListener(this.mCallback2);
            this.channelContainer.setOnClickListener(this.mCallback4);
            this.alipayContainer.setOnClickListener(this.mCallback5);
            this.wechatContainer.setOnClickListener(this.mCallback6);
            this.submitButton.setOnClickListener(this.mCallback7);
            this.confirmButton.setOnClickListener(this.mCallback1);
            this.bankContainer.setOnClickListener(this.mCallback3);
        }
        // Bit 4 comes from setDataItem; a null itemModel is passed to bind as is.
        if ((0x14L & flags) != 0L) {
            this.navLayout.bind(itemModel);
        }
        if ((flags & 0x11L) != 0L) {
            this.channelContainer.setBackground(channelBackground);
            this.alipayContainer.setBackground(alipayBackground);
            this.wechatContainer.setBackground(wechatBackground);
            // amountText receives the user's profit coin string, and balanceText receives the
            // request's amount string.
            TextViewBindingAdapter.setText(this.amountText, profitCoinStr);
            TextViewBindingAdapter.setText(this.balanceText, amountStr);
            // Example: amount 50 shows balanceText and hides hintText; amount 0 does the reverse.
            VisibilityAdapters.setGone(this.balanceText, amountEmpty);
            VisibilityAdapters.setGone(this.hintText, amountSelected);
            this.bankContainer.setBackground(bankBackground);
        }
        // Covers bit 8 or 16, so visibility is recomputed only when the config is set or on a full
        // invalidate.
        if (configChanged != 0L) {
            // Example: with a config where only WeChat is disabled, wechatContainer, bankDivider
            // and bankContainer are hidden, while channelContainer, alipayDivider, alipayContainer
            // and wechatDivider stay visible.
            VisibilityAdapters.setGone(this.channelContainer, alipayDisabled);
            VisibilityAdapters.setGone(this.alipayDivider, bankDisabled);
            VisibilityAdapters.setGone(this.alipayContainer, alipayHidden);
            VisibilityAdapters.setGone(this.wechatContainer, wechatHidden);
            VisibilityAdapters.setGone(this.bankDivider, wechatDisabled);
            VisibilityAdapters.setGone(this.bankContainer, wechatDisabled);
            VisibilityAdapters.setGone(this.wechatDivider, alipayDisabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including bits set by setters since the last pass.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone makes every group in executeBindings run, since each mask includes it.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each match goes through its setter, so the dirty bit and change notification are the
        // same as for a direct call; a value of the wrong type throws ClassCastException at the
        // cast.
        if (53 == variableId) {
            setPayType((WithdrawViewModel) variable);
        } else if (19 == variableId) {
            setActivity((WithdrawActivity) variable);
        } else if (12 == variableId) {
            setDataItem((DepositInfo) variable);
        } else {
            if (55 != variableId) {
                return false;
            }
            setWithdrawConfig((WithdrawConfig) variable);
        }
        return true;
    }

    @Override
    public void setDataItem(DepositInfo dataItem) {
        this.dataItem = dataItem;
        synchronized (this) {
            // Bit 4 reruns only the nav bar group.
            this.dirtyFlags |= 4L;
        }
        // Listeners on property 12 are notified before the rebind is requested.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setActivity(WithdrawActivity activity) {
        this.withdrawActivity = activity;
        synchronized (this) {
            // Bit 2 matches none of the masks in executeBindings (0x11, 0x14, 0x18, 0x10), so this
            // redraws nothing; onClick reads withdrawActivity directly on each tap.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setPayType(WithdrawViewModel payType) {
        this.payType = payType;
        synchronized (this) {
            // Bit 1 reruns the view-model group: the amount texts, the container backgrounds and
            // the amount visibility.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public void setWithdrawConfig(WithdrawConfig config) {
        // The field is written before the bit, so a pass that already cleared flags still gets
        // another rebind with this value.
        this.withdrawConfig = config;
        synchronized (this) {
            // Bit 8 reruns the channel visibility group.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * With localFieldCount 0 passed up, no field is observed, so changes inside the view model or
     * its request never call this; false reports no change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
