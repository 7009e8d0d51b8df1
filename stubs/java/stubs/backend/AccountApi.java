/* Stand-in for the app's backend server: accounts (login, register, verify codes, password, profile,
 * call switch, video-cloud token) and the ys7 host's identify-code and joke routes. */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

final class AccountApi extends Api {
    private static final long CODE_TTL = 5 * MINUTE;
    private static final long CODE_GAP = MINUTE;
    private final SecureRandom mRandom = new SecureRandom();

    AccountApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Route> routes) {
        routes.put("loginUser", this::loginUser);
        routes.put("createUser", this::createUser);
        routes.put("getVerifyCode", this::getVerifyCode);
        routes.put("changePassword", this::changePassword);
        routes.put("getUserInfo", this::getUserInfo);
        routes.put("updateUserPhoto", this::updateUserPhoto);
        routes.put("callSwitch", this::callSwitch);
        routes.put("getDeviceTokenInfo", this::getDeviceTokenInfo);
        routes.put("ys7/sendIdentifyCode", this::sendIdentifyCode);
        routes.put("ys7/getJoke", this::getJoke);
        routes.put("admin/verifyCode", this::adminVerifyCode);
        routes.put("changePhone", this::changePhone);
    }

    /** loginname (phone) + password (MD5) → UserInfoResult with a new token. */
    private Object loginUser(Req r) {
        String phone = need(r.body, "loginname");
        String password = need(r.body, "password");
        Store.User u = store.userByPhone(phone);
        if (u == null) throw fail(401, "该手机号未注册");
        if (u.userPassword == null || !u.userPassword.equalsIgnoreCase(password)) throw fail(401, "账号或密码错误");
        u.userOstype = or(opt(r.body, "userOstype"), u.userOstype);
        String token = Store.newId();
        store.tokens.put(token, u.userId);
        JsonObject o = store.json(u);
        o.addProperty("token", token);
        return ok("登录成功", o);
    }

    /** Registers with a code from ys7/sendIdentifyCode; completes a user known only by ID card. */
    private Object createUser(Req r) {
        String phone = need(r.body, "userPhone");
        String password = need(r.body, "userPassword");
        checkCode(phone, "register", need(r.body, "verifyCode"));
        if (store.userByPhone(phone) != null) throw fail(409, "该手机号已注册");
        String card = opt(r.body, "userIdentityCard");
        String name = opt(r.body, "userName");
        Store.User u = store.userByCard(card);
        if (u != null && u.userPhone != null) throw fail(409, "该身份证已注册");
        if (u == null) {
            u = store.addUser(phone, password, name, "0", card, null);
        } else {
            u.userPhone = phone;
            u.userPassword = password;
            u.userName = or(name, u.userName);
        }
        u.userOstype = opt(r.body, "userOstype");
        store.codes.remove(phone);
        return ok("注册成功", null);
    }

    /** Sends a reset code to a registered phone. */
    private Object getVerifyCode(Req r) {
        String phone = mobile(r.body, "userPhone");
        if (store.userByPhone(phone) == null) throw fail(404, "该手机号未注册");
        issueCode(phone, "reset");
        return ok("验证码已发送", null);
    }

    private Object changePassword(Req r) {
        String phone = need(r.body, "userPhone");
        String password = need(r.body, "userPassword");
        checkCode(phone, "reset", need(r.body, "verifyCode"));
        Store.User u = store.userByPhone(phone);
        if (u == null) throw fail(404, "该手机号未注册");
        u.userPassword = password;
        store.codes.remove(phone);
        store.tokens.values().removeIf(u.userId::equals);
        return ok("密码修改成功", null);
    }

    /** PhoneResetActivity: the token user's phone becomes userPhone, with the code ys7/sendIdentifyCode sent to it. */
    private Object changePhone(Req r) {
        String phone = mobile(r.body, "userPhone");
        checkCode(phone, "register", need(r.body, "verifyCode"));
        if (store.userByPhone(phone) != null) throw fail(409, "该手机号已注册");
        for (Store.House h : store.houses.values()) {
            if (r.user.userId.equals(h.householder)) h.userPhone = phone;
        }
        r.user.userPhone = phone;
        store.codes.remove(phone);
        return ok("手机号修改成功", null);
    }

    /** Look-up of another person by ID card (or userId / userPhone), with the stored password hash. */
    private Object getUserInfo(Req r) {
        String card = opt(r.body, "userIdentityCard");
        String id = opt(r.body, "userId");
        String phone = opt(r.body, "userPhone");
        if (card == null && id == null && phone == null) throw fail(400, "参数错误：userIdentityCard");
        Store.User u = card != null ? store.userByCard(card) : id != null ? store.users.get(id) : store.userByPhone(phone);
        if (u == null) throw fail(404, "用户不存在");
        return store.json(u);
    }

    private Object updateUserPhoto(Req r) {
        r.user.userPhoto = need(r.body, "userPhoto");
        return ok("头像修改成功", null);
    }

    private Object callSwitch(Req r) {
        Integer value = num(r.body, "callSwitch");
        if (value == null || (value != 0 && value != 1)) throw fail(400, "参数错误：callSwitch");
        r.user.callSwitch = value;
        return ok(value == 1 ? "已开启来电" : "已关闭来电", null);
    }

    /** The video-cloud token the app hands to its cloud SDK (which then asks /cloud/ with it). */
    private Object getDeviceTokenInfo(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", store.cloudAccessToken);
        o.addProperty("expires_in", 604800);
        return o;
    }

    /** ys7: a registration code for an unregistered phone → IdentifyCodeResult. */
    private Object sendIdentifyCode(Req r) {
        String phone = mobile(r.body, "phone");
        if (store.userByPhone(phone) != null) throw fail(409, "该手机号已注册");
        Store.Code c = issueCode(phone, "register");
        JsonObject o = new JsonObject();
        o.addProperty("userPhone", phone);
        o.addProperty("expireTime", format(c.expireAt));
        return ok("验证码已发送", o);
    }

    /** ys7: the stored jokes, page (from 1) by count (default 10). */
    private Object getJoke(Req r) {
        int page = Math.max(1, num(r.body, "page", 1));
        int count = num(r.body, "count", 10);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * count; i >= 0 && i < page * count && i < store.jokes.size(); i++) {
            out.add(store.json(store.jokes.get(i)));
        }
        return out;
    }

    /** Test route: the live code of a phone (what an SMS would carry). */
    private Object adminVerifyCode(Req r) {
        Store.Code c = store.codes.get(need(r.body, "phone"));
        if (c == null || c.expireAt < System.currentTimeMillis()) throw fail(404, "没有有效的验证码");
        JsonObject o = new JsonObject();
        o.addProperty("phone", c.phone);
        o.addProperty("verifyCode", c.code);
        o.addProperty("purpose", c.purpose);
        o.addProperty("expireTime", format(c.expireAt));
        return o;
    }

    private static String mobile(JsonObject body, String key) {
        String phone = need(body, key);
        if (!phone.matches("1\\d{10}")) throw fail(400, "参数错误：" + key);
        return phone;
    }

    /** One code per phone, at most one per minute, valid 5 minutes; printed as the SMS would send it. */
    private Store.Code issueCode(String phone, String purpose) {
        long now = System.currentTimeMillis();
        Store.Code old = store.codes.get(phone);
        if (old != null && now - old.sentAt < CODE_GAP) throw fail(429, "请稍后再试");
        Store.Code c = new Store.Code();
        c.phone = phone;
        c.purpose = purpose;
        c.code = String.format("%06d", mRandom.nextInt(1_000_000));
        c.sentAt = now;
        c.expireAt = now + CODE_TTL;
        store.codes.put(phone, c);
        System.out.println("[backend stand-in] verify code for " + phone + " (" + purpose + "): " + c.code);
        return c;
    }

    private void checkCode(String phone, String purpose, String code) {
        Store.Code c = store.codes.get(phone);
        if (c == null || !c.purpose.equals(purpose) || c.expireAt < System.currentTimeMillis() || !c.code.equals(code)) throw fail(400, "验证码错误或已过期");
    }
}
