/* Stand-in for UC's UCCore (not served by any registry): the set-up entry of UC's core, which is not here (see SetupTask). */
package com.uc.webview.export.extension;

import com.uc.webview.export.utility.SetupTask;

public class UCCore {
    private static boolean printLog;
    private static InitCallback initCallback;
    private static String param;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void setInitCallback(InitCallback callback) {
        initCallback = callback;
    }

    public static void setParam(String value) {
        param = value;
    }

    public static String getParam() {
        return param;
    }

    public static SetupTask setup(String key, Object value) {
        return new SetupTask().setup(key, value);
    }

    private static Object thirdNetwork;
    private static Object thirdNetworkDecider;

    /** The network UC's core would send its requests through, and what decides which ones. */
    public static void setThirdNetwork(Object network, Object decider) {
        thirdNetwork = network;
        thirdNetworkDecider = decider;
    }
}
