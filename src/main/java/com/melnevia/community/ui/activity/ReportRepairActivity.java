/*
 * Submits a repair report for the house cached in UserCaches. The commit button handler checks the
 * typed text and the cached house, then sends a two-key map as a JSON body. On the reply it shows
 * the server message, and it closes the screen only on success. The view and data hooks are empty,
 * and the two getters supply the layout and toolbar ids.
 */
package com.melnevia.community.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.Response;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 *  desc   : 报修（为当前房屋提交报修描述）
 */
public final class ReportRepairActivity extends MyActivity {

    @BindView(R.id.et_report_repair_content)
    EditText mContentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_repair;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_report_repair_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_report_repair_commit)
    public void onViewClicked(View view) {
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected
        // with a toast.
        String content = mContentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("请输入报修内容");
            return;
        }
        // Without a cached house there is no id to send, so the request is never built.
        HousesResult house = UserCaches.getInstance().getHousesResult();
        if (house == null) {
            toast("暂无房屋信息");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("houseId", house.getClientId());
        Disposable disposable = NetWorkManager.getRequestCommunity().reportRepair(RequestTransformer.createMapToJsonBody(params))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    // The server message is shown on every reply, success or not. Only a status
                    // equal to Response.SUCCESS closes the screen, so a rejected report leaves the
                    // typed text in place for another try.
                    toast(result.getMessage());
                    if (Response.SUCCESS == result.getStatusCode()) {
                        finish();
                    }
                }, throwable -> toast("操作失败"));
        // The subscription goes into the activity's mDisposable container rather than being
        // discarded.
        mDisposable.add(disposable);
    }
}
