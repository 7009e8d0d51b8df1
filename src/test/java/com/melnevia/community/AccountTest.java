/*
 * Drives the account flows through the app's real screens. Each test opens activities with open(),
 * sets fields by id and clicks, then waits for a toast, a log line or the next started screen.
 * Network replies arrive on other threads and only surface once the main looper is idled. Some
 * results are cross-checked straight against the backend with post() and smsCode(). The last test
 * exercises ResponseTransformer alone, with no screen.
 */
package com.melnevia.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.network.exception.ApiException;
import com.example.network.response.Response;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.community.login.LoginModel;
import com.melnevia.community.ui.activity.HomeActivity;
import com.melnevia.community.ui.activity.LauncherActivity;
import com.melnevia.community.ui.activity.LoginActivity;
import com.melnevia.community.ui.activity.PasswordForgetActivity;
import com.melnevia.community.ui.activity.RegisterActivity;
import com.melnevia.community.ui.activity.WebActivity;

import io.reactivex.Observable;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.signin.SignInService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from their screens against the backend stand-in: login, auto-login, register, reset, web, SDK. */
public class AccountTest extends AppTest {

    /**
     * Runs after every test so an answer set by one test cannot leak into the next. A null answer
     * makes third-party login fail, which is the starting state
     * thirdPartyLoginErrorsUntilTheServiceAnswers relies on.
     */
    @After
    public void signInUnavailable() {
        SignInService.answerWith(null);
    }

    @Test
    public void loginOpensHome() throws Exception {
        // login() only clicks and does not wait, so nextScreen has to wait until an activity is
        // started.
        LoginActivity login = login("13800000000", "123456");
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
        // A successful login caches the user's info. The phone read back from UserCaches shows
        // that the session belongs to this account.
        assertEquals("13800000000", UserCaches.getInstance().getUserInfo(login).getUserPhone());
    }

    @Test
    public void loginFormShowsPhoneErrorAndServerMessage() throws Exception {
        // A ten-digit number is refused with the phone-format toast.
        login("1380000000", "123456");
        waitForToast(app().getString(R.string.common_phone_input_error));
        LoginActivity wrong = login("13800000000", "654321");
        waitForToast("账号或密码错误");
        // A refused login must start no screen. started() only peeks, so it is null here.
        assertNull(started(wrong));
        LoginActivity unticked = open(new Intent(app(), LoginActivity.class));
        // After one click on the rules icon of a fresh screen, the login button must be disabled.
        unticked.findViewById(R.id.iv_use_rules).performClick();
        assertFalse(unticked.findViewById(R.id.btn_login_commit).isEnabled());
    }

    @Test
    public void autoLoginOpensHomeOrFallsBackToLogin() throws Exception {
        // The same account passes with its correct password and falls back to the login screen
        // when the stored password is wrong.
        assertEquals(HomeActivity.class.getName(), launchWith("13800000001", "123456"));
        assertEquals(LoginActivity.class.getName(), launchWith("13800000001", "654321"));
    }

    @Test
    public void registeredAccountLogsInAndIsFoundByIdCard() throws Exception {
        // Random phone and card numbers keep repeated runs from colliding with an account that
        // already exists.
        String phone = newPhone();
        String card = newCard();
        RegisterActivity register = register(phone, "abc123", card);
        // Successful registration finishes the register screen.
        assertTrue(register.isFinishing());
        LoginActivity login = login(phone, "abc123");
        assertEquals(HomeActivity.class.getName(), nextScreen(login));
        // The new session's token authorizes a lookup by ID card, and the returned data must be
        // the account just registered.
        JsonObject found = post("getUserInfo", UserCaches.getInstance().getUserInfo(login).getToken(),
                "{\"userIdentityCard\":\"" + card + "\"}").getAsJsonObject("data");
        assertEquals(phone, found.get("userPhone").getAsString());
        // register() typed the name with a space on each side. The stored name must come back
        // without them, as the surname plus the card's last four characters (substring(14) of 18).
        assertEquals("赵" + card.substring(14), found.get("userName").getAsString());
    }

    @Test
    public void registerFormChecks() throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        ((ViewGroup) login.findViewById(R.id.tb_login_title)).getChildAt(2).performClick();
        RegisterActivity register = open(next(login));
        // Each step fills one more field and expects the next refusal. This traces the order of
        // the form's checks: empty phone, bad phone format (on the countdown), missing code, empty
        // password, missing name.
        click(register, R.id.btn_register_commit);
        waitForToast("请输入手机号码");
        type(register, R.id.et_register_phone, "12345");
        click(register, R.id.cv_register_countdown);
        waitForToast(app().getString(R.string.common_phone_input_error));
        type(register, R.id.et_register_phone, newPhone());
        click(register, R.id.btn_register_commit);
        waitForToast("请输入验证码");
        type(register, R.id.et_register_code, "123456");
        click(register, R.id.btn_register_commit);
        waitForToast("密码不能为空！");
        type(register, R.id.et_register_password, "123456");
        click(register, R.id.btn_register_commit);
        waitForToast("请输入姓名");
        // A second new number replaces the first, and the countdown click has a code sent to it
        // for real so the form can get past the code check.
        String phone = newPhone();
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.cv_register_countdown);
        waitForToast("验证码已发送");
        type(register, R.id.et_register_code, smsCode(phone));
        type(register, R.id.et_register_name, " 赵六 ");
        type(register, R.id.et_register_id_card, "511402198503122011");
        click(register, R.id.btn_register_commit);
        // This card number must be refused, even with a valid name and code.
        waitForToast("请输入正确的身份证号码");
        // The refused form must not have created the account. A direct login for the phone gets
        // the not-registered message.
        assertEquals("该手机号未注册", post("loginUser", null, "{\"loginname\":\"" + phone + "\",\"password\":\"x\"}")
                .get("message").getAsString());
    }

    @Test
    public void passwordResetThenNewPasswordLogsIn() throws Exception {
        // Registers through the normal flow first, so the account exists with the old password.
        String phone = newPhone();
        register(phone, "123456", newCard());
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        login.findViewById(R.id.tv_login_forget).performClick();
        PasswordForgetActivity reset = open(next(login));
        type(reset, R.id.et_password_forget_phone, phone);
        click(reset, R.id.cv_password_forget_countdown);
        waitForToast("验证码已发送");
        type(reset, R.id.et_password_reset_password, "654321");
        // The confirmation differs by one digit. Since no code is typed yet, the code toast comes
        // first; once a code is entered, the mismatch toast follows.
        type(reset, R.id.et_password_confirm_reset, "654320");
        click(reset, R.id.btn_password_forget_commit);
        waitForToast("请输入验证码");
        type(reset, R.id.et_password_forget_code, smsCode(phone));
        click(reset, R.id.btn_password_forget_commit);
        waitForToast(app().getString(R.string.password_reset_input_error));
        type(reset, R.id.et_password_confirm_reset, "654321");
        click(reset, R.id.btn_password_forget_commit);
        waitForToast("密码修改成功");
        // A successful reset closes its screen. Logging in with the new password must then reach
        // Home.
        assertTrue(reset.isFinishing());
        LoginActivity again = login(phone, "654321");
        assertEquals(HomeActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void webPageLoadsUrlAndDrivesProgress() throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        // The rules text opens WebActivity, which must load the rules page URL.
        login.findViewById(R.id.tv_use_rules).performClick();
        WebActivity web = open(next(login));
        WebView view = web.findViewById(R.id.wv_web_view);
        ProgressBar bar = web.findViewById(R.id.pb_web_progress);
        assertEquals("http://community.example/html/sygz.html", shadowOf(view).getLastLoadedUrl());
        // Progress is pushed by calling the WebChromeClient that the view holds. At 40 the bar
        // shows that value; at 100 it is hidden.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void thirdPartyLoginErrorsUntilTheServiceAnswers() throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        // With no answer set, the first icon's sign-in fails. After a name map is set, the second
        // icon succeeds and the toast carries that name.
        login.findViewById(R.id.iv_login_qq).performClick();
        waitForToast("第三方登录出错：第三方登录不可用");
        SignInService.answerWith(Collections.singletonMap("name", "小张"));
        login.findViewById(R.id.iv_login_wx).performClick();
        waitForToast("第三方登录成功：小张");
    }

    @Test
    public void videoSdkStartsAfterLoginAndReportsRefusal() throws Exception {
        // Logging in also initializes the video SDK, and success is only visible in the LoginModel
        // log tag.
        login("13800000000", "123456");
        waitFor(() -> logged("云眸SDK初始化成功"));
        assertTrue(CloudOpenSDK.getInstance().isInitSuccess());
        // Re-initializing with this token must turn isInitSuccess false and log the failure with
        // code 10001.
        LoginModel.initEzOpenSdk("refused-token");
        assertFalse(CloudOpenSDK.getInstance().isInitSuccess());
        waitFor(() -> logged("云眸SDK初始化失败:SDK初始化失败(10001)"));
    }

    @Test
    public void responseTransformerUnwrapsDataOrFailsWithServerMessage() {
        // For status 200, handleExcludeNullResult emits the data, or errors with "数据为空" when data
        // is null. handleIncludeNullResult emits one item even for null data. A 401 becomes an
        // ApiException carrying the status code and the server's message.
        Observable.just(response(200, "\"x\"")).compose(ResponseTransformer.handleExcludeNullResult()).test().assertValue("x");
        Observable.just(response(200, "null")).compose(ResponseTransformer.handleExcludeNullResult()).test()
                .assertError(e -> "数据为空".equals(e.getMessage()));
        Observable.just(response(200, "null")).compose(ResponseTransformer.handleIncludeNullResult()).test().assertValueCount(1);
        Observable.just(response(401, "null")).compose(ResponseTransformer.handleIncludeNullResult()).test()
                .assertError(e -> ((ApiException) e).getCode() == 401 && "服务器提示".equals(e.getMessage()));
    }

    /**
     * The data text is spliced in raw, so "\"x\"" parses to the string x and "null" to null. The
     * message field is always "服务器提示", which the 401 check expects.
     */
    private static Response<String> response(int status, String data) {
        return new Gson().fromJson("{\"statusCode\":" + status + ",\"message\":\"服务器提示\",\"data\":" + data + "}",
                new TypeToken<Response<String>>() { }.getType());
    }

    /**
     * Opens a fresh login screen on every call, so earlier screens' state does not matter. It
     * returns right after the click.
     */
    private static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login_commit).performClick();
        return login;
    }

    /** Saves the account as a past login did, starts the app and returns the screen the splash opens. */
    private static String launchWith(String account, String password) throws Exception {
        UserCaches.getInstance().setUserAccount(app(), account);
        UserCaches.getInstance().setUserPass(app(), password);
        // The package's launch intent must resolve to LauncherActivity, the cast type.
        LauncherActivity splash = open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        return nextScreen(splash);
    }

    /** Registers from the login screen's title-bar right, with the code the stand-in's SMS would carry. */
    private static RegisterActivity register(String phone, String password, String card) throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        ((ViewGroup) login.findViewById(R.id.tb_login_title)).getChildAt(2).performClick();
        RegisterActivity register = open(next(login));
        type(register, R.id.et_register_phone, phone);
        click(register, R.id.cv_register_countdown);
        waitForToast("验证码已发送");
        // The code is read from the server only after the sent toast, by which point it has been
        // issued for this phone.
        type(register, R.id.et_register_code, smsCode(phone));
        type(register, R.id.et_register_password, password);
        // The name is derived from the card's tail so that
        // registeredAccountLogsInAndIsFoundByIdCard can predict it.
        type(register, R.id.et_register_name, " 赵" + card.substring(14) + " ");
        type(register, R.id.et_register_id_card, card);
        click(register, R.id.btn_register_commit);
        waitForToast("注册成功");
        return register;
    }

    /** Takes the intent of the screen the activity started last (started() only peeks at it). */
    private static Intent next(Activity activity) {
        // Unlike started(), this removes the intent, so a second call does not return it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to start the next screen and takes its class name. */
    private static String nextScreen(Activity activity) {
        waitFor(() -> started(activity) != null);
        // The wait only peeks, so the intent is still there to be taken and its target class read.
        return next(activity).getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A click on a ButterKnife-bound view; the idle re-arms its click debouncer. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) {
        // Only the most recent toast is compared, so each step must wait for its own toast before
        // the next click.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean logged(String message) {
        // Matches the exact message among all entries logged under the LoginModel tag.
        return ShadowLog.getLogsForTag("LoginModel").stream().anyMatch(log -> message.equals(log.msg));
    }
}
