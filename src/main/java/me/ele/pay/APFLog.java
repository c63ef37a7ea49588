/*
 * Count events for ApfAnswers, stored as a map with "id" and "value" keys plus an optional "extra
 * key values" entry holding the extras map; track sends the map under the "count" type.
 */
package me.ele.pay;

import java.util.HashMap;

import me.ele.wp.apfanswers.ApfAnswers;

/**
 * <p>
 * getInfoMap() - 获取附加信息map<br/>
 * getSlsType() - 获取计数器类型<br/>
 * track(APFLog event) - call this to record
 */
public class APFLog extends HashMap<String, Object> {
    private APFLog(Builder builder) {
        put("id", builder.id);
        put("value", builder.value);
        // The extras key is added only when extras were set, so otherwise it is absent rather than
        // null.
        if (builder.extras != null) {
            put("extra key values", builder.extras);
        }
    }

    public String getSlsType() {
        return "count";
    }

    public HashMap<String, Object> getInfoMap() {
        return this;
    }

    public static void track(APFLog event) {
        ApfAnswers.getInstance().recordCount(event.getSlsType(), event.getInfoMap());
    }


    public static class Builder {

        private String id;
        private String value;
        private HashMap<String, Object> extras;

        public Builder(String key, String tag) {
            this.id = key;
            this.value = tag;
        }

        public Builder setExtras(HashMap<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Rejects a null id or value; extras may stay null.
         */
        public APFLog build() {
            if (id == null || value == null)
                throw new IllegalArgumentException("id and value should not be null");
            return new APFLog(this);
        }
    }
}
