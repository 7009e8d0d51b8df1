/*
 * Collects a new household member for the house cached in UserCaches and submits it. Each edit of
 * the ID-card field calls getUserInfo, which first makes the form editable again. When the number
 * is a valid 18-digit ID that matches an existing user, it fills name, phone and sex, locks them
 * and hides the password. The photo path comes back through onActivityResult into localFilePath.
 * On submit, addHouseUser checks the input and then either reuses the found user's photo URL or
 * uploads the local file through OssManager. add() then sends the house and user records, posts a
 * refresh event and closes the screen.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.ezviz.stream.MD5Util;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.helper.FileUtils;
import com.melnevia.community.helper.IDUtils;
import com.melnevia.community.helper.IdcardUtils;
import com.melnevia.community.helper.TimeChangeUtils;
import com.melnevia.community.oss.OssManager;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.image.ImageLoader;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class AddMemberActivity extends MyActivity {
    @BindView(R.id.cet_renter_name)
    EditText cet_renter_name;
    @BindView(R.id.cet_renter_tel)
    EditText cet_renter_tel;
    @BindView(R.id.cet_renter_pass)
    EditText cet_renter_pass;
    @BindView(R.id.cet_renter_id_card)
    EditText cet_renter_id_card;
    @BindView(R.id.tv_renter_address)
    TextView tv_renter_address;
    @BindView(R.id.rb_boy)
    RadioButton rb_boy;
    @BindView(R.id.rb_girl)
    RadioButton rb_girl;
    @BindView(R.id.iv_member_photo)
    ImageView iv_member_photo;
    @BindView(R.id.tv_renter_pass_key)
    TextView tv_renter_pass_key;
    /**
     * Loaded in initData. When it is null, the address stays as laid out and add() quietly sends
     * nothing.
     */
    private HousesResult housesResult;
    /**
     * Set only by onActivityResult. An empty value means no new photo was taken on this screen.
     */
    private String localFilePath;
    private int relation = 1; //成员关系 1 配偶 2 父母 3 子女 4亲戚
    /**
     * 0 matches the boy radio and 1 the girl radio. The value is sent as userSex, and getUserInfo
     * uses it to restore the radios.
     */
    private int sex = 0;
    private static final String TAG = "AddMemberActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_add_member;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        housesResult = UserCaches.getInstance().getHousesResult();
        if (housesResult != null) {
            CommunitysResult communityBean = housesResult.getCommunity();
            String houseInfo;
            if (communityBean != null) {
                // The address is built from community parts followed by building, unit, floor and
                // number, each with its suffix. For example, building 3, unit 2, floor 5 and
                // number 501 add "3栋2单元5层501号" after the community parts.
                houseInfo = getContent(communityBean.getProvince()) + getContent(communityBean.getCity()) +
                        getContent(communityBean.getRegion()) + getContent(communityBean.getStreet()) + getContent(communityBean.getHouseNumber()) +
                        getContent(housesResult.getClientRidgepole()) + "栋" + getContent(housesResult.getClientUnit()) + "单元" +
                        getContent(housesResult.getClientFloor()) + "层" + getContent(housesResult.getHouseNumber()) + "号";
            } else {
                // Without a community record, only the building part of the address is shown.
                houseInfo = getContent(housesResult.getClientRidgepole()) + "栋" + getContent(housesResult.getClientUnit()) + "单元" +
                        getContent(housesResult.getClientFloor()) + "层" + getContent(housesResult.getHouseNumber()) + "号";
            }
            tv_renter_address.setText(houseInfo);
        }

        // The watcher fires on every keystroke, so each partial ID number causes a reset and a
        // validation check.
        cet_renter_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming keeps leading or trailing spaces from failing the 18-digit check.
                String idcard = s.toString().trim();
                getUserInfo(idcard);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.rb_spouse, R.id.rb_parent, R.id.rb_children, R.id.rb_relative, R.id.iv_member_photo,
            R.id.btn_allow_member, R.id.rb_boy, R.id.rb_girl
    })
    public void onViewClicked(View view) {
        // Relation buttons set the value sent as userRelation, and the sex buttons set sex. The
        // photo view opens TakeUtilsActivity, and the allow button starts submission.
        switch (view.getId()) {
            //户主与成员关系
            case R.id.rb_spouse:
                relation = 1;
                break;
            case R.id.rb_parent:
                relation = 2;
                break;
            case R.id.rb_children:
                relation = 3;
                break;
            case R.id.rb_relative:
                relation = 4;
                break;
            case R.id.rb_boy:
                sex = 0;
                break;
            case R.id.rb_girl:
                sex = 1;
                break;
            case R.id.iv_member_photo:
                startActivityForResult(new Intent(this, TakeUtilsActivity.class), EventType.ACTIVITY_FOR_RESULT_TAKE_PHOTO);
                break;
            case R.id.btn_allow_member:
                addHouseUser();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results are handled. Both branches overwrite localFilePath, so the most
        // recent photo is the one submitted.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This branch reads a PictureSelector result and takes only the first item. It
                // decodes that item's compressed path and compresses it again through FileUtils.
                // The new file's path becomes localFilePath.
                case 188: {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 取压缩后的图片路径
                    Log.i(TAG, new Gson().toJson(selectList));
                    LocalMedia localMedia = selectList.get(0);
                    String path = localMedia.getCompressPath();
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    File image = FileUtils.compressImage(bitmap);
                    localFilePath = image.getPath();
                    Glide.with(this).load(image).into(iv_member_photo);
                    Log.i(TAG, image.length() + "");
                    break;
                }
                case EventType.ACTIVITY_FOR_RESULT_TAKE_PHOTO: {
                    // TakeUtilsActivity returns the saved photo's path in the "photoUrl" extra.
                    localFilePath = data.getStringExtra("photoUrl");
                    Glide.with(this).load(localFilePath).into(iv_member_photo);
                    Log.i(TAG, localFilePath);
                    break;
                }
            }
        }
    }

    /**
     * True only after a successful lookup for the current ID number. It decides whether the stored
     * photo URL can be reused and how the password is sent.
     */
    boolean haveUser = false;
    /**
     * Photo URL of the user found by the lookup, or "" when no lookup has succeeded.
     */
    String userPhoto = "";

    private void getUserInfo(String idcard) {
        // Every call first resets the form to editable, black text with a visible password and a
        // camera icon. Fields filled for an earlier ID number therefore unlock as soon as the
        // number changes.
        haveUser = false;
        cet_renter_tel.setEnabled(true);
        cet_renter_pass.setEnabled(true);
        cet_renter_name.setEnabled(true);
        cet_renter_name.setTextColor(getResources().getColor(R.color.black));
        cet_renter_tel.setTextColor(getResources().getColor(R.color.black));
        cet_renter_pass.setTextColor(getResources().getColor(R.color.black));
        rb_boy.setEnabled(true);
        rb_girl.setEnabled(true);
        if (sex == 0) {
            rb_boy.setChecked(true);
            rb_girl.setChecked(false);
        } else {
            rb_boy.setChecked(false);
            rb_girl.setChecked(true);
        }
        cet_renter_pass.setVisibility(View.VISIBLE);
        tv_renter_pass_key.setVisibility(View.VISIBLE);

        userPhoto = "";
        ImageLoader.loadImage(iv_member_photo, R.drawable.icon_camera);

        // Lookups run only for a valid 18-digit number. While the first 17 characters are being
        // typed, the method returns here after the reset.
        if (!IdcardUtils.validateIdCard18(idcard)) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("userIdentityCard", idcard);
        Disposable disposable = NetWorkManager
                .getRequestCommunity()
                .getUserInfo(RequestTransformer.createMapToJsonBody(param))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(userInfoBean -> {
                    // On success the fields are filled from the found user. Name, phone, password
                    // and sex are then disabled and greyed out.
                    userPhoto = TextUtil.getContent(userInfoBean.getUserPhoto());
                    haveUser = true;
                    ImageLoader.loadImage(iv_member_photo, userPhoto);
                    cet_renter_tel.setText(TextUtil.getContent(userInfoBean.getUserPhone()));
                    cet_renter_pass.setText(TextUtil.getContent(userInfoBean.getUserPassword()));
                    cet_renter_name.setText(TextUtil.getContent(userInfoBean.getUserName()));
                    cet_renter_name.setEnabled(false);
                    cet_renter_tel.setEnabled(false);
                    cet_renter_pass.setEnabled(false);
                    rb_boy.setEnabled(false);
                    rb_girl.setEnabled(false);
                    // A userSex of "1" selects girl, and any other value, including empty, selects
                    // boy. The sex field is updated to match, so add() sends the same value.
                    if (TextUtil.getContent(userInfoBean.getUserSex()).equals("1")) {
                        rb_girl.setChecked(true);
                        rb_boy.setChecked(false);
                        sex = 1;
                    } else {
                        sex = 0;
                        rb_girl.setChecked(false);
                        rb_boy.setChecked(true);
                    }
                    cet_renter_name.setTextColor(getResources().getColor(R.color.color_BDBDBD));
                    cet_renter_tel.setTextColor(getResources().getColor(R.color.color_BDBDBD));
                    cet_renter_pass.setTextColor(getResources().getColor(R.color.color_BDBDBD));
                    // The password row is hidden for an existing account, though the field still
                    // holds the looked-up value that add() sends.
                    cet_renter_pass.setVisibility(View.GONE);
                    tv_renter_pass_key.setVisibility(View.GONE);
                    Log.i("身份证校验", "查询成功");

                }, throwable -> {
                    // Any lookup error is treated as no existing user. The form is unlocked and
                    // the password field is cleared.
                    userPhoto = "";
                    haveUser = false;
                    cet_renter_tel.setEnabled(true);
                    cet_renter_pass.setEnabled(true);
                    cet_renter_name.setEnabled(true);
                    cet_renter_pass.setText("");
                    cet_renter_name.setTextColor(getResources().getColor(R.color.black));
                    cet_renter_tel.setTextColor(getResources().getColor(R.color.black));
                    cet_renter_pass.setTextColor(getResources().getColor(R.color.black));
                    rb_boy.setEnabled(true);
                    rb_girl.setEnabled(true);
                    cet_renter_pass.setVisibility(View.VISIBLE);
                    tv_renter_pass_key.setVisibility(View.VISIBLE);
                });
        mDisposable.add(disposable);
    }

    /**
     * 添加用户
     */
    private void addHouseUser() {
        // A photo is required, either newly taken (localFilePath) or taken over from a found user
        // (userPhoto).
        if (TextUtils.isEmpty(localFilePath) && TextUtils.isEmpty(userPhoto)) {
            toast("请上传正面照");
            return;
        }
        String name = cet_renter_name.getText().toString().trim();
        String tel = cet_renter_tel.getText().toString().trim();
        String pass = cet_renter_pass.getText().toString().trim();
        String idcard = cet_renter_id_card.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            toast("请输入姓名");
            return;
        }
        // The phone number is optional and is checked only when something was entered.
        if (!TextUtils.isEmpty(tel)&&!IDUtils.isMobile(tel)) {
            toast("请输入正确的手机号码");
            return;
        }
        // The ID number is checked again here because the button can be pressed while the field
        // still holds an invalid number.
        if (!IdcardUtils.validateIdCard18(idcard)) {
            ToastManage.s(this, "请输入正确的身份证号码");
            return;
        }

        // A found user with no new photo keeps their stored photo URL. In every other case the
        // local file is uploaded first, so a new photo replaces the found user's one.
        if (haveUser && TextUtils.isEmpty(localFilePath)) {
            add(userPhoto);
        } else {
            OssManager.getInstance().upload(this, localFilePath, new OssManager.UploadCallback() {
                @Override
                public void uploadSuccess(String object) {
                    // The string passed back on upload success is used as the userPhoto value.
                    add(object);
                }

                @Override
                public void uploadFail(String error) {
                    toast(error);
                }
            });
        }
    }

    private void add(String object) {
        // Without the cached house there is nothing to attach the member to, so no request is sent
        // and no message is shown.
        if (housesResult == null) {
            return;
        }

        HashMap<String, Object> param = new HashMap<>();

        HashMap<String, Object> houseUser = new HashMap<>();
        // The house id, householder and current user's id all come from the caches, not from the
        // form.
        houseUser.put("houseNum", housesResult.getClientId());
        houseUser.put("userType", 2);
        houseUser.put("userId", UserCaches.getInstance().getUserInfo(this).getUserId());
        houseUser.put("userParentId", housesResult.getHouseholder()); //户主id
        houseUser.put("userRelation", relation);
        houseUser.put("authExpireTime", TimeChangeUtils.formatDate(String.valueOf(System.currentTimeMillis())) + " 00:00:00"); //到期时间：当天日期拼接 00:00:00

        HashMap<String, Object> userInfo = new HashMap<>();
        userInfo.put("userName", cet_renter_name.getText().toString().trim());
        // For a new user, the typed password, or a default, is hashed with MD5 before sending. For
        // a found user, the phone and password field text is sent as it stands.
        if (!haveUser) {
            userInfo.put("userPhone", cet_renter_tel.getText().toString().trim());
            String phone = cet_renter_tel.getText().toString().trim();
            String password = cet_renter_pass.getText().toString().trim();
            // An 11-character phone with an empty password gets its last six characters as the
            // password. For example, "13812345678" gives "345678".
            if (!TextUtils.isEmpty(phone) && phone.length() == 11 && TextUtils.isEmpty(password)) {
                password = phone.substring(5, 11);
            }

            userInfo.put("userPassword", MD5Util.getMD5String(password));
        } else {
            userInfo.put("userPhone", cet_renter_tel.getText().toString().trim());
            userInfo.put("userPassword", cet_renter_pass.getText().toString().trim());
        }

        userInfo.put("userSex", sex);
        userInfo.put("userIdentityCard", cet_renter_id_card.getText().toString().trim());
        userInfo.put("userPhoto", object);


        // The two nested maps are wrapped as JSONObject values inside the top-level request map.
        param.put("houseUser", new JSONObject(houseUser));
        param.put("userInfo", new JSONObject(userInfo));


        Disposable disposable = NetWorkManager
                .getRequestCommunity()
                .addHouseUser(RequestTransformer.createMapToJsonBody(param))
                .compose(ResponseTransformer.handleIncludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(content -> {
                    // After a success, EVENT_RESULT_GET_HOUSE_PEOPLE is posted so that listeners
                    // can reload the household list, and then the screen closes.
                    LogUtils.d("房屋用户信息条件查询---成功", new Gson().toJson(content));
                    toast("添加成功");
                    EventBusManager.post(EventType.EVENT_RESULT_GET_HOUSE_PEOPLE, new PostEvent());
                    finish();
                }, throwable -> {
                    // On failure the screen stays open with the form intact, so the user can
                    // submit again.
                    toast(throwable.getMessage());
                });
        mDisposable.add(disposable);
    }
}
