package com.taobao.phenix.common;

/** Stand-in for the Phenix image library's log switch (Phenix is served by no registry). */
public class d {

    private static int level;

    /** Sets the lowest level Phenix logs at (Android Log levels). */
    public static void a(int minLevel) {
        level = minLevel;
    }

    public static int b() {
        return level;
    }
}
