// Stand-in for the server's account area: SMS codes, sign-up, the logins (password, code, WeChat/QQ
// openid, carrier one-tap), new password, profile completion and update, profile view, random
// nicknames and picture upload; and for WeChat's sign-in API (the token and user-info calls), which
// the app sends to this server in place of WeChat's host.
package appserver;

import com.dalretec.modellib.net.ApiEndpoints;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The codes it texts are kept (a test reads them with {@link #lastCode}) and checked once each.
 * A profile is complete (status 0) once it has a gender, a nickname and a birthday; until then
 * the account has status 1.
 */
public class UserEndpoints {

    /** SMS code purposes, as the app sends them. */
    public static final int CODE_REGISTER = 1, CODE_LOGIN = 2, CODE_PASSWORD = 3;

    /** User.data key: 2 while the user is to be told of the beauty update before turning calls on. */
    public static final String BEAUTY_TIPS_STATE = "beautyTipsState";

    static final Map<AppServer, UserEndpoints> areas = new ConcurrentHashMap<>();

    public final AppServer server;
    public final Random random = new Random();
    /** Codes sent and not used yet, by purpose and phone ("2:13800000000"). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Accounts of third-party users, by "wx:openid" / "qq:openid". */
    public final Map<String, AppServer.User> openids = new ConcurrentHashMap<>();
    /** WeChat's access tokens, to their openid. */
    public final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    /** The anti-fraud notice sent after a profile is completed; null for none. */
    public JsonObject antiFraud;

    UserEndpoints(AppServer server) {
        this.server = server;
    }

    public static UserEndpoints of(AppServer server) {
        return areas.get(server);
    }

    static void register(AppServer server) {
        final UserEndpoints area = new UserEndpoints(server);
        areas.put(server, area);
        server.on(ApiEndpoints.verifyCodeUrl, call -> {
            String phone = area.phone(call);
            int type = Integer.parseInt(call.require("type"));
            boolean known = area.byPhone(phone) != null;
            if (type == CODE_REGISTER && known) {
                throw new AppServer.Refused(2, "该手机号已注册");
            }
            if (type != CODE_REGISTER && !known) {
                throw new AppServer.Refused(2, "该手机号未注册");
            }
            area.codes.put(type + ":" + phone, String.format("%06d", area.random.nextInt(1000000)));
            return null;
        });
        server.on(ApiEndpoints.registerUrl, call -> {
            String phone = area.phone(call);
            String password = area.password(call);
            synchronized (area) {
                if (area.byPhone(phone) != null) {
                    throw new AppServer.Refused(2, "该手机号已注册");
                }
                area.useCode(CODE_REGISTER, phone, call.require("code"));
                AppServer.User user = server.createUser(phone, password, null);
                user.data.put("status", 1);
                Map<String, Object> answer = area.view(user, true);
                answer.put("phone", phone);
                return answer;
            }
        });
        server.on(ApiEndpoints.loginUrl, call -> {
            AppServer.User user = area.byPhone(area.phone(call));
            if (user == null || user.password == null || !user.password.equals(call.require("password"))) {
                throw new AppServer.Refused(3, "手机号或密码错误");
            }
            return area.login(user);
        });
        server.on(ApiEndpoints.codeLoginUrl, call -> {
            String phone = area.phone(call);
            area.useCode(CODE_LOGIN, phone, call.require("code"));
            return area.login(area.byPhone(phone));
        });
        // a WeChat or QQ user: its account, made at its first login
        server.on(ApiEndpoints.openidLoginUrl, call -> {
            String type = call.require("type");
            if (!type.equals("wx") && !type.equals("qq")) {
                throw new AppServer.Refused(1, "参数错误 type");
            }
            String key = type + ":" + call.require("openid");
            synchronized (area) {
                AppServer.User user = area.openids.get(key);
                if (user == null) {
                    user = server.createUser(null, null, call.get("nickname"));
                    user.data.put("status", 1);
                    if (call.get("avatar") != null && !call.get("avatar").isEmpty()) {
                        user.data.put("avatar", call.get("avatar"));
                    }
                    if (call.get("unionid") != null && !call.get("unionid").isEmpty()) {
                        user.data.put("unionid", call.get("unionid"));
                    }
                    area.openids.put(key, user);
                    return area.view(user, true);
                }
                return area.login(user);
            }
        });
        // carrier one-tap: the token names the phone; a new phone gets an account
        server.on(ApiEndpoints.quickLoginUrl, call -> {
            String token = call.require("jv_token");
            String phone;
            try {
                phone = new String(Base64.getDecoder().decode(token.substring(token.indexOf('_') + 1)), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new AppServer.Refused(4, "一键登录失败，请使用其他方式登录");
            }
            if (!token.startsWith("jv_") || !phone.matches("\\d{11}")) {
                throw new AppServer.Refused(4, "一键登录失败，请使用其他方式登录");
            }
            synchronized (area) {
                AppServer.User user = area.byPhone(phone);
                if (user == null) {
                    user = server.createUser(phone, null, null);
                    user.data.put("status", 1);
                    return area.view(user, true);
                }
                return area.login(user);
            }
        });
        server.on(ApiEndpoints.resetPasswordUrl, call -> {
            String phone = area.phone(call);
            String password = area.password(call);
            area.useCode(CODE_PASSWORD, phone, call.require("code"));
            AppServer.User user = area.byPhone(phone);
            user.password = password;
            // sessions elsewhere end with the old password
            if (user.token != null) {
                server.tokens.remove(user.token);
                user.token = null;
            }
            return null;
        });
        server.on(ApiEndpoints.updateUrl, call -> {
            AppServer.User user = call.user();
            String nickname = call.get("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) {
                    throw new AppServer.Refused(1, "请输入昵称");
                }
                user.nickname = nickname.trim();
            }
            String gender = call.get("gender");
            if (gender != null) {
                if (!gender.equals("1") && !gender.equals("2")) {
                    throw new AppServer.Refused(1, "请选择性别");
                }
                user.data.put("gender", Integer.parseInt(gender));
            }
            String birthday = call.get("birthday");
            if (birthday != null) {
                if (!birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    throw new AppServer.Refused(1, "生日格式不对");
                }
                user.data.put("birthday", birthday);
            }
            for (String field : new String[]{"avatar", "height", "weight", "invite_code"}) {
                String value = call.get(field);
                if (value != null && !value.isEmpty()) {
                    user.data.put(field, value);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            boolean completing = Integer.valueOf(1).equals(user.data.get("status"));
            if (user.nickname != null && user.data.containsKey("gender") && user.data.containsKey("birthday")) {
                user.data.put("status", 0);
                if (completing && area.antiFraud != null) {
                    answer.put("antiFraud", area.antiFraud);
                }
            }
            return answer;
        });
        server.on(ApiEndpoints.viewInfoUrl, call -> {
            AppServer.User user = call.get("uid") != null ? server.users.get(call.get("uid")) : area.byPhone(call.require("phone"));
            if (user == null) {
                throw new AppServer.Refused(5, "用户不存在");
            }
            return area.view(user, false);
        });
        server.on(ApiEndpoints.randNicknameUrl, call -> {
            String[] first = {"快乐的", "安静的", "勇敢的", "温柔的", "可爱的", "自由的"};
            String[] last = "2".equals(call.get("sex")) ? new String[]{"小鹿", "月亮", "樱桃", "蝴蝶"} : new String[]{"大树", "星星", "海风", "山川"};
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("nickname", first[area.random.nextInt(first.length)] + last[area.random.nextInt(last.length)]);
            return answer;
        });
        server.http.createContext(URI.create(ApiEndpoints.uploadUrl).getPath(), area::upload);
        server.http.createContext("/sns/", area::weChat);
    }

    AppServer.User byPhone(String phone) {
        for (AppServer.User user : server.users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    String phone(AppServer.Call call) throws AppServer.Refused {
        String phone = call.require("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new AppServer.Refused(1, "手机号格式不对");
        }
        return phone;
    }

    String password(AppServer.Call call) throws AppServer.Refused {
        String password = call.require("password");
        if (password.length() < 6) {
            throw new AppServer.Refused(1, "密码至少6位");
        }
        return password;
    }

    /** Checks the code texted for this purpose and phone; a code works once. */
    void useCode(int type, String phone, String code) throws AppServer.Refused {
        if (!code.equals(codes.get(type + ":" + phone))) {
            throw new AppServer.Refused(2, "验证码错误");
        }
        codes.remove(type + ":" + phone);
    }

    /** A new session for the user: its profile as viewinfo answers it to the user, with the token. */
    Map<String, Object> login(AppServer.User user) throws Exception {
        server.newToken(user);
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("uid", user.userId);
        Map<String, Object> view = (Map<String, Object>) server.endpoints.get(URI.create(ApiEndpoints.viewInfoUrl).getPath())
                .handle(new AppServer.Call(fields, user));
        view.put("token", user.token);
        return view;
    }

    Map<String, Object> view(AppServer.User user, boolean withToken) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("userId", user.userId);
        if (withToken) {
            view.put("token", user.token);
        }
        int status = (Integer) user.data.getOrDefault("status", 0);
        view.put("status", status);
        view.put("code", status == 1 ? 0 : 1);
        view.put("gender", user.data.getOrDefault("gender", 0));
        view.put("nickname", user.nickname);
        view.put("avatar", user.data.get("avatar"));
        view.put("birthday", user.data.get("birthday"));
        view.put("userType", MineEndpoints.userType(user));
        view.put("beautyTipsState", user.data.getOrDefault(BEAUTY_TIPS_STATE, 0));
        return view;
    }

    /** The last code texted to the phone for this purpose, not used yet (null if none). */
    public String lastCode(int type, String phone) {
        return codes.get(type + ":" + phone);
    }

    public AppServer.User user(String phone) {
        return byPhone(phone);
    }

    /** A file (a picture, a voice clip) sent as multipart form data: kept and served under /files/. */
    void upload(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = AppServer.readAll(exchange.getRequestBody());
            Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9));
            AppServer.User user = server.tokens.get(new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8));
            if (user == null || !user.userId.equals(new String(parts.getOrDefault("userid", new byte[0]), StandardCharsets.UTF_8))) {
                throw new AppServer.Refused(401, "请先登录");
            }
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) {
                throw new AppServer.Refused(1, "缺少参数 file");
            }
            // named with the kind (extension) of the file sent
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"file\"; filename=\"[^\"]*?(\\.\\w+)?\"")
                    .matcher(new String(body, StandardCharsets.ISO_8859_1));
            String path = "/files/" + user.userId + "-" + java.util.UUID.randomUUID() + (name.find() && name.group(1) != null ? name.group(1) : "");
            server.files.put(path, file);
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.addProperty("data", "http://" + server.domainName() + path);
        } catch (AppServer.Refused e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 500);
            answer.addProperty("msg", String.valueOf(e));
        }
        AppServer.send(exchange, "application/json; charset=utf-8", server.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart form body, by name. */
    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /**
     * WeChat's sign-in API, answered as WeChat does (no envelope; errcode on failure): the code of
     * a sign-in reply names the WeChat user, the same code the same user.
     */
    void weChat(HttpExchange exchange) throws IOException {
        Map<String, String> query = AppServer.parseForm(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        if (path.equals(URI.create(ApiEndpoints.wxAccessTokenUrl).getPath())) {
            String code = query.get("code");
            // The request's appid and secret are never read here, while WeChat refuses the
            // exchange when either of them is wrong.
            if (code == null || code.isEmpty() || !"authorization_code".equals(query.get("grant_type"))) {
                answer.addProperty("errcode", 40029);
                answer.addProperty("errmsg", "invalid code");
            } else {
                // The openid comes from the code alone, so the same code gives the same openid and
                // a new token each time it is sent, while WeChat accepts an authorization code
                // only once.
                String openid = "o" + Integer.toHexString(code.hashCode());
                String token = "wxat_" + java.util.UUID.randomUUID();
                // Tokens kept here never expire, though the reply gives 7200 seconds as WeChat's
                // does, and WeChat stops accepting its tokens after that time.
                wxTokens.put(token, openid);
                answer.addProperty("access_token", token);
                // Unlike WeChat's token reply, this one carries no refresh_token.
                answer.addProperty("expires_in", 7200);
                answer.addProperty("openid", openid);
                answer.addProperty("scope", "snsapi_userinfo");
            }
        } else if (path.equals(URI.create(ApiEndpoints.wxUserInfoUrl).getPath())) {
            String openid = wxTokens.get(String.valueOf(query.get("access_token")));
            if (openid == null || !openid.equals(query.get("openid"))) {
                answer.addProperty("errcode", 40001);
                answer.addProperty("errmsg", "invalid credential, access_token is invalid or not latest");
            } else {
                // This reply lacks the province, city, country and privilege fields of WeChat's
                // user-info reply, and it ignores the lang parameter that WeChat reads.
                answer.addProperty("openid", openid);
                answer.addProperty("nickname", "微信用户" + openid.substring(Math.max(1, openid.length() - 4)));
                answer.addProperty("sex", 0);
                answer.addProperty("headimgurl", "");
                answer.addProperty("unionid", "u" + openid);
            }
        } else {
            answer.addProperty("errcode", 40066);
            answer.addProperty("errmsg", "invalid url");
        }
        AppServer.send(exchange, "application/json; charset=utf-8", server.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }
}
