/*
 * Builds the JSON text that the logging and upload paths exchange. init must run first: it
 * captures device and app metadata into a prebuilt meta object and prepares the logs-array prefix.
 * formatLog turns one event into a JSON object string, which ApmLogger stores with a trailing
 * comma. wrapBatch later splices a batch of those comma-joined objects between the prefix and the
 * metadata into one upload document, without parsing the entries again.
 */
package me.ele.wp.apfanswers.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ut.device.UTDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import me.ele.foundation.Application;
import me.ele.foundation.Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LogFormatter {

    /**
     * incrementAndGet is used, so the first formatted entry gets log_id 2, then 3, counting from
     * process start.
     */
    private static AtomicInteger logIdCounter = new AtomicInteger(1);
    /**
     * Holds {"meta":{...}} as chars; wrapBatch copies it without its outer braces.
     */
    private static char[] metaChars;
    /**
     * The chars of "logs":[ that wrapBatch places right after the opening brace.
     */
    private static char[] logsPrefix;

    private static String deviceId;
    private static String utdid;
    private static String bundleId;
    private static String bundleVersion;
    private static String osVersion;
    private static String rom;
    private static String deviceModel;
    private static boolean rooted;
    /**
     * When null or empty, formatLog leaves user_id out.
     */
    private static String userId;


    static void init(Context context) {
        buildMeta(context);
        buildLogsPrefix();
    }

    static void setUserId(String userid) {
        userId = userid;
    }

    /**
     * Metadata is captured once at init, so every later upload carries these same values.
     */
    private static void buildMeta(Context context) {
        deviceId = Device.getFoundationDeviceId();
        utdid = UTDevice.getUtdid(context);
        bundleId = Application.getPackageName();
        bundleVersion = Application.getVersionName();
        osVersion = Device.getOSVersion();
        rom = Log2.getRom();
        deviceModel = Device.getBrand() + "_" + Device.getModel();
        rooted = Device.rooted();

        JSONObject json = new JSONObject();
        JSONObject metaJson = new JSONObject();

        try {
            metaJson.put("device_id", deviceId);
            metaJson.put("utdid", utdid);
            metaJson.put("bundle_id", bundleId);
            metaJson.put("bundle_version", bundleVersion);
            metaJson.put("os", "Android");
            metaJson.put("os_version", osVersion);
            metaJson.put("rom", rom);
            metaJson.put("model", deviceModel);
            metaJson.put("rooted", rooted);
            json.put("meta", metaJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        metaChars = json.toString().toCharArray();
    }

    private static void buildLogsPrefix() {
        String s = "\"logs\":[";
        logsPrefix = s.toCharArray();
    }

    /**
     * Synchronized, so each entry's log_id and timestamp are taken together and log_id order
     * matches timestamp order across threads. user_id, sdk_id and sdk_version are omitted when
     * empty. Returns null if JSON conversion throws.
     */
    synchronized static String formatLog(String sdkId, String sdkVersion, String type,
                                         HashMap<String, Object> params) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
        }
        map.put("type", type);
        map.put("log_id", logIdCounter.incrementAndGet());
        if (!TextUtils.isEmpty(sdkId)) {
            map.put("sdk_id", sdkId);
        }
        if (!TextUtils.isEmpty(sdkVersion)) {
            map.put("sdk_version", sdkVersion);
        }
        map.put("timestamp", System.currentTimeMillis());
        map.put("params", params);
        String result = null;
        try {
            JSONObject json = new JSONObject(map);
            result = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 包装多条日志，数据格式如下
     * <p>
     * {
     * "logs": [
     * {
     * "type": "launch",
     * "log_id": 123456,
     * "sdk_id": "utdid-test",
     * "sdk_version": "1.0.0",
     * "timestamp": 1484647291000,
     * "params": {
     * "cold": true,
     * "duration": 3000,
     * "network_type": "wifi"
     * }
     * }
     * ],
     * "meta": {
     * "device_id": "abcdefgsdfasgds",
     * "utdid": "abcdefgsdfasgds",
     * "os": "Android",
     * "os_version": "2.4.6",
     * "rom": "MIUI 11.1.1",
     * "model": "XIAOMI_MI5",
     * "bundle_id": "com.example.app",
     * "bundle_version": "10.9.2",
     * "rooted": false
     * }
     * }
     */
    @Nullable
    static String wrapBatch(@NonNull char[] chars) {
        // Overwrites the caller's last char in place. An empty array, or a prefix or meta that
        // init never built, throws inside the try and yields null.
        try {
            int logsSize = chars.length;
            // 将最后一条日志后面的逗号，替换成右括号
            chars[logsSize - 1] = ']';
            // Size is one '{', the prefix, the batch, one ',', meta minus its two outer braces,
            // and one '}'. Example: the batch {"a":1}, (8 chars) becomes {"a":1}] and the result
            // is {"logs":[{"a":1}],"meta":{...}}.
            int bufferSize = 1 + logsPrefix.length + logsSize + 1 + metaChars.length - 2 + 1;
            char[] buffer = new char[bufferSize];
            int iter = 0;
            buffer[iter] = '{';
            iter++;
            System.arraycopy(logsPrefix, 0, buffer, iter, logsPrefix.length);
            iter += logsPrefix.length;
            System.arraycopy(chars, 0, buffer, iter, chars.length);
            iter += chars.length;
            buffer[iter] = ',';
            iter++;
            // Drops the first and last char of metaChars, its outer braces, leaving "meta":{...}.
            int metaSize = metaChars.length - 2;
            System.arraycopy(metaChars, 1, buffer, iter, metaSize);
            iter += metaSize;
            buffer[iter] = '}';
            return String.valueOf(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Debug aid that closes a copy of the batch the same way and parses it with org.json. It logs
     * each log_id, or the whole text when parsing fails, and leaves the caller's array untouched.
     */
    private static void verifyBatch(char[] chars) {
        char[] charsCopy = Arrays.copyOf(chars, chars.length);
        charsCopy[chars.length - 1] = ']';
        String logs = String.valueOf(charsCopy);
        logs = "{" + String.valueOf(logsPrefix) + logs + "}";
        try {
            JSONObject logsJson = new JSONObject(logs);
            JSONArray array = (JSONArray) logsJson.get("logs");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject log = (JSONObject) array.get(i);
                    DebugLog.log("log_id:" + log.getString("log_id"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log(logs);
        }
    }
}
