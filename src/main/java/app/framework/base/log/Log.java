package app.framework.base.log;

import com.badlogic.gdx.Gdx;

/**
 * Tagged log messages. They go to the libGDX application log, or to the console while no
 * application runs (for example when a generator runs on its own).
 */
public final class Log {

    private static final String TAG = "Log";

    private Log() {
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        if (Gdx.app != null) {
            Gdx.app.log(tag, message);
        } else {
            System.out.println(tag + ": " + message);
        }
    }

    public static void debug(String tag, String message) {
        if (Gdx.app != null) {
            Gdx.app.debug(tag, message);
        } else {
            System.out.println(tag + ": " + message);
        }
    }

    public static void warn(String tag, String message) {
        info(tag, "warning: " + message);
    }

    /**
     * The parts are joined without separators, so error(tag, "value is ", 4) logs "value is 4".
     */
    public static void error(String tag, Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        if (Gdx.app != null) {
            Gdx.app.error(tag, message.toString());
        } else {
            System.err.println(tag + ": " + message);
        }
    }
}
