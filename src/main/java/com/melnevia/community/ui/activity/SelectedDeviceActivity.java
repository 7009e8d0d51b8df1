/*
 * Lists the devices of the community in the cached house record, page by page, and opens a door
 * when a device is tapped. The community id is read once in initData and passed to every load;
 * refresh resets pageIndex to 1, load-more uses its current value, and each success replaces or
 * extends the adapter data. A tap sends the device id to the open-door call, which on a success
 * code shows a tip and closes the screen, and otherwise shows the server message.
 */
package com.melnevia.community.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.Response;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.DeviceResult;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.ui.adapter.SelectDeviceAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectedDeviceActivity extends MyActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<DeviceResult> mData = new ArrayList<>();
    private SelectDeviceAdapter mAdapter;
    /**
     * Next page to request, from 1; refresh resets it and only a successful load advances it.
     */
    private int pageIndex = 1;

    private static final String TAG = "SelectedDeviceActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selected_device;
    }

    @Override
    protected int getTitleId() {
        return R.id.select_device;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectDeviceAdapter(mData);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Set from the cached house's community before the listeners are installed; they read it each
     * time they fire.
     */
    private String communityId;

    @Override
    protected void initData() {
        refreshLayout.autoRefresh();
        // This chain needs a cached HousesResult that carries a community.
        HousesResult housesResult = UserCaches.getInstance().getHousesResult();
        CommunitysResult community = housesResult.getCommunity();
        communityId = community.getCommunityId();
        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refresh -> {
            pageIndex = 1;
            getCommunityDevice(communityId);
        });
        refreshLayout.setOnLoadMoreListener(refresh -> getCommunityDevice(communityId));

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped entry's id is the device id sent to openDoor.
            DeviceResult deviceResult = (DeviceResult) adapter.getItem(position);
            LogUtils.d(TAG, "deviceResult=" + new Gson().toJson(deviceResult));
            String id = deviceResult.getId();
            openDoor(id);
        });
    }

    /**
     * 获取小区设备列表
     */
    private void getCommunityDevice(String communityId) {
        // pageIndex asks for the page and decides whether the answer replaces or extends the list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("communityId", communityId);
        map.put("pageIndex", pageIndex);
        // Page size 10 matches the end-of-list check below.
        map.put("pageSize", 10);
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getCommunityDevice(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(deviceResultList -> {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Example: 10 devices keep load-more on; 6 devices finish loading with no
                        // more data.
                        if (deviceResultList.size() >= 10) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // Page 1 replaces the list, later pages append, and pageIndex then points to
                    // the following page.
                    if (pageIndex == 1) {
                        mAdapter.replaceData(deviceResultList);
                    } else {
                        mAdapter.addData(deviceResultList);
                    }
                    pageIndex++;
                }, throwable -> {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
        mDisposable.add(disposable);
    }


    /**
     * 开门
     *
     * @param deviceId 设备id
     */
    private void openDoor(String deviceId) {
        LogUtils.d(TAG, "deviceId = " + deviceId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        // The open-door request skips handleExcludeNullResult, so the subscriber gets the whole
        // response and checks its code and message itself.
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .openDoor(RequestTransformer.createMapToJsonBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(openDoorResult -> {
                    // A success code shows the success tip and closes; any other code shows the
                    // server's message and keeps the list open.
                    if (openDoorResult.getCode() == Response.SUCCESS) {
                        toast(getString(R.string.open_door_success_tip));
                        finish();
                    } else {
                        toast(openDoorResult.getMessage());
                    }
                }, throwable -> {
                    // A failed call is logged and shown, and the screen stays open.
                    LogUtils.e(TAG, "开门接口异常：error =" + throwable.getMessage());
                    toast(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }

}
