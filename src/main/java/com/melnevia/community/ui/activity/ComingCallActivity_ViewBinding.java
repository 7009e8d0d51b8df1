/*
 * Binds ComingCallActivity's caller avatar and its answer and hang-up areas. Both areas are stored
 * on the activity and also send clicks to onViewClicked, which gets the clicked view to tell them
 * apart. unbind clears the three fields, removes both listeners and refuses to run a second time.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class ComingCallActivity_ViewBinding implements Unbinder {
  private ComingCallActivity target;

  private View llSwitchCallAnswerView;

  private View llSwitchHangUpView;

  @UiThread
  public ComingCallActivity_ViewBinding(ComingCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComingCallActivity_ViewBinding(final ComingCallActivity target, View source) {
    this.target = target;

    View view;
    target.mIvComingCall = Utils.findRequiredViewAsType(source, R.id.civ_coming_call_user, "field 'mIvComingCall'", CircleImageView.class);
    // The description names both the field and the method, so an error for a missing id shows
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.ll_switch_call_answer, "field 'llAnswer' and method 'onViewClicked'");
    target.llAnswer = Utils.castView(view, R.id.ll_switch_call_answer, "field 'llAnswer'", LinearLayout.class);
    llSwitchCallAnswerView = view;
    // The shared debounce means that a quick double tap on answer, or answer followed at once by
    // hang up, reaches onViewClicked only once until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_hang_up, "field 'llHangUp' and method 'onViewClicked'");
    target.llHangUp = Utils.castView(view, R.id.ll_switch_hang_up, "field 'llHangUp'", LinearLayout.class);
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
    ComingCallActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvComingCall = null;
    target.llAnswer = null;
    target.llHangUp = null;

    // Clearing the listeners drops both views' references to the call screen, so a lingering view
    // does not keep it reachable.
    llSwitchCallAnswerView.setOnClickListener(null);
    llSwitchCallAnswerView = null;
    llSwitchHangUpView.setOnClickListener(null);
    llSwitchHangUpView = null;
  }
}
