/*
 * Keeps one process-wide index of key/value pairs and updates it from an index header of the form
 * "uuid;url". The last dash-separated section of the header's uuid is compared with the uuid
 * stored in SharedPreferences, and only a larger value triggers an asynchronous download. The
 * downloaded body is decrypted through the security library and read as a JSON object. Each pair
 * is stored in indexMap, its uuid part is counted in analytics, and the pair is pushed to
 * IndexObserverRegistry listeners. New listeners get the current value replayed before they are
 * registered. indexMap is shared between the download callback thread and callers and is guarded
 * by the instance lock.
 */
package me.ele.config.freya;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import me.ele.wp.apfanswers.ApfAnswers;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class IndexManager {

    public static final String HEADER_APP_KEY = "X-Sopush-Appkey";
    public static final String HEADER_APP_VERSION = "X-Sopush-Appversion";
    public static final String HEADER_APP_ENV = "X-Sopush-AppEnv";
    public static final String HEADER_INDEX = "X-Freya-Index";

    protected static String appKey;
    protected static String appVersion;
    protected static Context appContext;

    private static final String LOG_TAG = "IndexConfig";

    private final static String UUID_PREFS_NAME = "freya_index_uuid";
    private final static String UUID_KEY = "uuid";

    private final static String DECRYPT_KEY_NAME = "CRYSTAL_DECRYPT_KEY";
    private final static int DECRYPT_KEY_LENGTH = 16;

    private volatile OkHttpClient httpClient;

    private HashMap<String,String> indexMap = new HashMap<>();

    /**
     * volatile together with the double check in getInstance makes every thread see one fully
     * built instance.
     */
    private static volatile IndexManager instance = null;

    public static IndexManager getInstance() {
        if (instance == null) {
            synchronized (IndexManager.class) {
                if (instance == null)  {
                    instance = new IndexManager();
                }
            }
        }

        return instance;
    }

    /**
     * Throws when either value is null or empty; the application context is stored so the static
     * field does not hold a shorter-lived context.
     */
    public void init(Context context, String appKey, String appVersion) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appVersion)) {
            throw new RuntimeException("appkey or appVersion is invalid");
        }

        appContext = context.getApplicationContext();
        IndexManager.appKey = appKey;
        IndexManager.appVersion = appVersion;
    }

    public void onIndexHeader(final Context context, String indexString) {
        // Only the first two ";"-separated parts are read, and anything after a second ";" is
        // ignored.
        if (TextUtils.isEmpty(indexString) || !indexString.contains(";")) {
            Log.e(LOG_TAG, "input string is invalid");
            return;
        }

        String uuid = indexString.split(";")[0];
        String url = indexString.split(";")[1];

        // With "abc-200" arriving and "abc-100" stored, 200 > 100, so the index is downloaded; an
        // equal or smaller timestamp returns early.
        String localUUID = getUuid(context);
        if (uuid.equals(localUUID) || !isNewerUuid(uuid, localUUID)) {
            Log.d(LOG_TAG, "uuid equally");
            return;
        }

        downloadIndex(context, uuid, url);
    }

    /**
     * The value is read under the lock but the listener runs outside it, on the caller's thread.
     * An exception from the listener is logged and the listener is still registered.
     */
    public void registerIndexHandler(Context context, String keyEvent, IndexObserverRegistry.IndexListener listener) {
        try {
            String indexValue = null;
            synchronized (this) {
                if (!TextUtils.isEmpty(keyEvent) && indexMap != null && indexMap.containsKey(keyEvent)) {
                    indexValue = indexMap.get(keyEvent);
                }
            }
            if (!TextUtils.isEmpty(indexValue)) {
                listener.onIndexChanged(keyEvent, indexValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, e.toString());
        }

        IndexObserverRegistry.getInstance().registerListener(keyEvent, listener);
    }

    public void unregisterIndexHandler(String keyEvent) {
        if (TextUtils.isEmpty(keyEvent)) {
            Log.e(LOG_TAG, "unregisterIndexHandler keyEvent is null");
        } else {
            IndexObserverRegistry.getInstance().unregisterListener(keyEvent);
        }
    }

    private void downloadIndex(final Context context, final String uuid, String url) {
        OkHttpClient client = getHttpClient(context);
        final Request request = new Request.Builder()
                .addHeader("Connection","close")
                .get()
                .url(url)
                .build();

        // enqueue returns at once and OkHttp runs the callback on its own thread. A failure is
        // only logged: no uuid is saved, so the next header carrying the same uuid triggers
        // another download.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(LOG_TAG, "onFailure: " + request + ", exception : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads and closes the body; the non-success branch closes the
                        // response itself.
                        String responseBody = response.body().string();
                        parseIndexData(context, uuid, responseBody);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "onResponse: failed parsing response body, " + e.toString());
                    }
                } else {
                    response.close();
                    Log.d(LOG_TAG, "response is failed");
                }
            }
        });
    }

    /**
     * Any exception stops the loop, so keys handled before it stay stored and notified. The uuid
     * is saved only inside the loop, so an empty JSON object leaves the old uuid in place and the
     * same index is fetched again on the next header.
     */
    private void parseIndexData(Context context, String uuid, String responseBody) {
        String result = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp()
                .staticSafeDecrypt(DECRYPT_KEY_LENGTH, DECRYPT_KEY_NAME, responseBody);

        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject != null) {
                Iterator<String> keys = jsonObject.keys();
                while(keys.hasNext()) {
                    String keyEvent = keys.next();
                    String urlWithTime = jsonObject.getString(keyEvent);

                    if (indexMap != null) {
                        synchronized (this) {
                            indexMap.put(keyEvent, urlWithTime);
                        }
                    }

                    // Values shaped like "uuid;url" report their uuid part to the analytics
                    // counter; other values are stored and notified without a report.
                    if (!TextUtils.isEmpty(urlWithTime) && urlWithTime.contains(";")) {
                        reportUuidStats(urlWithTime.split(";")[0]);
                    }

                    saveUuid(context, uuid);
                    Log.i(LOG_TAG, "parse data notify observer");

                    IndexObserverRegistry.getInstance().notifyListeners(keyEvent, urlWithTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG,"parseData " + e.toString());
        }
    }

    /**
     * synchronized, so concurrent first calls build one client; its 1 MiB cache uses
     * "index_econfig_cache", a directory apart from the one ConfigBuilder's client uses.
     */
    private synchronized OkHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            OkHttpClient.Builder mbuilder = new OkHttpClient.Builder();
            mbuilder.cache(new Cache(new File(context.getCacheDir(), "index_econfig_cache"), 1024 * 1024 * 1));

            httpClient = mbuilder.build();
        }

        return httpClient;
    }

    private void saveUuid(Context context, String uuid) {
        if (context == null) {
            Log.e(LOG_TAG,"saveUUID context is null");
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(UUID_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(UUID_KEY, uuid);
        // commit writes synchronously; here it runs on the OkHttp callback thread, not the
        // caller's thread.
        editor.commit();
    }

    /**
     * Returns an empty string when the context is null or nothing has been saved yet.
     */
    private String getUuid(Context context) {
        String uuid = "";

        if (context == null) {
            Log.e(LOG_TAG,"getUUID context is null");
            return uuid;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(UUID_PREFS_NAME, Context.MODE_PRIVATE);
        uuid = sharedPreferences.getString(UUID_KEY, "");

        return uuid;
    }

    private void reportUuidStats(String uuid) {
        HashMap<String, Object> reportMap = new HashMap<String, Object>();
        reportMap.put("id", "freya_index_uuid_stats");
        reportMap.put("value", uuid);

        ApfAnswers.getInstance().recordCount("count", reportMap);
    }

    /**
     * Only the text after the last "-" is compared, as a long: "a-b-1500" against "a-b-1200" gives
     * true. If either side cannot be parsed, for example when no uuid is stored yet, the result
     * stays true, so the download goes ahead.
     */
    private boolean isNewerUuid(String uuid, String uuidLocal) {
        boolean result = true;
        try {
            int uuidSectionRemote = uuid.split("-").length;
            int uuidSectionLocal = uuidLocal.split("-").length;

            long timestampRemote = Long.valueOf(uuid.split("-")[uuidSectionRemote - 1]);
            long timestampLocal = Long.valueOf(uuidLocal.split("-")[uuidSectionLocal - 1]);

            if (timestampRemote <= timestampLocal) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "checkUUIDTimestamp exception:" + e.toString());
        }

        return result;
    }
}
