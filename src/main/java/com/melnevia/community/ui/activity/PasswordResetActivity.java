/*
 * Sets a new password for the phone number and verification code passed in as extras. On commit,
 * the two entries are trimmed and compared, and the password is hashed with MD5Util. Phone, hash
 * and code then go as a JSON body to changePassword. Every response's message is toasted, and the
 * screen closes only when the status code equals Response.SUCCESS. The subscription joins
 * mDisposable inherited from MyActivity.
 */
package com.melnevia.community.ui.activity;

import android.text.TextUtils;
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
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 *  desc   : 重置密码（extra "phone" 与 "code" 为已收到验证码的手机号及验证码）
 */
public final class PasswordResetActivity extends MyActivity {

    @BindView(R.id.et_password_reset_password)
    AppCompatEditText mPasswordView1;
    @BindView(R.id.et_password_confirm_reset)
    AppCompatEditText mPasswordView2;
    @BindView(R.id.btn_password_reset_commit)
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_password_reset_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_password_reset_commit)
    public void onClick(View view) {
        // Trimming makes all-space input count as empty and removes surrounding spaces before
        // hashing.
        String password = mPasswordView1.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            toast("密码不能为空！");
            return;
        }
        // Both entries are compared after trimming, so "abc " and "abc" count as a match.
        if (!password.equals(mPasswordView2.getText().toString().trim())) {
            toast(getString(R.string.password_reset_input_error));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The extras are read at click time, so a missing extra puts null into the request.
        params.put("userPhone", getIntent().getStringExtra("phone"));
        // The hash from MD5Util is sent in place of the typed password.
        params.put("userPassword", MD5Util.getMD5String(password));
        params.put("verifyCode", getIntent().getStringExtra("code"));
        Disposable disposable = NetWorkManager.getRequestCommunity().changePassword(RequestTransformer.createMapToJsonBody(params))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    toast(result.getMessage());
                    if (Response.SUCCESS == result.getStatusCode()) {
                        finish();
                    }
                }, throwable -> toast("操作失败"));
        mDisposable.add(disposable);
    }
}
