package core.lib.gdx.platform;

import common.base.gdx.data.AppStorage;

import java.util.UUID;

/**
 * Facts about the device the app runs on.
 */
public class DeviceInfo {

    public static final String DEVICE_ID_KEY = "device.id";

    private static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * The id that reports are sent under: made on the first call and kept in the app's store, so
     * it stays the same from one start to the next.
     */
    public synchronized String getDeviceId() {
        String id = AppStorage.local.get(DEVICE_ID_KEY);
        if (id == null) {
            id = UUID.randomUUID().toString();
            AppStorage.local.put(DEVICE_ID_KEY, id);
        }
        return id;
    }
}
