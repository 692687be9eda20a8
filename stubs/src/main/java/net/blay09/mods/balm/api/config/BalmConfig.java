// Stand-in for Balm's BalmConfig: holds one instance of each registered config class (no file, defaults only).
package net.blay09.mods.balm.api.config;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class BalmConfig {
    private final Map<Class<?>, Object> active = new HashMap<>();

    public <T extends BalmConfigData> T registerConfig(Class<T> clazz, Function<T, ?> syncMessageFactory) {
        try {
            T config = clazz.getDeclaredConstructor().newInstance();
            active.put(clazz, config);
            return config;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create config " + clazz.getName(), e);
        }
    }

    public <T extends BalmConfigData> T getActive(Class<T> clazz) {
        return clazz.cast(active.get(clazz));
    }
}
