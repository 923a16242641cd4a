package common.base.app.event.listener;

import com.obmebex.gdx.event.object.DLCStatusEvent;

/**
 * Hears when a content bundle is purchased or downloaded, once registered on Services.eventBus.
 */
public interface DLCStatusListener {

    void onEvent(DLCStatusEvent event);
}
