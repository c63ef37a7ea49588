package com.taobao.windmill.rt.util;

/**
 * The runtime environment (RuntimeEnv) under its short name, which part of its callers use.
 */
public class e extends RuntimeEnv {

    /** Maps the JS API jsModuleName (e.g. "eleme_pop.closePop") to a native module's method. */
    public static void a(String jsModuleName, String moduleName, String methodName) {
        addModuleMethod(jsModuleName, moduleName, methodName);
    }
}
