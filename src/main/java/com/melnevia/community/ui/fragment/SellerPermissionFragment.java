/*
 * Collects the buyer's details and a chosen house, then submits the house to the server as a
 * transfer after a confirmation dialog. Each edit of the ID-card field calls getUserInfo. When the
 * field holds a valid 18-digit ID, an existing account is looked up; if one is found, its name,
 * phone and sex are filled in and locked, and its photo and password are kept for the submit.
 * Tapping the address opens SelectHouseActivity for a result, and onActivityResult stores the
 * chosen house and shows its address. Both requests share mDisposable, which initView creates and
 * onDestroy disposes.
 */
package com.melnevia.community.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.ezviz.stream.MD5Util;
import com.google.gson.Gson;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.helper.CustomDialog;
import com.melnevia.community.helper.IDUtils;
import com.melnevia.community.helper.IdcardUtils;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.activity.PermissionManagerActivity;
import com.melnevia.community.ui.activity.SelectHouseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 权限转移，出售
 **
 */
public final class SellerPermissionFragment extends MyLazyFragment<PermissionManagerActivity> {

    private static final String TAG = "SellerPermissionFragment";

    /**
     * Stores the given number in the arguments under "num"; nothing shown in this fragment reads
     * it back.
     */
    public static SellerPermissionFragment newInstance(int num) {
        SellerPermissionFragment fragment = new SellerPermissionFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seller_permission;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Created here rather than at the field so that getUserInfo and the submit always have a
        // container to add to once the view exists.
        mDisposable = new CompositeDisposable();
        cet_renter_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke; getUserInfo resets the form each time and only sends a
                // request once the trimmed text validates.
                String id = s.toString().trim();
                getUserInfo(id);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Lookup state shared with the submit: haveUser says whether the ID matched an account, and
     * userPhoto and password hold that account's values; all three are cleared on every edit and
     * on lookup failure.
     */
    boolean haveUser = false;
    String userPhoto = "";
    String password = "";
    private void getUserInfo(String id){
        haveUser = false;
        password = "";
        userPhoto = "";
        cet_seller_name.setEnabled(true);
        cet_seller_tel.setEnabled(true);
        rb_boy.setEnabled(true);
        rb_girl.setEnabled(true);
        // Re-applies the radio buttons from sex, so a value chosen by hand or set by an earlier
        // lookup survives the reset; the name and phone text is kept but becomes editable again.
        if (sex == 0){
            rb_boy.setChecked(true);
            rb_girl.setChecked(false);
        }else {
            rb_boy.setChecked(false);
            rb_girl.setChecked(true);
        }
        cet_seller_name.setTextColor(getResources().getColor(R.color.black));
        cet_seller_tel.setTextColor(getResources().getColor(R.color.black));
        // An incomplete or invalid ID stops here, which leaves the form in manual-entry mode with
        // no request sent.
        if (!IdcardUtils.validateIdCard18(id)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("userIdentityCard",id);
        // The body is the JSON of the single key userIdentityCard; the result is delivered through
        // applySchedulers before the views are touched.
        Disposable disposable = NetWorkManager.getRequestCommunity().getUserInfo(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().<UserInfoResult>applySchedulers())
                .subscribe(userResult-> {
                    // On a match, the account's values replace the typed ones, and the name, phone
                    // and sex controls are disabled and greyed so the submit sends the stored
                    // account data.
                    userPhoto = TextUtil.getContent(userResult.getUserPhoto());
                    haveUser = true;
                    password = TextUtil.getContent(userResult.getUserPassword());
                    cet_seller_tel.setText(TextUtil.getContent(userResult.getUserPhone()));
                    cet_seller_tel.setEnabled(false);
                    cet_seller_name.setText(TextUtil.getContent(userResult.getUserName()));
                    cet_seller_name.setEnabled(false);
                    rb_boy.setEnabled(false);
                    rb_girl.setEnabled(false);
                    // Only the string "1" selects the girl button and sets sex to 1; any other
                    // value selects boy and sets sex to 0.
                    if (TextUtil.getContent(userResult.getUserSex()).equals("1")){
                        rb_girl.setChecked(true);
                        rb_boy.setChecked(false);
                        sex = 1;
                    }else {
                        sex = 0;
                        rb_girl.setChecked(false);
                        rb_boy.setChecked(true);
                    }
                    cet_seller_name.setTextColor(getResources().getColor(R.color.color_BDBDBD));
                    cet_seller_tel.setTextColor(getResources().getColor(R.color.color_BDBDBD));
                },throwable -> {
                    userPhoto = "";
                    password = "";
                    haveUser = false;
                    cet_seller_name.setEnabled(true);
                    cet_seller_tel.setEnabled(true);
                    rb_boy.setEnabled(true);
                    rb_girl.setEnabled(true);
                    cet_seller_name.setTextColor(getResources().getColor(R.color.black));
                    cet_seller_tel.setTextColor(getResources().getColor(R.color.black));
                });
        mDisposable.add(disposable);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled, so backing out of the house picker
        // leaves the earlier choice and address unchanged.
        if (requestCode == REQUEST_CODE_SELECT_HOUSE && resultCode == Activity.RESULT_OK){
            houseMemberInfo = (HouseMembers.HouseMemberInfo) data.getSerializableExtra("bean");
            HousesResult house = houseMemberInfo.getHouse();
            CommunitysResult community = house.getCommunity();
            String address = "";
            // With a community, its province, city, region, street and house number come before
            // the building part; without one, only the building part is shown, for example
            // building 3, unit 2, floor 5, number 501 gives "3栋2单元5层501号".
            if (null != community){
                address = (getContent(community.getProvince())
                        + getContent(community.getCity())
                        + getContent(community.getRegion())
                        + getContent(community.getStreet())
                        + getContent(community.getHouseNumber())
                        + getContent(house.getClientRidgepole())
                        + "栋" + getContent(house.getClientUnit())
                        + "单元"
                        + getContent(house.getClientFloor())
                        + "层"+getContent(house.getHouseNumber())+"号");
            }else {
                address = getContent(house.getClientRidgepole())
                        + "栋" + getContent(house.getClientUnit())
                        + "单元"
                        + getContent(house.getClientFloor())
                        + "层"+getContent(house.getHouseNumber())+"号";
            }
            mTvSellerAddress.setText(address);
            // Logs the chosen house as JSON under TAG.
            Log.i(TAG,new Gson().toJson(house));
        }
    }


    @BindView(R.id.tv_seller_address)
    TextView mTvSellerAddress;
    @BindView(R.id.cet_seller_name)
    EditText cet_seller_name;
    @BindView(R.id.cet_seller_tel)
    EditText cet_seller_tel;
    @BindView(R.id.cet_renter_id_card)
    EditText cet_renter_id_card;
    @BindView(R.id.rb_boy)
    RadioButton rb_boy;
    @BindView(R.id.rb_girl)
    RadioButton rb_girl;
    private static final int REQUEST_CODE_SELECT_HOUSE = 100;
    /**
     * Set only by onActivityResult; the submit refuses to go on while it is null.
     */
    HouseMembers.HouseMemberInfo houseMemberInfo;
    /**
     * 0 for the boy button and 1 for the girl button, changed by clicks and by a successful
     * lookup, and sent as userSex.
     */
    private int sex = 0;

    protected CompositeDisposable mDisposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the container cancels any pending lookup or submit so their callbacks do not
        // reach the views after destruction.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * One handler for the address row, the two sex buttons and the commit button, reached through
     * the debouncing listeners set up in the view binding.
     */
    @OnClick({R.id.tv_seller_address, R.id.rb_boy, R.id.rb_girl, R.id.btn_transfer_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_seller_address:
                Intent intent = new Intent(getContext(), SelectHouseActivity.class);
                intent.putExtra("type","type");
                startActivityForResult(intent,REQUEST_CODE_SELECT_HOUSE);
                break;
            case R.id.rb_boy:
                sex = 0;
                break;
            case R.id.rb_girl:
                sex = 1;
                break;
            case R.id.btn_transfer_commit:
                // The checks run in the order name, phone, ID, house; the first that fails shows
                // its toast and returns, so no dialog opens.
                String name = cet_seller_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)){
                    toast("请输入姓名");
                    return;
                }
                String tel = cet_seller_tel.getText().toString().trim();
                if (!IDUtils.isMobile(tel)){
                    toast("请输入正确的电话号码");
                    return;
                }
                String id = cet_renter_id_card.getText().toString().trim();
                if (!IdcardUtils.validateIdCard18(id)){
                    toast("请输入正确的身份证号码");
                    return;
                }
                if (houseMemberInfo == null){
                    toast("请选择要出售的房屋");
                    return;
                }
                // Captured before the dialog so the positive callback posts the house that was
                // selected when commit was tapped.
                HousesResult housesResult = houseMemberInfo.getHouse();

                CustomDialog dialog = new CustomDialog(getContext());
                dialog.setMessage("房屋出售为不可逆的操作,请确认后操作").setTitle("提示").setSingle(false)
                        .setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // The fields are read again when the dialog is confirmed, so the
                                // body holds their text at that moment.
                                HashMap<String, Object> map = new HashMap<>();
                                HashMap<String, Object> userInfoMap = new HashMap<>();
                                userInfoMap.put("userName",cet_seller_name.getText().toString().trim());
                                userInfoMap.put("userPhone",cet_seller_tel.getText().toString().trim());
                                //新用户的默认密码为123456的MD5
                                if (!haveUser){
                                    userInfoMap.put("userPassword", MD5Util.getMD5String("123456"));
                                }else{
                                    // An account found by the lookup is sent with the password
                                    // returned for it, not with the default.
                                    userInfoMap.put("userPassword",password);
                                }
                                userInfoMap.put("userSex",sex);
                                userInfoMap.put("userIdentityCard",cet_renter_id_card.getText().toString().trim());
                                userInfoMap.put("userPhoto",userPhoto);

                                // If the house JSON cannot be parsed, the error is only printed
                                // and "house" is sent as null.
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(new Gson().toJson(housesResult));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The body nests the house and userInfo as JSON objects beside
                                // operationType 3.
                                map.put("house", jsonObject);
                                map.put("userInfo",new JSONObject(userInfoMap));
                                map.put("operationType",3);
                                Disposable d = NetWorkManager.getRequestCommunity().operationHouse(RequestTransformer.createMapToJsonBody(map))
                                        .compose(ResponseTransformer.handleIncludeNullResult())
                                        .compose(SchedulerProvider.getInstance().applySchedulers())
                                        .subscribe(result->{
                                            toast("操作成功");
                                            // On success the cached house is cleared and the user
                                            // identity is reset; the events then let other screens
                                            // finish or reload family, house, city and identity
                                            // data.
                                            UserCaches.getInstance().setHousesResult(null);
                                            UserCaches.getInstance().resetUserIdentity(getContext());
                                            EventBusManager.post(EventType.EVENT_RESULT_FINISH_ACTIVITY,null);
                                            EventBusManager.post(EventType.EVENT_RESULT_GET_MY_FAMILY_INFO,new PostEvent());
                                            EventBusManager.post(EventType.EVENT_RESULT_GET_MY_ALL_HOUSE,new PostEvent());
                                            EventBusManager.post(EventType.EVENT_UPDATE_CITY_IS_OPEN,new PostEvent());
                                            EventBusManager.post(EventType.EVENT_RESULT_HOUSE_IDENTITY, new PostEvent());
                                        },throwable -> {
                                            // On failure the exception message is shown, and the
                                            // form and cache stay as they were.
                                            toast(throwable.getMessage());
                                        });
                                mDisposable.add(d);
                            }

                            @Override
                            public void onNegativeClick() {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }
}
