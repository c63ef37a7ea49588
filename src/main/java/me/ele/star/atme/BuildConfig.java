package me.ele.star.atme;

public final class BuildConfig {
	public static final boolean DEBUG = false;

	public static final String APPLICATION_ID = "me.ele.star.atme";
	public static final String FLAVOR = "waimai";

	public static final String FLAVOR_SUFFIX = "";
	public static final int VERSION_CODE = 199;
	public static final String VERSION_NAME = "5.16.0";
}
