/*
 * Second step of changing the phone number. A valid new number is required before either button
 * acts. The countdown button requests a code through the registration code channel. Commit sends
 * the new number and code to changePhone. On success, the cached user's phone and the stored
 * account are both replaced, and the new number is returned as a result before the screen closes.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.helper.IDUtils;
import com.melnevia.widget.CountdownView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 *  desc   : 更换手机号：新手机号及其验证码交给 changePhone，成功后缓存的用户和账号改为新号码，
 *           新号码以 extra "phone" 返回给调用方
 */
public final class PhoneResetActivity extends MyActivity {

    @BindView(R.id.et_phone_reset_phone)
    EditText mPhoneView;
    @BindView(R.id.et_phone_reset_code)
    EditText mCodeView;
    @BindView(R.id.cv_phone_reset_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.btn_phone_reset_commit)
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_reset;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_phone_reset_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.cv_phone_reset_countdown, R.id.btn_phone_reset_commit})
    public void onClick(View view) {
        // The number is checked before the switch, so both the send-code and commit buttons reject
        // an invalid mobile.
        String phone = mPhoneView.getText().toString().trim();
        if (!IDUtils.isMobile(phone)) {
            // 倒计时在点击时已开始，号码不对就停下
            mCountdownView.resetState();
            toast(getString(R.string.common_phone_input_error));
            return;
        }
        // Reaching this point means IDUtils.isMobile accepted the number.
        switch (view.getId()) {
            case R.id.cv_phone_reset_countdown:
                // 新号码尚未注册，验证码走注册验证码通道
                Disposable disposable = NetWorkManager.getRequestYinShi().sendIdentifyCode(phone)
                        .compose(ResponseTransformer.handleExcludeNullResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(result -> toast("验证码已发送"), throwable -> {
                            mCountdownView.resetState();
                            toast(throwable.getMessage());
                        });
                mDisposable.add(disposable);
                break;
            case R.id.btn_phone_reset_commit:
                // The code is only checked for being non-empty here. Its correctness is left to
                // changePhone.
                String code = mCodeView.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast("请输入验证码");
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("userPhone", phone);
                params.put("verifyCode", code);
                // The subscription goes straight into mDisposable, so leaving the screen disposes
                // a pending request.
                mDisposable.add(NetWorkManager.getRequestCommunity().changePhone(RequestTransformer.createMapToJsonBody(params))
                        .compose(ResponseTransformer.handleIncludeNullResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(result -> {
                            // The cached user object is updated in place and saved, and the
                            // account is also changed, so later reads of either see the new
                            // number.
                            UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(this);
                            userInfo.setUserPhone(phone);
                            UserCaches.getInstance().setUserInfo(this, userInfo);
                            UserCaches.getInstance().setUserAccount(this, phone);
                            toast("手机号已更换");
                            // The number is put into a result intent under "phone" for whichever
                            // screen started this one for a result.
                            Intent intent = new Intent();
                            intent.putExtra("phone", phone);
                            setResult(RESULT_OK, intent);
                            finish();
                        }, throwable -> toast(throwable.getMessage())));
                break;
            default:
                break;
        }
    }
}
