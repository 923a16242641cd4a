package com.obmebex.gdx.io.persistent.property;

import com.badlogic.gdx.utils.Json;

import common.base.gdx.data.AppStorage;

/**
 * One value kept in the app's store under a key. The value is saved with its version; until a
 * value is saved under this version, get gives the default. Once cleared, get gives null.
 */
public class PersistentProperty<T> {

    private final T defaultValue;
    private final String key;
    private final String version;

    public PersistentProperty(T defaultValue, String key, String version) {
        this.defaultValue = defaultValue;
        this.key = key;
        this.version = version;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        if (!version.equals(AppStorage.local.get(versionKey()))) {
            return defaultValue;
        }
        String value = AppStorage.local.get(key);
        if (value == null) {
            return null;
        }
        return defaultValue instanceof String ? (T) value : (T) new Json().fromJson(defaultValue.getClass(), value);
    }

    public void set(T value) {
        AppStorage.local.put(key, value instanceof String ? (String) value : new Json().toJson(value));
        AppStorage.local.put(versionKey(), version);
    }

    public void clear() {
        AppStorage.local.remove(key);
        AppStorage.local.put(versionKey(), version);
    }

    private String versionKey() {
        return key + ".version";
    }
}
