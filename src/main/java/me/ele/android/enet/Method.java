/*
 * Marker annotation with no members, placed on parameters that hold an HTTP method name.
 */
package me.ele.android.enet;

public @interface Method {
}
