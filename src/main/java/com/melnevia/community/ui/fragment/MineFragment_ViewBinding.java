/*
 * Connects MineFragment to its layout: ten view fields are assigned, and nine views forward clicks
 * to the fragment's single onClick. Six views are both a field and a click source. Four are fields
 * only: the title bar, the user name, the call reminder and the current community. Three are
 * click-only: ll_msg, tv_open_door and tv_notify_repair. Because one handler receives every click,
 * the fragment must switch on the view ID. unbind reverses this in two passes, first nulling the
 * fields and then removing each stored view's listener.
 */
package com.melnevia.community.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.melnevia.community.R;

public final class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * There is one stored reference for each clickable view, nine in all. Field-only views need
   * none, because unbind clears them through the fragment.
   */
  private View imageAvatarView;

  private View tvSwitchCallNotifyView;

  private View tvAuthHouseMasterView;

  private View tvPermissionManagerView;

  private View tvUserQrCodeView;

  private View tvEmpowerListView;

  private View llMsgView;

  private View tvOpenDoorView;

  private View tvNotifyRepairView;

  /**
   * This is the only constructor. The caller supplies the fragment's root view, since a fragment
   * has no window to search.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The title bar is bound by type only, so a view of another class under this ID makes binding
    // fail.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_nav_mine, "field 'mTitleBar'", TitleBar.class);
    // The description string names both the field and the method, and it appears in the exception
    // if the ID is missing.
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'mImageAvatar' and method 'onClick'");
    target.mImageAvatar = Utils.castView(view, R.id.image_avatar, "field 'mImageAvatar'", ImageView.class);
    imageAvatarView = view;
    // Every listener passes the clicked view to onClick, so the handler tells the views apart by
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvCallReminder = Utils.findRequiredViewAsType(source, R.id.tv_call_reminder, "field 'mTvCallReminder'", TextView.class);
    // This view is cast to TextView, so the layout must hold a TextView or a subclass under this
    // ID.
    view = Utils.findRequiredView(source, R.id.tv_switch_call_notify, "field 'mSwitchCallNotify' and method 'onClick'");
    target.mSwitchCallNotify = Utils.castView(view, R.id.tv_switch_call_notify, "field 'mSwitchCallNotify'", TextView.class);
    tvSwitchCallNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNowCommunity = Utils.findRequiredViewAsType(source, R.id.tv_now_community, "field 'mTvNowCommunity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_house_master, "field 'mTvAuthHouseMaster' and method 'onClick'");
    target.mTvAuthHouseMaster = Utils.castView(view, R.id.tv_auth_house_master, "field 'mTvAuthHouseMaster'", TextView.class);
    tvAuthHouseMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission_manager, "field 'mTvPermissionManager' and method 'onClick'");
    target.mTvPermissionManager = Utils.castView(view, R.id.tv_permission_manager, "field 'mTvPermissionManager'", TextView.class);
    tvPermissionManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_qr_code, "field 'mTvUserQrCode' and method 'onClick'");
    target.mTvUserQrCode = Utils.castView(view, R.id.tv_user_qr_code, "field 'mTvUserQrCode'", TextView.class);
    tvUserQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_empower_list, "field 'tvEmpowerList' and method 'onClick'");
    target.tvEmpowerList = Utils.castView(view, R.id.tv_empower_list, "field 'tvEmpowerList'", TextView.class);
    tvEmpowerListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click sources only, and the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_door, "method 'onClick'");
    tvOpenDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_repair, "method 'onClick'");
    tvNotifyRepairView = view;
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
    MineFragment target = this.target;
    // A second unbind throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer holds these views after unbinding.
    target.mTitleBar = null;
    target.mImageAvatar = null;
    target.mTvUserName = null;
    target.mTvCallReminder = null;
    target.mSwitchCallNotify = null;
    target.mTvNowCommunity = null;
    target.mTvAuthHouseMaster = null;
    target.mTvPermissionManager = null;
    target.mTvUserQrCode = null;
    target.tvEmpowerList = null;

    // Removing each listener drops the anonymous listener's reference to the fragment.
    imageAvatarView.setOnClickListener(null);
    imageAvatarView = null;
    tvSwitchCallNotifyView.setOnClickListener(null);
    tvSwitchCallNotifyView = null;
    tvAuthHouseMasterView.setOnClickListener(null);
    tvAuthHouseMasterView = null;
    tvPermissionManagerView.setOnClickListener(null);
    tvPermissionManagerView = null;
    tvUserQrCodeView.setOnClickListener(null);
    tvUserQrCodeView = null;
    tvEmpowerListView.setOnClickListener(null);
    tvEmpowerListView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    tvOpenDoorView.setOnClickListener(null);
    tvOpenDoorView = null;
    tvNotifyRepairView.setOnClickListener(null);
    tvNotifyRepairView = null;
  }
}
