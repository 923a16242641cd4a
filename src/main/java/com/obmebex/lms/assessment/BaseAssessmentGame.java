/*
 * Base game for assessment modules that ties together the assessment world and asset types and
 * reports "assessment" as its module name. Its constructor adds a game listener that stores a
 * timestamp for each event, but only after at least five seconds have passed since the last stored
 * one.
 */
package com.obmebex.lms.assessment;

import com.badlogic.gdx.utils.TimeUtils;
import com.obmebex.gdx.game.GameEvent;
import com.obmebex.gdx.game.GameListener;
import com.obmebex.gdx.rad.RadGame;

public abstract class BaseAssessmentGame<U extends BaseAssessmentWorld, V extends BaseAssessmentAsset> extends RadGame<U, V> {

    /**
     * 5 × 1000 = 5000 milliseconds.
     */
    public static final long DURATION_EVENT_LOCKDOWN = 5 * 1000;

    /**
     * Starts at 0, so the first event always passes the five-second check.
     */
    private long lastLockdownTime;

    public BaseAssessmentGame() {

        addGameListener(new GameListener() {

            @Override
            public void onEvent(GameEvent event, Object object) {
                // Refreshed only when TimeUtils.timeSinceMillis exceeds DURATION_EVENT_LOCKDOWN; other events
                // leave it unchanged.
                if (TimeUtils.timeSinceMillis(lastLockdownTime) > DURATION_EVENT_LOCKDOWN) {
                    lastLockdownTime = TimeUtils.millis();
                }
            }
        }
                );
    }

    @Override
    public String getModuleName() {
        return "assessment";
    }
}
