/* Stand-in for the app's backend server: the request context, reply types and the body helpers
 * (loose typing, times, paging) shared by the handler classes. */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/** Base of the handler classes: each one registers its routes and reads bodies with these helpers. */
abstract class Api {
    static final long MINUTE = 60_000L;
    static final long DAY = 24 * 60 * MINUTE;
    private static final DateTimeFormatter FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    final Store store;

    Api(Store store) {
        this.store = store;
    }

    /** Puts this area's routes (path without the leading slash) into the table. */
    abstract void register(Map<String, Route> routes);

    /** One envelope route: returns the data (or an {@link Ok}) or throws an {@link ApiError}. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** One route that writes its own bytes (object storage, PNG, the check file, the video cloud). */
    interface Raw {
        Reply handle(Req r) throws Exception;
    }

    /** A failed business call: written as HTTP 200 with this status and message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A successful answer with its own message. */
    record Ok(String message, Object data) {
    }

    /** A raw HTTP answer. */
    record Reply(int status, String type, byte[] bytes) {
        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: path, the part after a raw route's prefix, headers, bytes, the JSON body (query merged in), the token user. */
    static final class Req {
        final String method, path, rest;
        final Headers headers;
        final byte[] raw;
        final JsonObject body;
        Store.User user;

        Req(String method, String path, String rest, Headers headers, byte[] raw, JsonObject body) {
            this.method = method;
            this.path = path;
            this.rest = rest;
            this.headers = headers;
            this.raw = raw;
            this.body = body;
        }
    }

    static ApiError fail(int code, String message) {
        return new ApiError(code, message);
    }

    static Ok ok(String message, Object data) {
        return new Ok(message, data);
    }

    /** The value as text: numbers keep their written form, objects their JSON; null when absent. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Like {@link #str} but "" and blanks count as absent; trimmed. */
    static String opt(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    static String need(JsonObject o, String key) {
        String s = opt(o, key);
        if (s == null) throw fail(400, "参数错误：" + key);
        return s;
    }

    /** A number or a numeric string as int; absent = null, anything else = 400. */
    static Integer num(JsonObject o, String key) {
        String s = opt(o, key);
        if (s == null) return null;
        try {
            return new BigDecimal(s).intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw fail(400, "参数错误：" + key);
        }
    }

    static int num(JsonObject o, String key, int def) {
        Integer v = num(o, key);
        return v == null ? def : v;
    }

    /** A nested object, also when it was sent as a JSON string; null when absent. */
    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ignored) {
                throw fail(400, "参数错误：" + key);
            }
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** "0"/"1" from an int or a string; null when absent. */
    static String sex(JsonObject o, String key) {
        Integer v = num(o, key);
        return v == null ? null : v == 1 ? "1" : "0";
    }

    /** A time given as yyyy-MM-dd[ HH:mm[:ss]] or epoch milliseconds; null when absent, else 400. */
    static Date time(JsonObject o, String key) {
        String s = opt(o, key);
        if (s == null) return null;
        if (s.matches("\\d{10,}")) return new Date(Long.parseLong(s));
        for (String p : PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        throw fail(400, "参数错误：" + key);
    }

    static String format(long millis) {
        return FORMAT.format(Instant.ofEpochMilli(millis));
    }

    /** a, or b when a is null. */
    static <T> T or(T a, T b) {
        return a != null ? a : b;
    }

    static Date now() {
        return new Date();
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One page (pageIndex from 1, pageSize) when both keys are given, else everything. */
    static <T> List<T> page(List<T> all, JsonObject body) {
        Integer index = num(body, "pageIndex");
        Integer size = num(body, "pageSize");
        if (index == null || size == null || size <= 0) return all;
        long from = (long) (Math.max(index, 1) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** The rows that pass the filter, one page of them (see {@link #page}), rendered. */
    static <T> JsonArray list(Iterable<T> rows, Predicate<T> keep, JsonObject body, Function<T, JsonElement> render) {
        List<T> hits = new ArrayList<>();
        for (T t : rows) {
            if (keep.test(t)) hits.add(t);
        }
        JsonArray out = new JsonArray();
        for (T t : page(hits, body)) {
            out.add(render.apply(t));
        }
        return out;
    }

    /** The rows newest first (tables are appended in time order). */
    static <T> List<T> newest(List<T> rows) {
        List<T> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }
}
