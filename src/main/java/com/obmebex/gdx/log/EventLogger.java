/*
 * Buffers analytics events as text lines and writes them to the application log on flush;
 * getInstance lazily makes one shared logger, and its methods synchronize on it.
 */
package com.obmebex.gdx.log;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Analytics log. Events are kept until flush, which writes them to the application log under the
 * current category.
 */
public class EventLogger {

    private static EventLogger instance;

    private String category = "";
    private final List<String> events = new ArrayList<String>();

    public static synchronized EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public synchronized void setCategory(String category) {
        this.category = category;
    }

    public synchronized void logEvent(String event, String label, String value, Map<String, String> attributes) {
        // The category is captured now, so setCategory changes only events logged after it.
        events.add(category + "/" + event + " label=" + label + " value=" + value + " " + attributes);
    }

    public synchronized void flush() {
        for (String event : events) {
            Gdx.app.log("EventLogger", event);
        }
        // Clearing after writing logs each event once.
        events.clear();
    }
}
