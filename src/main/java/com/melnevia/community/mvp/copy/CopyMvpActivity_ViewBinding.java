/*
 * Binds CopyMvpActivity's button and two text fields from a source view and routes button clicks
 * to onViewClicked. unbind() clears those references and the click listener.
 */
package com.melnevia.community.mvp.copy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class CopyMvpActivity_ViewBinding implements Unbinder {
  private CopyMvpActivity target;

  private View btnLoginCommitView;

  public CopyMvpActivity_ViewBinding(CopyMvpActivity target) {
    // Uses the window's decor view as the source, so views are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CopyMvpActivity_ViewBinding(CopyMvpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. The button view is kept so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login_commit, "field 'mBtnLogin'", Button.class);
    btnLoginCommitView = view;
    // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", TextView.class);
    target.mEtLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtLoginPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    CopyMvpActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mEtLoginPassword = null;
    target.mEtLoginPhone = null;

    btnLoginCommitView.setOnClickListener(null);
    btnLoginCommitView = null;
  }
}
