package common.base.gdx.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

/**
 * The app's one key-value store, kept in libGDX Preferences. Every write is flushed at once, so a
 * value saved before the app stops is there on the next start. Safe to use from worker threads.
 */
public class AppStorage {

    public static final String PREFERENCES_NAME = "app.storage";

    /** The store that all of the app's code reads and writes. */
    public static final AppStorage local = new AppStorage(PREFERENCES_NAME);

    private final String name;
    private Preferences preferences;

    public AppStorage(String name) {
        this.name = name;
    }

    /** Opened on first use, because Gdx.app exists only once the application has started. */
    private Preferences preferences() {
        if (preferences == null) {
            preferences = Gdx.app.getPreferences(name);
        }
        return preferences;
    }

    public synchronized boolean contains(String key) {
        return preferences().contains(key);
    }

    /** The stored string, or null when the key is absent. */
    public synchronized String get(String key) {
        return contains(key) ? preferences().getString(key) : null;
    }

    /** The stored value read as the given type (strings as they are, other types from JSON), or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key, Class<T> type) {
        String value = get(key);
        if (value == null || type == String.class) {
            return (T) value;
        }
        return new Json().fromJson(type, value);
    }

    public synchronized void put(String key, String value) {
        preferences().putString(key, value);
        preferences().flush();
    }

    public synchronized void remove(String key) {
        preferences().remove(key);
        preferences().flush();
    }
}
