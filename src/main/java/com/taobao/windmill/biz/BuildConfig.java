package com.taobao.windmill.biz;

public final class BuildConfig {

  public static final String VERSION_NAME = "2.0";

  public static final int VERSION_CODE = 2;

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.taobao.windmill.biz";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";
}
