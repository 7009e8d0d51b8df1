/*
 * Connects VisitPassActivity's fields and click handler to its layout. Three views are both a
 * typed field and a click source. The visitor-permission container is a field only, and the
 * visitor-permission text is a click source only. Every click goes to the one onViewClicked
 * method, which must tell the sources apart by view ID. unbind clears the four fields and detaches
 * the four listeners.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class VisitPassActivity_ViewBinding implements Unbinder {
  private VisitPassActivity target;

  /**
   * These are private references to the clickable views. unbind needs them even for views that
   * have no field on the activity.
   */
  private View tvProductRandomCodeView;

  private View tvVisitLogView;

  private View llOpenDoorView;

  private View tvVisitorPermissionView;

  @UiThread
  public VisitPassActivity_ViewBinding(VisitPassActivity target) {
    // The IDs are resolved starting from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitPassActivity_ViewBinding(final VisitPassActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View and then cast, so the same object serves as both
    // the field and the host of the listener.
    view = Utils.findRequiredView(source, R.id.tv_product_random_code, "field 'mTvProductRandomCode' and method 'onViewClicked'");
    target.mTvProductRandomCode = Utils.castView(view, R.id.tv_product_random_code, "field 'mTvProductRandomCode'", TextView.class);
    tvProductRandomCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visit_log, "field 'mTvVisitLog' and method 'onViewClicked'");
    target.mTvVisitLog = Utils.castView(view, R.id.tv_visit_log, "field 'mTvVisitLog'", TextView.class);
    tvVisitLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_door, "field 'mLLOpenDoor' and method 'onViewClicked'");
    target.mLLOpenDoor = Utils.castView(view, R.id.ll_open_door, "field 'mLLOpenDoor'", LinearLayout.class);
    llOpenDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This container is a field only and gets no click listener here.
    target.ll_visitor_permission = Utils.findRequiredViewAsType(source, R.id.ll_visitor_permission, "field 'll_visitor_permission'", LinearLayout.class);
    // This view is a click source only, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_visitor_permission, "method 'onViewClicked'");
    tvVisitorPermissionView = view;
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
    VisitPassActivity target = this.target;
    // This guard makes a second unbind throw instead of working on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProductRandomCode = null;
    target.mTvVisitLog = null;
    target.mLLOpenDoor = null;
    target.ll_visitor_permission = null;

    tvProductRandomCodeView.setOnClickListener(null);
    tvProductRandomCodeView = null;
    tvVisitLogView.setOnClickListener(null);
    tvVisitLogView = null;
    llOpenDoorView.setOnClickListener(null);
    llOpenDoorView = null;
    tvVisitorPermissionView.setOnClickListener(null);
    tvVisitorPermissionView = null;
  }
}
