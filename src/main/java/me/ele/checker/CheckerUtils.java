/*
 * Final class with no members; it holds no state and offers nothing.
 */
package me.ele.checker;

public final class CheckerUtils {

}
