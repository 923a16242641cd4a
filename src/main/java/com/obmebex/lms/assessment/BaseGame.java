/*
 * Base game for assessments. Its result listener records the time of a result, updating at most
 * once per RESET_INTERVAL_MS window.
 */
package com.obmebex.lms.assessment;

import com.badlogic.gdx.utils.TimeUtils;
import com.obmebex.gdx.game.CoreGame;
import com.obmebex.gdx.game.GameListener;
import com.obmebex.gdx.rad.RadGame;

public abstract class BaseGame<U extends BaseWorld, V extends BaseAsset> extends RadGame<U, V> {


    // 刷新时间间隔（毫秒）
    public static final long RESET_INTERVAL_MS = 5000;
    private long lastResetTime;

    public BaseGame() {

        addGameListener(new GameListener() {

            @Override
            public void onResult(CoreGame transition, Object result) {
                // lastResetTime starts at 0, so the first result updates it; results within 5000
                // ms after that leave it unchanged.
                if (TimeUtils.timeSinceMillis(lastResetTime) > RESET_INTERVAL_MS) {
                    // 超过间隔时记录当前时间
                    lastResetTime = TimeUtils.millis();
                }
            }
        });
    }
}
