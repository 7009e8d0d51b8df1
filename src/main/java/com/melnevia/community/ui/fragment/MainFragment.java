/*
 * Drives the home screen: a main-menu grid, a banner carousel, a paged strip of household members
 * and a list of houses, filled from the user and house cached in UserCaches and from network
 * calls. initView binds the adapters to the lists houseMemberInfoList and houseData, and the
 * request callbacks clear and refill those same lists in place before notifying, so the adapters
 * always read current contents. mDisposable is created in initData and every request adds its
 * subscription to it, so requests need initData to have run first. Member and house reloads are
 * started by EventBus posts handled on the main thread. onDestroy disposes pending requests and
 * closes the shared wait dialog.
 */
package com.melnevia.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.lzj.gallery.library.views.BannerViewPager;
import com.melnevia.base.BaseDialog;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.MainAccessBean;
import com.melnevia.bean.ProvinceListBean;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.config.AppCacheHelper;
import com.melnevia.community.helper.DataUtils;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.test.TestUtils;
import com.melnevia.community.ui.activity.AddMemberActivity;
import com.melnevia.community.ui.activity.AdvertActivity;
import com.melnevia.community.ui.activity.HomeActivity;
import com.melnevia.community.ui.activity.HouseMemberInfoActivity;
import com.melnevia.community.ui.activity.MyCarActivity;
import com.melnevia.community.ui.activity.PermissionManagerActivity;
import com.melnevia.community.ui.activity.ScanActivity;
import com.melnevia.community.ui.activity.SelectHouseActivity;
import com.melnevia.community.ui.activity.VisitPassActivity;
import com.melnevia.community.ui.activity.WebActivity;
import com.melnevia.community.ui.adapter.FamilyHouseAdapter;
import com.melnevia.community.ui.adapter.FamilyMemberAdapter;
import com.melnevia.community.ui.adapter.MainItemAdapter;
import com.melnevia.community.widget.XCollapsingToolbarLayout;
import com.melnevia.community.widget.selectCity.SelectCityBottomSheetDialog;
import com.melnevia.dialog.WaitDialog;
import com.melnevia.widget.decoration.SpacesItemDecoration;
import com.melnevia.widget.layoutManager.PagerGridLayoutManager;
import com.melnevia.widget.layoutManager.PagerGridSnapHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public final class MainFragment extends MyLazyFragment<HomeActivity> implements
        XCollapsingToolbarLayout.OnScrimsListener, BannerViewPager.OnClickBannerListener {
    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private final static String TAG = "MainFragment";

    /**
     * Extra key that onActivityResult reads from the returned Intent to get the city name to show.
     */
    public static final String KEY_CUR_CITY = "curLocationCity";
    /**
     * Page width of the member pager (one row of three) and the count above which the right arrow
     * is shown.
     */
    private static final int ROW = 3;
    public static final int REQUEST_CITY_CODE = 100;
    public static final int ACCESS_LOCATION_CODE = 200;
    /**
     * Same value as ACCESS_LOCATION_CODE; onActivityResult compares only the result code against
     * it, not the request code.
     */
    public static final int RESULT_CITY_CODE = 200;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @BindView(R.id.tv_main_address)
    TextView mAddressView;

    @BindView(R.id.tv_main_search)
    TextView mSearchView;

    @BindView(R.id.iv_main_scan)
    ImageView mScanView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.vp_main_banner)
    BannerViewPager mBannerViewPager;

    @BindView(R.id.tb_main_title_bar)
    TitleBar mTitleBar;

    /**
     * Header title that setHomeAddress fills with the cached house address, or 我家 when no house is
     * cached.
     */
    @BindView(R.id.b_title)
    TextView b_title;

    @BindView(R.id.rv_family_member)
    RecyclerView mRvFamilyMember;

    @BindView(R.id.rv_house_member)
    RecyclerView mRvHouseMember;

    @BindView(R.id.tv_member_num)
    TextView tvMemberNum;

    @BindView(R.id.tv_house_num)
    TextView tvHouseNum;

    /**
     * Left and right paging arrows for the member strip; their visibility is set by the page
     * listener, the member callbacks and the logout branch.
     */
    @BindView(R.id.to_left)
    ImageView to_left;

    @BindView(R.id.to_right)
    ImageView to_right;

    /**
     * Created once in initView and reused by each address tap; hideBottomSheetDialogFragment nulls
     * it, so a later show would need a new instance.
     */
    private SelectCityBottomSheetDialog mSelectCityBottomSheetDialog;
    /**
     * Backing list owned by mHouseAdapter; getSelfHouse clears and refills it in place rather than
     * replacing the reference, which the adapter would not see.
     */
    private List<HouseMembers.HouseMemberInfo> houseData = new ArrayList<>();
    /**
     * Backing list owned by mMemberAdapter, ordered owner, family members, tenant, tenant members;
     * refilled in place for the same reason as houseData.
     */
    private List<HouseMembers.HouseMemberInfo> houseMemberInfoList = new ArrayList<>();
    private MainItemAdapter mAdapter;
    private FamilyMemberAdapter mMemberAdapter;
    private FamilyHouseAdapter mHouseAdapter;
    private Gson gson = new Gson();
    /**
     * Link targets parallel to the banner image list: entry i is the page opened when banner i is
     * clicked.
     */
    private List<String> webUrls = new ArrayList<>();
    /**
     * Collects every request subscription so onDestroy can cancel them together; it is null until
     * initData runs.
     */
    private CompositeDisposable mDisposable;
    /**
     * Single wait dialog shared by getHouseUser and getSelfHouse; every success, failure and
     * early-return path that shows it also dismisses it.
     */
    private BaseDialog dialog;

    /**
     * Pager for the member strip, also driven by the arrow clicks; it stays null if there was no
     * context when initFamilyRecycleView ran.
     */
    private PagerGridLayoutManager mLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_main_title_bar;
    }

    @Override
    protected void initView() {
        // The dialog is built first because getHouseUser and getSelfHouse call show on it without
        // a null check.
        dialog = new WaitDialog.Builder(getActivity())
                .setMessage("正在加载数据...")
                .create();

        Context context = getContext();
        if (context != null) {
            // Only starts the location service when both location permissions are already held; it
            // does not ask for them.
            requestLocationPermissions(context);
            //设置当前所在地址（如果有的话）
            updateShowAddressView(UserCaches.getInstance().getCurrentAreaName(context));
            //主菜单
            initMainMenuRecycleView(context);

            // Sets the header title from the cached house; onResume repeats this.
            setHomeAddress();
        }

        // Each of these checks the context itself, so they run even when the block above was
        // skipped.
        initFamilyRecycleView();
        initHouseRecycleView();

        // The scrim listener makes the collapsing toolbar call onScrimsStateChange as it collapses
        // and expands.
        mSelectCityBottomSheetDialog = SelectCityBottomSheetDialog.newInstance("");
        ((XCollapsingToolbarLayout) getView().findViewById(R.id.ctl_main_bar)).setOnScrimsListener(this);
    }

    //显示BottomSheetDialogFragment
    private void showBottomSheetDialogFragment() {
        // Uses the child fragment manager, so the sheet's lifetime is tied to this fragment.
        mSelectCityBottomSheetDialog.show(getChildFragmentManager(), "bottomSheetDialogFragment");
    }

    //隐藏BottomSheetDialogFragment
    private void hideBottomSheetDialogFragment() {
        // Dismisses only a sheet that is currently added, then drops the reference in every case.
        if (mSelectCityBottomSheetDialog != null) {
            if (mSelectCityBottomSheetDialog.isAdded()) {
                mSelectCityBottomSheetDialog.dismiss();
            }
        }
        mSelectCityBottomSheetDialog = null;
    }

    private void setHomeAddress() {
        // Falls back to the fixed 我家 title when no house is cached.
        HousesResult housesResult = UserCaches.getInstance().getHousesResult();
        if (housesResult != null) {
            b_title.setText(housesResult.getHouseAddressDesc());
        } else b_title.setText("我家");
    }

    //获取家庭成员列表
    private void getHouseUser() {
        // Both a user and a house must be cached; without either it returns before the dialog is
        // shown, so nothing is left open.
        UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(getContext());
        HousesResult housesResult = UserCaches.getInstance().getHousesResult();
        if (UserCaches.getInstance().getUserInfo(getContext()) == null) return;
        if (housesResult == null) return;

        dialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        // The house is identified to the server by its clientId.
        map.put("houseNum", housesResult.getClientId());


        Disposable disposable = NetWorkManager.getRequestCommunity().getHouseMember(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(houseMembers -> {
                    // Rebuilds the list in a fixed order and skips any null part; for example an
                    // owner, two family members and no tenant give three entries and the label
                    // 成员(3).
                    houseMemberInfoList.clear();
                    HouseMembers.HouseMemberInfo houseOwner = houseMembers.getHouseOwner();
                    if (houseOwner != null) {
                        houseMemberInfoList.add(houseOwner);
                    }

                    List<HouseMembers.HouseMemberInfo> familyMember = houseMembers.getFamilyMember();
                    if (familyMember != null) {
                        houseMemberInfoList.addAll(familyMember);
                    }

                    HouseMembers.HouseMemberInfo tenant = houseMembers.getTenant();
                    if (tenant != null) {
                        houseMemberInfoList.add(tenant);
                    }

                    List<HouseMembers.HouseMemberInfo> tenantMembers = houseMembers.getTenantMembers();
                    if (tenantMembers != null) {
                        houseMemberInfoList.addAll(tenantMembers);
                    }

                    tvMemberNum.setText("成员(" + houseMemberInfoList.size() + ")");
                    mMemberAdapter.notifyDataSetChanged();
                    // The right arrow appears only when there is a second page: with three members
                    // it hides, with four it shows.
                    if (houseMemberInfoList.size() > ROW) {
                        to_right.setVisibility(View.VISIBLE);
                    } else to_right.setVisibility(View.GONE);
                    dialog.dismiss();
                    LogUtils.d(TAG, " getHouseUsers " + new Gson().toJson(houseMemberInfoList));
                }, throwable -> {
                    // A failed load empties the list, so the label reads 成员(0) and the right arrow
                    // hides, because an empty list is never above ROW.
                    dialog.dismiss();
                    houseMemberInfoList.clear();
                    mMemberAdapter.notifyDataSetChanged();
                    if (houseMemberInfoList.size() > ROW) {
                        to_right.setVisibility(View.VISIBLE);
                    } else {
                        to_right.setVisibility(View.GONE);
                    }
                    tvMemberNum.setText("成员(" + houseMemberInfoList.size() + ")");
                    LogUtils.d(TAG, " getHouseUsers " + new Gson().toJson(throwable));
                });

        mDisposable.add(disposable);
    }

    //获取房屋列表
    private void getSelfHouse() {
        // Unlike getHouseUser the dialog is shown before the user check, so the null-user path
        // must dismiss it itself.
        dialog.show();
        UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(getContext());
        if (userInfo == null) {
            dialog.dismiss();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        Disposable disposable = NetWorkManager.getRequestCommunity().getHousePower(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(houseMemberInfoList -> {
                    // The response replaces the whole list; the failure branch instead empties it
                    // and shows 房屋(0).
                    houseData.clear();
                    houseData.addAll(houseMemberInfoList);
                    mHouseAdapter.notifyDataSetChanged();
                    tvHouseNum.setText("房屋(" + houseData.size() + ")");
                    dialog.dismiss();

                    LogUtils.d(TAG, new Gson().toJson(houseMemberInfoList));
                }, throwable -> {
                    houseData.clear();
                    mHouseAdapter.notifyDataSetChanged();
                    tvHouseNum.setText("房屋(" + houseData.size() + ")");
                    dialog.dismiss();
                    LogUtils.d(TAG, new Gson().toJson(throwable));
                });

        mDisposable.add(disposable);
    }

    //获取Banner
    private void getBanner() {
        // Banner loading shows no wait dialog and does not depend on a cached user.
        Disposable disposable = NetWorkManager.getRequestCommunity().getBanner()
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(bannerResults -> {
                    LogUtils.i(TAG, gson.toJson(bannerResults));
                    List<String> banners = new ArrayList<>();
                    webUrls.clear();
                    // Keeps only entries whose image and link URLs are both non-empty, adding the
                    // two as a pair so positions line up; for three results where the second has
                    // no link, banners become image 0 and image 2 and webUrls link 0 and link 2,
                    // so a click on position 1 opens link 2.
                    for (int i = 0; i < bannerResults.size(); i++) {
                        if (bannerResults.get(i) != null && !TextUtils.isEmpty(bannerResults.get(i).getImgurl())
                                && !TextUtils.isEmpty(bannerResults.get(i).getWeburl())) {
                            String imgurl = bannerResults.get(i).getImgurl();
                            Log.i("图片地址", imgurl);
                            banners.add(TextUtil.getContent(imgurl));
                            webUrls.add(TextUtil.getContent(bannerResults.get(i).getWeburl()));
                        }
                    }
                    initBanner(banners);

                }, throwable -> {
                    LogUtils.i(TAG, gson.toJson(throwable));
                    // On failure the fallback banners are shown with no links, so onBannerClick
                    // ignores clicks on them.
                    webUrls.clear();
                    initBanner(TestUtils.getBannerData());
                });
        mDisposable.add(disposable);
    }


    private void updateShowAddressView(String setCityName) {
        // An empty or null name shows the location-failed text instead of clearing the view.
        if (TextUtils.isEmpty(setCityName)) {
            mAddressView.setText(getString(R.string.base_location_fail));
            return;
        }

        String currentCity = mAddressView.getText().toString();
        // 只有定位的城市发生了改变才重新设置

        if (!setCityName.equals(currentCity)) {
            mAddressView.setText(setCityName);
        }
    }

    /**
     * 初始化轮播
     */
    private void initBanner(List<String> banners) {
        // Registers this fragment as the click listener, so onBannerClick receives the clicked
        // page position.
        mBannerViewPager.initBanner(banners, true)
                .addPageMargin(-12, 20)
                .addStartTimer(10)
                .addRoundCorners(10)
                .finishConfig()
                .addBannerListener(this);
    }

    /**
     * 初始化家庭成员
     */
    private void initFamilyRecycleView() {
        Context context = getContext();
        if (context != null) {
            // Tapping a member opens the member screen with that member as "bean" and type
            // SHOW_UPDATE.
            mMemberAdapter = new FamilyMemberAdapter(getContext(), houseMemberInfoList, houseMemberInfo -> {
                Intent intent = new Intent(getContext(), HouseMemberInfoActivity.class);
                intent.putExtra("bean", houseMemberInfo);
                intent.putExtra("type", "SHOW_UPDATE");
                startActivity(intent);
            });

            mRvFamilyMember.setAdapter(mMemberAdapter);
            // One row of ROW columns paged horizontally, so each page shows three members.
            mLayoutManager = new PagerGridLayoutManager(
                    1, ROW, PagerGridLayoutManager.HORIZONTAL);

            mRvFamilyMember.setLayoutManager(mLayoutManager);

            mLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSizeChanged(int pageSize) {
                }

                @Override
                public void onPageSelect(int pageIndex) {
                    // Arrow rule for a page of 3: page 0 with 3 members gives 4 > 3, so the right
                    // arrow hides; with 4 members 4 > 4 is false, so it shows.
                    if ((pageIndex + 1) * ROW + 1 > houseMemberInfoList.size()) {
                        to_right.setVisibility(View.GONE);
                    } else {
                        to_right.setVisibility(View.VISIBLE);
                    }

                    // The left arrow hides on the first page and shows on any later one.
                    if (pageIndex <= 0) {
                        to_left.setVisibility(View.GONE);
                    } else {
                        to_left.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Snaps scrolling to whole pages so the page listener reports clean page indexes.
            PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
            pageSnapHelper.attachToRecyclerView(mRvFamilyMember);
        }
    }

    /**
     * 初始化房屋
     */
    private void initHouseRecycleView() {
        Context context = getContext();
        if (context != null) {
            // Vertical house list separated by a space_2-high divider drawn in colorLine.
            mHouseAdapter = new FamilyHouseAdapter(getContext(), houseData);
            mRvHouseMember.setAdapter(mHouseAdapter);
            mRvHouseMember.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvHouseMember.addItemDecoration(new SpacesItemDecoration(0,
                    context.getResources().getDimensionPixelSize(R.dimen.space_2), ContextCompat.getColor(getContext(), R.color.colorLine)));
        }
    }

    /**
     * 初始化主菜单
     */
    private void initMainMenuRecycleView(final Context context) {
        //网格布局，每行3个
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Menu items come from DataUtils, and each tap is routed by the item's view id.
        mAdapter = new MainItemAdapter(DataUtils.getInstance().getMainData(context));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The tapped item is read from the adapter's current data, so it stays correct after
            // updateData refreshes the menu.
            MainAccessBean mainAccessBean = (MainAccessBean) adapter.getData().get(position);
            switch (mainAccessBean.getViewId()) {
                case DataUtils.ADD_TENANT:
                    // The tenant entry reuses the permission manager screen and tells it where it
                    // came from through the "from" extra.
                    Intent intent = new Intent(getContext(), PermissionManagerActivity.class);
                    intent.putExtra("from", String.valueOf(DataUtils.ADD_TENANT));
                    startActivity(intent);
                    break;
                case DataUtils.ADD_MEMBER_VIEW_ID:
                    startActivity(AddMemberActivity.class);
                    break;

                case DataUtils.VISIT_PASS_VIEW_ID:
                    startActivity(VisitPassActivity.class);
                    break;

                case DataUtils.AD_AREA_VIEW_ID:
                    startActivity(AdvertActivity.class);
                    break;

                case DataUtils.MY_CAR_VIEW_ID:
                    startActivity(MyCarActivity.class);
                    break;

                case DataUtils.OPEN_CLOSE:
                    // Toggling needs a cached user; without one it only shows a toast.
                    if (UserCaches.getInstance().getUserInfo(getContext()) == null) {
                        toast("暂无用户信息");
                        break;
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("userId", UserCaches.getInstance().getUserInfo(getContext()).getUserId());
                    // Sends the opposite of the cached switch: a cached 1 sends 0, and any other
                    // value sends 1.
                    map.put("callSwitch", UserCaches.getInstance().getUserInfo(getContext()).getCallSwitch() == 1 ? 0 : 1);
                    Disposable disposable = NetWorkManager.getRequestCommunity().callSwitch(RequestTransformer.createMapToJsonBody(map))
                            .compose(ResponseTransformer.handleIncludeNullResult())
                            .compose(SchedulerProvider.getInstance().applySchedulers())
                            .subscribe(result -> {
                                // On success the cached value is flipped locally the same way and
                                // saved, and the menu is refreshed so its entry reflects the new
                                // state.
                                UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(getContext());
                                String msg;
                                if (userInfo.getCallSwitch() == 1) {
                                    userInfo.setCallSwitch(0);
                                    msg = "已关闭来电";
                                } else {
                                    msg = "已开启来电";
                                    userInfo.setCallSwitch(1);
                                }
                                UserCaches.getInstance().setUserInfo(getContext(), userInfo);
                                if (mAdapter != null) {
                                    mAdapter.updateData();
                                }
                                toast(msg);

                            }, throwable -> {
                                // On failure the cache is left unchanged, so the menu keeps its
                                // old state.
                                toast("操作失败");
                                LogUtils.i(TAG, gson.toJson(throwable));
                            });
                    mDisposable.add(disposable);
                default:
                    break;
            }
        });
    }


    @Override
    protected void initData() {
        // Must exist before any request runs, since every request adds its subscription here.
        mDisposable = new CompositeDisposable();
        getBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header title each time the screen returns, so a house changed elsewhere is
        // reflected.
        setHomeAddress();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the base class chooses for the status bar.
        return !super.isStatusBarEnabled();
    }

    @Override
    public boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void onScrimsStateChange(boolean shown) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // When the scrim shows, the bar turns dark-on-light: black address text, gray icons and
        // dark status bar font; otherwise white text, transparent icons and light font.
        if (shown) {
            mAddressView.setTextColor(ContextCompat.getColor(context, R.color.black));
            Drawable grayDrawable = ContextCompat.getDrawable(context, R.drawable.ic_location_gray);
            // The icons, search background and status bar change only when the drawable loads; the
            // text color has already changed either way.
            if (grayDrawable != null) {
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum size.
                grayDrawable.setBounds(0, 0, grayDrawable.getMinimumWidth(), grayDrawable.getMinimumHeight());
                mAddressView.setCompoundDrawables(grayDrawable, null, null, null);
                mSearchView.setBackgroundResource(R.drawable.bg_home_search_bar_gray);
                mScanView.setImageResource(R.drawable.ic_scan_gray);
                getStatusBarConfig().statusBarDarkFont(true, 0.2f).init();
            }
        } else {
            mAddressView.setTextColor(ContextCompat.getColor(context, R.color.white));
            Drawable transparentDrawable = ContextCompat.getDrawable(context, R.drawable.ic_location_transparent);
            if (transparentDrawable != null) {
                transparentDrawable.setBounds(0, 0, transparentDrawable.getMinimumWidth(), transparentDrawable.getMinimumHeight());
                mAddressView.setCompoundDrawables(transparentDrawable, null, null, null);
                mSearchView.setBackgroundResource(R.drawable.bg_home_search_bar_transparent);
                mScanView.setImageResource(R.drawable.ic_scan_transparent);
                getStatusBarConfig().statusBarDarkFont(false, 0.2f).init();
            }
        }
    }

    @Override
    public void onBannerClick(int position) {

        // No link list means fallback or empty banners, so the click is ignored; otherwise the
        // position indexes webUrls, which was built pair by pair with the images.
        if (webUrls.size() > 0) {
            String webUrl = webUrls.get(position);
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("webUrl", webUrl);
            startActivity(intent);
        }
    }

    @OnClick({R.id.iv_main_scan,
            R.id.to_left, R.id.to_right, R.id.tv_main_address, R.id.tv_main_search})
    public void onViewClicked(View view) {
        // The arrows page the member strip through mLayoutManager, and the address opens the city
        // sheet.
        switch (view.getId()) {
            case R.id.iv_main_scan:
                startActivity(ScanActivity.class);
                break;
            case R.id.to_left:
                mLayoutManager.smoothPrePage();
                break;
            case R.id.to_right:
                mLayoutManager.smoothNextPage();
                break;
            case R.id.tv_main_address:
                showBottomSheetDialogFragment();
                break;
            case R.id.tv_main_search:
                startActivity(SelectHouseActivity.class);
                break;
        }
    }

    @AfterPermissionGranted(ACCESS_LOCATION_CODE)
    private void requestLocationPermissions(Context context) {
        String accessCoarseLocation = android.Manifest.permission.ACCESS_COARSE_LOCATION;
        String accessFineLocation = android.Manifest.permission.ACCESS_FINE_LOCATION;
        String[] params = {accessCoarseLocation, accessFineLocation};
        // Both coarse and fine location must be granted before the service starts.
        if (EasyPermissions.hasPermissions(context, params)) {
            AppCacheHelper.startLocationService(context);
        }
    }

    /**
     * Handled on the main thread because every branch updates views or adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PostEvent event) {
        switch (event.what) {
            // A location result refreshes the shown area, then reloads members and houses, each of
            // which checks the cached user or house itself.
            case EventType.EVENT_RESULT_LOCATION://更新位置信息
                Context context = getContext();
                if (context != null) {
                    String areaName = UserCaches.getInstance().getCurrentAreaName(context);
                    updateShowAddressView(areaName);
                }
                String communityName = UserCaches.getInstance().getCommunityName();
                getHouseUser();
                getSelfHouse();

                if (!TextUtils.isEmpty(communityName)) {

                }

                break;

            case EventType.EVENT_RESULT_HOUSE_IDENTITY:
                // A change of house identity only refreshes the menu entries.
                mAdapter.updateData();
                break;

            case EventType.EVENT_RESULT_GET_MY_FAMILY_INFO://退出登录
                // Logout clears both lists and their counts and resets the user identity to 0. The
                // reloads that follow find no cached user and stop early.
                tvMemberNum.setText("成员(" + 0 + ")");
                tvHouseNum.setText("房屋(" + 0 + ")");
                houseData.clear();
                mHouseAdapter.notifyDataSetChanged();

                houseMemberInfoList.clear();
                mMemberAdapter.notifyDataSetChanged();

                // The list was just cleared, so this always hides the right arrow.
                if (houseMemberInfoList.size() > ROW) {
                    to_right.setVisibility(View.VISIBLE);
                } else {
                    to_right.setVisibility(View.GONE);
                }
                UserCaches.getInstance().setUserIdentity(getContext(),UserCaches.USER_IDENTITY_DEFAULT);
                // Refreshes the menu after the identity reset so entries that depend on it update.
                mAdapter.updateData();

                getHouseUser();
                getSelfHouse();
                // Rebuilds the header title from whatever house is now cached.
                setHomeAddress();
                break;

            case EventType.EVENT_RESULT_GET_HOUSE_PEOPLE: //  房屋成员信息变化，刷新房屋成员
                // A member change reloads only the member strip.
                getHouseUser();

                break;

            case EventType.EVENT_RESULT_GET_MY_ALL_HOUSE://房屋信息变化，刷新房屋信息
                // A house change reloads only the house list.
                getSelfHouse();

                break;

            case EventType.EVENT_TYPE_SELECT_CITY:
                // The payload is a map keyed PROVINCE_ID, CITY_ID and AREA_ID; only the area
                // entry's name and code are shown and saved as the selected city.
                HashMap<String,Object> hashMap = (HashMap<String, Object>) event.object;
                ProvinceListBean provinceBean = (ProvinceListBean) hashMap.get("PROVINCE_ID");
                ProvinceListBean cityBean = (ProvinceListBean) hashMap.get("CITY_ID");
                ProvinceListBean areaBean = (ProvinceListBean) hashMap.get("AREA_ID");
                Log.i("地址信息传递",new Gson().toJson(hashMap));
                mAddressView.setText(TextUtil.getContent(areaBean.getRegionName()));
                UserCaches.getInstance().setSelectCity(getContext(), TextUtil.getContent(areaBean.getRegionName()),  TextUtil.getContent(areaBean.getRegionCode()));
                // Tells other listeners that the city changed by posting
                // EVENT_UPDATE_CITY_IS_OPEN.
                EventBusManager.post(EventType.EVENT_UPDATE_CITY_IS_OPEN, new PostEvent());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on result code only and ignores a missing Intent.
        if (resultCode == RESULT_CITY_CODE) {
            if (data != null) {
                String curCity = data.getStringExtra(KEY_CUR_CITY);
                mAddressView.setText(curCity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only when initData has created the container and it has not been disposed yet.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // The disposed requests no longer dismiss the wait dialog, so it is closed here.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
