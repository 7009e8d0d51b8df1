/* Stand-in for the app's backend server (the community API, the ys7, check and video-cloud hosts and the
 * object storage): a JDK HttpServer on 127.0.0.1 with Gson and an in-memory store. */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes: POST /&lt;methodName&gt; (RequestCommunity and reportRepair) answer the envelope
 * {"statusCode","code","message","data"} with HTTP 200; /ys7/, /admin/ likewise; /check/, /cloud/,
 * /oss/ and /qrcode/ write their own bodies; anything else is HTTP 404.
 */
public final class BackendServer {
    /** Routes that work without a userToken. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("loginUser", "createUser", "getVerifyCode",
            "changePassword", "getRegionTrees", "getregions", "getBanner"));

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mUrl;
    private final Store mStore;
    private final Map<String, Api.Route> mRoutes = new HashMap<>();
    private final Map<String, Api.Raw> mRaw = new HashMap<>();

    private BackendServer(HttpServer server) {
        mServer = server;
        mUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        mStore = new Store(mUrl);
        new AccountApi(mStore).register(mRoutes);
        new HouseApi(mStore).register(mRoutes);
        DoorApi door = new DoorApi(mStore);
        door.register(mRoutes);
        MiscApi misc = new MiscApi(mStore);
        misc.register(mRoutes);
        mRaw.put("qrcode", door::qrcodePng);
        mRaw.put("check", misc::check);
        mRaw.put("oss", misc::oss);
        mRaw.put("cloud", new CloudApi(mStore)::serve);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(mExecutor);
        server.createContext("/", this::serve);
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = a free port). */
    public static BackendServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            BackendServer backend = new BackendServer(server);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot bind port " + port, e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/". */
    public String url() {
        return mUrl;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getRawPath().replaceFirst("^/+", "");
            int slash = path.indexOf('/');
            String head = slash < 0 ? path : path.substring(0, slash);
            byte[] raw = x.getRequestBody().readAllBytes();
            Api.Reply reply;
            synchronized (mStore) {
                if (mRaw.containsKey(head) && slash > 0) {
                    Api.Req r = new Api.Req(x.getRequestMethod(), path, path.substring(slash + 1), x.getRequestHeaders(), raw,
                            addQuery(new JsonObject(), x.getRequestURI().getRawQuery()));
                    reply = mRaw.get(head).handle(r);
                } else if (mRoutes.containsKey(path)) {
                    reply = envelope(path, x, raw);
                } else {
                    reply = Api.Reply.json(404, envelopeOf(404, "接口不存在：/" + path, null));
                }
            }
            x.getResponseHeaders().set("Content-Type", reply.type());
            x.sendResponseHeaders(reply.status(), reply.bytes().length == 0 ? -1 : reply.bytes().length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(reply.bytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            x.sendResponseHeaders(500, -1);
        } finally {
            x.close();
        }
    }

    /** Runs an envelope route: body as JSON whatever the Content-Type (empty = {}), query merged in, token checked. */
    private Api.Reply envelope(String path, HttpExchange x, byte[] raw) {
        int code = 200;
        String message = "成功";
        JsonElement data = null;
        try {
            JsonObject body = parseBody(raw);
            addQuery(body, x.getRequestURI().getRawQuery());
            Api.Req r = new Api.Req(x.getRequestMethod(), path, path, x.getRequestHeaders(), raw, body);
            r.user = mStore.userByToken(x.getRequestHeaders().getFirst("userToken"));
            boolean open = PUBLIC.contains(path) || path.startsWith("ys7/") || path.startsWith("admin/");
            if (!open && r.user == null) throw Api.fail(401, "登录已失效，请重新登录");
            String userId = Api.opt(body, "userId");
            if (r.user != null && userId != null && !userId.equals(r.user.userId) && !"getUserInfo".equals(path)) throw Api.fail(403, "无权操作");
            Object result = mRoutes.get(path).handle(r);
            if (result instanceof Api.Ok) {
                message = ((Api.Ok) result).message();
                result = ((Api.Ok) result).data();
            }
            data = result == null ? null : result instanceof JsonElement ? (JsonElement) result : Store.GSON.toJsonTree(result);
        } catch (Api.ApiError e) {
            code = e.code;
            message = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            message = "服务器内部错误";
        }
        return Api.Reply.json(200, envelopeOf(code, message, data));
    }

    /** Adds the query's keys that the body lacks; returns the body. */
    private static JsonObject addQuery(JsonObject body, String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
                if (!key.isEmpty() && !body.has(key)) {
                    body.addProperty(key, kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        return body;
    }

    private static JsonObject parseBody(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw Api.fail(400, "参数错误：请求体不是JSON");
        }
    }

    /** The envelope; a string payload (createQrcode's URL) is also written as "result". */
    private static JsonObject envelopeOf(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        if (data != null && data.isJsonPrimitive()) {
            o.add("result", data);
        }
        return o;
    }
}
