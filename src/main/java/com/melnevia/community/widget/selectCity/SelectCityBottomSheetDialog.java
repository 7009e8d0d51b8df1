/*
 * Lets the user pick a region in up to three levels inside a bottom sheet, then reports the choice
 * and closes. onCreateView fetches the whole region tree once and caches it in areaResult. The
 * success handler turns the top level into beans and shows them in the one shared adapter. A tap
 * on a province or city row builds the next level's list from that cached tree, with no further
 * request, and moves mCurrentShowType to the next page. A tap on a district row posts a map of the
 * three chosen beans through EventBusManager and dismisses the sheet. The header tabs only switch
 * between lists that are already built, and every path relies on the selected indices pointing
 * into the same order as areaResult.
 */
package com.melnevia.community.widget.selectCity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.response.ResponseTransformer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.bean.AreaResult;
import com.melnevia.bean.ProvinceListBean;
import com.melnevia.community.R;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.widget.decoration.SpacesItemDecoration;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc 选择地址底部弹窗，封装
 */
public class SelectCityBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = "SelectCityBottomSheetDialog";

    public static final String KEY_PROVINCE_ID = "PROVINCE_ID"; //所在省份ID
    public static final String KEY_CITY_ID = "CITY_ID"; //所在城市ID
    public static final String KEY_AREA_ID = "AREA_ID"; //所在地区（区、县）ID
    /**
     * Static, so it is shared by every instance and set only through newInstance. On the final
     * pick, an empty or null value selects EVENT_TYPE_SELECT_CITY and anything else selects
     * EVENT_TYPE_SELECT_CITY_FOR_HOUSE.
     */
    public static String sFrom = "";

    /**
     * The value is the three region names joined with no separator, for example "A" + "B" + "C"
     * gives "ABC".
     */
    public static final String KEY_SELECT_NAME_DESC = "SELECT_NAME";//由上述三个ID组成的名称

    /**
     * Set in onStart only when the sheet's parent really carries a BottomSheetBehavior; the drag
     * callback calls through it.
     */
    private BottomSheetBehavior mBottomSheetBehavior;

    /**
     * These are region levels as returned by getRegionLevel. Page numbers in mCurrentShowType are
     * the level minus one, so PROVINCE_TYPE - 1 == 0 is the province page.
     */
    private static final int PROVINCE_TYPE = 1;//省 市 区此区域的一种
    private static final int CITY_TYPE = 2;
    private static final int AREA_TYPE = 3;


    //当前页展示内容级别：0省 1市 2区
    private int mCurrentShowType = 0;

    /**
     * -1 means nothing is chosen, and it is passed to the adapter so that no row is highlighted.
     * The city index stays -1 when the chosen top-level region has level 2 and goes straight to
     * districts.
     */
    private int mSelectedProvinceIndex = -1;//初始化-1未选择省
    private int mSelectedCityIndex = -1;
    private int mSelectedAreaIndex = -1;

    private RecyclerView mRvSelectCity;

    private View mSelectLine1, mSelectLine2, mSelectLine3;
    private TextView mTvSelectProvince, mTvSelectCity, mTvPleaseSelect;

    private SelectCityListAdapter mSelectCityListAdapter;

    /**
     * The city and district lists stay null until they are built, and they are reset to null when
     * a higher level is picked again; tv_please_select tests them for null to decide where it may
     * go.
     */
    private List<ProvinceListBean> mProvinceListBeanList;//省集合
    private List<ProvinceListBean> mCityListBeanList;//市集合
    private List<ProvinceListBean> mAreaListBeanList;//区集合

    private ProgressBar mProBarLoading;
    /**
     * The raw tree from the first response; executeNetFindRegionParentById indexes it with
     * mSelectedProvinceIndex and mSelectedCityIndex.
     */
    private List<AreaResult> areaResult;

    //------------------监听 滑动 状态------------------------------
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Any drag is turned straight back into the expanded state, so the sheet cannot be
            // pulled down; together with setHideable(false) it can only close through dismiss().
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);//滑动状态直接全部展开
            }
            LogUtils.e(TAG, "onStateChanged——>" + newState);
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            LogUtils.e(TAG, "onSlide——>" + slideOffset);
        }
    };

    /**
     * 显示时禁止隐藏弹窗，并监听滑动状态
     */
    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            final View parent = (View) view.getParent();
            // The cast assumes the sheet container is a direct child of a CoordinatorLayout, which
            // is how the view is placed inside a BottomSheetDialogFragment.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setHideable(false);
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetCallback);
            }
        }
    }

    public static SelectCityBottomSheetDialog newInstance(String from) {
        // The static field is written before the instance exists, so the last call to newInstance
        // decides the event for whichever dialog finishes next.
        sFrom=from;
        return new SelectCityBottomSheetDialog();
    }


    private CompositeDisposable mDisposables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_bottom_sheet_linear, container, false);
        // A fresh container is created per view creation; onDestroy disposes it, and that drops a
        // request still in flight.
        mDisposables = new CompositeDisposable();
        // The request starts here, before onViewCreated binds the views; its handlers use
        // mProBarLoading and the adapter once a result arrives.
        executeNetFindProvinceList();//获取全部省份城市
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvSelectCity = view.findViewById(R.id.rv_select_city);
        mTvSelectProvince = view.findViewById(R.id.tv_select_province);
        mTvSelectCity = view.findViewById(R.id.tv_select_city);
        mTvPleaseSelect = view.findViewById(R.id.tv_please_select);

        mSelectLine1 = view.findViewById(R.id.tv_select_line1);
        mSelectLine2 = view.findViewById(R.id.tv_select_line2);
        mSelectLine3 = view.findViewById(R.id.tv_select_line3);

        ImageView ivCloseDialog = view.findViewById(R.id.iv_close_dialog);

        mProBarLoading = view.findViewById(R.id.proBar_loading);

        //------------点击事件-------
        ivCloseDialog.setOnClickListener(this);

        mTvSelectProvince.setOnClickListener(this);
        mTvSelectCity.setOnClickListener(this);
        mTvPleaseSelect.setOnClickListener(this);
        //------------------------

        initParameterData();
        initRecyclerView(getContext());
    }

    /**
     * 初始化参数数据
     */
    private void initParameterData() {
        mProvinceListBeanList = null;
        mCityListBeanList = null;
        mAreaListBeanList = null;

        mCurrentShowType = 0;
        mSelectedProvinceIndex = -1;
        mSelectedCityIndex = -1;
        mSelectedAreaIndex = -1;

        setSelectedLineViewStatus(true);
    }

    private void setSelectedLineViewStatus(boolean isLast) {
        // With isLast true, the level argument is ignored.
        setSelectedLineViewStatus(isLast, PROVINCE_TYPE - 1);
    }

    private void setSelectedLineViewStatus(boolean isLast, int LineLevel) {
        if (isLast) {
            mSelectLine1.setVisibility(View.GONE);
            mSelectLine2.setVisibility(View.GONE);
            mSelectLine3.setVisibility(View.VISIBLE);
        } else {
            switch (LineLevel) {
                case PROVINCE_TYPE - 1:
                    mSelectLine1.setVisibility(View.VISIBLE);
                    mSelectLine2.setVisibility(View.GONE);
                    mSelectLine3.setVisibility(View.GONE);
                    break;
                case CITY_TYPE - 1:
                    mSelectLine1.setVisibility(View.GONE);
                    mSelectLine2.setVisibility(View.VISIBLE);
                    mSelectLine3.setVisibility(View.GONE);
                    break;
                case AREA_TYPE - 1:
                    mSelectLine1.setVisibility(View.GONE);
                    mSelectLine2.setVisibility(View.GONE);
                    mSelectLine3.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }


    private void initRecyclerView(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvSelectCity.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled by updateData when the province response arrives.
        mSelectCityListAdapter = new SelectCityListAdapter(context, null);
        mSelectCityListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position is the row index in whichever list is showing now, and mCurrentShowType
            // decides which list that is.
            adapterItemClick(position);
        });
        mRvSelectCity.setAdapter(mSelectCityListAdapter);
        //设置分割线
        int dpLeftRight = getResources().getDimensionPixelSize(R.dimen.space_24);
        int dpTopBottom = getResources().getDimensionPixelSize(R.dimen.space_24);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(dpLeftRight, dpTopBottom, ContextCompat.getColor(context, R.color.transparent));
        mRvSelectCity.addItemDecoration(spacesItemDecoration);

    }

    /**
     * 设置切换左进入动画
     */
    public void setLeftEnterAnimal() {
        // The animation only plays when a caller later runs scheduleLayoutAnimation, which every
        // caller does after updateData.
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_left_enter);
        mRvSelectCity.setLayoutAnimation(layoutAnimationController);
    }

    /**
     * 设置切换右进入动画
     */
    public void setRightEnterAnimal() {
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_right_enter);
        mRvSelectCity.setLayoutAnimation(layoutAnimationController);
    }

    /**
     * 选择的数据项
     *
     * @param position
     */
    private void adapterItemClick(int position) {
        if (mCurrentShowType == 0) {//选择省份时点击之后，设置选中下标，更新集合中当前省份数据，并请求获取下级数据，判断省份展示与否
            // The row position also indexes areaResult, because the province beans were built in
            // the same order; executeNetFindRegionParentById relies on this.
            mSelectedProvinceIndex = position;
            ProvinceListBean provinceListBean = mProvinceListBeanList.get(position);
            String provinceId = provinceListBean.getRegionId();
            // The level decides the next page. Level 1 opens the city page. Level 2 treats the
            // region as a city and opens its districts directly, with mSelectedCityIndex left at
            // -1; such a row hides the province tab and shows its name in the city tab.
            int type = provinceListBean.getRegionLevel();
            mSelectedAreaIndex = -1;//下级数据清空选中下标
            mSelectedCityIndex = -1;
            //-----------省份点击更新数据，清空后续数据-----
            mCityListBeanList = null;
            mAreaListBeanList = null;
            //-----------------------
            executeNetFindRegionParentById(provinceId, type);

            if (PROVINCE_TYPE == type) {
                mTvSelectProvince.setText(provinceListBean.getRegionName());//更新省份数据
                mTvSelectProvince.setVisibility(View.VISIBLE);
                mTvSelectCity.setVisibility(View.GONE);
            } else if (CITY_TYPE == type) {
                mTvSelectProvince.setVisibility(View.GONE);
                mTvSelectCity.setText(provinceListBean.getRegionName());
                mTvSelectCity.setVisibility(View.VISIBLE);
            }
            setSelectedLineViewStatus(true);

        } else if (mCurrentShowType == 1) {
            // This is only reached after a level-1 province was picked, so the position indexes
            // that province's children in areaResult.
            mSelectedCityIndex = position;
            ProvinceListBean cityListBean = mCityListBeanList.get(position);
            String cityId = cityListBean.getRegionId();
            int type = cityListBean.getRegionLevel();

            mSelectedAreaIndex = -1;
            mAreaListBeanList = null;
            executeNetFindRegionParentById(cityId, type);

            mTvSelectCity.setText(cityListBean.getRegionName());
            mTvSelectCity.setVisibility(View.VISIBLE);
            setSelectedLineViewStatus(true);

        } else if (mCurrentShowType == 2) {
            mSelectedAreaIndex = position;
            ProvinceListBean provinceBean = mProvinceListBeanList.get(mSelectedProvinceIndex);
            // Without a chosen city, the province bean fills the city slot. Example: a top-level
            // region "X" of level 2 with district "Y" gives X in both KEY_PROVINCE_ID and
            // KEY_CITY_ID, and the name "XXY".
            ProvinceListBean cityBean = mSelectedCityIndex < 0 ? provinceBean : mCityListBeanList.get(mSelectedCityIndex);
            ProvinceListBean areaBean = mAreaListBeanList.get(mSelectedAreaIndex);

            Map<String, Object> map = new HashMap<>();
            // Despite the key names, the values are the whole ProvinceListBean objects; only
            // KEY_SELECT_NAME_DESC holds a string.
            map.put(KEY_PROVINCE_ID, provinceBean);
            map.put(KEY_CITY_ID, cityBean);
            map.put(KEY_AREA_ID, areaBean);
            map.put(KEY_SELECT_NAME_DESC, provinceBean.getRegionName() + cityBean.getRegionName() + areaBean.getRegionName());//名称拼接


            // A null or empty sFrom posts event 2009; any other value posts 2010.
            if (TextUtils.isEmpty(sFrom)) {
                EventBusManager.post(EventType.EVENT_TYPE_SELECT_CITY, map);
            } else {
                EventBusManager.post(EventType.EVENT_TYPE_SELECT_CITY_FOR_HOUSE, map);

            }
            // The sheet closes only after the event is posted, so listeners get the map before the
            // sheet goes away.
            this.dismiss();
        }


    }

    /**
     * 查询所有省份
     */
    private void executeNetFindProvinceList() {
        // handleExcludeNullResult and applySchedulers are applied before subscribing, and the
        // Disposable is kept in mDisposables.
        Disposable disposable = NetWorkManager.getRequestCommunity().getRegionTrees()
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(provinceList -> {
                    // The raw list is kept because the loop copies only six scalar fields per
                    // top-level region; the children are read later from areaResult.
                    areaResult = provinceList;
                    //将所有可选中数据赋值到集合当中
                    mProvinceListBeanList = new ArrayList<>();

                    for (int i = 0; i < provinceList.size(); i++) {
                        AreaResult areaResult = provinceList.get(i);
                        ProvinceListBean listBean = new ProvinceListBean();
                        listBean.setRegionCode(areaResult.getRegionCode());
                        listBean.setRegionId(areaResult.getRegionId());
                        listBean.setRegionName(areaResult.getRegionName());
                        listBean.setRegionShortName(areaResult.getRegionShortName());
                        listBean.setRegionLevel(areaResult.getRegionLevel());
                        listBean.setRegionParentId(areaResult.getRegionParentId());

                        mProvinceListBeanList.add(listBean);

                    }
                    mProBarLoading.setVisibility(View.GONE);
                    LogUtils.d(TAG, "查询所有省份接口成功 =" + provinceList);
                    // On a fresh view mSelectedProvinceIndex is -1, so no row starts highlighted.
                    mSelectCityListAdapter.updateData(mSelectedProvinceIndex, mProvinceListBeanList);
                }, throwable -> {
                    // On failure the loading bar hides, the list stays empty and
                    // mProvinceListBeanList stays null.
                    mProBarLoading.setVisibility(View.GONE);
                    LogUtils.d(TAG, "查询所有省份接口异常 =" + throwable.getLocalizedMessage());
                });
        mDisposables.add(disposable);

    }

    /**
     * 根据ID 查询子集，间接获取市区，并赋值当前数据，展示数据
     */
    private void executeNetFindRegionParentById(String areaId, int type) {
        mProBarLoading.setVisibility(View.VISIBLE);
        if (PROVINCE_TYPE == type) {

            AreaResult result = areaResult.get(mSelectedProvinceIndex);
            List<AreaResult.ChildrenBeanX> children = result.getChildren();
            // The city list keeps the order of the province's children, so a city row's position
            // equals its index in getChildren().
            mCityListBeanList = new ArrayList<>();

            for (int i = 0; i < children.size(); i++) {
                AreaResult.ChildrenBeanX childrenBeanX = children.get(i);
                ProvinceListBean listBean = new ProvinceListBean();
                listBean.setRegionCode(childrenBeanX.getRegionCode());
                listBean.setRegionId(childrenBeanX.getRegionId());
                listBean.setRegionName(childrenBeanX.getRegionName());
                listBean.setRegionShortName(childrenBeanX.getRegionShortName());
                listBean.setRegionLevel(childrenBeanX.getRegionLevel());
                listBean.setRegionParentId(childrenBeanX.getRegionParentId());
                mCityListBeanList.add(listBean);
            }
            mProBarLoading.setVisibility(View.GONE);
            // The page switches only after the list is complete. mSelectedCityIndex was just reset
            // to -1 by the caller, so no city shows as selected.
            mCurrentShowType = 1;
            setRightEnterAnimal();
            mSelectCityListAdapter.updateData(mSelectedCityIndex, mCityListBeanList);
            mRvSelectCity.scheduleLayoutAnimation();
        } else if (CITY_TYPE == type) {
            // The city row's index is also its index in the province's children list. A top-level
            // region of level 2 (no city selected) is itself the city, its children the districts.
            AreaResult result = areaResult.get(mSelectedProvinceIndex);
            List<AreaResult.ChildrenBeanX> children = result.getChildren();
            // The Gson round trip serialises the province AreaResult and parses it back as a
            // ChildrenBeanX. Both cases can then read their districts through the same
            // getChildren() type.
            AreaResult.ChildrenBeanX childrenBeanX = mSelectedCityIndex < 0 ? new Gson().fromJson(new Gson().toJson(result), AreaResult.ChildrenBeanX.class) : children.get(mSelectedCityIndex);
            List<AreaResult.ChildrenBeanX.ChildrenBean> cityChildren = childrenBeanX.getChildren();

            mAreaListBeanList = new ArrayList<>();

            for (int i = 0; i < cityChildren.size(); i++) {
                AreaResult.ChildrenBeanX.ChildrenBean childrenBean = cityChildren.get(i);
                ProvinceListBean listBean = new ProvinceListBean();
                listBean.setRegionCode(childrenBean.getRegionCode());
                listBean.setRegionId(childrenBean.getRegionId());
                listBean.setRegionName(childrenBean.getRegionName());
                listBean.setRegionShortName(childrenBean.getRegionShortName());
                listBean.setRegionLevel(childrenBean.getRegionLevel());
                listBean.setRegionParentId(childrenBean.getRegionParentId());
                mAreaListBeanList.add(listBean);

            }
            mProBarLoading.setVisibility(View.GONE);
            // The district page is page 2; the next row tap on it finishes the selection in
            // adapterItemClick.
            mCurrentShowType = 2;
            setRightEnterAnimal();
            mSelectCityListAdapter.updateData(mSelectedAreaIndex, mAreaListBeanList);
            mRvSelectCity.scheduleLayoutAnimation();
        }
        LogUtils.d(TAG, "省市区级联接口成功 ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                this.dismiss();//关闭弹窗
                break;
            case R.id.tv_select_province:
                // Tapping the tab of the page already shown does nothing.
                if (mCurrentShowType == PROVINCE_TYPE - 1) return;
                if (mCurrentShowType > PROVINCE_TYPE - 1) {//不是省份页面才会展示动画
                    setLeftEnterAnimal();
                    setSelectedLineViewStatus(false, 0);
                }
                mCurrentShowType = PROVINCE_TYPE - 1;

                // The saved province index is passed back, so the earlier choice shows highlighted
                // again.
                mSelectCityListAdapter.updateData(mSelectedProvinceIndex, mProvinceListBeanList);
                mRvSelectCity.scheduleLayoutAnimation();
                break;
            case R.id.tv_select_city:
                if (mCurrentShowType == CITY_TYPE - 1) return;
                // From the district page the list slides in from the left; from the province page
                // it slides in from the right.
                if (mCurrentShowType > CITY_TYPE - 1) {//是区县展示时添加左右移动效果
                    setLeftEnterAnimal();
                } else {
                    setRightEnterAnimal();
                }
                mCurrentShowType = CITY_TYPE - 1;
                setSelectedLineViewStatus(false, 1);

                mSelectCityListAdapter.updateData(mSelectedCityIndex, mCityListBeanList);
                mRvSelectCity.scheduleLayoutAnimation();

                break;
            case R.id.tv_please_select:
                // This tab moves forward. It prefers the district page when that list exists and
                // is not showing, and otherwise the city page. Example: after going back to the
                // province page from a built district list, a tap jumps straight to districts.
                if (mCurrentShowType != AREA_TYPE - 1 && mAreaListBeanList != null) {
                    mCurrentShowType = AREA_TYPE - 1;
                    setSelectedLineViewStatus(true);

                    setRightEnterAnimal();
                    mSelectCityListAdapter.updateData(mSelectedAreaIndex, mAreaListBeanList);
                    mRvSelectCity.scheduleLayoutAnimation();
                } else if (mCurrentShowType != CITY_TYPE - 1 && mCityListBeanList != null) {
                    mCurrentShowType = CITY_TYPE - 1;
                    setSelectedLineViewStatus(true);

                    setRightEnterAnimal();
                    mSelectCityListAdapter.updateData(mSelectedCityIndex, mCityListBeanList);
                    mRvSelectCity.scheduleLayoutAnimation();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //RX事件内存清理
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
        }
    }
}
