/*
 * Shows two lists for the family screen: a horizontal strip of the people in the selected house
 * and a vertical list of the user's houses. Each onResume starts two independent requests.
 * getHouseUser posts the user id and the selected house number, then flattens the reply into
 * houseMemberInfoList. getSelfHouse posts only the user id and copies the reply into houseData.
 * Both lists are the objects handed to the adapters, so the callbacks clear and refill them in
 * place and then notify; mDisposable collects the requests and is disposed in onDestroy.
 */
package com.melnevia.community.ui.fragment;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.ui.activity.HomeActivity;
import com.melnevia.community.ui.adapter.FamilyHouseAdapter;
import com.melnevia.community.ui.adapter.FamilyMemberAdapter;
import com.melnevia.widget.decoration.SpacesItemDecoration;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主页面 -- 我 -- 我的家庭
 */
public final class FamilyFragment extends MyLazyFragment<HomeActivity> {

  private static final String TAG = "FamilyFragment";
  public static FamilyFragment newInstance() {
    return new FamilyFragment();
  }

  /**
   * Houses returned by the getHousePower request; this is the list object held by mHouseAdapter.
   */
  private List<HouseMembers.HouseMemberInfo> houseData = new ArrayList<>();
  /**
   * Members of the selected house in display order. mMemberAdapter holds this same object, so it
   * is cleared and refilled rather than replaced.
   */
  private List<HouseMembers.HouseMemberInfo> houseMemberInfoList = new ArrayList<>();

  @BindView(R.id.rv_family_member)
  RecyclerView mRvFamilyMember;

  @BindView(R.id.rv_house_member)
  RecyclerView mRvHouseMember;

  private FamilyMemberAdapter mMemberAdapter;
  private FamilyHouseAdapter mHouseAdapter;

  private CompositeDisposable mDisposable;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_family;
  }

  @Override
  protected int getTitleId() {
    return R.id.tb_my_family;
  }

  @Override
  protected void initView() {
    initFamilyRecycleView();
    initHouseRecycleView();
    mDisposable = new CompositeDisposable();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Both fetches run on every resume, so both lists are reloaded each time the screen comes back
    // into view.
    getHouseUser();
    getSelfHouse();

  }

  /**
   * 获取 -- 你的房屋中,成员列表
   */
  private void  getHouseUser() {
    UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(getContext());
    HousesResult housesResult = UserCaches.getInstance().getHousesResult();
    if (UserCaches.getInstance().getUserInfo(getContext()) == null) {
      toast("暂无用户信息");
      return;
    }
    // Without a selected house there is no house number to send, so the member request is skipped
    // and the list keeps whatever it held before.
    if (housesResult == null){
        toast("未选择房屋信息");
        return;
    }

    HashMap<String, Object> map = new HashMap<>();
    map.put("userId", userInfo.getUserId());
    map.put("houseNum", housesResult.getClientId());
    Disposable disposable = NetWorkManager.getRequestCommunity().getHouseMember(RequestTransformer.createMapToJsonBody(map))
            .compose(ResponseTransformer.handleExcludeNullResult())
            .compose(SchedulerProvider.getInstance()
                    .applySchedulers())
            .subscribe(houseMembers -> {
              // Flattened order: owner first, then family members, then the tenant, then the
              // tenant's members, skipping any null part. For example, an owner plus two family
              // members and no tenant gives three entries, and a reply with every part null gives
              // an empty list.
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

              mMemberAdapter.notifyDataSetChanged();
              LogUtils.d(TAG," getHouseUsers " + new Gson().toJson(houseMemberInfoList));
            }, throwable -> {
              // On failure the list is emptied so members from an earlier house do not stay on
              // screen.
              houseMemberInfoList.clear();
              mMemberAdapter.notifyDataSetChanged();
                LogUtils.d(TAG," getHouseUsers " + new Gson().toJson(throwable));
            });

    mDisposable.add(disposable);
  }

  /**用户id换取用户的房屋列表的最上级节点信息*/
  private void getSelfHouse() {
    UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(getContext());
    if (userInfo == null) {
      return;
    }
    HashMap<String, Object> map = new HashMap<>();
    map.put("userId", userInfo.getUserId());
    Disposable disposable = NetWorkManager.getRequestCommunity().getHousePower(RequestTransformer.createMapToJsonBody(map))
            .compose(ResponseTransformer.handleExcludeNullResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(houseMemberInfoList -> {
              houseData.clear();
              houseData.addAll(houseMemberInfoList);
              mHouseAdapter.notifyDataSetChanged();
                LogUtils.d(TAG, new Gson().toJson(houseMemberInfoList));
            }, throwable -> {
              houseData.clear();
              mHouseAdapter.notifyDataSetChanged();
                LogUtils.d(TAG, new Gson().toJson(throwable));
            });
    mDisposable.add(disposable);
  }

  /**
   * 初始化我的家庭数据
   */
  private void initFamilyRecycleView() {
    Context context = getContext();
    // The adapter, layout manager and decoration are set up only when the fragment has a context.
    if(context != null){
      mMemberAdapter = new FamilyMemberAdapter(getContext(), houseMemberInfoList, houseMemberInfo -> {

      });
      mRvFamilyMember.setAdapter(mMemberAdapter);
      mRvFamilyMember.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
      // The member strip is spaced with space_40 in a transparent colour.
      mRvFamilyMember.addItemDecoration(new SpacesItemDecoration(context.getResources()
          .getDimensionPixelSize(R.dimen.space_40) ,0, ContextCompat.getColor(getContext(), R.color.transparent)));
    }
  }

  /**
   * 初始化我的房子数据
   */
  private void initHouseRecycleView() {
    Context context = getContext();
    if(context != null){
      mHouseAdapter = new FamilyHouseAdapter(getContext(), houseData);
      mRvHouseMember.setAdapter(mHouseAdapter);
      mRvHouseMember.setLayoutManager(new LinearLayoutManager(getContext()));
      // The house list uses space_2 with colorLine, in contrast to the transparent space_40 of the
      // member strip.
      mRvHouseMember.addItemDecoration(new SpacesItemDecoration(0,
          context.getResources().getDimensionPixelSize(R.dimen.space_2), ContextCompat.getColor(getContext(), R.color.colorLine)));
    }
  }

  @Override
  public boolean isStatusBarEnabled() {
    // Returns the opposite of the base class's setting for this screen.
    return !super.isStatusBarEnabled();
  }

  @Override
  protected void initData() {

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // mDisposable is assigned in initView, so it is null if that never ran.
    if (mDisposable != null) {
      mDisposable.dispose();
    }
  }
}
