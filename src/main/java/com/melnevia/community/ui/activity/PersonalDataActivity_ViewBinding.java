/*
 * Fills PersonalDataActivity's five view fields from a source view. Clicks on the name, address,
 * phone and head-frame views go to its single onClick, each through a debouncing listener. The
 * four clickable views are also kept here so unbind can detach their listeners after nulling the
 * fields. A second unbind throws.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.melnevia.widget.SettingBar;

public final class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  private View nameClickView;

  private View addressClickView;

  private View phoneClickView;

  private View headClickView;

  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_person_data_head, "field 'mHeadView'", ImageView.class);
    // The ID row is bound only as a field and gets no click listener, so this binding never routes
    // its taps to onClick.
    target.mIDView = Utils.findRequiredViewAsType(source, R.id.sb_person_data_id, "field 'mIDView'", SettingBar.class);
    view = Utils.findRequiredView(source, R.id.sb_person_data_name, "field 'mNameView' and method 'onClick'");
    target.mNameView = Utils.castView(view, R.id.sb_person_data_name, "field 'mNameView'", SettingBar.class);
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_person_data_address, "field 'mAddressView' and method 'onClick'");
    target.mAddressView = Utils.castView(view, R.id.sb_person_data_address, "field 'mAddressView'", SettingBar.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_person_data_phone, "field 'mPhoneView' and method 'onClick'");
    target.mPhoneView = Utils.castView(view, R.id.sb_person_data_phone, "field 'mPhoneView'", SettingBar.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head frame has no matching field and is looked up only to receive clicks. Because all
    // four listeners call the same method, the activity's onClick must tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.fl_person_data_head, "method 'onClick'");
    headClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mIDView = null;
    target.mNameView = null;
    target.mAddressView = null;
    target.mPhoneView = null;

    // Clearing each stored view's listener breaks the chain from that view back to the activity
    // through the anonymous listener's captured target.
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    headClickView.setOnClickListener(null);
    headClickView = null;
  }
}
