/*
 * Robolectric tests for the member and permission screens: adding, editing and removing family
 * members, tenants and visitors, selling a house, owner authentication, the authorisation list and
 * the avatar. Each test builds its own user, and usually a house, through the app's network API
 * (api() and NetWorkManager), blocks on the answers and caches the result in UserCaches as a login
 * would. The screens are then driven by clicks. Results of started activities are fed back with
 * receiveResult, and the outcome is checked on the backend through members, member and houses.
 * settle and click run the main looper so that answers and posted work arrive before each
 * assertion.
 */
package com.melnevia.community;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.network.NetWorkManager;
import com.example.network.request.RequestTransformer;
import com.example.network.response.Response;
import com.ezviz.stream.MD5Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.helper.IdcardUtils;
import com.melnevia.community.ui.activity.AddMemberActivity;
import com.melnevia.community.ui.activity.AuthMasterActivity;
import com.melnevia.community.ui.activity.EmpowerListActivity;
import com.melnevia.community.ui.activity.HomeActivity;
import com.melnevia.community.ui.activity.HouseMemberInfoActivity;
import com.melnevia.community.ui.activity.PermissionManagerActivity;
import com.melnevia.community.ui.activity.SelectCommunityActivity;
import com.melnevia.community.ui.activity.SelectHouseActivity;
import com.melnevia.community.ui.activity.TakeUtilsActivity;
import com.melnevia.community.ui.activity.VisitorPermissionActivity;
import com.melnevia.community.ui.fragment.MineFragment;
import com.melnevia.community.ui.fragment.RenterPermissionFragment;
import com.melnevia.community.ui.fragment.SellerPermissionFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family members and house permissions (add, edit, remove members, tenants, visitors, sale, owner authentication,
 * authorisations, avatar) against the backend stand-in. Each test works on a newly registered user and house.
 */
public class HouseMembersTest extends AppTest {
    /**
     * The community id in which freshOwner creates every house.
     */
    private static final String GARDEN = "6f1d2c3b4a5948e7a1b2c3d4e5f60718";
    /**
     * An ID card the backend's lookup answers with a known name and female sex, used to test the
     * autofill.
     */
    private static final String LI_SI_CARD = "511402198707162022";
    /**
     * Only used to draw door numbers from 100 to 999 in the owner-authentication test.
     */
    private static final Random RANDOM = new Random();
    /** Numbers the houses that tests create, so that no two of a run collide. */
    private static int serial;

    @Test
    public void addMemberFillsFromIdCardUploadsPhotoAndShowsOnHome() throws Exception {
        HousesResult house = freshOwner();
        HomeActivity home = open(new Intent(app(), HomeActivity.class));
        TextView count = home.findViewById(R.id.tv_member_num);
        // A new house holds only its owner, so the counter starts at one.
        settle(() -> "成员(1)".contentEquals(count.getText()));

        AddMemberActivity add = open(new Intent(app(), AddMemberActivity.class));
        EditText name = add.findViewById(R.id.cet_renter_name);
        EditText card = add.findViewById(R.id.cet_renter_id_card);
        // Entering a card the backend knows fills the name, locks the field and checks the sex
        // that the lookup returned.
        card.setText(LI_SI_CARD);
        settle(() -> "李四".contentEquals(name.getText()));
        assertFalse(name.isEnabled());
        assertTrue(((RadioButton) add.findViewById(R.id.rb_girl)).isChecked());

        String newCard = newCard();
        // A card without a lookup answer unlocks the name field again, so a name can be typed.
        card.setText(newCard);
        assertTrue(name.isEnabled());
        name.setText("赵六");
        ((EditText) add.findViewById(R.id.cet_renter_tel)).setText(newPhone());
        // The children option is saved as relation 3, with user type 2 for a family member.
        click(add.findViewById(R.id.rb_children));
        photo(add, add.findViewById(R.id.iv_member_photo));
        click(add.findViewById(R.id.btn_allow_member));
        settle(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        HouseMembers.HouseMemberInfo member = member(house, newCard);
        assertEquals(2, member.getUserType());
        assertEquals(3, member.getUserRelation());
        // The uploaded photo is stored as a URL under the backend's oss path.
        assertTrue(member.getUserInfo().getUserPhoto().startsWith(server() + "oss/"));
        // Home refreshes its member count and list after the add, so both are polled.
        settle(() -> "成员(2)".contentEquals(count.getText()));
        RecyclerView list = home.findViewById(R.id.rv_family_member);
        settle(() -> withText(list, "赵六") != null);
    }

    @Test
    public void memberFormChecksShowTheirMessages() throws Exception {
        HousesResult house = freshOwner();
        AddMemberActivity add = open(new Intent(app(), AddMemberActivity.class));
        View submit = add.findViewById(R.id.btn_allow_member);
        // The checks fire in a fixed order: photo, name, phone format, then ID card. Each step
        // fills only what the previous message asked for.
        expectToast(submit, "请上传正面照");
        photo(add, add.findViewById(R.id.iv_member_photo));
        expectToast(submit, "请输入姓名");
        ((EditText) add.findViewById(R.id.cet_renter_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.cet_renter_tel)).setText("1380000");
        // Seven digits are rejected, but an empty phone passes, which lets the ID-card check be
        // reached next.
        expectToast(submit, "请输入正确的手机号码");
        ((EditText) add.findViewById(R.id.cet_renter_tel)).setText("");
        ((EditText) add.findViewById(R.id.cet_renter_id_card)).setText("511402199001010014");
        expectToast(submit, "请输入正确的身份证号码");
        assertFalse(add.isFinishing());
        // No check let the form through, so the house still holds only its owner.
        assertEquals(1, members(house).size());
    }

    @Test
    public void idCardValidationChecksLengthRegionBirthDateAndCheckDigit() {
        assertTrue(IdcardUtils.validateIdCard18("511402198503122010"));
        // A lower-case x is accepted as the check character.
        assertTrue(IdcardUtils.validateIdCard18("51140219880101005x"));
        // Each rejected number differs in one rule: check digit, 30 February, unknown region
        // prefix, a birth date in 2099 or in 1899, seventeen characters, and a letter other than
        // X. Null yields false without an exception.
        assertFalse(IdcardUtils.validateIdCard18("511402198503122011"));
        assertFalse(IdcardUtils.validateIdCard18("51140219850230201X"));
        assertFalse(IdcardUtils.validateIdCard18("99140219850312201X"));
        assertFalse(IdcardUtils.validateIdCard18("511402209903122010"));
        assertFalse(IdcardUtils.validateIdCard18("511402189903122015"));
        assertFalse(IdcardUtils.validateIdCard18("51140219850312201"));
        assertFalse(IdcardUtils.validateIdCard18("51140219850312201A"));
        assertFalse(IdcardUtils.validateIdCard18(null));
    }

    @Test
    public void memberDetailShowsSavesAndDeletes() throws Exception {
        HousesResult house = freshOwner();
        String card = addPerson(house, 2, null);
        // A community without its region: the address must skip it, not print "null"; a member without a sex still opens.
        JsonObject bean = new Gson().toJsonTree(member(house, card)).getAsJsonObject();
        bean.getAsJsonObject("house").getAsJsonObject("community").remove("region");
        bean.getAsJsonObject("userInfo").remove("userSex");
        HouseMemberInfoActivity info = open(detail(new Gson().fromJson(bean, HouseMembers.HouseMemberInfo.class)));
        // Without the community's region, the district is left out of the address. The selling
        // test shows the same address with 东坡区 in it.
        assertEquals("四川省眉山市苏祠路88号9栋1单元1层" + house.getHouseNumber() + "号",
                ((TextView) info.findViewById(R.id.tv_renter_address)).getText().toString());
        assertEquals(card, ((EditText) info.findViewById(R.id.cet_renter_id_card)).getText().toString());
        assertTrue(((RadioButton) info.findViewById(R.id.rb_relative)).isChecked());

        String phone = newPhone();
        ((EditText) info.findViewById(R.id.cet_renter_tel)).setText(phone);
        // A new photo is picked so that the update uploads it along with the phone.
        photo(info, info.findViewById(R.id.iv_member_photo));
        click(info.findViewById(R.id.btn_update));
        settle(info::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        HouseMembers.HouseMemberInfo saved = member(house, card);
        assertEquals(phone, saved.getUserInfo().getUserPhone());
        assertTrue(saved.getUserInfo().getUserPhoto().startsWith(server() + "oss/"));

        HouseMemberInfoActivity again = open(detail(saved));
        // Once the member has a phone, the detail screen no longer lets it be edited.
        assertFalse(again.findViewById(R.id.cet_renter_tel).isEnabled());
        click(again.findViewById(R.id.btn_del));
        settle(again::isFinishing);
        // member returns null once the card matches nobody, which proves the delete reached the
        // backend.
        assertNull(member(house, card));
    }

    @Test
    public void authorisationListPagesAndOpensTheDetail() throws Exception {
        HousesResult house = freshOwner();
        // Eleven tenants with phones and 30-day terms are added, one more than a page.
        for (int i = 0; i < 11; i++) {
            addPerson(house, 3, newPhone());
        }
        EmpowerListActivity empower = open(new Intent(app(), EmpowerListActivity.class));
        RecyclerView list = empower.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = empower.findViewById(R.id.refreshLayout);
        // The first page stops at ten, and the refresh layout must be idle before more can be
        // loaded.
        settle(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        // autoLoadMore starts the next page, which adds the eleventh row.
        assertTrue(refresh.autoLoadMore());
        settle(() -> list.getAdapter().getItemCount() == 11);

        settle(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_layout));
        Intent next = started(empower);
        // The show_empower extra makes the detail screen show the term row. Its spinner shows 30天
        // because addPerson gave every tenant a 30-day term.
        assertEquals("show_empower", next.getStringExtra("show_empower"));
        HouseMemberInfoActivity info = open(next);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_empower_time).getVisibility());
        assertEquals("30天", ((Spinner) info.findViewById(R.id.rent_spinner)).getSelectedItem());
    }

    @Test
    public void permissionManagerAddsTenantThenTheTenantAddsATenantMember() throws Exception {
        HousesResult house = freshOwner();
        PermissionManagerActivity manager = open(new Intent(app(), PermissionManagerActivity.class));
        View page = fragment(manager, RenterPermissionFragment.class).getView();
        String tenantCard = newCard();
        String tenantPhone = newPhone();
        ((EditText) page.findViewById(R.id.cet_renter_name)).setText("孙七");
        ((EditText) page.findViewById(R.id.cet_renter_tel)).setText(tenantPhone);
        ((EditText) page.findViewById(R.id.cet_renter_id_card)).setText(tenantCard);
        click(page.findViewById(R.id.select_time));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 60);
        // The end date is set 60 days ahead and confirmed with the positive button, as a user
        // would.
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(end.getTime());
        assertEquals(date, ((TextView) page.findViewById(R.id.select_time)).getText().toString());
        click(page.findViewById(R.id.btn_allow_renter));
        settle(manager::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        HouseMembers.HouseMemberInfo tenant = member(house, tenantCard);
        assertEquals(3, tenant.getUserType());
        // The backend stores the picked day with a midnight time.
        assertEquals(date + " 00:00:00", tenant.getAuthExpireTime());

        // The tenant signs in (password: last six digits of the phone) and opens home tile 7.
        login(tenantPhone, tenantPhone.substring(5), UserCaches.USER_IDENTITY_RENTER, house.getClientId());
        // from 7 is the tenant-member tile, which hides the tab title and keeps the renter page
        // only.
        manager = open(new Intent(app(), PermissionManagerActivity.class).putExtra("from", "7"));
        assertEquals(View.GONE, manager.findViewById(R.id.tab_permission_title).getVisibility());
        page = fragment(manager, RenterPermissionFragment.class).getView();
        String card = newCard();
        ((EditText) page.findViewById(R.id.cet_renter_name)).setText("周八");
        ((EditText) page.findViewById(R.id.cet_renter_id_card)).setText(card);
        photo(manager, page.findViewById(R.id.iv_renter_photo));
        click(page.findViewById(R.id.btn_allow_renter));
        settle(manager::isFinishing);
        HouseMembers.HouseMemberInfo member = member(house, card);
        // A tenant adding someone creates user type 4 with relation 6.
        assertEquals(4, member.getUserType());
        assertEquals(6, member.getUserRelation());
        assertTrue(member.getUserInfo().getUserPhoto().startsWith(server() + "oss/"));
    }

    @Test
    public void permissionFormChecksShowTheirMessages() throws Exception {
        freshOwner();
        PermissionManagerActivity manager = open(new Intent(app(), PermissionManagerActivity.class));
        View renter = fragment(manager, RenterPermissionFragment.class).getView();
        View add = renter.findViewById(R.id.btn_allow_renter);
        // Each message is cleared by filling only the field it names. The order on the renter page
        // is name, phone, ID card.
        expectToast(add, "请输入姓名");
        ((EditText) renter.findViewById(R.id.cet_renter_name)).setText("孙七");
        expectToast(add, "请输入正确的电话号码");
        ((EditText) renter.findViewById(R.id.cet_renter_tel)).setText(newPhone());
        expectToast(add, "请输入正确的身份证号码");
        // With this option chosen, the photo is asked for ahead of the still-empty ID card.
        click(renter.findViewById(R.id.rb_visitor_member));
        expectToast(add, "请上传正面照");
        // A photo chosen through the picker (the box around the camera) is the photo that is checked and uploaded.
        click(renter.findViewById(R.id.ll_renter_photo));
        // The photo box starts a picker. Its answer is a content URI whose stream is registered
        // with the shadow resolver, so the app can read the picture.
        Intent pick = started(manager);
        Uri uri = Uri.parse("content://media/external/images/media/2");
        shadowOf(app().getContentResolver()).registerInputStream(uri, new FileInputStream(imageFile()));
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The photo now passes, and the empty ID card is the next failure.
        expectToast(add, "请输入正确的身份证号码");

        ((ViewPager) manager.findViewById(R.id.vp_permission_pager)).setCurrentItem(1);
        View seller = fragment(manager, SellerPermissionFragment.class).getView();
        View commit = seller.findViewById(R.id.btn_transfer_commit);
        // The seller page checks name, phone and ID card, then requires a house to sell before any
        // confirm dialog appears.
        expectToast(commit, "请输入姓名");
        ((EditText) seller.findViewById(R.id.cet_seller_name)).setText("吴九");
        expectToast(commit, "请输入正确的电话号码");
        ((EditText) seller.findViewById(R.id.cet_seller_tel)).setText(newPhone());
        expectToast(commit, "请输入正确的身份证号码");
        ((EditText) seller.findViewById(R.id.cet_renter_id_card)).setText(newCard());
        expectToast(commit, "请选择要出售的房屋");
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(manager.isFinishing());
    }

    @Test
    public void leavingThePermissionScreenDuringAnIdCardLookupDropsItsAnswer() throws Exception {
        freshOwner();
        // A controller is used instead of open so that the activity can be taken through pause,
        // stop and destroy by hand.
        ActivityController<PermissionManagerActivity> controller = Robolectric.buildActivity(PermissionManagerActivity.class).setup();
        PermissionManagerActivity manager = controller.get();
        ((EditText) fragment(manager, RenterPermissionFragment.class).getView().findViewById(R.id.cet_renter_id_card)).setText(LI_SI_CARD);
        ((ViewPager) manager.findViewById(R.id.vp_permission_pager)).setCurrentItem(1);
        ((EditText) fragment(manager, SellerPermissionFragment.class).getView().findViewById(R.id.cet_renter_id_card)).setText(LI_SI_CARD);
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this handler, so an answer reaching a destroyed
        // screen would show up here.
        RxJavaPlugins.setErrorHandler(crashes::add); // where an answer's callback would crash the app
        try {
            controller.pause().stop().destroy();
            long end = System.currentTimeMillis() + 1_000;
            // Runs the looper for one second of wall time, enough for both lookups to answer.
            settle(() -> System.currentTimeMillis() > end);
        } finally {
            // Null restores RxJava's default error handling for the tests that follow.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void sellingTheHouseHandsItToTheBuyerAndClearsTheSellersHouse() throws Exception {
        HousesResult house = freshOwner();
        PermissionManagerActivity manager = open(new Intent(app(), PermissionManagerActivity.class));
        ((ViewPager) manager.findViewById(R.id.vp_permission_pager)).setCurrentItem(1);
        View page = fragment(manager, SellerPermissionFragment.class).getView();
        click(page.findViewById(R.id.tv_seller_address));
        Intent pick = started(manager);
        SelectHouseActivity select = open(pick);
        RecyclerView houses = select.findViewById(R.id.recyclerView);
        // The new owner holds one house, so the first row is the house freshOwner created.
        settle(() -> houses.findViewHolderForAdapterPosition(0) != null);
        click(houses.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(select.isFinishing());
        // The picker's result intent is handed back to the permission screen as its activity
        // result.
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("四川省眉山市东坡区苏祠路88号9栋1单元1层" + house.getHouseNumber() + "号",
                ((TextView) page.findViewById(R.id.tv_seller_address)).getText().toString());

        String buyerPhone = newPhone();
        ((EditText) page.findViewById(R.id.cet_seller_name)).setText("吴九");
        ((EditText) page.findViewById(R.id.cet_seller_tel)).setText(buyerPhone);
        ((EditText) page.findViewById(R.id.cet_renter_id_card)).setText(newCard());
        click(page.findViewById(R.id.btn_transfer_commit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The sale only goes through once the confirm dialog's 确定 button is tapped.
        click(withText(confirm.getWindow().getDecorView(), "确定"));
        settle(manager::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After the sale the seller has no current house, counts as a normal user and owns no
        // houses on the backend.
        assertNull(UserCaches.getInstance().getHousesResult());
        assertEquals(UserCaches.USER_IDENTITY_NORMAL, UserCaches.getInstance().getUserIdentity(app()));
        assertTrue(houses(UserCaches.getInstance().getUserInfo(app())).isEmpty());

        // A new buyer signs in with the default password 123456 and owns the house.
        UserInfoResult buyer = login(buyerPhone, "123456", UserCaches.USER_IDENTITY_NORMAL, null);
        HouseMembers.HouseMemberInfo owned = houses(buyer).get(0);
        assertEquals(house.getClientId(), owned.getHouse().getClientId());
        assertEquals(1, owned.getUserType());
    }

    @Test
    public void visitorPermissionAddsAVisitor() throws Exception {
        HousesResult house = freshOwner();
        VisitorPermissionActivity visitor = open(new Intent(app(), VisitorPermissionActivity.class));
        // The screen shows the cached current house's full address.
        assertEquals(house.getHouseFullAddressDesc(), ((TextView) visitor.findViewById(R.id.tv_visitor_address)).getText().toString());
        String card = newCard();
        ((EditText) visitor.findViewById(R.id.cet_visitor_name)).setText("郑十");
        ((EditText) visitor.findViewById(R.id.cet_visitor_tel)).setText(newPhone());
        ((EditText) visitor.findViewById(R.id.cet_visitor_id_card)).setText(card);
        click(visitor.findViewById(R.id.btn_allow_visitor));
        settle(visitor::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        HouseMembers.HouseMemberInfo member = member(house, card);
        // A visitor is saved as user type 5 with relation 7.
        assertEquals(5, member.getUserType());
        assertEquals(7, member.getUserRelation());
    }

    @Test
    public void ownerAuthenticationPicksACommunityAndAddsTheHouse() throws Exception {
        UserInfoResult me = freshUser();
        AuthMasterActivity auth = open(new Intent(app(), AuthMasterActivity.class));
        EditText name = auth.findViewById(R.id.cet_auth_name);
        EditText card = auth.findViewById(R.id.cet_auth_number);
        // The name field starts with the signed-in user's name.
        assertEquals(me.getUserName(), name.getText().toString());
        View submit = auth.findViewById(R.id.btn_allow_auth);
        expectToast(submit, "请先选择小区");

        click(auth.findViewById(R.id.tv_auth_address));
        Intent pick = started(auth);
        SelectCommunityActivity select = open(pick);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // The test waits for the two communities the list shows before any filter is set.
        settle(() -> list.getAdapter().getItemCount() == 2);
        click(select.findViewById(R.id.tv_main_address));
        for (String region : new String[]{"四川省", "眉山市", "东坡区"}) {
            // The sheet is looked up again for each level because each tap loads the next level
            // into it.
            RecyclerView regions = select.getSupportFragmentManager().findFragmentByTag("bottomSheetDialogFragment")
                    .getView().findViewById(R.id.rv_select_city);
            settle(() -> withText(regions, region) != null);
            click(withText(regions, region));
        }
        assertEquals("东坡区", ((TextView) select.findViewById(R.id.tv_main_address)).getText().toString());
        ((EditText) select.findViewById(R.id.et_search)).setText("湖畔");
        click(select.findViewById(R.id.search));
        // The region 东坡区 plus the name 湖畔 must leave exactly one community.
        settle(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("湖畔小区", ((TextView) auth.findViewById(R.id.tv_auth_address)).getText().toString());

        // The name and ID-card checks run only after a community has been chosen.
        name.setText("");
        expectToast(submit, "请输入用户姓名");
        name.setText(me.getUserName());
        card.setText("511402198503122011");
        expectToast(submit, "请输入正确的身份证号码");
        card.setText(me.getUserIdentityCard());
        // A random door number from 100 to 999 keeps the house apart from those of earlier runs.
        String door = String.valueOf(100 + RANDOM.nextInt(900));
        ((EditText) auth.findViewById(R.id.cet_auth_ridgepole)).setText("3");
        ((EditText) auth.findViewById(R.id.cet_auth_unit)).setText("2");
        ((EditText) auth.findViewById(R.id.cet_auth_floor)).setText("8");
        ((EditText) auth.findViewById(R.id.cet_auth_door_number)).setText(door);
        click(submit);
        settle(auth::isFinishing);
        assertEquals("添加房屋成功", ShadowToast.getTextOfLatestToast());
        // The new user had no houses, so the first entry is the one just added, with the user as
        // owner.
        HouseMembers.HouseMemberInfo mine = houses(me).get(0);
        assertEquals("湖畔小区", mine.getHouse().getCommunity().getPlotName());
        assertEquals(door, mine.getHouse().getHouseNumber());
        assertEquals(1, mine.getUserType());
    }

    @Test
    public void avatarIsAskedForBeforeOwnerAuthenticationThenUploadedCachedAndShown() throws Exception {
        freshUser();
        HomeActivity home = open(new Intent(app(), HomeActivity.class));
        click(home.findViewById(R.id.home_me));
        MineFragment mine = fragment(home, MineFragment.class);
        ImageView avatar = mine.getView().findViewById(R.id.image_avatar);
        // Until the user has a photo, the image loader shows a ColorDrawable.
        settle(() -> avatar.getDrawable() instanceof ColorDrawable); // no photo yet: the loader's error picture
        click(mine.getView().findViewById(R.id.tv_auth_house_master));
        // Without an avatar, owner authentication is blocked with this toast and TakeUtilsActivity
        // is started instead.
        assertEquals("请先上传头像", ShadowToast.getTextOfLatestToast());
        Intent take = started(home);
        assertEquals(TakeUtilsActivity.class.getName(), take.getComponent().getClassName());

        // The photo picker answers with a content URI, as the system's picker would.
        TakeUtilsActivity picker = open(take);
        click(picker.findViewById(R.id.btn_take_utils_album));
        Intent album = started(picker);
        // The album button asks the system for content with GET_CONTENT, and the test answers with
        // a registered content URI.
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(app().getContentResolver()).registerInputStream(uri, new FileInputStream(imageFile()));
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(take, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The upload runs after Home receives the picker's result. Its URL is cached, matches what
        // getUserInfo returns from the backend and ends up shown as a bitmap.
        settle(() -> UserCaches.getInstance().getUserInfo(app()).getUserPhoto() != null);
        String url = UserCaches.getInstance().getUserInfo(app()).getUserPhoto();
        assertTrue(url.startsWith(server() + "oss/"));
        assertEquals(url, call(api().getUserInfo(body("userId", UserCaches.getInstance().getUserInfo(app()).getUserId()))).getUserPhoto());
        settle(() -> avatar.getDrawable() instanceof BitmapDrawable);

        // With an avatar present, the same tap now opens AuthMasterActivity.
        click(mine.getView().findViewById(R.id.tv_auth_house_master));
        assertEquals(AuthMasterActivity.class.getName(), started(home).getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private static String server() {
        // The backend's base URL comes from this system property and is used as the prefix of
        // uploaded file URLs.
        return System.getProperty("community.server");
    }

    /** Runs the main looper, moving its clock on (animations, delayed posts), until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        // Each check runs 50 ms of main-looper time before testing the condition. waitFor does the
        // repeating.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static void click(View view) {
        // performClick is true only when a click listener ran, so a view without a listener fails
        // here. Idling the looper afterwards runs whatever the click posted.
        assertNotNull(view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void expectToast(View view, String message) {
        click(view);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** The first view under root (a RecyclerView's laid-out rows too) that shows exactly this text. */
    private static View withText(View root, String text) {
        // The search is depth-first, so the first matching view in child order is returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Inside a non-empty RecyclerView the row holding the text is returned instead of the text
        // view, so a click lands on the row's own listener.
        if (root instanceof RecyclerView && ((RecyclerView) root).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (withText(((ViewGroup) root).getChildAt(i), text) != null) {
                    return ((ViewGroup) root).getChildAt(i);
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = withText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the photo view, which opens TakeUtilsActivity (2005), and answers with a picture's path as it does. */
    private static void photo(Activity activity, View photoView) throws IOException {
        // The photo view must start TakeUtilsActivity. Its result carries the image's file path in
        // the photoUrl extra.
        click(photoView);
        Intent take = started(activity);
        assertEquals(TakeUtilsActivity.class.getName(), take.getComponent().getClassName());
        shadowOf(activity).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("photoUrl", imageFile().getPath()));
    }

    private static File imageFile() throws IOException {
        // Each call rewrites the same 16 by 16 black PNG in the cache directory and returns that
        // file.
        File file = new File(app().getCacheDir(), "face.png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static Intent detail(HouseMembers.HouseMemberInfo member) {
        // SHOW_UPDATE opens the detail screen in its edit mode for the given member.
        return new Intent(app(), HouseMemberInfoActivity.class).putExtra("bean", member).putExtra("type", "SHOW_UPDATE");
    }

    private static HashMap<String, Object> map(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        // The arguments are read as key and value pairs. An odd count throws, a key that is not a
        // String fails the cast, and a repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static RequestBody body(Object... keyValues) {
        return RequestTransformer.createMapToJsonBody(map(keyValues));
    }

    private static <T> T call(Observable<Response<T>> request) {
        // Blocks until the first answer arrives. Any code other than 200 fails the test with the
        // backend's message.
        Response<T> response = request.blockingFirst();
        assertEquals(response.getMessage(), 200, response.getCode());
        return response.getData();
    }

    /** Signs in through the app's network layer and caches the user as the app does after login. */
    private static UserInfoResult login(String phone, String password, int identity, String houseNum) {
        // The password goes out as an MD5 digest, and userOstype is sent as 0.
        UserInfoResult user = call(api().loginUser(body("loginname", phone, "password", MD5Util.getMD5String(password), "userOstype", "0")));
        UserCaches.getInstance().setUserToken(app(), user.getToken());
        UserCaches.getInstance().setUserInfo(app(), user);
        UserCaches.getInstance().setUserIdentity(app(), identity);
        // The current house is cleared first and set only if one of the user's houses has the
        // given clientId. With a null clientId the loop gets an empty list, so equals is never
        // called.
        UserCaches.getInstance().setHousesResult(null);
        for (HouseMembers.HouseMemberInfo m : houseNum == null ? new ArrayList<HouseMembers.HouseMemberInfo>() : houses(user)) {
            if (houseNum.equals(m.getHouse().getClientId())) {
                UserCaches.getInstance().setHousesResult(m.getHouse());
            }
        }
        return user;
    }

    /** Registers a new user (code from ys7 sendIdentifyCode, read back from the stand-in's test route) and signs in. */
    private static UserInfoResult freshUser() throws IOException {
        String phone = newPhone();
        // The code request goes through NetWorkManager's getRequestYinShi client. smsCode then
        // reads the sent code back for createUser.
        assertEquals(200, NetWorkManager.getRequestYinShi().sendIdentifyCode(phone).blockingFirst().getCode());
        call(api().createUser(body("userPhone", phone, "userPassword", MD5Util.getMD5String("123456"), "verifyCode", smsCode(phone),
                "userOstype", "0", "userIdentityCard", newCard(), "userName", "钱" + phone.substring(7))));
        return login(phone, "123456", UserCaches.USER_IDENTITY_NORMAL, null);
    }

    /** A new user who owns a new approved house in 东坡花园 (9-1-1-<serial>, up to 20 members), cached as current. */
    private static HousesResult freshOwner() throws IOException {
        UserInfoResult me = freshUser();
        // operationHouse type 1 adds the house with the user as householder. The ever-growing
        // serial gives each house its own number, so addresses end in that number.
        call(api().operationHouse(body("operationType", "1", "house", new JSONObject(map("theirCommunity", GARDEN,
                "clientRidgepole", "9", "clientUnit", "1", "clientFloor", "1", "houseNumber", String.valueOf(++serial),
                "maxUserNumber", "20", "userName", me.getUserName(), "userSex", "0", "userIdentityCard", me.getUserIdentityCard(),
                "householder", me.getUserId())))));
        // A new user owns nothing else, so the first house returned is the one just added.
        HousesResult house = houses(me).get(0).getHouse();
        // Identity and current house are cached the way Home would after login, since the screens
        // under test read them from UserCaches.
        UserCaches.getInstance().setUserIdentity(app(), UserCaches.USER_IDENTITY_LANDLORD);
        UserCaches.getInstance().setHousesResult(house);
        return house;
    }

    private static List<HouseMembers.HouseMemberInfo> houses(UserInfoResult user) {
        return call(api().getHousePower(body("userId", user.getUserId())));
    }

    /** The signed-in user adds a new person (type 2 family, 3/4 with a 30-day term) with this phone; answers the ID card. */
    private static String addPerson(HousesResult house, int type, String phone) {
        String card = newCard();
        // The term ends 30 days from now, at 86,400,000 ms a day. Family members (type 2) get no
        // term.
        String expire = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 30 * 86_400_000L));
        call(api().addHouseUser(body("houseUser", new JSONObject(map("houseNum", house.getClientId(), "userType", type,
                "userId", UserCaches.getInstance().getUserInfo(app()).getUserId(), "userParentId", house.getHouseholder(),
                "authExpireTime", type == 2 ? null : expire + " 00:00:00")),
                "userInfo", new JSONObject(map("userName", "冯" + card.substring(14), "userPhone", phone, "userSex", 0,
                "userPassword", MD5Util.getMD5String(phone == null ? "" : phone.substring(5)), "userIdentityCard", card)))));
        return card;
    }

    private static List<HouseMembers.HouseMemberInfo> members(HousesResult house) {
        HouseMembers all = call(api().getHouseMember(body("userId", UserCaches.getInstance().getUserInfo(app()).getUserId(),
                "houseNum", house.getClientId())));
        List<HouseMembers.HouseMemberInfo> list = new ArrayList<>();
        // The list is the owner first, then family members, then tenants, so a house with no one
        // else added has size one.
        list.add(all.getHouseOwner());
        list.addAll(all.getFamilyMember());
        list.addAll(all.getTenantMembers());
        return list;
    }

    private static HouseMembers.HouseMemberInfo member(HousesResult house, String card) {
        for (HouseMembers.HouseMemberInfo m : members(house)) {
            // The comparison ignores case because a card's check character may be x or X.
            if (card.equalsIgnoreCase(m.getUserInfo().getUserIdentityCard())) {
                return m;
            }
        }
        return null;
    }
}
