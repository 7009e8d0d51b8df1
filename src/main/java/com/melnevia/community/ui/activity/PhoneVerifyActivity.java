/*
 * First step of changing the phone number. It shows the cached phone, asks getVerifyCode to send a
 * code to it, and on commit opens PhoneResetActivity and closes itself. Commit only checks that
 * the code field is non-empty before moving on.
 */
package com.melnevia.community.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.Response;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.widget.CountdownView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 *  desc   : 验证当前手机号（更换手机号的第一步）
 */
public final class PhoneVerifyActivity extends MyActivity {

    @BindView(R.id.tv_phone_verify_phone)
    TextView mPhoneView;
    @BindView(R.id.et_phone_verify_code)
    EditText mCodeView;
    @BindView(R.id.cv_phone_verify_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.btn_phone_verify_commit)
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_verify;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_phone_verify_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // With no cached user, the phone text keeps its layout default, and that default is what
        // the send request would use.
        UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(this);
        if (userInfo != null) {
            mPhoneView.setText(userInfo.getUserPhone());
        }
    }

    @OnClick({R.id.cv_phone_verify_countdown, R.id.btn_phone_verify_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_phone_verify_countdown:
                HashMap<String, Object> params = new HashMap<>();
                // The number is read from the displayed TextView, so the code goes to whatever
                // number is shown.
                params.put("userPhone", mPhoneView.getText().toString());
                Disposable disposable = NetWorkManager.getRequestCommunity().getVerifyCode(RequestTransformer.createMapToJsonBody(params))
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(result -> {
                            toast(result.getMessage());
                            // A non-success status stops the countdown so the user can request
                            // again at once.
                            if (Response.SUCCESS != result.getStatusCode()) {
                                mCountdownView.resetState();
                            }
                        }, throwable -> {
                            // Network errors also reset the countdown and show a generic failure
                            // toast.
                            mCountdownView.resetState();
                            toast("操作失败");
                        });
                mDisposable.add(disposable);
                break;
            case R.id.btn_phone_verify_commit:
                // Trimming makes a code made only of spaces count as empty.
                if (TextUtils.isEmpty(mCodeView.getText().toString().trim())) {
                    toast("请输入验证码");
                    return;
                }
                // 下一步：输入新的手机号
                startActivity(PhoneResetActivity.class);
                // Closing this screen means pressing back on the reset screen skips the
                // verification step. The reset screen is started without a request code.
                finish();
                break;
            default:
                break;
        }
    }
}
