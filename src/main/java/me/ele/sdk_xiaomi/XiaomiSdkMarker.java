/*
 * Empty final class with no members; it only occupies this package.
 */
package me.ele.sdk_xiaomi;

public final class XiaomiSdkMarker {

}
