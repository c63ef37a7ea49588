/*
 * Exposes the shared Gson instance from BaseValueProvider.singleGson() under a local name.
 */
package app.network;

import com.google.gson.Gson;

import me.ele.common.BaseValueProvider;

public class GsonProvider {
    public static Gson gson() {
        return BaseValueProvider.singleGson();
    }
}
