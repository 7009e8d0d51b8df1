/*
 * Hosts the home screen: a three-page ViewPager kept in step with a bottom navigation bar, plus a
 * house picker panel shown over it when the user belongs to more than one house. On start it
 * requests permissions and checks whether the app may still run. It then fetches region data,
 * which on success chains into fetching the user's houses. A house is stored in UserCaches and
 * EVENT_RESULT_GET_MY_FAMILY_INFO is posted once a house is chosen, either automatically when
 * exactly one usable house exists or by the submit button. Requests go into mDisposable; the exit
 * timer goes into mDisposables, which onDestroy disposes.
 */
package com.melnevia.community.ui.activity;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.melnevia.base.BaseFragmentAdapter;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.SPUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HouseMembers.HouseMemberInfo;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.config.AppCacheHelper;
import com.melnevia.community.helper.ActivityStackManager;
import com.melnevia.community.helper.DoubleClickHelper;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.adapter.SelectHouseAdapter;
import com.melnevia.community.ui.fragment.HouseFragment;
import com.melnevia.community.ui.fragment.MainFragment;
import com.melnevia.community.ui.fragment.MineFragment;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeActivity extends MyActivity
        implements ViewPager.OnPageChangeListener, BottomNavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "HomeActivity";
    @BindView(R.id.vp_home_pager)
    ViewPager                           mViewPager;
    @BindView(R.id.bv_home_navigation)
    BottomNavigationView                mBottomNavigationView;
    @BindView(R.id.ll_house_list)
    LinearLayout                        llHouseList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SelectHouseAdapter          mAdapter;
    /**
     * The same list instance is handed to mAdapter in initView, and item clicks and submit read
     * selection state from it by adapter position.
     */
    private List<HouseMemberInfo>       mData = new ArrayList<>();

    /**
     * Kept so onKeyDown can call onResume on the home page after the house picker is dismissed.
     */
    private MainFragment mainFragment;
    /**
     * Created in initData and holds only the delayed exit timer from onBackPressed; onDestroy
     * disposes it if it is still active.
     */
    private CompositeDisposable  mDisposables;
    /**
     * Also used by onKeyDown to pass key events to whichever page is current.
     */
    private BaseFragmentAdapter<MyLazyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        mViewPager.addOnPageChangeListener(this);

        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectHouseAdapter(mData, 1);
        recyclerView.setAdapter(mAdapter);
        // Requested on every initView call, before any data is loaded.
        requestAppPermission();


        // Runs in parallel with the region and house requests that initData starts.
        checkOutTime();

    }



    /**
     * 请求APP的权限
     */
    private static final int REQUEST_APP_PERMISSIONS = 200;

    /**
     * Closes this activity when the check reports isLoad() as false; on a failed request the empty
     * error handler keeps the screen open.
     */
    private void checkOutTime() {
        Disposable disposable = NetWorkManager.getRequestCheck()
                .check()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(checkUse -> {
                    if(!checkUse.isLoad()){
                        finish();
                    }
                },throwable -> {

                });

        mDisposable.add(disposable);

    }

    private void requestAppPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE
        };

        // The request code 200 identifies this batch of six permissions in the permissions result
        // callback.
        ActivityCompat.requestPermissions(this, perms, REQUEST_APP_PERMISSIONS);
    }


    /**
     * Sends the cached area code as regionCode only when it is non-empty, otherwise an empty map.
     * Success leads on to getHouses; failure skips the house fetch, but both paths post
     * EVENT_RESULT_GET_MY_FAMILY_INFO so listeners are not left waiting.
     */
    private void getAreaInfo() {
        HashMap<String,Object> map = new HashMap<>();
        String currentAreaCode = UserCaches.getInstance().getCurrentAreaCode(getApplicationContext());
        if (!TextUtils.isEmpty(currentAreaCode)) {
            map.put("regionCode", currentAreaCode);
        }

        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getregions(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleIncludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(areaResultList -> {
                    getHouses();
                    EventBusManager.post(EventType.EVENT_RESULT_GET_MY_FAMILY_INFO,new PostEvent());
                    Log.i(TAG, "----" + new Gson().toJson(areaResultList));
                }, throwable -> {
                    Log.i(TAG, "---==-" + new Gson().toJson(throwable));
                    EventBusManager.post(EventType.EVENT_RESULT_GET_MY_FAMILY_INFO,new PostEvent());
                });

        mDisposable.add(disposable);
    }

    /**
     * Uses the cached user's id to load every house the user is linked to, then decides whether
     * the picker panel is needed.
     */
    private void getHouses() {
        UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(this);
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getHousePower(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(houseMemberInfoList -> {
                    if(houseMemberInfoList.isEmpty()) {
                        // With no houses there is nothing to pick, so the panel stays hidden.
                        llHouseList.setVisibility(View.GONE);
                    }else if (houseMemberInfoList.size()!=1) {
                        llHouseList.setVisibility(View.VISIBLE);
                        // Preselects only the first house whose clientStatus is 1. For statuses
                        // [0, 1, 1] index 1 is marked and the loop stops, so at most one entry
                        // starts selected.
                        boolean isSelect = false;
                        for (int i = 0; i <  houseMemberInfoList.size(); i++) {
                            HouseMemberInfo houseMemberInfo = houseMemberInfoList.get(i);
                            if(houseMemberInfo.getHouse()!=null){
                                int clientStatus = houseMemberInfo.getHouse().getClientStatus();
                                if(clientStatus==1){
                                    isSelect = true;
                                    houseMemberInfo.setSelect(true);
                                    houseMemberInfoList.set(i,houseMemberInfo);
                                    break;
                                }
                            }
                        }
                        // With several houses but none at status 1 the panel is hidden again,
                        // although the list is still handed to the adapter.
                        if(isSelect){
                            llHouseList.setVisibility(View.VISIBLE);
                        }else {
                            llHouseList.setVisibility(View.GONE);
                        }
                        mAdapter.replaceData(houseMemberInfoList);
                    }else {
                        // Exactly one house needs no picker: if its status is 1 it is stored and
                        // announced at once, the same steps the submit button performs.
                        llHouseList.setVisibility(View.GONE);
                        HouseMemberInfo houseMemberInfo = houseMemberInfoList.get(0);
                        if(houseMemberInfo.getHouse()!=null){
                            HousesResult housesResult = houseMemberInfo.getHouse();
                            int clientStatus = housesResult.getClientStatus();
                            if(clientStatus==1){
                                UserCaches.getInstance().setHousesResult(housesResult);
                                AppCacheHelper.startGetHouseIdentityService(getApplicationContext());
                                EventBusManager.post(EventType.EVENT_RESULT_GET_MY_FAMILY_INFO,new PostEvent());
                            }
                        }
                    }
                    LogUtils.d("获取关于自己得所有房屋---成功",new Gson().toJson(houseMemberInfoList));
                }, throwable -> {
                    // On failure the panel is hidden so the user is not left facing an empty
                    // picker.
                    llHouseList.setVisibility(View.GONE);
                    LogUtils.d("获取关于自己得所有房屋---失败",new Gson().toJson(throwable));
                });

        mDisposable.add(disposable);
    }

    @Override
    protected void initData() {
        mDisposables = new CompositeDisposable();

        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mainFragment = MainFragment.newInstance();
        mPagerAdapter.addFragment(mainFragment);
        mPagerAdapter.addFragment(HouseFragment.newInstance());
        mPagerAdapter.addFragment(MineFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        // 限制页面数量
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());


        // Must run after the pager adapter is set, because its callbacks post events and change
        // views that the pages react to.
        getAreaInfo();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only houses with clientStatus 1 can be chosen; others, and an entry without a
                // house, show a toast and the previous selection stays.
                HousesResult house = mData.get(position).getHouse();
                int clientStatus = house == null ? 0 : house.getClientStatus();
                if(clientStatus!=1){
                    toast("房屋不可操作");
                    return;
                }
                // Stores the tapped house right away; the submit button later stores it again and
                // starts the identity service.
                UserCaches.getInstance().setHousesResult(mData.get(position).getHouse());
                // Clears every other flag so exactly one entry is selected, then redraws the whole
                // list.
                for (int i = 0; i < mData.size(); i++) {
                    HouseMemberInfo houseInfo = mData.get(i);
                    if(position==i){
                        houseInfo.setSelect(true);
                    }else {
                        houseInfo.setSelect(false);
                    }
                }
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Keeps the bottom bar in step when the page changes by swiping; positions 0, 1 and 2
        // match the three fragments added in initData.
        switch (position) {
            case 0:
                mBottomNavigationView.setSelectedItemId(R.id.menu_home);
                break;
            case 1:
                mBottomNavigationView.setSelectedItemId(R.id.home_found);
                break;
            case 2:
                mBottomNavigationView.setSelectedItemId(R.id.home_me);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

   @OnClick({R.id.bt_right_title,R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Acts on the first selected entry only. If that entry has no house the loop still
                // stops and the panel stays open.
                for (int i = 0; i < mData.size(); i++) {
                    HouseMemberInfo houseMemberInfo = mData.get(i);

                    boolean select =  houseMemberInfo.isSelect();
                    if(select){
                        if(houseMemberInfo.getHouse()!=null) {
                            HousesResult housesResult = houseMemberInfo.getHouse();
                            housesResult.getCommunity();
                            UserCaches.getInstance().setHousesResult(housesResult);
                            AppCacheHelper.startGetHouseIdentityService(getApplicationContext());
                            EventBusManager.post(EventType.EVENT_RESULT_GET_MY_FAMILY_INFO,new PostEvent());
                            llHouseList.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                // Scrolls smoothly only between neighbouring pages; going from page 2 to page 0
                // jumps without animation.
                mViewPager.setCurrentItem(0, mViewPager.getCurrentItem() == 1);
                break;
            case R.id.home_found:
                // Page 1 neighbours both other pages, so moving to it animates from either.
                mViewPager.setCurrentItem(1, mViewPager.getCurrentItem() == 0 || mViewPager.getCurrentItem() == 2);
                break;
            case R.id.home_me:
                mViewPager.setCurrentItem(2, mViewPager.getCurrentItem() == 1);
                break;
            default:
                // Unknown menu ids return false, so the bar does not mark them as selected.
                return false;
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d(TAG, "call onKeyDown()");

        // Any key press while the picker is open closes it, resets the user identity to default
        // and refreshes the home page, consuming the event.
        if(llHouseList.getVisibility() == View.VISIBLE) {
            llHouseList.setVisibility(View.GONE);
            UserCaches.getInstance().setUserIdentity(this, UserCaches.USER_IDENTITY_DEFAULT);
            mainFragment.onResume();
            return true;
        } else if (mPagerAdapter.getCurrentFragment().onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs on the main thread because getAreaInfo leads to view changes in getHouses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PostEvent event) {
        switch (event.what) {
            case EventType.EVENT_UPDATE_CITY_IS_OPEN:
                Log.i("更新数据", "---------------");
                // Reloads regions, and through them houses, when the city state changes.
                getAreaInfo();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the exit hint; a second press counted as a double click by
        // DoubleClickHelper sends the task to the back and exits.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 移动到上一个任务栈
            moveTaskToBack(false);
            // 销毁掉所有的界面
            mDisposables.add(Flowable.timer(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    ActivityStackManager.getInstance().finishAllActivities();
                    // 销毁进程（注意：调用此 API 可能导致当前 Activity onDestroy 方法无法正常回调）
                    System.exit(0);
                }
            }));
        } else {
            toast(getResources().getString(R.string.home_exit_hint));
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners and the adapter are detached before super.onDestroy so the pager and bar hold
        // no reference back to this activity.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.setAdapter(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // 不使用侧滑功能
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing expire time reads as 0, so any current time counts as expired and the check
        // runs.
        long expireTime = SPUtils.getLong(getApplicationContext(), "TOKEN_EXPIRE_TIME", 0);
        // 检查TOKEN是否过期
        if (System.currentTimeMillis() >= expireTime) {
            checkTokenExpireTime();
        }
    }

    private void checkTokenExpireTime() {
    }
}
