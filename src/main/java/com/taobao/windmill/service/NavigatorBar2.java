/*
 * Declares control of a navigation bar. One of three style codes is set and read back, the bar is
 * attached to a frame and AppHost, and per-frame calls change its look, title, animations and
 * buttons. Each per-frame call returns a boolean.
 */
package com.taobao.windmill.service;

import android.view.View;

import com.taobao.windmill.bundle.container.frame.FrameBase;
import com.taobao.windmill.bundle.container.frame.NavigatorBarAnimType;

import app.network.AppHost;

public interface NavigatorBar2 {

  /**
   * Style codes that setStyle accepts and getStyle returns.
   */
  int STYLE_NORMAL = 1;
  int STYLE_TRANSPARENT = 2;
  int STYLE_HIDDEN = 3;

  void setStyle(int style);

  int getStyle();

  void attachBar(FrameBase frame, AppHost appInstance);

  boolean showBar(FrameBase frame);

  boolean setBarBackground(FrameBase frame, String color);

  boolean setBarColor(FrameBase frame, int progress);

  boolean setBarTextColor(FrameBase frame, String color);

  boolean setBarVisible(FrameBase frame, boolean isVisible);

  boolean setBarHeight(FrameBase frame, int height);

  boolean setBarSubtitle(FrameBase frame, String subtitle);

  boolean setTitle(FrameBase frame, String value);

  boolean animateBar(FrameBase frame, NavigatorBarAnimType type);

  boolean animateBarBack(FrameBase frame, NavigatorBarAnimType type);

  boolean setBarIcon(FrameBase frame, String value);

  boolean addBackButton(FrameBase frame, AppHost appInstance, String icon, View.OnClickListener listener);

  boolean addLeftButton(FrameBase frame, AppHost appInstance, String icon, View.OnClickListener listener);

  boolean addCenterButton(FrameBase frame, AppHost appInstance, String icon, View.OnClickListener listener);

  /**
   * Unlike the other add calls, the right button takes a configuration string instead of an icon.
   */
  boolean addRightButton(FrameBase frame, AppHost appInstance, String buttonConfig, View.OnClickListener listener);
}
