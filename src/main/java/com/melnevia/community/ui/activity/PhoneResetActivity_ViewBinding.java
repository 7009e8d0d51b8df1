/*
 * Binds PhoneResetActivity's editable phone and code fields, its countdown view and its commit
 * button from a source view. Countdown and commit clicks both go to the activity's onClick. unbind
 * must be called at most once: it nulls the four fields, removes both listeners, and throws on a
 * repeat call.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.melnevia.widget.CountdownView;

public final class PhoneResetActivity_ViewBinding implements Unbinder {
  private PhoneResetActivity target;

  private View countdownView;

  private View commitView;

  public PhoneResetActivity_ViewBinding(PhoneResetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneResetActivity_ViewBinding(final PhoneResetActivity target, View source) {
    this.target = target;

    View view;
    // Both inputs are bound as EditText, and the lookup fails with this description if the layout
    // holds an incompatible type.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone_reset_phone, "field 'mPhoneView'", EditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_phone_reset_code, "field 'mCodeView'", EditText.class);
    // Fetched as a plain View first so the same reference can be cast for the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.cv_phone_reset_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_phone_reset_countdown, "field 'mCountdownView'", CountdownView.class);
    countdownView = view;
    // A burst of taps before the debouncer's re-enable post runs produces a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_reset_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_phone_reset_commit, "field 'mCommitView'", Button.class);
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
    PhoneResetActivity target = this.target;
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
