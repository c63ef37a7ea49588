/*
 * Keeps one service object per class in a static concurrent map, so registrations made anywhere in
 * the process are visible to every later get.
 */
package me.ele.android.windrunner;

import android.support.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
    private static ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    public static <T> boolean register(Class<T> clazz, T service) {
        if (clazz == null || service == null) {
            return false;
        } else {
            // A second register for the same class replaces the earlier service.
            SERVICES.put(clazz, service);
            return true;
        }
    }

    @Nullable
    public static <T> T get(Class<T> clazz) {
        if (clazz != null) {
            try {
                return (T) SERVICES.get(clazz);
            } catch (ClassCastException e) {
                return null;
            }
        }
        return null;
    }

}
