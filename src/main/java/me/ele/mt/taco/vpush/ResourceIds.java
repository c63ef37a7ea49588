/*
 * Holds generated integer resource ids for one drawable and two strings, grouped by resource kind.
 */
package me.ele.mt.taco.vpush;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class ResourceIds {
    public static final class DrawableIds {
        public static final int foundation_logo = 2131296260;
    }
    public static final class StringIds {
        public static final int _uuid = 2131361880;
        public static final int app_name = 2131361905;
    }
}
