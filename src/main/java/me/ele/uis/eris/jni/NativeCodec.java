/*
 * Declares two public native static methods, each taking a string and returning a string.
 */
package me.ele.uis.eris.jni;

import android.support.annotation.Nullable;

import cn.securitystack.stee.STEE;

public class NativeCodec {
  @STEE public static native String O000000o(String str);

  @STEE public static native String O000000o(@Nullable String data, int mode);
}
