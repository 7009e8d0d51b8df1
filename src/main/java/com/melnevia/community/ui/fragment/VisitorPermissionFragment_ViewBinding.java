/*
 * Wires a VisitorPermissionFragment to the views inside a root view and sends its clicks back to
 * it, then undoes all of that on unbind. The constructor looks up each view by id and stores it in
 * the fragment's fields. It attaches debounced click listeners to the time text and to the allow
 * button. Both listeners call the same onViewClicked, so the fragment must tell them apart by the
 * view it receives. unbind may run only once per instance.
 */
package com.melnevia.community.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class VisitorPermissionFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields. It is null after unbind, which is how a second
   * call is detected.
   */
  private VisitorPermissionFragment target;

  /**
   * Kept only so unbind can take the click listener off the same view.
   */
  private View tvVisitorTimeView;

  private View btnAllowVisitorView;

  @UiThread
  public VisitorPermissionFragment_ViewBinding(final VisitorPermissionFragment target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the error reported when source lacks this id or the
    // view has another type.
    target.mTvVisitorAddress = Utils.findRequiredViewAsType(source, R.id.tv_visitor_address, "field 'mTvVisitorAddress'", TextView.class);
    target.mEtVisitorName = Utils.findRequiredViewAsType(source, R.id.cet_visitor_name, "field 'mEtVisitorName'", EditText.class);
    target.mEtVisitorTel = Utils.findRequiredViewAsType(source, R.id.cet_visitor_tel, "field 'mEtVisitorTel'", EditText.class);
    target.mEtVisitorIdCard = Utils.findRequiredViewAsType(source, R.id.cet_visitor_id_card, "field 'mEtVisitorIdCard'", EditText.class);
    // The time view is both a field and a click source. It is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_visitor_time, "field 'mTvVisitorTime' and method 'onViewClicked'");
    target.mTvVisitorTime = Utils.castView(view, R.id.tv_visitor_time, "field 'mTvVisitorTime'", TextView.class);
    tvVisitorTimeView = view;
    // Debounced, so rapid repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The allow button has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_allow_visitor, "method 'onViewClicked'");
    btnAllowVisitorView = view;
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
    VisitorPermissionFragment target = this.target;
    // Rejects a second call, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVisitorAddress = null;
    target.mEtVisitorName = null;
    target.mEtVisitorTel = null;
    target.mEtVisitorIdCard = null;
    target.mTvVisitorTime = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    tvVisitorTimeView.setOnClickListener(null);
    tvVisitorTimeView = null;
    btnAllowVisitorView.setOnClickListener(null);
    btnAllowVisitorView = null;
  }
}
