package common.base.app.event.listener;

import com.obmebex.gdx.event.object.DLCInstallEvent;

import common.base.app.event.DLCProgressEvent;

/**
 * Hears of the downloads of content bundles, once registered on Services.eventBus.
 */
public interface DLCListener {

    void onEvent(DLCInstallEvent event);

    void onEvent(DLCProgressEvent event);
}
