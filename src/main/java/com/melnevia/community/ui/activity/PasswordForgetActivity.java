/*
 * Lets a user reset a forgotten password by phone. The countdown view requests a verification code
 * for the entered number, and the commit button sends the number, the code and the hashed new
 * password to the server. Both actions share one onClick, which reads the trimmed phone first and
 * checks input locally before any request. Each request runs through the shared scheduler
 * transformer, and its Disposable goes into the inherited mDisposable. The server's message is
 * toasted on every response.
 */
package com.melnevia.community.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.Response;
import com.ezviz.stream.MD5Util;
import com.google.gson.Gson;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.helper.IDUtils;
import com.melnevia.community.helper.InputTextHelper;
import com.melnevia.widget.CountdownView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public final class PasswordForgetActivity extends MyActivity {

    @BindView(R.id.et_password_forget_phone)
    AppCompatEditText mPhoneView;
    @BindView(R.id.et_password_forget_code)
    AppCompatEditText mCodeView;
    @BindView(R.id.cv_password_forget_countdown)
    CountdownView mCountdownView;

    @BindView(R.id.et_password_reset_password)
    AppCompatEditText mPasswordView1;
    @BindView(R.id.et_password_confirm_reset)
    AppCompatEditText mPasswordView2;

    @BindView(R.id.btn_password_forget_commit)
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_password_forget_title;
    }

    @Override
    protected void initView() {
        // Registers the commit button with the phone and code fields through InputTextHelper. The
        // password fields are not added here, so they are checked only in onClick.
        new InputTextHelper.Builder(this)
                .setMain(mCommitView)
                .addView(mPhoneView)
                .addView(mCodeView)
                .build();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.cv_password_forget_countdown, R.id.btn_password_forget_commit})
    public void onClick(View view) {
        // Read once for both branches. The commit branch re-reads the field for its format check
        // but sends this value.
        String phone=mPhoneView.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cv_password_forget_countdown:
                if(!IDUtils.isMobile(phone)){
                    // Every failure on this path (bad number, non-success status, error callback)
                    // calls resetState, while a successful request leaves the countdown view
                    // untouched.
                    mCountdownView.resetState();
                    toast(getString(R.string.common_phone_input_error));
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("userPhone",phone);
                Disposable subscribe = NetWorkManager.getRequestCommunity().getVerifyCode(RequestTransformer.createMapToJsonBody(params)).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(result -> {
                    int responseCode=result.getStatusCode();
                    toast(result.getMessage());
                    // Any status other than Response.SUCCESS is toasted with its message and then
                    // resets the countdown.
                    if(Response.SUCCESS!=responseCode)
                        mCountdownView.resetState();
                }, throwable -> {
                    toast("操作失败");
                    mCountdownView.resetState();
                });
                mDisposable.add(subscribe);
                break;

            case R.id.btn_password_forget_commit:
                if (!IDUtils.isMobile(mPhoneView.getText().toString().trim())) {
                    toast(getString(R.string.common_phone_input_error));
                    return;
                }
                String code=mCodeView.getText().toString().trim();
                if(TextUtils.isEmpty(code)){
                    toast("请输入验证码");
                    return;
                }
                // Only emptiness is checked here, on the untrimmed text, unlike the phone and the
                // code.
                if (TextUtils.isEmpty(mPasswordView1.getText().toString())) {
                    toast("密码不能为空！");
                    return;
                }
                // The two entries must match exactly, untrimmed, so "abc" and "abc " fail here.
                if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                    toast(getString(R.string.password_reset_input_error));
                    return;
                }
                Map<String, Object> params2 = new HashMap<>();
                params2.put("userPhone", phone);
                // The password is sent as the MD5Util digest of the raw text, and verifyCode as
                // the trimmed input.
                params2.put("userPassword", MD5Util.getMD5String(mPasswordView1.getText().toString()));
                params2.put("verifyCode", code);
                Disposable subscribe2 = NetWorkManager.getRequestCommunity().changePassword(RequestTransformer.createMapToJsonBody(params2)).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(result -> {
                    toast(result.getMessage());
                    // The activity closes only on Response.SUCCESS. For any other status the
                    // message is toasted and the form stays open for another try.
                    if (Response.SUCCESS == result.getStatusCode()) {
                        finish();
                    }
                    // Runs after the status check, so it logs whether or not finish() was called.
                    Log.i("修改密码", new Gson().toJson(result));
                }, throwable -> toast("操作失败"));

                mDisposable.add(subscribe2);
                break;

        }
    }
}
