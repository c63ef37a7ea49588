/*
 * Stand-in for the mtop gateway SDK's Mtop (not served by any registry): one named instance
 * ("INNER", "OPEN") per id with its configuration.
 */
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.MtopConfig;

public class Mtop {
    public static final String INNER = "INNER";
    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    private final MtopConfig config;

    private Mtop(String instanceId) {
        config = new MtopConfig(instanceId);
    }

    public static synchronized Mtop a(String instanceId, Context context, String ttid) {
        Mtop mtop = INSTANCES.get(instanceId);
        if (mtop == null) {
            mtop = new Mtop(instanceId);
            INSTANCES.put(instanceId, mtop);
        }
        if (context != null) {
            mtop.config.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (ttid != null) {
            mtop.config.m = ttid;
        }
        return mtop;
    }

    public static Mtop a(String instanceId, Context context) {
        return a(instanceId, context, null);
    }

    /** The default instance, with the app key it signs with. */
    public static Mtop a(Context context, String appKey) {
        Mtop mtop = a(INNER, context, null);
        if (appKey != null) {
            mtop.config.j = appKey;
        }
        return mtop;
    }

    public static Mtop a(Context context) {
        return a(INNER, context, null);
    }

    public MtopConfig b() {
        return config;
    }

    public Mtop a(EnvModeEnum envMode) {
        if (envMode != null) {
            config.c = envMode;
        }
        return this;
    }
}
