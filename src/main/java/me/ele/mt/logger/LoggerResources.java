/*
 * Re-exposes the logger module's generated R drawable value as a constant.
 */
package me.ele.mt.logger;

public final class LoggerResources {
	public static final class DrawableResources {
    	public static final int foundation_logo = me.ele.mt.logger.R.drawable.foundation_logo;
	}
}
