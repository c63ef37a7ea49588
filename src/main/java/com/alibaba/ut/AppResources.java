/*
 * Holds generated resource ID constants, here the app name's string ID.
 */
package com.alibaba.ut;

/**
 * 访问App资源中常量值的工具类
 */

public final class AppResources {

  /**
   * 访问字符串常量值的工具类
   */
  public static final class StringIds {
    public static final int app_name = 2131361905;
  }
}
