/* Stand-in for the video cloud (the host of the cloud SDK's ApiCst paths, served under /cloud/): the EZ account
 * info and the door-station calls made by the backend's admin/simulateCall test route. */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * /cloud/&lt;path&gt;, every request with "Authorization: bearer &lt;access_token from getDeviceTokenInfo&gt;",
 * every answer {"code","message"[,"data"]} with the code as HTTP status too:
 * <ul>
 * <li>GET api/v1/ezviz/account/info → data {"token","appKey"}</li>
 * <li>GET api/v1/videoIntercom/callStatus?deviceSerial= → data {"callStatus":"ring"|"onCall"|"idle"}</li>
 * <li>POST api/v1/videoIntercom/callSignal {"cmdType":"answer"|"reject"|"hangUp","deviceSerial",..}</li>
 * <li>POST api/v1/ptz/control {"deviceSerial","channelNo","command","action","speed"}</li>
 * </ul>
 * A device's call is its newest call row (store.calls): "ring" while that row is open and not yet signalled,
 * "onCall" after answer, "idle" after reject/hangUp, once the row has an endTime, or with no row at all.
 * The row keeps status "0" until finishCallHistory closes it as answered ("1"); reject and a hangUp
 * before answering end it unanswered.
 */
final class CloudApi extends Api {
    static final String RING = "ring", ON_CALL = "onCall", IDLE = "idle";

    /** call row id → the state the signals left it in (absent = still ringing). */
    private final Map<String, String> mSignalled = new HashMap<>();

    CloudApi(Store store) {
        super(store);
    }

    /** No envelope routes: the cloud writes its own bodies through {@link #serve}. */
    @Override
    void register(Map<String, Route> routes) {
    }

    Reply serve(Req r) {
        String route = r.method + " " + r.rest;
        if (!route.equals("GET api/v1/ezviz/account/info") && !route.equals("GET api/v1/videoIntercom/callStatus")
                && !route.equals("POST api/v1/videoIntercom/callSignal") && !route.equals("POST api/v1/ptz/control")) {
            return answer(404, "接口不存在：/cloud/" + r.rest, null);
        }
        String auth = r.headers.getFirst("Authorization");
        if (auth == null || !auth.trim().equalsIgnoreCase("bearer " + store.cloudAccessToken)) {
            return answer(401, "token无效", null);
        }
        try {
            switch (route) {
                case "GET api/v1/ezviz/account/info": {
                    JsonObject data = new JsonObject();
                    data.addProperty("token", store.cloudEzToken);
                    data.addProperty("appKey", store.cloudAppKey);
                    return answer(200, "操作成功", data);
                }
                case "GET api/v1/videoIntercom/callStatus": {
                    JsonObject data = new JsonObject();
                    data.addProperty("callStatus", state(call(need(r.body, "deviceSerial"))));
                    return answer(200, "操作成功", data);
                }
                case "POST api/v1/videoIntercom/callSignal":
                    return signal(json(r.raw));
                default:
                    return ptz(json(r.raw));
            }
        } catch (ApiError e) {
            return answer(e.code, e.getMessage(), null);
        }
    }

    /** answer: ring → onCall (again on onCall: no change); reject/hangUp: → idle from any state. */
    private Reply signal(JsonObject body) {
        String cmd = need(body, "cmdType");
        Store.CallLog c = call(need(body, "deviceSerial"));
        String state = state(c);
        switch (cmd) {
            case "answer":
                if (IDLE.equals(state)) throw fail(400, "设备当前没有呼叫");
                mSignalled.put(c.id, ON_CALL);
                return answer(200, "接听成功", null);
            case "reject":
            case "hangUp":
                if (!IDLE.equals(state)) {
                    mSignalled.put(c.id, IDLE);
                    if (RING.equals(state)) c.endTime = now();
                }
                return answer(200, "reject".equals(cmd) ? "拒接成功" : "挂断成功", null);
            default:
                throw fail(400, "不支持的信令：" + cmd);
        }
    }

    /** Checks the command of a known door device; the stand-in has no camera to turn. */
    private Reply ptz(JsonObject body) {
        if (device(need(body, "deviceSerial")) == null) throw fail(404, "设备不存在");
        if (!need(body, "command").matches("UP|DOWN|LEFT|RIGHT")) throw fail(400, "参数错误：command");
        if (!need(body, "action").matches("START|STOP")) throw fail(400, "参数错误：action");
        return answer(200, "操作成功", null);
    }

    private Store.Device device(String serial) {
        for (Store.Device d : store.devices.values()) {
            if (serial.equals(d.deviceSerial)) return d;
        }
        return null;
    }

    /** The newest call row of the device with this serial; null when there is none. */
    private Store.CallLog call(String serial) {
        Store.Device d = device(serial);
        for (Store.CallLog c : newest(store.calls)) {
            if (d != null && d.id.equals(c.deviceId)) return c;
        }
        return null;
    }

    private String state(Store.CallLog c) {
        if (c == null || c.endTime != null) return IDLE;
        return or(mSignalled.get(c.id), RING);
    }

    private static JsonObject json(byte[] raw) {
        try {
            JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw fail(400, "参数错误：请求体不是JSON");
    }

    private static Reply answer(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return Reply.json(code, o);
    }
}
