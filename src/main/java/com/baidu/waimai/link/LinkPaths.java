/*
 * Holds a shared root directory prefix; LinkListener appends a file name to it directly, without a
 * separator.
 */
package com.baidu.waimai.link;

public final class LinkPaths {
	public static String rootDir = "";
}
