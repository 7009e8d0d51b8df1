/*
 * Shows a paged list of house members returned by the authorizations request, with pull-to-refresh
 * and load-more. initView binds the adapter to the shared mData list and starts an automatic
 * refresh, which the refresh listener set in initData handles. Each fetch sends userId, pageIndex
 * and a page size of 10, then clears or appends to mData and advances pageIndex. Tapping an item
 * child opens HouseMemberInfoActivity for that member, and a matching EventBus event reloads from
 * page one.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.adapter.EmpowerListAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class EmpowerListActivity extends MyActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String TAG = "MyMessageActivity";
    /**
     * Backs the adapter directly, so any change here needs notifyDataSetChanged to appear on
     * screen.
     */
    List<HouseMembers.HouseMemberInfo> mData = new ArrayList<>();
    private EmpowerListAdapter mAdapter;
    /**
     * One-based number of the next page to request; it advances only after a successful response.
     */
    private int pageIndex = 1;
    private Gson gson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empower_list;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EmpowerListAdapter(mData);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(refresh -> {
            // Resetting to 1 makes the response clear mData instead of appending to it.
            pageIndex = 1;
            getEmpowerList();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            // pageIndex is left as is here because the last successful fetch already advanced it.
            getEmpowerList();
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // The position indexes mData directly because the adapter was built over this same
            // list.
            HouseMembers.HouseMemberInfo houseMemberInfo = mData.get(position);
            Intent intent = new Intent(EmpowerListActivity.this, HouseMemberInfoActivity.class);
            intent.putExtra("bean", houseMemberInfo);
            intent.putExtra("type", "SHOW_UPDATE");
            intent.putExtra("show_empower", "show_empower");
            startActivity(intent);
        });
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_empower_title;
    }


    private void getEmpowerList() {
        UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        map.put("pageIndex", pageIndex);
        // Must stay equal to the 10 tested below, or the end-of-list check breaks.
        map.put("pageSize", 10);
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getAuthorizations(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(houseMemberInfoList -> {
                    LogUtils.i(TAG, "deviceToken " + gson.toJson(houseMemberInfoList));
                    // Checked before pageIndex++ below, so only the first page's response replaces
                    // the old rows.
                    if (pageIndex == 1) {
                        mData.clear();
                    }
                    // A short page marks the end, e.g. 7 rows disables load-more. A full last page
                    // of 10 leaves it on, and the next fetch returns 0 rows and then disables it.
                    if (houseMemberInfoList.size() < 10) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    pageIndex++;

                    mData.addAll(houseMemberInfoList);
                    mAdapter.notifyDataSetChanged();
                    // Both are finished because this method serves refresh and load-more alike.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }, throwable -> {
                    // pageIndex is not advanced on error, so the next attempt asks for the same
                    // page.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    LogUtils.i(TAG, "getDeviceTokenInfo error " + gson.toJson(throwable.getMessage()));

                });
        mDisposable.add(disposable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PostEvent event) {
        // Only this event type resets paging and reloads; all others are ignored.
        if (event.what == EventType.EVENT_RESULT_GET_HOUSE_PEOPLE) {
            pageIndex = 1;
            getEmpowerList();
        }
    }
}
