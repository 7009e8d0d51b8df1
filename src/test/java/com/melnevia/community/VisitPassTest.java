/*
 * Robolectric tests for the visitor-pass screens and door opening, run against the live backend
 * through api() as the seeded owner or a newly registered user. Each test first calls login, which
 * fills the UserCaches singleton (token, user, current house, identity) that the screens read;
 * some tests then change that cache. Screens are opened, the main looper is advanced by hand so
 * delayed loads and animations run, and results are read from views, toasts, the clipboard,
 * recorded activity starts or the backend's own answers. Backend rows are created directly through
 * the API or the server test routes. This means the newest-first order of lists and logs decides
 * which row each assertion reads.
 */
package com.melnevia.community;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.network.request.RequestTransformer;
import com.ezviz.stream.MD5Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melnevia.base.BaseFragmentAdapter;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CallRecordResult;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.ui.activity.CallRecordActivity;
import com.melnevia.community.ui.activity.OpenDoorRecordActivity;
import com.melnevia.community.ui.activity.SelectedDeviceActivity;
import com.melnevia.community.ui.activity.UserQrCodeActivity;
import com.melnevia.community.ui.activity.VisitLogActivity;
import com.melnevia.community.ui.activity.VisitPassActivity;
import com.melnevia.community.ui.activity.VisitorPermissionActivity;
import com.melnevia.community.ui.adapter.OpenDoorRecordAdapter;
import com.melnevia.widget.CountNumberView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visitor passes, visit and call logs, remote door opening. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitPassTest extends AppTest {

    /**
     * The seeded owner's phone; every login here uses the MD5 of "123456" as the password.
     */
    private static final String OWNER = "13800000000";
    /** The owner's house 101 of the seed, as the rows write it. */
    private static final String HOUSE = "1栋1单元3层301号";
    /** The seeded community and its door that the QR screen names. */
    private static final String GARDEN = "6f1d2c3b4a5948e7a1b2c3d4e5f60718";
    private static final String DEVICE = "30b8ef4b501340869d1d5817862df3d7";
    /**
     * The address line as both the pass list and the visit log show it: the "地点：" label, the
     * community address, then HOUSE.
     */
    private static final String PLACE = "地点：四川省眉山市东坡区苏祠路88号东坡花园" + HOUSE;

    @Test
    public void hubOpensPassListVisitLogAndPermission() throws Exception {
        login(OWNER);
        VisitPassActivity hub = open(new Intent(app(), VisitPassActivity.class));
        // With the owner's identity from login, the permission entry is shown.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_visitor_permission).getVisibility());
        assertEquals(OpenDoorRecordActivity.class.getName(), click(hub, R.id.ll_open_door));
        assertEquals(VisitLogActivity.class.getName(), click(hub, R.id.tv_visit_log));
        assertEquals(VisitorPermissionActivity.class.getName(), click(hub, R.id.tv_visitor_permission));

        UserCaches.getInstance().setUserIdentity(app(), UserCaches.USER_IDENTITY_NORMAL);
        hub = open(new Intent(app(), VisitPassActivity.class));
        // After the identity changes to normal, a newly opened hub hides the entry with GONE, so
        // it takes no space.
        assertEquals(View.GONE, hub.findViewById(R.id.ll_visitor_permission).getVisibility());
    }

    @Test
    public void randomCodeDialogCountsUpAndCopiesTheCode() throws Exception {
        login(OWNER);
        VisitPassActivity hub = open(new Intent(app(), VisitPassActivity.class));
        hub.findViewById(R.id.tv_product_random_code).performClick();
        // Two seconds of looper time let the count-up animation reach its final value before the
        // text is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The counting view may put spaces between digits, so they are removed before comparing.
        assertEquals("31117", ((TextView) dialog.findViewById(R.id.cnv_dialog_random_number)).getText().toString().replace(" ", ""));
        dialog.findViewById(R.id.tv_dialog_code_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("31117", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("随机码已复制！", ShadowToast.getTextOfLatestToast());
        // a ten-digit number counts up to the largest int, not past it, and shows ten digits
        CountNumberView number = dialog.findViewById(R.id.cnv_dialog_random_number);
        number.showIntNumberWithAnimation(1234567890);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only the length is checked here, ten digits with spaces removed, not the exact value.
        assertTrue(number.getText().toString().replace(" ", "").matches("\\d{10}"));
    }

    /** The pass: QR of its cardNo, valid 48 h from now, 4 openings; a long press saves the picture. */
    @Test
    public void qrCodeIsCreatedForFortyEightHoursAndSaved() throws Exception {
        login(OWNER);
        UserQrCodeActivity qr = open(new Intent(app(), UserQrCodeActivity.class));
        Bitmap bitmap = waitForBitmap(qr);
        CallRecordResult pass = newestPass();
        // The screen created a pass when it opened, and its QR encodes that pass's cardNo;
        // newestPass takes the first row of page 1.
        assertEquals(pass.getCardNo(), decode(bitmap));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Here 48 × 3,600,000 ms = 172,800,000 ms must separate start and end exactly, so the end
        // is derived from the start.
        assertEquals(48 * 3600_000L, f.parse(pass.getEndTime()).getTime() - f.parse(pass.getStartTime()).getTime());
        // The start must fall within a minute of now, so the pass starts when it is created.
        assertTrue(Math.abs(f.parse(pass.getStartTime()).getTime() - System.currentTimeMillis()) < 60_000);
        assertEquals("4", pass.getOpenTimes());

        qr.findViewById(R.id.iv_user_qr_code).performLongClick();
        // The sheet is looked up by the tag the screen adds it under, and the test waits because
        // the fragment is not attached synchronously.
        waitFor(() -> qr.getSupportFragmentManager().findFragmentByTag("bottomSheetDialogFragmentToSex") != null);
        Fragment sheet = qr.getSupportFragmentManager().findFragmentByTag("bottomSheetDialogFragmentToSex");
        textView(sheet.getView(), "保存图片").performClick();
        assertEquals("已保存至手机相册", ShadowToast.getTextOfLatestToast());
        // Exactly one row was inserted through the content resolver, which is the saved picture.
        assertEquals(1, shadowOf(app().getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void passListShowsPassesAndReopensOne() throws Exception {
        login(OWNER);
        OpenDoorRecordActivity list = openList(new Intent(app(), OpenDoorRecordActivity.class));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The create button is found by its label inside the tv_open_door container.
        textView(list.findViewById(R.id.tv_open_door), "生成二维码").performClick();
        Intent create = started(list);
        UserQrCodeActivity qr = open(create);
        String cardNo = decode(waitForBitmap(qr));

        // back on the list the user pulls it down
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        pull(refresh::autoRefresh);
        OpenDoorRecordAdapter adapter = (OpenDoorRecordAdapter) rv.getAdapter();
        // The list is newest first, so the just-created pass must become row 0. The test also
        // waits until that row is laid out, because findViewHolderForAdapterPosition gives null
        // before then.
        waitFor(() -> adapter.getItemCount() > 0 && cardNo.equals(adapter.getItem(0).getCardNo())
                && rv.findViewHolderForAdapterPosition(0) != null);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(PLACE, text(row, R.id.tv_open_way));
        // Despite its id, tv_visit_address carries the creation time and tv_visit_time the expiry;
        // "20" matches the start of a year such as 2025.
        assertTrue(text(row, R.id.tv_visit_address).startsWith("创建时间：20"));
        assertTrue(text(row, R.id.tv_visit_time).startsWith("到期时间：20"));
        row.findViewById(R.id.ll_layout).performClick();
        Intent reopen = started(list);
        // Tapping a row reopens the QR screen with the pass picture's URL, and the reopened screen
        // must show the same cardNo.
        assertTrue(reopen.getStringExtra("url").endsWith(".png"));
        assertEquals(cardNo, decode(waitForBitmap(open(reopen))));
    }

    /** Pages of 10: a full page lets the list load the next one, which is appended. */
    @Test
    public void passListLoadsTheNextPage() throws Exception {
        login(OWNER);
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", GARDEN);
        // Eleven more passes make sure the first page of 10 is full, so a second page exists.
        for (int i = 0; i < 11; i++) {
            api().createQrcode(RequestTransformer.createMapToJsonBody(map)).blockingFirst();
        }
        // Counts the passes the backend returns for the same request without paging keys; this
        // count is the limit for the second load.
        int all = api().getQrCode(RequestTransformer.createMapToJsonBody(map)).blockingFirst().getData().size();
        OpenDoorRecordActivity list = openList(new Intent(app(), OpenDoorRecordActivity.class));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        pull(refresh::autoLoadMore);
        // Two pages hold at most 20 rows: with 25 passes the list reaches 20; with 15 it reaches
        // 15.
        waitFor(() -> rv.getAdapter().getItemCount() == Math.min(all, 20));
    }

    @Test
    public void withoutHouseListsSayNoHouse() throws Exception {
        login(OWNER);
        // Clears the current house so both list screens start with nothing to load.
        UserCaches.getInstance().setHousesResult(null);
        openList(new Intent(app(), OpenDoorRecordActivity.class));
        waitFor(() -> "暂无房屋信息".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast record so the second screen's check cannot pass on the first screen's
        // toast.
        ShadowToast.reset();
        openList(new Intent(app(), VisitLogActivity.class));
        waitFor(() -> "暂无房屋信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Way "0" is a QR opening, others the phone; status "0" a missed call, others answered. */
    @Test
    public void logsShowOpeningsAndCallsWithWayAndStatus() throws Exception {
        login(OWNER);
        String house = UserCaches.getInstance().getHousesResult().getClientId();
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", DEVICE);
        // An opening made from the phone, which the log shows as a phone opening.
        assertEquals(200, api().openDoor(RequestTransformer.createMapToJsonBody(map)).blockingFirst().getCode());
        UserQrCodeActivity qr = open(new Intent(app(), UserQrCodeActivity.class));
        waitForBitmap(qr);
        // Simulates a door reading the newest pass's QR at DEVICE. Made after the phone opening,
        // it becomes the newest log row.
        server("admin/scanQrcode", "cardNo", newestPass().getCardNo(), "deviceId", DEVICE);
        // The first call is answered, because finishCallHistory marks it as answered; the second,
        // made later, is left missed.
        server("admin/simulateCall", "houseNum", house, "deviceId", DEVICE);
        // the answered call: what the video call screen's hang-up sends
        api().finishCallHistory(RequestTransformer.createJsonObjectBody(JsonParser.parseString(
                "{\"callhistory\":{\"houseNum\":\"" + house + "\"}}").getAsJsonObject())).blockingFirst();
        server("admin/simulateCall", "houseNum", house, "deviceId", DEVICE);

        VisitLogActivity log = openList(new Intent(app(), VisitLogActivity.class));
        List<String> visits = rows(log.findViewById(R.id.vp_visit_log), 0, R.id.tv_open_way);
        // Newest first: the QR opening at row 0, then the phone opening.
        assertEquals("开门方式：二维码开门", visits.get(0));
        assertEquals("开门方式：电话开门", visits.get(1));
        List<String> calls = rows(log.findViewById(R.id.vp_visit_log), 1, R.id.tv_call_status);
        // Tab 1 lists calls newest first: the later, missed call, then the answered one.
        assertEquals("未接通", calls.get(0));
        assertEquals("已接通", calls.get(1));
        assertEquals(PLACE, rows(log.findViewById(R.id.vp_visit_log), 0, R.id.tv_visit_address).get(0));

        CallRecordActivity record = openList(new Intent(app(), CallRecordActivity.class));
        RecyclerView rv = record.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        // In the call record list, row 1 (the answered call) shows only an hour and minute in
        // tv_open_way, for example 09:05.
        assertTrue(bind(rv, 1, R.id.tv_open_way).matches("\\d\\d:\\d\\d"));
        // Here the address has no community name, only the house.
        assertEquals("地点：" + HOUSE, bind(rv, 1, R.id.tv_visit_address));
    }

    @Test
    public void doorOpensForMemberAndRefusesOnARejectedHouse() throws Exception {
        login(OWNER);
        SelectedDeviceActivity devices = openList(new Intent(app(), SelectedDeviceActivity.class));
        RecyclerView rv = devices.findViewById(R.id.recyclerView);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("1栋单元门", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_device_name));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A successful opening closes the device list and shows the success toast.
        waitFor(devices::isFinishing);
        assertEquals(app().getString(R.string.open_door_success_tip), ShadowToast.getTextOfLatestToast());
        VisitLogActivity log = openList(new Intent(app(), VisitLogActivity.class));
        assertEquals("开门方式：电话开门", rows(log.findViewById(R.id.vp_visit_log), 0, R.id.tv_open_way).get(0));

        // a new user authenticates a house of his own there, which the property then rejects
        String phone = "13900000606";
        server("ys7/sendIdentifyCode", "phone", phone);
        // The account is created with the SMS code AppTest reads back for this phone and the same
        // hashed password that login sends.
        server("createUser", "userPhone", phone, "userPassword", MD5Util.getMD5String("123456"), "verifyCode", smsCode(phone));
        // At this point the new user has no house with status 1, so login leaves the previous
        // house and identity in the cache.
        login(phone);
        Map<String, Object> house = new HashMap<>();
        house.put("theirCommunity", GARDEN);
        house.put("clientRidgepole", "9");
        house.put("clientUnit", "1");
        house.put("clientFloor", "6");
        house.put("houseNumber", "606");
        Map<String, Object> map = new HashMap<>();
        map.put("operationType", "1");
        map.put("house", house);
        api().operationHouse(RequestTransformer.createMapToJsonBody(map)).blockingFirst();
        // Logs in again so that, if the new house already has status 1, it becomes the cached
        // house. Its clientId is what the rejection below targets.
        login(phone);
        server("admin/approveHouse", "clientId", UserCaches.getInstance().getHousesResult().getClientId(), "clientStatus", 2);
        SelectedDeviceActivity refused = openList(new Intent(app(), SelectedDeviceActivity.class));
        RecyclerView rv2 = refused.findViewById(R.id.recyclerView);
        waitFor(() -> rv2.findViewHolderForAdapterPosition(0) != null);
        rv2.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "无开门权限".equals(ShadowToast.getTextOfLatestToast()));
        // A refused opening shows the toast and keeps the device list open.
        assertFalse(refused.isFinishing());
    }

    // ----------------------------- helpers ----------------------------- //

    /** Logs in as the app does (token and user cached), then makes the first approved house current with the identity held there. */
    private static void login(String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginname", phone);
        map.put("password", MD5Util.getMD5String("123456"));
        map.put("userOstype", "0");
        UserInfoResult user = api().loginUser(RequestTransformer.createMapToJsonBody(map)).blockingFirst().getData();
        UserCaches.getInstance().setUserToken(app(), user.getToken());
        UserCaches.getInstance().setUserInfo(app(), user);
        map.clear();
        map.put("userId", user.getUserId());
        for (HouseMembers.HouseMemberInfo m : api().getHousePower(RequestTransformer.createMapToJsonBody(map)).blockingFirst().getData()) {
            if (m.getHouse().getClientStatus() == 1) {
                UserCaches.getInstance().setHousesResult(m.getHouse());
                UserCaches.getInstance().setUserIdentity(app(), m.getUserType());
                return;
            }
        }
    }

    /** A call straight to the backend (its test routes, registration) with the body's keys and values. */
    private static JsonObject server(String path, Object... pairs) throws Exception {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            body.put((String) pairs[i], pairs[i + 1]);
        }
        JsonObject answer = post(path, null, new Gson().toJson(body));
        // The whole answer is the assertion message, so a failing call shows what the backend
        // returned.
        assertEquals(answer.toString(), 200, answer.get("statusCode").getAsInt());
        return answer;
    }

    /**
     * Reads page 1 of the current community's passes and takes row 0. This relies on newest-first
     * order, and it throws on an empty list.
     */
    private static CallRecordResult newestPass() {
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", UserCaches.getInstance().getHousesResult().getCommunity().getCommunityId());
        map.put("pageIndex", 1);
        map.put("pageSize", 10);
        return api().getQrCode(RequestTransformer.createMapToJsonBody(map)).blockingFirst().getData().get(0);
    }

    /** Starts the screen and lets its pull-to-refresh start (400 ms after creation, then an animation). */
    private static <T extends Activity> T openList(Intent intent) throws Exception {
        T activity = open(intent);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Pulls the list as the user does (down: refresh, up: next page) once its last load has settled. */
    private static void pull(BooleanSupplier start) {
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return start.getAsBoolean();
        });
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks a view of the activity and returns the class the started Intent names. */
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The copy of the QR picture the screen downloads for saving. */
    private static Bitmap waitForBitmap(UserQrCodeActivity qr) {
        waitFor(() -> ReflectionHelpers.getField(qr, "bitmap") != null);
        return ReflectionHelpers.getField(qr, "bitmap");
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // One ARGB int per pixel, read row by row with a stride of the width: a 300×300 picture
        // fills 90,000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Throws if zxing finds or reads no QR code, which fails the test rather than returning
        // null.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static TextView textView(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The match is case-insensitive containment of the text. The first match is returned, and
        // none throws IndexOutOfBoundsException.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    /** One bound row of a list, built as the list builds it. */
    @SuppressWarnings("unchecked")
    private static String bind(RecyclerView rv, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }

    /** The texts of one view in the rows of a log page (tab) of the pager, once it has loaded. */
    private static List<String> rows(ViewPager pager, int page, int id) {
        pager.setCurrentItem(page);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rv = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.rv_visit_log);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(bind(rv, i, id));
        }
        return out;
    }
}
