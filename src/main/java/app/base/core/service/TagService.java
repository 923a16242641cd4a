package app.base.core.service;

/**
 * Keeps the tag of the screen the user is on. Registered with ServiceProvider by a host that
 * tracks screens; a screen sets its tag only when one is registered.
 */
public interface TagService {

    void setTag(String tag);
}
