/*
 * Binds UserQrCodeActivity's QR image field and the click on its settings icon, and reverses both
 * in unbind. The image is cast to ImageView during binding, so a view of another type under that
 * ID fails at bind time. The settings view is held only so its listener can be removed later.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class UserQrCodeActivity_ViewBinding implements Unbinder {
  private UserQrCodeActivity target;

  private View ivRightSettingView;

  @UiThread
  public UserQrCodeActivity_ViewBinding(UserQrCodeActivity target) {
    // The IDs are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserQrCodeActivity_ViewBinding(final UserQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mIvUserQrCode = Utils.findRequiredViewAsType(source, R.id.iv_user_qr_code, "field 'mIvUserQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_setting, "method 'onViewClicked'");
    ivRightSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field means the activity keeps no reference to the view after unbinding.
    target.mIvUserQrCode = null;

    ivRightSettingView.setOnClickListener(null);
    ivRightSettingView = null;
  }
}
