/*
 * Collects a visitor's name, phone number and ID card number, lets the user pick an expiry day,
 * and sends the visitor to the server as a user of the cached current house. initView reads the
 * house from UserCaches and fills in the current date. A tap on the allow button checks the inputs
 * in order and only then calls addVisitor. addVisitor builds two JSON objects, sends them through
 * the network layer, and on success posts two EventBus events. Subscriptions are collected in
 * mDisposable, which is created in initData.
 */
package com.melnevia.community.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.ezviz.stream.MD5Util;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.helper.IDUtils;
import com.melnevia.community.helper.IdcardUtils;
import com.melnevia.community.helper.TimeChangeUtils;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.activity.VisitorPermissionActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *  desc  : 访客权限：给当前房屋添加一位访客（userType 5，关系 7），授权到所选日期当天结束
 */
public final class VisitorPermissionFragment extends MyLazyFragment<VisitorPermissionActivity> {

    @BindView(R.id.tv_visitor_address)
    TextView mTvVisitorAddress;
    @BindView(R.id.cet_visitor_name)
    EditText mEtVisitorName;
    @BindView(R.id.cet_visitor_tel)
    EditText mEtVisitorTel;
    @BindView(R.id.cet_visitor_id_card)
    EditText mEtVisitorIdCard;
    @BindView(R.id.tv_visitor_time)
    TextView mTvVisitorTime;

    /**
     * Created in initData, so addVisitor depends on initData having already run.
     */
    private CompositeDisposable mDisposable;
    /**
     * Read once in initView. It stays null when no house is cached, and then the allow action
     * stops at its house check.
     */
    private HousesResult housesResult;

    /**
     * num is stored under the key "num" in the arguments bundle, so it survives when the fragment
     * is re-created.
     */
    public static VisitorPermissionFragment newInstance(int num) {
        VisitorPermissionFragment fragment = new VisitorPermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("num", num);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitor_permission;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        housesResult = UserCaches.getInstance().getHousesResult();
        if (housesResult != null) {
            mTvVisitorAddress.setText(housesResult.getHouseFullAddressDesc());
        }
        // The field starts from the current time, passed to formatDate as a millisecond string.
        mTvVisitorTime.setText(TimeChangeUtils.formatDate(String.valueOf(System.currentTimeMillis())));
    }

    @Override
    protected void initData() {
        mDisposable = new CompositeDisposable();
    }

    @OnClick({R.id.tv_visitor_time, R.id.btn_allow_visitor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_visitor_time:
                // The picker shows only year, month and day, the first three flags, and formats
                // the choice the same way as the starting value, so the text keeps one format.
                new TimePickerBuilder(getContext(), (date, v) ->
                        mTvVisitorTime.setText(TimeChangeUtils.formatDate(String.valueOf(date.getTime()))))
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .build()
                        .show();
                break;
            case R.id.btn_allow_visitor:
                String name = mEtVisitorName.getText().toString().trim();
                String tel = mEtVisitorTel.getText().toString().trim();
                String idCard = mEtVisitorIdCard.getText().toString().trim();
                // The checks run in the order name, phone, ID card, house. The first one that
                // fails shows its toast and stops, so only one message appears per tap.
                if (TextUtils.isEmpty(name)) {
                    toast("请输入姓名");
                    return;
                }
                if (!IDUtils.isMobile(tel)) {
                    toast("请输入正确的电话号码");
                    return;
                }
                if (!IdcardUtils.validateIdCard18(idCard)) {
                    toast("请输入正确的身份证号码");
                    return;
                }
                if (housesResult == null) {
                    toast("暂无房屋信息");
                    return;
                }
                addVisitor(name, tel, idCard);
                break;
            default:
                break;
        }
    }

    private void addVisitor(String name, String tel, String idCard) {
        HashMap<String, Object> houseUserMap = new HashMap<>();
        houseUserMap.put("houseNum", housesResult.getClientId());
        // userType and userRelation are sent as strings, not as numbers.
        houseUserMap.put("userType", "5");
        houseUserMap.put("userId", UserCaches.getInstance().getUserInfo(getContext()).getUserId());
        houseUserMap.put("userParentId", housesResult.getHouseholder());
        houseUserMap.put("userRelation", "7");
        // Appending a time only works if the field holds a date with no time part of its own.
        houseUserMap.put("authExpireTime", mTvVisitorTime.getText().toString().trim() + " 23:59:59");
        HashMap<String, Object> userMap = new HashMap<>();
        userMap.put("userName", name);
        userMap.put("userPhone", tel);
        // 新用户的初始密码为手机号后 6 位；已有用户的密码服务器不会改动
        userMap.put("userPassword", MD5Util.getMD5String(tel.substring(5, 11)));
        userMap.put("userIdentityCard", idCard);
        HashMap<String, Object> map = new HashMap<>();
        // Each inner map becomes a JSONObject nested under its key in the outer map.
        map.put("houseUser", new JSONObject(houseUserMap));
        map.put("userInfo", new JSONObject(userMap));
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .addHouseUser(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleIncludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    toast("添加成功");
                    // On success two events are posted: EVENT_RESULT_FINISH_ACTIVITY with no
                    // payload, and EVENT_RESULT_GET_HOUSE_PEOPLE with an empty PostEvent.
                    EventBusManager.post(EventType.EVENT_RESULT_FINISH_ACTIVITY, null);
                    EventBusManager.post(EventType.EVENT_RESULT_GET_HOUSE_PEOPLE, new PostEvent());
                }, throwable -> toast(throwable.getMessage()));
        // Adding the subscription to mDisposable keeps it where it can be disposed together with
        // the others.
        mDisposable.add(disposable);
    }
}
