/*
 * Shows a paged, searchable list of communities and hands the tapped one back to the caller as the
 * "bean" extra with RESULT_OK. The refresh layout drives loading: refresh resets pageIndex to 1
 * and calls getCommunitys, load-more calls it at the current page, and each success replaces or
 * extends the adapter's data and advances pageIndex. Tapping the address label opens a city bottom
 * sheet, and a matching EventBus event stores province, city and area beans that later requests
 * add as filters.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.ProvinceListBean;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.adapter.SelectCommunityAdapter;
import com.melnevia.community.widget.selectCity.SelectCityBottomSheetDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCommunityActivity extends MyActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<CommunitysResult> mData = new ArrayList<>();
    private SelectCommunityAdapter mAdapter;
    /**
     * Next page to request, counted from 1. Refresh and search put it back to 1; each successful
     * load adds one, and failures leave it as it was.
     */
    private int pageIndex = 1;
    @BindView(R.id.tv_main_address)
    TextView mAddressView;
    /**
     * Region filters set by onEventBus; while null or blank-named they are left out of the
     * request.
     */
    ProvinceListBean provinceBean, cityBean, areaBean;
    private SelectCityBottomSheetDialog mSelectCityBottomSheetDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_community;
    }

    @Override
    protected int getTitleId() {
        return R.id.select_community;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectCommunityAdapter(mData);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        refreshLayout.autoRefresh();
        initListener();

        // Built once and shown again on every tap of the address label.
        mSelectCityBottomSheetDialog = SelectCityBottomSheetDialog.newInstance("select_house");
        updateShowAddressView(UserCaches.getInstance().getCurrentAreaName(this));
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refresh -> {
            pageIndex = 1;
            getCommunitys();
        });
        // Load-more keeps pageIndex, which the last successful load already moved to the following
        // page.
        refreshLayout.setOnLoadMoreListener(refresh -> getCommunitys());

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommunitysResult communitysResult = (CommunitysResult) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("bean", communitysResult);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 获取默认小区列表列表
     */
    private void getCommunitys() {
        HashMap<String, Object> map = new HashMap<>();
        String areaCode = UserCaches.getInstance().getCurrentAreaCode(getApplicationContext());
        // With no cached area code the request falls back to a fixed region code.
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("regionCode", areaCode);
        } else {
            map.put("regionCode", "511402");
        }

        map.put("pageIndex", pageIndex);
        // Page size 10 must match the threshold checked in the success handler.
        map.put("pageSize", 10);
        // The trimmed search box text is always sent, as an empty string when nothing is typed.
        map.put("plotName", etSearch.getText().toString().trim());
        if (provinceBean != null && !TextUtils.isEmpty(provinceBean.getRegionName())) {
            map.put("province", provinceBean.getRegionName());
        }
        if (cityBean != null && !TextUtils.isEmpty(cityBean.getRegionName())) {
            map.put("city", cityBean.getRegionName());
        }
        if (areaBean != null && !TextUtils.isEmpty(areaBean.getRegionName())) {
            map.put("region", areaBean.getRegionName());
        }
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getCommunitys(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(communitysResultList -> {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A full page means more may follow: 10 rows enable load-more, while 7
                        // rows mark the end. When the last page holds exactly 10, one more request
                        // returns fewer and ends it.
                        if (communitysResultList.size() >= 10) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // pageIndex still holds the page just requested here. Example: refresh sets 1,
                    // the answer replaces the list and pageIndex becomes 2; the next load-more
                    // asks for page 2, appends it, and moves to 3.
                    if (pageIndex == 1) {
                        mAdapter.replaceData(communitysResultList);
                    } else {
                        mAdapter.addData(communitysResultList);
                    }
                    pageIndex++;
                    LogUtils.d("获取的所有的小区信息---失败", new Gson().toJson(communitysResultList));
                }, throwable -> {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    LogUtils.d("获取的所有的小区信息---失败", new Gson().toJson(throwable));
                });
        // The subscription is kept in mDisposable, inherited from MyActivity.
        mDisposable.add(disposable);
    }

    /**
     * 更新显示城市信息
     *
     * @param setCityName 设置显示的城市
     */
    private void updateShowAddressView(String setCityName) {
        // An empty name shows the location-failed text; otherwise the label is only written when
        // the name differs from what it already shows.
        if (TextUtils.isEmpty(setCityName)) {
            mAddressView.setText(getString(R.string.base_location_fail));
        } else {
            String currentCity = mAddressView.getText().toString();
            //当前获取城市与设置的城市不相等时才进行更新显示的城市
            if (!setCityName.equals(currentCity)) {
                mAddressView.setText(setCityName);
            }
        }
    }

    private void showBottomSheetDialogFragment() {
        mSelectCityBottomSheetDialog.show(getSupportFragmentManager(), "bottomSheetDialogFragment");
    }

    @OnClick({R.id.search, R.id.tv_main_address})
    public void setViewClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // Search restarts at page 1 so the answer replaces the list with filtered results.
                pageIndex = 1;
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_main_address:
                showBottomSheetDialogFragment();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PostEvent event) {
        switch (event.what) {
            case EventType.EVENT_TYPE_SELECT_CITY_FOR_HOUSE:
                // The payload is a HashMap keyed PROVINCE_ID, CITY_ID and AREA_ID; the area name
                // becomes the label. The list is not reloaded here, so the new filters apply from
                // the next refresh, search or load-more.
                HashMap<String, Object> hashMap= (HashMap<String, Object>) event.object;
                provinceBean = (ProvinceListBean) hashMap.get("PROVINCE_ID");
                cityBean= (ProvinceListBean) hashMap.get("CITY_ID");
                areaBean= (ProvinceListBean) hashMap.get("AREA_ID");
                Log.i("地址信息传递", new Gson().toJson(hashMap));
                mAddressView.setText(TextUtil.getContent(areaBean.getRegionName()));
                break;
        }
    }

}
