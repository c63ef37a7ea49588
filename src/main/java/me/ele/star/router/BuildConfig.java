package me.ele.star.router;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.ele.star.router";
  public static final String FLAVOR = "waimai";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_SUFFIX = "";
}
