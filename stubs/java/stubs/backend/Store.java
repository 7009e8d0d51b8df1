/* Stand-in for the app's backend server: the in-memory tables, their seed data and
 * the joins that turn rows into the JSON the app's beans read. */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All tables of the stand-in. Callers hold the store's lock (the server does) while they use it.
 */
final class Store {
    /** Rows to JSON: field names are the keys, times are "yyyy-MM-dd HH:mm:ss", nulls left out. */
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /** MD5 of "123456", the password of every seeded account. */
    static final String SEED_PASSWORD_MD5 = "e10adc3949ba59abbe56e057f20f883e";
    static final String QR_DEVICE_ID = "30b8ef4b501340869d1d5817862df3d7";

    static final class User {
        String userId = newId(), userName, userPhone, userPassword, userSex = "0", userIdentityCard, userPhoto, userOstype;
        int callSwitch = 1;
        Date createTime = new Date();
    }

    static final class Region { String regionId = newId(), regionCode, regionName, regionShortName, regionParentId; int regionLevel; }

    static final class Community { String communityId, plotName, province, city, region, street, houseNumber, regionCode; }

    /** clientStatus 0 pending, 1 approved (new houses: auto-approved), 2 rejected, 3 owner changed. */
    static final class House {
        String clientId = newId(), theirCommunity, clientRidgepole, clientUnit, clientFloor, houseNumber;
        int maxUserNumber = 10, maxAuthTime = 365, clientStatus = 1;
        String createUser;
        Date createTime = new Date();
        String householder, userName, userSex, userIdentityCard, userPhone;
    }

    /** house_users: one membership (rowCode) of a user in a house; operatorUser = who granted it. */
    static final class Member {
        String rowCode = newId(), houseNum, userId;
        int userType, userRelation;
        String userParentId;
        int clientStatus = 1;
        Date authExpireTime, privilegedTime = new Date();
        String authorizedTime, operatorUser;
    }

    static final class Device { String id, communityId, deviceLocation, deviceName, deviceSerial; }

    static final class OpenRecord { String id = newId(), way, userId, deviceId, communityId, houseNum, cardNo; Date openDoorTime = new Date(); }

    /** qr_passes: a visitor pass behind a QR code. */
    static final class Pass {
        String id = newId(), cardNo, deviceId, communityId, houseNum, userId, createName;
        Date startTime, endTime, createTime = new Date();
        int openTimes, usedTimes;
        String status = "1", qrCodeUrl;
    }

    static final class CallLog {
        String id = newId(), communityId, houseNum, deviceId, callUserId, callUserName, calledUserId, calledUserName;
        Date callOutTime = new Date(), endTime;
        String callDuration, status;
    }

    static final class Message { String id = newId(), userId, mType, mContent; Date mTime = new Date(); }

    static final class Car { String vehicleId = newId(), ownerUserId, vehicleName, vehiclePhone, vehicleNumber, vehicleCommunity, vehicleDotno, photoUrl; }

    static final class Banner { String id = newId(), imgurl, weburl; int sort; boolean active = true; }

    static final class Repair { String id = newId(), userId, houseId, content, status = "0"; Date createTime = new Date(); }

    static final class Joke { String content; Date updatetime = new Date(); }

    /** verify_codes: one live code per phone. */
    static final class Code { String phone, code, purpose; long expireAt, sentAt; }

    /** An uploaded object. */
    static final class Blob {
        final byte[] bytes;
        final String contentType;

        Blob(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    final String base;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, Code> codes = new LinkedHashMap<>();
    final List<Region> regions = new ArrayList<>();
    final Map<String, Community> communities = new LinkedHashMap<>();
    final Map<String, House> houses = new LinkedHashMap<>();
    final List<Member> members = new ArrayList<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<OpenRecord> openRecords = new ArrayList<>();
    final List<Pass> passes = new ArrayList<>();
    final List<CallLog> calls = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Car> cars = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final List<Repair> repairs = new ArrayList<>();
    final List<Joke> jokes = new ArrayList<>();
    final Map<String, Blob> objects = new LinkedHashMap<>();
    /** settings: the video-cloud access token handed out by getDeviceTokenInfo, and what /cloud/ answers for it. */
    final String cloudAccessToken = newId();
    final String cloudEzToken = newId();
    final String cloudAppKey = newId();

    Store(String base) {
        this.base = base;
        seed();
    }

    /** 32 lowercase hex characters. */
    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ----------------------------- look-ups ----------------------------- //

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.userPhone)) return u;
        }
        return null;
    }

    User userByCard(String card) {
        for (User u : users.values()) {
            if (card != null && card.equalsIgnoreCase(String.valueOf(u.userIdentityCard))) return u;
        }
        return null;
    }

    User userByToken(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    Member member(String houseNum, String userId) {
        for (Member m : members) {
            if (m.houseNum.equals(houseNum) && m.userId.equals(userId)) return m;
        }
        return null;
    }

    List<Member> membersOf(String houseNum) {
        List<Member> out = new ArrayList<>();
        for (Member m : members) {
            if (m.houseNum.equals(houseNum)) out.add(m);
        }
        return out;
    }

    /** "眉山市东坡区东坡花园1栋1单元3层301号", for messages. */
    String address(House h) {
        Community c = communities.get(h.theirCommunity);
        return (c == null ? "" : c.city + c.region + c.plotName) + h.clientRidgepole + "栋" + h.clientUnit + "单元"
                + h.clientFloor + "层" + h.houseNumber + "号";
    }

    // ----------------------------- changes ----------------------------- //

    User addUser(String phone, String passwordMd5, String name, String sex, String card, String photo) {
        User u = new User();
        u.userPhone = phone;
        u.userPassword = passwordMd5;
        u.userName = name;
        u.userSex = sex == null ? "0" : sex;
        u.userIdentityCard = card;
        u.userPhoto = photo;
        users.put(u.userId, u);
        return u;
    }

    /** Inserts a membership; authorizedTime = whole days from now to the expiry. */
    Member addMember(House h, User u, int type, int relation, String parentId, Date expire, String operator) {
        Member m = new Member();
        m.houseNum = h.clientId;
        m.userId = u.userId;
        m.userType = type;
        m.userRelation = relation;
        m.userParentId = parentId == null ? h.householder : parentId;
        m.authExpireTime = expire;
        if (expire != null) {
            long days = (long) Math.ceil((expire.getTime() - m.privilegedTime.getTime()) / (double) Api.DAY);
            m.authorizedTime = String.valueOf(Math.max(0, days));
        }
        m.operatorUser = operator;
        members.add(m);
        return m;
    }

    /** Leaves a message for a user (null = every user). */
    void message(String userId, String type, String content) {
        Message m = new Message();
        m.userId = userId;
        m.mType = type;
        m.mContent = content;
        messages.add(m);
    }

    // ----------------------------- rendering (joins) ----------------------------- //

    JsonObject json(Object row) {
        return GSON.toJsonTree(row).getAsJsonObject();
    }

    /** HousesResult with its community embedded. */
    JsonObject house(House h) {
        JsonObject o = json(h);
        Community c = communities.get(h.theirCommunity);
        if (c != null) o.add("community", json(c));
        return o;
    }

    /** HouseMembers.HouseMemberInfo: the row, its house and the given user as userInfo (UserInfoResult). */
    JsonObject member(Member m, User info) {
        JsonObject o = json(m);
        House h = houses.get(m.houseNum);
        if (h != null) o.add("house", house(h));
        if (info != null) o.add("userInfo", json(info));
        return o;
    }

    /** CallRecordResult: a pass, open-door or call row with house, community and communityInfo. */
    JsonObject record(Object row, String houseNum, String communityId) {
        JsonObject o = json(row);
        House h = houseNum == null ? null : houses.get(houseNum);
        if (h != null) o.add("house", house(h));
        Community c = communities.get(communityId != null ? communityId : h != null ? h.theirCommunity : "");
        if (c != null) {
            o.add("community", json(c));
            o.add("communityInfo", json(c));
        }
        return o;
    }

    // ----------------------------- seed ----------------------------- //

    private Region region(String code, String name, String shortName, Region parent) {
        Region r = new Region();
        r.regionCode = code;
        r.regionName = name;
        r.regionShortName = shortName;
        r.regionLevel = parent == null ? 1 : parent.regionLevel + 1;
        r.regionParentId = parent == null ? "0" : parent.regionId;
        regions.add(r);
        return r;
    }

    private Community community(String id, String plot, Region province, Region city, Region area, String street, String no) {
        Community c = new Community();
        c.communityId = id;
        c.plotName = plot;
        c.province = province.regionName;
        c.city = city.regionName;
        c.region = area.regionName;
        c.regionCode = area.regionCode;
        c.street = street;
        c.houseNumber = no;
        communities.put(id, c);
        return c;
    }

    private void device(String id, Community c, String location, String serial) {
        Device d = new Device();
        d.id = id;
        d.communityId = c.communityId;
        d.deviceLocation = location;
        d.deviceName = location + "门口机";
        d.deviceSerial = serial;
        devices.put(id, d);
    }

    private User user(String id, String phone, String name, String sex, String card) {
        User u = addUser(phone, SEED_PASSWORD_MD5, name, sex, card, null);
        users.remove(u.userId);
        u.userId = id;
        users.put(id, u);
        return u;
    }

    private House house(String id, Community c, String ridgepole, String unit, String floor, String no, User owner, int status) {
        House h = new House();
        h.clientId = id;
        h.theirCommunity = c.communityId;
        h.clientRidgepole = ridgepole;
        h.clientUnit = unit;
        h.clientFloor = floor;
        h.houseNumber = no;
        h.clientStatus = status;
        h.createUser = h.householder = owner.userId;
        h.createTime = new Date(System.currentTimeMillis() - 30 * Api.DAY);
        h.userName = owner.userName;
        h.userSex = owner.userSex;
        h.userIdentityCard = owner.userIdentityCard;
        h.userPhone = owner.userPhone;
        houses.put(h.clientId, h);
        addMember(h, owner, 1, 0, owner.userId, null, owner.userId).privilegedTime = h.createTime;
        return h;
    }

    private void seed() {
        Region sichuan = region("510000", "四川省", "四川", null);
        Region meishan = region("511400", "眉山市", "眉山", sichuan);
        Region dongpo = region("511402", "东坡区", "东坡", meishan);
        region("511403", "彭山区", "彭山", meishan);
        Region chengdu = region("510100", "成都市", "成都", sichuan);
        region("510104", "锦江区", "锦江", chengdu);
        region("510107", "武侯区", "武侯", chengdu);
        region("500103", "渝中区", "渝中", region("500100", "重庆市", "重庆", region("500000", "重庆市", "重庆", null)));
        Region beijing = region("110000", "北京市", "北京", null);
        beijing.regionLevel = 2; // 顶层的市级地区：下面直接是区县
        region("110101", "东城区", "东城", beijing);

        Community garden = community("6f1d2c3b4a5948e7a1b2c3d4e5f60718", "东坡花园", sichuan, meishan, dongpo, "苏祠路", "88号");
        Community lake = community("a2b3c4d5e6f748a9b0c1d2e3f4a5b6c7", "湖畔小区", sichuan, meishan, dongpo, "湖滨路", "16号");
        device(QR_DEVICE_ID, garden, "1栋单元门", "D71234567");
        device("5c0e7a9b3d2f4e6a8b1c0d9e8f7a6b5c", garden, "东大门", "D71234568");
        device("9e8d7c6b5a4f4e3d2c1b0a9f8e7d6c5b", lake, "南门", "D71234569");

        User zhang = user("5eed0000000000000000000000000001", "13800000000", "张三", "0", "511402198503122010");
        User li = user("5eed0000000000000000000000000002", "13800000001", "李四", "1", "511402198707162022");
        User wang = user("5eed0000000000000000000000000003", "13800000002", "王五", "0", "511402199205203036");
        House home = house("5eed0000000000000000000000000101", garden, "1", "1", "3", "301", zhang, 1);
        addMember(home, li, 2, 1, zhang.userId, null, zhang.userId);
        addMember(home, wang, 3, 5, zhang.userId, new Date(startOfDay(System.currentTimeMillis()) + 30 * Api.DAY), zhang.userId);
        house("5eed0000000000000000000000000102", lake, "2", "1", "5", "502", wang, 0);

        message(null, "102", "欢迎使用智慧社区，物业服务电话 028-00000000");

        for (int i = 1; i <= 2; i++) {
            Banner b = new Banner();
            b.sort = i;
            b.imgurl = base + "oss/banner/" + i + ".png";
            b.weburl = base + "oss/banner/" + i + ".html";
            banners.add(b);
            BufferedImage img = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(i == 1 ? new Color(0x3F8CE8) : new Color(0x4CAF50));
            g.fillRect(0, 0, 750, 300);
            g.dispose();
            objects.put("banner/" + i + ".png", new Blob(Api.png(img), "image/png"));
            objects.put("banner/" + i + ".html", new Blob(("<html><head><meta charset=\"utf-8\"></head><body><h1>"
                    + (i == 1 ? "社区公告" : "物业服务") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        }
        for (String s : new String[]{"今天的风儿有点喧嚣。", "程序员的三大美德：懒惰、急躁和傲慢。", "生活不止眼前的代码。"}) {
            Joke j = new Joke();
            j.content = s;
            jokes.add(j);
        }
    }

    static long startOfDay(long millis) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
    }
}
