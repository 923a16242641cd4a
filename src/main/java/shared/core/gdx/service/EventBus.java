package shared.core.gdx.service;

import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.gdx.event.object.DLCStatusEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import common.base.app.event.DLCProgressEvent;
import common.base.app.event.listener.DLCListener;
import common.base.app.event.listener.DLCStatusListener;

/**
 * Delivers events to the registered listeners, each to the listeners of its type.
 */
public class EventBus {

    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

    /** Registering a listener twice registers it once. */
    public void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    /** Delivers the event on the calling thread to every DLCStatusListener. */
    public void post(DLCStatusEvent event) {
        for (Object listener : listeners) {
            if (listener instanceof DLCStatusListener) {
                ((DLCStatusListener) listener).onEvent(event);
            }
        }
    }

    /** Delivers the event on the calling thread to every DLCListener. */
    public void post(DLCInstallEvent event) {
        for (Object listener : listeners) {
            if (listener instanceof DLCListener) {
                ((DLCListener) listener).onEvent(event);
            }
        }
    }

    /** Delivers the event on the calling thread to every DLCListener. */
    public void post(DLCProgressEvent event) {
        for (Object listener : listeners) {
            if (listener instanceof DLCListener) {
                ((DLCListener) listener).onEvent(event);
            }
        }
    }
}
