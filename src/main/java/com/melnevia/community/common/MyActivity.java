/*
 * Base class for screens. onCreate sets portrait orientation and, when getLayoutId() is positive,
 * sets the layout, binds views with ButterKnife and hooks up the TitleBar. It then calls
 * initView() and initData() and registers with the event bus last. Subclasses collect Rx
 * subscriptions in mDisposable, and onDestroy unregisters, disposes them and unbinds views before
 * calling super.
 */
package com.melnevia.community.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.community.other.EventBusManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 项目中 Activity 的基类：加载布局 getLayoutId()、绑定控件、连接标题栏 getTitleId()，再依次 initView()、initData()；
 * 有 @Subscribe 方法的界面自动注册 EventBus；销毁时释放 mDisposable 中的订阅
 */
public abstract class MyActivity extends AppCompatActivity implements OnTitleBarListener {

    /**
     * 子类的 Rx 订阅放在这里，界面销毁时统一释放
     */
    protected CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Null when getLayoutId() is 0 or negative, because binding happens only after a layout is
     * set; onDestroy checks for this.
     */
    private Unbinder mButterKnife;

    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOrientation();
        // A layout id of 0 skips the layout, binding and title bar, yet initView and initData
        // still run, so they must not touch views in that case.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            mButterKnife = ButterKnife.bind(this);
            initTitleBar();
        }
        initView();
        initData();
        // Registered last, after initData, so events arrive only once views and data are set up.
        EventBusManager.register(this);
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 布局中标题栏（TitleBar）的 id，没有则返回 0
     */
    protected abstract int getTitleId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 屏幕方向：默认竖屏（清单里已指定方向的不改动）；子类可覆写
     */
    protected void initOrientation() {
        // Only an unspecified orientation is changed, so an orientation set in the manifest, such
        // as landscape, stays in force.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 是否支持侧滑返回（供侧滑返回组件读取；默认支持）
     */
    public boolean isSupportSwipeBack() {
        return true;
    }

    private void initTitleBar() {
        if (getTitleId() > 0) {
            View view = findViewById(getTitleId());
            if (view instanceof TitleBar) {
                ((TitleBar) view).setOnTitleBarListener(this);
            }
        }
    }

    /**
     * 本界面的状态栏配置，设置完后调用 init() 生效
     */
    protected ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            // Created once and then reused, so settings made by a subclass accumulate on the same
            // builder until init() is called.
            mImmersionBar = ImmersionBar.with(this);
        }
        return mImmersionBar;
    }

    /**
     * 标题栏左边：关闭界面
     */
    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(Object object) {
        ToastUtils.show(String.valueOf(object));
    }

    /**
     * 打开另一个界面
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 打开另一个界面并关闭当前界面
     */
    public void startActivityFinish(Class<? extends Activity> clazz) {
        startActivity(clazz);
        finish();
    }

    /**
     * null 转为 ""
     */
    protected String getContent(String content) {
        return TextUtil.getContent(content);
    }

    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        // Once disposed, a CompositeDisposable immediately disposes anything added later, so
        // subscriptions started after this point are cancelled at once.
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mButterKnife != null) {
            // Unbinding clears the bound view fields, so the destroyed activity's views are no
            // longer held.
            mButterKnife.unbind();
            mButterKnife = null;
        }
        super.onDestroy();
    }
}
