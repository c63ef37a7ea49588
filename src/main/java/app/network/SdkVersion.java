package app.network;

/**
 * The pay SDK's version, as its requests and pages report it.
 */
public final class SdkVersion {

    private SdkVersion() {
    }

    public static String getSdkVersion() {
        return me.ele.pay.BuildConfig.VERSION_NAME;
    }
}
