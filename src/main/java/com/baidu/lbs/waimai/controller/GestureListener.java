/*
 * Detects horizontal swipes from a fling gesture. onFling rejects flings that drift too far
 * vertically, then checks horizontal distance and speed and calls onLeftFling or onRightFling.
 * Both of those return false by default, so a subclass supplies the actual reaction.
 */
package com.baidu.lbs.waimai.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class GestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  /**
   * Swipe limits in pixels and pixels per second. onFling compares against the same values written
   * as literals, so editing these constants alone does not change detection.
   */
  public static final int SWIPE_MAX_OFF_PATH = 250;
  public static final int SWIPE_MIN_DISTANCE = 120;
  public static final int SWIPE_THRESHOLD_VELOCITY = 200;
  
  public GestureListener()
  {
    InstantFixClassMap.get(4025, 26483);
  }
  
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // Hotfix hook: a patched implementation takes over when one is installed
    IncrementalChange change = InstantFixClassMap.get(4025, 26484);
    boolean handled = false;
    if (change != null)
    {
      handled = ((Boolean)change._access$dispatch(26484, new Object[] { this, e1, e2, new Float(velocityX), new Float(velocityY) })).booleanValue();
      return handled;
    }
    try
    {
      float startY = e1.getY();
      float endY = e2.getY();
      // More than 250 px of vertical travel means the gesture is not a horizontal swipe, so
      // neither callback runs.
      if (Math.abs(startY - endY) > 250.0F) {
        return false;
      }
      // A leftward fling moves toward smaller x. For example, e1.x=400 and e2.x=250 give 150 >
      // 120, and velocityX=-300 has absolute speed 300 > 200, so it qualifies.
      if ((e1.getX() - e2.getX() > 120.0F) && (Math.abs(velocityX) > 200.0F)) {
        onLeftFling();
        return false;
      }
      if ((e2.getX() - e1.getX() > 120.0F) && (Math.abs(velocityX) > 200.0F))
      {
        onRightFling();
        return false;
      }
    }
    catch (Exception ignored) {}
    // False comes back on every path, including after a callback and after a swallowed exception,
    // so the fling is reported as not consumed.
    return false;
  }
  
  public boolean onLeftFling()
  {
    IncrementalChange change = InstantFixClassMap.get(4025, 26485);
    if (change != null) {
      return ((Boolean)change._access$dispatch(26485, new Object[] { this })).booleanValue();
    }
    return false;
  }
  
  public boolean onRightFling()
  {
    IncrementalChange change = InstantFixClassMap.get(4025, 26486);
    if (change != null) {
      return ((Boolean)change._access$dispatch(26486, new Object[] { this })).booleanValue();
    }
    return false;
  }
}
