/*
 * Binds a RealPlayerActivity's playback views into its fields: player area, control areas,
 * surface, stop, sound and large play buttons, progress bar and full-screen toggle. It also sends
 * clicks on six views to onViewClicked. Four of those views are also activity fields; the door and
 * hang-up rows are held only here. unbind clears all nine activity fields and then detaches and
 * drops the six listeners held by this binding.
 */
package com.melnevia.community.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.videogo.widget.CheckTextButton;

public final class RealPlayerActivity_ViewBinding implements Unbinder {
  private RealPlayerActivity target;

  /**
   * Each of the six View fields below holds a click target, so unbind can remove its listener.
   */
  private View realplayIdSurfaceVView;

  private View playStopBtnView;

  private View playSoundBtnView;

  private View playerPlayBtnView;

  private View llSwitchDoorView;

  private View llSwitchHangUpView;

  @UiThread
  public RealPlayerActivity_ViewBinding(RealPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealPlayerActivity_ViewBinding(final RealPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mPlayerAreaRl = Utils.findRequiredViewAsType(source, R.id.realplay_player_area, "field 'mPlayerAreaRl'", RelativeLayout.class);
    target.mPlayerControlArea = Utils.findRequiredViewAsType(source, R.id.realplay_player_control_area, "field 'mPlayerControlArea'", ConstraintLayout.class);
    target.mPlayerControlLl = Utils.findRequiredViewAsType(source, R.id.play_control_bar, "field 'mPlayerControlLl'", LinearLayout.class);
    // This lookup serves both a field and a click handler, so the view is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.realplay_id_surface_v, "field 'mSurfaceView' and method 'onViewClicked'");
    // castView throws if the view is not a SurfaceView, naming the field in the message.
    target.mSurfaceView = Utils.castView(view, R.id.realplay_id_surface_v, "field 'mSurfaceView'", SurfaceView.class);
    realplayIdSurfaceVView = view;
    // Tapping the video surface reaches the same onViewClicked as the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_stop_btn, "field 'mPlayerStopBtn' and method 'onViewClicked'");
    target.mPlayerStopBtn = Utils.castView(view, R.id.play_stop_btn, "field 'mPlayerStopBtn'", ImageView.class);
    playStopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_sound_btn, "field 'mPlayerSoundBtn' and method 'onViewClicked'");
    target.mPlayerSoundBtn = Utils.castView(view, R.id.play_sound_btn, "field 'mPlayerSoundBtn'", ImageView.class);
    playSoundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The progress bar is only stored and gets no listener.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.realplay_id_pb, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.player_play_btn, "field 'mPlayerPlayLargeBtn' and method 'onViewClicked'");
    target.mPlayerPlayLargeBtn = Utils.castView(view, R.id.player_play_btn, "field 'mPlayerPlayLargeBtn'", RelativeLayout.class);
    playerPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The full-screen toggle is stored as a field, but no click listener is set for it here.
    target.mPlayerFullScreenBtn = Utils.findRequiredViewAsType(source, R.id.fullscreen_button, "field 'mPlayerFullScreenBtn'", CheckTextButton.class);
    // The door and hang-up rows have no activity field, so this binding keeps the only reference
    // used to unhook them.
    view = Utils.findRequiredView(source, R.id.ll_switch_door, "method 'onViewClicked'");
    llSwitchDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_hang_up, "method 'onViewClicked'");
    llSwitchHangUpView = view;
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
    RealPlayerActivity target = this.target;
    // Nulling target first makes any later unbind throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerAreaRl = null;
    target.mPlayerControlArea = null;
    target.mPlayerControlLl = null;
    target.mSurfaceView = null;
    target.mPlayerStopBtn = null;
    target.mPlayerSoundBtn = null;
    target.mProgressBar = null;
    target.mPlayerPlayLargeBtn = null;
    target.mPlayerFullScreenBtn = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    realplayIdSurfaceVView.setOnClickListener(null);
    realplayIdSurfaceVView = null;
    playStopBtnView.setOnClickListener(null);
    playStopBtnView = null;
    playSoundBtnView.setOnClickListener(null);
    playSoundBtnView = null;
    playerPlayBtnView.setOnClickListener(null);
    playerPlayBtnView = null;
    llSwitchDoorView.setOnClickListener(null);
    llSwitchDoorView = null;
    llSwitchHangUpView.setOnClickListener(null);
    llSwitchHangUpView = null;
  }
}
