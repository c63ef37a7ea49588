/*
 * Lazily creates one shared instance; getInstance is synchronized so concurrent first calls cannot
 * build two. It holds no state.
 */
package com.baidu.waimai.link.util;

public final class SingletonManager {
    private static SingletonManager instance;

    public static synchronized SingletonManager getInstance() {
        if (instance == null) {
            instance = new SingletonManager();
        }

        return instance;
    }

    private SingletonManager() {
    }
}
