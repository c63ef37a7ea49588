package com.baidu.lbs.waimai.waimaihostutils.utils;

/**
 * The number parsing of NumberUtils under the name that the shop menu's cart code uses.
 */
public class TimeParser extends me.ele.star.waimaihostutils.utils.NumberUtils {
}
