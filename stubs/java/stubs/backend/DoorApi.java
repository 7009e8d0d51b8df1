/* Stand-in for the app's backend server: door devices, opening doors, visitor QR passes (with their
 * PNG), open-door records and call history, plus the test routes a door station would cause. */
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class DoorApi extends Api {
    DoorApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Route> routes) {
        routes.put("getCommunityDevice", this::getCommunityDevice);
        routes.put("openDoor", this::openDoor);
        routes.put("createQrcode", this::createQrcode);
        routes.put("getQrCode", this::getQrCode);
        routes.put("getOpenDoorRecords", this::getOpenDoorRecords);
        routes.put("getCallHistorys", this::getCallHistorys);
        routes.put("finishCallHistory", this::finishCallHistory);
        routes.put("admin/simulateCall", this::simulateCall);
        routes.put("admin/scanQrcode", this::scanQrcode);
    }

    private Object getCommunityDevice(Req r) {
        String communityId = need(r.body, "communityId");
        if (!store.communities.containsKey(communityId)) throw fail(404, "小区不存在");
        return list(store.devices.values(), d -> d.communityId.equals(communityId), r.body, store::json);
    }

    /** Opens when the user has an approved, active membership in the device's community (not expired for tenants). */
    private Object openDoor(Req r) {
        Store.Device d = store.devices.get(need(r.body, "deviceId"));
        if (d == null) throw fail(404, "设备不存在");
        String houseNum = opt(r.body, "houseNum");
        Store.Member use = null;
        boolean expired = false;
        for (Store.Member m : store.members) {
            Store.House h = store.houses.get(m.houseNum);
            if (use != null || !m.userId.equals(r.user.userId) || h == null || !d.communityId.equals(h.theirCommunity)
                    || (houseNum != null && !houseNum.equals(h.clientId)) || h.clientStatus != 1 || m.clientStatus != 1) {
                continue;
            }
            boolean over = m.userType >= 3 && m.authExpireTime != null && m.authExpireTime.before(now());
            expired |= over;
            use = over ? null : m;
        }
        if (use == null) throw fail(403, expired ? "授权已过期" : "无开门权限");
        record("1", r.user.userId, d, use.houseNum, null);
        return ok("开门成功", null);
    }

    /** Logs one opening: way "0" QR code, "1" app. */
    private void record(String way, String userId, Store.Device d, String houseNum, String cardNo) {
        Store.OpenRecord rec = new Store.OpenRecord();
        rec.way = way;
        rec.userId = userId;
        rec.deviceId = d.id;
        rec.communityId = d.communityId;
        rec.houseNum = houseNum;
        rec.cardNo = cardNo;
        store.openRecords.add(rec);
    }

    /** A visitor pass (cardNo, effectTime..expireTime, openTimes) → the URL of its QR PNG. */
    private Object createQrcode(Req r) {
        String deviceId = opt(r.body, "deviceId");
        Store.Device d = deviceId == null ? null : store.devices.get(deviceId);
        String communityId = or(opt(r.body, "communityId"), d != null ? d.communityId : null);
        if (communityId == null) throw fail(400, "参数错误：communityId");
        if (!store.communities.containsKey(communityId)) throw fail(404, "小区不存在");
        Store.Pass p = new Store.Pass();
        p.cardNo = or(opt(r.body, "cardNo"), String.valueOf(System.currentTimeMillis()));
        p.deviceId = deviceId;
        p.communityId = communityId;
        for (Store.Member m : store.members) {
            Store.House h = store.houses.get(m.houseNum);
            if (p.houseNum == null && m.userId.equals(r.user.userId) && h != null && h.clientStatus == 1
                    && communityId.equals(h.theirCommunity)) {
                p.houseNum = h.clientId;
            }
        }
        p.userId = r.user.userId;
        p.createName = or(r.user.userName, r.user.userPhone);
        p.startTime = or(time(r.body, "effectTime"), p.createTime);
        p.endTime = or(time(r.body, "expireTime"), new Date(p.startTime.getTime() + 2 * DAY));
        if (!p.endTime.after(p.startTime)) throw fail(400, "参数错误：expireTime");
        p.openTimes = num(r.body, "openTimes", 1);
        if (p.openTimes <= 0) throw fail(400, "参数错误：openTimes");
        p.qrCodeUrl = store.base + "qrcode/" + p.id + ".png";
        store.passes.add(p);
        store.message(r.user.userId, "104", "访客二维码已生成，有效期至" + format(p.endTime.getTime()) + "，可开门" + p.openTimes + "次");
        return ok("成功", new JsonPrimitive(p.qrCodeUrl));
    }

    private Store.Pass pass(String id, String cardNo) {
        for (Store.Pass p : store.passes) {
            if (p.id.equals(id) || p.cardNo.equals(cardNo)) return p;
        }
        return null;
    }

    /** GET /qrcode/&lt;id&gt;.png: the pass's cardNo as a QR code. */
    Reply qrcodePng(Req r) throws WriterException {
        Store.Pass pass = pass(r.rest.replaceFirst("\\.png$", ""), null);
        if (pass == null) return new Reply(404, "text/plain; charset=utf-8", "二维码不存在".getBytes(StandardCharsets.UTF_8));
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 2);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(pass.cardNo, BarcodeFormat.QR_CODE, 400, 400, hints);
        BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return new Reply(200, "image/png", png(img));
    }

    /** The passes this user created in the community, newest first; status "1" while usable. */
    private Object getQrCode(Req r) {
        String communityId = need(r.body, "communityId");
        return list(newest(store.passes), p -> p.userId.equals(r.user.userId) && p.communityId.equals(communityId), r.body, p -> {
            JsonObject o = store.record(p, p.houseNum, p.communityId);
            o.addProperty("status", p.usedTimes < p.openTimes && !now().after(p.endTime) ? "1" : "0");
            return o;
        });
    }

    /** The open-door records of a house the requester belongs to, newest first. */
    private Object getOpenDoorRecords(Req r) {
        String houseNum = memberHouse(r);
        String communityId = opt(r.body, "communityId");
        return list(newest(store.openRecords), o -> houseNum.equals(o.houseNum) && (communityId == null || communityId.equals(o.communityId)),
                r.body, o -> store.record(o, o.houseNum, o.communityId));
    }

    /** The door-station calls of a house the requester belongs to, newest first. */
    private Object getCallHistorys(Req r) {
        String houseNum = memberHouse(r);
        String communityId = opt(r.body, "communityId");
        return list(newest(store.calls), c -> houseNum.equals(c.houseNum) && (communityId == null || communityId.equals(c.communityId)),
                r.body, c -> store.record(c, c.houseNum, c.communityId));
    }

    private String memberHouse(Req r) {
        String houseNum = need(r.body, "houseNum");
        if (!store.houses.containsKey(houseNum)) throw fail(404, "房屋不存在");
        if (store.member(houseNum, r.user.userId) == null) throw fail(403, "无权查看该房屋记录");
        return houseNum;
    }

    /** {"callhistory":{houseNum, communityId}}: closes the house's ringing call of the last 10 minutes, or logs a finished one. */
    private Object finishCallHistory(Req r) {
        JsonObject body = obj(r.body, "callhistory");
        if (body == null) throw fail(400, "参数错误：callhistory");
        Store.House h = store.houses.get(need(body, "houseNum"));
        if (h == null) throw fail(404, "房屋不存在");
        String communityId = opt(body, "communityId");
        long now = System.currentTimeMillis();
        Store.CallLog call = null;
        for (Store.CallLog c : newest(store.calls)) {
            if (call == null && h.clientId.equals(c.houseNum) && "0".equals(c.status) && now - c.callOutTime.getTime() <= 10 * MINUTE
                    && (communityId == null || communityId.equals(c.communityId))) {
                call = c;
            }
        }
        if (call == null) {
            call = new Store.CallLog();
            call.houseNum = h.clientId;
            call.communityId = or(communityId, h.theirCommunity);
            store.calls.add(call);
        }
        long seconds = (now - call.callOutTime.getTime()) / 1000;
        call.status = "1";
        call.calledUserId = r.user.userId;
        call.calledUserName = r.user.userName;
        call.endTime = new Date(now);
        call.callDuration = String.format("%02d:%02d", seconds / 60, seconds % 60);
        return ok("操作成功", null);
    }

    /** Test route: a door station rings a house → a ringing call row (status "0"); answers what a push would carry. */
    private Object simulateCall(Req r) {
        Store.Device d = store.devices.get(need(r.body, "deviceId"));
        Store.House h = store.houses.get(need(r.body, "houseNum"));
        if (d == null || h == null) throw fail(404, d == null ? "设备不存在" : "房屋不存在");
        if (!d.communityId.equals(h.theirCommunity)) throw fail(400, "设备与房屋不在同一小区");
        Store.CallLog c = new Store.CallLog();
        c.communityId = d.communityId;
        c.houseNum = h.clientId;
        c.deviceId = c.callUserId = d.id;
        c.callUserName = d.deviceLocation;
        c.status = "0";
        store.calls.add(c);
        JsonObject o = store.json(c);
        o.addProperty("deviceSerial", d.deviceSerial);
        return ok("呼叫已发起", o);
    }

    /** Test route: a device scans a pass (cardNo) → checks it, counts one use and logs a QR opening (way "0"). */
    private Object scanQrcode(Req r) {
        Store.Pass pass = pass("", need(r.body, "cardNo"));
        Store.Device d = store.devices.get(need(r.body, "deviceId"));
        Date now = now();
        if (d == null) throw fail(404, "设备不存在");
        if (pass == null) throw fail(404, "二维码无效");
        if (!pass.communityId.equals(d.communityId)) throw fail(403, "二维码不适用于该设备");
        if (now.before(pass.startTime)) throw fail(403, "二维码未生效");
        if (now.after(pass.endTime)) throw fail(403, "二维码已过期");
        if (pass.usedTimes >= pass.openTimes) throw fail(403, "二维码开门次数已用完");
        pass.usedTimes++;
        record("0", pass.userId, d, pass.houseNum, pass.cardNo);
        JsonObject o = new JsonObject();
        o.addProperty("remainTimes", pass.openTimes - pass.usedTimes);
        return ok("开门成功", o);
    }
}
