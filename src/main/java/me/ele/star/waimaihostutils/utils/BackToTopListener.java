/*
 * Callback with one no-argument method, backToTop, for implementers to handle.
 */
package me.ele.star.waimaihostutils.utils;

public interface BackToTopListener {
    void backToTop();
}
