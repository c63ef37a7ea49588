/*
 * Keeps a fixed list of API names treated as reserved and answers whether a given name is among
 * them.
 */
package com.taobao.windmill.bundle.container.common;

import java.util.ArrayList;
import java.util.List;

public class ApiNameWhitelist {
    /**
     * Filled only by the static block at class load; being private, nothing else can add to it.
     */
    private static List<String> reservedNames = new ArrayList<>();

    static {
        reservedNames.add("AppWorker");
        reservedNames.add("navigator");
        reservedNames.add("navigatorBar");
        reservedNames.add("memoryStorage");
        reservedNames.add("miniApp");
        reservedNames.add("windmillEnv");
        reservedNames.add("clipboard");
        reservedNames.add("picker");
        reservedNames.add("prefetch");
        reservedNames.add("audio");
        reservedNames.add("modal");
        reservedNames.add("timer");
        reservedNames.add("connection");
        reservedNames.add("storage");
        reservedNames.add("prefetch");
        reservedNames.add("broadcast");
        reservedNames.add("tabBar");
        reservedNames.add("private");
    }

    public static boolean isReservedName(String name){
        // Exact, case-sensitive linear match with equals: Audio is not reserved, and null gives
        // false since no entry is null.
        return reservedNames.contains(name);
    }
}
