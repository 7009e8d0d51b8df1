/*
 * Binds the views of LoginActivity's layout to its fields and clears them again. The one-argument
 * constructor uses the activity's window as the view root, and the two-argument one looks up each
 * id under the given root and assigns the result to the matching field. unbind releases those
 * references and works only once per binding.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.melnevia.community.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates with the window's decor view as root, so every id is searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field name appears in that error message.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mPhoneView'", TextInputEditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPasswordView'", TextInputEditText.class);
    target.mCommitView = Utils.findRequiredViewAsType(source, R.id.btn_login_commit, "field 'mCommitView'", Button.class);
    target.tvLoginForget = Utils.findRequiredViewAsType(source, R.id.tv_login_forget, "field 'tvLoginForget'", TextView.class);
    target.ivLoginQQ = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'ivLoginQQ'", ImageView.class);
    target.ivLoginWX = Utils.findRequiredViewAsType(source, R.id.iv_login_wx, "field 'ivLoginWX'", ImageView.class);
    target.ivLoginWB = Utils.findRequiredViewAsType(source, R.id.iv_login_wb, "field 'ivLoginWB'", ImageView.class);
    target.ll_privacy_agreement = Utils.findRequiredViewAsType(source, R.id.ll_privacy_agreement, "field 'll_privacy_agreement'", LinearLayout.class);
    target.iv_privacy_agreement = Utils.findRequiredViewAsType(source, R.id.iv_privacy_agreement, "field 'iv_privacy_agreement'", ImageView.class);
    target.tv_privacy_agreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'tv_privacy_agreement'", TextView.class);
    target.ll_use_rules = Utils.findRequiredViewAsType(source, R.id.ll_use_rules, "field 'll_use_rules'", LinearLayout.class);
    target.iv_use_rules = Utils.findRequiredViewAsType(source, R.id.iv_use_rules, "field 'iv_use_rules'", ImageView.class);
    target.tv_use_rules = Utils.findRequiredViewAsType(source, R.id.tv_use_rules, "field 'tv_use_rules'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the view fields are nulled,
    // so a second unbind finds null and throws instead of clearing twice.
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field drops the activity's references to its views, so none of them may be used
    // after unbind.
    target.mPhoneView = null;
    target.mPasswordView = null;
    target.mCommitView = null;
    target.tvLoginForget = null;
    target.ivLoginQQ = null;
    target.ivLoginWX = null;
    target.ivLoginWB = null;
    target.ll_privacy_agreement = null;
    target.iv_privacy_agreement = null;
    target.tv_privacy_agreement = null;
    target.ll_use_rules = null;
    target.iv_use_rules = null;
    target.tv_use_rules = null;
    target.user = null;
    target.privacy = null;
  }
}
