/*
 * Binds the three splash views of a LauncherActivity from a source view, by default the window's
 * decor view, as plain View fields with no listeners. Each lookup throws if its id is missing.
 * unbind nulls the fields and throws IllegalStateException if called a second time.
 */
package com.melnevia.community.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredView(source, R.id.iv_launcher_bg, "field 'mImageView'");
    target.mIconView = Utils.findRequiredView(source, R.id.iv_launcher_icon, "field 'mIconView'");
    target.mTextView = Utils.findRequiredView(source, R.id.iv_launcher_name, "field 'mTextView'");
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mIconView = null;
    target.mTextView = null;
  }
}
