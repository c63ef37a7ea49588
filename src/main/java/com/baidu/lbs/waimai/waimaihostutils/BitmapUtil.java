package com.baidu.lbs.waimai.waimaihostutils;

/**
 * The bitmap helpers (com.baidu.lbs.waimai.waimaihostutils.utils.BitmapUtil) under the name that
 * some callers import.
 */
public class BitmapUtil extends com.baidu.lbs.waimai.waimaihostutils.utils.BitmapUtil {
}
