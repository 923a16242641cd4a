/*
 * Wraps a plain OnClickListener in an anonymous ClickTouchHandler, so a callback can be registered
 * anywhere an entity touch listener is expected.
 */
package app.touch.click;

import com.obmebex.gdx.touch.EntityTouchListener;

import com.obmebex.gdx.entity.Entity;

public class ClickHandlerFactory {

    public static EntityTouchListener ofListener(final OnClickListener listener) {
        return new ClickTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                listener.onClick(entity);
            }
        };
    }
}
