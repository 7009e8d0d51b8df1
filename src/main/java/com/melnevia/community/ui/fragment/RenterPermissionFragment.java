/*
 * Runs a form through which the signed-in user grants a person access to the cached house. The
 * form collects an ID card number, name, phone, sex, a role choice, an expiry date and a photo.
 * Typing a valid 18-digit ID number triggers a server lookup; on success it fills and locks the
 * name, phone and sex fields and keeps the person's existing photo and password. Photo results
 * arrive through onActivityResult and only set localFilePath, which the submit button reads when
 * it validates the form, uploads any new photo to OSS and posts the house-user record. All
 * requests are collected in one CompositeDisposable that is disposed with the fragment.
 */
package com.melnevia.community.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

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
import com.luck.picture.lib.tools.ToastManage;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.HousesResult;
import com.melnevia.community.R;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.helper.FileUtils;
import com.melnevia.community.helper.IDUtils;
import com.melnevia.community.helper.IdcardUtils;
import com.melnevia.community.helper.TimeChangeUtils;
import com.melnevia.community.oss.OssManager;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.activity.PermissionManagerActivity;
import com.melnevia.community.ui.activity.TakeUtilsActivity;
import com.melnevia.image.ImageLoader;
import com.zhihu.matisse.Matisse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class RenterPermissionFragment extends MyLazyFragment<PermissionManagerActivity> {


    public static final String TAG = "RenterPermissionFragment";
    /**
     * Request code handed to the picture selector; onActivityResult matches it to read the Matisse
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE = 100;
    /**
     * Only checked in onActivityResult, where its branch does nothing.
     */
    private static final int REQUEST_CODE_SELECT_HOUSE = 200;
    @BindView(R.id.iv_renter_photo)
    ImageView mIvRenterPhoto;
    @BindView(R.id.tv_renter_take_photo)
    TextView mTvRenterTakePhoto;
    @BindView(R.id.cet_renter_id_card)
    EditText mEtRenterIdCard;
    @BindView(R.id.cet_renter_name)
    EditText mEtRenterName;
    @BindView(R.id.cet_renter_tel)
    EditText mEtRenterTel;
    @BindView(R.id.rent_spinner)
    AppCompatSpinner mRentSpinner;
    @BindView(R.id.cet_renter_pass)
    EditText mEtRenterPass;
    @BindView(R.id.select_time)
    TextView mTvSelectTime;
    @BindView(R.id.tv_renter_address)
    TextView mTvRenterAddress;

    @BindView(R.id.rb_boy)
    RadioButton rb_boy;
    @BindView(R.id.rb_girl)
    RadioButton rb_girl;


    private ArrayAdapter mRentTermAdapter;
    private CompositeDisposable mDisposable;
    /**
     * Sex code sent to the server. rb_boy sets "0", rb_girl sets "1", and a matched user's sex
     * overrides it. getUserInfo also uses it to restore the radio buttons after a reset.
     */
    private String sex = "0";
    /**
     * Sent as userType. A value of "3" makes submission require a valid mobile number, and any
     * other value requires a photo instead. initView forces "4" for identities other than landlord
     * and member.
     */
    private String visitor = "3";
    /**
     * True only after a successful lookup of the typed ID number. It decides whether the looked-up
     * password and photo are reused on submit.
     */
    boolean haveUser = false;
    private HousesResult housesResult;
    String userPhoto = "";
    String password = "";
    int userIdentity = 0;
    /**
     * Path of a photo picked or taken here. When non-empty, submission uploads it rather than
     * reusing userPhoto.
     */
    private String localFilePath = "";
    @BindView(R.id.ll_visitor)
    LinearLayout ll_visitor;

    /**
     * Stores num in the arguments under the key "num".
     */
    public static RenterPermissionFragment newInstance(int num) {
        RenterPermissionFragment fragment = new RenterPermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("num", num);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_renter_permission;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        // The adapter needs a Context, so the spinner gets no adapter while the fragment is
        // detached.
        if (getContext() != null) {
            String[] types = getResources().getStringArray(R.array.array_rent_term);
            mRentTermAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, types);
            mRentTermAdapter.setDropDownViewResource(R.layout.dropdown_style);
            mRentSpinner.setAdapter(mRentTermAdapter);
        }
        // The cached house is needed later: addHouseUser returns without sending anything when it
        // is null.
        housesResult = UserCaches.getInstance().getHousesResult();

        if (housesResult != null) {
            CommunitysResult communitysResult = housesResult.getCommunity();
            String address;
            if (communitysResult != null) {
                // Concatenates the community's location fields, then building, unit, floor and
                // house number with the suffixes 栋, 单元, 层 and 号. Without a community, only the
                // building part is shown.
                address = getContent(communitysResult.getProvince()) + getContent(communitysResult.getCity()) + getContent(communitysResult.getRegion()) + getContent(communitysResult.getStreet()) + getContent(communitysResult.getHouseNumber()) +
                        getContent(housesResult.getClientRidgepole()) + "栋" + getContent(housesResult.getClientUnit()) + "单元" + getContent(housesResult.getClientFloor()) + "层" + getContent(housesResult.getHouseNumber()) + "号";
            } else {
                address = getContent(housesResult.getClientRidgepole()) + "栋" + getContent(housesResult.getClientUnit()) + "单元" + getContent(housesResult.getClientFloor()) + "层" + getContent(housesResult.getHouseNumber()) + "号";
            }
            mTvRenterAddress.setText(address);
        }
        mTvSelectTime.setText(TimeChangeUtils.formatDate(String.valueOf(System.currentTimeMillis())));
        // The identity decides both whether the role choice is shown and which userRelation
        // addHouseUser sends.
        userIdentity = UserCaches.getInstance().getUserIdentity(getContext());
        if (userIdentity == UserCaches.USER_IDENTITY_LANDLORD || userIdentity == UserCaches.USER_IDENTITY_LAND_MEMBER) {
            ll_visitor.setVisibility(View.VISIBLE);
        } else {
            visitor = "4";
        }
        mEtRenterIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit of the ID field reruns the lookup, so any change clears values filled
                // by an earlier match.
                String idCard = s.toString().trim();
                getUserInfo(idCard);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resets the form to an unknown person on each call, then queries the server only when the
     * number passes the 18-digit ID check. Both callbacks update views on the scheduler chosen by
     * applySchedulers. The request is added to mDisposable, which initData must already have
     * created.
     */
    private void getUserInfo(String idCard) {
        haveUser = false;
        password = "";
        userPhoto = "";
        mEtRenterName.setEnabled(true);
        mEtRenterTel.setEnabled(true);

        rb_boy.setEnabled(true);
        rb_girl.setEnabled(true);
        // Re-applies the user's own sex choice so that a previous match's sex does not remain
        // after the fields are unlocked.
        if (sex.equals("0")) {

            rb_boy.setChecked(true);
            rb_girl.setChecked(false);
        } else {

            rb_boy.setChecked(false);
            rb_girl.setChecked(true);
        }

        mEtRenterName.setTextColor(getResources().getColor(R.color.black));
        mEtRenterTel.setTextColor(getResources().getColor(R.color.black));
        ImageLoader.loadImage(mIvRenterPhoto, R.drawable.icon_camera);
        // Incomplete or invalid numbers stop here with the form already unlocked, so partial
        // typing never reaches the server.
        if (!IdcardUtils.validateIdCard18(idCard)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userIdentityCard", idCard);
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .getUserInfo(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(userInfoResult -> {
                    // A match fills, disables and greys name, phone and sex, so the record goes
                    // out with the server's values. The password is kept as received so it can be
                    // sent back unchanged.
                    userPhoto = TextUtil.getContent(userInfoResult.getUserPhoto());
                    haveUser = true;
                    ImageLoader.loadImage(mIvRenterPhoto, userPhoto);

                    password = TextUtil.getContent(userInfoResult.getUserPassword());
                    mEtRenterTel.setText(TextUtil.getContent(userInfoResult.getUserPhone()));
                    mEtRenterTel.setEnabled(false);
                    mEtRenterName.setText(TextUtil.getContent(userInfoResult.getUserName()));
                    mEtRenterName.setEnabled(false);

                    rb_boy.setEnabled(false);
                    rb_girl.setEnabled(false);

                    if (TextUtil.getContent(userInfoResult.getUserSex()).equals("1")) {
                        rb_girl.setChecked(true);
                        rb_boy.setChecked(false);
                        sex = "1";
                    } else {
                        sex = "0";
                        rb_girl.setChecked(false);
                        rb_boy.setChecked(true);
                    }
                    mEtRenterName.setTextColor(getResources().getColor(R.color.color_BDBDBD));
                    mEtRenterTel.setTextColor(getResources().getColor(R.color.color_BDBDBD));

                }, throwable -> {
                    // Any lookup failure treats the person as new and unlocks the fields again.
                    userPhoto = "";
                    haveUser = false;

                    mEtRenterName.setEnabled(true);
                    mEtRenterTel.setEnabled(true);
                    rb_boy.setEnabled(true);
                    rb_girl.setEnabled(true);
                    password = "";
                    mEtRenterName.setTextColor(getResources().getColor(R.color.black));
                    mEtRenterTel.setTextColor(getResources().getColor(R.color.black));
                });
        mDisposable.add(disposable);
    }

    @OnClick({R.id.ll_renter_photo, R.id.btn_allow_renter, R.id.tv_renter_select_house, R.id.rb_boy, R.id.rb_girl,
            R.id.rb_visitor, R.id.rb_visitor_member, R.id.select_time, R.id.iv_renter_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_renter_photo:
                // Opens the photo activity; its result comes back under
                // ACTIVITY_FOR_RESULT_TAKE_PHOTO with the file path in an extra.
                startActivityForResult(new Intent(getContext(), TakeUtilsActivity.class), EventType.ACTIVITY_FOR_RESULT_TAKE_PHOTO);
                break;
            case R.id.ll_renter_photo:
                if (getContext() != null)
                    FileUtils.selectPictureWithTakePhoto(this, getContext(), REQUEST_CODE_CHOOSE);
                break;

            case R.id.rb_boy:
                sex = "0";
                break;
            case R.id.rb_girl:
                sex = "1";
                break;
            case R.id.rb_visitor:
                visitor = "3";
                break;
            case R.id.rb_visitor_member:
                visitor = "4";
                break;

            case R.id.btn_allow_renter:
                // Checks run in this order: a name is required; role "3" then needs a mobile
                // number, while other roles need either a new or a looked-up photo; finally the ID
                // number must be valid.
                String tel = mEtRenterTel.getText().toString().trim();
                String name = mEtRenterName.getText().toString().trim();
                String idcard = mEtRenterIdCard.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastManage.s(getContext(), "请输入姓名");
                    return;

                }
                if (visitor.equals("3")) {

                    if (!IDUtils.isMobile(tel)) {
                        ToastManage.s(getContext(), "请输入正确的电话号码");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(localFilePath) && TextUtils.isEmpty(userPhoto)) {
                        toast("请上传正面照");
                        return;
                    }
                }
                if (!IdcardUtils.validateIdCard18(idcard)) {
                    ToastManage.s(getContext(), "请输入正确的身份证号码");
                    return;
                }
                // A matched user with no new photo keeps the server's photo URL. A new person with
                // no photo is sent with an empty URL. Otherwise the local file is uploaded first
                // and the record is sent from the success callback with the returned URL.
                if (haveUser && TextUtils.isEmpty(localFilePath)) {
                    addHouseUser(userPhoto);
                    return;
                }
                if (TextUtils.isEmpty(localFilePath)) {
                    addHouseUser("");
                    return;
                }
                //上传OSS
                OssManager.getInstance().upload(getContext(), localFilePath, new OssManager.UploadCallback() {
                    @Override
                    public void uploadSuccess(String url) {
                        addHouseUser(url);
                    }

                    @Override
                    public void uploadFail(String message) {
                        // On upload failure the message is shown and no record is sent.
                        toast(message);
                    }
                });

                break;
            case R.id.select_time:
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(getContext(), (date, v) -> {//选中事件回调

                    Toast.makeText(getContext(), getTime(date), Toast.LENGTH_SHORT).show();
                    String time = getTime(date);
                    mTvSelectTime.setText(time);
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .build();


                // The picker shows only year, month and day. The chosen date is written as
                // yyyy-MM-dd, and addHouseUser extends it with a midnight time.
                pvTime.show();
            default:
                break;
        }
    }

    /**
     * Builds a new formatter on each call, giving four-digit years and two-digit months and days
     * separated by hyphens.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    /**
     * Sends one request whose body holds two JSON objects, houseUser and userInfo. They are built
     * from the cached house, the signed-in user's id, the form fields and the given photo URL.
     */
    private void addHouseUser(String url) {
        if (housesResult == null) return;
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> houseUserMap = new HashMap<>();
        houseUserMap.put("houseNum", housesResult.getClientId());
        houseUserMap.put("userType", visitor);
        houseUserMap.put("userId", UserCaches.getInstance().getUserInfo(getContext()).getUserId());
        houseUserMap.put("userParentId", housesResult.getHouseholder());
        // Renters always send relation "6". Landlords and members send "5" for role "3" and "6"
        // otherwise. Any other identity sends no userRelation key.
        if (userIdentity == UserCaches.USER_IDENTITY_RENTER) {
            houseUserMap.put("userRelation", "6");
        }
        if (userIdentity == UserCaches.USER_IDENTITY_LANDLORD || userIdentity == UserCaches.USER_IDENTITY_LAND_MEMBER) {

            houseUserMap.put("userRelation", visitor.equals("3") ? "5" : "6");
        }
        // Assumes the date text is already yyyy-MM-dd, so the server receives "yyyy-MM-dd
        // 00:00:00".
        houseUserMap.put("authExpireTime", mTvSelectTime.getText().toString().trim() + " 00:00:00");
        HashMap<String, Object> userMap = new HashMap<>();
        userMap.put("userName", mEtRenterName.getText().toString().trim());
        userMap.put("userPhone", mEtRenterTel.getText().toString().trim());
        if (!haveUser) {
            String tel = mEtRenterTel.getText().toString().trim();
            String pass = "";
            // For a new person, the password is the MD5 of the phone's last six characters. For
            // example, "12345678901" gives substring(5, 11) = "678901". A phone that is not
            // exactly 11 characters leaves pass empty before hashing.
            if (!TextUtils.isEmpty(tel) && tel.length() == 11) {
                pass = tel.substring(5, 11);
            }
            userMap.put("userPassword", MD5Util.getMD5String(pass));
        } else {
            // A matched user's password is sent exactly as the lookup returned it, without hashing
            // it again.
            userMap.put("userPassword", password);

        }
        userMap.put("userSex", sex);
        userMap.put("userIdentityCard", mEtRenterIdCard.getText().toString().trim());
        userMap.put("userPhoto", url);
        map.put("houseUser", new JSONObject(houseUserMap));
        map.put("userInfo", new JSONObject(userMap));
        Disposable disposable = NetWorkManager.getRequestCommunity()
                .addHouseUser(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleIncludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    toast("添加成功");
                    // On success, posts the finish-activity event and then the house-people event
                    // carrying a new PostEvent. On failure, only the error message is shown.
                    EventBusManager.post(EventType.EVENT_RESULT_FINISH_ACTIVITY, null);
                    EventBusManager.post(EventType.EVENT_RESULT_GET_HOUSE_PEOPLE, new PostEvent());
                }, throwable -> {
                    toast(throwable.getMessage());
                });
        mDisposable.add(disposable);

    }

    @Override
    protected void initData() {
        // Created here and needed before any lookup or submission, since both add their requests
        // to it.
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending lookups and submissions, so their callbacks stop touching this
        // fragment's views.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Only the first selected URI is used, and an empty result leaves the current photo
            // unchanged.
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected == null || mSelected.isEmpty()) {
                return;
            }
            Uri uri = mSelected.get(0);
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                // The stream is decoded and recompressed into a file whose path becomes
                // localFilePath. The preview, by contrast, loads the original URI with rounded
                // corners.
                localFilePath = FileUtils.compressImage(BitmapFactory.decodeStream(in)).getPath();
            } catch (IOException e) {
                toast("读取照片失败");
                return;
            }
            mIvRenterPhoto.setVisibility(View.VISIBLE);
            mTvRenterTakePhoto.setVisibility(View.GONE);
            ImageLoader.loadRoundImage(mIvRenterPhoto, uri.toString(), getResources().getDimension(R.dimen.space_10));

        } else if (requestCode == REQUEST_CODE_SELECT_HOUSE && resultCode == Activity.RESULT_OK) {
            //@TODO 选择房屋
        } else {
            // Other request codes are handled only on RESULT_OK, and codes not listed below are
            // ignored.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 188:
                        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                        Log.i("RenterPermissionFragment", new Gson().toJson(localMedia));
                        // Takes the first item's compressed path, decodes it and recompresses it
                        // into a new file for submission to upload.
                        String path = localMedia.get(0).getCompressPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        File file = FileUtils.compressImage(bitmap);
                        localFilePath = file.getPath();
                        Glide.with(this).load(localFilePath).into(mIvRenterPhoto);
                        Log.i("RenterPermissionFragment", file.length() + "");
                        break;
                    case EventType.ACTIVITY_FOR_RESULT_TAKE_PHOTO:
                        // The photo activity's "photoUrl" extra is used directly as the upload
                        // path, without recompression.
                        localFilePath = data.getStringExtra("photoUrl");
                        Glide.with(this).load(localFilePath).into(mIvRenterPhoto);

                        Log.i("RenterPermissionFragment", localFilePath);
                        break;
                }

            }
        }
    }

}
