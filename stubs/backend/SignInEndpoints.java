package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): a plain stand-in for the
 * sign-in service that the sign-in screens (me.ele.signin) talk to. The app reaches it when the
 * setting "ele.api.host" is this server's url (me.ele.foundation.domain.HostSwitcher).
 * <ul>
 * <li>POST /bdeus/login/mobile_send_code {mobile}: makes a six-digit code for a valid mobile and
 * keeps it as the text message sent to that phone (sentCode); answers {validate_token}.</li>
 * <li>POST /bdeus/login/login_by_mobile {validate_code, validate_token}: a token is good for one
 * log-in, with the code sent along with it; the phone's account is made on its first log-in.</li>
 * <li>POST /bdeus/login/login_by_password {mobile, password}: the account's password
 * (setPassword) must match.</li>
 * <li>A log-in answers {user_id, eleme_user_id, sid} and sets the SID cookie, once the back end has
 * taken the account's id (handle's signedIn: the device's carts become the account's); GET
 * /eus/v3/users/ID answers the account of that session only.</li>
 * <li>POST /bdeus/v1/users/password/mobile_send_code: texts a code to the session's mobile as
 * above; PUT /bdeus/v1/users/password/by_mobile {validate_code, validate_token, password} then
 * keeps the password for the password log-in and answers 204 with no body.</li>
 * <li>POST /bdeus/v1/mobile/mobile_send_code {new_mobile}: texts a code to new_mobile, or without it to
 * the session's mobile, as above; POST /bdeus/v1/mobile/validate_old_mobile {validate_code,
 * validate_token} answers true for a code sent to the session's mobile, once; PUT /bdeus/v1/mobile
 * {validate_code, validate_token} takes a code sent to another mobile, once, and binds that mobile to
 * the session's account (its log-ins and password go with it), answering 204 with no body.</li>
 * <li>GET /signin/user/protocol and /signin/user/policy/privacy: the service's user agreement and privacy
 * policy, each {title, content: [{sub_title, detail}]}.</li>
 * </ul>
 * Errors answer status 400 (401 for a missing session) with {name, message}, the service's error
 * names. WaimaiBackend hooks it in: handle(exchange) first in its handler.
 */
public final class SignInEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Mobile of each account, by user id. */
    private static final Map<Long, String> mobiles = new HashMap<>();
    private static final Map<String, Long> accounts = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    /** The last code sent to each mobile. */
    private static final Map<String, String> sentCodes = new HashMap<>();
    /** Mobile and code of each token not used yet. */
    private static final Map<String, String[]> tokens = new HashMap<>();
    private static final Map<String, Long> sessions = new HashMap<>();
    private static long nextUserId = 2001;
    /** The service's documents by path: a title, then each section's heading and text. */
    private static final Map<String, String[]> DOCUMENTS = new HashMap<>();

    static {
        DOCUMENTS.put("/signin/user/protocol", new String[] {"用户服务协议",
                "一、协议的范围", "本协议是您与本应用之间就外卖点餐服务订立的协议。您登录或使用本应用，即表示您已阅读并同意本协议。",
                "二、账号", "您用手机号登录，验证码只发给该手机号。请妥善保管您的账号和密码，经您的账号所做的操作视为您本人所为。",
                "三、下单与支付", "订单的菜品、价格、配送费和优惠以下单时页面所示为准；订单支付后才交由商家处理，未支付的订单可以取消。",
                "四、配送与售后", "商家或骑手按订单上的地址配送；您可以在订单页催单、取消、申请退款或评价。",
                "五、协议的变更", "本协议更新时，我们会在应用内告知；您继续使用即表示接受更新后的协议。"});
        DOCUMENTS.put("/signin/user/policy/privacy", new String[] {"隐私政策",
                "一、我们收集的信息", "为完成下单和配送，我们保存您的手机号、收货地址、购物车和订单；在您授权后，我们用您的位置为您展示附近的商家。",
                "二、信息的使用", "这些信息只用于登录、下单、支付、配送、售后和消息通知。",
                "三、信息的共享", "除完成订单所需（商家和骑手会看到收货地址和电话）外，未经您同意，我们不向第三方提供您的信息。",
                "四、您的权利", "您可以在「我的」中查看、修改或删除收货地址，换绑手机号，或注销账号。",
                "五、联系我们", "对本政策有疑问，可以通过「我的」中的客服与我们联系。"});
    }

    private SignInEndpoints() {
    }

    /** The code last sent to the mobile as a text message, or null. */
    public static synchronized String sentCode(String mobile) {
        return sentCodes.get(mobile);
    }

    /** Gives the mobile's account (made if new) a password. */
    public static synchronized void setPassword(String mobile, String password) {
        account(mobile);
        passwords.put(mobile, password);
    }

    /** Makes a six-digit code and keeps it as the text message sent to the mobile. */
    static synchronized String sendCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sentCodes.put(mobile, code);
        return code;
    }

    /** The mobile of the account with this user id, or null. */
    static synchronized String mobile(String userId) {
        return userId == null || !userId.matches("\\d+") ? null : mobiles.get(Long.parseLong(userId));
    }

    public static boolean handle(HttpExchange exchange, java.util.function.LongConsumer signedIn) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/bdeus/login/") && !path.startsWith("/eus/v3/users/") && !DOCUMENTS.containsKey(path)
                && !path.startsWith("/bdeus/v1/users/password/") && !path.startsWith("/bdeus/v1/mobile")) {
            return false;
        }
        byte[] body = read(exchange.getRequestBody());
        JsonObject request = body.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        JsonObject answer = new JsonObject();
        int status;
        synchronized (SignInEndpoints.class) {
            status = answer(path, request, cookie, answer);
            if (status == 200 && answer.has("sid")) {
                exchange.getResponseHeaders().add("Set-Cookie",
                        "SID=" + answer.get("sid").getAsString() + "; Path=/; Max-Age=86400");
            }
        }
        if (status == 200 && answer.has("sid")) {
            signedIn.accept(answer.get("user_id").getAsLong());
        }
        // an answer that is a bare value (validate_old_mobile's true) is kept as "value"
        byte[] bytes = (answer.has("value") ? answer.get("value") : answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (status == 204) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return true;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    private static int answer(String path, JsonObject request, String cookie, JsonObject answer) {
        Long session = null;
        for (String part : cookie.split(";\\s*")) {
            if (part.startsWith("SID=")) {
                session = sessions.get(part.substring(4));
            }
        }
        switch (path) {
            case "/bdeus/v1/users/password/mobile_send_code":
            case "/bdeus/v1/mobile/mobile_send_code":
                if (session == null) {
                    return error(answer, 401, "INVALID_USER", "Not logged in");
                }
                request.addProperty("mobile", text(request, "new_mobile").isEmpty() ? mobiles.get(session) : text(request, "new_mobile"));
                // fall through: the code goes to new_mobile, else to the session's mobile
            case "/bdeus/login/mobile_send_code": {
                String mobile = text(request, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    return error(answer, 400, "INVALID_MOBILE", "Invalid mobile number");
                }
                String code = sendCode(mobile);
                String token = UUID.randomUUID().toString();
                tokens.put(token, new String[]{mobile, code});
                answer.addProperty("validate_token", token);
                return 200;
            }
            case "/bdeus/login/login_by_mobile": {
                String[] sent = tokens.get(text(request, "validate_token"));
                if (sent == null || !sent[1].equals(text(request, "validate_code"))) {
                    return error(answer, 400, "WRONG_VALIDATE_CODE", "Wrong verification code");
                }
                tokens.remove(text(request, "validate_token"));
                return logIn(account(sent[0]), answer);
            }
            case "/bdeus/v1/mobile":
            case "/bdeus/v1/mobile/validate_old_mobile":
            case "/bdeus/v1/users/password/by_mobile": {
                String[] sent = tokens.get(text(request, "validate_token"));
                if (session == null) {
                    return error(answer, 401, "INVALID_USER", "Not logged in");
                }
                // the bind takes a code texted to the new mobile, the others one texted to the session's
                if (sent == null || sent[0].equals(mobiles.get(session)) == path.equals("/bdeus/v1/mobile")
                        || !sent[1].equals(text(request, "validate_code"))) {
                    return error(answer, 400, "WRONG_VALIDATE_CODE", "Wrong verification code");
                }
                tokens.remove(text(request, "validate_token"));
                if (path.equals("/bdeus/v1/mobile")) {
                    String old = mobiles.put(session, sent[0]);
                    accounts.remove(old);
                    accounts.put(sent[0], session);
                    passwords.put(sent[0], passwords.remove(old));
                    return 204;
                }
                if (path.endsWith("validate_old_mobile")) {
                    answer.addProperty("value", true);
                    return 200;
                }
                passwords.put(sent[0], text(request, "password"));
                return 204;
            }
            case "/bdeus/login/login_by_password": {
                String mobile = text(request, "mobile");
                String password = passwords.get(mobile);
                if (password == null || !password.equals(text(request, "password"))) {
                    return error(answer, 400, "USER_AUTH_FAIL", "Wrong mobile or password");
                }
                return logIn(accounts.get(mobile), answer);
            }
            default:
                if (DOCUMENTS.containsKey(path)) {
                    String[] document = DOCUMENTS.get(path);
                    JsonArray content = new JsonArray();
                    for (int i = 1; i + 1 < document.length; i += 2) {
                        JsonObject piece = new JsonObject();
                        piece.addProperty("sub_title", document[i]);
                        piece.addProperty("detail", document[i + 1]);
                        content.add(piece);
                    }
                    answer.addProperty("title", document[0]);
                    answer.add("content", content);
                    return 200;
                }
                if (path.startsWith("/eus/v3/users/")) {
                    if (session == null || !path.equals("/eus/v3/users/" + session)) {
                        return error(answer, 401, "INVALID_USER", "Not logged in");
                    }
                    String mobile = mobiles.get(session);
                    answer.addProperty("eleme_user_id", session);
                    answer.addProperty("mobile", mobile);
                    answer.addProperty("username", mobile.substring(0, 3) + "****" + mobile.substring(7));
                    return 200;
                }
                return error(answer, 404, "GENERAL_ERROR", "Unknown api " + path);
        }
    }

    /** The user id of the mobile's account, made if new. */
    public static synchronized long account(String mobile) {
        Long id = accounts.get(mobile);
        if (id == null) {
            id = nextUserId++;
            accounts.put(mobile, id);
            mobiles.put(id, mobile);
        }
        return id;
    }

    private static int logIn(long userId, JsonObject answer) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        answer.addProperty("user_id", userId);
        answer.addProperty("eleme_user_id", userId);
        answer.addProperty("sid", sid);
        return 200;
    }

    private static int error(JsonObject answer, int status, String name, String message) {
        answer.addProperty("name", name);
        answer.addProperty("message", message);
        return status;
    }

    private static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
