/*
 * Lists the current user's houses page by page, filtered by search text and, once chosen in a city
 * bottom sheet, by province, city and area. Loading follows the refresh layout: refresh resets
 * pageIndex to 1, load-more uses the current value, and each success replaces or extends the
 * adapter data and advances pageIndex. A tap on a house whose clientStatus is not 1 only shows a
 * toast. Otherwise the activity either returns the item as the "bean" extra with RESULT_OK, when
 * started with the "type" extra set to "type", or posts EVENT_RESULT_GET_MY_FAMILY_INFO on the
 * event bus, and closes in both cases.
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
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.ProvinceListBean;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.adapter.SelectHouseAdapter;
import com.melnevia.community.widget.selectCity.SelectCityBottomSheetDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectHouseActivity extends MyActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<HouseMembers.HouseMemberInfo> mData = new ArrayList<>();
    private SelectHouseAdapter mAdapter;
    /**
     * Next page to request, from 1; reset by refresh and search, raised by one after each
     * successful load only.
     */
    private int pageIndex = 1;
    @BindView(R.id.tv_main_address)
    TextView mAddressView;
    /**
     * Filters filled by onEventBus; each is sent only when present with a non-empty region name.
     */
    ProvinceListBean provinceBean, cityBean, areaBean;
    private SelectCityBottomSheetDialog mSelectCityBottomSheetDialog;
    /**
     * Used both as the intent extra key and as the value it must hold for a tapped house to be
     * returned as a result.
     */
    public static final String FOR_RESULT = "type";
    private String stringExtra;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_house;
    }

    @Override
    protected int getTitleId() {
        return R.id.select_community;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectHouseAdapter(mData, 0);
        recyclerView.setAdapter(mAdapter);

        // The dialog is created once here and reused on every tap of the address label.
        mSelectCityBottomSheetDialog = SelectCityBottomSheetDialog.newInstance("select_house");
        updateShowAddressView(UserCaches.getInstance().getCurrentAreaName(this));
    }

    private void updateShowAddressView(String setCityName) {
        // An empty name shows the location-failed text; a non-empty one is written only when it
        // differs from the current label.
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

    @Override
    protected void initData() {
        refreshLayout.autoRefresh();
        // Read before any tap, since the click handler decides on it; null when the extra is
        // missing.
        stringExtra = getIntent().getStringExtra(FOR_RESULT);
        initListener();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(refresh -> {
            pageIndex = 1;
            getHouses();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> getHouses());

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only clientStatus 1 may be picked. Any other status shows a toast and keeps the
            // screen open; an item without a house takes the branch below.
            if (mData.get(position).getHouse() != null && mData.get(position).getHouse().getClientStatus() != 1) {
                toast("只有审核通过的房屋才可操作");
                return;
            }
            HouseMembers.HouseMemberInfo houseMemberInfo = (HouseMembers.HouseMemberInfo) adapter.getItem(position);
            // A result goes back only when the caller asked for one; opened without that extra,
            // even an approved house leads to the event branch.
            if (houseMemberInfo != null && houseMemberInfo.getHouse() != null && !TextUtils.isEmpty(stringExtra) && stringExtra.equals(FOR_RESULT)) {
                Intent intent = new Intent();
                intent.putExtra("bean", houseMemberInfo);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // No result is set on this path, so a caller waiting for one gets RESULT_CANCELED.
                EventBusManager.post(EventType.EVENT_RESULT_GET_MY_FAMILY_INFO, new PostEvent());
                finish();
            }

        });
    }

    /**
     * 获取房屋数据
     */
    private void getHouses() {
        // The cached user's id is sent with every page request.
        final UserInfoResult userInfoResult = UserCaches.getInstance().getUserInfo(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("userId", userInfoResult.getUserId());
        // Search text is trimmed and sent every time, empty when nothing is typed.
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
                .getHousePower(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(housesResultList -> {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Fewer than pageSize rows marks the end: 10 rows keep load-more on, 4
                        // rows finish with no more data.
                        if (housesResultList.size() >= 10) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    // Example: refresh sets pageIndex 1, the answer replaces the list and
                    // pageIndex becomes 2; a load-more then asks for page 2 and appends it.
                    if (pageIndex == 1) {
                        mAdapter.replaceData(housesResultList);
                    } else {
                        mAdapter.addData(housesResultList);
                    }
                    pageIndex++;
                    LogUtils.d("获取的所有的小区信息---成功", new Gson().toJson(housesResultList));
                }, throwable -> {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    LogUtils.e("获取的所有的小区信息---失败", new Gson().toJson(throwable));
                });
        mDisposable.add(disposable);
    }

    private void showBottomSheetDialogFragment() {
        mSelectCityBottomSheetDialog.show(getSupportFragmentManager(), "bottomSheetDialogFragment");
    }

    @OnClick({R.id.search, R.id.tv_main_address})
    public void setViewClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // Search starts again from page 1 so the filtered answer replaces the list.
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
                // Payload keys are PROVINCE_ID, CITY_ID and AREA_ID. Only the label changes here;
                // the list keeps its rows until the next refresh, search or load-more sends the
                // new filters.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) event.object;
                provinceBean = (ProvinceListBean) hashMap.get("PROVINCE_ID");
                cityBean = (ProvinceListBean) hashMap.get("CITY_ID");
                areaBean = (ProvinceListBean) hashMap.get("AREA_ID");
                Log.i("地址信息传递", new Gson().toJson(hashMap));
                mAddressView.setText(TextUtil.getContent(areaBean.getRegionName()));
                break;
        }
    }
}
