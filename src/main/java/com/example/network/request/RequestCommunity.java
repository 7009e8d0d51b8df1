package com.example.network.request;

import com.example.network.response.Response;
import com.melnevia.bean.AreaResult;
import com.melnevia.bean.BannerResult;
import com.melnevia.bean.CallRecordResult;
import com.melnevia.bean.CommunitysResult;
import com.melnevia.bean.DeviceResult;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.MessageBean;
import com.melnevia.bean.MyCarResult;
import com.melnevia.bean.UserInfoResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 社区服务器接口：每个接口都是 POST，路径为方法名，请求体为 JSON（由 RequestTransformer 生成）
 */
public interface RequestCommunity {

    /**
     * 服务器地址
     */
    String HOST = "http://community.example/";

    // ---------- 账号 ----------

    /** 登录 */
    @POST("loginUser")
    Observable<Response<UserInfoResult>> loginUser(@Body RequestBody body);

    /** 注册 */
    @POST("createUser")
    Observable<Response<Object>> createUser(@Body RequestBody body);

    /** 获取找回密码验证码 */
    @POST("getVerifyCode")
    Observable<Response<Object>> getVerifyCode(@Body RequestBody body);

    /** 修改密码 */
    @POST("changePassword")
    Observable<Response<Object>> changePassword(@Body RequestBody body);

    /** 根据身份证查询用户 */
    @POST("getUserInfo")
    Observable<Response<UserInfoResult>> getUserInfo(@Body RequestBody body);

    /** 修改头像 */
    @POST("updateUserPhoto")
    Observable<Response<Object>> updateUserPhoto(@Body RequestBody body);

    /** 来电提示开关 */
    @POST("callSwitch")
    Observable<Response<Object>> callSwitch(@Body RequestBody body);

    /** 视频云 token（空请求体） */
    @POST("getDeviceTokenInfo")
    Observable<Response<DeviceResult>> getDeviceTokenInfo();

    // ---------- 区域、小区、轮播图 ----------

    /** 省市区树（空请求体） */
    @POST("getRegionTrees")
    Observable<Response<List<AreaResult>>> getRegionTrees();

    /** 按区域编码查询区域 */
    @POST("getregions")
    Observable<Response<List<AreaResult>>> getregions(@Body RequestBody body);

    /** 小区列表 */
    @POST("getCommunitys")
    Observable<Response<List<CommunitysResult>>> getCommunitys(@Body RequestBody body);

    /** 轮播图（空请求体） */
    @POST("getBanner")
    Observable<Response<List<BannerResult>>> getBanner();

    // ---------- 房屋与成员 ----------

    /** 房屋操作：operationType 1 新增房屋，3 出售房屋 */
    @POST("operationHouse")
    Observable<Response<Object>> operationHouse(@Body RequestBody body);

    /** 用户的房屋列表 */
    @POST("getHousePower")
    Observable<Response<List<HouseMembers.HouseMemberInfo>>> getHousePower(@Body RequestBody body);

    /** 房屋成员 */
    @POST("getHouseMember")
    Observable<Response<HouseMembers>> getHouseMember(@Body RequestBody body);

    /** 添加成员 */
    @POST("addHouseUser")
    Observable<Response<Object>> addHouseUser(@Body RequestBody body);

    /** 修改成员 */
    @POST("updateHouseuser")
    Observable<Response<Object>> updateHouseuser(@Body RequestBody body);

    /** 修改成员信息，operationType 8 为删除 */
    @POST("updateHouseMemberInfo")
    Observable<Response<Object>> updateHouseMemberInfo(@Body RequestBody body);

    /** 授权列表 */
    @POST("getAuthorizations")
    Observable<Response<List<HouseMembers.HouseMemberInfo>>> getAuthorizations(@Body RequestBody body);

    // ---------- 开门、二维码、通话 ----------

    /** 小区门禁设备 */
    @POST("getCommunityDevice")
    Observable<Response<List<DeviceResult>>> getCommunityDevice(@Body RequestBody body);

    /** 开门 */
    @POST("openDoor")
    Observable<Response<Object>> openDoor(@Body RequestBody body);

    /** 生成访客二维码，结果为图片地址 */
    @POST("createQrcode")
    Observable<Response<String>> createQrcode(@Body RequestBody body);

    /** 访客通行记录 */
    @POST("getQrCode")
    Observable<Response<List<CallRecordResult>>> getQrCode(@Body RequestBody body);

    /** 开门记录 */
    @POST("getOpenDoorRecords")
    Observable<Response<List<CallRecordResult>>> getOpenDoorRecords(@Body RequestBody body);

    /** 呼叫记录 */
    @POST("getCallHistorys")
    Observable<Response<List<CallRecordResult>>> getCallHistorys(@Body RequestBody body);

    /** 挂断后上传通话记录 */
    @POST("finishCallHistory")
    Observable<Response<Object>> finishCallHistory(@Body RequestBody body);

    // ---------- 消息、车辆 ----------

    /** 消息列表 */
    @POST("getMessage")
    Observable<Response<List<MessageBean>>> getMessage(@Body RequestBody body);

    /** 我的车辆 */
    @POST("getCars")
    Observable<Response<List<MyCarResult>>> getCars(@Body RequestBody body);

    /** 添加车辆 */
    @POST("addCar")
    Observable<Response<Object>> addCar(@Body RequestBody body);

    /** 报事报修 */
    @POST("reportRepair")
    Observable<Response<Object>> reportRepair(@Body RequestBody body);

    /** 更换手机号 */
    @POST("changePhone")
    Observable<Response<Object>> changePhone(@Body RequestBody body);
}
