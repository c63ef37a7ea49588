package me.ele.star.waimaihostutils.utils;

/**
 * A screen that names itself for page statistics.
 */
public interface PageNameProvider {
    String getPageName();
}
