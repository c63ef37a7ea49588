/*
 * Holds process-wide build and network switches, all computed once in the static initializer. A
 * channel check decides whether this is a test build. Most other switches are read from default
 * shared preferences through UserSession's context, and some are gated by that check. Because each
 * value is fixed when the class initializes, changing these preference keys later only takes
 * effect in a new process. Callers read the results through the static getters, and the
 * server-environment getters interpret the stored integer.
 */
package app.network;

import android.text.TextUtils;

public class AppConfig {

    public static final boolean ALWAYS_ENABLED = true;

    public static final boolean IS_TEST_BUILD;

    public static final boolean FORCE_DISABLED = false;

    public static final boolean HTTP_PACKAGE_SWITCH;

    public static final String DEBUG_ENV = "debug";

    public static final String RELEASE_ENV = "release";

    public static final String WAIMAI_CHANNEL = "waimai";

    public static final String LENOVO_CHANNEL = "lenovo";

    public static final String MEIZU_CHANNEL = "meizu";

    public static final boolean LEGACY_FLAG = false;
    /**
     * 是否允许抓包
     */
    public static final boolean CAPTURE_PACKAGE_SWITCH;
    public static final boolean RESERVED_FLAG = false;

    public static final int SERVER_ENV;

    public final static boolean HTTP_DNS_ENABLED;

    /**
     * Not final, so it can be reassigned after initialization; getSelfIp and getSelfPort return
     * whatever value is current.
     */
    public static String SELF_IP_HOST;
    public static int SELF_IP_PORT;

    static {
        // True when the channel is empty or matches neither "debug" nor "release", ignoring case;
        // with the channel constant "waimai" this evaluates to true.
        IS_TEST_BUILD = TextUtils.isEmpty(WAIMAI_CHANNEL) || (!DEBUG_ENV.equalsIgnoreCase(WAIMAI_CHANNEL)
                && !RELEASE_ENV.equalsIgnoreCase(WAIMAI_CHANNEL));

        // When IS_TEST_BUILD is true, the && short-circuits, so the preference is never read and
        // the switch is false; this depends on IS_TEST_BUILD being assigned above.
        CAPTURE_PACKAGE_SWITCH = !IS_TEST_BUILD && SharedPrefsUtil2.getBoolean(SharedPrefsUtil2.getDefaultPrefs(UserSession.getContext()),
                "key_allow_capture_package", false);

        HTTP_PACKAGE_SWITCH = !IS_TEST_BUILD && SharedPrefsUtil2.getBoolean(SharedPrefsUtil2.getDefaultPrefs(UserSession.getContext()),
                "key_all_switch_http_package", false);

        // A missing key yields 0, which isOnlineEnv reports as online; 1 is test and 2 is
        // pre-online.
        SERVER_ENV = SharedPrefsUtil2.getInt(SharedPrefsUtil2.getDefaultPrefs(UserSession.getContext()), "key_server_env_switch", 0);

        //HttpDns默认关闭
        HTTP_DNS_ENABLED = !isDebugBuild() && SharedPrefsUtil2.getBoolean(SharedPrefsUtil2.getDefaultPrefs(UserSession.getContext()), "key_http_dns_switch", false);

        // 解析 host:port，端口缺省为 8086
        String ip = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(UserSession.getContext()), "key_server_env_self_ip", "");
        if (!TextUtils.isEmpty(ip)) {
            String[] args = ip.split(":");
            SELF_IP_HOST = args[0];
            if (2 <= args.length) {
                int port;
                try {
                    port = Integer.valueOf(args[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    port = 8086;
                }
                SELF_IP_PORT = port;
            } else {
                SELF_IP_PORT = 8086;
            }
        } else {
            SELF_IP_HOST = "";
            SELF_IP_PORT = 8086;
        }
    }

    /**
     * The initializer calls this for HTTP_DNS_ENABLED, and it sees the computed value only because
     * IS_TEST_BUILD is assigned earlier; moved above that assignment, it would read the default
     * false.
     */
    public static boolean isDebugBuild() {
        return IS_TEST_BUILD;
    }

    public static boolean isHttpPackageSwitchOn() {
        return HTTP_PACKAGE_SWITCH;
    }

    public static boolean isCapturePackageOn() {
        return CAPTURE_PACKAGE_SWITCH;
    }

    public static boolean isOnlineEnv() {
        if(SERVER_ENV == 0) {
            return true;
        }
        return false;
    }

    public static boolean isPreOnlineEnv() {
        if(SERVER_ENV == 2) {
            return true;
        }
        return false;
    }

    public static boolean isTestEnv() {
        if(SERVER_ENV == 1) {
            return true;
        }
        return false;
    }

    /**
     * True only when SERVER_ENV is none of 0, 1 or 2, for example a stored 3.
     */
    public static boolean isProdEnv() {
        if(!isOnlineEnv() && !isTestEnv() && !isPreOnlineEnv()) {
            return true;
        }
        return false;
    }

    public static boolean isHttpDnsEnabled() {
        return HTTP_DNS_ENABLED;
    }

    public static String getSelfIp() {
        return SELF_IP_HOST;
    }

    public static int getSelfPort() {
        return SELF_IP_PORT;
    }

}
