/*
 * Shows the app name and the installed version. Its views are bound through ButterKnife and filled
 * in initData, and initView has nothing to set up.
 */
package com.melnevia.community.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.helper.SystemUtils;

/**
 *  desc   : 关于（应用名称与版本）
 */
public final class AboutActivity extends MyActivity {

    @BindView(R.id.tv_about_name)
    TextView mNameView;
    @BindView(R.id.tv_about_version)
    TextView mVersionView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_about_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mNameView.setText(R.string.app_name);
        // A "v " prefix is added, so version name 2.1.0 is shown as v 2.1.0.
        mVersionView.setText("v " + SystemUtils.getAppVersionName(this));
    }
}
