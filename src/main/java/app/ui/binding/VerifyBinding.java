/*
 * Drives a three-step verification form bound to a VerifyData view model, the VerifyActivity that
 * hosts it, and a DepositInfo for the navigation bar. Setters mark bits in dirtyFlags (0x1 view
 * model, 0x2 activity, 0x4 nav info, 0x8 full invalidation). executeBindings redraws from the
 * current step: the per-step layouts, step-button colors and backgrounds, photo previews and
 * submit label. Edits to wechatIdEdit and showWechatIdToggle flow back into the view model's
 * request through two inverse listeners. Clicks reach onClick by source id, which opens photo
 * pickers, shows an example dialog, or validates the step and then either advances it or submits
 * the request.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.base.BaseViewModel;
import app.widget.ConfirmDialog;
import app.model.DepositInfo;
import app.util.ToastUtils;
import app.main.client.core.viewmodel.ExampleDialogAction;
import app.main.client.core.viewmodel.VerifyData;
import app.main.client.core.viewmodel.VerifyDataSubmit;
import kotlin.text.StringsKt;
import app.databinding.callback.ClickListener;
import tech.telbebex.livechat.app.api.liver.VerifyRequest;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.social.VerifyActivity;

@SuppressWarnings("unchecked")
public class VerifyBinding extends AbstractVerifyBinding implements ClickListener.ClickHandler {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final NavCommonLayout navLayout;
  @NonNull
  public final ImageView idBackPhotoView;
  @NonNull
  public final LinearLayout photoLayout;
  @NonNull
  public final EditText wechatIdEdit;
  @NonNull
  public final Button submitButton;
  @NonNull
  public final Button firstStepButton;
  @NonNull
  public final View photoPromptView;
  @NonNull
  public final Button secondStepButton;
  @NonNull
  public final LinearLayout idFrontLayout;
  @NonNull
  public final ImageView selfiePhotoView;
  @NonNull
  public final LinearLayout idBackLayout;
  @NonNull
  public final TextView exampleText;
  @NonNull
  public final ImageView idFrontPhotoView;
  // callbacks
  @NonNull
  public final View.OnClickListener photoOneClick;
  @NonNull
  public final View.OnClickListener submitClick;
  @NonNull
  public final View.OnClickListener exampleClick;
  @NonNull
  public final View.OnClickListener stepTwoClick;
  @NonNull
  public final View.OnClickListener stepThreeClick;
  // inverse binding
  @NonNull
  public InverseBindingListener wechatIdEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String wechatId = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(wechatIdEdit);
      VerifyData data = mVerifyData;
      VerifyRequest request;
      if (data != null && (request = data.request) != null) {
        request.setWechatId(wechatId);
      }
    }
  };
  // inverse binding
  @NonNull
  public InverseBindingListener showWechatIddontcareTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean wechatId = showWechatIdToggle.isChecked();
      VerifyData data = mVerifyData;
      VerifyRequest request;
      if (data != null && (request = data.request) != null) {
        request.setShowWechatId(wechatId);
      }
    }
  };

  /**
   * Bits: 0x1 view model, 0x2 activity, 0x4 nav info, 0x8 rebind everything. The field is guarded
   * by this object's monitor.
   */
  public long dirtyFlags = -1L;

  public VerifyBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 slots, numbered 0 to 14; slot 13 is the toggle passed to the superclass, which exposes it
    // as showWechatIdToggle.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, null));
  }

  private VerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ToggleButton) bindings[13]);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    navLayout = (NavCommonLayout) bindings[1];
    navLayout.setTag(null);
    idBackPhotoView = (ImageView) bindings[10];
    idBackPhotoView.setTag(null);
    photoLayout = (LinearLayout) bindings[11];
    photoLayout.setTag(null);
    wechatIdEdit = (EditText) bindings[12];
    wechatIdEdit.setTag(null);
    submitButton = (Button) bindings[14];
    submitButton.setTag(null);
    firstStepButton = (Button) bindings[2];
    firstStepButton.setTag(null);
    photoPromptView = (View) bindings[3];
    photoPromptView.setTag(null);
    secondStepButton = (Button) bindings[4];
    secondStepButton.setTag(null);
    idFrontLayout = (LinearLayout) bindings[5];
    idFrontLayout.setTag(null);
    selfiePhotoView = (ImageView) bindings[6];
    selfiePhotoView.setTag(null);
    idBackLayout = (LinearLayout) bindings[7];
    idBackLayout.setTag(null);
    exampleText = (TextView) bindings[8];
    exampleText.setTag(null);
    idFrontPhotoView = (ImageView) bindings[9];
    idFrontPhotoView.setTag(null);
    showWechatIdToggle.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Source ids and the views they are attached to in executeBindings: 1 selfiePhotoView, 2
    // exampleText, 3 idFrontPhotoView, 4 idBackPhotoView, 5 submitButton.
    photoOneClick = new ClickListener(this, 1);
    submitClick = new ClickListener(this, 5);
    exampleClick = new ClickListener(this, 2);
    stepTwoClick = new ClickListener(this, 3);
    stepThreeClick = new ClickListener(this, 4);
    invalidateAll();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    final int id = sourceId;
    // Every case first reads the activity field and does nothing if no activity is bound.
    switch (id) {
      case 1: {
        VerifyActivity activity = this.activity;
        final boolean hasThisInstance = activity != null;
        if (hasThisInstance) {
          // Each photo view asks for its own index: 1 for selfiePhotoView, 2 for idFrontPhotoView
          // (case 3) and 3 for idBackPhotoView (case 4).
          activity.pickPhoto(1);
        }
        break;
      }
      case 2: {
        VerifyActivity activity = this.activity;
        final boolean hasThisInstance = activity != null;
        if (hasThisInstance) {
          // shows the sample of the ID photos to upload
          View root = LayoutInflater.from(activity).inflate(tech.telbebex.livechat.app.R.layout.id_example, null);
          // A cancelable dialog with a fixed title, the inflated sample as its content, and one
          // button handled by the shared ExampleDialogAction instance.
          ConfirmDialog dialog = new ConfirmDialog(activity);
          dialog.setTitle("\u8bc1\u4ef6\u4e0a\u4f20\u793a\u4f8b");
          dialog.setContentView(root);
          dialog.setCancelable(true);
          dialog.setPositiveButton("\u77e5\u9053\u4e86", ExampleDialogAction.INSTANCE);
          dialog.show();
        }
        break;
      }
      case 3: {
        VerifyActivity activity = this.activity;
        final boolean hasThisInstance = activity != null;
        if (hasThisInstance) {
          activity.pickPhoto(2);
        }
        break;
      }
      case 4: {
        VerifyActivity activity = this.activity;
        final boolean hasThisInstance = activity != null;
        if (hasThisInstance) {
          activity.pickPhoto(3);
        }
        break;
      }
      case 5: {
        VerifyActivity activity = this.activity;
        final boolean hasThisInstance = activity != null;
        if (hasThisInstance) {
          // validate the input of the current step
          boolean stepValid;
          // A step is valid when its required field is non-null and not blank; otherwise a toast
          // asks for the missing item. Step 2 checks the front photo before the back one, so each
          // tap shows at most one toast. A step other than 1, 2 or 3 passes unchecked.
          if (activity.getViewModel().step == 1) {
            String photo = activity.getViewModel().request.getPhoto();
            if (photo != null && !StringsKt.isBlank(photo)) {
              stepValid = true;
            } else {
              ToastUtils.show("\u8bf7\u4e0a\u4f20\u81ea\u62cd\u7167");
              stepValid = false;
            }
          } else if (activity.getViewModel().step == 2) {
            String idPhoto1 = activity.getViewModel().request.getIdPhoto1();
            if (idPhoto1 == null || StringsKt.isBlank(idPhoto1)) {
              ToastUtils.show("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u6b63\u9762\u7167\u7247");
              stepValid = false;
            } else {
              String idPhoto2 = activity.getViewModel().request.getIdPhoto2();
              if (idPhoto2 != null && !StringsKt.isBlank(idPhoto2)) {
                stepValid = true;
              } else {
                ToastUtils.show("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u80cc\u9762\u7167\u7247");
                stepValid = false;
              }
            }
          } else if (activity.getViewModel().step != 3) {
            stepValid = true;
          } else {
            String wechatId = activity.getViewModel().request.getWechatId();
            if (wechatId != null && !StringsKt.isBlank(wechatId)) {
              stepValid = true;
            } else {
              ToastUtils.show("\u8bf7\u8f93\u5165\u5fae\u4fe1\u53f7");
              stepValid = false;
            }
          }
          // Example: at step 2 with both ID photos set, stepValid is true and the step is not 3,
          // so the step becomes 3 and the form is rebound.
          if (stepValid) {
            if (activity.getViewModel().step == 3) {
              // last step: check the whole request and submit it
              VerifyRequest request = activity.getViewModel().request;
              // States 1 and 2 each block submission with their own toast. The request is set to
              // state 1 just before launching, so a repeat tap lands in the first branch unless
              // the submission changes the state.
              if (request.getState() == 1) {
                ToastUtils.show("\u5ba1\u6838\u671f\u95f4\u6750\u6599\u4e0d\u5141\u8bb8\u4fee\u6539");
              } else if (request.getState() == 2) {
                ToastUtils.show("\u60a8\u5df2\u8ba4\u8bc1\u6210\u529f\uff0c\u6750\u6599\u4e0d\u7528\u4fee\u6539");
              } else if (request.getPhoto().length() == 0) {
                ToastUtils.show("\u8bf7\u4e0a\u4f20\u81ea\u62cd\u7167");
              } else if (request.getIdPhoto1().length() != 0 && request.getIdPhoto2().length() != 0) {
                if (request.getWechatId().length() == 0) {
                  ToastUtils.show("\u8bf7\u586b\u5199\u5fae\u4fe1\u53f7");
                } else {
                  // The state is written before the submission starts. launch receives false
                  // together with a VerifyDataSubmit built on the same view model.
                  request.setState(1);
                  VerifyData viewModel = activity.getViewModel();
                  viewModel.launch(false, (kotlin.jvm.functions.Function1) new VerifyDataSubmit(viewModel));
                }
              } else {
                ToastUtils.show("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u7167\u7247");
              }
            } else {
              // step is a plain field that this binding does not observe, since onFieldChange
              // returns false. The view model is therefore set again to mark bit 0x1, which makes
              // executeBindings redraw for the new step.
              activity.getViewModel().step++;
              activity.getBinding().setVerifyData(activity.getViewModel());
            }
          }
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable ids: 53 is the view model, 19 the activity and 12 the nav info; any other id
    // returns false.
    if (53 == variableId) {
      setVerifyData((VerifyData) variable);
    } else if (19 == variableId) {
      setActivity((VerifyActivity) variable);
    } else if (12 == variableId) {
      setUserInfo((DepositInfo) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserInfo(@Nullable DepositInfo UserInfo) {
    this.mUserInfo = UserInfo;
    // Only the navigation bar reads this input, through mask 0xC.
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setActivity(@Nullable VerifyActivity Activity) {
    this.activity = Activity;
    synchronized(this) {
      // No mask in executeBindings checks this bit; the activity is read only when a click reaches
      // onClick.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void setVerifyData(@Nullable VerifyData VerifyData) {
    this.mVerifyData = VerifyData;
    synchronized(this) {
      // Bit 0x1 is part of mask 0x9, so every step-dependent view is redrawn, including after
      // onClick advances the step.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    VerifyData verifyData = this.mVerifyData;
    DepositInfo userInfoLiveConfig = this.mUserInfo;
    // With no view model bound, the step stays 0: every flag below takes its value for a step
    // below 1, and the submit label stays null.
    int verifyDataStep = 0;
    String nextStepBtnText = null;
    VerifyRequest request = null;

    boolean isVerifyingVerifyStep2 = false;
    boolean isSuccessVerifyStep64 = false;
    boolean isVerifiedVerifyStep8 = false;
    boolean isVerifiedVerifyStep32 = false;
    boolean isVerifiedVerifyStep128 = false;
    boolean showWeChatID1 = false;
    String idBackPhoto = null;
    String wechatIdEditandroidTextWeChatID = null;
    String photoPhoto = null;
    String idFrontPhoto = null;
    int textColorVerifyStep1 = 0;
    int textColorVerifyStep2 = 0;
    Drawable drawableVerifyStep1 = null;
    Drawable idBackDrawable = null;
    Drawable selfieDrawable = null;

    if ((dirtyFlags & 0x9L) != 0) {

        if(verifyData != null) {
            verifyDataStep = verifyData.step;
            nextStepBtnText = verifyDataStep == 3 ? "完成" : "下一步";
            request = verifyData.request;
        }
        // Example for step 2: isVerifyingVerifyStep2 is true and isSuccessVerifyStep64 false. The
        // step!=1, !=2 and !=3 flags are true, false and true, so setGone receives false for
        // idBackLayout and true for idFrontLayout and photoLayout.
        isVerifyingVerifyStep2 = verifyDataStep >= 2;
        isVerifiedVerifyStep8 = verifyDataStep != 1;
        isVerifiedVerifyStep32 = verifyDataStep != 2;
        isVerifiedVerifyStep128 = verifyDataStep != 3;
        isSuccessVerifyStep64 = verifyDataStep >= 3;
        if((dirtyFlags & 0x9L) != 0) {
            if(isVerifyingVerifyStep2) {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
            }
        }
        if((dirtyFlags & 0x9L) != 0) {
            if(isSuccessVerifyStep64) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
        }

        // With no request, the photo URLs and wechatId stay null and the toggle value stays false,
        // and these are still pushed into the views below.
        if(request != null) {
            showWeChatID1 = request.getShowWechatId();
            idBackPhoto = request.getIdPhoto2();
            wechatIdEditandroidTextWeChatID = request.getWechatId();
            photoPhoto = request.getPhoto();
            idFrontPhoto = request.getIdPhoto1();
        }
        // firstStepButton's color and background, and photoPromptView's background, switch once
        // the step reaches 2. secondStepButton's color and background switch once it reaches 3.
        // Each choice picks one of two resource ids.
        textColorVerifyStep1 = isVerifyingVerifyStep2
            ? ViewDataBinding.getColorFromResource(firstStepButton, 2131034446)
            : ViewDataBinding.getColorFromResource(firstStepButton, 2131034227);
        textColorVerifyStep2 = isSuccessVerifyStep64
            ? ViewDataBinding.getColorFromResource(secondStepButton, 2131034446)
            : ViewDataBinding.getColorFromResource(secondStepButton, 2131034227);
        drawableVerifyStep1 = isVerifyingVerifyStep2
            ? AppCompatResources.getDrawable(photoPromptView.getContext(), 2131166000)
            : AppCompatResources.getDrawable(photoPromptView.getContext(), 2131166001);
        idBackDrawable = isVerifyingVerifyStep2
            ? AppCompatResources.getDrawable(firstStepButton.getContext(), 2131165376)
            : AppCompatResources.getDrawable(firstStepButton.getContext(), 2131165377);
        selfieDrawable = isSuccessVerifyStep64
            ? AppCompatResources.getDrawable(secondStepButton.getContext(), 2131165376)
            : AppCompatResources.getDrawable(secondStepButton.getContext(), 2131165377);
    }

    // Mask 0xC: runs when the nav info changed or on a full invalidation.
    if((dirtyFlags & 0xCL) != 0) {
        NavBindingAdapter.bind(this.navLayout, userInfoLiveConfig);
    }

    // Listeners and watchers are wired only on the full invalidation the constructor requests; the
    // same objects serve every later pass.
    if ((dirtyFlags & 0x8L) != 0) {
        this.idBackPhotoView.setOnClickListener(stepThreeClick);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.wechatIdEdit, null, null, null, wechatIdEditandroidTextAttrChanged);
        this.submitButton.setOnClickListener(submitClick);
        this.selfiePhotoView.setOnClickListener(photoOneClick);
        this.exampleText.setOnClickListener(exampleClick);
        this.idFrontPhotoView.setOnClickListener(stepTwoClick);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.showWechatIdToggle, null, showWechatIddontcareTextAttrChanged);
    }

    if((dirtyFlags & 0x9L) != 0) {
        // Each image load also receives a drawable resolved from its own view's context; the two
        // ID photo views use the same resource.
        ImageBindingAdapters.loadImage(this.idBackPhotoView, idBackPhoto,
            AppCompatResources.getDrawable(this.idBackPhotoView.getContext(), 2131165990));
        VisibilityAdapters.setGone(this.photoLayout, isVerifiedVerifyStep128);
        // Writing the request's values into the edit and the toggle can fire the inverse
        // listeners, which then store those same values back into the request.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wechatIdEdit, wechatIdEditandroidTextWeChatID);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, nextStepBtnText);
        this.firstStepButton.setBackground(idBackDrawable);
        this.firstStepButton.setTextColor(textColorVerifyStep1);
        this.photoPromptView.setBackground(drawableVerifyStep1);
        this.secondStepButton.setBackground(selfieDrawable);
        this.secondStepButton.setTextColor(textColorVerifyStep2);
        VisibilityAdapters.setGone(this.idFrontLayout, isVerifiedVerifyStep8);
        ImageBindingAdapters.loadImage(this.selfiePhotoView, photoPhoto,
            AppCompatResources.getDrawable(this.selfiePhotoView.getContext(), 2131165374));
        VisibilityAdapters.setGone(this.idBackLayout, isVerifiedVerifyStep32);
        ImageBindingAdapters.loadImage(this.idFrontPhotoView, idFrontPhoto,
            AppCompatResources.getDrawable(this.idFrontPhotoView.getContext(), 2131165990));
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.showWechatIdToggle, showWeChatID1);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit waits for a pass, including the activity bit that no view reads.
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every mask in executeBindings (0x9, 0xC and 0x8) includes 0x8, so one full pass redraws
        // all views and wires all listeners.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }
}
