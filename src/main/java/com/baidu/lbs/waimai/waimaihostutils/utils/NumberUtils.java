package com.baidu.lbs.waimai.waimaihostutils.utils;

/**
 * The number parsing of me.ele.star.waimaihostutils.utils.NumberUtils under the host's name.
 */
public class NumberUtils extends me.ele.star.waimaihostutils.utils.NumberUtils {
}
