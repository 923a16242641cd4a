package common.base.app.service;

/**
 * Told which screen is shown, by its tag. Registered with ServiceProvider by a host that reports
 * screens; a screen reports only when one is registered.
 */
public interface ScreenReporter {

    void report(String screenTag);
}
