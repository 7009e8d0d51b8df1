/*
 * Runs the login screen: phone and password fields, a commit button, a forgot-password link, three
 * third-party login icons, and two agreement checkboxes with links to their web pages. Each
 * clickable view is wired through initViewClick, which throttles taps and routes them to
 * onViewClicked, the one dispatcher for all screen actions. A password login shows the wait dialog
 * and hands the trimmed input to LoginPresenter, and loginSuccess or loginError dismiss the dialog
 * again. The two agreement flags are shared state: both must be true for the commit button to be
 * enabled and for a commit tap to start a login.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.jakewharton.rxbinding3.view.RxView;
import com.melnevia.base.BaseDialog;
import com.melnevia.community.BuildConfig;
import com.melnevia.community.R;
import com.melnevia.community.helper.IDUtils;
import com.melnevia.community.helper.InputTextHelper;
import com.melnevia.community.login.LoginContract;
import com.melnevia.community.login.LoginPresenter;
import com.melnevia.community.mvp.MvpActivity;
import com.melnevia.dialog.WaitDialog;
import com.melnevia.umeng.Platform;
import com.melnevia.umeng.UmengClient;
import com.melnevia.umeng.UmengLogin;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 登录页面
 */
public final class LoginActivity extends MvpActivity<LoginPresenter>
        implements LoginContract.View {

    public static final String TAG = "LoginActivity";
    /**
     * ButterKnife fills these fields through LoginActivity_ViewBinding, which assigns them
     * directly, so they must stay non-private and keep these names.
     */
    @BindView(R.id.et_login_phone)
    TextInputEditText mPhoneView;
    @BindView(R.id.et_login_password)
    TextInputEditText mPasswordView;
    @BindView(R.id.btn_login_commit)
    Button mCommitView;
    @BindView(R.id.tv_login_forget)
    TextView tvLoginForget;

    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQQ;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWX;
    @BindView(R.id.iv_login_wb)
    ImageView ivLoginWB;

    /**
     * Created once in initView and reused for every attempt; onLogin shows it and either presenter
     * callback dismisses it.
     */
    private BaseDialog dialog;

    @Override
    protected LoginPresenter createPresenter() {
        // The presenter gets this activity as its view; login results come back through the
        // LoginContract.View methods below.
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_login_title;
    }

    @Override
    protected void initView() {
        new InputTextHelper.Builder(this)
                .setMain(mCommitView)
                .addView(mPhoneView)
                .addView(mPasswordView)
                .build();

        dialog = new WaitDialog.Builder(this).setMessage("正在登录...").create();

        // Each call subscribes a throttled click stream. The agreement rows and their icons toggle
        // state, while the text labels and the user and privacy links open web pages.
        initViewClick(mCommitView);
        initViewClick(tvLoginForget);
        initViewClick(ivLoginQQ);
        initViewClick(ivLoginWX);
        initViewClick(ivLoginWB);

        initViewClick(ll_privacy_agreement);
        initViewClick(iv_privacy_agreement);
        initViewClick(tv_privacy_agreement);

        initViewClick(ll_use_rules);
        initViewClick(iv_use_rules);
        initViewClick(tv_use_rules);

        initViewClick(privacy);
        initViewClick(user);
    }

    @Override
    protected void initData() {
        // Only debug builds prefill both fields; release builds start with empty inputs.
        if (BuildConfig.DEBUG){
            mPhoneView.setText("13800000000");
            mPasswordView.setText("PASSWORD_PLACEHOLDER");
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Both values are trimmed, but only the phone is validated here, through IDUtils.isMobile. A
     * failure shows a toast and returns before the dialog opens. The dialog is shown before the
     * request so it covers the wait until a presenter callback dismisses it.
     */
    public void onLogin() {
        String phoneValue = mPhoneView.getText().toString().trim();
        String passwordValue = mPasswordView.getText().toString().trim();
        if (!IDUtils.isMobile(phoneValue)) {
            toast(getString(R.string.common_phone_input_error));
            return;
        }
        dialog.show();
        getPresenter().login(phoneValue, passwordValue);
    }

    @Override
    public void loginError(String msg) {
        toast(msg);
        dialog.dismiss();
    }

    @Override
    public void loginSuccess() {
        dialog.dismiss();
        startActivityFinish(HomeActivity.class);
    }

    @Override
    public void onRightClick(View v) {
        startActivity(RegisterActivity.class);
    }

    //第三方登录
    private void umengLogin(@IdRes int id) {
        // Maps the clicked icon id to a Platform. onViewClicked calls this only for the three icon
        // ids, so the default branch is reached only if another id is routed here without a
        // matching case.
        Platform platform;
        switch (id) {
            case R.id.iv_login_qq:
                platform = Platform.QQ;
                break;
            case R.id.iv_login_wx:
                platform = Platform.WEIXIN;
                break;
            case R.id.iv_login_wb:
                platform = Platform.SINA;
                break;
            default:
                throw new IllegalStateException("are you ok?");
        }
        UmengClient.login(this, platform, getPresenter());
    }

    @Override
    public void umengLoginSucceed(Platform platform, UmengLogin.LoginData data) {
        toast("第三方登录成功：" + data.getName());
    }

    @Override
    public void umengLoginError(Platform platform, Throwable t) {
        toast("第三方登录出错：" + t.getMessage());
    }

    @Override
    public void umengLoginCancel(Platform platform) {
        toast("取消第三方登录");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to UmengClient after the base
        // class handles it.
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * throttleFirst(2, SECONDS) lets the first tap through and drops further taps on the same view
     * for two seconds, so a double tap on commit cannot start two logins. The subscription is kept
     * in the inherited mDisposable container rather than discarded.
     */
    private void initViewClick(View view) {
        Disposable disposable = RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS).
                subscribe(unit -> onViewClicked(view));
        mDisposable.add(disposable);
    }

    /**
     * Both flags start true, so the first tap on either row clears its box and disables the commit
     * button.
     */
    boolean privacyAgreementSelect = true; // 隐私协议勾选状态
    boolean useRulesSelect = true; //使用规则勾选状态
    @BindView(R.id.ll_privacy_agreement)
    LinearLayout ll_privacy_agreement;
    @BindView(R.id.iv_privacy_agreement)
    ImageView iv_privacy_agreement;
    @BindView(R.id.tv_privacy_agreement)
    TextView tv_privacy_agreement;
    @BindView(R.id.ll_use_rules)
    LinearLayout ll_use_rules;
    @BindView(R.id.iv_use_rules)
    ImageView iv_use_rules;
    @BindView(R.id.tv_use_rules)
    TextView tv_use_rules;

    @BindView(R.id.user)
    TextView user;
    @BindView(R.id.privacy)
    TextView privacy;

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_login_commit:
                // A commit tap is ignored unless both agreements are ticked, which matches the
                // enabled state the toggles below set.
                if (useRulesSelect && privacyAgreementSelect)
                    onLogin();
                break;
            case R.id.iv_login_qq:
            case R.id.iv_login_wb:
            case R.id.iv_login_wx:
                umengLogin(v.getId());
                break;
            case R.id.iv_privacy_agreement:
            case R.id.ll_privacy_agreement:
                // Flipping one flag recomputes the button from both flags. For example, privacy
                // off with rules on disables commit, and turning privacy back on enables it again.
                // The icon then shows the new flag.
                privacyAgreementSelect = !privacyAgreementSelect;
                if (privacyAgreementSelect && useRulesSelect) {
                    mCommitView.setEnabled(true);
                } else {
                    mCommitView.setEnabled(false);
                }
                iv_privacy_agreement.setImageResource(privacyAgreementSelect ? R.mipmap.icon_select : R.mipmap.icon_normal);
                break;
            case R.id.iv_use_rules:
            case R.id.ll_use_rules:
                useRulesSelect = !useRulesSelect;
                if (privacyAgreementSelect && useRulesSelect) {
                    mCommitView.setEnabled(true);
                } else {
                    mCommitView.setEnabled(false);
                }
                iv_use_rules.setImageResource(useRulesSelect ? R.mipmap.icon_select : R.mipmap.icon_normal);
                break;
            case R.id.tv_login_forget:
                startActivity(PasswordForgetActivity.class);
                break;

            // The user label and the rules text both open the usage rules page in WebActivity
            // through the webUrl extra; privacy and the agreement text do the same for the privacy
            // page.
            case R.id.user:
            case R.id.tv_use_rules:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("webUrl", "http://community.example/html/sygz.html");
                startActivity(intent);
                break;

            case R.id.privacy:
            case R.id.tv_privacy_agreement:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("webUrl", "http://community.example/html/ysxy.html");
                startActivity(intent1);
                break;
        }
    }
}
