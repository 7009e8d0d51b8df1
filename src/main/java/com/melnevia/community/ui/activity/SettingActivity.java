/*
 * Settings screen that turns taps on a column of setting bars into actions: opening the about page
 * and three web pages, flipping the password-free-login switch, clearing caches, showing an update
 * dialog and logging out. The base activity takes its layout and title bar from getLayoutId and
 * getTitleId. initView then attaches the switch listener, and initData fills the cache row with
 * the current total cache size. Row clicks reach one ButterKnife handler that switches on the view
 * id, and switch changes come back through onCheckedChanged.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.melnevia.base.utils.UserCaches;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.config.Constant;
import com.melnevia.community.helper.ActivityStackManager;
import com.melnevia.community.helper.CacheDataManager;
import com.melnevia.community.helper.SystemUtils;
import com.melnevia.community.ui.dialog.UpdateDialog;
import com.melnevia.image.ImageLoader;
import com.melnevia.widget.SettingBar;
import com.melnevia.widget.SwitchButton;

/**
 *    desc   : 设置界面
 */
public final class SettingActivity extends MyActivity implements SwitchButton.OnCheckedChangeListener{

    /**
     * Switch inside the password-free-login row; each flip, whether by hand or through a tap on
     * the row, is reported to onCheckedChanged.
     */
    @BindView(R.id.sb_setting_switch)
    SwitchButton mAutoSwitchView;
    @BindView(R.id.sb_setting_auto)
    SettingBar mAutoLoginView;  //免密登录
    @BindView(R.id.sb_setting_cache)
    SettingBar mCleanCacheView;  // 清除缓存

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_setting_title;
    }

    @Override
    protected void initView() {
        mAutoSwitchView.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        mCleanCacheView.setRightText(CacheDataManager.getTotalCacheSize(this));
    }

    /**
     * Every listed id is routed here; sb_setting_version has no case of its own, so it falls to
     * default and a click on it does nothing.
     */
    @OnClick({R.id.sb_setting_version, R.id.sb_setting_update, R.id.sb_setting_about, R.id.sb_setting_auto,
             R.id.sb_setting_exit,R.id.sb_setting_cache,R.id.sb_setting_agreement,
            R.id.sb_setting_use,R.id.sb_setting_exemption})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sb_setting_update:
                // The update dialog appears only while the installed version code is below 20; at
                // 20 or above the click has no effect.
                if (20 > SystemUtils.getAppVersionCode(SettingActivity.this)){
                    showUpdatedialog();
                }
                break;
            case R.id.sb_setting_about: //关于
                startActivity(AboutActivity.class);
                break;
            case R.id.sb_setting_auto: //免密登录
                // The row does not change the setting itself; it flips the switch, so the change
                // reaches onCheckedChanged just like a direct toggle.
                mAutoSwitchView.setChecked(!mAutoSwitchView.isChecked());
                break;
            case R.id.sb_setting_cache: //清理缓存
                // The image loader's cache goes first, then the app caches, and the size is read
                // again afterwards so the row shows what is left instead of the old figure.
                ImageLoader.clear(this);
                CacheDataManager.clearAllCache(SettingActivity.this);
                mCleanCacheView.setRightText(CacheDataManager.getTotalCacheSize(this));
                break;
            case R.id.sb_setting_exit: //退出登录
                // Order matters: the stored account is cleared before the login screen starts,
                // every other activity but LoginActivity is then finished, and the push alias is
                // deleted with the shared sequence counter, which is post-incremented so the next
                // call uses a new id.
                UserCaches.getInstance().clearAccount(getApplicationContext());
                startActivity(LoginActivity.class);
                ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
                JPushInterface.deleteAlias(this, Constant.sSequenceId++);
                break;
            case R.id.sb_setting_agreement: //《隐私协议》
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("webUrl","http://backend.example/html/ysxy.html");
                startActivity(intent);
                break;
            case R.id.sb_setting_exemption: //免责声明
                Intent ii = new Intent(this, WebActivity.class);
                ii.putExtra("webUrl","http://backend.example/html/mzsm.html");
                startActivity(ii);
                break;
            case R.id.sb_setting_use: //《使用规则》
                Intent intentt = new Intent(this, WebActivity.class);
                intentt.putExtra("webUrl","http://backend.example/html/sygz.html");
                startActivity(intentt);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an optional (not forced) update dialog whose version, size and log text are fixed
     * strings.
     */
    private void showUpdatedialog() {
        new UpdateDialog.Builder(SettingActivity.this)
                .setVersionName("v 2.0")
                .setFileSize("10 M")
                .setForceUpdate(false)
                .setUpdateLog("到底更新了啥？")
                .setDownloadUrl("")
                .show();
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        // Only shows the new checked state as a toast; nothing here stores it.
        toast(isChecked);
    }
}
