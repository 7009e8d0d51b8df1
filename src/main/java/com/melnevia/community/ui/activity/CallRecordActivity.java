/*
 * Shows the call records of the cached current house as a paged list with pull-to-refresh and
 * load-more. A refresh resets pageIndex to 1 and replaces the list, while load-more requests the
 * current pageIndex and appends. Each successful response moves pageIndex forward by one. A page
 * with fewer than 10 items turns on the layout's no-more-data state, and the adapter is built over
 * mData.
 */
package com.melnevia.community.ui.activity;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CallRecordResult;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.ui.adapter.CallRecordAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：通話記錄界面
 */
public final class CallRecordActivity extends MyActivity {
    public String TAG = "CallRecordActivity";
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CallRecordAdapter mAdapter;
    private List<CallRecordResult> mData = new ArrayList<>();
    /**
     * Holds the next page to request. It starts at 1 and goes up only on success, so a failed load
     * asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_record;
    }

    @Override
    protected int getTitleId() {
        return R.id.tv_call_record;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CallRecordAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            getData();
        });
        // Load-more does not touch pageIndex; it relies on the increment made after the previous
        // successful page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
    }

    @Override
    protected void initData() {

    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // The user id comes from the cached user info; communityId and houseNum come from the
        // cached current house.
        HousesResult housesResult = UserCaches.getInstance().getHousesResult();
        map.put("userId",UserCaches.getInstance().getUserInfo(this).getUserId());
        map.put("communityId",  housesResult.getCommunity().getCommunityId());
        map.put("houseNum",housesResult.getClientId());
        map.put("pageIndex",pageIndex);
        // The page size of 10 must match the < 10 check in the success handler.
        map.put("pageSize",10);

        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getCallHistorys(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())

                .subscribe(resultList -> {

                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // For example, a page of 7 items ends paging, while a page of exactly 10
                        // keeps load-more on; if the next page is then empty, it ends paging.
                        if(resultList.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                    // Page 1 replaces the list so a refresh drops old rows; later pages are
                    // appended.
                    if(pageIndex == 1) {
                        mAdapter.replaceData(resultList);
                    }else {
                        mAdapter.addData(resultList);
                    }
                    pageIndex++;
                    Log.i(TAG, new Gson().toJson(resultList));
                }, throwable -> {
                    // Both animations are stopped because it is unknown which gesture started this
                    // request; pageIndex is left unchanged.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    toast(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }
}
