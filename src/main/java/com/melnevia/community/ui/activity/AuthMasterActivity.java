/*
 * Collects a request to add a house to the current user. The user picks a community through
 * SelectCommunityActivity, can pick a photo that is shown as a preview, sets sex with two radio
 * buttons and fills the house fields; initView prefills the name and ID card from the cached user.
 * On submit, operationHouse checks the community, then the name, then the ID card, and stops at
 * the first failure. It then nests the house fields as a JSON object under "house", next to
 * operationType "1", and posts them. On success it posts EVENT_RESULT_GET_MY_ALL_HOUSE and closes;
 * the chosen community and sex are the only state kept between callbacks.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastManage;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.helper.FileUtils;
import com.melnevia.community.helper.IdcardUtils;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.image.ImageLoader;
import com.zhihu.matisse.Matisse;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：业主认证Activity
 */
public final class AuthMasterActivity extends MyActivity {

    private static final String TAG = "AuthMasterActivity";

    @BindView(R.id.iv_auth_photo)
    ImageView mIvAuthPhoto;

    @BindView(R.id.tv_auth_take_photo)
    TextView mTvAuthTakePhoto;

    @BindView(R.id.tv_auth_address)
    TextView tv_auth_address;

    // 选择的小区
    private CommunitysResult communitysResult;

    @BindView(R.id.cet_auth_name)
    EditText cet_auth_name;

    @BindView(R.id.cet_auth_ridgepole)
    EditText cet_auth_ridgepole;

    @BindView(R.id.cet_auth_unit)
    EditText cet_auth_unit;

    @BindView(R.id.cet_auth_floor)
    EditText cet_auth_floor;

    @BindView(R.id.cet_auth_door_number)
    EditText cet_auth_door_number;

    @BindView(R.id.cet_auth_user_number)
    EditText cet_auth_user_number;

    @BindView(R.id.cet_auth_time)
    EditText cet_auth_time;

    @BindView(R.id.cet_auth_number)
    EditText cet_auth_number;

    @BindView(R.id.tb_auth_master)
    TitleBar tb_auth_master;

    /**
     * Starts as "0", the same value rb_boy sets, so "0" is sent when neither radio button is
     * tapped.
     */
    private String sex =  "0";
    /**
     * These two request codes let onActivityResult tell the photo picker's result (300) apart from
     * the community picker's result (1204).
     */
    private static final int REQUEST_CODE_CHOOSE = 300;

    private static final int REQUEST_CODE_SELECT_COMMUNITY = 1204;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_master;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_auth_master;
    }

    @Override
    protected void initView() {
        // Prefills the name and ID card, so a user whose profile is filled in usually only has to
        // enter the house fields.
        UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(this);

        // 把个人信息填入输入框
        cet_auth_name.setText(UserCaches.getInstance().getUserInfo(this).getUserName());
        cet_auth_number.setText(userInfo.getUserIdentityCard());
    }

    @Override
    protected void initData() {

        // 通过本地缓存的默认身份判断检查是否选中了业主，是的话就是认证时候会出现的页面
        if(UserCaches.getInstance().isDefaultUserIdentity(getApplicationContext())){
            tb_auth_master.setTitle("业主认证");
        }else{
            tb_auth_master.setTitle("新增房屋");
        }
    }

    /**
     * All five ids reach this method through the generated binding, which debounces each click.
     */
    @OnClick({R.id.btn_allow_auth,R.id.ll_auth_photo,R.id.rb_girl,R.id.rb_boy, R.id.tv_auth_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_auth_photo:
                // The picked image comes back in onActivityResult under REQUEST_CODE_CHOOSE.
                FileUtils.selectPictureWithTakePhoto(this, REQUEST_CODE_CHOOSE);
                break;
            case R.id.btn_allow_auth:
                operationHouse();
                break;
            case R.id.rb_boy:
                sex = "0";
                break;
            case R.id.rb_girl:
                sex = "1";
                break;
            case R.id.tv_auth_address:

                // The result of this screen is the only place communitysResult is set, so
                // submitting fails with a toast until a community has been chosen here.
                startActivityForResult(new Intent(this, SelectCommunityActivity.class), REQUEST_CODE_SELECT_COMMUNITY);
                break;
            default:
                break;
        }
    }

    /**
     * 添加房屋
     */
    private void operationHouse(){

        // Community
        if(communitysResult==null){
            toast("请先选择小区");
            return;
        }

        String name = cet_auth_name.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            toast("请输入用户姓名");
            return;
        }

        String idCard = cet_auth_number.getText().toString().trim();
        // Only the ID card gets a format check; the house fields below are sent trimmed, even when
        // they are empty.
        boolean validateIdCard18 = IdcardUtils.validateIdCard18(idCard);
        if(!validateIdCard18){
           ToastManage.s(this,"请输入正确的身份证号码");
            return;
        }
        // body is the outer request and objectHashMap becomes the nested "house" object; both are
        // handed to RequestTransformer.createMapToJsonBody as one map.
        HashMap<String,Object> body = new HashMap<>();
        HashMap<String, Object> objectHashMap = new HashMap<String, Object>();


        objectHashMap.put("theirCommunity",communitysResult.getCommunityId());
        objectHashMap.put("clientRidgepole",cet_auth_ridgepole.getText().toString().trim());
        objectHashMap.put("clientUnit",cet_auth_unit.getText().toString().trim());
        objectHashMap.put("clientFloor",cet_auth_floor.getText().toString().trim());
        objectHashMap.put("houseNumber",cet_auth_door_number.getText().toString().trim());
        // maxUserNumber and maxAuthTime are sent as the raw trimmed text, not as parsed numbers.
        objectHashMap.put("maxUserNumber",cet_auth_user_number.getText().toString().trim());
        objectHashMap.put("maxAuthTime",cet_auth_time.getText().toString().trim());
        objectHashMap.put("userName",name);
        objectHashMap.put("userSex",sex);
        objectHashMap.put("userIdentityCard",idCard);
        // householder is the id of the cached logged-in user, not a value typed on this screen.
        objectHashMap.put("householder",UserCaches.getInstance().getUserInfo(this).getUserId());
        JSONObject jsonObject = new JSONObject(objectHashMap);


        body.put("operationType","1");
        body.put("house",jsonObject);

        // The subscription is added to the shared mDisposable, and the result is handled through
        // handleIncludeNullResult and the provider's schedulers.
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .operationHouse(RequestTransformer.createMapToJsonBody(body))
                .compose(ResponseTransformer.handleIncludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(content -> {
                    LogUtils.d("业主认证---成功",new Gson().toJson(content));
                    toast("添加房屋成功");
                    // The event is posted before finish so that listeners can reload the house
                    // list while this screen closes.
                    EventBusManager.post(EventType.EVENT_RESULT_GET_MY_ALL_HOUSE, new PostEvent());
                    finish();
                }, throwable -> {
                    // On failure the throwable's message is toasted and the screen stays open, so
                    // the user can edit and submit again.
                    toast(throwable.getMessage());
                    LogUtils.d("业主认证---失败",new Gson().toJson(throwable));
                });
        mDisposable.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected != null && !mSelected.isEmpty()) {
                // Only the first picked Uri is used. The take-photo prompt is hidden and the image
                // is drawn with corners rounded by the space_10 dimension.
                Uri uri = mSelected.get(0);

                mIvAuthPhoto.setVisibility(View.VISIBLE);
                mTvAuthTakePhoto.setVisibility(View.GONE);

                float radius = getApplicationContext().getResources().getDimension(R.dimen.space_10);
                ImageLoader.loadRoundImage(mIvAuthPhoto, uri.toString(), radius);
                LogUtils.d("Matisse", "mSelected: " + uri.toString());
            }

        }else if(requestCode == REQUEST_CODE_SELECT_COMMUNITY){
            // A cancelled pick leaves the earlier choice of community, and its label, unchanged.
            if (resultCode == RESULT_OK) {
                // The chosen community arrives as a Serializable under the "bean" extra, and its
                // plot name becomes the address label.
                communitysResult = (CommunitysResult) data.getSerializableExtra("bean");
                tv_auth_address.setText(getContent(communitysResult.getPlotName()));
                LogUtils.d(TAG,new Gson().toJson(this.communitysResult));
            }
        }
    }
}
