/*
 * Registration form for phone, code, password, name and ID card, backed by RegisterPresenter
 * through RegisterContract.View. The countdown button checks the phone and asks the presenter to
 * send a code. Commit checks each field in turn, stopping at the first failure, and passes the
 * values to commitRegisterInfo. The presenter reports back through four callbacks that show a
 * toast, reset the countdown, or close the screen.
 */
package com.melnevia.community.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnevia.bean.IdentifyCodeResult;
import com.melnevia.community.R;
import com.melnevia.community.helper.IDUtils;
import com.melnevia.community.helper.IdcardUtils;
import com.melnevia.community.mvp.MvpActivity;
import com.melnevia.community.register.RegisterContract;
import com.melnevia.community.register.RegisterPresenter;
import com.melnevia.widget.CountdownView;

/**
 *  desc   : 注册界面（手机号、验证码、密码、姓名、身份证号）
 */
public final class RegisterActivity extends MvpActivity<RegisterPresenter>
        implements RegisterContract.View {

    @BindView(R.id.et_register_phone)
    EditText mPhoneView;
    @BindView(R.id.et_register_code)
    EditText mCodeView;
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.et_register_password)
    EditText mPasswordView;
    @BindView(R.id.et_register_name)
    EditText mNameView;
    @BindView(R.id.et_register_id_card)
    EditText mIdCardView;

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_register_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.cv_register_countdown, R.id.btn_register_commit})
    public void onClick(View view) {
        // The phone is read once here and used by both branches.
        String phone = mPhoneView.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cv_register_countdown:
                if (!IDUtils.isMobile(phone)) {
                    // The countdown is stopped so the user can tap again after fixing the number.
                    mCountdownView.resetState();
                    toast(getString(R.string.common_phone_input_error));
                    return;
                }
                getPresenter().sendIdentifyCode(phone);
                break;
            case R.id.btn_register_commit:
                String code = mCodeView.getText().toString().trim();
                String password = mPasswordView.getText().toString().trim();
                String name = mNameView.getText().toString().trim();
                String idcard = mIdCardView.getText().toString().trim();
                // Checks run in form order and stop at the first failure. For example, an empty
                // phone with an empty code shows only the phone prompt.
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号码");
                    return;
                }
                // Empty input was already caught above, so this catches a number in the wrong
                // format.
                if (!IDUtils.isMobile(phone)) {
                    toast(getString(R.string.common_phone_input_error));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    toast("请输入验证码");
                    return;
                }
                // The password is only required to be non-empty, and there is no confirmation
                // field on this form.
                if (TextUtils.isEmpty(password)) {
                    toast("密码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    toast("请输入姓名");
                    return;
                }
                // The ID card must pass IdcardUtils.validateIdCard18.
                if (!IdcardUtils.validateIdCard18(idcard)) {
                    toast("请输入正确的身份证号码");
                    return;
                }
                // The presenter takes the arguments as phone, password, code, idcard, name, which
                // is not the order of the form.
                getPresenter().commitRegisterInfo(phone, password, code, idcard, name);
                break;
            default:
                break;
        }
    }

    @Override
    public void identifyCodeSendSuccess(IdentifyCodeResult result) {
        toast("验证码已发送");
    }

    @Override
    public void identifyCodeSendError(String msg) {
        // Resetting the countdown lets the user request a code again right away after a failure.
        mCountdownView.resetState();
        toast(msg);
    }

    @Override
    public void registerUserSuccess() {
        toast("注册成功");
        // Closing on success returns to whichever screen opened registration.
        finish();
    }

    @Override
    public void registerUserError(String msg) {
        // A failed registration only shows the message and leaves the form filled in for another
        // try.
        toast(msg);
    }
}
