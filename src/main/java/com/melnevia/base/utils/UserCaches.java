/*
 * Process-wide singleton holding the signed-in user's session: identity, tokens, account fields,
 * profile and area choice. Most values live in a field that mirrors an entry in SPUtils' store.
 * Their getters return the field when it is set, otherwise they load from storage and keep the
 * result, and their setters update the field and then write through. Located area, houses and
 * community name live in memory only. Area name and code resolve through a fallback chain, and
 * clearAccount resets the session while keeping the device token and the located area.
 */
package com.melnevia.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;

public class UserCaches {
    // 用户 token
    public static final String USER_TOKEN_DEFAULT = "";
    public static final String DEVICE_TOKEN_DEFAULT = "";

    /**
     * 默认身份
     */
    public static final int USER_IDENTITY_DEFAULT = 0;

    /**
     * 普通用户
     */
    public static final int USER_IDENTITY_NORMAL = 0;
    /**
     * 房屋所有人
     */
    public static final int USER_IDENTITY_LANDLORD = 1;
    /**
     * 家庭成员
     */
    public static final int USER_IDENTITY_LAND_MEMBER = 2;
    /**
     * 租客（租赁者）
     */
    public static final int USER_IDENTITY_RENTER = 3;
    /**
     * 合租者
     */
    public static final int USER_IDENTITY_RENT_MEMBER = 4;
    /**
     * 游客
     */
    public static final int USER_IDENTITY_VISITOR = 5;

    /**
     * 用户身份
     */
    public static final String KEY_USER_IDENTITY = "USER_IDENTITY";

    /**
     * 用户当前选择的区域
     */
    public static final String KEY_USER_CURRENT_AREA = "CURRENT_AREA";
    /**
     * Written together with KEY_USER_CURRENT_AREA by setCurrentArea.
     */
    public static final String KEY_USER_CURRENT_AREA_CODE = "CURRENT_AREA_CODE";
    /**
     * An empty string means nothing is chosen; the area getters treat "" as unset, and
     * clearAccount writes these defaults to drop a selection.
     */
    public static final String DEFAULT_CURRENT_CITY = "";
    public static final String DEFAULT_CURRENT_CITY_CODE = "";

    /**
     * Memory only, so it is gone after the process restarts.
     */
    private HousesResult housesResult;

    /**
     * -1 marks "not loaded yet"; it is none of the identity codes 0 to 5, so getUserIdentity knows
     * to read storage.
     */
    private int mUserIdentity = -1;

    /**
     * Null or empty means not loaded, so if storage also holds "" the getter reads storage again
     * on every call.
     */
    private String mUserToken;

    private String mDeviceToken;

    /**
     * Set only by setLocationArea and never persisted.
     */
    private String mLocationArea;
    private String mLocationAreaCode;

    private String mSelectCity;
    private String mSelectCityCode;

    /**
     * The resolved current area, persisted by setCurrentArea but not when the getters fill it from
     * a fallback.
     */
    private String mCurrentArea;
    private String mCurrentAreaCode;

    private Gson gson = new Gson();

    private UserInfoResult userInfoResult;

    /**
     * The holder class is initialized on the first call, and JVM class initialization guarantees a
     * single instance even when the first calls race.
     */
    public static UserCaches getInstance() {
        return Inner.INSTANCE;
    }

    private static class Inner {
        private static final UserCaches INSTANCE = new UserCaches();
    }

    private UserCaches() {
    }


    public boolean isHouseMasterType(Context context) {
        return getUserIdentity(context) == USER_IDENTITY_LANDLORD;
    }

    /**
     * 是否为默认身份
     */
    public boolean isDefaultUserIdentity(Context context) {
        // USER_IDENTITY_DEFAULT and USER_IDENTITY_NORMAL are both 0, so an unset identity also
        // counts as default here.
        return getUserIdentity(context) == USER_IDENTITY_NORMAL;
    }

   
    public int getUserIdentity(Context context) {
        // After setUserIdentity(ctx, 3) this returns 3 without touching storage; in a fresh
        // process with nothing stored it reads 0 and caches it.
        if (mUserIdentity != -1) {
            return mUserIdentity;
        }

        mUserIdentity = SPUtils.getInt(context, KEY_USER_IDENTITY, USER_IDENTITY_DEFAULT);
        return mUserIdentity;
    }

    /**
     * 重置用户身份
     */
    public void resetUserIdentity(Context context) {
        setUserIdentity(context, USER_IDENTITY_DEFAULT);
    }

    /**
     * 直接切换
     */
    public void setUserIdentity(Context context, int userIdentity) {
        this.mUserIdentity = userIdentity;
        SPUtils.putInt(context, KEY_USER_IDENTITY, userIdentity);
    }


    public String getUserToken(@NonNull Context context) {
        if (!TextUtils.isEmpty(mUserToken)) {
            return mUserToken;
        }
        this.mUserToken = SPUtils.getString(context, SPUtils.KEY_USER_TOKEN, USER_TOKEN_DEFAULT);
        return mUserToken;
    }

    public void setUserToken(@NonNull Context context, String userToken) {
        this.mUserToken = userToken;
        SPUtils.putString(context, SPUtils.KEY_USER_TOKEN, userToken);
    }

    public String getDeviceToken(@NonNull Context context) {
        if (!TextUtils.isEmpty(mDeviceToken)) {
            return mDeviceToken;
        }
        this.mDeviceToken = SPUtils.getString(context, SPUtils.KEY_DEVICES_TOKEN, DEVICE_TOKEN_DEFAULT);
        return mDeviceToken;
    }

    public void setDeviceToken(@NonNull Context context, String deviceToken) {
        this.mDeviceToken = deviceToken;
        SPUtils.putString(context, SPUtils.KEY_DEVICES_TOKEN, deviceToken);
    }


    public String getLocationArea() {
        return mLocationArea;
    }

    public String getLocationAreaCode() {
        return mLocationAreaCode;
    }

    public String getSelectCity() {
        return mSelectCity;
    }

    /**
     * 定位得到的地区名称及编码
     */
    public void setLocationArea(String locationArea, String locationAreaCode) {
        // This does not update mCurrentArea, so once a current area is cached a new location has
        // no effect on getCurrentAreaName.
        this.mLocationArea = locationArea;
        this.mLocationAreaCode = locationAreaCode;
    }

    public void setSelectCity(@NonNull Context context, String selectCity, String selectCityCode) {
        this.mSelectCity = selectCity;
        this.mSelectCityCode = selectCityCode;

        // The chosen city also becomes the current area and is persisted, though mSelectCity
        // itself stays in memory only.
        setCurrentArea(context, selectCity, selectCityCode);
    }

    public void setCurrentArea(@NonNull Context context, String currentArea, String currentAreaCode) {
        this.mCurrentArea = currentArea;
        this.mCurrentAreaCode = currentAreaCode;
        SPUtils.putString(context, KEY_USER_CURRENT_AREA, currentArea);
        SPUtils.putString(context, KEY_USER_CURRENT_AREA_CODE, currentAreaCode);
    }


    /**
     * 优先 mCurrentArea > mSelectCity > mLocationArea > 缓存
     */
    public String getCurrentAreaName(@NonNull Context context) {
        if (!TextUtils.isEmpty(this.mCurrentArea)) {
            return this.mCurrentArea;
        }


        // Example: with no current area, no selected city and a located area set, the located name
        // is returned and cached in mCurrentArea without being written to storage.
        if (!TextUtils.isEmpty(this.mSelectCity)) {
            this.mCurrentArea = mSelectCity;
        } else {
            if (!TextUtils.isEmpty(this.mLocationArea)) {
                this.mCurrentArea = mLocationArea;
            } else {
                this.mCurrentArea = SPUtils.getString(context, KEY_USER_CURRENT_AREA, DEFAULT_CURRENT_CITY);
            }
        }
        return this.mCurrentArea;
    }

    /**
     * 优先 mCurrentAreaCode > mSelectCityCode > mLocationAreaCode > 缓存
     */
    public String getCurrentAreaCode(@NonNull Context context) {
        // Resolved separately from the name, so the name and the code each fall back on their own.
        if (!TextUtils.isEmpty(this.mCurrentAreaCode)) {
            return this.mCurrentAreaCode;
        }

        if (!TextUtils.isEmpty(this.mSelectCityCode)) {
            this.mCurrentAreaCode = mSelectCityCode;
        } else {
            if (!TextUtils.isEmpty(this.mLocationAreaCode)) {
                this.mCurrentAreaCode = mLocationAreaCode;
            } else {
                this.mCurrentAreaCode = SPUtils.getString(context, KEY_USER_CURRENT_AREA_CODE, DEFAULT_CURRENT_CITY_CODE);
            }
        }
        return this.mCurrentAreaCode;
    }

    public UserInfoResult getUserInfo(@NonNull Context context) {
        if (userInfoResult != null) {
            return this.userInfoResult;
        }
        String userInfoJSON = SPUtils.getString(context, SPUtils.KEY_USER_INFO, "");
        if (!TextUtils.isEmpty(userInfoJSON)) {
            // Malformed stored JSON makes fromJson throw JsonSyntaxException; the text "null"
            // parses to null.
            userInfoResult = gson.fromJson(userInfoJSON, UserInfoResult.class);
        } else {
            userInfoResult = null;
        }

        return userInfoResult;
    }

    public void setUserInfo(@NonNull Context context, UserInfoResult userInfoResult) {
        this.userInfoResult = userInfoResult;
        // toJson(null) yields the text "null", which getUserInfo parses back to null, so
        // clearAccount leaves no profile.
        SPUtils.putString(context, SPUtils.KEY_USER_INFO, gson.toJson(userInfoResult));
    }

    public HousesResult getHousesResult() {
        return housesResult;
    }

    public void setHousesResult(HousesResult housesResult) {
        this.housesResult = housesResult;
    }

    private String mUserAccount;
    private String mUserPass;
    private String mCommunityName;

    public String getCommunityName() {
        return mCommunityName;
    }

    public void setCommunityName(String communityName) {
        mCommunityName = communityName;
    }

    public void clearAccount(@NonNull Context context) {
        // Order matters: setSelectCity also writes "" as the current area, so the next
        // getCurrentAreaName falls back to the still-set located area. The identity returns to 0,
        // and token, account and pass are set to "".
        setHousesResult(null);
        setUserInfo(context, null);

        setSelectCity(context, DEFAULT_CURRENT_CITY, DEFAULT_CURRENT_CITY_CODE);

        resetUserIdentity(context);

        setUserToken(context, "");
        setUserAccount(context, "");
        setUserPass(context, "");
    }

    public String getUserAccount(@NonNull Context context) {
        if (!TextUtils.isEmpty(mUserAccount)) {
            return mUserAccount;
        }
        this.mUserAccount = SPUtils.getString(context, SPUtils.KEY_USER_ACCOUNT, "");
        return mUserAccount;
    }

    public void setUserAccount(@NonNull Context context, String userAccount) {
        this.mUserAccount = userAccount;
        SPUtils.putString(context, SPUtils.KEY_USER_ACCOUNT, userAccount);
    }

    public String getUserPass(@NonNull Context context) {
        // Same empty-means-unloaded pattern as the token getters, so a stored "" is reread on each
        // call.
        if (!TextUtils.isEmpty(mUserPass)) {
            return mUserPass;
        }
        this.mUserPass = SPUtils.getString(context, SPUtils.KEY_USER_PASS, "");
        return mUserPass;
    }

    public void setUserPass(@NonNull Context context, String userPass) {
        this.mUserPass = userPass;
        SPUtils.putString(context, SPUtils.KEY_USER_PASS, userPass);
    }
}
