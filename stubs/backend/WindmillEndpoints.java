package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the mini-program platform that
 * the windmill container asks through the mtop gateway.
 * <ul>
 * <li>Published mini programs (publishMiniApp): a package zip as the container loads it; its
 * app.info.json gives the app's id, name and version. The zip is served at
 * /wml/packages/APPID-VERSION.zip.</li>
 * <li>mtop gateway (the mtop stand-in's gateway is this server): GET or POST
 * /gw/API/VERSION/ with a "data" JSON. mtop.taobao.miniapp.appinfo.get answers the published
 * app's info with its zipUrl, or FAIL_BIZ_APP_NOT_FOUND; other apis answer FAIL_SYS_API_NOT_FOUNDED.</li>
 * </ul>
 * WaimaiBackend hooks it in: handle(exchange, url()) first in its handler.
 */
public final class WindmillEndpoints {

    private static final Map<String, JsonObject> appInfos = new HashMap<>();
    private static final Map<String, byte[]> packages = new HashMap<>();

    private WindmillEndpoints() {
    }

    /** Publishes a mini program's package; returns its app id (from its app.info.json). */
    public static synchronized String publishMiniApp(byte[] zip) throws IOException {
        String info = null;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if ("app.info.json".equals(entry.getName())) {
                    info = new String(read(in), StandardCharsets.UTF_8);
                }
            }
        }
        if (info == null) {
            throw new IOException("package has no app.info.json");
        }
        JsonObject appInfo = JsonParser.parseString(info).getAsJsonObject();
        String appId = appInfo.get("appId").getAsString();
        String name = appId + "-" + appInfo.get("version").getAsString() + ".zip";
        appInfo.addProperty("zipUrl", "/wml/packages/" + name);
        appInfos.put(appId, appInfo);
        packages.put(name, zip);
        return appId;
    }

    public static boolean handle(HttpExchange exchange, String baseUrl) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/wml/packages/")) {
            byte[] zip;
            synchronized (WindmillEndpoints.class) {
                zip = packages.get(path.substring("/wml/packages/".length()));
            }
            send(exchange, zip == null ? 404 : 200, zip == null ? new byte[0] : zip);
            return true;
        }
        if (!path.startsWith("/gw/")) {
            return false;
        }
        String[] parts = path.substring("/gw/".length()).split("/");
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            query = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        }
        String data = "{}";
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("data=")) {
                    data = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        JsonObject answer = answer(parts[0], JsonParser.parseString(data).getAsJsonObject(), baseUrl);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static synchronized JsonObject answer(String api, JsonObject data, String baseUrl) {
        JsonObject answer = new JsonObject();
        answer.addProperty("api", api);
        if ("mtop.taobao.miniapp.appinfo.get".equals(api)) {
            // the app code may carry frame, name and version after "||"; the id comes first
            String appId = data.has("appId") ? data.get("appId").getAsString().split("\\|\\|")[0] : "";
            JsonObject appInfo = appInfos.get(appId);
            if (appInfo == null) {
                return ret(answer, "FAIL_BIZ_APP_NOT_FOUND::no such mini program");
            }
            JsonObject info = appInfo.deepCopy();
            info.addProperty("zipUrl", baseUrl + appInfo.get("zipUrl").getAsString());
            JsonObject result = new JsonObject();
            result.add("appInfo", info);
            answer.add("data", result);
            return ret(answer, "SUCCESS::ok");
        }
        return ret(answer, "FAIL_SYS_API_NOT_FOUNDED::no such api");
    }

    private static JsonObject ret(JsonObject answer, String ret) {
        JsonArray array = new JsonArray();
        array.add(ret);
        answer.add("ret", array);
        if (!answer.has("data")) {
            answer.add("data", new JsonObject());
        }
        return answer;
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
}
