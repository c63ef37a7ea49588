/*
 * Declares a single no-argument callback, backToTop, for implementers to supply.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

public interface ListBackToTop {
    void backToTop();
}
