/*
 * Fills PasswordForgetActivity's six view fields with views looked up by id in a source view, and
 * routes clicks on the countdown and commit views to its onClick. The constructor must run before
 * the activity touches those fields. unbind reverses the work by clearing the fields and
 * listeners, and it may be called only once.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.melnevia.widget.CountdownView;

public final class PasswordForgetActivity_ViewBinding implements Unbinder {
  private PasswordForgetActivity target;

  private View countdownView;

  private View commitView;

  public PasswordForgetActivity_ViewBinding(PasswordForgetActivity target) {
    // With no source given, the lookup root is the activity window's decor view, so the views must
    // already be in that window or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordForgetActivity_ViewBinding(final PasswordForgetActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_phone, "field 'mPhoneView'", AppCompatEditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_code, "field 'mCodeView'", AppCompatEditText.class);
    // Fetched once as a plain View, then cast for the field, kept in countdownView for unbind and
    // given a listener. The description string appears in the exception if the id is missing or
    // the type does not match.
    view = Utils.findRequiredView(source, R.id.cv_password_forget_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_password_forget_countdown, "field 'mCountdownView'", CountdownView.class);
    countdownView = view;
    // DebouncingOnClickListener drops taps that arrive before its posted re-enable runs, so a
    // quick double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password_forget_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_password_forget_commit, "field 'mCommitView'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password, "field 'mPasswordView1'", AppCompatEditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_password_confirm_reset, "field 'mPasswordView2'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    PasswordForgetActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mCountdownView = null;
    target.mCommitView = null;
    target.mPasswordView1 = null;
    target.mPasswordView2 = null;

    // Removing the listeners from the kept views stops each anonymous listener from holding the
    // activity through its captured target.
    countdownView.setOnClickListener(null);
    countdownView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
