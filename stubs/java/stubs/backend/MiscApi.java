/* Stand-in for the app's backend server: messages, cars, banners, repair reports, and the check host
 * (isload.json) and the object storage. */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MiscApi extends Api {
    MiscApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Route> routes) {
        routes.put("getMessage", this::getMessage);
        routes.put("getCars", this::getCars);
        routes.put("addCar", this::addCar);
        routes.put("getBanner", this::getBanner);
        routes.put("reportRepair", this::reportRepair);
        routes.put("admin/pushMessage", this::pushMessage);
    }

    /** The user's messages and the broadcasts, newest first. */
    private Object getMessage(Req r) {
        String userId = or(opt(r.body, "userId"), r.user.userId);
        return list(newest(store.messages), m -> m.userId == null || m.userId.equals(userId), r.body, store::json);
    }

    /** The token user's cars (the app sends {}). */
    private Object getCars(Req r) {
        return list(store.cars, c -> c.ownerUserId.equals(r.user.userId), r.body, store::json);
    }

    /** operationType 1: upsert on (owner, vehicleNumber); 2: update by vehicleId; 3: delete by vehicleId. */
    private Object addCar(Req r) {
        int op = num(r.body, "operationType", 1);
        JsonObject v = obj(r.body, "vehicle");
        if (v == null) throw fail(400, "参数错误：vehicle");
        Store.Car car = null;
        if (op == 1) {
            String number = need(v, "vehicleNumber");
            for (Store.Car c : store.cars) {
                if (c.ownerUserId.equals(r.user.userId) && c.vehicleNumber.equals(number)) {
                    car = c;
                }
            }
            if (car == null) {
                car = new Store.Car();
                car.ownerUserId = r.user.userId;
                store.cars.add(car);
            }
        } else if (op == 2 || op == 3) {
            String id = need(v, "vehicleId");
            for (Store.Car c : store.cars) {
                if (c.ownerUserId.equals(r.user.userId) && c.vehicleId.equals(id)) {
                    car = c;
                }
            }
            if (car == null) throw fail(404, "车辆不存在");
            if (op == 3) {
                store.cars.remove(car);
                return ok("删除成功", null);
            }
        } else {
            throw fail(400, "不支持的操作类型");
        }
        car.vehicleName = or(opt(v, "vehicleName"), car.vehicleName);
        car.vehiclePhone = or(opt(v, "vehiclePhone"), car.vehiclePhone);
        car.vehicleNumber = or(opt(v, "vehicleNumber"), car.vehicleNumber);
        car.vehicleCommunity = or(opt(v, "vehicleCommunity"), car.vehicleCommunity);
        car.vehicleDotno = or(opt(v, "vehicleDotno"), car.vehicleDotno);
        car.photoUrl = or(opt(v, "vehiclePhoto"), or(opt(v, "photoUrl"), car.photoUrl));
        return ok(op == 1 ? "添加成功" : "修改成功", null);
    }

    /** The active banners by sort. */
    private Object getBanner(Req r) {
        List<Store.Banner> sorted = new ArrayList<>(store.banners);
        sorted.sort(Comparator.comparingInt(b -> b.sort));
        return list(sorted, b -> b.active, null, store::json);
    }

    /** ReportRepairActivity: {content, houseId} is stored as a repair report. */
    private Object reportRepair(Req r) {
        Store.Repair rep = new Store.Repair();
        rep.content = need(r.body, "content");
        rep.houseId = opt(r.body, "houseId");
        if (rep.houseId != null && !store.houses.containsKey(rep.houseId)) throw fail(404, "房屋不存在");
        if (rep.houseId != null && store.member(rep.houseId, r.user.userId) == null) throw fail(403, "无权操作该房屋");
        rep.userId = r.user.userId;
        store.repairs.add(rep);
        return ok("报修已提交", null);
    }

    /** Test route: {userId?, mType?, mContent}; without userId the message goes to everybody. */
    private Object pushMessage(Req r) {
        String userId = opt(r.body, "userId");
        if (userId != null && !store.users.containsKey(userId)) throw fail(404, "用户不存在");
        store.message(userId, opt(r.body, "mType"), need(r.body, "mContent"));
        return ok("操作成功", null);
    }

    /** GET /check/isload.json: the licence check; this stand-in always refuses. */
    Reply check(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("isLoad", false);
        return Reply.json(200, o);
    }

    /** /oss/&lt;objectName&gt;: PUT or POST stores the bytes and answers {"url"}; GET serves them back. */
    Reply oss(Req r) {
        JsonObject o = new JsonObject();
        if (r.rest.isEmpty()) {
            o.addProperty("error", "缺少对象名");
            return Reply.json(400, o);
        }
        if ("PUT".equals(r.method) || "POST".equals(r.method)) {
            store.objects.put(r.rest, new Store.Blob(r.raw, or(r.headers.getFirst("Content-Type"), "application/octet-stream")));
            o.addProperty("url", store.base + "oss/" + r.rest);
            return Reply.json(200, o);
        }
        Store.Blob b = store.objects.get(r.rest);
        if (b == null || !("GET".equals(r.method) || "HEAD".equals(r.method))) {
            o.addProperty("error", b == null ? "对象不存在" : "不支持的方法");
            return Reply.json(b == null ? 404 : 405, o);
        }
        return new Reply(200, b.contentType, "HEAD".equals(r.method) ? new byte[0] : b.bytes);
    }
}
