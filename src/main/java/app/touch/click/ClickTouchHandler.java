/*
 * Turns a press and release into a click. touchDown records where the finger went down. touchUp
 * fires onClick only if the touched entity is still among the world's entities under the release
 * point and the finger moved less than the click range.
 */
package app.touch.click;

import app.touch.handler.TouchHandler;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

public abstract class ClickTouchHandler extends TouchHandler implements OnClickListener {

    public static final float DEFAULT_CLICK_RANGE = 50.0f;

    private float mTouchOrgX, mTouchOrgY;
    private float mClickRange = DEFAULT_CLICK_RANGE;

    public void setClickRange(float dist) {
        mClickRange = dist;
    }

    @Override
    public void touchDown(Entity entity, int pointer, float x, float y) {
        mTouchOrgX = x;
        mTouchOrgY = y;
    }

    @Override
    public void touchUp(Entity entity, int pointer, float x, float y) {
        if (entity.getWorld() != null && entity.getWorld().getEntitiesAt(x, y).contains(entity)) {
            // The test is Euclidean distance and is strict. With the default range of 50, a press
            // at (0,0) released at (30,40) is exactly 50 away and is not a click.
            if (new Vector2(mTouchOrgX, mTouchOrgY).sub(x, y).len() < mClickRange) {
                onClick(entity);
            }
        }
    }

    @Override
    public abstract void onClick(Entity entity);
}
