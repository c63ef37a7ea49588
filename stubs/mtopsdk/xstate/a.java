package mtopsdk.xstate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mtop gateway SDK's shared request state (served by no registry): values such as
 * an app's access token, kept per key and name for the requests that follow.
 */
public class a {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static void a(String key, String name, String value) {
        if (key != null && name != null && value != null) {
            VALUES.put(key + "#" + name, value);
        }
    }

    public static String b(String key, String name) {
        return VALUES.get(key + "#" + name);
    }
}
