/*
 * Binds PhoneVerifyActivity's phone display, code input, countdown view and commit button from a
 * source view. Countdown and commit clicks are sent to its onClick. unbind clears the four fields
 * and both listeners, and it throws if the binding was already cleared.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.melnevia.widget.CountdownView;

public final class PhoneVerifyActivity_ViewBinding implements Unbinder {
  private PhoneVerifyActivity target;

  private View countdownView;

  private View commitView;

  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneVerifyActivity_ViewBinding(final PhoneVerifyActivity target, View source) {
    this.target = target;

    View view;
    // The phone is bound as a TextView rather than an EditText, so the code field is the only
    // input this binding supplies.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone_verify_phone, "field 'mPhoneView'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_phone_verify_code, "field 'mCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cv_phone_verify_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_phone_verify_countdown, "field 'mCountdownView'", CountdownView.class);
    countdownView = view;
    // Both listeners call the same onClick, so the activity has to tell countdown from commit by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_verify_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_phone_verify_commit, "field 'mCommitView'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneVerifyActivity target = this.target;
    // Nulling target first makes any later unbind call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mCountdownView = null;
    target.mCommitView = null;

    countdownView.setOnClickListener(null);
    countdownView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
