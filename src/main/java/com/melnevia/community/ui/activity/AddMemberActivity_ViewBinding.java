/*
 * Binds AddMemberActivity's four text inputs, address text, gender radio buttons, photo and
 * pass-key label. Eight clickable views are wired to the one onViewClicked, which receives the
 * clicked view and has to tell them apart by it. The boy, girl and photo views are also stored on
 * the activity. The four relation buttons and the allow button are held only here, so that unbind
 * can reach them.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class AddMemberActivity_ViewBinding implements Unbinder {
  private AddMemberActivity target;

  private View rbBoyView;

  private View rbGirlView;

  private View ivMemberPhotoView;

  private View rbSpouseView;

  private View rbParentView;

  private View rbChildrenView;

  private View rbRelativeView;

  private View btnAllowMemberView;

  @UiThread
  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent, so the layout must
    // contain every id listed. Lookups run in order and the first failure stops the rest, so this
    // order decides which missing id is reported.
    target.cet_renter_name = Utils.findRequiredViewAsType(source, R.id.cet_renter_name, "field 'cet_renter_name'", EditText.class);
    target.cet_renter_tel = Utils.findRequiredViewAsType(source, R.id.cet_renter_tel, "field 'cet_renter_tel'", EditText.class);
    target.cet_renter_pass = Utils.findRequiredViewAsType(source, R.id.cet_renter_pass, "field 'cet_renter_pass'", EditText.class);
    target.cet_renter_id_card = Utils.findRequiredViewAsType(source, R.id.cet_renter_id_card, "field 'cet_renter_id_card'", EditText.class);
    target.tv_renter_address = Utils.findRequiredViewAsType(source, R.id.tv_renter_address, "field 'tv_renter_address'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // That way one lookup serves both uses, and the description names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.rb_boy, "field 'rb_boy' and method 'onViewClicked'");
    // castView throws IllegalStateException naming rb_boy if the view under that id is not a
    // RadioButton.
    target.rb_boy = Utils.castView(view, R.id.rb_boy, "field 'rb_boy'", RadioButton.class);
    rbBoyView = view;
    // The debounced listener is shared in behavior across all eight targets: a second tap on any
    // of them before the main thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_girl, "field 'rb_girl' and method 'onViewClicked'");
    target.rb_girl = Utils.castView(view, R.id.rb_girl, "field 'rb_girl'", RadioButton.class);
    rbGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member_photo, "field 'iv_member_photo' and method 'onViewClicked'");
    target.iv_member_photo = Utils.castView(view, R.id.iv_member_photo, "field 'iv_member_photo'", ImageView.class);
    ivMemberPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pass-key label is display only, so it gets a field and no listener.
    target.tv_renter_pass_key = Utils.findRequiredViewAsType(source, R.id.tv_renter_pass_key, "field 'tv_renter_pass_key'", TextView.class);
    // The relation buttons are not assigned to activity fields, so the activity learns which one
    // was tapped only from the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rb_spouse, "method 'onViewClicked'");
    rbSpouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_parent, "method 'onViewClicked'");
    rbParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_children, "method 'onViewClicked'");
    rbChildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_relative, "method 'onViewClicked'");
    rbRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_allow_member, "method 'onViewClicked'");
    btnAllowMemberView = view;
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
    // target is nulled before anything else, so a repeated unbind fails on the check above instead
    // of clearing twice.
    AddMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields meets null rather than views of a
    // discarded layout.
    target.cet_renter_name = null;
    target.cet_renter_tel = null;
    target.cet_renter_pass = null;
    target.cet_renter_id_card = null;
    target.tv_renter_address = null;
    target.rb_boy = null;
    target.rb_girl = null;
    target.iv_member_photo = null;
    target.tv_renter_pass_key = null;

    // Each listener is removed before its field is dropped, so none of the eight views keeps a
    // reference to the activity.
    rbBoyView.setOnClickListener(null);
    rbBoyView = null;
    rbGirlView.setOnClickListener(null);
    rbGirlView = null;
    ivMemberPhotoView.setOnClickListener(null);
    ivMemberPhotoView = null;
    rbSpouseView.setOnClickListener(null);
    rbSpouseView = null;
    rbParentView.setOnClickListener(null);
    rbParentView = null;
    rbChildrenView.setOnClickListener(null);
    rbChildrenView = null;
    rbRelativeView.setOnClickListener(null);
    rbRelativeView = null;
    btnAllowMemberView.setOnClickListener(null);
    btnAllowMemberView = null;
  }
}
