/*
 * Wires PasswordResetActivity's two password fields and its commit button from a source view.
 * Commit clicks go to the activity's onClick through a debouncing listener. unbind nulls those
 * three fields and detaches the listener, and it throws if called twice.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class PasswordResetActivity_ViewBinding implements Unbinder {
  private PasswordResetActivity target;

  private View commitView;

  public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
    // Uses the activity window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
    this.target = target;

    View view;
    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password, "field 'mPasswordView1'", AppCompatEditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_password_confirm_reset, "field 'mPasswordView2'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_password_reset_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_password_reset_commit, "field 'mCommitView'", Button.class);
    // Kept only so that unbind can clear its click listener later, since the field itself is
    // nulled first.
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
    PasswordResetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordView1 = null;
    target.mPasswordView2 = null;
    target.mCommitView = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
