/*
 * Builds the X-Shard header value as semicolon-separated key=value pairs that always start with
 * loc=longitude,latitude. Builder methods fill a lazily created map. toString writes loc first,
 * taken from the map or, when it is absent, from the configured metricsProvider, then appends
 * every other entry in HashMap order.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

public class ShardHeader {

    public final static String SHARD_HEADER = "X-Shard";

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private Map<String, String> params = null;

        public Builder shopId(String id) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("shopid", id);
            return this;
        }

        public Builder eosId(String id) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("eosid", id);
            return this;
        }

        public Builder location(double latitude, double longitude) {
            if (params == null) {
                params = new HashMap<>();
            }
            // Stored longitude first. For example, location(31.2, 121.5) stores 121.5,31.2.
            String loc = longitude + "," + latitude;
            params.put("loc", loc);
            return this;
        }

        public Builder addParam(String params) {
            try {
                if (this.params == null) {
                    this.params = new HashMap<>();
                }
                // Expects "key=value". "a=b=c" stores a with value b. Input with no '=', or a null
                // string, throws and is ignored by the catch.
                String[] split = params.split("=");
                this.params.put(split[0], split[1]);
            } catch (Throwable t) {
                // malformed "key=value" pairs are ignored
            }
            return this;
        }

        public String build() {
            return this.toString();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            if (params != null && params.get("loc") != null) {
                // remove() takes loc out of the map, so a second build() on the same builder takes
                // the metricsProvider branch.
                sb.append("loc=").append(params.remove("loc"));
            } else {
                // Index 0 is read as latitude and index 1 as longitude. They are written longitude
                // first, as location() does.
                double[] loc = me.ele.android.enet.NetCore.getInstance().getConfig().metricsProvider.getLatencyBuckets();
                double latitude = loc[0];
                double longitude = loc[1];

                sb.append("loc=").append(longitude).append(',').append(latitude);
            }
            // Example: location(31.2, 121.5) then shopId("7") gives loc=121.5,31.2;shopid=7. With
            // several other keys, their order follows HashMap iteration.
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    sb.append(";").append(key).append("=").append(params.get(key));
                }

            }
            return sb.toString();
        }
    }

}
