/*
 * Checks the device maker reported by Build.MANUFACTURER against fixed manufacturer names.
 */
package com.taobao.windmill.bundle.container.utils;

import android.os.Build;

public class BrandUtils {

  public static boolean isXiaomi() {
    return "Xiaomi".equals(Build.MANUFACTURER);
  }

  public static boolean isMeizu(){
    return "Meizu".endsWith(Build.MANUFACTURER);
  }
}
