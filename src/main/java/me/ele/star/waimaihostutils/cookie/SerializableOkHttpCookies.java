/*
 * Makes an okhttp3 Cookie serializable for PersistentCookieStore: writeObject stores name, value,
 * expiry, domain, path and four flags, and readObject reads the same nine values back in order and
 * rebuilds the cookie with Cookie.Builder. Both fields are transient, so only these hand-written
 * values reach the stream, and getCookies returns the rebuilt cookie after deserialization or the
 * wrapped one before it.
 */
package me.ele.star.waimaihostutils.cookie;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Simple {@link Serializable} wrapper for an {@link Cookie} object.
 */

public class SerializableOkHttpCookies implements Serializable {

    public transient final Cookie cookie;
    public transient Cookie decodedCookie;

    public SerializableOkHttpCookies(Cookie cookie) {
        InstantFixClassMap.get(3263, 21203);
        this.cookie = cookie;
    }

    public Cookie getCookies() {
        IncrementalChange change = InstantFixClassMap.get(3263, 21204);
        if (change != null) {
            return (Cookie) change._access$dispatch(21204, this);
        }
        // The final cookie field is null after deserialization, so decodedCookie is returned
        // whenever readObject has run.
        Cookie bestCookie = cookie;
        if (decodedCookie != null) {
            bestCookie = decodedCookie;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        IncrementalChange change = InstantFixClassMap.get(3263, 21205);
        if (change != null) {
            change._access$dispatch(21205, this, out);
            return;
        }
        // This order must match readObject; the preference hex of every stored cookie depends on
        // it.
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        IncrementalChange change = InstantFixClassMap.get(3263, 21206);
        if (change != null) {
            change._access$dispatch(21206, this, in);
            return;
        }
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is read but not used
        in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name).value(value).expiresAt(expiresAt);
        // hostOnly selects hostOnlyDomain so the cookie matches only that exact host; otherwise
        // domain lets it match subdomains as well.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // secure and httpOnly are applied only when their flags were true; a false flag leaves the
        // builder's default.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        decodedCookie = builder.build();
    }
}
