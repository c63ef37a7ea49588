/*
 * Exposes this module's string and drawable resource ids from its generated R class as constants,
 * grouped in nested holder classes by resource type.
 */
package me.ele.wp.apfanswers;

public final class AppResources {

  /**
   * string type resources
   */
  public static final class StringRes2 {
    public static final int _uuid = me.ele.wp.apfanswers.R.string._uuid; // 2131361880

    public static final int app_name = me.ele.wp.apfanswers.R.string.app_name; // 2131361905

  }

  /**
   * drawable type resources
   */
  public static final class DrawableRes2 {
    public static final int foundation_logo = me.ele.wp.apfanswers.R.drawable.foundation_logo; // 2131296260

  }

}
