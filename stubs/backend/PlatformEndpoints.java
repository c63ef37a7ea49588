package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the platform's servers.
 * <ul>
 * <li>Published files: a hot patch, a new app package and plug-ins (publishPatch, publishApp,
 * publishPlugin) are served at /platform/files/NAME; the start-up answer announces the patch as
 * bug_upgrade {url, filemd5} and the package as app_upgrade {url, upgrade_version_code, ...}
 * (addToStartUp).</li>
 * <li>Plug-in update check (name dynamicupgradeinfo): the url and md5 of the published plug-in of
 * module_id, when the client's filemd5 differs from it; an empty result otherwise.</li>
 * <li>Online config (the app's setting configmanager.url = this server + "/api/config"): the
 * published config (publishConfig) with its version, which goes up with each publication.</li>
 * <li>Crash upload (the app's setting crashsupport.upload.url = this server + "/crash"): PUT
 * /crash/FILE keeps the file, POST /crash/records keeps each record line.</li>
 * <li>Long link (the link's HTTP calls, passed on by LongLinkServer from the manifest's com.baidu.waimai.link.host):
 * /channel/devicebind gives each cuid a channel id and keeps it, /channel/userbind keeps the user
 * bound to a cuid, /channel/settags its tags. The link's websocket is served by LongLinkServer.</li>
 * </ul>
 * WaimaiBackend hooks it in: handle(exchange, url()) first in its handler, and addToStartUp(result,
 * url()) in its start-up answer.
 */
public final class PlatformEndpoints {

    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, String> pluginFiles = new HashMap<>();
    private static final Map<String, byte[]> crashFiles = new LinkedHashMap<>();
    private static final List<String> crashRecords = new ArrayList<>();
    private static final Map<String, String> channels = new HashMap<>();
    private static final Map<String, String> boundUsers = new HashMap<>();
    private static final Map<String, String> tags = new HashMap<>();
    private static String patchName;
    private static String appName;
    private static String appVersionCode;
    private static String config;
    private static int configVersion;

    private PlatformEndpoints() {
    }

    /** Publishes a hot patch: the next start-up answer announces it. */
    public static synchronized void publishPatch(byte[] patch) {
        patchName = "patch-" + md5(patch) + ".zip";
        files.put(patchName, patch);
    }

    /** Publishes a new app package of the given version code. */
    public static synchronized void publishApp(String versionCode, byte[] apk) {
        appName = "app-" + versionCode + ".apk";
        appVersionCode = versionCode;
        files.put(appName, apk);
    }

    /** Publishes the online config: a JSON object of keys and values. */
    public static synchronized void publishConfig(String json) {
        config = json;
        configVersion++;
    }

    /** Publishes a plug-in for the module (a package name) the app asks about. */
    public static synchronized void publishPlugin(String moduleId, byte[] apk) {
        String name = moduleId + "-" + md5(apk) + ".apk";
        pluginFiles.put(moduleId, name);
        files.put(name, apk);
    }

    public static synchronized List<String> crashRecords() {
        return new ArrayList<>(crashRecords);
    }

    public static synchronized byte[] crashFile(String name) {
        return crashFiles.get(name);
    }

    public static synchronized String channelOf(String cuid) {
        return channels.get(cuid);
    }

    public static synchronized String boundUser(String cuid) {
        return boundUsers.get(cuid);
    }

    /** Adds the published patch and app package to a start-up result. */
    public static synchronized void addToStartUp(JsonObject result, String baseUrl) {
        if (patchName != null) {
            JsonObject bugUpgrade = new JsonObject();
            bugUpgrade.addProperty("url", baseUrl + "/platform/files/" + patchName);
            bugUpgrade.addProperty("filemd5", md5(files.get(patchName)));
            result.add("bug_upgrade", bugUpgrade);
        }
        if (appName != null) {
            JsonObject appUpgrade = new JsonObject();
            appUpgrade.addProperty("url", baseUrl + "/platform/files/" + appName);
            appUpgrade.addProperty("upgrade_version_code", appVersionCode);
            appUpgrade.addProperty("force_update", "0");
            appUpgrade.addProperty("remind_message", "");
            appUpgrade.addProperty("filesize", String.valueOf(files.get(appName).length));
            result.add("app_upgrade", appUpgrade);
        }
    }

    /** Answers a platform request; false when the request is none of the platform's. */
    public static boolean handle(HttpExchange exchange, String baseUrl) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.startsWith("/platform/files/") && "GET".equalsIgnoreCase(method)) {
            byte[] file;
            synchronized (PlatformEndpoints.class) {
                file = files.get(path.substring("/platform/files/".length()));
            }
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return true;
        }
        if ("/api/config".equals(path)) {
            read(exchange.getRequestBody());
            JsonObject answer = new JsonObject();
            synchronized (PlatformEndpoints.class) {
                answer.addProperty("code", 200);
                if (config != null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("configVersion", String.valueOf(configVersion));
                    data.addProperty("configValue", config);
                    answer.add("data", data);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.startsWith("/crash/")) {
            byte[] body = read(exchange.getRequestBody());
            synchronized (PlatformEndpoints.class) {
                if ("/crash/records".equals(path) && "POST".equalsIgnoreCase(method)) {
                    for (String record : new String(body, StandardCharsets.UTF_8).split("\n")) {
                        if (!record.isEmpty()) {
                            crashRecords.add(record);
                        }
                    }
                } else if ("PUT".equalsIgnoreCase(method)) {
                    crashFiles.put(path.substring("/crash/".length()), body);
                } else {
                    send(exchange, 405, new byte[0]);
                    return true;
                }
            }
            send(exchange, 200, new byte[0]);
            return true;
        }
        if (path.startsWith("/channel/") || path.endsWith("/dynamicupgradeinfo")) {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            String answer;
            synchronized (PlatformEndpoints.class) {
                answer = path.endsWith("/dynamicupgradeinfo") ? pluginUpdate(params, baseUrl) : link(path, params);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        return false;
    }

    private static String pluginUpdate(Map<String, String> params, String baseUrl) {
        JsonObject result = new JsonObject();
        String name = pluginFiles.get(params.get("module_id"));
        if (name != null && !md5(files.get(name)).equalsIgnoreCase(String.valueOf(params.get("filemd5")))) {
            result.addProperty("module_id", params.get("module_id"));
            result.addProperty("url", baseUrl + "/platform/files/" + name);
            result.addProperty("filemd5", md5(files.get(name)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("error_no", 0);
        answer.addProperty("error_msg", "");
        answer.add("result", result);
        return answer.toString();
    }

    private static String link(String path, Map<String, String> params) {
        String cuid = params.get("cuid");
        JsonObject answer = new JsonObject();
        if (cuid == null || cuid.isEmpty()) {
            answer.addProperty("error_no", 1);
            answer.addProperty("error_msg", "no cuid");
            return answer.toString();
        }
        JsonObject data = null;
        if ("/channel/devicebind".equals(path)) {
            if (!channels.containsKey(cuid)) {
                channels.put(cuid, String.valueOf(channels.size() + 1));
            }
            data = new JsonObject();
            data.addProperty("channel_id", channels.get(cuid));
        } else if ("/channel/userbind".equals(path)) {
            boundUsers.put(cuid, params.get("uid"));
        } else if ("/channel/settags".equals(path)) {
            tags.put(cuid, params.get("tags"));
        } else {
            answer.addProperty("error_no", 1);
            answer.addProperty("error_msg", "unknown");
            return answer.toString();
        }
        answer.addProperty("error_no", 0);
        answer.addProperty("error_msg", "");
        if (data != null) {
            answer.add("data", data);
        }
        return answer.toString();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
