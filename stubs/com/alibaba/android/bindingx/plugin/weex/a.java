package com.alibaba.android.bindingx.plugin.weex;

/**
 * Stand-in for the BindingX library's Weex plug-in set-up (its obfuscated build is not served, and
 * the Weex engine it plugs into is not rebuilt): there is no engine to register it with.
 */
public class a {
    public static void a() {
    }
}
