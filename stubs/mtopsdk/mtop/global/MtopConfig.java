/*
 * Stand-in for the mtop gateway SDK's per-instance configuration (not served by any registry).
 * Field names follow the callers: c the environment, j the app key, m the ttid; gateway is the
 * base url requests go to (system property "mtop.gateway", else "waimai.api.host").
 */
package mtopsdk.mtop.global;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopConfig {
    public final String instanceId;
    public Context context;
    public EnvModeEnum c = EnvModeEnum.ONLINE;
    public String j;
    public String m;
    public String gateway = System.getProperty("mtop.gateway", System.getProperty("waimai.api.host", "http://127.0.0.1:8765"));

    public MtopConfig(String instanceId) {
        this.instanceId = instanceId;
    }
}
