/*
 * Connects ReportRepairActivity to its layout. The constructor looks up the content field and the
 * commit button under the given root and gives the button a debouncing listener that calls
 * onViewClicked. unbind clears both again and can run only once.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class ReportRepairActivity_ViewBinding implements Unbinder {
  private ReportRepairActivity target;

  private View btnReportRepairCommitView;

  @UiThread
  public ReportRepairActivity_ViewBinding(ReportRepairActivity target) {
    // The decor view is used as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportRepairActivity_ViewBinding(final ReportRepairActivity target, View source) {
    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_report_repair_content, "field 'mContentView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_report_repair_commit, "method 'onViewClicked'");
    // The button is kept only so unbind can remove its listener, which holds the activity through
    // the captured target.
    btnReportRepairCommitView = view;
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
    ReportRepairActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;

    btnReportRepairCommitView.setOnClickListener(null);
    btnReportRepairCommitView = null;
  }
}
