/*
 * Binds the sign-in layout to a SignInViewModel and a SignInActivity. The phone and code inputs
 * sync both ways with the view model, and the third-party login buttons are shown or hidden
 * according to the app config's QQ and WeChat app ids. Five buttons route through one onClick
 * switch. Setters set bits in mDirtyFlags and request a rebind; executeBindings takes and clears
 * those bits, then updates only the views they cover. The constructor must end with invalidateAll
 * so the first pass also attaches the text watchers and click listeners.
 */
package app.ui.binding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.core.context.AppContext;
import app.databinding.callback.ClickListener;
import app.logging.Logger;
import app.user.SignInViewModel;
import app.util.ActivityLauncher;
import app.util.ActivityTracker;
import kotlin.text.StringsKt;
import tech.telbebex.livechat.app.api.WeChat;
import tech.telbebex.livechat.app.app.AppData;
import tech.telbebex.livechat.app.user.ForgetPwdActivity;
import tech.telbebex.livechat.app.user.SignInActivity;

public class SignInBinding extends SignInBaseBinding implements ClickListener.ClickHandler {
  /**
   * Lets mapBindings place three views found by resource id into slots 11, 12 and 13 of the
   * bindings array, which the constructor then passes to the base class.
   */
  public static final SparseIntArray sViewIdMap =  new SparseIntArray();
  static {
    sViewIdMap.put(2131231296, 11);
    sViewIdMap.put(2131231578, 12);
    sViewIdMap.put(2131231571, 13);
  }
  // views
  public final ScrollView scrollView;
  public final ImageView qqLoginButton;
  public final Button loginButton;
  public final TextView forgetPwdText;
  public final TextView registerText;
  public final LinearLayout thirdPartyTitleLayout;
  public final LinearLayout thirdPartyLoginLayout;
  public final View divider;
  public final ImageView wechatLoginButton;

  // listeners
  public final View.OnClickListener mCallback1;
  public final View.OnClickListener mCallback3;
  public final View.OnClickListener mCallback5;
  public final View.OnClickListener mCallback2;
  public final View.OnClickListener mCallback4;
  // Inverse Binding Event Handlers
  public InverseBindingListener verifyCodeAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String viewModelVerifyCode = TextViewBindingAdapter.getTextString(etPassword);
      // viewModel null check
      SignInViewModel viewModel = SignInBinding.this.viewModel;
      if (viewModel  != null) {
            viewModel.setVerifyCode(viewModelVerifyCode);
      }
    }
  };

  /**
   * Same two-way path for etUsername, pushing its text into the view model's phone.
   */
  public InverseBindingListener phoneAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String viewModelPhone = TextViewBindingAdapter.getTextString(etUsername);
      // viewModel null check
      SignInViewModel viewModel = SignInBinding.this.viewModel;
      if (viewModel  != null) {
            viewModel.setPhone(viewModelPhone);
      }
    }
  };

  public SignInBinding(DataBindingComponent bindingComponent, View views) {
    // 14 is the bindings array size, so slots run 0 to 13, and the last three come from
    // sViewIdMap.
    this(bindingComponent, views, mapBindings(bindingComponent, views, 14, null, sViewIdMap));
  }

  private SignInBinding(DataBindingComponent bindingComponent, View views, Object[] bindings) {
    // Slots 2 and 1 are the two text inputs and slots 11 to 13 the id-mapped views; the base class
    // keeps these as its own fields.
    super(bindingComponent, views, 0
            , (EditText) bindings[2]
            , (EditText) bindings[1]
            , (LinearLayout) bindings[11]
            , (View) bindings[13]
            ,
        (View) bindings[12]);
        // The tags that mapBindings used to locate each view are cleared once the view is held in
        // a field.
        this.etPassword.setTag(null);
        this.etUsername.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
    this.qqLoginButton = (ImageView) bindings[10];
        this.qqLoginButton.setTag(null);
    this.loginButton = (Button) bindings[3];
        this.loginButton.setTag(null);
    this.forgetPwdText = (TextView) bindings[4];
        this.forgetPwdText.setTag(null);
    this.registerText = (TextView) bindings[5];
        this.registerText.setTag(null);
    this.thirdPartyTitleLayout = (LinearLayout) bindings[6];
        this.thirdPartyTitleLayout.setTag(null);
    this.thirdPartyLoginLayout = (LinearLayout) bindings[7];
        this.thirdPartyLoginLayout.setTag(null);
    this.wechatLoginButton = (ImageView) bindings[8];
        this.wechatLoginButton.setTag(null);
    this.divider = (View) bindings[9];
        this.divider.setTag(null);
    // Storing the binding on the root view lets it be looked up from that view later.
    views.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    this.mCallback1 = new ClickListener(this, 2);
    this.mCallback3 = new ClickListener(this, 4);
    mCallback5 = new ClickListener(this, 5);
    mCallback2 = new ClickListener(this, 1);
    this.mCallback4 = new ClickListener(this, 3);
    // Without this call the listeners and watchers that executeBindings attaches under bit 0x4
    // would never be set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns instead of OR-ing, because 0x4 alone is enough: executeBindings also runs
        // the 0x6 view-model block for it.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, from either setter or from invalidateAll, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variable, Object variableValue) {
      boolean variableSet = true;
    // Each known variable id maps to its setter, and any other id returns false so the caller
    // knows the layout lacks that variable. A value of the wrong type throws ClassCastException.
    if (19 == variable) {
        setActivity((SignInActivity) variableValue);
    }
    else if (50 == variable) {
        setViewModel((SignInViewModel) variableValue);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(SignInActivity activity) {
    // Only bit 0x1 is set, and executeBindings binds nothing for it. The activity is read only
    // when a click arrives, so calling this alone leaves the views unchanged.
    this.activity = activity;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void setViewModel(SignInViewModel viewModel) {
    // Bit 0x2 makes the next pass refresh both text inputs and every third-party visibility.
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(50);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a property change inside the view model does not by itself
    // refresh the views; a new setViewModel or invalidateAll is needed.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits under the lock means a setter that runs during this pass sets
    // bits for the next pass instead of losing them.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    SignInViewModel viewModel = this.viewModel;
    boolean qqOrWechatHidden = false;
    boolean thirdPartyHidden = false;
    String viewModelPhone = null;
    boolean wechatHidden = false;
    String viewModelVerifyCode = null;
    boolean qqHidden = false;

    // This runs on a view-model change (0x2) or a full invalidation (0x4). With a null view model
    // every flag stays false, so all third-party views show and both inputs receive null text.
    if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // third-party login is hidden only when neither QQ nor WeChat is configured
                String qqAppId = AppData.INSTANCE.getAppConfig().getQqAppId();
                // For example, a QQ id of "abc" leaves thirdPartyHidden false without reading
                // WeChat; a blank QQ id plus a blank WeChat id makes it true.
                if (qqAppId == null || StringsKt.isBlank(qqAppId)) {
                    String otherWechatAppId = AppData.INSTANCE.getAppConfig().getWechatAppId();
                    thirdPartyHidden = otherWechatAppId == null || StringsKt.isBlank(otherWechatAppId);
                }
                viewModelPhone = viewModel.getPhone();
                String wechatAppId = AppData.INSTANCE.getAppConfig().getWechatAppId();
                wechatHidden = wechatAppId == null || StringsKt.isBlank(wechatAppId);
                viewModelVerifyCode = viewModel.getVerifyCode();
                String otherQqAppId = AppData.INSTANCE.getAppConfig().getQqAppId();
                qqHidden = otherQqAppId == null || StringsKt.isBlank(otherQqAppId);
            }
            if (wechatHidden) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // The divider goes once either button is gone. For example, a WeChat id with a blank QQ id
        // hides the QQ button and the divider but keeps the WeChat button.
        qqOrWechatHidden = (wechatHidden) || (qqHidden);
    }

    if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.etPassword, viewModelVerifyCode);
            TextViewBindingAdapter.setText(this.etUsername, viewModelPhone);
        VisibilityAdapters.setGone(this.qqLoginButton, qqHidden);
        VisibilityAdapters.setGone(this.thirdPartyTitleLayout, thirdPartyHidden);
        VisibilityAdapters.setGone(this.thirdPartyLoginLayout, thirdPartyHidden);
        VisibilityAdapters.setGone(this.wechatLoginButton, wechatHidden);
        VisibilityAdapters.setGone(this.divider, qqOrWechatHidden);
    }
    // Watchers and click listeners are attached only on full invalidation, which after
    // construction happens once, since the same listener objects stay valid across later rebinds.
    if ((dirtyFlags & 0x4L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.etPassword, null
            , null
            , null
            , verifyCodeAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etUsername, null
            , null
            , null
            , phoneAttrChanged);
        this.qqLoginButton.setOnClickListener(mCallback5);
        this.loginButton.setOnClickListener(mCallback2);
            this.forgetPwdText.setOnClickListener(mCallback1);
            this.registerText.setOnClickListener(this.mCallback4);
            this.wechatLoginButton.setOnClickListener(mCallback3);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    switch(sourceId) {
      case 1: {
        // A login click that arrives before setActivity does nothing.
        SignInActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.trySignIn();
        }
        break;
      }
      case 2: {
        Context context;
        // The tracked foreground activity is preferred, and the application context is the
        // fallback when none is tracked.
        if (ActivityTracker.getCurrentActivity() != null) {
            context = ActivityTracker.getCurrentActivity();
        } else {
            context = AppContext.getContext();
        }
        // A missing activity is only logged as a warning; the screen still opens from the
        // application context.
        if (ActivityTracker.getCurrentActivity() == null) {
            Logger.logWarn("\u5f53\u524d\u6ca1\u6709activity, %s", ForgetPwdActivity.class.getSimpleName());
        }
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        if (ActivityTracker.getCurrentActivity() == null) {
            // starting from the application context needs a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Logger.logVerbose("start activity: %s", ForgetPwdActivity.class.getSimpleName());
        break;
      }
      case 3: {
        ActivityLauncher.openSignUp();
        break;
      }
      case 4: {
        // The typed phone and code are cleared first, then a WeChat auth request is sent for the
        // userinfo scope, with a state string made distinct per request from the current time in
        // milliseconds.
        SignInActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            SignInViewModel activityVm = activity.getViewModel();
            activityVm.setPhone("");
            activityVm.setVerifyCode("");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wx_auth_" + System.currentTimeMillis();
                WeChat.INSTANCE.getApi().sendReq(req);
            }
            break;
      }
      case 5: {
        // The typed fields are cleared, any previous QQ session is logged out, and then a fresh
        // login starts with scope "all", passing the activity's UI listener as its callback.
        SignInActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            SignInViewModel activityVm_1 = activity.getViewModel();
            activityVm_1.setPhone("");
            activityVm_1.setVerifyCode("");
                activityVm_1.getTencent().logout(activity);
                activityVm_1.getTencent().login(activity, "all", activity.getQqUiListener());
            }
        break;
      }
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
