/*
 * Keeps OkHttp cookies in memory per request host and mirrors them into a private
 * SharedPreferences file so they survive restarts. The file holds two kinds of entry: a host key
 * whose value is the comma-joined cookie tokens for that host, and a token key ("name@domain")
 * whose value is the cookie serialized through SerializableOkHttpCookies and hex-encoded. The
 * constructor rebuilds the in-memory map from that layout, add and remove keep both sides in step,
 * and get also attaches one configured cookie to matching requests for other hosts. getInstance
 * hands out one shared instance.
 */
package me.ele.star.waimaihostutils.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化cookie的管理类
 */

public class PersistentCookieStore {

    public static final String LOG_TAG = "PersistentCookieStore";
    /**
     * Name of the SharedPreferences file opened in the constructor; removeAll clears every entry
     * in it.
     */
    public static final String PREFS_NAME = "Cookies_Prefs";
    //外卖业务的cookie使用单独的key
    public String wmDomain = "waimai.baidu.com";
    /**
     * Token (name@domain form, as built by getCookieToken) of the cookie that get also sends to
     * other hosts the cookie matches.
     */
    public String wmCookieKey = "wm_zx_xxx@baidu.com";//外卖cookie

    public final SharedPreferences prefs;
    /**
     * Host of the request URL, then cookie token, then cookie; the outer map is a plain HashMap,
     * while each per-host map is concurrent.
     */
    public final Map<String, ConcurrentHashMap<String, Cookie>> cookieMap;

    public static PersistentCookieStore instance;
    /**
     * The first Context passed in decides which preferences file backs the shared instance, and
     * later Context arguments are ignored.
     */
    public static synchronized PersistentCookieStore getInstance(Context context) {
        // When InstantFixClassMap returns a handler for this method id, the call is handed to it
        // and its result returned; every method below starts with the same check.
        IncrementalChange change = InstantFixClassMap.get(3261, 21187);
        if (change != null) {
            return (PersistentCookieStore) change._access$dispatch(21187, context);
        }
        if (instance == null) {
            instance = new PersistentCookieStore(context);
        }
        return instance;
    }

    /**
     * 构造函数，将原有的cookie读进来
     */
    public PersistentCookieStore(Context context) {
        InstantFixClassMap.get(3261, 21188);
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.cookieMap = new HashMap();

        // Each entry is read as a host mapped to comma-joined tokens; a split value is kept only
        // if it names a stored string that decodes to a cookie, so token entries themselves add
        // nothing.
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            for (String name : TextUtils.split((String) entry.getValue(), ",")) {//name为cookie的token
                String encodedCookie = this.prefs.getString(name, null);
                if (encodedCookie != null) {
                    Cookie decodedCookie = decodeCookie(encodedCookie);
                    if (decodedCookie != null) {
                        if (!this.cookieMap.containsKey(entry.getKey()))
                            this.cookieMap.put(entry.getKey(), new ConcurrentHashMap());
                        ((ConcurrentHashMap) this.cookieMap.get(entry.getKey())).put(name, decodedCookie);
                    }
                }
            }
        }
    }

    /**
     * 获取cookiekey
     * @param cookie cookie对象
     */
    public String getCookieToken(Cookie cookie) {
        IncrementalChange change = InstantFixClassMap.get(3261, 21189);
        if (change != null) {
            return (String) change._access$dispatch(21189, this, cookie);
        }
        return cookie.name() + "@" + cookie.domain();
    }

    /**
     * 把cookie加进去
     * @param url url
     * @param cookie cookie对象
     */
    public void add(HttpUrl url, Cookie cookie) {
        IncrementalChange change = InstantFixClassMap.get(3261, 21190);
        if (change != null) {
            change._access$dispatch(21190, this, url, cookie);
            return;
        }
        String name = getCookieToken(cookie);


        // A new host gets its own map holding only this cookie; re-adding a token replaces the
        // earlier cookie for that host.
        if(!cookieMap.containsKey(url.host())){
            cookieMap.put(url.host(),new ConcurrentHashMap());
            cookieMap.get(url.host()).put(name,cookie);
        }else{
            cookieMap.get(url.host()).put(name,cookie);
            // a persistent cookie with the maximum expiry clears all cookies of the host
            try {
                if(cookie.persistent()&&cookie.expiresAt() >= 253402300799999L){
                    cookieMap.remove(url.host());
                }
            }catch (Exception th){
                th.printStackTrace();
            }
        }

        // If the host survived, its token list is rewritten and this cookie stored under its
        // token; otherwise only the host key is dropped.
        SharedPreferences.Editor prefsWriter = this.prefs.edit();
        //将cookie同步到SharedPreferences
        if(cookieMap.containsKey(url.host())){
            prefsWriter.putString(url.host(), TextUtils.join(",", this.cookieMap.get(url.host()).keySet()));
            prefsWriter.putString(name, encodeCookie(new SerializableOkHttpCookies(cookie)));
            prefsWriter.apply();
        }else{
            prefsWriter.remove(url.host());
            prefsWriter.apply();
        }
    }

    /**
     * 根据url获取所有的cookie
     * @param url url
     */
    public List<Cookie> get(HttpUrl url) {
        IncrementalChange change = InstantFixClassMap.get(3261, 21191);
        if (change != null) {
            return (List<Cookie>) change._access$dispatch(21191, this, url);
        }
        ArrayList cookies = new ArrayList();

        // Cookies are grouped by exact host, so a request to a subdomain does not see cookies
        // stored under its parent host here.
        if (this.cookieMap.containsKey(url.host()))
            cookies.addAll(((ConcurrentHashMap) this.cookieMap.get(url.host())).values());

        //外卖cookie的域所含的其他域名的请求也带上外卖的cookie
        if (!url.host().equals(wmDomain) && this.cookieMap.get(wmDomain) != null && this.cookieMap.get(wmDomain).get(wmCookieKey) != null
                && this.cookieMap.get(wmDomain).get(wmCookieKey).matches(url)) {
            cookies.add(this.cookieMap.get(wmDomain).get(wmCookieKey));
        }
        return cookies;
    }

    /**
     * 删除所有的cookie
     * @return true
     */
    public boolean removeAll() {
        IncrementalChange change = InstantFixClassMap.get(3261, 21192);
        if (change != null) {
            return (Boolean) change._access$dispatch(21192, this);
        }
        SharedPreferences.Editor prefsWriter = this.prefs.edit();
        prefsWriter.clear();
        prefsWriter.apply();
        this.cookieMap.clear();
        return true;
    }

    /**
     * 删除单个cookie
     * @param url url
     * @param Cookie cookie
     */
    public boolean remove(HttpUrl url, Cookie Cookie) {
        IncrementalChange change = InstantFixClassMap.get(3261, 21193);
        if (change != null) {
            return (Boolean) change._access$dispatch(21193, this, url, Cookie);
        }
        String name = getCookieToken(Cookie);
        // Returns false without touching storage when the host or token is unknown.
        if (this.cookieMap.containsKey(url.host()) && this.cookieMap.get(url.host()).containsKey(name)) {
            this.cookieMap.get(url.host()).remove(name);

            SharedPreferences.Editor prefsWriter = this.prefs.edit();
            if (this.prefs.contains(name))
                prefsWriter.remove(name);
            // If that was the host's last cookie, the host is stored with an empty list, which the
            // constructor later reloads as no cookies because splitting an empty string yields no
            // tokens.
            prefsWriter.putString(url.host(), TextUtils.join(",", this.cookieMap.get(url.host()).keySet()));
            prefsWriter.apply();

            return true;
        }
        return false;
    }

    /**
     * 获取所有的cookie
     */
    public List<Cookie> getAll() {
        IncrementalChange change = InstantFixClassMap.get(3261, 21194);
        if (change != null) {
            return (List<Cookie>) change._access$dispatch(21194, this);
        }
        List ret = new ArrayList();
        // Cookies are not de-duplicated: the same token stored under two hosts appears twice.
        for (String key : this.cookieMap.keySet())
            ret.addAll(((ConcurrentHashMap) this.cookieMap.get(key)).values());
        return ret;
    }

    /**
     * Cookie对象序列化
     * @param cookie cookie对象
     */
    public String encodeCookie(SerializableOkHttpCookies cookie) {
        IncrementalChange change = InstantFixClassMap.get(3261, 21195);
        if (change != null) {
            return (String) change._access$dispatch(21195, this, cookie);
        }
        // A null input or a serialization IOException both yield null instead of an exception.
        if (cookie == null)
            return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            return null;
        }

        return byteArrayToHexString(os.toByteArray());
    }

    /**
     * 反序列化成Cookie对象
     * @param cookieString cookie的对象字符串
     */
    public Cookie decodeCookie(String cookieString) {
        IncrementalChange change = InstantFixClassMap.get(3261, 21196);
        if (change != null) {
            return (Cookie) change._access$dispatch(21196, this, cookieString);
        }
        // The string must be what encodeCookie produced; IOException and ClassNotFoundException
        // are swallowed, so unreadable data returns null and the constructor skips it.
        byte[] bytes = hexStringToByteArray(cookieString);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);

        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableOkHttpCookies) objectInputStream.readObject()).getCookies();
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        }

        return cookie;
    }

    /**
     * converts a byte array to an upper-case hex string
     *
     * @param bytes byte array to be converted
     * @return string containing hex values
     */
    public String byteArrayToHexString(byte[] bytes) {
        IncrementalChange change = InstantFixClassMap.get(3261, 21197);
        if (change != null) {
            return (String) change._access$dispatch(21197, this, bytes);
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            // Masking turns signed bytes into 0..255, e.g. byte -1 becomes 255, giving "ff";
            // values below 16 are zero-padded, so 10 gives "0a", keeping two characters per byte.
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * converts hex values from strings to byte arrays
     *
     * @param hexString string of hex-encoded values
     * @return decoded byte array
     */
    public byte[] hexStringToByteArray(String hexString) {
        IncrementalChange change = InstantFixClassMap.get(3261, 21198);
        if (change != null) {
            return (byte[]) change._access$dispatch(21198, this, hexString);
        }
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // High digit shifted by four plus low digit, e.g. "0AFF" gives 10 and (15<<4)+15=255,
            // stored as byte -1; an odd-length string throws StringIndexOutOfBoundsException on
            // the last pair.
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }
}
