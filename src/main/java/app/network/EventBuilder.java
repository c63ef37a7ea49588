/*
 * Builds an event as a flat map holding type, origin, target and a creation timestamp, with extra
 * values nested in a second map under the "data" key.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {
    private Map<String, Object> data;

    private EventBuilder() {
        data = new HashMap<>();
        data.put("timeStamp", System.currentTimeMillis());
    }

    public static EventBuilder create() {
        return new EventBuilder();
    }

    public EventBuilder setType(String type) {
        data.put("type", type);
        return this;
    }

    public EventBuilder setOrigin(String origin) {
        data.put("origin", origin);
        return this;
    }

    public EventBuilder setTarget(String target) {
        data.put("target", target);
        return this;
    }

    public EventBuilder putData(String key, Object value) {
        // A missing or non-map value under "data" is replaced by a fresh map, so the first putData
        // call creates the nested map.
        Object wrapper = data.get("data");
        if (wrapper == null || !(wrapper instanceof Map)) {
            wrapper = new HashMap<>();
            data.put("data", wrapper);
        }

        if (wrapper instanceof Map) {
            ((Map) wrapper).put(key, value);
        }

        return this;
    }

    public Map<String, Object> build() {
        // Returns the builder's own map, so later setter calls on this builder still change the
        // map a caller already holds.
        return data;
    }
}
