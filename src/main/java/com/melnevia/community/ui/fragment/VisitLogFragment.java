/*
 * Shows a paged list of door-opening records for the house cached in UserCaches. initView binds
 * the adapter to mData and sets up pull-to-refresh and load-more, and both paths call getData.
 * getData builds a request from the cached house, the user id and pageIndex with a page size of
 * 10. A refresh puts the first page in place of the list, a load-more appends the next page, and
 * pageIndex advances after each success. Requests are added to mDisposable, which initData creates
 * and onDestroy disposes.
 */
package com.melnevia.community.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CallRecordResult;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.ui.activity.VisitLogActivity;
import com.melnevia.community.ui.adapter.VisitLogAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 访客记录
 **
 */
public final class VisitLogFragment extends MyLazyFragment<VisitLogActivity> {

    private static final String TAG = "VisitLogFragment";

    /**
     * Stores the given number in the arguments under "num"; nothing shown in this fragment reads
     * it back.
     */
    public static VisitLogFragment newInstance(int num) {
        VisitLogFragment visitFragment = new VisitLogFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        visitFragment.setArguments(args);
        return visitFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_log;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        initVisitRecycleView();
    }

    private VisitLogAdapter mAdapter;
    /**
     * The adapter holds this same list, so clearing or adding to it and then calling
     * notifyDataSetChanged is how the screen is updated.
     */
    private List<CallRecordResult> mData = new ArrayList<>();
    @BindView(R.id.rv_visit_log)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private void initVisitRecycleView() {
        mAdapter = new VisitLogAdapter(getContext(), mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // Refresh resets pageIndex to 1 before loading, while load-more keeps the current page
        // number.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refresh->{
            pageIndex = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(refresh->{
            getData();
        });
    }

    private CompositeDisposable mDisposable;
    @Override
    protected void initData() {
        // getData adds to this container, so it relies on initData having run first.
        mDisposable = new CompositeDisposable();
    }

    /**
     * The next page to request, starting at 1; a refresh sets it back to 1 and each successful
     * response adds one.
     */
    private int pageIndex = 1;
    private void getData(){
        HashMap<String, Object> map = new HashMap<>();
        HousesResult housesResult = UserCaches.getInstance().getHousesResult();
        // Without a cached house, client id, community or community id, no request is sent; both
        // indicators are stopped so the list does not stay in a loading state.
        if (housesResult == null || TextUtils.isEmpty(housesResult.getClientId())
                || housesResult.getCommunity() == null
                || TextUtils.isEmpty(housesResult.getCommunity().getCommunityId())){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastManage.s(getContext(),"暂无房屋信息");
            return;
        }
        map.put("userId",UserCaches.getInstance().getUserInfo(getContext()).getUserId());
        map.put("communityId", housesResult.getCommunity().getCommunityId());
        map.put("houseNum", housesResult.getClientId());
        map.put("pageIndex", pageIndex);
        // Must match the threshold of 10 used below to decide whether more pages exist.
        map.put("pageSize", 10);
        Disposable disposable = NetWorkManager.getRequestCommunity().getOpenDoorRecords(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().<List<CallRecordResult>>applySchedulers())
                .subscribe(result -> {
                    // refreshLayout is nulled when the bindings are cleared, so a late response
                    // skips the indicator updates.
                    if (refreshLayout != null){
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A full page of 10 or more keeps load-more enabled; fewer marks the end,
                        // for example a page of 7 records shows that there is no more data.
                        if (result.size() >= 10){
                            refreshLayout.setEnableLoadMore(true);
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // Page 1 replaces the list and later pages append to it; after a refresh that
                    // returns 10 records, pageIndex becomes 2 for the next load-more.
                    if (pageIndex == 1)mData.clear();
                    mData.addAll(result);
                    mAdapter.notifyDataSetChanged();
                    pageIndex++;
                    Log.i(TAG, new Gson().toJson(result));
                }, throwable -> {
                    // On failure pageIndex is left unchanged, so the next load-more asks for the
                    // same page again.
                    if (refreshLayout != null){
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    toast(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
