/*
 * Holds the integer resource id for the app_name string under StringIds.
 */
package me.ele.config;

public final class ResourceIds {
  public static final class StringIds {
    public static final int app_name = 2131361905;
  }
}
