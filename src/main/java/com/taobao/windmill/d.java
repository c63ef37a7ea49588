package com.taobao.windmill;

/**
 * The service locator under its short name, which part of the container's callers use.
 */
public class d extends ServiceLocator {

    public static <T> T a(Class<T> service) {
        return getService(service);
    }

    /** Binds impl to service and to the readable service interfaces that service stands for. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void a(Class<T> service, Class<? extends T> impl) {
        register(service, impl);
        for (Class readable : service.getInterfaces()) {
            register(readable, (Class) impl);
        }
    }
}
