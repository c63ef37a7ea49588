/*
 * Describes the operations a container frame or navigation bar offers. It covers showing and
 * hiding, with or without an animation type, adding, showing and hiding nav items, translucency,
 * style, margins, lock and unlock, background and bar height. getService looks up an extra
 * capability by its class, and getFrameType reports which FrameType.Type the frame was built for.
 */
package com.taobao.windmill.bundle.container.frame;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.taobao.windmill.bundle.container.widget.navbar.NavBarItem;

public interface FrameBase {

  /**
   * The three STATE_ values are distinct ints (0, 1, 2), so a state can be compared by value.
   */
  int STATE_NORMAL = 0;

  int STATE_HIDDEN = 1;

  int STATE_LOADING = 2;

  <T> T getService(Class<T> clazz);

  void reset();

  Context getContext();

  void show();

  void showWithAnim(NavigatorBarAnimType animType);

  void hide();

  void hideWithAnim(NavigatorBarAnimType animType);

  boolean isVisible();

  void addNavItem(NavBarItem item);

  void addNavItemAt(NavBarItem item, int position);

  void addRightNavItem(NavBarItem item);

  void hideNavItem(NavBarItem item);

  void showNavItem(NavBarItem item);

  boolean isNavBarVisible();

  void setTranslucent(boolean flag);

  boolean isTranslucent();

  void setStyle(String style);

  String getStyle();

  void setMargin(int leftMargin, int rightMargin);

  void lockNavBar();

  void unlockNavBar();

  void setNavBarBgDrawable(Drawable drawable);

  void setNavBarBgColor(int color);

  void setBarHeight(int barHeight);

  int getBarHeight();

  FrameType.Type getFrameType();

}
