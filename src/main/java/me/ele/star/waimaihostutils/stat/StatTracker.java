package me.ele.star.waimaihostutils.stat;

/**
 * The stat calls of StatUtils under the name that the share popup uses.
 */
public class StatTracker extends StatUtils {
}
