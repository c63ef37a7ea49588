/*
 * Groups int constants into nested holder classes named by kind: one drawable, three layouts,
 * thirteen ids, two strings and one status icon. They are compile-time constants, so code that
 * reads them has the values inlined and must be rebuilt if they change.
 */
package me.ele.mt.taco.meizu;

public final class MeizuResources {
  public static final class DrawableRes2 {

    public static final int foundation_logo = 2131296260;
  }
  public static final class LayoutRes2 {

    public static final int push_expandable_big_image_notification = 2130969389;

    public static final int push_expandable_big_text_notification = 2130969390;

    public static final int push_pure_pic_notification = 2130969391;
  }
  public static final class IdRes2 {

    public static final int push_big_bigtext_defaultView = 2131823484;

    public static final int push_big_bigview_defaultView = 2131823485;

    public static final int push_big_defaultView = 2131823476;

    public static final int push_big_notification = 2131823479;

    public static final int push_big_notification_content = 2131823482;

    public static final int push_big_notification_date = 2131823480;

    public static final int push_big_notification_icon = 2131823477;

    public static final int push_big_notification_icon2 = 2131823478;

    public static final int push_big_notification_title = 2131823481;

    public static final int push_big_pic_default_Content = 2131823475;

    public static final int push_big_text_notification_area = 2131823483;

    public static final int push_pure_bigview_banner = 2131823487;

    public static final int push_pure_bigview_expanded = 2131823486;
  }
  /**
   * These values match the StringRes2 and DrawableRes2 entries in the mipush and opush resource
   * classes.
   */
  public static final class StringRes2 {

    public static final int _uuid = 2131361880;

    public static final int app_name = 2131361905;
  }
  public static final class StatusIconRes {

    public static final int stat_sys_third_app_notify = 2130838771;
  }
}
