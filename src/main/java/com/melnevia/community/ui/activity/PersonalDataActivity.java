/*
 * Shows the cached user's photo, ID card, name and phone, plus the cached house address. Tapping
 * the photo opens TakeUtilsActivity for a result. The returned local path is uploaded through
 * OssManager, and the resulting URL is sent to updateUserPhoto. Only after the server accepts it
 * are the cached user and the displayed photo updated. Tapping the phone row starts the
 * phone-change flow at PhoneVerifyActivity.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.oss.OssManager;
import com.melnevia.image.ImageLoader;
import com.melnevia.widget.SettingBar;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 *  desc   : 个人资料（头像、身份证、姓名、地址、手机号）
 */
public final class PersonalDataActivity extends MyActivity {

    /**
     * Lets onActivityResult recognise the result coming back from TakeUtilsActivity.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 2005;

    @BindView(R.id.iv_person_data_head)
    ImageView mHeadView;
    @BindView(R.id.sb_person_data_id)
    SettingBar mIDView;
    @BindView(R.id.sb_person_data_name)
    SettingBar mNameView;
    @BindView(R.id.sb_person_data_address)
    SettingBar mAddressView;
    @BindView(R.id.sb_person_data_phone)
    SettingBar mPhoneView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_person_data_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // If nothing is cached, the photo, ID, name and phone views keep their layout defaults.
        UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(this);
        if (userInfo != null) {
            ImageLoader.loadCircleImage(mHeadView, TextUtil.getContent(userInfo.getUserPhoto()));
            mIDView.setRightText(TextUtil.getContent(userInfo.getUserIdentityCard()));
            mNameView.setRightText(TextUtil.getContent(userInfo.getUserName()));
            mPhoneView.setRightText(TextUtil.getContent(userInfo.getUserPhone()));
        }
        // The address comes from the cached house, not from the user info, so it can show even
        // when the user info is absent. Without a house, a "no house information" text is shown.
        HousesResult house = UserCaches.getInstance().getHousesResult();
        mAddressView.setRightText(house != null ? house.getHouseFullAddressDesc() : "暂无房屋信息");
    }

    @OnClick({R.id.fl_person_data_head, R.id.sb_person_data_name, R.id.sb_person_data_address,
            R.id.sb_person_data_phone})
    public void onClick(View view) {
        // Only the photo and phone rows do anything here. Name and address are registered but
        // reach the default branch, and the ID row is not registered.
        switch (view.getId()) {
            case R.id.fl_person_data_head:
                startActivityForResult(new Intent(this, TakeUtilsActivity.class), REQUEST_CODE_TAKE_PHOTO);
                break;
            case R.id.sb_person_data_phone:
                startActivity(PhoneVerifyActivity.class);
                break;
            default:
                // 姓名和地址没有修改接口
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled photo pick leaves
        // everything unchanged.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            // The "photoUrl" extra carries the local file path that gets uploaded.
            uploadHead(data.getStringExtra("photoUrl"));
        }
    }

    /**
     * 先上传图片，再把图片地址写入用户资料
     */
    private void uploadHead(String localPath) {
        // The upload happens in two steps: the file goes to OSS first, and only the returned URL
        // is sent to the user service.
        OssManager.getInstance().upload(this, localPath, new OssManager.UploadCallback() {
            @Override
            public void uploadSuccess(String url) {
                // The cached user is read again when the upload finishes. This same object is
                // later given the new URL and saved back.
                UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(PersonalDataActivity.this);
                HashMap<String, Object> map = new HashMap<>();
                map.put("userId", userInfo.getUserId());
                map.put("userPhoto", url);
                Disposable disposable = NetWorkManager.getRequestCommunity()
                        .updateUserPhoto(RequestTransformer.createMapToJsonBody(map))
                        .compose(ResponseTransformer.handleIncludeNullResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(result -> {
                            userInfo.setUserPhoto(url);
                            UserCaches.getInstance().setUserInfo(PersonalDataActivity.this, userInfo);
                            ImageLoader.loadCircleImage(mHeadView, url);
                        }, throwable -> toast(throwable.getMessage()));
                mDisposable.add(disposable);
            }

            @Override
            public void uploadFail(String message) {
                // An upload failure stops here, and updateUserPhoto is never called.
                toast(message);
            }
        });
    }
}
