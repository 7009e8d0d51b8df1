/*
 * Shows one house member's details, taken from a serialized member bean in the launching intent,
 * and lets the viewer change the photo and authorization time, then submit an update or a removal.
 * initView reads the intent extras and bean into fields, decides which buttons and rows are
 * visible and which inputs are locked, and fills the views. initData then builds the address line
 * from the house. Click handlers write the relation and sex fields, the date picker writes the
 * expiry text, and onActivityResult stores a local photo path. update uploads that photo first
 * when one exists and then calls updateHouseUser. deleteMember and updateHouseUser each build the
 * same request body from these fields and views, and finish the screen on success.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.ezviz.stream.MD5Util;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.helper.FileUtils;
import com.melnevia.community.helper.IDUtils;
import com.melnevia.community.oss.OssManager;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class HouseMemberInfoActivity extends MyActivity {

    /**
     * Intent extra key for the screen mode; only the value SHOW_UPDATE can show the update button
     * and allows the photo to be replaced.
     */
    public static final String TYPE = "type";
    /**
     * Intent extra key for the HouseMembers.HouseMemberInfo bean; initView dereferences it with no
     * null check, so every caller must supply it.
     */
    public static final String BEAN = "bean";
    public static final String SHOW_UPDATE ="SHOW_UPDATE";
    @BindView(R.id.tv_renter_address)
    TextView tv_renter_address;
    @BindView(R.id.iv_member_photo)
    ImageView iv_member_photo;
    @BindView(R.id.cet_renter_name)
    EditText cet_renter_name;
    @BindView(R.id.rb_spouse)
    RadioButton rb_spouse;
    @BindView(R.id.rb_parent)
    RadioButton rb_parent;
    @BindView(R.id.rb_children)
    RadioButton rb_children;
    @BindView(R.id.rb_relative)
    RadioButton rb_relative;
    @BindView(R.id.rb_tenant)
    RadioButton rb_tenant;
    @BindView(R.id.rb_tenant_member)
    RadioButton rb_tenant_member;
    @BindView(R.id.rb_visitor)
    RadioButton rb_visitor;

    @BindView(R.id.cet_renter_tel)
    EditText cet_renter_tel;
    @BindView(R.id.cet_renter_pass)
    EditText cet_renter_pass;
    @BindView(R.id.rb_girl)
    RadioButton rb_girl;
    @BindView(R.id.rb_boy)
    RadioButton rb_boy;
    @BindView(R.id.cet_renter_id_card)
    EditText cet_renter_id_card;

    //修改或者新增按钮
    @BindView(R.id.btn_update)
    Button btn_update;
    @BindView(R.id.tv_renter_time_key)
    TextView tv_renter_time_key;
    @BindView(R.id.btn_del)
    Button btn_del;
    @BindView(R.id.consl_member_relation)
    ConstraintLayout consl_member_relation;
    @BindView(R.id.select_time)
    TextView mTvSelectTime;
    @BindView(R.id.rent_spinner)
    AppCompatSpinner mRentSpinner;
    @BindView(R.id.ll_empower_time)
    LinearLayout ll_empower_time;
    /**
     * Backs the rent-term spinner; the selected item feeds times.
     */
    private ArrayAdapter mRentTermAdapter;
    private Gson gson = new Gson();
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    /**
     * Path of a photo picked or taken on this screen; when non-empty, update uploads it before
     * anything is submitted.
     */
    private String localFilePath;
    /**
     * Photo URL attached to the member; after a successful upload it is replaced by the network
     * path, and it is sent as userPhoto in both requests.
     */
    private String userPhoto;
    private static final String TAG = "HouseMemberInfoActivity";
    private HousesResult housesResult;
    HouseMembers.HouseMemberInfo houseMemberInfo;
    private UserInfoResult userInfo;
    /**
     * Relation code sent to the server; taken from the bean in initView and overwritten by radio
     * clicks. Code 1 maps to rb_spouse, 2 to rb_parent, 3 to rb_children, 4 to rb_relative, 5 to
     * rb_tenant, 6 to rb_tenant_member, and 7 to rb_visitor.
     */
    private int relation = 1;
    /**
     * Sex code: 0 checks rb_boy and 1 checks rb_girl. It is parsed from the member's userSex in
     * initView and changed by the sex radio clicks.
     */
    private int sex = 0;
    /**
     * Row code copied from the bean and echoed back unchanged in both requests.
     */
    private String rowCode;
    /**
     * Screen mode read from the TYPE extra; compared against SHOW_UPDATE both in initView and when
     * requests are built.
     */
    String type = "";
    /**
     * Rent term in days, taken from the selected spinner item with the 天 suffix removed, so an
     * item such as "30天" becomes "30". It is sent as authorizedTime only in empower mode.
     */
    private String times="";
    /**
     * Equals "show_empower" when the caller asks for the authorization-time layout, which shows
     * the rent-term spinner and sends authorizedTime.
     */
    private String show_empower="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_member_info;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_add_member;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        // The cast requires the extra to be a HouseMembers.HouseMemberInfo; everything below reads
        // from this bean.
        houseMemberInfo = (HouseMembers.HouseMemberInfo) intent.getSerializableExtra(BEAN);
        type = TextUtil.getContent(intent.getStringExtra(TYPE));
        show_empower =TextUtil.getContent(intent.getStringExtra("show_empower"));
        // The same array backs both the adapter and the reverse lookup in empower mode, so spinner
        // positions and array indices match.
        final String[] rentTerm = this.getResources().getStringArray(R.array.array_rent_term);
        mRentTermAdapter = new ArrayAdapter<>(this,R.layout.spinner_item,rentTerm);
        mRentTermAdapter.setDropDownViewResource(R.layout.dropdown_style);
        mRentSpinner.setAdapter(mRentTermAdapter);
        mRentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Strips the day suffix so only the number is kept for the request.
                times=rentTerm[i].replace("天","");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Copies the house, user, relation and row code out of the bean; later methods read these
        // fields rather than the bean.
        final HousesResult house = houseMemberInfo.getHouse();
        housesResult = house;
        this.userInfo = houseMemberInfo.getUserInfo();
        relation = houseMemberInfo.getUserRelation();
        rowCode = houseMemberInfo.getRowCode();

        // In update mode the button starts visible, and two later checks can hide it again.
        if (type.equals(SHOW_UPDATE)) {
            btn_update.setVisibility(View.VISIBLE);

            int userRelation = houseMemberInfo.getUserRelation();

            // For an owner record (relation 0), only the logged-in user whose id matches the
            // member id keeps the update button.
            if (userRelation == 0 && houseMemberInfo.getUserInfo() != null && UserCaches.getInstance().getUserInfo(HouseMemberInfoActivity.this) != null) {
                //筛选只有0（业主）时的状态再执行过滤
                String userId = TextUtil.getContent(UserCaches.getInstance().getUserInfo(HouseMemberInfoActivity.this).getUserId());
                String memberId = TextUtil.getContent(houseMemberInfo.getUserInfo().getUserId());
                if (!userId.equals(memberId)) {
                    btn_update.setVisibility(View.GONE);
                }
            }
            /**
             * 状态：1:已认证 2:申请中 3:认证失败 0:未认证
             * 房屋非已认证状态时隐藏更新按钮
             */
            if (house.getClientStatus() != 1) {
                btn_update.setVisibility(View.GONE);
            }
        } else {
            // Outside update mode every input is locked; the name, ID card and all radio buttons
            // are locked again just below in every mode.
            cet_renter_name.setEnabled(false);
            cet_renter_tel.setEnabled(false);
            cet_renter_id_card.setEnabled(false);
            rb_girl.setEnabled(false);
            rb_boy.setEnabled(false);
            rb_spouse.setEnabled(false);
            rb_parent.setEnabled(false);
            rb_children.setEnabled(false);
            rb_relative.setEnabled(false);
            rb_tenant.setEnabled(false);
            rb_tenant_member.setEnabled(false);
            rb_visitor.setEnabled(false);
        }

        // Regardless of mode, the name, ID card, sex and relation are read-only here. Only the
        // phone field can stay editable, and only in update mode when it is empty.
        cet_renter_id_card.setEnabled(false);
        cet_renter_name.setEnabled(false);

        rb_girl.setEnabled(false);
        rb_boy.setEnabled(false);
        rb_spouse.setEnabled(false);
        rb_parent.setEnabled(false);
        rb_children.setEnabled(false);
        rb_relative.setEnabled(false);
        rb_tenant.setEnabled(false);
        rb_tenant_member.setEnabled(false);
        rb_visitor.setEnabled(false);
        // The relation decides whether the delete button, the relation group and the time row
        // appear.
        int userRelation = houseMemberInfo.getUserRelation();
        //隐藏时间选择
        ll_time.setVisibility(View.GONE);
        // Owner records get no delete button and no relation group.
        if (userRelation == 0) {
            btn_del.setVisibility(View.GONE);
            consl_member_relation.setVisibility(View.GONE);
        } else {
            //当成员为房客与租客时需要显示时间选择 否则隐藏
            if (userRelation == 5 || userRelation == 6) {
                ll_time.setVisibility(View.VISIBLE);
            }
        }
        // A member cannot delete themselves: the delete button is hidden when the member id equals
        // the logged-in user id.
        if (houseMemberInfo.getUserInfo() != null && UserCaches.getInstance().getUserInfo(HouseMemberInfoActivity.this) != null) {
            String userId = TextUtil.getContent(UserCaches.getInstance().getUserInfo(HouseMemberInfoActivity.this).getUserId());
            String memberId = TextUtil.getContent(houseMemberInfo.getUserInfo().getUserId());
            if (userId.equals(memberId)) {
                btn_del.setVisibility(View.GONE);
            }
        }
        // Empower mode shows the term spinner and the time row, hides the relation group, and
        // locks the date text so it is display-only.
        if(show_empower.equals("show_empower")){
            ll_empower_time.setVisibility(View.VISIBLE);
            consl_member_relation.setVisibility(View.GONE);
            ll_time.setVisibility(View.VISIBLE);
            mTvSelectTime.setEnabled(false);
            mTvSelectTime.setTextColor(getResources().getColor(R.color.color_BDBDBD));
            tv_renter_time_key.setText("租房结束时间");
            // Reverse lookup: the stored authorizedTime plus "天" is matched against each item. For
            // example, "30" matches an item "30天" and selects that position, so the spinner
            // listener reports the matching term.
            for(int i=0;i<rentTerm.length;i++){
                String content=TextUtil.getContent(houseMemberInfo.getAuthorizedTime())+"天";
                if(content.equals(rentTerm[i])){
                    mRentSpinner.setSelection(i, true);
                }
            }

        }else {
            ll_empower_time.setVisibility(View.GONE);
        }
        // Any code outside 1 to 7, including the owner's 0, checks rb_visitor; for owners the
        // whole group is hidden anyway.
        switch (relation) {
            case 1:
                rb_spouse.setChecked(true);
                break;
            case 2:
                rb_parent.setChecked(true);
                break;
            case 3:
                rb_children.setChecked(true);
                break;
            case 4:
                rb_relative.setChecked(true);
                break;
            case 5:
                rb_tenant.setChecked(true);
                break;
            case 6:
                rb_tenant_member.setChecked(true);
                break;
            case 7:
                rb_visitor.setChecked(true);
                break;
            default:
                rb_visitor.setChecked(true);
                break;
        }

        if (userInfo != null) {
            String strSex = TextUtil.getContent(userInfo.getUserSex());
            if (!TextUtils.isEmpty(strSex)) {
                // Integer.parseInt throws if userSex is non-empty but not a number.
                sex = Integer.parseInt(strSex);
            }
            // Values other than 0 and 1 leave both sex buttons unchecked, while the field keeps
            // the parsed value.
            switch (sex) {
                case 0:
                    rb_boy.setChecked(true);
                    break;
                case 1:
                    rb_girl.setChecked(true);
                    break;
                default:
                    break;
            }
            cet_renter_name.setText(TextUtil.getContent(userInfo.getUserName()));
            cet_renter_tel.setText(TextUtil.getContent(userInfo.getUserPhone()));
            // A phone number already on record locks the field, so only members without one can
            // enter a number in update mode.
            if (!TextUtils.isEmpty(cet_renter_tel.getText().toString().trim())) {
                cet_renter_tel.setEnabled(false);
            }
            cet_renter_id_card.setText(TextUtil.getContent(userInfo.getUserIdentityCard()));
            userPhoto = userInfo.getUserPhoto();
            // With no stored photo, a camera icon is shown as a prompt; update still refuses to
            // submit until a photo exists.
            if (TextUtils.isEmpty(userPhoto)) {
                Glide.with(this).load(R.drawable.icon_camera)
                        .into(iv_member_photo);
            } else {
                Glide.with(this).load(userPhoto)
                        .into(iv_member_photo);
            }
        }
        //只显示日期部分
        String authExpireTime = TextUtil.getContent(houseMemberInfo.getAuthExpireTime());
        if (TextUtils.isEmpty(authExpireTime)) {
            mTvSelectTime.setText("");
        } else {
            // Only the text before the first space is shown, so a date-time value displays just
            // its date part, matching what the picker writes.
            String[] split = authExpireTime.split(" ");
            mTvSelectTime.setText(split[0]);
        }
        // The text colours reflect the final enabled state, so they must be set after every
        // setEnabled call above.
        if (cet_renter_tel.isEnabled()) {
            cet_renter_tel.setTextColor(getResources().getColor(R.color.black));
        } else {
            cet_renter_tel.setTextColor(getResources().getColor(R.color.color_BDBDBD));
        }
        if (cet_renter_id_card.isEnabled()) {
            cet_renter_id_card.setTextColor(getResources().getColor(R.color.black));
        } else {
            cet_renter_id_card.setTextColor(getResources().getColor(R.color.color_BDBDBD));
        }
        if (cet_renter_name.isEnabled()) {
            cet_renter_name.setTextColor(getResources().getColor(R.color.black));
        } else {
            cet_renter_name.setTextColor(getResources().getColor(R.color.color_BDBDBD));
        }
        // The address is display-only; initData fills it in.
        tv_renter_address.setEnabled(false);
        tv_renter_address.setTextColor(getResources().getColor(R.color.color_BDBDBD));

        LogUtils.i(TAG, gson.toJson(houseMemberInfo));

    }


    /**
     * Builds the address shown on screen from the house and its community. Community parts are
     * joined with no separators, followed by building, unit, floor and number, each followed by
     * its suffix. For example, building "3", unit "2", floor "5" and number "501" become
     * "3栋2单元5层501号".
     */
    @Override
    protected void initData() {
        if (housesResult != null) {
            CommunitysResult community = housesResult.getCommunity();
            String address = "";
            if (community != null) {
                address = getContent(community.getProvince())
                        + getContent(community.getCity())
                        + getContent(community.getRegion()) + getContent(community.getStreet()) + getContent(community.getHouseNumber())
                        +getContent(housesResult.getClientRidgepole())
                        + "栋" + getContent(housesResult.getClientUnit())
                        + "单元" + getContent(housesResult.getClientFloor())
                        + "层" + getContent(housesResult.getHouseNumber())
                        + "号";
            } else {
                // Without a community, only the building-level part of the address is shown.
                address = getContent(housesResult.getClientRidgepole()) +
                        "栋" + getContent(housesResult.getClientUnit()) +
                        "单元" + getContent(housesResult.getClientFloor()) +
                        "层" + getContent(housesResult.getHouseNumber())
                        + "号";
            }
            tv_renter_address.setText(address);


        }
    }



    /**
     * The relation and sex clicks only update fields; the buttons send requests, the photo opens
     * the camera screen, and the date text opens the picker.
     */
    @OnClick({R.id.rb_spouse, R.id.rb_parent, R.id.rb_children, R.id.rb_relative, R.id.rb_tenant, R.id.rb_boy, R.id.rb_girl, R.id.iv_member_photo, R.id.btn_del, R.id.btn_update, R.id.select_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                //这个是成员详情页面的更新按钮， 更新完成后调用成员更新接口
                update();
                break;
            case R.id.iv_member_photo:
                // The photo can be changed only in update mode; the path comes back through
                // onActivityResult under ACTIVITY_FOR_RESULT_TAKE_PHOTO.
                if (type.equals(SHOW_UPDATE)) {
                    Intent intent = new Intent(this, TakeUtilsActivity.class);
                    startActivityForResult(intent, EventType.ACTIVITY_FOR_RESULT_TAKE_PHOTO);
                }
                break;
            case R.id.btn_del:
                //这个是成员详情页面的删除按钮， 删除完成后调用成员删除接口
                deleteMember();
                break;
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
            case R.id.rb_tenant:
                relation = 5;
                break;
            case R.id.rb_girl:
                sex = 1;
                break;
            case R.id.rb_boy:
                sex = 0;
                break;
            case R.id.select_time:
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
                    String time = getTime(date);
                    mTvSelectTime.setText(time);
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .build();
                pvTime.show();
                break;
            default:
                break;
        }
    }

    /**
     * @param date 选择的日期
     * @return yyyy-MM-dd 格式的日期
     */
    private String getTime(Date date) {
        // Produces a zero-padded date such as yyyy-03-05, the same shape as the date part kept by
        // initView.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled pick leaves localFilePath
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Reads only the first selected item, decodes its compressed file,
                    // re-compresses it through FileUtils, and keeps the new file's path for
                    // upload.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    Log.i(TAG, new Gson().toJson(selectList));

                    String localPath = selectList.get(0).getCompressPath();
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                    File file = FileUtils.compressImage(bitmap);
                    localFilePath = file.getPath();
                    Glide.with(this)
                            .load(file)
                            .into(iv_member_photo);
                    Log.i(TAG, "" + file.length());
                    break;
                case EventType.ACTIVITY_FOR_RESULT_TAKE_PHOTO:
                    // The camera screen returns its file in the photoUrl extra; it is treated as a
                    // local path and uploaded on update.
                    localFilePath = data.getStringExtra("photoUrl");
                    Glide.with(this)
                            .load(localFilePath)
                            .into(iv_member_photo);
                    Log.i(TAG, localFilePath);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 成员更新
     */
    private void update() {
        // The phone number is validated only while the field is editable and non-empty; an empty
        // phone passes.
        String phone = cet_renter_tel.getText().toString().trim();
        if (cet_renter_tel.isEnabled()) {
            if (!TextUtils.isEmpty(phone)) {
                if (!IDUtils.isMobile(phone)) {
                    toast("请输入正确的手机号码");
                    return;
                }
            }
        }
        // A photo is required: either a new local file or an existing URL must be present.
        if (TextUtils.isEmpty(localFilePath) && TextUtils.isEmpty(userPhoto)) {
            toast("请上传正面照");
            return;
        }
        if (!TextUtils.isEmpty(localFilePath)) {
            // On success the uploaded URL replaces userPhoto before submission; on failure only a
            // toast is shown and nothing is sent.
            OssManager.UploadCallback callback = new OssManager.UploadCallback() {
                @Override
                public void uploadSuccess(String networkPath) {
                    userPhoto = networkPath;
                    updateHouseUser();
                }

                @Override
                public void uploadFail(String errorMessage) {
                    toast(errorMessage);
                }
            };

            OssManager.getInstance().upload(this, localFilePath, callback);
        } else {
            // No new photo, so the existing userPhoto is submitted as is.
            updateHouseUser();
        }


    }

    /**
     * 成员删除
     */
    private void deleteMember() {
        // Removal request: builds the same houseUser and userInfo body as updateHouseUser, adds
        // operationType 8, and posts it to updateHouseMemberInfo.
        if (housesResult == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> houseUser = new HashMap<>();
        houseUser.put("houseNum", housesResult.getClientId());
        houseUser.put("userType", houseMemberInfo.getUserType());
        houseUser.put("userId", houseMemberInfo.getUserInfo().getUserId());
        houseUser.put("userParentId", housesResult.getHouseholder());
        houseUser.put("userRelation", relation);
        // authExpireTime comes from the date text in update mode and is empty otherwise. Empower
        // mode then overrides it with the date text and adds authorizedTime.
        if (SHOW_UPDATE.equals(type)) {
            houseUser.put("authExpireTime", mTvSelectTime.getText().toString().trim());
        } else {
            houseUser.put("authExpireTime", "");
        }
        if("show_empower".equals(show_empower)){
            houseUser.put("authorizedTime",times);

            houseUser.put("authExpireTime", mTvSelectTime.getText().toString().trim());
        }
        houseUser.put("rowCode", rowCode);
        HashMap<String, Object> userInfo = new HashMap<>();
        userInfo.put("userName", cet_renter_name.getText().toString().trim());
        userInfo.put("userPhone", cet_renter_tel.getText().toString().trim());
        // this.userInfo is the bean field, shadowed here by the local map. When the phone is
        // editable and exactly 11 characters long, substring(5, 11) takes its last six characters
        // and sends their MD5 as the password. Otherwise the stored password is sent back.
        if (cet_renter_tel.isEnabled()) {
            String mobile = cet_renter_tel.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                String phone = mobile.substring(5, 11);
                String md5String = MD5Util.getMD5String(phone);
                userInfo.put("userPassword", md5String);
            } else {
                userInfo.put("userPassword", TextUtil.getContent(this.userInfo.getUserPassword()));
            }
        } else {
            userInfo.put("userPassword", TextUtil.getContent(this.userInfo.getUserPassword()));
        }

        userInfo.put("userSex", sex);
        userInfo.put("userIdentityCard", cet_renter_id_card.getText().toString().trim());
        userInfo.put("userPhoto", userPhoto);
        // The nested maps are wrapped as JSONObject values before createMapToJsonBody turns the
        // outer map into the request body.
        params.put("houseUser", new JSONObject(houseUser));
        params.put("userInfo", new JSONObject(userInfo));
        params.put("operationType", 8);
        // On success, posts EVENT_RESULT_GET_HOUSE_PEOPLE so listeners can reload the member list,
        // then closes the screen. On error, the throwable's message is shown.
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .updateHouseMemberInfo(RequestTransformer.createMapToJsonBody(params))
                .compose(ResponseTransformer.handleIncludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(
                        o -> {
                            LogUtils.d("修改成员信息", new Gson().toJson(o));
                            toast("操作成功");
                            EventBusManager.post(EventType.EVENT_RESULT_GET_HOUSE_PEOPLE, new PostEvent());
                            finish();
                        },
                        throwable -> {
                            toast(throwable.getMessage());
                        }
                );
        // Registered in the base activity's mDisposable together with other subscriptions.
        mDisposable.add(disposable);
    }

    /**
     * 成员修改更新
     */

    private void updateHouseUser() {
        // Update request: called by update directly, or after a successful photo upload. Sends the
        // same body as deleteMember without operationType, posted to updateHouseuser.
        if (housesResult == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> houseUser = new HashMap<>();
        houseUser.put("houseNum", housesResult.getClientId());
        houseUser.put("userType", houseMemberInfo.getUserType());
        houseUser.put("userId", houseMemberInfo.getUserInfo().getUserId());
        houseUser.put("userParentId", housesResult.getHouseholder());
        houseUser.put("userRelation", relation);
        // Same authExpireTime and authorizedTime rules as deleteMember, so both requests carry
        // identical time fields for the same screen state.
        if (SHOW_UPDATE.equals(type)) {
            houseUser.put("authExpireTime", mTvSelectTime.getText().toString().trim());
        } else {
            houseUser.put("authExpireTime", "");
        }
        if("show_empower".equals(show_empower)){
            houseUser.put("authorizedTime",times);

            houseUser.put("authExpireTime", mTvSelectTime.getText().toString().trim());
        }
        houseUser.put("rowCode", rowCode);
        HashMap<String, Object> userInfo = new HashMap<>();
        userInfo.put("userName", cet_renter_name.getText().toString().trim());
        userInfo.put("userPhone", cet_renter_tel.getText().toString().trim());
        // Same password rule as deleteMember: the MD5 of the last six characters of an editable
        // 11-character phone, otherwise the stored password.
        if (cet_renter_tel.isEnabled()) {
            String mobile = cet_renter_tel.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                String phone = mobile.substring(5, 11);
                String md5String = MD5Util.getMD5String(phone);
                userInfo.put("userPassword", md5String);
            } else {
                userInfo.put("userPassword", TextUtil.getContent(this.userInfo.getUserPassword()));
            }
        } else {
            userInfo.put("userPassword", TextUtil.getContent(this.userInfo.getUserPassword()));
        }

        userInfo.put("userSex", sex);
        userInfo.put("userIdentityCard", cet_renter_id_card.getText().toString().trim());
        userInfo.put("userPhoto", userPhoto);
        params.put("houseUser", new JSONObject(houseUser));
        params.put("userInfo", new JSONObject(userInfo));
        // Success refreshes the member list through the event bus and finishes; failure leaves the
        // screen open with a toast.
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .updateHouseuser(RequestTransformer.createMapToJsonBody(params))
                .compose(ResponseTransformer.handleIncludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(
                        o -> {
                            LogUtils.d("修改成员信息", new Gson().toJson(o));
                            toast("操作成功");
                            EventBusManager.post(EventType.EVENT_RESULT_GET_HOUSE_PEOPLE, new PostEvent());
                            finish();
                        },
                        throwable -> {
                            toast(throwable.getMessage());
                        }
                );
        mDisposable.add(disposable);
    }


}
