/*
 * Shows the user's own page: name, avatar, current house address, the call-reminder setting, and
 * entries whose label and visibility depend on the user's identity. updateShowUi reads the cached
 * user, house and preference data, and runs from initView and again when a house-identity
 * PostEvent arrives; onResume reloads the avatar. Taps open other screens or flip the CALL_SOUND
 * preference. A new avatar comes back through onActivityResult to uploadAvatar, which uploads the
 * file, sends the returned path to the server, and on success updates the cached user and the
 * image. Requests are held in mDisposable, created in initData and disposed in onDestroy.
 */
package com.melnevia.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.SPUtils;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.oss.OssManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.activity.AuthMasterActivity;
import com.melnevia.community.ui.activity.EmpowerListActivity;
import com.melnevia.community.ui.activity.HomeActivity;
import com.melnevia.community.ui.activity.MyMessageActivity;
import com.melnevia.community.ui.activity.PermissionManagerActivity;
import com.melnevia.community.ui.activity.ReportRepairActivity;
import com.melnevia.community.ui.activity.SelectHouseActivity;
import com.melnevia.community.ui.activity.SelectedDeviceActivity;
import com.melnevia.community.ui.activity.SettingActivity;
import com.melnevia.community.ui.activity.TakeUtilsActivity;
import com.melnevia.community.ui.activity.UserQrCodeActivity;
import com.melnevia.image.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：（我的模块）</p>
 */
public final class MineFragment extends MyLazyFragment<HomeActivity> {
    private static final String TAG = "MineFragment";

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @BindView(R.id.tb_nav_mine)
    TitleBar mTitleBar;
    @BindView(R.id.image_avatar)
    ImageView mImageAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_call_reminder)
    TextView mTvCallReminder;
    @BindView(R.id.tv_switch_call_notify)
    TextView mSwitchCallNotify;
    @BindView(R.id.tv_now_community)
    TextView mTvNowCommunity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_nav_mine;
    }

    @BindView(R.id.tv_auth_house_master)
    TextView mTvAuthHouseMaster;

    @BindView(R.id.tv_permission_manager)
    TextView mTvPermissionManager;

    @BindView(R.id.tv_user_qr_code)
    TextView mTvUserQrCode;

    @BindView(R.id.tv_empower_list)
    TextView tvEmpowerList;

    @Override
    protected void initView() {
        updateShowUi();
    }

    /**
     * Returns without changing anything when getContext is null; otherwise every label is set,
     * falling back to an empty name and a no-house placeholder.
     */
    private void updateShowUi() {
        Context context = getContext();
        if (context != null) {
            // The preference defaults to false, so a user who never toggled it sees the reminder
            // as off.
            boolean callSound = SPUtils.getBoolean(context, "CALL_SOUND", false);
            showCallReminderStatus(callSound);
            UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(context);
            mTvUserName.setText(userInfo == null ? "" : userInfo.getUserName());
            HousesResult housesResult = UserCaches.getInstance().getHousesResult();
            if(housesResult!=null){
                mTvNowCommunity.setText(housesResult.getHouseFullAddressDesc());
            }else{
                mTvNowCommunity.setText("暂无房屋信息");
            }

            // Landlords and land members get the add-house label plus the permission manager and
            // empower list. Renters get owner certification and the empower list only, and anyone
            // else gets neither entry. The QR code entry is hidden in all three cases.
            int userIdentity = UserCaches.getInstance().getUserIdentity(context);
            if(userIdentity==UserCaches.USER_IDENTITY_LANDLORD||userIdentity==UserCaches.USER_IDENTITY_LAND_MEMBER){
                mTvAuthHouseMaster.setText("新增房屋");
                mTvPermissionManager.setVisibility(View.VISIBLE);
                mTvUserQrCode.setVisibility(View.GONE);
                tvEmpowerList.setVisibility(View.VISIBLE);
            }else if(userIdentity==UserCaches.USER_IDENTITY_RENTER){
                mTvAuthHouseMaster.setText("业主认证");
                mTvPermissionManager.setVisibility(View.GONE);
                mTvUserQrCode.setVisibility(View.GONE);
                tvEmpowerList.setVisibility(View.VISIBLE);
            }else{
                mTvAuthHouseMaster.setText("业主认证");
                mTvPermissionManager.setVisibility(View.GONE);
                mTvUserQrCode.setVisibility(View.GONE);
                tvEmpowerList.setVisibility(View.GONE);
            }


        }
    }

    /**
     * The two labels are opposites: the first shows the current state and the second the action
     * that switches it. For example, true shows on with a turn-off action.
     */
    private void showCallReminderStatus(boolean status) {
        mTvCallReminder.setText(status ? "开" : "关");
        mSwitchCallNotify.setText(status ? "关闭" : "开启");
    }


    @Override
    protected void initData() {
        // uploadAvatar adds its request to this container, so initData must have run before an
        // avatar result arrives.
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips loading while the avatar view is not bound yet.
        if (mImageAvatar != null) {
            UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(getContext());
            ImageLoader.loadCircleImage(mImageAvatar, TextUtil.getContent(userInfo.getUserPhoto()));
        }
    }

    @Override
    public void onLeftClick(View v) {
        startActivity(SelectHouseActivity.class);
    }

    @Override
    public void onRightClick(View v) {
        startActivity(SettingActivity.class);
    }

    @OnClick({R.id.image_avatar, R.id.ll_msg, R.id.tv_open_door, R.id.tv_auth_house_master,
            R.id.tv_permission_manager, R.id.tv_user_qr_code, R.id.tv_empower_list,
            R.id.tv_switch_call_notify, R.id.tv_notify_repair})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_avatar:
                startActivityForResult(new Intent(getContext(), TakeUtilsActivity.class), EventType.ACTIVITY_FOR_RESULT_TAKE_PHOTO);
                break;
            // Reads the stored value, shows its inverse and then stores that inverse. For example,
            // stored false shows on and saves true.
            case R.id.tv_switch_call_notify:
                Context context = getContext();
                if (context != null) {
                    boolean callSound = SPUtils.getBoolean(context, "CALL_SOUND", false);
                    showCallReminderStatus(!callSound);
                    SPUtils.putBoolean(context, "CALL_SOUND", !callSound);
                }
                break;
            case R.id.ll_msg:
                startActivity(new Intent(getContext(), MyMessageActivity.class));
                break;
            case R.id.tv_notify_repair:
                startActivity(ReportRepairActivity.class);
                break;
            case R.id.tv_open_door:
                startActivity(SelectedDeviceActivity.class);
                break;
            // The braces give this case its own userInfo local, which the image_avatar case does
            // not need.
            case R.id.tv_auth_house_master:{
                UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(getContext());
                // Owner certification needs an avatar. With no photo it shows a hint and opens the
                // photo screen instead, and it returns rather than breaks, which has the same
                // effect since nothing follows the switch.
                if(TextUtils.isEmpty(userInfo.getUserPhoto())){
                    toast("请先上传头像");
                    startActivityForResult(new Intent(getContext(), TakeUtilsActivity.class), EventType.ACTIVITY_FOR_RESULT_TAKE_PHOTO);
                    return;
                }
                startActivity(AuthMasterActivity.class);
                break;
            }

            case R.id.tv_user_qr_code:
                startActivity(UserQrCodeActivity.class);
                break;
            case R.id.tv_permission_manager:
                startActivity(PermissionManagerActivity.class);
                break;
            case R.id.tv_empower_list:
                startActivity(new Intent(getContext(), EmpowerListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled photo or picker screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188: {
                    // 结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Log.i(TAG, new Gson().toJson(selectList));
                    selectList.get(0).getCompressPath();
                    break;
                }
                // The photo screen returns a local file path in the photoUrl extra, and that path
                // is handed to the upload.
                case EventType.ACTIVITY_FOR_RESULT_TAKE_PHOTO: {
                    // 头像返回
                    String photoUrl = data.getStringExtra("photoUrl");
                    Log.i(TAG, photoUrl);
                    uploadAvatar(photoUrl);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Works in two stages: OssManager uploads the local file and reports the remote path, and then
     * the server is told the user's new photo path. A failure in the first stage shows a toast; a
     * failure in the second is only logged.
     */
    private void uploadAvatar(String localPath) {
        OssManager.getInstance().upload(getContext(), localPath, new OssManager.UploadCallback() {
            @Override
            public void uploadSuccess(String path) {
                // The cached user is read again inside the callback rather than captured earlier,
                // so the current userId is sent.
                UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(getContext());
                HashMap<String, Object> map = new HashMap<>();
                map.put("userId", userInfo.getUserId());
                map.put("userPhoto", path);
                Disposable disposable = NetWorkManager.getRequestCommunity()
                        .updateUserPhoto(RequestTransformer.createMapToJsonBody(map))
                        .compose(ResponseTransformer.handleIncludeNullResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(
                                result -> {
                                    // Writing the new path into the cached user lets later
                                    // onResume calls load the new avatar, not the old one.
                                    UserInfoResult userInfo1 = UserCaches.getInstance().getUserInfo(getContext());
                                    userInfo1.setUserPhoto(path);
                                    UserCaches.getInstance().setUserInfo(getContext(), userInfo1);
                                    ImageLoader.loadCircleImage(mImageAvatar, TextUtil.getContent(userInfo1.getUserPhoto()));
                                    LogUtils.i(TAG, "uploadAvatar success " + gson.toJson(result));
                                },
                                throwable -> LogUtils.i(TAG, "uploadAvatar error " + gson.toJson(throwable.getMessage())));
                mDisposable.add(disposable);
            }

            @Override
            public void uploadFail(String message) {
                toast(message);
            }
        });
    }

    /**
     * Declared here but used earlier by uploadAvatar and onDestroy; it stays null until initData
     * runs.
     */
    private CompositeDisposable mDisposable;
    private Gson gson = new Gson();

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * Delivered on the main thread, which updateShowUi needs because it changes views. Only the
     * house-identity event type leads to a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PostEvent postEvent) {
        if(postEvent.what==EventType.EVENT_RESULT_HOUSE_IDENTITY){
            LogUtils.d(TAG,"收到切换房屋的消息并获取新的身份");
            updateShowUi();
        }
    }

    /**
     * Disposing cancels an avatar update still in flight, so its success handler no longer runs
     * once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
