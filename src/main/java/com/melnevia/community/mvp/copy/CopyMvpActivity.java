/*
 * Activity for the copy screen. Clicking the commit button reads the two text fields, trims them
 * and passes them to the presenter's login. The result comes back as a toast from loginSuccess or
 * loginError. The layout, title and presenter come from the MvpActivity hooks overridden here.
 */
package com.melnevia.community.mvp.copy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnevia.bean.JavaBean;
import com.melnevia.community.R;
import com.melnevia.community.mvp.MvpActivity;

import java.util.List;


public final class CopyMvpActivity extends MvpActivity<CopyPresenter> implements CopyContract.View {

    @BindView(R.id.et_login_phone)
    TextView mEtLoginPhone;
    @BindView(R.id.et_login_password)
    TextView mEtLoginPassword;
    @BindView(R.id.btn_login_commit)
    Button mBtnLogin;


    @Override
    protected CopyPresenter createPresenter() {
        return new CopyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mvp_copy;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_login_commit)
    public void onViewClicked(View view) {
        // Only the commit button is bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.btn_login_commit:
                onLogin();
                break;
            default:
                break;
        }
    }


    public void onLogin() {
        // Trimming removes surrounding whitespace, so "  abc " is sent as "abc"; an empty field is
        // passed as an empty string.
        String phone = mEtLoginPhone.getText().toString().trim();
        String password = mEtLoginPassword.getText().toString().trim();
        getPresenter().login(phone, password);
    }

    @Override
    public void loginError(String msg) {
        toast(msg);
    }

    @Override
    public void loginSuccess(List<JavaBean> list) {
        toast("登录成功了");
    }
}
