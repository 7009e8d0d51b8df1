/*
 * Connects ScanActivity to its layout. The constructor fills the frame image and result text
 * fields from the given root and gives the album button a debouncing listener that calls
 * onViewClicked. unbind clears the fields and the listener. Every lookup is required, so a layout
 * missing one of these ids fails during construction.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * The album button is held only so unbind can remove its listener; it is not a field of the
   * activity.
   */
  private View btnScanAlbumView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Rooted at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.iv_scan_frame, "field 'mFrameView'", ImageView.class);
    target.mResultView = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'mResultView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan_album, "method 'onViewClicked'");
    btnScanAlbumView = view;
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
    ScanActivity target = this.target;
    // Guards against unbinding twice, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameView = null;
    target.mResultView = null;

    btnScanAlbumView.setOnClickListener(null);
    btnScanAlbumView = null;
  }
}
