/*
 * Exposes the launcher icon's drawable resource id as a public constant.
 */
package com.baidu.waimai.link;

public final class LauncherResources {

	public static final class Icons {
		public static final int waimai_launcher;
		static {
			waimai_launcher = R.drawable.waimai_launcher;
		}

	}
}
