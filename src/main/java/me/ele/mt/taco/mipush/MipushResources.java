/*
 * Holds int constants for one drawable and two strings, with the same values as the matching
 * entries in the other push modules.
 */
package me.ele.mt.taco.mipush;

public final class MipushResources {
  public static final class DrawableRes2 {

    public static final int foundation_logo = 2131296260;
  }
  public static final class StringRes2 {

    public static final int _uuid = 2131361880;

    public static final int app_name = 2131361905;
  }
}
