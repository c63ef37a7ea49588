/*
 * Makes an Apache HttpClient cookie serializable by writing its fields by hand: writeObject emits
 * name, value, comment, domain, expiry date, path, version and secure flag, and readObject reads
 * them back in the same order into a new BasicClientCookie. Both cookie fields are transient, so
 * the default serializer writes no cookie state, and getCookie returns the rebuilt cookie when
 * there is one.
 */
package me.ele.star.waimaihostutils.cookie;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Simple {@link Serializable} wrapper for an org.apache.http.cookie.Cookie object.
 */
public class SerializableCookie implements Serializable {

    /**
     * Fixed so streams written earlier still match this class.
     */
    public static final long serialVersionUID = 6374381828722046732L;

    public transient final Cookie cookie;
    public transient BasicClientCookie decodedCookie;

    public SerializableCookie(Cookie cookie) {
        InstantFixClassMap.get(3262, 21199);
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        IncrementalChange change = InstantFixClassMap.get(3262, 21200);
        if (change != null) {
            return (Cookie) change._access$dispatch(21200, this);
        }
        // After deserialization the final cookie field is left null, so the decoded copy is
        // returned; on a freshly wrapped instance decodedCookie is null and the original is
        // returned.
        Cookie bestCookie = cookie;
        if (decodedCookie != null) {
            bestCookie = decodedCookie;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        IncrementalChange change = InstantFixClassMap.get(3262, 21201);
        if (change != null) {
            change._access$dispatch(21201, this, out);
            return;
        }
        // The write order here is the read order in readObject; changing one without the other
        // misreads every stored cookie.
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getDomain());
        out.writeObject(cookie.getExpiryDate());
        out.writeObject(cookie.getPath());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.isSecure());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        IncrementalChange change = InstantFixClassMap.get(3262, 21202);
        if (change != null) {
            change._access$dispatch(21202, this, in);
            return;
        }
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        // Only the fields written above are restored; any other attribute of the original cookie
        // is not carried over.
        decodedCookie = new BasicClientCookie(name, value);
        decodedCookie.setComment((String) in.readObject());
        decodedCookie.setDomain((String) in.readObject());
        decodedCookie.setExpiryDate((Date) in.readObject());
        decodedCookie.setPath((String) in.readObject());
        decodedCookie.setVersion(in.readInt());
        decodedCookie.setSecure(in.readBoolean());
    }
}
