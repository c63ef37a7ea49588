package app.network;

import mtopsdk.mtop.intf.Mtop;

/**
 * Stand-in for the mtop gateway SDK's global settings (served by no registry): the channel id
 * (ttid) the default gateway instance was set up with.
 */
public class GlobalConfig {

    private static final GlobalConfig INSTANCE = new GlobalConfig();

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public String getTtid() {
        return Mtop.a((android.content.Context) null).b().m;
    }
}
