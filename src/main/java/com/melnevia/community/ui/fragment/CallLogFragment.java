/*
 * Shows a paged call-history list for the currently selected house, driven by a pull-to-refresh
 * layout. Refresh resets pageIndex to 1 and load-more keeps the current value. Both call getData,
 * which posts the user id, community id and house number with a page size of 10. A successful
 * reply replaces the list on page 1 or appends to it on later pages, then advances pageIndex.
 * Requests are collected in mDisposable, which initData creates and onDestroy disposes.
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
import com.melnevia.community.ui.adapter.CallLogAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 主页面-我的-通话记录
 */
public final class CallLogFragment extends MyLazyFragment<VisitLogActivity> {

    private static final String TAG = "CallLogFragment";

    public static CallLogFragment newInstance(int num) {
        CallLogFragment callFragment = new CallLogFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);

        callFragment.setArguments(args);
        return callFragment;
    }

    @BindView(R.id.rv_visit_log)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private List<CallRecordResult> mData = new ArrayList<>();

    private CallLogAdapter mAdapter;
    /**
     * Next page to request, 1-based. It is set to 1 on refresh and incremented after each
     * successful page, so after the first refresh it holds 2 and load-more asks for page 2.
     */
    private int pageIndex = 1;


    /**
     * Holds every request started by getData so onDestroy can cancel them together.
     */
    private CompositeDisposable mDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_log;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {

        mAdapter = new CallLogAdapter(getContext(), mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.autoRefresh();

        //刷新,加载
        refreshLayout.setOnRefreshListener(refresh -> {
            pageIndex = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> getData());
    }

    @Override
    protected void initData() {
        mDisposable = new CompositeDisposable();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        HousesResult housesResult = UserCaches.getInstance().getHousesResult();
        // All four values go into the request body. If any is missing, the spinners started by the
        // gesture are stopped here so the layout does not stay in its refreshing or loading state.
        if (housesResult == null ||
                TextUtils.isEmpty(housesResult.getClientId()) ||
                housesResult.getCommunity() == null ||
                TextUtils.isEmpty(housesResult.getCommunity().getCommunityId())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
          ToastManage.s(getContext(),"暂无房屋信息");
            return;
        }

        map.put("userId", UserCaches.getInstance().getUserInfo(getContext()).getUserId());
        map.put("communityId", housesResult.getCommunity().getCommunityId());
        map.put("houseNum", housesResult.getClientId());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getCallHistorys(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance()
                        .applySchedulers())
                .subscribe(resultList -> {
                            // unbind in CallLogFragment_ViewBinding sets refreshLayout to null, so
                            // a reply that arrives after that skips the layout calls.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // A full page of 10 means more rows may exist, so load-more stays
                                // on. A short page, such as 7 items, marks the list as complete
                                // and shows no-more-data.
                                if (resultList.size() >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            // Page 1 comes from a refresh, so the old rows are dropped before the
                            // new ones go in. Later pages are appended to the rows already shown.
                            if (pageIndex == 1) {
                                mData.clear();
                            }
                            mData.addAll(resultList);
                            mAdapter.notifyDataSetChanged();
                            ++pageIndex;
                            Log.i(TAG, new Gson().toJson(resultList));
                        },
                        throwable -> {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }

                            // A failure leaves mData and pageIndex unchanged, so the next
                            // load-more asks for the same page again.
                            toast(throwable.getMessage());
                        });

        mDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDisposable is only assigned in initData, so it is null if that never ran.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
