/*
 * Declares six native static getters, four returning strings and two returning ints; ReportPayload
 * reads four of them.
 */
package me.ele.uis.eris.jni;

import cn.securitystack.stee.STEE;

public class NativeInfo {

  @STEE public static native String O000000o();

  @STEE public static native String O00000Oo();

  @STEE public static native String O00000o();

  @STEE public static native String O00000o0();

  @STEE public static native int O00000oO();

  @STEE public static native int O00000oo();
}
