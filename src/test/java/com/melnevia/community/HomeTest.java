/*
 * Robolectric tests drive the app from login into HomeActivity and check what the home screen does
 * with the signed-in user's houses. They cover the back-press exit, the link between the bottom
 * navigation and the pager, the house overlay and houses tab, the main tab's banners, tiles and
 * counts, the region picker, the house search, BackgroundService, the tile list for each identity
 * and the SQLite region table. All tests share the UserCaches singleton, which signOut empties
 * first. Users come from loginAs or freshUserWithPendingHouse, which post JSON to the backend and
 * cache the answer as a login would. The until and settle helpers move the main looper's clock so
 * asynchronous answers and animations reach the views.
 */
package com.melnevia.community;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ezviz.stream.MD5Util;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.MainAccessBean;
import com.melnevia.bean.ProvinceListBean;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.helper.DBManager;
import com.melnevia.community.helper.DataUtils;
import com.melnevia.community.service.BackgroundService;
import com.melnevia.community.ui.activity.HomeActivity;
import com.melnevia.community.ui.activity.LoginActivity;
import com.melnevia.community.ui.activity.SelectHouseActivity;
import com.melnevia.community.ui.activity.UserQrCodeActivity;
import com.melnevia.community.ui.activity.WebActivity;
import com.melnevia.community.ui.adapter.FamilyMemberAdapter;
import com.melnevia.community.ui.fragment.HouseFragment;
import com.melnevia.community.ui.fragment.MainFragment;
import com.melnevia.greenDao.bean.Region;
import com.melnevia.community.widget.selectCity.SelectCityBottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, its tabs, the region picker, the background service and the region store. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends AppTest {
    /**
     * The clientId expected for the approved house 101, checked whenever a test asserts which
     * house became current.
     */
    private static final String HOUSE_101 = "5eed0000000000000000000000000101";
    /**
     * Phones of two existing accounts: ZHANG has one approved house with three members, and WANG
     * has a pending house listed first followed by the approved 101.
     */
    private static final String ZHANG = "13800000000", WANG = "13800000002";

    /**
     * UserCaches is process-wide, so without this a token, user or current house from one test
     * would carry into the next one.
     */
    @Before
    public void signOut() {
        UserCaches.getInstance().clearAccount(app());
    }

    @Test
    public void homeShellAfterLogin() throws Exception {
        // The UI login types the plain password, while loginAs sends its MD5 digest straight to
        // the backend.
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(ZHANG);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login_commit).performClick();
        // Login finishes asynchronously, so the test polls until LoginActivity has started its
        // next activity, then opens that same intent as HomeActivity.
        waitFor(() -> started(login) != null);
        HomeActivity home = open(started(login));

        TestScheduler exitTimer = new TestScheduler(); // holds the 300 ms exit (System.exit) back
        // Every computation-scheduler timer now runs on exitTimer, which the test never advances,
        // so the delayed exit never fires. The finally block resets the plugins so later tests get
        // real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> exitTimer);
        try {
            // The first press only shows the hint toast. The second press, within the window the
            // held timer keeps open, moves the task to the back.
            home.onBackPressed();
            assertEquals(home.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
            assertFalse(shadowOf(home).isTaskMovedToBack());
            home.onBackPressed();
            assertTrue(shadowOf(home).isTaskMovedToBack());
        } finally {
            RxJavaPlugins.reset();
        }

        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        BottomNavigationView nav = home.findViewById(R.id.bv_home_navigation);
        // Tapping the second navigation item must turn the pager to page 1, and turning the pager
        // to page 2 must select the home_me item: the link works both ways.
        nav.findViewById(R.id.home_found).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(R.id.home_me, nav.getSelectedItemId());

        // ZHANG's only house is approved, so Home makes it current by itself, asks
        // BackgroundService for the house identity and keeps the house overlay hidden.
        waitFor(() -> UserCaches.getInstance().getHousesResult() != null);
        assertEquals(HOUSE_101, UserCaches.getInstance().getHousesResult().getClientId());
        assertNotNull(service(BackgroundService.REQUEST_HOUSE_IDENTITY_ACTION));
        assertEquals(View.GONE, home.findViewById(R.id.ll_house_list).getVisibility());
    }

    @Test
    public void whichHouseBecomesCurrent() throws Exception {
        // a user whose only house is pending: nothing becomes current, no identity is fetched
        freshUserWithPendingHouse();
        // The new user's only house has just been set back to pending by
        // freshUserWithPendingHouse.
        HomeActivity first = open(new Intent(app(), HomeActivity.class));
        // Home logs when it has handled the user's houses
        until(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.tag.startsWith("获取关于自己得所有房屋")));
        // The log line only shows that the houses were handled, so the looper runs a while longer
        // before the test checks that nothing was made current.
        settle();
        assertNull(UserCaches.getInstance().getHousesResult());
        assertNull(service(BackgroundService.REQUEST_HOUSE_IDENTITY_ACTION));
        assertEquals(View.GONE, first.findViewById(R.id.ll_house_list).getVisibility());

        // 王五: pending 102 (listed first) and approved 101: the overlay preselects 101
        loginAs(WANG);
        HomeActivity home = open(new Intent(app(), HomeActivity.class));
        View overlay = home.findViewById(R.id.ll_house_list);
        RecyclerView rows = overlay.findViewById(R.id.recyclerView);
        // The overlay is filled from a network answer, and its second row must be laid out before
        // it can be read or clicked.
        until(() -> overlay.getVisibility() == View.VISIBLE && row(rows, 1) != null);
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        assertFalse(((HouseMembers.HouseMemberInfo) data.get(0)).isSelect());
        assertTrue(((HouseMembers.HouseMemberInfo) data.get(1)).isSelect());
        // The pending row refuses the tap with a toast and leaves the cached current house unset.
        row(rows, 0).performClick();
        assertEquals("房屋不可操作", ShadowToast.getTextOfLatestToast());
        assertNull(UserCaches.getInstance().getHousesResult());
        // Submit confirms the preselected row, which makes 101 current, starts the identity
        // request and hides the overlay.
        home.findViewById(R.id.bt_submit).performClick();
        settle();
        assertEquals(HOUSE_101, UserCaches.getInstance().getHousesResult().getClientId());
        assertNotNull(service(BackgroundService.REQUEST_HOUSE_IDENTITY_ACTION));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void homeTabShowsBannersTilesMembersAndHouses() throws Exception {
        loginAs(ZHANG);
        HomeActivity home = open(new Intent(app(), HomeActivity.class));
        View main = page(home, MainFragment.class);
        TextView members = main.findViewById(R.id.tv_member_num);
        // Both counters are filled by separate answers, so each one is polled. ZHANG's house gives
        // three members and one house.
        until(() -> "成员(3)".equals(members.getText().toString()));
        TextView houses = main.findViewById(R.id.tv_house_num);
        until(() -> "房屋(1)".equals(houses.getText().toString()));
        assertEquals("东坡花园1栋1单元3层301号", ((TextView) main.findViewById(R.id.b_title)).getText().toString());

        // The banner widget holds its ViewPager as its first child, and the cast depends on that
        // layout.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.vp_main_banner)).getChildAt(0);
        // The test waits for both banners and at least one laid-out page so that the click lands
        // on a real page.
        until(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2 && banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Either banner may be page 0, so the URL only has to end in banner 1 or 2.
        assertTrue(web.getStringExtra("webUrl").matches(".*/oss/banner/[12]\\.html"));

        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        until(() -> row(tiles, 1) != null);
        assertEquals("访客通行,来电提示", names(tiles));
        // The second tile toggles the call switch. The first tap turns it off, which the cached
        // user shows as callSwitch 0.
        row(tiles, 1).performClick();
        until(() -> "已关闭来电".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, UserCaches.getInstance().getUserInfo(app()).getCallSwitch());
        // This lets the click debouncer expire so that the next tap on the same tile is not
        // ignored.
        settle();
        row(tiles, 1).performClick();
        until(() -> "已开启来电".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        UserInfoResult zhang = UserCaches.getInstance().getUserInfo(app());
        UserCaches.getInstance().setUserInfo(app(), null); // signed out: the tile only says so
        settle();
        row(tiles, 1).performClick();
        assertEquals("暂无用户信息", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The user is restored so that the search and app-bar steps below still run signed in.
        UserCaches.getInstance().setUserInfo(app(), zhang);

        main.findViewById(R.id.tv_main_search).performClick();
        settle();
        assertEquals(SelectHouseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TextView address = main.findViewById(R.id.tv_main_address);
        ((AppBarLayout) main.findViewById(R.id.ctl_main_bar).getParent()).setExpanded(false, false);
        until(() -> address.getCurrentTextColor() == home.getColor(R.color.black));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void memberRowRecycledForAMemberWithoutUserInfoShowsNoEarlierName() {
        List<HouseMembers.HouseMemberInfo> members = new ArrayList<>();
        // The first member has a user name and relation 0. The second has relation 1 and no
        // userInfo at all.
        members.add(new Gson().fromJson("{\"userRelation\":0,\"userInfo\":{\"userName\":\"张三\"}}", HouseMembers.HouseMemberInfo.class));
        members.add(new Gson().fromJson("{\"userRelation\":1}", HouseMembers.HouseMemberInfo.class));
        // The raw cast lets the test call createViewHolder and bindViewHolder with a plain
        // ViewHolder. The click listener does nothing.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new FamilyMemberAdapter(app(), members, m -> { });
        RecyclerView parent = new RecyclerView(app());
        parent.setLayoutManager(new LinearLayoutManager(app()));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        // Binding both positions into one holder stands for recycling: the second bind must clear
        // the first member's name and still map relation 1 to its label.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_member_name)).getText().toString());
        assertEquals("夫妻", ((TextView) holder.itemView.findViewById(R.id.tv_member_relation)).getText().toString());
    }

    @Test
    public void regionPickerStepsDownToADistrict() throws Exception {
        loginAs(ZHANG);
        HomeActivity home = open(new Intent(app(), HomeActivity.class));
        View main = page(home, MainFragment.class);
        TextView address = main.findViewById(R.id.tv_main_address);
        address.performClick();
        // The sheet lives in MainFragment's child fragment manager, and pick taps province, then
        // city, then district.
        pick(sheetOf(fragment(home, MainFragment.class).getChildFragmentManager()), "四川省", "眉山市", "东坡区");
        until(() -> "东坡区".equals(address.getText().toString()));
        // Picking a district caches its area code along with showing its name.
        assertEquals("511402", UserCaches.getInstance().getCurrentAreaCode(app()));

        // a top-level region of level 2 is a city: its districts come next
        settle();
        address.performClick();
        // Only two taps are needed here, because the top-level entry already is a city.
        pick(sheetOf(fragment(home, MainFragment.class).getChildFragmentManager()), "北京市", "东城区");
        until(() -> "东城区".equals(address.getText().toString()));
        assertEquals("110101", UserCaches.getInstance().getCurrentAreaCode(app()));
    }

    @Test
    public void housesTabListsHousesAndSetsTheCurrentOne() throws Exception {
        loginAs(WANG);
        HomeActivity home = open(new Intent(app(), HomeActivity.class));
        // The home_found item shows HouseFragment, where WANG's two houses appear in the order the
        // backend lists them.
        home.findViewById(R.id.home_found).performClick();
        RecyclerView rows = page(home, HouseFragment.class).findViewById(R.id.recyclerView);
        until(() -> row(rows, 1) != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("等待审核", text(rows, 0, R.id.tv_status));
        assertEquals("审核通过", text(rows, 1, R.id.tv_status));

        // Selecting the pending house only shows the toast. The approved house becomes current and
        // starts the identity request.
        row(rows, 0).findViewById(R.id.ll_select).performClick();
        assertEquals("房屋不可操作", ShadowToast.getTextOfLatestToast());
        // settle lets the click debouncer expire before the second row is tapped.
        settle();
        row(rows, 1).findViewById(R.id.ll_select).performClick();
        assertEquals(HOUSE_101, UserCaches.getInstance().getHousesResult().getClientId());
        assertNotNull(service(BackgroundService.REQUEST_HOUSE_IDENTITY_ACTION));
        // The label on the selected row changes after a redraw, so the test polls for it.
        until(() -> "当前房屋".equals(text(rows, 1, R.id.select_house)));

        row(rows, 1).findViewById(R.id.create_qrcode).performClick();
        settle();
        assertEquals(UserQrCodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectHouseSearchesByNameAndRegionAndReturnsTheChoice() throws Exception {
        loginAs(WANG);
        // SelectHouseActivity is opened with a type extra; in that mode a tap on an approved row
        // ends the activity and returns that row.
        SelectHouseActivity select = open(new Intent(app(), SelectHouseActivity.class).putExtra("type", "type"));
        RecyclerView rows = select.findViewById(R.id.recyclerView);
        until(() -> row(rows, 1) != null);
        assertEquals("湖畔小区", text(rows, 0, R.id.tv_community_name));
        assertEquals("等待审核", text(rows, 0, R.id.tv_status));
        row(rows, 0).performClick();
        // A pending row cannot be chosen and only shows the toast.
        assertEquals("只有审核通过的房屋才可操作", ShadowToast.getTextOfLatestToast());

        TextView address = select.findViewById(R.id.tv_main_address);
        address.performClick();
        pick(sheetOf(select.getSupportFragmentManager()), "四川省", "成都市", "锦江区");
        until(() -> "锦江区".equals(address.getText().toString()));
        select.findViewById(R.id.search).performClick();
        // No house of WANG's is in 锦江区, so the search must empty the list.
        until(() -> rows.getAdapter().getItemCount() == 0);
        settle();
        address.performClick();
        pick(sheetOf(select.getSupportFragmentManager()), "四川省", "眉山市", "东坡区");
        ((EditText) select.findViewById(R.id.et_search)).setText("东坡");
        select.findViewById(R.id.search).performClick();
        until(() -> rows.getAdapter().getItemCount() == 1 && row(rows, 0) != null);
        row(rows, 0).performClick();
        assertTrue(select.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The chosen row comes back whole as a Serializable extra named bean.
        HouseMembers.HouseMemberInfo bean = (HouseMembers.HouseMemberInfo) shadowOf(select).getResultIntent().getSerializableExtra("bean");
        assertEquals(HOUSE_101, bean.getHouse().getClientId());
    }

    @Test
    public void backgroundServiceLocatesAndRefreshesTheIdentity() throws Exception {
        // The permissions are granted so that the service's location request can go ahead.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        loginAs(ZHANG);
        HomeActivity home = open(new Intent(app(), HomeActivity.class));
        View main = page(home, MainFragment.class);
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        // Home starts the identity request as soon as the current house is known, and the test
        // waits for that intent.
        until(() -> service(BackgroundService.REQUEST_HOUSE_IDENTITY_ACTION) != null);

        // Robolectric only records startService calls, so the recorded intents are replayed into a
        // service built here. The start ids 1 and 2 keep the two commands apart.
        BackgroundService service = Robolectric.setupService(BackgroundService.class);
        service.onStartCommand(service(BackgroundService.REQUEST_LOCATION_ACTION), 0, 1);
        TextView address = main.findViewById(R.id.tv_main_address);
        // The location answer is expected to set the main tab's address to 东城区.
        until(() -> "东城区".equals(address.getText().toString()));

        service.onStartCommand(service(BackgroundService.REQUEST_HOUSE_IDENTITY_ACTION), 0, 2);
        // After the identity refresh ZHANG counts as landlord, which adds the add-member tile in
        // front of the other two.
        until(() -> row(tiles, 2) != null);
        assertEquals(UserCaches.USER_IDENTITY_LANDLORD, UserCaches.getInstance().getUserIdentity(app()));
        assertEquals("添加成员,访客通行,来电提示", names(tiles));
        // The service is destroyed so it does not keep running into later tests.
        service.onDestroy();
    }

    @Test
    public void tilesFollowTheIdentity() {
        UserInfoResult user = new UserInfoResult();
        UserCaches.getInstance().setUserInfo(app(), user);
        // Each entry lists tile view id and name for identities 0 to 5. For example, identity 3
        // swaps the add-member tile (1) for the tenant-member tile (7).
        String[] expected = {"2访客通行 8来电提示 ", "1添加成员 2访客通行 8来电提示 ", "1添加成员 2访客通行 8来电提示 ",
                "7添加租客成员 2访客通行 8来电提示 ", "2访客通行 8来电提示 ", "2访客通行 8来电提示 "};
        for (int identity = 0; identity <= 5; identity++) {
            UserCaches.getInstance().setUserIdentity(app(), identity);
            StringBuilder tiles = new StringBuilder();
            for (MainAccessBean tile : DataUtils.getInstance().getMainData(app())) {
                tiles.append(tile.getViewId()).append(tile.getViewName()).append(' ');
            }
            assertEquals(expected[identity], tiles.toString());
        }
        List<MainAccessBean> tiles = DataUtils.getInstance().getMainData(app());
        // A new UserInfoResult has callSwitch 0, so the last tile, the call toggle, shows the
        // closed icon until the switch is set to 1.
        assertEquals(R.mipmap.icon_close, tiles.get(tiles.size() - 1).getViewIcon());
        user.setCallSwitch(1);
        tiles = DataUtils.getInstance().getMainData(app());
        assertEquals(R.mipmap.icon_open, tiles.get(tiles.size() - 1).getViewIcon());
    }

    @Test
    public void regionStoreKeepsRegionsInSqlite() {
        DBManager db = DBManager.getInstance();
        db.insertRegion(new Region(null, "511402", "东坡区"));
        db.insertRegion(new Region(null, "511403", "彭山区"));
        assertEquals(2, db.queryRegionAll().size());
        assertEquals("511402", db.queryRegionRelationCode("东坡区"));
        assertEquals("彭山区", db.queryRegionRelationName("511403"));
        // A second row with the same name and code is kept, and the name lookup is then expected
        // to answer null rather than either code.
        db.insertRegion(new Region(null, "511402", "东坡区"));
        assertNull(db.queryRegionRelationCode("东坡区"));
        // The table is emptied again so that later tests do not see these rows.
        db.deleteRegionAll();
        assertTrue(db.queryRegionAll().isEmpty());
    }

    // ----------------------------- helpers ----------------------------- //

    /** Like waitFor, but the looper clock runs too (frames, animations, delayed posts). */
    private static void until(BooleanSupplier condition) {
        // Each check first runs 50 ms of main-looper time, so posted and delayed work can reach
        // the views between checks. waitFor does the repeating.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Lets pending answers, animations and the click debouncer run out. */
    private static void settle() throws InterruptedException {
        // Ten rounds give one second of looper time. The 30 ms sleeps give about 300 ms of wall
        // time, so answers from worker threads can post back in between.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /**
     * Returns the first recorded service intent with this action, or null if none was started. A
     * repeated start is therefore only found once.
     */
    private Intent service(String action) {
        for (Intent intent : shadowOf(app()).getAllStartedServices()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static View page(HomeActivity home, Class<? extends Fragment> type) {
        return fragment(home, type).getView();
    }

    /**
     * Returns null while the position has no bound view holder, which is why callers poll on it.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Fails with a NullPointerException if the row is not laid out, so callers check row()
        // first.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static String names(RecyclerView tiles) {
        List<String> names = new ArrayList<>();
        // Reads every tile's title, so every tile must already be laid out.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            names.add(text(tiles, i, R.id.tv_title));
        }
        return String.join(",", names);
    }

    private static SelectCityBottomSheetDialog sheetOf(androidx.fragment.app.FragmentManager fm) {
        // The sheet is added through a pending transaction, and executing it first makes the tag
        // lookup find it.
        fm.executePendingTransactions();
        return (SelectCityBottomSheetDialog) fm.findFragmentByTag("bottomSheetDialogFragment");
    }

    /** Taps the named rows of the region picker one level after another. */
    private static void pick(SelectCityBottomSheetDialog sheet, String... names) {
        for (String name : names) {
            // The list is looked up again for each level because each tap reloads it with the next
            // level's regions.
            RecyclerView list = sheet.getView().findViewById(R.id.rv_select_city);
            // The lambda needs an effectively final holder for the index. When names repeat, the
            // last matching row wins.
            int[] at = {-1};
            until(() -> {
                List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
                for (int i = 0; i < data.size(); i++) {
                    if (name.equals(((ProvinceListBean) data.get(i)).getRegionName())) {
                        at[0] = i;
                    }
                }
                return at[0] >= 0 && row(list, at[0]) != null;
            });
            row(list, at[0]).performClick();
        }
    }

    /** Logs in at the stand-in and puts the user into the app()'s caches, as LoginPresenter does. */
    private UserInfoResult loginAs(String phone) throws IOException {
        // Every account the tests use has the password 123456, sent as its MD5 digest. The user is
        // read from the answer's data field.
        JsonElement data = post("loginUser", null, "{\"loginname\":\"" + phone + "\",\"password\":\""
                + MD5Util.getMD5String("123456") + "\"}").get("data");
        UserInfoResult user = new Gson().fromJson(data, UserInfoResult.class);
        UserCaches.getInstance().setUserToken(app(), user.getToken());
        UserCaches.getInstance().setUserInfo(app(), user);
        return user;
    }

    /** Registers a new user with one house of its own, set back to pending; logs the user in. */
    private void freshUserWithPendingHouse() throws IOException {
        String phone = newPhone();
        // The verify code is requested first and then read back through smsCode, since createUser
        // needs it.
        post("ys7/sendIdentifyCode", null, "{\"phone\":\"" + phone + "\"}");
        post("createUser", null, "{\"userPhone\":\"" + phone + "\",\"userPassword\":\"" + MD5Util.getMD5String("123456")
                + "\",\"verifyCode\":\"" + smsCode(phone) + "\"}");
        UserInfoResult user = loginAs(phone);
        // operationHouse type 1 adds a house in the given community. The phone doubles as the
        // house number, which keeps each run's houses apart.
        post("operationHouse", user.getToken(), "{\"operationType\":1,\"house\":{\"theirCommunity\":"
                + "\"a2b3c4d5e6f748a9b0c1d2e3f4a5b6c7\",\"clientRidgepole\":\"9\",\"houseNumber\":\"" + phone + "\"}}");
        // A newly registered user has just this one house, so the first entry of getHousePower is
        // the house created above.
        String clientId = post("getHousePower", user.getToken(), "{}").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("house").get("clientId").getAsString();
        post("admin/approveHouse", null, "{\"clientId\":\"" + clientId + "\",\"clientStatus\":0}");
    }
}
