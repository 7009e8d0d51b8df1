/*
 * Binds AddCarActivity's car photo image and take-photo text by id. Clicks on the allow button and
 * on the photo area both go to the one onViewClicked, so any branching there has to go by the view
 * passed in. The two clickable views are kept in fields here so that unbind can remove their
 * listeners.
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

public final class AddCarActivity_ViewBinding implements Unbinder {
  private AddCarActivity target;

  private View btnAllowCarView;

  private View llCarPhotoView;

  @UiThread
  public AddCarActivity_ViewBinding(AddCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarActivity_ViewBinding(final AddCarActivity target, View source) {
    this.target = target;

    View view;
    target.mIvCarPhoto = Utils.findRequiredViewAsType(source, R.id.iv_car_photo, "field 'mIvCarPhoto'", ImageView.class);
    target.mTvCarTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_car_take_photo, "field 'mTvCarTakePhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_allow_car, "method 'onViewClicked'");
    btnAllowCarView = view;
    // DebouncingOnClickListener drops further clicks on any such listener until the main thread
    // runs the re-enable task posted by the first click, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_photo, "method 'onViewClicked'");
    llCarPhotoView = view;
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
    AddCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCarPhoto = null;
    target.mTvCarTakePhoto = null;

    // Removing the listeners drops their references to the activity, so a view that outlives the
    // binding does not keep the activity reachable.
    btnAllowCarView.setOnClickListener(null);
    btnAllowCarView = null;
    llCarPhotoView.setOnClickListener(null);
    llCarPhotoView = null;
  }
}
