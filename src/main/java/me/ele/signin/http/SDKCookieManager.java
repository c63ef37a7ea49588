/*
 * Keeps the app's HTTP cookies in three places. A SharedPreferences file holds every cookie passed
 * to setCookie, hex-encoded and keyed by scheme, domain, path and name. An in-memory set holds the
 * persistent ones and is rebuilt from that file when the singleton is created. The system WebView
 * cookie store receives a mirror of each write and is flushed. getCookieHeader builds request
 * headers from the in-memory set, while the value lookups read the file, and writes, header reads
 * and clear share one lock.
 */
package me.ele.signin.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.ele.foundation.Application;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SDKCookieManager {

    private static SDKCookieManager instance;
    /**
     * Static lock shared by setCookie, getCookieHeader and clear, so those calls are serialized.
     */
    private final static Object[] LOCK = new Object[0];
    /**
     * Holds only persistent cookies, deduplicated by CookieIdentity; session cookies are written
     * to the file but never added here, so they never reach getCookieHeader.
     */
    private final Set<CookieIdentity> cookies = new HashSet<>();
    private SharedPreferences prefs;
    /**
     * Stays null if creating the WebView wrapper throws below.
     */
    private WebCookieManager cookieManager;

    private SDKCookieManager(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
        try {
            cookieManager = new WebCookieManager(context);
            cookieManager.setAcceptCookie(true);
        } catch (Exception ignored) {
            // ignore
        }


        // Loads the persisted cookies into the in-memory set once, when the singleton is built.
        restoreCookies();
    }

    /**
     * Creates the instance lazily on first use, with the application context.
     */
    public static SDKCookieManager getInstance() {
        if (instance == null) {
            instance = new SDKCookieManager(Application.getApplicationContext());
        }

        return instance;
    }

    private void restoreCookies() {
        for (Cookie cookie : loadAllCookies()) {
            storePersistent(cookie);
        }
    }

    private void storePersistent(Cookie cookie) {
        // Session cookies are ignored here.
        if (cookie.persistent()) {
            CookieIdentity identity = new CookieIdentity(cookie);
            // HashSet.add keeps an existing equal element, so the old entry is removed first to
            // let a newer value or expiry for the same name, domain, path and flags replace it.
            this.cookies.remove(identity);
            this.cookies.add(identity);
        }
    }

    /**
     * Parses the header string against uri, updates the in-memory set, and writes the encoded
     * cookie to the file with a synchronous commit; it then mirrors the raw string into the
     * WebView store and flushes it.
     */
    public void setCookie(String uri, String cookie) {
        synchronized (LOCK) {
            Cookie c = Cookie.parse(HttpUrl.parse(uri), cookie);
            storePersistent(c);
            SharedPreferences.Editor editor = prefs.edit();
            // A later cookie with the same key overwrites the stored one; see cookieKey.
            editor.putString(cookieKey(c), new SerializableCookie().encode(c));
            editor.commit();

            cookieManager.setCookie(uri, cookie);
            cookieManager.flushCookies();
        }
    }

    public String getCookieHeader(String uri) {
        synchronized (LOCK) {
            HttpUrl url = HttpUrl.parse(uri);
            List<Cookie> validCookies = new ArrayList<>();
            for (CookieIdentity id : this.cookies) {
                // Cookies past their expiry stay in the set but are skipped here, as are those
                // whose domain, path or secure flag does not match the URL.
                if (id.getCookie().expiresAt() >= System.currentTimeMillis() && id.getCookie().matches(url)) {
                    validCookies.add(id.getCookie());
                }
            }

            StringBuilder sb = new StringBuilder();
            if (validCookies.size() > 0) {
                for (Cookie cookie : validCookies) {
                    sb.append(cookie.name()).append('=').append(cookie.value());
                    sb.append("; ");
                }

                // Drops the trailing separator, so cookies a=1 and b=2 give a=1; b=2. With no
                // match the header is empty.
                sb.delete(sb.length() - 2, sb.length());
            }

            return sb.toString();
        }
    }

    /**
     * Empties the file, the in-memory set and the WebView store.
     */
    public void clear() {
        synchronized (LOCK) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
            cookies.clear();

            cookieManager.removeAllCookies();
            cookieManager.flushCookies();
        }
    }

    private static String cookieKey(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    /**
     * Decodes every stored entry and drops those that fail to decode; session and expired cookies
     * are included.
     */
    public List<Cookie> loadAllCookies() {
        List<Cookie> result = new ArrayList<>(prefs.getAll().size());
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The cast assumes each value is a string, as setCookie writes them.
            String value = (String) entry.getValue();
            Cookie cookie = new SerializableCookie().decode(value);
            if (cookie != null) {
                result.add(cookie);
            }
        }

        return result;
    }

    /**
     * The value of the SID cookie, which the sign-in service answers a log-in with; null before one.
     */
    public String getSessionId() {
        return getCookieValue("SID");
    }

    /**
     * Scans the stored cookies, session ones included, for the first one named ELEUSS, and returns
     * null if there is none. With more than one, which wins depends on the map's iteration order.
     */
    public String getEleussValue() {
        String result = null;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String value = (String) entry.getValue();
            Cookie cookie = new SerializableCookie().decode(value);
            if (cookie != null && cookie.name().equals("ELEUSS")) {
                result = cookie.value();
                break;
            }
        }

        return result;
    }

    /**
     * Same scan for any name, used by getSessionId; it decodes the whole file on each call.
     */
    private String getCookieValue(String name) {
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = new SerializableCookie().decode((String) entry.getValue());
            if (cookie != null && cookie.name().equals(name)) {
                return cookie.value();
            }
        }
        return null;
    }

    /**
     * Set key that treats cookies as equal by name, domain, path, secure and hostOnly. Value,
     * expiry and httpOnly are ignored, so a cookie set again replaces its earlier copy.
     */
    private static class CookieIdentity {
        private Cookie cookie;

        CookieIdentity(Cookie cookie) {
            this.cookie = cookie;
        }

        Cookie getCookie() {
            return cookie;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof CookieIdentity)) {
                return false;
            } else {
                CookieIdentity i = (CookieIdentity) obj;
                return (i.cookie.name().equals(this.cookie.name()) &&
                        i.cookie.domain().equals(this.cookie.domain()) &&
                        i.cookie.path().equals(this.cookie.path()) &&
                        i.cookie.secure() == this.cookie.secure() &&
                        i.cookie.hostOnly() == this.cookie.hostOnly());
            }
        }

        /**
         * Built from the same five fields as equals, so equal identities get equal hashes.
         */
        @Override
        public int hashCode() {
            int hash = 17;
            hash = hash * 31 + cookie.name().hashCode();
            hash = hash * 31 + cookie.domain().hashCode();
            hash = hash * 31 + cookie.path().hashCode();
            hash = hash * 31 + (cookie.secure() ? 0 : 1);
            hash = hash * 31 + (cookie.hostOnly() ? 0 : 1);
            return hash;
        }
    }

    /**
     * Carries one okhttp Cookie through Java serialization; the cookie field is transient, and
     * writeObject and readObject move its fields by hand.
     */
    public static class SerializableCookie implements Serializable {
        private static final long serialVersionUID = -8594045714036645534L;
        /**
         * Written in place of an expiry for session cookies, so readObject can leave the expiry
         * unset.
         */
        private static long NO_EXPIRES_AT = -1;

        private transient Cookie cookie;

        /**
         * Serializes this holder and returns its bytes as lowercase hex, or null if writing fails.
         */
        public String encode(Cookie cookie) {
            this.cookie = cookie;

            String encodedCookie = null;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ObjectOutputStream outputStream = null;
            try {
                outputStream = new ObjectOutputStream(os);
                outputStream.writeObject(this);
            } catch (IOException e) {
                return encodedCookie;
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            encodedCookie = toHex(os.toByteArray());

            return encodedCookie;
        }

        private static String toHex(byte[] bytes) {
            StringBuilder r = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int i = b & 0xff;
                // Pads single-digit values, so byte 0x0a becomes 0a rather than a; this keeps two
                // characters per byte for fromHex.
                if (i < 0x10) {
                    r.append('0');
                }

                r.append(Integer.toHexString(i));
            }

            return r.toString();
        }

        /**
         * Reverses encode; a failure while reading the object is printed and gives null, which
         * callers treat as a missing cookie.
         */
        public Cookie decode(String value) {
            byte[] bytes = fromHex(value);
            Cookie cookie = null;
            ObjectInputStream inputStream = null;
            ByteArrayInputStream is = new ByteArrayInputStream(bytes);
            try {
                inputStream = new ObjectInputStream(is);
                SerializableCookie cookieHolder = (SerializableCookie) inputStream.readObject();
                cookie = cookieHolder.cookie;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }

            return cookie;
        }

        /**
         * Expects an even-length string like toHex output; for example, 0a gives a=0 and b=10,
         * which is byte 10.
         */
        private static byte[] fromHex(String s) {
            int l = s.length();
            byte[] r = new byte[l / 2];
            for (int i = 0; i < l; i += 2) {
                int a = Character.digit(s.charAt(i), 0x10);
                int b = Character.digit(s.charAt(i + 1), 0x10);
                r[i / 2] = (byte) ((a << 4) + b);
            }

            return r;
        }

        /**
         * The field order here defines the stored format and must match readObject exactly;
         * changing it makes cookies already in the file fail to decode.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeObject(cookie.name());
            out.writeObject(cookie.value());
            // Session cookies store -1 instead of their expiry.
            out.writeLong(cookie.persistent() ? cookie.expiresAt() : NO_EXPIRES_AT);
            out.writeObject(cookie.domain());
            out.writeObject(cookie.path());
            out.writeBoolean(cookie.secure());
            out.writeBoolean(cookie.httpOnly());
            out.writeBoolean(cookie.hostOnly());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            Cookie.Builder builder = new Cookie.Builder();
            builder.name((String) in.readObject());
            builder.value((String) in.readObject());
            long expiresAt = in.readLong();
            if (expiresAt != NO_EXPIRES_AT) {
                builder.expiresAt(expiresAt);
            }

            String domain = (String) in.readObject();
            // domain() marks the cookie as also matching subdomains; hostOnlyDomain below replaces
            // that when the stored flag is set.
            builder.domain(domain);
            builder.path((String) in.readObject());
            if (in.readBoolean()) {
                builder.secure();
            }

            if (in.readBoolean()) {
                builder.httpOnly();
            }

            if (in.readBoolean()) {
                builder.hostOnlyDomain(domain);
            }

            cookie = builder.build();
        }
    }
}
