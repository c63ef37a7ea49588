/*
 * Re-exposes the module's generated R id and drawable values as constants in nested holder
 * classes.
 */
package me.ele.mt.grand;

public final class GrandResources {
	public static final class IdResources {
    	public static final int _uuid = me.ele.mt.grand.R.id._uuid;
	}
	public static final class DrawableResources {
    	public static final int foundation_logo = me.ele.mt.grand.R.drawable.foundation_logo;
	}
}
