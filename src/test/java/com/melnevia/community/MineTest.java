/*
 * Drives the Me tab, settings, message, car, advert, scan, repair, phone, password, personal-data,
 * photo and city screens under Robolectric against the backend, checking which screens open, what
 * they show and what ends up in UserCaches. Users are logged in straight through the API, and the
 * helpers copy into UserCaches what the screens would cache. Activities are then built and their
 * views clicked. click and until run the main looper after each step, so posted work and network
 * replies land before the assertions read the views. The "jobs" tests follow a user path end to
 * end, while each "rules" test pins one rule. UserCaches is a shared singleton, so every test
 * first sets up the user and house it needs.
 */
package com.melnevia.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.network.NetWorkManager;
import com.example.network.request.RequestTransformer;
import com.ezviz.stream.MD5Util;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melnevia.base.utils.SPUtils;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.service.BackgroundService;
import com.melnevia.community.test.TestUtils;
import com.melnevia.community.ui.activity.*;
import com.melnevia.community.ui.fragment.MainFragment;
import com.melnevia.community.ui.fragment.MessageFragmentC;
import com.melnevia.community.ui.fragment.MineFragment;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me tab, settings, messages, cars, adverts, scan, repair reports and the binding-only screens. */
public class MineTest extends AppTest {

    // ------------------------------ jobs ------------------------------ //

    @Test
    public void meTabShowsUserHouseAndOpensEntries() {
        // openMine logs in 13800000000, waits for Home to make a house current and for the
        // identity service to mark a landlord, so the entries checked next are the ones a landlord
        // sees.
        View v = openMine();
        assertEquals("张三", text(v, R.id.tv_user_name));
        // The community line ends with the full address of the house Home made current; text may
        // come before it, so only the end is compared.
        assertTrue(text(v, R.id.tv_now_community).endsWith(UserCaches.getInstance().getHousesResult().getHouseFullAddressDesc()));
        assertTrue(text(v, R.id.tv_now_community).contains("东坡花园"));
        // A landlord sees 新增房屋 here; meTabEntriesFollowIdentityAndHouse checks the renter wording.
        assertEquals("新增房屋", text(v, R.id.tv_auth_house_master));
        Activity home = (Activity) v.getContext();
        // entries and screens are parallel arrays: clicking entries[i] must start screens[i], so
        // reorder both together.
        int[] entries = {R.id.ll_msg, R.id.tv_notify_repair, R.id.tv_open_door, R.id.tv_permission_manager, R.id.tv_empower_list};
        Class<?>[] screens = {MyMessageActivity.class, ReportRepairActivity.class, SelectedDeviceActivity.class,
                PermissionManagerActivity.class, EmpowerListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(v.findViewById(entries[i]));
            // next() pops the oldest started intent from Home's queue, so a click that started two
            // activities would shift every later check by one.
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
        // The third child of the Me title bar is expected to open settings.
        click(((ViewGroup) v.findViewById(R.id.tb_nav_mine)).getChildAt(2));
        assertEquals(SettingActivity.class.getName(), next(home).getComponent().getClassName());

        // The switch flips both the label and the CALL_SOUND preference; the two reads use
        // opposite defaults, so each check fails if the key was never written.
        click(v.findViewById(R.id.tv_switch_call_notify));
        assertEquals("开", text(v, R.id.tv_call_reminder));
        assertTrue(SPUtils.getBoolean(app(), "CALL_SOUND", false));
        click(v.findViewById(R.id.tv_switch_call_notify));
        assertEquals("关", text(v, R.id.tv_call_reminder));
        assertFalse(SPUtils.getBoolean(app(), "CALL_SOUND", true));
    }

    @Test
    public void settingsUpdateCacheTermsAboutAndLogout() throws Exception {
        // Logging in and setting a push alias give logout something to clear; the last assertion
        // reads the alias back from its preferences file.
        login("13800000000", "123456");
        JPushInterface.setAlias(app(), 1, "13800000000");
        // A 4096-byte file in the cache directory makes the cache size non-zero, so the first
        // check proves the bar shows a size and the click proves that clearing deletes files.
        File junk = new File(app().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // 0B is the text shown for an empty cache.
        assertFalse("0B".equals(right(setting, R.id.sb_setting_cache)));
        click(setting.findViewById(R.id.sb_setting_cache));
        assertEquals("0B", right(setting, R.id.sb_setting_cache));
        assertFalse(junk.exists());

        // At the default version code the update bar opens a dialog naming v 2.0;
        // updateDialogOnlyBelowVersion20 covers version code 20, where no dialog appears.
        click(setting.findViewById(R.id.sb_setting_update));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("v 2.0", ((TextView) dialog.findViewById(R.id.tv_update_name)).getText().toString());
        // Pressing update in the dialog dismisses it.
        click(dialog.findViewById(R.id.tv_update_update));
        assertFalse(dialog.isShowing());

        click(setting.findViewById(R.id.sb_setting_agreement));
        Intent web = next(setting);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Only the path suffix of webUrl is checked, so the server address in front of it does not
        // matter.
        assertTrue(web.getStringExtra("webUrl").endsWith("/html/ysxy.html"));

        click(setting.findViewById(R.id.sb_setting_about));
        // AboutActivity is started from its intent so it is still alive when logout runs, and
        // logout must finish it as well.
        AboutActivity about = open(next(setting));
        assertEquals("Community", text(about, R.id.tv_about_name));
        assertEquals("v 1.0", text(about, R.id.tv_about_version));

        // Logout opens LoginActivity, finishes both open screens and clears the cached user,
        // token, account and push alias.
        click(setting.findViewById(R.id.sb_setting_exit));
        assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing() && about.isFinishing());
        assertNull(UserCaches.getInstance().getUserInfo(app()));
        // The token and account are cleared to empty strings, not to null.
        assertEquals("", UserCaches.getInstance().getUserToken(app()));
        assertEquals("", UserCaches.getInstance().getUserAccount(app()));
        assertNull(app().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void messagesArePagedWithTheirTypeText() throws Exception {
        // userWithMessages leaves 12 messages; one more without mType makes 13, so page 1 fills
        // with 10 and a second page exists.
        UserInfoResult user = userWithMessages();
        post("admin/pushMessage", null, "{\"userId\":\"" + user.getUserId() + "\",\"mContent\":\"无类型\"}");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Ten items is taken as the size of one page.
        until(() -> list.getAdapter().getItemCount() == 10);
        // Rows are newest first: the untyped message is at 0, the message left by the QR code at
        // 1, and the system messages follow.
        assertTrue(texts(list.getChildAt(0)).contains("无类型")); // a message without a type is listed too
        List<String> first = texts(list.getChildAt(1));
        // first.toString() is the failure message, so a mismatch prints the row's texts.
        assertTrue(first.toString(), first.contains("二维码下发结果"));
        assertTrue(texts(list.getChildAt(2)).contains("系统消息"));

        // the layout takes a load-more only once its refresh has finished (a second page-1 answer may still be on its way)
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // autoLoadMore returns false while a refresh is still running, so until keeps retrying
        // until the layout accepts the load-more.
        until(refresh::autoLoadMore);
        // More than 10 items means page 2 was appended to page 1 rather than replacing it.
        until(() -> list.getAdapter().getItemCount() > 10);
    }

    @Test
    public void carAddedShowsInTheList() throws Exception {
        // The second seeded account is used, and its first house is made current before the car
        // request is sent.
        login("13800000001", "123456");
        useFirstHouse();
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        // The third child of the car title bar opens AddCarActivity; its intent is kept so it can
        // be answered later.
        click(((ViewGroup) cars.findViewById(R.id.tb_my_car)).getChildAt(2));
        Intent add = next(cars);
        ActivityController<AddCarActivity> addCar = Robolectric.buildActivity(AddCarActivity.class, add).setup();
        // Nothing is typed before submitting; the screen is expected to finish with RESULT_OK once
        // the backend answers.
        click(addCar.get().findViewById(R.id.btn_allow_car));
        until(() -> addCar.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addCar.get()).getResultCode());

        // Robolectric does not pass results between separately built activities, so the OK result
        // is handed to MyCarActivity here, and its list then reloads.
        shadowOf(cars).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView list = cars.findViewById(R.id.rv_my_car);
        // texts(list) flattens every TextView in the list, so the check holds wherever in a row
        // the plate appears.
        until(() -> texts(list).toString().contains("川A11111"));
        assertTrue(texts(list).contains("车主姓名：random"));
    }

    @Test
    public void advertsListTheirImages() {
        AdvertActivity adverts = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        RecyclerView list = adverts.findViewById(R.id.rv_advert);
        // The adapter holds one item per entry of TestUtils.createAdvertList().
        assertEquals(TestUtils.createAdvertList().size(), list.getAdapter().getItemCount());
        // Rows exist only after the looper has run layout, so getChildAt(0) can be null before
        // settle.
        settle();
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_advert) != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanDecodesTheQrCodeOfAPickedFrame() throws Exception {
        // A 300-pixel black QR code of a known text is saved as a PNG in the cache directory and
        // used as the picked image.
        File frame = png("frame", QRCodeEncoder.syncEncodeQRCode("door:5eed0101", 300, Color.BLACK));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The album button must start an ACTION_GET_CONTENT pick; the pick is answered with the
        // file URI as if the user had chosen it.
        click(scan.findViewById(R.id.btn_scan_album));
        Intent pick = next(scan);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(frame)));
        assertEquals("door:5eed0101", text(scan, R.id.tv_scan_result));

        // A plain white bitmap holds no code, so decoding it shows 未识别到二维码.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // The imagePath extra is a second way in: ScanActivity decodes that file when it is
        // started with it.
        Intent withPath = new Intent(app(), ScanActivity.class).putExtra("imagePath", png("blank", blank).getPath());
        assertEquals("未识别到二维码", text(open(withPath), R.id.tv_scan_result));
    }

    @Test
    public void repairReportIsSubmitted() {
        login("13800000000", "123456");
        ReportRepairActivity repair = Robolectric.buildActivity(ReportRepairActivity.class).setup().get();
        // The checks run in order, empty content first and missing house second; login() clears
        // the current house, so the house toast appears until useFirstHouse runs.
        click(repair.findViewById(R.id.btn_report_repair_commit));
        assertEquals("请输入报修内容", ShadowToast.getTextOfLatestToast());
        ((EditText) repair.findViewById(R.id.et_report_repair_content)).setText("楼道灯坏了");
        click(repair.findViewById(R.id.btn_report_repair_commit));
        assertEquals("暂无房屋信息", ShadowToast.getTextOfLatestToast());

        useFirstHouse();
        click(repair.findViewById(R.id.btn_report_repair_commit));
        // With content and a house the report is sent, and the screen finishes and toasts once the
        // backend answers.
        until(repair::isFinishing);
        assertEquals("报修已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneIsVerifiedThenChanged() throws Exception {
        // register gives a fresh phone, so changing it leaves the seeded accounts untouched.
        UserInfoResult user = register();
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class).setup().get();
        assertEquals(user.getUserPhone(), text(verify, R.id.tv_phone_verify_phone));
        click(verify.findViewById(R.id.cv_phone_verify_countdown));
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // smsCode gives the code sent to that phone by the countdown click.
        type(verify, R.id.et_phone_verify_code, smsCode(user.getUserPhone()));
        click(verify.findViewById(R.id.btn_phone_verify_commit));

        // A correct code starts PhoneResetActivity, which is opened from the started intent.
        PhoneResetActivity reset = open(next(verify));
        String phone = newPhone();
        type(reset, R.id.et_phone_reset_phone, phone);
        // The toast from the first send is cleared, so the next until waits for a new 验证码已发送
        // instead of passing on the old one.
        ShadowToast.reset();
        click(reset.findViewById(R.id.cv_phone_reset_countdown));
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code x is rejected, and the screen must stay open.
        type(reset, R.id.et_phone_reset_code, "x");
        click(reset.findViewById(R.id.btn_phone_reset_commit));
        until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        type(reset, R.id.et_phone_reset_code, smsCode(phone));
        click(reset.findViewById(R.id.btn_phone_reset_commit));
        until(reset::isFinishing);
        // After the change, both the cached user and the cached account hold the new phone, and
        // logging in with it returns the same user id.
        assertEquals(phone, UserCaches.getInstance().getUserInfo(app()).getUserPhone());
        assertEquals(phone, UserCaches.getInstance().getUserAccount(app()));
        assertEquals(user.getUserId(), login(phone, "123456").getUserId());
    }

    @Test
    public void passwordIsReset() throws Exception {
        UserInfoResult user = register();
        // The code is requested straight through the API, and the reset screen receives the phone
        // and the code as extras.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userPhone", user.getUserPhone());
        api().getVerifyCode(RequestTransformer.createMapToJsonBody(map)).blockingFirst();
        Intent intent = new Intent(app(), PasswordResetActivity.class)
                .putExtra("phone", user.getUserPhone()).putExtra("code", smsCode(user.getUserPhone()));
        PasswordResetActivity reset = open(intent);
        type(reset, R.id.et_password_reset_password, "654321");
        // Mismatched passwords toast and the screen stays open; once the confirmation matches, the
        // reset finishes.
        type(reset, R.id.et_password_confirm_reset, "654320");
        click(reset.findViewById(R.id.btn_password_reset_commit));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_password_confirm_reset, "654321");
        click(reset.findViewById(R.id.btn_password_reset_commit));
        until(reset::isFinishing);
        // Logging in with 654321 proves the password changed for the same user.
        assertEquals(user.getUserId(), login(user.getUserPhone(), "654321").getUserId());
    }

    @Test
    public void personalDataShowsTheUserAndUploadsTheHead() throws Exception {
        UserInfoResult user = register();
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // A new account shows its phone, the name 新用户 and no house, because login() clears the
        // current house.
        assertEquals(user.getUserPhone(), right(data, R.id.sb_person_data_phone));
        assertEquals("新用户", right(data, R.id.sb_person_data_name));
        assertEquals("暂无房屋信息", right(data, R.id.sb_person_data_address));
        click(data.findViewById(R.id.sb_person_data_phone));
        assertEquals(PhoneVerifyActivity.class.getName(), next(data).getComponent().getClassName());

        click(data.findViewById(R.id.fl_person_data_head));
        // The head image comes back from TakeUtilsActivity, whose result carries the file path as
        // photoUrl.
        Intent take = next(data);
        assertEquals(TakeUtilsActivity.class.getName(), take.getComponent().getClassName());
        // Three bytes are enough here, since only the upload is checked and not the image.
        File head = new File(app().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(head)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(data).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("photoUrl", head.getPath()));
        // The upload is asynchronous; once the photo is set, it must start with the
        // community.server system property followed by oss/.
        until(() -> UserCaches.getInstance().getUserInfo(app()).getUserPhoto() != null);
        assertTrue(UserCaches.getInstance().getUserInfo(app()).getUserPhoto().startsWith(System.getProperty("community.server") + "oss/"));
    }

    @Test
    public void photoViewerPagesThePhotos() {
        Intent intent = new Intent(app(), PhotoActivity.class)
                .putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList("a.png", "b.png")));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        // The pager has one page per entry of the photos extra, so two names give two pages.
        assertEquals(2, ((ViewPager) photo.findViewById(R.id.vp_photo_pager)).getAdapter().getCount());
    }

    @Test
    public void chosenCityReachesTheHomeAddress() {
        login("13800000000", "123456");
        // The area set here is what a recent-city pick hands back and what Home then shows.
        UserCaches.getInstance().setCurrentArea(app(), "东坡区", "511402");
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView cities = select.findViewById(R.id.total_city_lv);
        until(() -> cities.getAdapter() != null);
        // Row 0 is the location row, row 1 holds the recent cities, and more rows follow.
        assertTrue(cities.getAdapter().getCount() > 2);

        // getView builds a row directly, without layout, so its views can be clicked without
        // scrolling the list.
        View location = cities.getAdapter().getView(0, null, cities);
        click(location.findViewById(R.id.cur_city_re_get_location_tv));
        // Getting the location again asks for a permission with request code 101.
        assertEquals(101, shadowOf(select).getLastRequestedPermission().requestCode);
        GridView recent = cities.getAdapter().getView(1, null, cities).findViewById(R.id.recent_city_gv);
        // Clicking the first recent city finishes the screen with RESULT_CITY_CODE.
        recent.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        assertEquals(MainFragment.RESULT_CITY_CODE, shadowOf(select).getResultCode());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MainFragment main = fragment(home, MainFragment.class);
        // The city result is passed to MainFragment by hand under REQUEST_CITY_CODE, after which
        // its address bar shows 东坡区.
        main.onActivityResult(MainFragment.REQUEST_CITY_CODE, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("东坡区", text(main.getView(), R.id.tv_main_address));
    }

    // ------------------------------ rules ------------------------------ //

    @Test
    public void meTabEntriesFollowIdentityAndHouse() {
        // The tab starts as a landlord's; each identity change is applied by posting
        // EVENT_RESULT_HOUSE_IDENTITY, which the Me tab reacts to.
        View v = openMine();
        // A renter sees 业主认证, no permission manager and the empower list.
        UserCaches.getInstance().setUserIdentity(app(), UserCaches.USER_IDENTITY_RENTER);
        EventBusManager.post(EventType.EVENT_RESULT_HOUSE_IDENTITY, new PostEvent());
        settle();
        assertEquals("业主认证", text(v, R.id.tv_auth_house_master));
        assertEquals(View.GONE, v.findViewById(R.id.tv_permission_manager).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_empower_list).getVisibility());

        UserCaches.getInstance().setUserIdentity(app(), UserCaches.USER_IDENTITY_NORMAL);
        // An ordinary identity with no current house hides the empower list and shows 暂无房屋信息.
        UserCaches.getInstance().setHousesResult(null);
        EventBusManager.post(EventType.EVENT_RESULT_HOUSE_IDENTITY, new PostEvent());
        settle();
        assertEquals(View.GONE, v.findViewById(R.id.tv_empower_list).getVisibility());
        assertEquals("暂无房屋信息", text(v, R.id.tv_now_community));
    }

    @Test
    public void updateDialogOnlyBelowVersion20() {
        // With the installed version code set to 20, the update bar opens no dialog.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).setLongVersionCode(20);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.sb_setting_update));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void messageTypeTexts() {
        // Types 101 to 104 map to their texts, and 105 maps to an empty string.
        String[] types = {"101", "102", "103", "104", "105"};
        String[] texts = {"系统消息", "物业消息", "人脸数据审核结果", "二维码下发结果", ""};
        for (int i = 0; i < types.length; i++) {
            assertEquals(texts[i], TextUtil.getTypeContent(types[i]));
        }
    }

    @Test
    public void communityMessagesReloadTheFirstPageOnResume() throws Exception {
        // AboutActivity serves only as a container; commitNow adds the fragment to
        // android.R.id.content at once, so its view exists on the next line.
        userWithMessages();
        ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).setup();
        MessageFragmentC fragment = MessageFragmentC.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() == 10);
        // A one-element array serves as a counter that the anonymous observer can change.
        int[] loads = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        // Pausing and resuming the host makes the fragment reload page 1: one onChanged call, and
        // still 10 items, so the page replaced the list instead of being appended.
        host.pause().resume();
        until(() -> loads[0] == 1);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    // ------------------------------ helpers ------------------------------ //

    /** Logs in through the stand-in and caches the user as the login screen does (no current house, identity 0). */
    private static UserInfoResult login(String phone, String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginname", phone);
        // The password is sent MD5-hashed under loginname, while the plain password goes into the
        // cache.
        map.put("password", MD5Util.getMD5String(password));
        UserInfoResult user = api().loginUser(RequestTransformer.createMapToJsonBody(map)).blockingFirst().getData();
        UserCaches caches = UserCaches.getInstance();
        caches.setUserToken(app(), user.getToken());
        caches.setUserInfo(app(), user);
        caches.setUserAccount(app(), phone);
        caches.setUserPass(app(), password);
        // Identity and house are reset, so a test starts with no current house; tests that need
        // one call useFirstHouse.
        caches.setUserIdentity(app(), UserCaches.USER_IDENTITY_NORMAL);
        caches.setHousesResult(null);
        return user;
    }

    /** Makes the user's first house the current one, as Home does for a single house. */
    private static void useFirstHouse() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserCaches.getInstance().getUserInfo(app()).getUserId());
        // The house of the first power entry becomes current; a user with no entries fails at
        // get(0).
        UserCaches.getInstance().setHousesResult(api().getHousePower(RequestTransformer.createMapToJsonBody(map))
                .blockingFirst().getData().get(0).getHouse());
    }

    /** A new account named 新用户 (password 123456), logged in. */
    private static UserInfoResult register() throws IOException {
        String phone = newPhone();
        // A code is sent to the new phone first, so smsCode has one to return for createUser.
        NetWorkManager.getRequestYinShi().sendIdentifyCode(phone).blockingFirst();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userPhone", phone);
        map.put("userPassword", MD5Util.getMD5String("123456"));
        map.put("userName", "新用户");
        map.put("verifyCode", smsCode(phone));
        api().createUser(RequestTransformer.createMapToJsonBody(map)).blockingFirst();
        // The login result is returned, so the new user is also cached as the current one.
        return login(phone, "123456");
    }

    /** A new user with 12 messages: the broadcast, ten system messages, and the one a new visitor QR code leaves. */
    private static UserInfoResult userWithMessages() throws IOException {
        UserInfoResult user = register();
        for (int i = 0; i < 10; i++) {
            // Ten type-101 messages with contents 通知0 to 通知9.
            post("admin/pushMessage", null, "{\"userId\":\"" + user.getUserId() + "\",\"mType\":\"101\",\"mContent\":\"通知" + i + "\"}");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", "30b8ef4b501340869d1d5817862df3d7");
        // Creating a QR code for this device leaves one more message for the user.
        api().createQrcode(RequestTransformer.createMapToJsonBody(map)).blockingFirst();
        return user;
    }

    /** 张三 logged in on Home, once Home made his house current and the identity service ran, on the Me tab. */
    private static View openMine() {
        login("13800000000", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home makes the house current asynchronously, so this waits before reading the started
        // services.
        until(() -> UserCaches.getInstance().getHousesResult() != null);
        Intent service;
        // Started services are popped until the house-identity one; if none matches, service
        // becomes null and getAction throws.
        do {
            service = shadowOf(app()).getNextStartedService();
        } while (!BackgroundService.REQUEST_HOUSE_IDENTITY_ACTION.equals(service.getAction()));
        // Robolectric does not run started services, so the captured intent is run here through
        // create and startCommand.
        Robolectric.buildService(BackgroundService.class, service).create().startCommand(0, 1);
        // The identity service is expected to mark this account as a landlord.
        until(() -> UserCaches.getInstance().getUserIdentity(app()) == UserCaches.USER_IDENTITY_LANDLORD);
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        settle();
        return fragment(home, MineFragment.class).getView();
    }

    /** Runs the main looper with the clock moving (animations, delayed refreshes, layout). */
    private static void settle() {
        // idleFor moves the looper clock 500 ms and runs every task due within it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Each retry through waitFor runs settle first, so time moves on between checks of the
     * condition.
     */
    private static void until(BooleanSupplier condition) {
        waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    private static void click(View view) {
        // performClick runs the listener at once; settle then runs whatever the listener posted.
        view.performClick();
        settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent next(Activity activity) {
        // Returns null when nothing was started, so callers then fail on getComponent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The right-hand text of a SettingBar. */
    private static String right(Activity activity, int id) {
        // A SettingBar's child 1 is read as its right-hand text.
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /**
     * Collects every TextView text depth first, in child order; other views add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static File png(String name, Bitmap bitmap) throws IOException {
        // A second call with the same name overwrites the earlier file.
        File file = new File(app().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
