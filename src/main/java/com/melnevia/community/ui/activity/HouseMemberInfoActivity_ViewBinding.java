/*
 * Binds the member-info screen's views into the fields of a HouseMemberInfoActivity and routes
 * clicks on eleven of them to its single onViewClicked handler. The constructor looks up each id
 * in a source view, casts it and stores it on the target. The clickable views are also kept in
 * private fields here, so that unbind can later detach their listeners. unbind may run only once;
 * afterwards the target's bound fields are null and no bound view keeps a listener that refers
 * back to the activity.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class HouseMemberInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings are already gone,
   * which is what makes a second unbind throw.
   */
  private HouseMemberInfoActivity target;

  /**
   * Each of these holds the raw view that was given a click listener, kept apart from the typed
   * field on the target, because unbind nulls the target's fields first and still needs these
   * references to remove the listeners.
   */
  private View photoView;
  private View boyView;
  private View girlView;
  private View spouseView;
  private View parentView;
  private View childrenView;
  private View relativeView;
  private View tenantView;
  private View delView;
  private View updateView;
  private View selectTimeView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's inflated content; called before the layout is set, the required lookups throw.
   */
  public HouseMemberInfoActivity_ViewBinding(HouseMemberInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source, and the quoted description names
   * the field in the error; a widget of the wrong type fails the same way at the cast, so layout
   * and field types must agree.
   */
  public HouseMemberInfoActivity_ViewBinding(final HouseMemberInfoActivity target, View source) {
    this.target = target;

    target.cet_renter_name = Utils.findRequiredViewAsType(source, R.id.cet_renter_name, "field 'cet_renter_name'", EditText.class);
    target.cet_renter_tel = Utils.findRequiredViewAsType(source, R.id.cet_renter_tel, "field 'cet_renter_tel'", EditText.class);
    target.cet_renter_pass = Utils.findRequiredViewAsType(source, R.id.cet_renter_pass, "field 'cet_renter_pass'", EditText.class);
    target.cet_renter_id_card = Utils.findRequiredViewAsType(source, R.id.cet_renter_id_card, "field 'cet_renter_id_card'", EditText.class);
    target.tv_renter_address = Utils.findRequiredViewAsType(source, R.id.tv_renter_address, "field 'tv_renter_address'", TextView.class);
    // Reused for every clickable view: the view is looked up once, cast into the target's field,
    // remembered in a private field, then given a listener.
    View view;
    // Photo, gender, relation, delete, update and time views all forward to the same
    // onViewClicked(View), so the activity has to tell them apart from the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_member_photo, "field 'iv_member_photo' and method 'onViewClicked'");
    target.iv_member_photo = Utils.castView(view, R.id.iv_member_photo, "field 'iv_member_photo'", ImageView.class);
    photoView = view;
    // The debouncing listener suppresses a second tap that arrives before the main loop re-enables
    // clicks, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_boy, "field 'rb_boy' and method 'onViewClicked'");
    target.rb_boy = Utils.castView(view, R.id.rb_boy, "field 'rb_boy'", RadioButton.class);
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_girl, "field 'rb_girl' and method 'onViewClicked'");
    target.rb_girl = Utils.castView(view, R.id.rb_girl, "field 'rb_girl'", RadioButton.class);
    girlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_spouse, "field 'rb_spouse' and method 'onViewClicked'");
    target.rb_spouse = Utils.castView(view, R.id.rb_spouse, "field 'rb_spouse'", RadioButton.class);
    spouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_parent, "field 'rb_parent' and method 'onViewClicked'");
    target.rb_parent = Utils.castView(view, R.id.rb_parent, "field 'rb_parent'", RadioButton.class);
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_children, "field 'rb_children' and method 'onViewClicked'");
    target.rb_children = Utils.castView(view, R.id.rb_children, "field 'rb_children'", RadioButton.class);
    childrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_relative, "field 'rb_relative' and method 'onViewClicked'");
    target.rb_relative = Utils.castView(view, R.id.rb_relative, "field 'rb_relative'", RadioButton.class);
    relativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tenant, "field 'rb_tenant' and method 'onViewClicked'");
    target.rb_tenant = Utils.castView(view, R.id.rb_tenant, "field 'rb_tenant'", RadioButton.class);
    tenantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two radio buttons get no click listener here, so tapping them never reaches
    // onViewClicked.
    target.rb_tenant_member = Utils.findRequiredViewAsType(source, R.id.rb_tenant_member, "field 'rb_tenant_member'", RadioButton.class);
    target.rb_visitor = Utils.findRequiredViewAsType(source, R.id.rb_visitor, "field 'rb_visitor'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onViewClicked'");
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", Button.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onViewClicked'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", Button.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named mTvSelectTime but the id is select_time; the description string uses the
    // field name, so an error points at the Java field.
    view = Utils.findRequiredView(source, R.id.select_time, "field 'mTvSelectTime' and method 'onViewClicked'");
    target.mTvSelectTime = Utils.castView(view, R.id.select_time, "field 'mTvSelectTime'", TextView.class);
    selectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The containers and the spinner below are bound without listeners; ConstraintLayout and
    // AppCompatSpinner must match the layout's actual classes, or the cast fails.
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_empower_time = Utils.findRequiredViewAsType(source, R.id.ll_empower_time, "field 'll_empower_time'", LinearLayout.class);
    target.consl_member_relation = Utils.findRequiredViewAsType(source, R.id.consl_member_relation, "field 'consl_member_relation'", ConstraintLayout.class);
    target.tv_renter_time_key = Utils.findRequiredViewAsType(source, R.id.tv_renter_time_key, "field 'tv_renter_time_key'", TextView.class);
    target.mRentSpinner = Utils.findRequiredViewAsType(source, R.id.rent_spinner, "field 'mRentSpinner'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still
    // reach the activity while this binding already counts as cleared.
    HouseMemberInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer references its views after unbind.
    target.cet_renter_name = null;
    target.cet_renter_tel = null;
    target.cet_renter_pass = null;
    target.cet_renter_id_card = null;
    target.tv_renter_address = null;
    target.iv_member_photo = null;
    target.rb_boy = null;
    target.rb_girl = null;
    target.rb_spouse = null;
    target.rb_parent = null;
    target.rb_children = null;
    target.rb_relative = null;
    target.rb_tenant = null;
    target.rb_tenant_member = null;
    target.rb_visitor = null;
    target.btn_del = null;
    target.btn_update = null;
    target.mTvSelectTime = null;
    target.ll_time = null;
    target.ll_empower_time = null;
    target.consl_member_relation = null;
    target.tv_renter_time_key = null;
    target.mRentSpinner = null;

    // Removing each listener drops the anonymous class, which captures target, from the view, so a
    // view kept elsewhere cannot hold on to the activity; none of these saved views is null here,
    // because a missing id would already have thrown in the constructor.
    photoView.setOnClickListener(null);
    photoView = null;
    boyView.setOnClickListener(null);
    boyView = null;
    girlView.setOnClickListener(null);
    girlView = null;
    spouseView.setOnClickListener(null);
    spouseView = null;
    parentView.setOnClickListener(null);
    parentView = null;
    childrenView.setOnClickListener(null);
    childrenView = null;
    relativeView.setOnClickListener(null);
    relativeView = null;
    tenantView.setOnClickListener(null);
    tenantView = null;
    delView.setOnClickListener(null);
    delView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
  }
}
