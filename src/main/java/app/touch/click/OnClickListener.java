/*
 * Callback that receives the entity that was clicked; ClickTouchHandler and ClickHandlerFactory
 * deliver it.
 */
package app.touch.click;

import com.obmebex.gdx.entity.Entity;

public interface OnClickListener {

    void onClick(Entity entity);
}
