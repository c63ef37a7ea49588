/*
 * Declares native static methods whose bodies live in native code; two of them are public.
 * ErisEntry calls the four-argument O000000o that returns a String array. No library is loaded in
 * this class, and ErisEntry's static block loads uiseris before it makes that call.
 */
package me.ele.uis.eris.jni;

import android.content.Context;

import cn.securitystack.stee.STEE;

public class NativeAuth {

  @STEE public static native String[] O000000o(Context context, String str, String str1, String str2);

  @STEE private native static String O00000o0(Context context, String str, String str2, String str3);

  @STEE private native static String O000000o(Context context, String str);

  @STEE private native static String O000000o(Context context);

  @STEE private native static String O000000o(Context context, String str, String str1, String str2,
      String str3);

  @STEE private native static String O000000o(String str);

  @STEE private native static String O000000o();

  @STEE public native static String O00000Oo(Context context, String appId, String signature,
      String context2);
}
