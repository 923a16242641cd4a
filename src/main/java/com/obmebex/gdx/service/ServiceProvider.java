package com.obmebex.gdx.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Service locator: the platform registers its services by type at start, and the game looks them
 * up. A service that was never registered is null, and callers skip what needs it.
 */
public class ServiceProvider {

    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public static synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public static synchronized <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }
}
