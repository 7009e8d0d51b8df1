/*
 * Wires AuthMasterActivity to its layout. The constructor finds each required view in the source
 * hierarchy, casts it and stores it in the activity's package-visible fields. It also gives five
 * views a DebouncingOnClickListener that forwards to onViewClicked. The clickable views are kept
 * in this object so that unbind can detach their listeners after it has nulled every field, and a
 * second unbind throws IllegalStateException.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.melnevia.community.R;

public final class AuthMasterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the guard against clearing the bindings twice.
   */
  private AuthMasterActivity target;

  /**
   * These view references exist only so that unbind can remove the click listeners.
   */
  private View tvAuthAddressView;

  private View llAuthPhotoView;

  private View btnAllowAuthView;

  private View rbBoyView;

  private View rbGirlView;

  @UiThread
  public AuthMasterActivity_ViewBinding(AuthMasterActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthMasterActivity_ViewBinding(final AuthMasterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field in the quoted text when the
    // id is missing or has the wrong type, so a layout change breaks binding at once.
    target.mIvAuthPhoto = Utils.findRequiredViewAsType(source, R.id.iv_auth_photo, "field 'mIvAuthPhoto'", ImageView.class);
    target.mTvAuthTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_auth_take_photo, "field 'mTvAuthTakePhoto'", TextView.class);
    // tv_auth_address is both a field and a click target, so it is looked up once, then cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_auth_address, "field 'tv_auth_address' and method 'onViewClicked'");
    target.tv_auth_address = Utils.castView(view, R.id.tv_auth_address, "field 'tv_auth_address'", TextView.class);
    tvAuthAddressView = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cet_auth_name = Utils.findRequiredViewAsType(source, R.id.cet_auth_name, "field 'cet_auth_name'", EditText.class);
    target.cet_auth_ridgepole = Utils.findRequiredViewAsType(source, R.id.cet_auth_ridgepole, "field 'cet_auth_ridgepole'", EditText.class);
    target.cet_auth_unit = Utils.findRequiredViewAsType(source, R.id.cet_auth_unit, "field 'cet_auth_unit'", EditText.class);
    target.cet_auth_floor = Utils.findRequiredViewAsType(source, R.id.cet_auth_floor, "field 'cet_auth_floor'", EditText.class);
    target.cet_auth_door_number = Utils.findRequiredViewAsType(source, R.id.cet_auth_door_number, "field 'cet_auth_door_number'", EditText.class);
    target.cet_auth_user_number = Utils.findRequiredViewAsType(source, R.id.cet_auth_user_number, "field 'cet_auth_user_number'", EditText.class);
    target.cet_auth_time = Utils.findRequiredViewAsType(source, R.id.cet_auth_time, "field 'cet_auth_time'", EditText.class);
    target.cet_auth_number = Utils.findRequiredViewAsType(source, R.id.cet_auth_number, "field 'cet_auth_number'", EditText.class);
    target.tb_auth_master = Utils.findRequiredViewAsType(source, R.id.tb_auth_master, "field 'tb_auth_master'", TitleBar.class);
    // Views that are only click targets are looked up without a cast and are never assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_auth_photo, "method 'onViewClicked'");
    llAuthPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_allow_auth, "method 'onViewClicked'");
    btnAllowAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_boy, "method 'onViewClicked'");
    rbBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_girl, "method 'onViewClicked'");
    rbGirlView = view;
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
    AuthMasterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call to unbind hits the guard above.
    this.target = null;

    target.mIvAuthPhoto = null;
    target.mTvAuthTakePhoto = null;
    target.tv_auth_address = null;
    target.cet_auth_name = null;
    target.cet_auth_ridgepole = null;
    target.cet_auth_unit = null;
    target.cet_auth_floor = null;
    target.cet_auth_door_number = null;
    target.cet_auth_user_number = null;
    target.cet_auth_time = null;
    target.cet_auth_number = null;
    target.tb_auth_master = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    tvAuthAddressView.setOnClickListener(null);
    tvAuthAddressView = null;
    llAuthPhotoView.setOnClickListener(null);
    llAuthPhotoView = null;
    btnAllowAuthView.setOnClickListener(null);
    btnAllowAuthView = null;
    rbBoyView.setOnClickListener(null);
    rbBoyView = null;
    rbGirlView.setOnClickListener(null);
    rbGirlView = null;
  }
}
