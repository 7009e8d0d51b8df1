/*
 * Binds AboutActivity's two text views by id from a root view and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as root, so it must run after the content
 * view is set.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_about_name, "field 'mNameView'", TextView.class);
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'mVersionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mVersionView = null;
  }
}
