package me.ele.star.commonbusinessmodule;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.ele.star.commonbusinessmodule";
  public static final String BUILD_SUFFIX = "";
  public static final String FLAVOR = "waimai";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
