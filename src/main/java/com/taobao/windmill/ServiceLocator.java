package com.taobao.windmill;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds each service interface of the container to the class that implements it. The instance is
 * made on first use and kept; a service with no binding is null.
 */
public class ServiceLocator {

    private static final Map<Class<?>, Class<?>> BINDINGS = new HashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized <T> void register(Class<T> service, Class<? extends T> impl) {
        BINDINGS.put(service, impl);
        INSTANCES.remove(service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        Object instance = INSTANCES.get(service);
        if (instance == null) {
            Class<?> impl = BINDINGS.get(service);
            if (impl == null) {
                return null;
            }
            try {
                instance = impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + impl.getName() + " for " + service.getName(), e);
            }
            INSTANCES.put(service, instance);
        }
        return (T) instance;
    }

    public static <T> T get(Class<T> service) {
        return getService(service);
    }
}
