/*
 * Extends FrameBase with a title bar's own operations: a title, a logo given by URL, and separate
 * click listeners for back and close.
 */
package com.taobao.windmill.bundle.container.frame;

import android.view.View;

public interface FrameTitleBar extends FrameBase {

  /**
   * Redeclares FrameBase.isVisible without changing its signature.
   */
  @Override
  boolean isVisible();

  void setTitle(String title);

  void setLogo(String url);

  void setOnBackClickListener(View.OnClickListener clickListener);

  void setOnCloseClickListener(View.OnClickListener clickListener);

}
