/*
 * Shows a full-screen splash and, within a few seconds, opens either the home screen or the login
 * screen. Two timers start in initData. After two seconds, saved credentials are sent to the login
 * service if both are present. After three seconds, the login page opens unless something has
 * already navigated. The loginSuccess flag, shared by the timer callbacks and the login response,
 * lets only the first outcome navigate. A successful login stores the returned user data,
 * registers a push alias and requests a device token.
 */
package com.melnevia.community.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.ezviz.stream.MD5Util;
import com.gyf.barlibrary.BarHide;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.community.BuildConfig;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.config.Constant;
import com.melnevia.community.login.LoginModel;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** 入口
 *
 */
public final class LauncherActivity extends MyActivity
        implements Animation.AnimationListener {
    private static final String TAG="LauncherActivity";
    /**
     * Duration in milliseconds for the icon scale and the name rotation; the other animations use
     * 2000 directly.
     */
    private static final int ANIM_TIME = 1000;

    @BindView(R.id.iv_launcher_bg)
    View mImageView;

    @BindView(R.id.iv_launcher_icon)
    View mIconView;

    @BindView(R.id.iv_launcher_name)
    View mTextView;
    /**
     * Set to true by whichever of the fallback timer, a login success or a login failure navigates
     * first; each checks it before acting, so only one of them starts an activity.
     */
    private boolean loginSuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Hides the status bar and makes the navigation bar transparent so the splash views fill
        // the screen.
        getStatusBarConfig().fullScreen(true).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).transparentNavigationBar().init();
    }

    /**
     * Holds both startup timers; disposing it in onDestroy stops a pending timer from navigating
     * away from an activity that is already destroyed.
     */
    private CompositeDisposable mDisposables ;
    @Override
    protected void initData() {
        mDisposables = new CompositeDisposable();

        // Fallback, observed on the UI thread so navigation happens there: if login has not
        // finished by 3 s, for example because the request is still pending, the login page opens
        // and a later success is ignored.
        Disposable timer =Observable.timer(3,TimeUnit.SECONDS )
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe((tick)-> {
                    if ( !loginSuccess) {
                        gotoLoginPage();
                        loginSuccess = true;
                    }

                });
        // Runs on the io scheduler without switching back, so the cached account and password are
        // read off the main thread; login's request chain then sets its own schedulers.
        Disposable loginTimer =Observable.timer(2,TimeUnit.SECONDS )
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe((tick)-> {
                    String account = UserCaches.getInstance().getUserAccount(this);
                    String pass = UserCaches.getInstance().getUserPass(this);
                    // With no saved account or no saved password, nothing is sent, and the 3 s
                    // fallback opens the login page.
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pass)) {
                        login(account,pass);
                    }
                });

        mDisposables.add(timer );
        mDisposables.add(loginTimer );
    }

    private void login(String account, String pass) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("loginname",account);
        // The service receives the MD5 hash of the stored password, not the password itself.
        params.put("password",MD5Util.getMD5String(pass));
        params.put("userOstype","0");
        Disposable disposable = NetWorkManager.getRequestCommunity().loginUser(RequestTransformer.createMapToJsonBody(params))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(data -> {
                    // A response that arrives after the 3 s fallback has fired finds the flag set
                    // and does nothing, so the user stays on the login page.
                    if (!loginSuccess) {
                        // Token, user info and credentials are cached before the home screen is
                        // started.
                        String token = data.getToken();
                        UserCaches.getInstance().setUserToken(this, token);
                        UserCaches.getInstance().setUserInfo(this, data);
                        UserCaches.getInstance().setUserAccount(this, account);
                        UserCaches.getInstance().setUserPass(this, pass);
                        startActivityFinish(HomeActivity.class);

                        // Each call takes a new sequence number from the shared counter; the alias
                        // is the user's phone number.
                        JPushInterface.setAlias(this, Constant.sSequenceId++, data.getUserPhone());
                        obtainDeviceToken();
                        loginSuccess = true;

                        if (BuildConfig.DEBUG) {
                            String regid = JPushInterface.getRegistrationID(this);
                            LogUtils.d(TAG, "JPushInterface 1 regid =" + regid);
                        }
                    }

                }, (e) -> {
                    // Any error reaching this callback falls back to the login page, unless the
                    // fallback timer has already done so.
                    if(!loginSuccess) {
                        gotoLoginPage();
                        loginSuccess=true;
                    }
                });
        mDisposable.add(disposable);
    }

    /**
     * 获取萤石设备 token
     */
    public void obtainDeviceToken(){
        // Requests a device access token and passes it to LoginModel.initEzOpenSdk; failures are
        // only logged, so the login already performed is unaffected.
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getDeviceTokenInfo()
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulersIo())
                .subscribe(data -> {
                    LogUtils.d(TAG,"deviceToken received");
                    LoginModel.initEzOpenSdk(data.getAccess_token());
                },throwable -> {
                    LogUtils.e(TAG,"getDeviceTokenInfo error " + throwable.getMessage());
                });
        mDisposable.add(disposable);
    }
    private void initStartAnim(){
        AlphaAnimation aa = new AlphaAnimation(0.4f,1.0f);
        aa.setDuration(2000);
        aa.setAnimationListener(this);
        mImageView.startAnimation(aa);

        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(0.0F,1.0F,0.0F,1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,Animation.RELATIVE_TO_SELF,0.5F);
        sa.setDuration(ANIM_TIME);
        animationSet.addAnimation(sa);
        RotateAnimation ra = new RotateAnimation(0.0F,720.0F, Animation.RELATIVE_TO_SELF, 0.5F,Animation.RELATIVE_TO_SELF,0.5F);
        ra.setDuration(2000);
        animationSet.addAnimation(ra);
        mIconView.startAnimation(animationSet);
        RotateAnimation ra2 = new RotateAnimation(180.0F,360.0F, Animation.RELATIVE_TO_SELF, 0.5F,Animation.RELATIVE_TO_SELF,0.5F);
        ra2.setDuration(ANIM_TIME);

        mTextView.startAnimation(ra2);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void initOrientation() {

    }

    /**
     * Reached from both the 3 s fallback and the login error path, each guarded by loginSuccess.
     */
    private void gotoLoginPage() {

        startActivityFinish(LoginActivity.class);

    }
}
