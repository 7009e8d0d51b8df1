/* Stand-in for the app's backend server: regions, communities, houses (add / sell) and house members
 * (list, add, update, delete, authorizations). */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class HouseApi extends Api {
    /** userRelation codes (HouseMemberInfoActivity): 0 owner … 7 visitor. */
    private static final String[] RELATIONS = {"户主", "配偶", "父母", "子女", "亲属", "租客", "租客成员", "访客"};
    private static final String[] STATUS = {"等待审核", "审核通过", "审核未通过", "户主变更"};

    HouseApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Route> routes) {
        routes.put("getRegionTrees", this::getRegionTrees);
        routes.put("getregions", this::getregions);
        routes.put("getCommunitys", this::getCommunitys);
        routes.put("operationHouse", this::operationHouse);
        routes.put("getHousePower", this::getHousePower);
        routes.put("getHouseMember", this::getHouseMember);
        routes.put("addHouseUser", this::addHouseUser);
        routes.put("updateHouseuser", this::update);
        routes.put("updateHouseMemberInfo", this::updateHouseMemberInfo);
        routes.put("getAuthorizations", this::getAuthorizations);
        routes.put("admin/approveHouse", this::approveHouse);
    }

    /** Top-level regions (a province, 1, or a city, 2) → city (2) → district (3); levels 1 and 2 always carry a children array. */
    private Object getRegionTrees(Req r) {
        JsonArray out = new JsonArray();
        for (Store.Region p : store.regions) {
            if ("0".equals(p.regionParentId)) out.add(node(p));
        }
        return out;
    }

    private JsonObject node(Store.Region region) {
        JsonObject o = store.json(region);
        if (region.regionLevel < 3) {
            JsonArray children = new JsonArray();
            for (Store.Region c : store.regions) {
                if (region.regionId.equals(c.regionParentId)) children.add(node(c));
            }
            o.add("children", children);
        }
        return o;
    }

    /** The regions with regionCode (flat), or the provinces; always 200. */
    private Object getregions(Req r) {
        String code = opt(r.body, "regionCode");
        return list(store.regions, g -> code == null ? g.regionLevel == 1 : code.equals(g.regionCode), null, store::json);
    }

    /** Communities by plotName substring and province/city/region names (regionCode: ignored). */
    private Object getCommunitys(Req r) {
        return list(store.communities.values(), c -> inArea(c, r.body), r.body, store::json);
    }

    private static boolean inArea(Store.Community c, JsonObject body) {
        String plot = opt(body, "plotName");
        String province = opt(body, "province");
        String city = opt(body, "city");
        String region = opt(body, "region");
        return c != null && (plot == null || c.plotName.contains(plot)) && (province == null || province.equals(c.province))
                && (city == null || city.equals(c.city)) && (region == null || region.equals(c.region));
    }

    /** operationType 1: add a house with its owner; 3: sell it to the person in userInfo. */
    private Object operationHouse(Req r) {
        int op = num(r.body, "operationType", 0);
        JsonObject body = obj(r.body, "house");
        if (op != 1 && op != 3) throw fail(400, "不支持的操作类型");
        if (body == null) throw fail(400, "参数错误：house");
        return op == 1 ? addHouse(r.user, body) : sellHouse(r.user, body, obj(r.body, "userInfo"));
    }

    private Object addHouse(Store.User u, JsonObject body) {
        Store.Community c = store.communities.get(need(body, "theirCommunity"));
        if (c == null) throw fail(404, "小区不存在");
        Store.House h = new Store.House();
        h.theirCommunity = c.communityId;
        h.clientRidgepole = opt(body, "clientRidgepole");
        h.clientUnit = opt(body, "clientUnit");
        h.clientFloor = opt(body, "clientFloor");
        h.houseNumber = opt(body, "houseNumber");
        for (Store.House old : store.houses.values()) {
            if (old.theirCommunity.equals(h.theirCommunity) && Objects.equals(old.clientRidgepole, h.clientRidgepole)
                    && Objects.equals(old.clientUnit, h.clientUnit) && Objects.equals(old.clientFloor, h.clientFloor)
                    && Objects.equals(old.houseNumber, h.houseNumber) && old.householder != null) {
                throw fail(409, "该房屋已被认证");
            }
        }
        h.maxUserNumber = num(body, "maxUserNumber", 10);
        h.maxAuthTime = num(body, "maxAuthTime", 365);
        h.createUser = h.householder = u.userId;
        h.userName = or(opt(body, "userName"), u.userName);
        h.userSex = or(sex(body, "userSex"), u.userSex);
        h.userIdentityCard = opt(body, "userIdentityCard");
        h.userPhone = u.userPhone;
        store.houses.put(h.clientId, h);
        store.addMember(h, u, 1, 0, u.userId, null, u.userId);
        u.userName = or(u.userName, h.userName);
        if (u.userIdentityCard == null && store.userByCard(h.userIdentityCard) == null) u.userIdentityCard = h.userIdentityCard;
        store.message(u.userId, "102", "房屋认证已通过：" + store.address(h));
        return ok("添加房屋成功", null);
    }

    private Object sellHouse(Store.User u, JsonObject body, JsonObject info) {
        Store.House h = store.houses.get(need(body, "clientId"));
        if (h == null) throw fail(404, "房屋不存在");
        if (!u.userId.equals(h.householder)) throw fail(403, "只有户主可以出售房屋");
        if (info == null) throw fail(400, "参数错误：userInfo");
        Store.User buyer = findOrCreate(info);
        if (buyer == u) throw fail(400, "不能将房屋出售给自己");
        store.members.removeIf(m -> m.houseNum.equals(h.clientId));
        h.householder = buyer.userId;
        h.userName = buyer.userName;
        h.userSex = buyer.userSex;
        h.userIdentityCard = buyer.userIdentityCard;
        h.userPhone = buyer.userPhone;
        store.addMember(h, buyer, 1, 0, buyer.userId, null, u.userId);
        store.message(u.userId, "102", "房屋已出售：" + store.address(h));
        store.message(buyer.userId, "102", "您已成为" + store.address(h) + "的户主");
        return ok("操作成功", null);
    }

    /** The person of a userInfo object: by ID card, else by phone, else a new user with the password as sent. */
    private Store.User findOrCreate(JsonObject info) {
        String card = need(info, "userIdentityCard");
        String phone = opt(info, "userPhone");
        Store.User u = store.userByCard(card);
        if (u == null && phone != null) {
            u = store.userByPhone(phone);
            if (u != null && u.userIdentityCard != null) throw fail(409, "该手机号已被其他用户使用");
        }
        if (u == null) {
            return store.addUser(phone, opt(info, "userPassword"), opt(info, "userName"), sex(info, "userSex"), card,
                    opt(info, "userPhoto"));
        }
        u.userIdentityCard = or(u.userIdentityCard, card);
        u.userName = or(u.userName, opt(info, "userName"));
        u.userPhoto = or(u.userPhoto, opt(info, "userPhoto"));
        if (u.userPhone == null && phone != null && store.userByPhone(phone) == null) u.userPhone = phone;
        return u;
    }

    /** The houses of a user: its memberships (+houseNum, plotName, area filters), userInfo = the house owner. */
    private Object getHousePower(Req r) {
        String userId = or(opt(r.body, "userId"), r.user.userId);
        String houseNum = opt(r.body, "houseNum");
        List<Store.Member> sorted = new ArrayList<>(store.members);
        sorted.sort(Comparator.comparing(m -> m.privilegedTime));
        return list(sorted, m -> m.userId.equals(userId) && store.houses.containsKey(m.houseNum)
                        && (houseNum == null || houseNum.equals(m.houseNum))
                        && inArea(store.communities.get(store.houses.get(m.houseNum).theirCommunity), r.body),
                r.body, m -> store.member(m, store.users.get(store.houses.get(m.houseNum).householder)));
    }

    /** The members of one house grouped as HouseMembers; the requester must belong to it. */
    private Object getHouseMember(Req r) {
        String houseNum = need(r.body, "houseNum");
        if (!store.houses.containsKey(houseNum)) throw fail(404, "房屋不存在");
        if (store.member(houseNum, r.user.userId) == null) throw fail(403, "无权查看该房屋成员");
        JsonObject out = new JsonObject();
        JsonArray family = new JsonArray();
        JsonArray tenants = new JsonArray();
        for (Store.Member m : store.membersOf(houseNum)) {
            JsonObject row = store.member(m, store.users.get(m.userId));
            if (m.userType == 1) {
                out.add("houseOwner", row);
            } else {
                (m.userType == 2 ? family : tenants).add(row);
            }
        }
        out.add("familyMember", family);
        out.add("tenantMembers", tenants);
        return out;
    }

    /** houseUser.userId is the operator (the token user); the new member comes from userInfo. */
    private Object addHouseUser(Req r) {
        JsonObject hu = obj(r.body, "houseUser");
        JsonObject info = obj(r.body, "userInfo");
        if (hu == null || info == null) throw fail(400, "参数错误：" + (hu == null ? "houseUser" : "userInfo"));
        Store.House h = store.houses.get(need(hu, "houseNum"));
        if (h == null) throw fail(404, "房屋不存在");
        if (h.clientStatus != 1) throw fail(400, "房屋未审核通过，不可操作");
        int type = num(hu, "userType", 2);
        if (type < 2 || type > 5) throw fail(400, "参数错误：userType");
        Store.Member op = store.member(h.clientId, r.user.userId);
        if (op == null || !(op.userType <= 2 || (op.userType == 3 && type == 4))) throw fail(403, "无权添加成员");
        Date expire = time(hu, "authExpireTime");
        Store.User m = findOrCreate(info);
        if (store.member(h.clientId, m.userId) != null) throw fail(409, "该成员已在房屋中");
        if (h.maxUserNumber > 0 && store.membersOf(h.clientId).size() >= h.maxUserNumber) throw fail(409, "房屋成员已满");
        int relation = num(hu, "userRelation", type == 2 ? 4 : type + 2);
        store.addMember(h, m, type, relation, opt(hu, "userParentId"), expire, r.user.userId);
        store.message(m.userId, "101", "您已被添加为" + store.address(h) + "的"
                + (relation >= 0 && relation < RELATIONS.length ? RELATIONS[relation] : "成员"));
        return ok("添加成功", null);
    }

    /** operationType 8 deletes the member; anything else updates like updateHouseuser. */
    private Object updateHouseMemberInfo(Req r) {
        if (num(r.body, "operationType", 0) != 8) return update(r);
        Store.Member m = locate(obj(r.body, "houseUser"));
        if (m.userType == 1) throw fail(400, "不能删除户主");
        Store.Member op = store.member(m.houseNum, r.user.userId);
        boolean allowed = op != null && (op.userType <= 2 || (op.userType == 3 && m.userType == 4));
        if (!allowed && !r.user.userId.equals(m.operatorUser)) throw fail(403, "无权删除该成员");
        store.members.remove(m);
        return ok("操作成功", null);
    }

    /** The membership by rowCode, else by (houseNum, userId). */
    private Store.Member locate(JsonObject hu) {
        if (hu == null) throw fail(400, "参数错误：houseUser");
        String rowCode = opt(hu, "rowCode");
        for (Store.Member m : store.members) {
            if (rowCode != null ? rowCode.equals(m.rowCode)
                    : m.houseNum.equals(opt(hu, "houseNum")) && m.userId.equals(opt(hu, "userId"))) {
                return m;
            }
        }
        throw fail(404, "成员不存在");
    }

    /**
     * updateHouseuser: owner, family or the granting user may change relation and expiry (or the authorized
     * days); they and the member itself may change the profile (phone and password only when unset before).
     */
    private Object update(Req r) {
        JsonObject hu = obj(r.body, "houseUser");
        JsonObject info = obj(r.body, "userInfo");
        Store.Member m = locate(hu);
        Store.Member op = store.member(m.houseNum, r.user.userId);
        boolean manage = (op != null && op.userType <= 2) || r.user.userId.equals(m.operatorUser);
        if (!manage && !m.userId.equals(r.user.userId)) throw fail(403, "无权修改该成员");
        Store.User u = store.users.get(m.userId);
        String phone = opt(info, "userPhone");
        Store.User other = phone == null || u.userPhone != null ? null : store.userByPhone(phone);
        if (other != null && other != u) throw fail(409, "该手机号已被其他用户使用");
        Integer relation = num(hu, "userRelation");
        String days = opt(hu, "authorizedTime");
        Integer dayCount = num(hu, "authorizedTime");
        Date expire = time(hu, "authExpireTime");
        if (manage && relation != null && m.userType != 1) m.userRelation = relation;
        if (manage && days != null && !days.equals(m.authorizedTime)) {
            m.authorizedTime = String.valueOf(dayCount);
            m.authExpireTime = new Date(Store.startOfDay(m.privilegedTime.getTime()) + dayCount * DAY);
        } else if (manage && expire != null) {
            m.authExpireTime = expire;
        }
        if (info != null) {
            boolean firstPhone = phone != null && u.userPhone == null;
            if (firstPhone || u.userPassword == null) u.userPassword = or(opt(info, "userPassword"), u.userPassword);
            if (firstPhone) u.userPhone = phone;
            u.userName = or(opt(info, "userName"), u.userName);
            u.userSex = or(sex(info, "userSex"), u.userSex);
            u.userPhoto = or(opt(info, "userPhoto"), u.userPhoto);
        }
        return ok("操作成功", null);
    }

    /** The memberships this user granted to others, newest first; userInfo = the member. */
    private Object getAuthorizations(Req r) {
        String userId = or(opt(r.body, "userId"), r.user.userId);
        List<Store.Member> sorted = new ArrayList<>(store.members);
        sorted.sort(Comparator.comparing((Store.Member m) -> m.privilegedTime).reversed());
        return list(sorted, m -> userId.equals(m.operatorUser) && !userId.equals(m.userId) && store.houses.containsKey(m.houseNum),
                r.body, m -> store.member(m, store.users.get(m.userId)));
    }

    /** Test route: sets a house's review status (0 pending, 1 approved, 2 rejected, 3 owner changed). */
    private Object approveHouse(Req r) {
        Store.House h = store.houses.get(need(r.body, "clientId"));
        if (h == null) throw fail(404, "房屋不存在");
        Integer status = num(r.body, "clientStatus");
        if (status == null || status < 0 || status > 3) throw fail(400, "参数错误：clientStatus");
        h.clientStatus = status;
        store.message(h.householder, "102", "房屋审核结果：" + STATUS[status] + "，" + store.address(h));
        return ok("操作成功", null);
    }
}
