/*
 * Visitor-pass hub with entries for the random-code dialog, door-open records, the visit log and
 * visitor permissions. initView shows the visitor-permission section only when the user's cached
 * identity is above zero. All navigation runs through one click handler that switches on the view
 * id.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnevia.base.utils.UserCaches;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.ui.dialog.RandomCodeDialog;

/**
 *     desc   : 来访通行页面
 */
public final class VisitPassActivity extends MyActivity {
    private static final String TAG = "VisitPassActivity";

    @BindView(R.id.tv_product_random_code)
    TextView mTvProductRandomCode;
    @BindView(R.id.tv_visit_log)
    TextView mTvVisitLog;
    @BindView(R.id.ll_open_door)
    LinearLayout mLLOpenDoor;
    @BindView(R.id.ll_visitor_permission)
    LinearLayout ll_visitor_permission;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_pass;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // For example, identity 1 shows the section, while 0 or any negative value hides it.
        int userIdentity = UserCaches.getInstance().getUserIdentity(this);
        if (userIdentity<=0){
            ll_visitor_permission.setVisibility(View.GONE);
        }else{
            ll_visitor_permission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {


    }

    /**
     * The dialog is given a fixed number each time.
     */
    private void showProductRandomCodeDialog() {
        new RandomCodeDialog.Builder(VisitPassActivity.this)
                .setRandomNumber(31117)
                .show();
    }

    /**
     * tv_product_random_code shows the random code dialog. ll_open_door opens OpenDoorRecordActivity.
     */
    @OnClick({R.id.tv_product_random_code, R.id.tv_visit_log,R.id.ll_open_door,R.id.tv_visitor_permission})
    public void onViewClicked(View view) {
        // Each of the four bound ids has its own case; the random code opens a dialog, and the
        // others each start one screen.
        switch (view.getId()){
            case R.id.tv_product_random_code:
                showProductRandomCodeDialog();
                break;
            case R.id.ll_open_door:
                startActivity(OpenDoorRecordActivity.class);
                break;
            case R.id.tv_visit_log:
                startActivity(VisitLogActivity.class);
                break;
            case R.id.tv_visitor_permission:
                startActivity(VisitorPermissionActivity.class);
                break;
        }
    }
}
