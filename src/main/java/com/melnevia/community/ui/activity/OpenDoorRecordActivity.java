/*
 * Shows door records for the cached house's community, ten per page, with pull-to-refresh and
 * load-more. Tapping a child view of a row, or the title's right button, opens UserQrCodeActivity.
 * getData needs a community id from UserCaches and stops early without one. pageIndex is reset to
 * 1 by a refresh and advanced after each successful page; page 1 replaces the adapter's data and
 * later pages append to it.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ToastManage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CallRecordResult;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.ui.adapter.OpenDoorRecordAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc:我的-开门记录
 */
public final class OpenDoorRecordActivity extends MyActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private String TAG = "OpenDoorRecordActivity";
    private List<CallRecordResult> mData = new ArrayList<>();
    private OpenDoorRecordAdapter mAdapter;
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_door_record;
    }

    @Override
    protected int getTitleId() {
        return R.id.tv_open_door;
    }

    @Override
    public void onRightClick(View v) {
        // The title's right button opens UserQrCodeActivity with no url extra, unlike a row click.
        Intent intent = new Intent(this, UserQrCodeActivity.class);
        startActivity(intent);
    }
    @Override
    protected void initView() {
        mAdapter = new OpenDoorRecordAdapter(mData, "VisitLogFragment");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(refresh -> {
            pageIndex = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            getData();
        });
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        HousesResult housesResult = UserCaches.getInstance().getHousesResult();
        // Without a house, a community or a non-empty community id there is nothing to query. The
        // spinners are stopped, a toast is shown and pageIndex is left unchanged.
        if (housesResult == null || housesResult.getCommunity() == null
                || TextUtils.isEmpty(housesResult.getCommunity().getCommunityId())){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastManage.s(this,"暂无房屋信息");
            return;
        }
        map.put("communityId", housesResult.getCommunity().getCommunityId());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getQrCode(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(resultList -> {

                    if (refreshLayout!=null){
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A page of 10 or more keeps load-more enabled, while a shorter page marks
                        // the end. For example, 6 rows on page 2 are appended and further loading
                        // stops.
                        if (resultList.size()>=10){
                            refreshLayout.setEnableLoadMore(true);
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }
                    // replaceData on page 1 drops the earlier rows, so a refresh does not
                    // duplicate them; addData appends later pages.
                    if (pageIndex == 1){
                        mAdapter.replaceData(resultList);
                    }else {
                        mAdapter.addData(resultList);
                    }
                    // Advanced only after a success, so the next load-more asks for the following
                    // page, while a failure leaves it in place for a retry.
                    pageIndex++;

                    Log.i(TAG, new Gson().toJson(resultList));
                }, throwable -> {
                    if (refreshLayout!=null){
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    // On failure the spinners stop and the error message is shown as a toast; the
                    // list is kept.
                    toast(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    @Override
    protected void initData() {

        // Reacts to clicks on child views of a row, not the row itself, and passes the row's QR
        // code url through TextUtil.getContent as the url extra.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CallRecordResult item = mAdapter.getItem(position);
            Intent it = new Intent(OpenDoorRecordActivity.this, UserQrCodeActivity.class);
            it.putExtra("url", TextUtil.getContent(item.getQrCodeUrl()));
            startActivity(it);
        });
    }


}
