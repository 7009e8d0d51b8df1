/*
 * Lets the user pick a city and returns it to the caller. initData loads the region tree and
 * flattens each province's children into city entries keyed by the first pinyin letter. It sorts
 * them and places them in mTotalCityList behind two placeholder rows. The search box drives
 * searchCity, which swaps the grouped list and letter bar for a flat list of matches. A click in
 * either list ends in showSetCityResult. A location event refreshes the location row, and
 * requestLocationPermissions starts the location service once both location permissions are held.
 */
package com.melnevia.community.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.icu.text.Transliterator;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.response.ResponseTransformer;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.AreaResult;
import com.melnevia.bean.CityEntity;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.config.AppCacheHelper;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.adapter.CityListAdapter;
import com.melnevia.community.ui.fragment.MainFragment;
import com.melnevia.widget.selectcity.LetterListView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 *  desc   : 选择城市（按拼音首字母分组的城市列表、定位城市、最近城市与搜索），
 *           选中后以结果码 200 和 extra "curLocationCity" 返回
 */
public final class SelectCityActivity extends MyActivity {

    /**
     * This request code is matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_LOCATION = 101;
    /**
     * Coarse and fine location are requested together, and the service starts only when both are
     * held.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @BindView(R.id.et_search_locate_content)
    EditText mEtSearchContent;
    @BindView(R.id.total_city_lv)
    ListView totalCityLv;
    @BindView(R.id.total_city_letters_lv)
    LetterListView lettersLv;
    @BindView(R.id.search_city_lv)
    ListView searchCityLv;
    @BindView(R.id.no_search_result_tv)
    TextView noSearchDataTv;
    @BindView(R.id.iv_select_city_delete)
    ImageView mIvSelectCityDelete;

    /** 第 0 项为定位行、第 1 项为最近城市行，其后为各城市 */
    private final List<CityEntity> mTotalCityList = new ArrayList<>();
    /**
     * Holds the current area only, so at most one entry; it is handed to the adapter for the
     * recent-city row.
     */
    private final List<CityEntity> mHotCityList = new ArrayList<>();
    /**
     * Matches are kept in the same order as the names in mSearchAdapter, so a clicked position
     * maps straight to a city.
     */
    private final List<CityEntity> mSearchCityList = new ArrayList<>();
    /**
     * Stays null until the region tree has loaded; the letter bar and the location event both
     * check for this.
     */
    private CityListAdapter mCityListAdapter;
    private ArrayAdapter<String> mSearchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_select_city_title;
    }

    @Override
    protected void initView() {

        totalCityLv.setOnItemClickListener((parent, view, position, id) -> {
            // 定位行和最近城市行由 CityListAdapter 自己处理点击
            if (position >= 2) {
                // The adapter is built on mTotalCityList itself, so a list position indexes it
                // directly.
                CityEntity city = mTotalCityList.get(position);
                showSetCityResult(city.getName(), city.getCityCode());
            }
        });

        lettersLv.setOnTouchingLetterChangedListener(letter -> {
            // A letter with no cities, or a touch before the data loads, gives null and leaves the
            // list where it is.
            Integer position = mCityListAdapter == null ? null : mCityListAdapter.getAlphaIndexer().get(letter);
            if (position != null) {
                totalCityLv.setSelection(position);
            }
        });

        mSearchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        searchCityLv.setAdapter(mSearchAdapter);
        searchCityLv.setOnItemClickListener((parent, view, position, id) -> {
            CityEntity city = mSearchCityList.get(position);
            showSetCityResult(city.getName(), city.getCityCode());
        });

        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchCity(s.toString().trim());
            }
        });
        // Runs once with an empty keyword, so the grouped list and letter bar show and the search
        // views and clear button start hidden.
        searchCity("");
    }

    @Override
    protected void initData() {
        Disposable disposable = NetWorkManager.getRequestCommunity().getRegionTrees()
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(provinceList -> {
                    // Cities are collected separately so they can be sorted before the
                    // placeholders go in front. The sort is stable, so cities sharing a letter
                    // keep the server's order, and "#" sorts ahead of "A".
                    List<CityEntity> cities = new ArrayList<>();
                    for (AreaResult province : provinceList) {
                        for (AreaResult.ChildrenBeanX city : province.getChildren()) {
                            // Only the second level of the tree becomes a city; province entries
                            // themselves are not listed.
                            cities.add(createCity(city.getRegionName(), getFirstLetter(city.getRegionName()), city.getRegionCode()));
                        }
                    }
                    // 同一首字母的城市须相邻，CityListAdapter 只在首字母变化处显示分组标题
                    Collections.sort(cities, (a, b) -> a.getKey().compareTo(b.getKey()));
                    // The list is rebuilt on each load. The placeholders are added after sorting,
                    // so they stay at positions 0 and 1 whatever their keys.
                    mTotalCityList.clear();
                    mTotalCityList.add(createCity("", "0", ""));
                    mTotalCityList.add(createCity("", "1", ""));
                    mTotalCityList.addAll(cities);
                    // 最近城市：当前使用的地区
                    mHotCityList.clear();
                    String currentArea = UserCaches.getInstance().getCurrentAreaName(this);
                    String currentAreaCode = UserCaches.getInstance().getCurrentAreaCode(this);
                    // Both the name and the code must be present, otherwise the recent row gets no
                    // entry.
                    if (!TextUtils.isEmpty(currentArea) && !TextUtils.isEmpty(currentAreaCode)) {
                        mHotCityList.add(createCity(currentArea, "1", currentAreaCode));
                    }
                    // A new adapter is built on each load, and it receives this activity along
                    // with both lists.
                    mCityListAdapter = new CityListAdapter(this, mTotalCityList, mHotCityList, this);
                    totalCityLv.setAdapter(mCityListAdapter);
                }, throwable -> toast(throwable.getMessage()));
        mDisposable.add(disposable);
    }

    /**
     * 城市名拼音的首字母（A-Z）；系统低于 Android 10 时没有汉字转拼音，统一归入 "#"
     */
    private static String getFirstLetter(String name) {
        // android.icu.text.Transliterator exists only from API 29, so on older systems every city
        // falls under "#" and the letter groups collapse into one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || TextUtils.isEmpty(name)) {
            return "#";
        }
        // The chain converts Han characters to pinyin using name readings, strips tone marks down
        // to plain ASCII, then uppercases. For example, a name read as Beijing becomes BEIJING and
        // yields "B".
        String pinyin = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Upper").transliterate(name);
        char letter = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        // Anything outside A to Z after transliteration, such as a digit or an unconverted
        // character, is grouped under "#".
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }

    private CityEntity createCity(String name, String key, String cityCode) {
        CityEntity city = new CityEntity();
        city.setName(name);
        city.setKey(key);
        city.setCityCode(cityCode);
        return city;
    }

    /**
     * 按名称过滤城市；关键字为空时显示完整列表
     */
    private void searchCity(String keyword) {
        // 清除图标和它旁边的文字（在同一个容器里）一起显示或隐藏
        int deleteVisibility = keyword.isEmpty() ? View.GONE : View.VISIBLE;
        mIvSelectCityDelete.setVisibility(deleteVisibility);
        ((View) mIvSelectCityDelete.getParent()).setVisibility(deleteVisibility);
        // An empty keyword restores the grouped view. The stale match list is left as it is, since
        // it is hidden.
        if (keyword.isEmpty()) {
            totalCityLv.setVisibility(View.VISIBLE);
            lettersLv.setVisibility(View.VISIBLE);
            searchCityLv.setVisibility(View.GONE);
            noSearchDataTv.setVisibility(View.GONE);
            return;
        }
        mSearchCityList.clear();
        List<String> names = new ArrayList<>();
        // The loop starts at 2 to skip the location and recent placeholder rows.
        for (int i = 2; i < mTotalCityList.size(); i++) {
            CityEntity city = mTotalCityList.get(i);
            // This is a plain substring match on the Chinese name, so typing one character finds
            // every city containing it; pinyin and letter keys are not searched.
            if (city.getName().contains(keyword)) {
                mSearchCityList.add(city);
                names.add(city.getName());
            }
        }
        mSearchAdapter.clear();
        mSearchAdapter.addAll(names);
        totalCityLv.setVisibility(View.GONE);
        lettersLv.setVisibility(View.GONE);
        // With no matches, only the empty-result text is shown.
        searchCityLv.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        noSearchDataTv.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_select_city_delete)
    public void onViewClicked(View view) {
        // Clearing the text fires afterTextChanged, which calls searchCity with an empty keyword
        // and so restores the full list.
        mEtSearchContent.setText("");
    }

    /**
     * 选中城市：返回结果并关闭
     */
    public void showSetCityResult(String city, String cityCode) {
        Intent intent = new Intent();
        // The extra key and result code are constants of MainFragment, so this screen and that
        // class share one definition.
        intent.putExtra(MainFragment.KEY_CUR_CITY, city);
        setResult(MainFragment.RESULT_CITY_CODE, intent);
        finish();
    }

    /**
     * 重新定位：有定位权限时启动定位服务，否则先申请权限
     */
    public void requestLocationPermissions() {
        // With both permissions already held, the service starts at once. Otherwise the system
        // dialog is shown and the answer arrives in onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, LOCATION_PERMISSIONS)) {
            AppCacheHelper.startLocationService(this);
        } else {
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This re-checks the permissions instead of reading grantResults, so the service starts
        // only if both are now held; a denial does nothing.
        if (requestCode == REQUEST_CODE_LOCATION && EasyPermissions.hasPermissions(this, LOCATION_PERMISSIONS)) {
            AppCacheHelper.startLocationService(this);
        }
    }

    /**
     * 定位结果（2001）：刷新定位行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PostEvent event) {
        // An event that arrives before the list has loaded is dropped, because there is no
        // location row yet. The city shown is read from UserCaches, not from the event.
        if (event.what == EventType.EVENT_RESULT_LOCATION && mCityListAdapter != null) {
            mCityListAdapter.setLocationCity(UserCaches.getInstance().getLocationArea());
            mCityListAdapter.notifyDataSetChanged();
        }
    }
}
