/*
 * Lists the user's houses in a paged pull-to-refresh list and lets the user pick the current one.
 * getHouses requests a page of 10 through getHousePower and marks the entry whose client id
 * matches the house stored in UserCaches. It then replaces or appends the adapter's data depending
 * on pageIndex. Tapping a usable house stores it in UserCaches, starts the house-identity service
 * and calls refresh, which re-marks the selection across mData and posts
 * EVENT_RESULT_GET_MY_FAMILY_INFO; onResume runs the same marking without posting. An
 * EVENT_RESULT_GET_MY_ALL_HOUSE event reloads from page 1, and onDestroy disposes pending
 * requests.
 */
package com.melnevia.community.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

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
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.config.AppCacheHelper;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.activity.HomeActivity;
import com.melnevia.community.ui.activity.UserQrCodeActivity;
import com.melnevia.community.ui.adapter.HouseAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  房屋页面
 */
public final class HouseFragment extends MyLazyFragment<HomeActivity> {

    private static final String TAG = "HouseFragment";

    public static HouseFragment newInstance() {
        return new HouseFragment();
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list passed to HouseAdapter at construction; refresh() reads it and updates it by
     * index.
     */
    private List<HouseMembers.HouseMemberInfo> mData = new ArrayList<>();

    private HouseAdapter mAdapter;
    /**
     * Next page to request. A value of 1 means the next reply replaces the list, and higher values
     * append to it.
     */
    private int pageIndex = 1;
    private CompositeDisposable mDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_house_title;
    }

    @Override
    protected void initView() {
        // Created before the first refresh is requested, since every getHouses call adds its
        // request to it.
        mDisposable = new CompositeDisposable();
        initRecycleView();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        initListener();
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HouseAdapter(mData);
        recyclerView.setAdapter(mAdapter);
    }


    private void initListener() {

        //刷新,加载
        refreshLayout.setOnRefreshListener(refresh -> {
            pageIndex = 1;
            getHouses();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> getHouses());

        // A click on the create_qrcode child opens the QR-code screen. Any other child id treats
        // the row as a house selection.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.create_qrcode) {
                Intent intent = new Intent(getContext(), UserQrCodeActivity.class);
                startActivity(intent);
            } else {
                // Only a clientStatus of 1 allows selecting. Any other value shows a toast and
                // leaves the stored house unchanged.
                if (mData.get(position).getHouse().getClientStatus()!=1){
                    toast("房屋不可操作");
                    return;
                }
                // The chosen house becomes the current house that CallLogFragment and
                // FamilyFragment read back through getHousesResult.
                UserCaches.getInstance().setHousesResult(mData.get(position).getHouse());
                AppCacheHelper.startGetHouseIdentityService(getContext());
                refresh("click");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is assigned in initRecycleView, so this check keeps refresh from running before
        // the list is set up.
        if (mData != null && mAdapter != null) {
            refresh("");
        }

    }

    /**
     * Sets the select flag on each row whose client id equals the stored house's, clears it on
     * every other comparable row, then redraws. A non-empty click argument also posts
     * EVENT_RESULT_GET_MY_FAMILY_INFO for each match; onResume passes "", so resuming only updates
     * the marks.
     */
    private void refresh(String click) {
        HousesResult housesResult = UserCaches.getInstance().getHousesResult();
        if (housesResult == null) return;
        for (int i = 0; i < mData.size(); i++) {
            HouseMembers.HouseMemberInfo houseMemberInfo = mData.get(i);
            // Rows with no house or an empty client id cannot be compared, so their flag is left
            // as it was.
            if (houseMemberInfo.getHouse() == null ||
                    TextUtils.isEmpty(houseMemberInfo.getHouse().getClientId())) {
                continue;
            }
            String clientId = houseMemberInfo.getHouse().getClientId();
            if (clientId.equals(housesResult.getClientId())) {
                houseMemberInfo.setSelect(true);
                mData.set(i, houseMemberInfo);
                if (!TextUtils.isEmpty(click)) {
                    EventBusManager.post(EventType.EVENT_RESULT_GET_MY_FAMILY_INFO, new PostEvent());
                }
            } else {
                houseMemberInfo.setSelect(false);
                mData.set(i, houseMemberInfo);
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 获取我的房屋信息
     */
    private void getHouses() {
        UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(getContext());
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("userId", userInfo.getUserId());
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getHousePower(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance()
                        .applySchedulers())
                .subscribe(housesResultList -> {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                // 10 or more rows keep load-more enabled. Fewer, such as 4, mark
                                // the list as having no more data.
                                if (housesResultList.size() >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            HousesResult housesResult = UserCaches.getInstance().getHousesResult();
                            // The incoming page is marked before it reaches the adapter, so
                            // freshly loaded rows already show the current house. Only matches are
                            // set true, and other rows keep the flag they arrived with. Both the
                            // stored house and each row's house need a community and a client id
                            // to be compared.
                            if (housesResult != null && housesResult.getCommunity() != null && !TextUtils.isEmpty(housesResult.getClientId())) {
                                for (int i = 0; i < housesResultList.size(); i++) {
                                    HouseMembers.HouseMemberInfo houseMemberInfo = housesResultList.get(i);
                                    if (houseMemberInfo == null || houseMemberInfo.getHouse() == null || houseMemberInfo.getHouse().getCommunity() == null ||
                                            TextUtils.isEmpty(houseMemberInfo.getHouse().getClientId()))
                                        continue;
                                    String clientId = houseMemberInfo.getHouse().getClientId();
                                    if (clientId.equals(housesResult.getClientId())) {
                                        houseMemberInfo.setSelect(true);
                                        housesResultList.set(i, houseMemberInfo);
                                    }
                                }
                            }

                            // replaceData on page 1 drops the previous rows. Later pages append,
                            // so page 2 adds rows 11 to 20 after the first ten.
                            if (pageIndex == 1) {
                                mAdapter.replaceData(housesResultList);
                            } else {
                                mAdapter.addData(housesResultList);
                            }
                            // Advanced only on success, so a failed load-more asks for the same
                            // page again.
                            ++pageIndex;
                            LogUtils.i("获取的所有的小区信息---成功",new Gson().toJson(housesResultList));
                        },
                        throwable -> {
                            // The reply can arrive after the view is gone, so the layout is
                            // touched only while the field is still set.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                            LogUtils.e("获取的所有的小区信息---失败",new Gson().toJson(throwable));
                        });

        mDisposable.add(disposable);
    }


    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting for this screen.
        return !super.isStatusBarEnabled();
    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PostEvent event) {
        // Events with any other what value are ignored. This one restarts from page 1, so the
        // reply replaces the whole list.
        if (event.what == EventType.EVENT_RESULT_GET_MY_ALL_HOUSE) {
            pageIndex = 1;
            getHouses();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight so no callback runs after the fragment is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
