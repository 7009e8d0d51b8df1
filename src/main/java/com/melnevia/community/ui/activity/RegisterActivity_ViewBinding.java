/*
 * Binds RegisterActivity's five input fields and countdown view, and sends clicks on the countdown
 * and commit button to its onClick. The countdown is both a field and a click target, while the
 * commit button exists only in this binding. unbind clears the six fields and both listeners, and
 * it throws if called a second time.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.melnevia.widget.CountdownView;

public final class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Both View fields exist only so unbind can detach the listeners it set.
   */
  private View cvRegisterCountdownView;

  private View btnRegisterCommitView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneView'", EditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mCodeView'", EditText.class);
    // Because this view is both stored and clicked, it is fetched once with a message naming both
    // uses, then cast to CountdownView.
    view = Utils.findRequiredView(source, R.id.cv_register_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_register_countdown, "field 'mCountdownView'", CountdownView.class);
    cvRegisterCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws if any of these ids is missing or is not an EditText.
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'mPasswordView'", EditText.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'mNameView'", EditText.class);
    target.mIdCardView = Utils.findRequiredViewAsType(source, R.id.et_register_id_card, "field 'mIdCardView'", EditText.class);
    // The commit button has no activity field, so this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_register_commit, "method 'onClick'");
    btnRegisterCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A repeated unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mCountdownView = null;
    target.mPasswordView = null;
    target.mNameView = null;
    target.mIdCardView = null;

    // Removing the listeners stops these views from calling into the activity after it is unbound.
    cvRegisterCountdownView.setOnClickListener(null);
    cvRegisterCountdownView = null;
    btnRegisterCommitView.setOnClickListener(null);
    btnRegisterCommitView = null;
  }
}
