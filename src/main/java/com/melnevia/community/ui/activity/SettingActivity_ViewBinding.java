/*
 * Connects SettingActivity to its settings layout. The constructor binds three fields: the switch
 * and the auto-login and clear-cache bars. It gives nine bars a debouncing listener that forwards
 * to the activity's single onClick with the tapped view. Each view that has a listener is also
 * kept here so unbind can detach it. unbind first clears the three activity fields, then removes
 * every listener, and throws if called again. Every lookup is required, so a layout missing any of
 * these ids fails while binding.
 */
package com.melnevia.community.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.melnevia.widget.SettingBar;
import com.melnevia.widget.SwitchButton;

public final class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One reference is kept per clickable bar, nine in all; only the auto-login and clear-cache bars
   * are also activity fields.
   */
  private View sbSettingAutoView;

  private View sbSettingCacheView;

  private View sbSettingVersionView;

  private View sbSettingUpdateView;

  private View sbSettingAboutView;

  private View sbSettingExitView;

  private View sbSettingAgreementView;

  private View sbSettingUseView;

  private View sbSettingExemptionView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Rooted at the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The switch is bound only as a field and gets no listener here, so its taps do not reach
    // onClick through this class.
    target.mAutoSwitchView = Utils.findRequiredViewAsType(source, R.id.sb_setting_switch, "field 'mAutoSwitchView'", SwitchButton.class);
    // Looked up once, cast to SettingBar for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.sb_setting_auto, "field 'mAutoLoginView' and method 'onClick'");
    target.mAutoLoginView = Utils.castView(view, R.id.sb_setting_auto, "field 'mAutoLoginView'", SettingBar.class);
    sbSettingAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the auto-login bar: a field plus a listener from a single lookup.
    view = Utils.findRequiredView(source, R.id.sb_setting_cache, "field 'mCleanCacheView' and method 'onClick'");
    target.mCleanCacheView = Utils.castView(view, R.id.sb_setting_cache, "field 'mCleanCacheView'", SettingBar.class);
    sbSettingCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the bars are click-only and have no activity field. All of them still land in
    // one onClick, which gets the tapped view to tell them apart.
    view = Utils.findRequiredView(source, R.id.sb_setting_version, "method 'onClick'");
    sbSettingVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_update, "method 'onClick'");
    sbSettingUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_about, "method 'onClick'");
    sbSettingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_exit, "method 'onClick'");
    sbSettingExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_agreement, "method 'onClick'");
    sbSettingAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_use, "method 'onClick'");
    sbSettingUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_exemption, "method 'onClick'");
    sbSettingExemptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared before the listeners are detached; only the three bound
    // fields are touched.
    target.mAutoSwitchView = null;
    target.mAutoLoginView = null;
    target.mCleanCacheView = null;

    // Each listener captures target, so removing them stops the bars from keeping the activity
    // reachable.
    sbSettingAutoView.setOnClickListener(null);
    sbSettingAutoView = null;
    sbSettingCacheView.setOnClickListener(null);
    sbSettingCacheView = null;
    sbSettingVersionView.setOnClickListener(null);
    sbSettingVersionView = null;
    sbSettingUpdateView.setOnClickListener(null);
    sbSettingUpdateView = null;
    sbSettingAboutView.setOnClickListener(null);
    sbSettingAboutView = null;
    sbSettingExitView.setOnClickListener(null);
    sbSettingExitView = null;
    sbSettingAgreementView.setOnClickListener(null);
    sbSettingAgreementView = null;
    sbSettingUseView.setOnClickListener(null);
    sbSettingUseView = null;
    sbSettingExemptionView.setOnClickListener(null);
    sbSettingExemptionView = null;
  }
}
