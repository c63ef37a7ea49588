package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for WindVane's JS bridge: the result of one plugin call, a code under "ret" and the
 * fields the plugin adds. j is the plain success result.
 */
public class p {

    public static final p j = new p("HY_SUCCESS");

    private final JSONObject json = new JSONObject();

    public p() {
        this("HY_SUCCESS");
    }

    public p(String code) {
        try {
            json.put("ret", code);
        } catch (JSONException ignored) {
        }
    }

    public void a(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** Copies every field of data into the result. */
    public void a(JSONObject data) {
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            a(key, data.opt(key));
        }
    }

    public String b() {
        return json.toString();
    }
}
