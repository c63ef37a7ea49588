package me.ele.star.shopmenu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.ele.star.shopmenu";
  public static final String BUILD_TYPE = "waimai";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 199;
  public static final String VERSION_NAME = "5.16.0";
}
