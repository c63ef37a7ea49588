package com.baidu.lbs.waimai.waimaihostutils;

/**
 * The number parsing of utils.TypeUtil under the name that the root package's classes use.
 */
public class TypeUtil extends com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil {
}
