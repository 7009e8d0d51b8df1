/*
 * Connects the camera and album buttons of TakeUtilsActivity to its onViewClicked method and
 * removes those connections in unbind. Each listener is a DebouncingOnClickListener, so a quick
 * double tap yields one call. The two button views are kept only so that unbind can detach their
 * listeners. findRequiredView throws when an ID is missing from the layout.
 */
package com.melnevia.community.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class TakeUtilsActivity_ViewBinding implements Unbinder {
  private TakeUtilsActivity target;

  private View btnTakeUtilsCameraView;

  private View btnTakeUtilsAlbumView;

  @UiThread
  public TakeUtilsActivity_ViewBinding(TakeUtilsActivity target) {
    // The IDs are searched from the activity's decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeUtilsActivity_ViewBinding(final TakeUtilsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_take_utils_camera, "method 'onViewClicked'");
    btnTakeUtilsCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_utils_album, "method 'onViewClicked'");
    btnTakeUtilsAlbumView = view;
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
    TakeUtilsActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnTakeUtilsCameraView.setOnClickListener(null);
    btnTakeUtilsCameraView = null;
    btnTakeUtilsAlbumView.setOnClickListener(null);
    btnTakeUtilsAlbumView = null;
  }
}
