/*
 * Binds the settings layout. The constructor finds the views once, and executeBindings pushes the
 * nav header data and the cache size text into them. Every row click is routed through onClick.
 * The three variable setters store a value, raise a dirty bit and request a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the views those bits
 * feed. onClick reads the bound activity or view model at click time, so actions 6 to 12 do
 * nothing until their variable is set.
 */
package app.ui.binding;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.R;

import app.base.BaseViewModel;
import app.core.context.AppContext;
import app.model.DepositInfo;
import app.widget.ConfirmDialog;
import app.welcome.CancelAccountAction;
import app.welcome.EmptyAction;
import app.welcome.IdleAction;
import app.welcome.LogoutJob;
import app.welcome.SettingsViewModel;
import app.welcome.SystemUtilsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.logging.Logger;
import app.databinding.callback.ClickListener;
import app.util.ActivityLauncher;
import app.util.ActivityTracker;
import app.util.ToastUtils;
import tech.telbebex.livechat.app.api.other.AppConfig;
import tech.telbebex.livechat.app.app.AppData;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.other.BlacklistActivity;
import tech.telbebex.livechat.app.other.NotifyActivity;
import tech.telbebex.livechat.app.other.SettingsActivity;
import tech.telbebex.livechat.app.user.UpdatePasswordActivity;

/**
 * Settings screen binding. Twelve rows and buttons share one handler, and onClick tells them apart
 * by action number.
 */
public class ActivitySettingsBindingImpl extends ActivitySettingsBinding implements ClickListener.ClickHandler {
    /**
     * Dirty bits are 1 for settingsActivity, 2 for presenter, 4 for settingsViewModel and 8 for a
     * full rebind.
     */
    public long dirtyFlags = -1L;

    /**
     * View references are final and resolved once per instance; executeBindings only writes to
     * them and never looks views up again.
     */
    public final LinearLayout rootLayout;
    public final NavCommonLayout navLayout;
    public final RelativeLayout privacyRow;
    public final RelativeLayout cancelAccountRow;
    public final RelativeLayout cacheRow;
    public final TextView cacheSizeText;
    public final Button logoutButton;
    public final RelativeLayout notificationRow;
    public final RelativeLayout permissionRow;
    public final RelativeLayout notifyRow;
    public final RelativeLayout passwordRow;
    public final RelativeLayout blacklistRow;
    public final RelativeLayout feedbackRow;
    public final RelativeLayout versionRow;
    public final RelativeLayout agreementRow;
    /**
     * Each listener is a ClickListener holding this binding and an action number, so all twelve
     * route to onClick; they are built once and reused on every full rebind.
     */
    public final View.OnClickListener notificationClickListener;
    public final View.OnClickListener cancelAccountClickListener;
    public final View.OnClickListener cacheClickListener;
    public final View.OnClickListener agreementClickListener;
    public final View.OnClickListener privacyClickListener;
    public final View.OnClickListener feedbackClickListener;
    public final View.OnClickListener versionClickListener;
    public final View.OnClickListener passwordClickListener;
    public final View.OnClickListener blacklistClickListener;
    public final View.OnClickListener permissionClickListener;
    public final View.OnClickListener notifyClickListener;
    public final View.OnClickListener logoutClickListener;

    public ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are sixteen slots. Slot 15 comes from viewIndices and is passed to the parent
        // constructor as its image view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIndices));
    }

    // Receives the views found once by mapBindings, before the super constructor runs
    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives 0 as its count of observed fields, which is why onFieldChange has
        // nothing to handle. It also receives the image view found in slot 15.
        super(bindingComponent, root, 0, (ImageView)bindings[15]);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clearing the tag removes the marker the layout used so mapBindings could find this view.
        this.rootLayout.setTag(null);
        this.navLayout = (NavCommonLayout)bindings[1];
        this.navLayout.setTag(null);
        this.privacyRow = (RelativeLayout)bindings[10];
        this.privacyRow.setTag(null);
        this.cancelAccountRow = (RelativeLayout)bindings[11];
        this.cancelAccountRow.setTag(null);
        this.cacheRow = (RelativeLayout)bindings[12];
        this.cacheRow.setTag(null);
        this.cacheSizeText = (TextView)bindings[13];
        this.cacheSizeText.setTag(null);
        this.logoutButton = (Button)bindings[14];
        this.logoutButton.setTag(null);
        this.notificationRow = (RelativeLayout)bindings[2];
        this.notificationRow.setTag(null);
        this.permissionRow = (RelativeLayout)bindings[3];
        this.permissionRow.setTag(null);
        this.notifyRow = (RelativeLayout)bindings[4];
        this.notifyRow.setTag(null);
        this.passwordRow = (RelativeLayout)bindings[5];
        this.passwordRow.setTag(null);
        this.blacklistRow = (RelativeLayout)bindings[6];
        this.blacklistRow.setTag(null);
        this.feedbackRow = (RelativeLayout)bindings[7];
        this.feedbackRow.setTag(null);
        this.versionRow = (RelativeLayout)bindings[8];
        this.versionRow.setTag(null);
        this.agreementRow = (RelativeLayout)bindings[9];
        this.agreementRow.setTag(null);
        // Tagging the root with this binding lets the data binding library return this same
        // instance for the root view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Action numbers: 1 notifications, 2 permissions, 3 notify page, 4 password, 5 blacklist,
        // 6 feedback, 7 version, 8 agreement, 9 privacy, 10 cancel account, 11 cache, 12 logout.
        this.notificationClickListener = new ClickListener(this, 1);
        this.cancelAccountClickListener = new ClickListener(this, 10);
        this.cacheClickListener = new ClickListener(this, 11);
        this.agreementClickListener = new ClickListener(this, 8);
        this.privacyClickListener = new ClickListener(this, 9);
        this.feedbackClickListener = new ClickListener(this, 6);
        this.versionClickListener = new ClickListener(this, 7);
        this.passwordClickListener = new ClickListener(this, 4);
        this.blacklistClickListener = new ClickListener(this, 5);
        this.permissionClickListener = new ClickListener(this, 2);
        this.notifyClickListener = new ClickListener(this, 3);
        this.logoutClickListener = new ClickListener(this, 12);
        // Runs last, so every listener and view field is assigned before a bind pass can be
        // scheduled.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking the flags and zeroing them in one locked step means a setter that runs during
        // this pass sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The variables are read into locals once, so the whole pass works from one snapshot even
        // if a setter replaces them meanwhile.
        DepositInfo presenter = this.presenter;
        String settingsViewModelCacheSize = null;
        SettingsViewModel settingsViewModel = this.settingsViewModel;
        // Mask 10 means presenter or full rebind, and mask 12 means view model or full rebind. The
        // activity bit 1 feeds no view.
        long dirtyFlags1 = dirtyFlags & 10L;
        long dirtyFlags2 = dirtyFlags & 12L;
        // A null view model leaves the cache size text set to null.
        if (dirtyFlags2 != 0L && settingsViewModel != null) {
            // cacheSize is read as a plain field, so a change to it shows only after the view
            // model is set again, as action 11 does.
            settingsViewModelCacheSize = settingsViewModel.cacheSize;
        }

        if (dirtyFlags1 != 0L) {
            // Example: setPresenter sets bit 2, and 2 & 10 = 2 rebinds the nav layout, while 2 &
            // 12 = 0 leaves the cache text alone.
            NavBindingAdapter.bind(this.navLayout, presenter);
        }

        // The listeners never change, so they are set only on a full rebind.
        if ((dirtyFlags & 8L) != 0L) {
            this.privacyRow.setOnClickListener(this.privacyClickListener);
            this.cancelAccountRow.setOnClickListener(this.cancelAccountClickListener);
            this.cacheRow.setOnClickListener(this.cacheClickListener);
            this.logoutButton.setOnClickListener(this.logoutClickListener);
            this.notificationRow.setOnClickListener(this.notificationClickListener);
            this.permissionRow.setOnClickListener(this.permissionClickListener);
            this.notifyRow.setOnClickListener(this.notifyClickListener);
            this.passwordRow.setOnClickListener(this.passwordClickListener);
            this.blacklistRow.setOnClickListener(this.blacklistClickListener);
            this.feedbackRow.setOnClickListener(this.feedbackClickListener);
            this.versionRow.setOnClickListener(this.versionClickListener);
            this.agreementRow.setOnClickListener(this.agreementClickListener);
        }

        if (dirtyFlags2 != 0L) {
            // Example: after setSettingsViewModel the flags are 4. 4 & 12 = 4 updates this text,
            // and 4 & 8 = 0 skips the listener block.
            TextViewBindingAdapter.setText(this.cacheSizeText, settingsViewModelCacheSize);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first executeBindings, since invalidateAll leaves
        // bit 8 set.
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 falls inside both masks, so one full pass updates every view.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object var) {
        // Each branch casts the value to its setter's type, so a value of the wrong class for a
        // matched id throws ClassCastException.
        boolean variableSet = true;
        // Ids must match the ones the setters below pass to notifyPropertyChanged. Any other id
        // returns false.
        if (19 == variableId) {
            this.setSettingsActivity((SettingsActivity)var);
        } else if (12 == variableId) {
            this.setPresenter((DepositInfo)var);
        } else if (50 == variableId) {
            this.setSettingsViewModel((SettingsViewModel)var);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Maps the scroll_layout id to slot 15 for mapBindings. The static block that fills it appears
     * later in the class and runs after this initializer, so the array exists when put is called.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();

    @Override
    public void setPresenter(DepositInfo Presenter) {
        this.presenter = Presenter;
        // The bit is set under the same lock executeBindings uses, so it cannot be cleared between
        // being set and being read.
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        // Notifies property listeners with id 12, the same id setVariable accepts for the
        // presenter.
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setSettingsActivity(SettingsActivity SettingsActivity) {
        this.settingsActivity = SettingsActivity;
        synchronized(this) {
            // The activity is read only in onClick, so this bit starts a rebind that changes no
            // view.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setSettingsViewModel(SettingsViewModel SettingsViewModel) {
        this.settingsViewModel = SettingsViewModel;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields were registered with the parent, so there are no
        // field changes to rebind.
        return false;
    }

    static {
        // Slot 15 is the one view found by id rather than by binding tag, and the constructor
        // hands it to the parent.
        viewIndices.put(R.id.scroll_layout, 15);
    }

    @Override
    public final void onClick(int actionId, View view) {
        // Shared by actions 6 to 11, each of which reads the bound activity at click time and does
        // nothing when it is null.
        SettingsActivity activity1;
        switch(actionId) {
            case 1: {
                // Action 1 always uses the application context, so it needs no bound activity.
                Context context = AppContext.getContext();
                Intent intent = new Intent();
                try {
                    // Opens the app's notification settings, passing the package under both the
                    // platform extra and the "app_package"/"app_uid" keys.
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    // NEW_TASK is required because the application context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                    intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
                    intent.putExtra("app_package", context.getPackageName());
                    intent.putExtra("app_uid", context.getApplicationInfo().uid);
                    // If no activity handles this action, startActivity throws and control moves
                    // to the fallback below.
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Fall back to the app details page
                    Logger.logVerbose("设置通知失败，尝试跳转app设置界面");
                    Logger.logException(e);
                    // The fallback reuses the same intent, so the NEW_TASK flag and the earlier
                    // extras carry over; the details page takes the package as its data. An exception
                    // from this second start is not caught.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                }
                break;
            }
            case 2:
                // Uses the application context, so it runs whether or not a settings activity is
                // bound.
                SystemUtilsKt.openAppSettings(AppContext.getContext());
                break;
            case 3: {
                Context context;
                // Prefers the tracked current activity. Without one it starts from the application
                // context and logs the case.
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    Logger.logWarn("当前没有activity, %s", NotifyActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, NotifyActivity.class);
                if (ActivityTracker.getCurrentActivity() == null) {
                    // Starting an activity from a non-Activity context requires NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Started from a tracked activity, the intent carries no extra flags.
                context.startActivity(intent);
                Logger.logVerbose("start activity: %s", NotifyActivity.class.getSimpleName());
                break;
            }
            case 4: {
                Context context;
                // Same launch pattern as action 3, for the password screen.
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    Logger.logWarn("当前没有activity, %s", UpdatePasswordActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, UpdatePasswordActivity.class);
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                Logger.logVerbose("start activity: %s", UpdatePasswordActivity.class.getSimpleName());
                break;
            }
            case 5: {
                Context context;
                // Same launch pattern as action 3, for the blacklist screen.
                if (ActivityTracker.getCurrentActivity() != null) {
                    context = ActivityTracker.getCurrentActivity();
                } else {
                    context = AppContext.getContext();
                }
                if (ActivityTracker.getCurrentActivity() == null) {
                    Logger.logWarn("当前没有activity, %s", BlacklistActivity.class.getSimpleName());
                }
                Intent intent = new Intent(context, BlacklistActivity.class);
                if (ActivityTracker.getCurrentActivity() == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                Logger.logVerbose("start activity: %s", BlacklistActivity.class.getSimpleName());
                break;
            }
            case 6:
                activity1 = this.settingsActivity;
                if (activity1 != null) {
                    // Opens the same app settings screen as action 2, but only when an activity is
                    // bound.
                    SystemUtilsKt.openAppSettings(activity1);
                }
                break;
            case 7:
                activity1 = this.settingsActivity;
                if (activity1 != null) {
                    // The dialog is built on the bound activity, and the title is read from its
                    // view model on each click, so it shows the current versionTitle.
                    ConfirmDialog confirm = new ConfirmDialog(activity1);
                    // The title comes from the view model. The message is the fixed prefix
                    // followed by the installed versionName.
                    String versionTitle = activity1.getViewModel().versionTitle;
                    confirm.setTitle(versionTitle);
                    StringBuilder builder = new StringBuilder().append("当前版本为：");
                    String versionName;
                    try {
                        // Flags 0 requests only basic package info, which includes versionName.
                        versionName = activity1.getPackageManager().getPackageInfo(activity1.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package lookup fails, the message shows only the prefix.
                        versionName = "";
                    }
                    confirm.setMessage(builder.append(versionName).toString());
                    // IdleAction.INSTANCE handles the positive button; no negative button is
                    // added.
                    confirm.setPositiveButton("确定", IdleAction.INSTANCE);
                    confirm.show();
                }
                break;
            case 8:
                activity1 = this.settingsActivity;
                if (activity1 != null) {
                    // The activity is only checked for null. The URL comes from the global app
                    // config.
                    AppConfig appConfig = AppData.INSTANCE.getAppConfig();
                    ActivityLauncher.openWebView(appConfig.getAgreementUrl(), "用户协议");
                }
                break;
            case 9:
                activity1 = this.settingsActivity;
                if (activity1 != null) {
                    AppConfig appConfig = AppData.INSTANCE.getAppConfig();
                    // Same as action 8, but with the privacy URL and its own title.
                    ActivityLauncher.openWebView(appConfig.getPrivacyUrl(), "隐私协议");
                }
                break;
            case 10:
                activity1 = this.settingsActivity;
                if (activity1 != null) {
                    // Nothing is cancelled when the row is clicked; CancelAccountAction runs only
                    // from the dialog's positive button.
                    ConfirmDialog confirm = new ConfirmDialog(activity1);
                    confirm.setTitle("温馨提示");
                    confirm.setMessage("注销后账号无法继续使用，确认注销？");
                    // Confirm runs CancelAccountAction on the activity, and cancel runs EmptyAction.
                    confirm.setPositiveButton("确定", new CancelAccountAction(activity1));
                    confirm.setNegativeButton("取消", EmptyAction.INSTANCE);
                    confirm.show();
                }
                break;
            case 11:
                activity1 = this.settingsActivity;
                if (activity1 != null) {
                    // Clears both the internal and the external cache directory before the size is
                    // measured again.
                    SystemUtilsKt.deleteRecursively(activity1.getCacheDir());
                    SystemUtilsKt.deleteRecursively(activity1.getExternalCacheDir());
                    // The size is measured after both deletes, so it reflects the emptied
                    // directories.
                    activity1.getViewModel().cacheSize = SystemUtilsKt.getCacheSize(activity1);
                    // cacheSize is a plain field, so the view model is set again to raise dirty
                    // bit 4 and rebind the size text.
                    activity1.getBinding().setSettingsViewModel(activity1.getViewModel());
                    // The toast is shown right away, while the size text changes on the next
                    // executeBindings pass.
                    ToastUtils.showToast("缓存清理完成");
                }
                break;
            case 12: {
                SettingsViewModel viewModel = this.settingsViewModel;
                // Logout needs only the view model, not the activity.
                if (viewModel != null) {
                    // Reads settingsViewModel from this binding rather than from the activity, and
                    // hands a LogoutJob built on it to launch.
                    viewModel.launch(false, (kotlin.jvm.functions.Function1) new LogoutJob(viewModel));
                }
                break;
            }
            // Any other action number is ignored.
            default:
                break;
        }
    }
}
