package android.taobao.windvane.embed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for WindVane's registry of embedded view types (WindVane is served by no registry). */
public class a {

    private static final Map<String, Class<? extends BaseEmbedView>> TYPES = new ConcurrentHashMap<>();

    public static void a(String type, Class<? extends BaseEmbedView> viewClass, boolean replace) {
        if (replace || !TYPES.containsKey(type)) {
            TYPES.put(type, viewClass);
        }
    }

    public static Class<? extends BaseEmbedView> a(String type) {
        return type == null ? null : TYPES.get(type);
    }
}
