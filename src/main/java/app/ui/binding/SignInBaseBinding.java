/*
 * Abstract base for the sign-in screen: a subclass's constructor passes in the two edit texts,
 * their underline views and the third-party row, which stay fixed afterwards. The SignInActivity
 * and SignInViewModel sit in protected fields that outside code reaches only through the abstract
 * setters, and the getters return them as stored, which is null before a set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.user.SignInViewModel;
import tech.telbebex.livechat.app.user.SignInActivity;

/**
 * Binding for activity_sign_in: phone and code edits (two-way to the view model), their underlines
 * and the third-party sign-in row.
 */
public abstract class SignInBaseBinding extends ViewDataBinding {
  public final EditText etPassword;
  public final EditText etUsername;
  public final LinearLayout thirdPartyButton;
  public final View vPassword;
  public final View vUserName;

  protected SignInActivity activity;
  protected SignInViewModel viewModel;

  public SignInBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPassword, EditText etUsername, LinearLayout thirdPartyButton, View vPassword,
      View vUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.thirdPartyButton = thirdPartyButton;
    this.vPassword = vPassword;
    this.vUserName = vUserName;
  }

  public abstract void setActivity(SignInActivity activity);

  public abstract void setViewModel(SignInViewModel viewModel);

  public SignInActivity getActivity() {
    return activity;
  }

  public SignInViewModel getViewModel() {
    return viewModel;
  }
}
