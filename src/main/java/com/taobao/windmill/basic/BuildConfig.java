package com.taobao.windmill.basic;

public final class BuildConfig {

  public static final String VERSION_NAME = "2.0";

  public static final int VERSION_CODE = 2;

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.taobao.windmill.basic";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";
}
