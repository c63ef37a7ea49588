package com.taobao.windmill.api.alibaba;

/**
 * Generated class from resources of library com.taobao.windmill.api.alibaba.
 *
 * Should not be modified by hand.
 */
public final class BuildConfig {
  // Fields from build type.
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  // Fields from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.taobao.windmill.api.alibaba";

  public static final int VERSION_CODE = 2;

  public static final String VERSION_NAME = "2.0";
}
