package me.ele.star.order;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "me.ele.star.order";
    public static final String FLAVOR = "waimai";
    public static final int VERSION_CODE = 199;
    public static final String VERSION_NAME = "5.16.0";
    public static final String FLAVOR_SUFFIX = "";
}
