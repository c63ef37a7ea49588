package com.alibaba.wireless.aliprivacyext;

/**
 * Resource ids used by this module.
 */
public final class AppResources {
  public static final class ErrorResourceIds {
    /**
     * Literal id, not a generated reference, so it has to be kept matched by hand.
     */
    public static final int weex_error = 2130838953;
  }
}
