package com.rallavik.shopmenu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rallavik.shopmenu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 167;
  public static final String VERSION_NAME = "5.8.0";
}
