/*
 * Connects RenterPermissionFragment's form to its layout: twelve view fields are assigned, and
 * nine views send clicks to the one onViewClicked method. Four views are both a field and a click
 * source. Eight are fields only, among them four EditText inputs, a spinner and the ll_visitor
 * container. Five are click-only, among them the rb_visitor and rb_visitor_member radio buttons.
 * unbind first nulls all twelve fields and then removes the nine stored listeners.
 */
package com.melnevia.community.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class RenterPermissionFragment_ViewBinding implements Unbinder {
  private RenterPermissionFragment target;

  /**
   * There are nine stored clickable views, one for each listener set below. unbind needs every one
   * of them to detach its listener.
   */
  private View ivRenterPhotoView;

  private View selectTimeView;

  private View rbBoyView;

  private View rbGirlView;

  private View llRenterPhotoView;

  private View btnAllowRenterView;

  private View tvRenterSelectHouseView;

  private View rbVisitorView;

  private View rbVisitorMemberView;

  /**
   * The caller passes the fragment's root view, and every ID here is searched under it.
   */
  @UiThread
  public RenterPermissionFragment_ViewBinding(final RenterPermissionFragment target, View source) {
    this.target = target;

    View view;
    // Both this image and ll_renter_photo further down route to onViewClicked, each with its own
    // view ID.
    view = Utils.findRequiredView(source, R.id.iv_renter_photo, "field 'mIvRenterPhoto' and method 'onViewClicked'");
    target.mIvRenterPhoto = Utils.castView(view, R.id.iv_renter_photo, "field 'mIvRenterPhoto'", ImageView.class);
    ivRenterPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRenterTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_renter_take_photo, "field 'mTvRenterTakePhoto'", TextView.class);
    // These inputs are bound by type with no listener, so a view of another class under any of
    // these IDs makes binding fail.
    target.mEtRenterIdCard = Utils.findRequiredViewAsType(source, R.id.cet_renter_id_card, "field 'mEtRenterIdCard'", EditText.class);
    target.mEtRenterName = Utils.findRequiredViewAsType(source, R.id.cet_renter_name, "field 'mEtRenterName'", EditText.class);
    target.mEtRenterTel = Utils.findRequiredViewAsType(source, R.id.cet_renter_tel, "field 'mEtRenterTel'", EditText.class);
    // This is bound as AppCompatSpinner, so the view under this ID must be one.
    target.mRentSpinner = Utils.findRequiredViewAsType(source, R.id.rent_spinner, "field 'mRentSpinner'", AppCompatSpinner.class);
    target.mEtRenterPass = Utils.findRequiredViewAsType(source, R.id.cet_renter_pass, "field 'mEtRenterPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_time, "field 'mTvSelectTime' and method 'onViewClicked'");
    // The ID select_time and the field mTvSelectTime have different names. Each must match its own
    // side, the layout or the fragment.
    target.mTvSelectTime = Utils.castView(view, R.id.select_time, "field 'mTvSelectTime'", TextView.class);
    selectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRenterAddress = Utils.findRequiredViewAsType(source, R.id.tv_renter_address, "field 'mTvRenterAddress'", TextView.class);
    // A click listener fires on every tap, so onViewClicked also runs when this button is already
    // checked.
    view = Utils.findRequiredView(source, R.id.rb_boy, "field 'rb_boy' and method 'onViewClicked'");
    target.rb_boy = Utils.castView(view, R.id.rb_boy, "field 'rb_boy'", RadioButton.class);
    rbBoyView = view;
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
    // ll_visitor is a field only and gets no listener here.
    target.ll_visitor = Utils.findRequiredViewAsType(source, R.id.ll_visitor, "field 'll_visitor'", LinearLayout.class);
    // From here on the views are click-only and give the fragment no field.
    view = Utils.findRequiredView(source, R.id.ll_renter_photo, "method 'onViewClicked'");
    llRenterPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_allow_renter, "method 'onViewClicked'");
    btnAllowRenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_renter_select_house, "method 'onViewClicked'");
    tvRenterSelectHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rb_visitor and rb_visitor_member are click-only, unlike rb_boy and rb_girl, which also
    // become fields.
    view = Utils.findRequiredView(source, R.id.rb_visitor, "method 'onViewClicked'");
    rbVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_visitor_member, "method 'onViewClicked'");
    rbVisitorMemberView = view;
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
    RenterPermissionFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the fragment stops holding its views.
    target.mIvRenterPhoto = null;
    target.mTvRenterTakePhoto = null;
    target.mEtRenterIdCard = null;
    target.mEtRenterName = null;
    target.mEtRenterTel = null;
    target.mRentSpinner = null;
    target.mEtRenterPass = null;
    target.mTvSelectTime = null;
    target.mTvRenterAddress = null;
    target.rb_boy = null;
    target.rb_girl = null;
    target.ll_visitor = null;

    // Each listener holds the fragment through its anonymous class, and clearing the listeners
    // breaks that link from the views.
    ivRenterPhotoView.setOnClickListener(null);
    ivRenterPhotoView = null;
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    rbBoyView.setOnClickListener(null);
    rbBoyView = null;
    rbGirlView.setOnClickListener(null);
    rbGirlView = null;
    llRenterPhotoView.setOnClickListener(null);
    llRenterPhotoView = null;
    btnAllowRenterView.setOnClickListener(null);
    btnAllowRenterView = null;
    tvRenterSelectHouseView.setOnClickListener(null);
    tvRenterSelectHouseView = null;
    rbVisitorView.setOnClickListener(null);
    rbVisitorView = null;
    rbVisitorMemberView.setOnClickListener(null);
    rbVisitorMemberView = null;
  }
}
